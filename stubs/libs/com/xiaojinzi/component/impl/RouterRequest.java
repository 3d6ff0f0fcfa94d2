package com.xiaojinzi.component.impl;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Stand-in for the xiaojinzi Component router: one route request, from a Context or a Fragment
 * (exactly one of the two is set), with its extras and optional request code.
 */
public class RouterRequest {

    public final Context context;
    public final Fragment fragment;
    public final String host;
    public final String path;
    public final Bundle bundle;
    public final Integer requestCode;

    RouterRequest(Context context, Fragment fragment, String host, String path, Bundle bundle,
                  Integer requestCode) {
        this.context = context;
        this.fragment = fragment;
        this.host = host;
        this.path = path;
        this.bundle = bundle;
        this.requestCode = requestCode;
    }

    /** The context, else the fragment's (null when it is detached). */
    public Context getRawContext() {
        return context != null ? context : fragment == null ? null : fragment.getContext();
    }

    /** The Activity behind the context (through wrappers) or the fragment, or null. */
    public Activity getRawActivity() {
        Context c = context != null ? context : fragment == null ? null : fragment.getActivity();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }
}
