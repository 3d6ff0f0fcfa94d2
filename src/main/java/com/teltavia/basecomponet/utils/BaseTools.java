package com.teltavia.basecomponet.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import java.util.HashMap;

/**
 * Helpers the components share.
 */
public class BaseTools {

    /**
     * Shows the frame of the video at {@code path} (a file path or an http address) nearest to
     * {@code timeUs} microseconds. The frame is read off the main thread; a video that cannot be
     * read leaves the image as it is.
     */
    public static void showPositionPic(final ImageView imageView, final String path, final long timeUs) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    if (path.startsWith("http")) {
                        retriever.setDataSource(path, new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(path);
                    }
                    final Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (frame != null) {
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(frame);
                            }
                        });
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }).start();
    }
}
