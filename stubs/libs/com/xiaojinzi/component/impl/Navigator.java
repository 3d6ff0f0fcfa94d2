package com.xiaojinzi.component.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.Serializable;
import java.util.Random;

/**
 * Stand-in for the xiaojinzi Component router: builds a request to an activity route ("host/path")
 * and forwards it; see Navigation for what happens then.
 */
public class Navigator {

    private static final Random RANDOM = new Random();

    private final Context context;
    private final Fragment fragment;
    private final Bundle bundle = new Bundle();
    private String host;
    private String path;
    private Integer requestCode;

    Navigator(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public Navigator host(String host) {
        this.host = host;
        return this;
    }

    public Navigator path(String path) {
        this.path = path;
        return this;
    }

    /** Takes "host/path" at once; the host ends at the first '/'. */
    public Navigator hostAndPath(String hostAndPath) {
        int slash = hostAndPath.indexOf('/');
        return host(hostAndPath.substring(0, slash)).path(hostAndPath.substring(slash + 1));
    }

    public Navigator putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public Navigator putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public Navigator putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public Navigator requestCode(Integer requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** A random code in 1..0xFFFF, the range that support fragments accept. */
    public Navigator requestCodeRandom() {
        return requestCode(1 + RANDOM.nextInt(0xFFFF));
    }

    /** Opens the page (for a result when a request code is set); failures are only logged. */
    public void forward() {
        start(null, null, null);
    }

    /**
     * Opens the page for a result (a request code is required): onSuccess when the result code
     * equals expectedResultCode, onError otherwise.
     */
    public void forwardForResultCodeMatch(Callback callback, int expectedResultCode) {
        start(callback, null, expectedResultCode);
    }

    /** As forwardForResultCodeMatch, and passes the result Intent (a missing one is an error). */
    public void forwardForIntentAndResultCodeMatch(BiCallback<Intent> callback,
                                                   int expectedResultCode) {
        start(null, callback, expectedResultCode);
    }

    private void start(Callback callback, BiCallback<Intent> biCallback, Integer expected) {
        RouterRequest request = new RouterRequest(context, fragment, host, path,
                new Bundle(bundle), requestCode);
        Navigation.onMain(new Navigation(request, callback, biCallback, expected)::begin);
    }
}
