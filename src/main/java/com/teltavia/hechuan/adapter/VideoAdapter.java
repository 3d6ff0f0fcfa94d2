package com.teltavia.hechuan.adapter;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/** The video list's player control: leaving the list pauses what plays. */
public class VideoAdapter {

    public static void setVideoPause() {
        GSYVideoManager.onPause();
    }
}
