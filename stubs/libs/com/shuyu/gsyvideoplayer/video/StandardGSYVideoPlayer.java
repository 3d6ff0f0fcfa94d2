package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.util.HashMap;

/**
 * Stand-in for GSYVideoPlayer 6.x's StandardGSYVideoPlayer, which is not served here. It plays
 * nothing and shows a black area. startPlayLogic() reads the media's duration (0 if unreadable)
 * off the main thread, then reports onPrepared(url) on the main thread.
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String url;
    private VideoAllCallBack callBack;
    private int duration;
    /** Counts starts and releases, so a report from an older start is dropped. */
    private int generation;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setUp(String url) {
        this.url = url;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public void startPlayLogic() {
        GSYVideoManager.add(this);
        final int started = ++generation;
        final String source = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int ms = readDuration(source);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (started != generation) {
                            return;
                        }
                        duration = ms;
                        if (callBack != null) {
                            callBack.onPrepared(source);
                        }
                    }
                });
            }
        }).start();
    }

    /** Duration in milliseconds of the prepared media, 0 before it is prepared or if unreadable. */
    public int getDuration() {
        return duration;
    }

    /** Drops a pending prepare report; called by GSYVideoManager.releaseAllVideos(). */
    public void release() {
        generation++;
    }

    private int readDuration(String source) {
        if (source == null) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (source.startsWith("http")) {
                retriever.setDataSource(source, new HashMap<String, String>());
            } else if (source.startsWith("content:") || source.startsWith("file:")) {
                retriever.setDataSource(getContext(), Uri.parse(source));
            } else {
                retriever.setDataSource(source);
            }
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            Log.w("GSYVideoPlayer", "cannot read the duration of " + source, e);
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
