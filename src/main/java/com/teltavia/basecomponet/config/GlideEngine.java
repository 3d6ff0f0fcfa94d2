/*
 * Lets the EasyPhotos album picker draw photos, GIFs and cached bitmaps through Glide, all from
 * the one instance that getInstance returns.
 */
package com.teltavia.basecomponet.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The album picker's images, through Glide.
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized GlideEngine getInstance() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadPhoto(Context context, String photoPath, ImageView imageView) {
        Glide.with(context).load(photoPath).into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, String gifPath, ImageView imageView) {
        // asBitmap decodes just the first frame, so the GIF shows as a still image.
        Glide.with(context).asBitmap().load(gifPath).into(imageView);
    }

    @Override
    public void loadGif(Context context, String gifPath, ImageView imageView) {
        Glide.with(context).asGif().load(gifPath).into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(Context context, String path, int width, int height) throws Exception {
        // submit(...).get() blocks until Glide has loaded the image at width by height, so it must
        // be called off the main thread; a load failure is thrown.
        return Glide.with(context).asBitmap().load(path).submit(width, height).get();
    }
}
