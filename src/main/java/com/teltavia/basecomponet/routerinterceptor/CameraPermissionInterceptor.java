package com.teltavia.basecomponet.routerinterceptor;

import android.Manifest;

/**
 * Lets a route through once the app may use the camera.
 */
public class CameraPermissionInterceptor extends PermissionInterceptor {

    @Override
    protected String[] permissions() {
        return new String[]{Manifest.permission.CAMERA};
    }
}
