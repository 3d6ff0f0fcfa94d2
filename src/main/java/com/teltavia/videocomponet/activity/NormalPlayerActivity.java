/*
 * Plays one video whose local path or web address comes in the "playUrl" extra, in the layout's
 * XHLVideoView. onCreate hands the address to the player through a GSY option builder and then
 * starts playing. onDestroy releases all videos the GSY manager holds, so playback does not
 * outlive the screen.
 */
package com.teltavia.videocomponet.activity;

import android.os.Bundle;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.videocomponet.R;
import com.teltavia.videocomponet.customview.XHLVideoView;

/**
 * 视频播放：播放 playUrl（本地路径或网址）
 */
public class NormalPlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        XHLVideoView player = findViewById(R.id.player);
        new GSYVideoOptionBuilder().setUrl(getIntent().getStringExtra("playUrl")).build(player);
        player.startPlayLogic();
    }

    @Override
    protected void onDestroy() {
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
