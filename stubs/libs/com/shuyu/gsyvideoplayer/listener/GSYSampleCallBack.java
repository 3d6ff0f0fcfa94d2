package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for GSYVideoPlayer 6.x's GSYSampleCallBack: a VideoAllCallBack that ignores every
 * event, to override only the ones wanted.
 */
public class GSYSampleCallBack implements VideoAllCallBack {

    @Override
    public void onPrepared(String url, Object... objects) {
    }
}
