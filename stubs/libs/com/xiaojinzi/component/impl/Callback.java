package com.xiaojinzi.component.impl;

import com.xiaojinzi.component.support.OnRouterCancel;
import com.xiaojinzi.component.support.OnRouterError;

/**
 * Stand-in for the xiaojinzi Component router: the outcome of a route, on the main thread.
 */
public interface Callback extends OnRouterCancel, OnRouterError {
    void onSuccess(RouterResult result);
}
