package com.xiaojinzi.component.support;

import com.xiaojinzi.component.impl.RouterRequest;

/**
 * Stand-in for the xiaojinzi Component router: told when a route is dropped because its caller
 * (Activity or Fragment) went away before it finished.
 */
public interface OnRouterCancel {
    void onCancel(RouterRequest originalRequest);
}
