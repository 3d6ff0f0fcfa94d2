package com.teltavia.videocomponet.entity;

import android.graphics.Bitmap;

/**
 * A frame of a video offered as its cover: its time in milliseconds, its picture and whether it
 * is the chosen one.
 */
public class CoverImgBean {

    private final int timeMs;
    private final Bitmap currentBitmap;
    private boolean selected;

    public CoverImgBean(int timeMs, Bitmap currentBitmap) {
        this.timeMs = timeMs;
        this.currentBitmap = currentBitmap;
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
