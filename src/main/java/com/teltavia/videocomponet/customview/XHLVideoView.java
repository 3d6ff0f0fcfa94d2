package com.teltavia.videocomponet.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The components' video player.
 */
public class XHLVideoView extends StandardGSYVideoPlayer {

    private boolean needMute;

    public XHLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Plays without sound when needMute is true. */
    public void isNeedMute(boolean needMute) {
        this.needMute = needMute;
    }
}
