package com.huantansheng.easyphotos.builder;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Stand-in for EasyPhotos 2.4.x: collects the album's settings, then start() opens AlbumActivity.
 * The builder waits in {@link #pending} until the album delivers the choice or is left.
 */
public class AlbumBuilder {

    /** The builder of the album that is open, read by AlbumActivity. */
    static AlbumBuilder pending;

    private final Activity activity;
    final ImageEngine imageEngine;
    int count = 1;
    boolean onlyVideo;
    boolean video;
    /** Longest video listed, in seconds; 0 for no limit. */
    int videoMaxSecond;
    SelectCallback callback;

    public AlbumBuilder(Activity activity, ImageEngine imageEngine) {
        this.activity = activity;
        this.imageEngine = imageEngine;
    }

    /** Kept for the callers; only the camera uses the authority, and the stand-in has none. */
    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        return this;
    }

    public AlbumBuilder setCount(int selectorMaxCount) {
        count = Math.max(1, selectorMaxCount);
        return this;
    }

    /** Kept for the callers; the stand-in has no puzzle menu. */
    public AlbumBuilder setPuzzleMenu(boolean shouldShow) {
        return this;
    }

    /** Kept for the callers; the stand-in has no clean menu. */
    public AlbumBuilder setCleanMenu(boolean shouldShow) {
        return this;
    }

    /** "video" lists only videos; any other type lists images (and videos after setVideo(true)). */
    public AlbumBuilder filter(String type) {
        onlyVideo = "video".equals(type);
        return this;
    }

    public AlbumBuilder setVideo(boolean shouldShow) {
        video = shouldShow;
        return this;
    }

    public AlbumBuilder setVideoMaxSecond(int maxSecond) {
        videoMaxSecond = maxSecond;
        return this;
    }

    public void start(SelectCallback callback) {
        this.callback = callback;
        pending = this;
        activity.startActivity(new Intent(activity, AlbumActivity.class));
    }
}
