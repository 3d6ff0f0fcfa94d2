package com.xiaojinzi.component.impl.application;

import android.app.Application;

/**
 * Stand-in for the xiaojinzi Component router: base of a generated module application
 * (impl.application.{Host}ModuleApplicationGenerated[Default]); its onCreate registers the host
 * with the centers.
 */
public abstract class ModuleApplicationImpl {

    protected void initList() {
    }

    public void onCreate(Application application) {
    }

    public void onDestroy() {
    }

    public abstract String getHost();
}
