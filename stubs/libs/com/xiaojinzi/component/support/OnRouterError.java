package com.xiaojinzi.component.support;

import com.xiaojinzi.component.impl.RouterErrorResult;

/**
 * Stand-in for the xiaojinzi Component router: told when a route fails (unknown route, stopped by
 * an interceptor, launch failure, or an unmatched result code).
 */
public interface OnRouterError {
    void onError(RouterErrorResult errorResult);
}
