package com.xiaojinzi.component.impl.fragment;

import android.app.Application;

import java.util.Set;

/**
 * Stand-in for the xiaojinzi Component router: base of a generated fragment registry
 * (impl.fragment.{Host}FragmentGenerated); onCreate registers its factories with FragmentManager,
 * onDestroy removes them.
 */
public abstract class MuduleFragmentImpl {

    public void onCreate(Application application) {
    }

    public void onDestroy() {
    }

    public abstract String getHost();

    public abstract Set<String> getFragmentNameSet();
}
