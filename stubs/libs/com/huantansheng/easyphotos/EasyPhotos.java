package com.huantansheng.easyphotos;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.huantansheng.easyphotos.builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Stand-in for EasyPhotos 2.4.x (com.huantansheng:EasyPhotos), which is not served here: the
 * entry point of a small album picker. The album (builder.AlbumActivity) lists the device's
 * MediaStore images or videos and hands the picked ones to a SelectCallback. It has no camera.
 */
public class EasyPhotos {

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, imageEngine);
    }

    public static AlbumBuilder createAlbum(Fragment fragment, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(fragment.getActivity(), imageEngine);
    }
}
