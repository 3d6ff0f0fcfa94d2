package com.xiaojinzi.component.impl;

import com.xiaojinzi.component.support.OnRouterCancel;
import com.xiaojinzi.component.support.OnRouterError;

/**
 * Stand-in for the xiaojinzi Component router: the outcome of a route that also yields a value
 * (here the result Intent), on the main thread.
 */
public interface BiCallback<T> extends OnRouterCancel, OnRouterError {

    void onSuccess(RouterResult result, T t);

    /** Ignores everything; override what you need. */
    class BiCallbackAdapter<T> implements BiCallback<T> {

        @Override
        public void onSuccess(RouterResult result, T t) {
        }

        @Override
        public void onError(RouterErrorResult errorResult) {
        }

        @Override
        public void onCancel(RouterRequest originalRequest) {
        }
    }
}
