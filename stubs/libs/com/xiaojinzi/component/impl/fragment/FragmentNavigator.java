package com.xiaojinzi.component.impl.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Stand-in for the xiaojinzi Component router: builds a registered fragment by its name, with the
 * put values as its arguments.
 */
public class FragmentNavigator {

    private final String fragmentFlag;
    private final Bundle bundle = new Bundle();

    public FragmentNavigator(String fragmentFlag) {
        this.fragmentFlag = fragmentFlag;
    }

    public FragmentNavigator putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    /** A new fragment, or null when no registered host has this name. */
    public Fragment navigate() {
        return FragmentManager.get(fragmentFlag, bundle);
    }
}
