package com.xiaojinzi.component.impl;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.xiaojinzi.component.impl.fragment.FragmentNavigator;

/**
 * Stand-in for the xiaojinzi Component router: where navigation starts, to an activity route
 * from a Context or a Fragment, or to a registered fragment by its name.
 */
public class Router {

    public static Navigator with(Context context) {
        return new Navigator(context, null);
    }

    public static Navigator with(Fragment fragment) {
        return new Navigator(null, fragment);
    }

    public static FragmentNavigator with(String fragmentFlag) {
        return new FragmentNavigator(fragmentFlag);
    }
}
