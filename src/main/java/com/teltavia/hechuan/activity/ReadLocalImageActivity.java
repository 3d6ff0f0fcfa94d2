/*
 * Opens the EasyPhotos album as soon as it is created and returns the selected paths with
 * RESULT_OK under PATHS. The picked flag ties together the two ways out. The selection callback
 * sets it, and onRestart finishes the screen without a result when the user came back from the
 * album without picking.
 */
package com.teltavia.hechuan.activity;

import android.content.Intent;
import android.os.Bundle;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.teltavia.basecomponet.config.GlideEngine;

import java.util.ArrayList;

/**
 * Picks up to "picNum" local images in the album and returns their file paths (extra
 * {@link #PATHS}); leaving the album returns nothing.
 */
public class ReadLocalImageActivity extends BaseActivity {
    public static final String PATHS = "imagePaths";
    /**
     * True once the album has delivered a selection.
     */
    private boolean picked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The album allows up to the caller's "picNum", or 1 when that extra is absent.
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                .setCount(getIntent().getIntExtra("picNum", 1))
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                        picked = true;
                        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PATHS, paths));
                        finish();
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the album with no selection: finishing without setResult leaves the caller
        // with RESULT_CANCELED.
        if (!picked) {
            finish();
        }
    }
}
