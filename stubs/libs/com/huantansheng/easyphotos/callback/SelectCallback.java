package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * Stand-in for EasyPhotos 2.4.x: receives the album's choice when the user confirms it.
 * isOriginal is always false (the stand-in has no "original" switch).
 */
public abstract class SelectCallback {

    public abstract void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal);
}
