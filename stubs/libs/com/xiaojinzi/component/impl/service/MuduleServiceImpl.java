package com.xiaojinzi.component.impl.service;

import android.app.Application;

/**
 * Stand-in for the xiaojinzi Component router: base of a generated service registry
 * (impl.service.{Host}ServiceGenerated); onCreate registers its services with ServiceManager,
 * onDestroy removes them.
 */
public abstract class MuduleServiceImpl {

    public void onCreate(Application application) {
    }

    public void onDestroy() {
    }

    public abstract String getHost();
}
