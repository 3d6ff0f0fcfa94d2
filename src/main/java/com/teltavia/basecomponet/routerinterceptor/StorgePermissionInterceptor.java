package com.teltavia.basecomponet.routerinterceptor;

import android.Manifest;

/**
 * Lets a route through once the app may read and write the device's storage.
 */
public class StorgePermissionInterceptor extends PermissionInterceptor {

    @Override
    protected String[] permissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
