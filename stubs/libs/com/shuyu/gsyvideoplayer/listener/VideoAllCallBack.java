package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for GSYVideoPlayer 6.x's VideoAllCallBack, reduced to the event the app listens to.
 */
public interface VideoAllCallBack {

    /** The media at url is open; its duration is known. */
    void onPrepared(String url, Object... objects);
}
