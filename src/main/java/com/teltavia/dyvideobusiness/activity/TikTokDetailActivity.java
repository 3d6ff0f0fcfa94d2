/*
 * Plays one short video from a news item. start() packs the NewsEntity into the intent, and
 * onCreate reads it back, shows its title and starts playback in the layout's player. onDestroy
 * releases every player that GSYVideoManager manages.
 */
package com.teltavia.dyvideobusiness.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.videocomponet.R;
import com.teltavia.videocomponet.customview.XHLVideoView;

/**
 * 小视频详情：播放新闻项 EXTRA_NEWS_ITEM_INFO 的视频并显示其标题
 */
public class TikTokDetailActivity extends BaseActivity {

    public static final String EXTRA_NEWS_ITEM_INFO = "EXTRA_NEWS_ITEM_INFO";

    public static void start(Context context, NewsEntity newsEntity) {
        Intent intent = new Intent(context, TikTokDetailActivity.class);
        intent.putExtra(EXTRA_NEWS_ITEM_INFO, newsEntity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // The extra must be present: without it getSerializableExtra returns null and the next
        // line throws.
        NewsEntity item = (NewsEntity) getIntent().getSerializableExtra(EXTRA_NEWS_ITEM_INFO);
        ((TextView) findViewById(R.id.tvVideoTitle)).setText(item.getTitle());
        XHLVideoView player = findViewById(R.id.player);
        new GSYVideoOptionBuilder().setUrl(item.videoUrl).build(player);
        player.startPlayLogic();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so playback stops when the screen closes rather than
        // running on with no view.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
