package com.teltavia.hechuan.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads pictures by URL through Glide. */
public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
