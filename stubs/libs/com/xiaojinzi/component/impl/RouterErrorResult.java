package com.xiaojinzi.component.impl;

/**
 * Stand-in for the xiaojinzi Component router: a route that failed, with why and its request.
 */
public class RouterErrorResult {

    private final RouterRequest originalRequest;
    private final Throwable error;

    RouterErrorResult(RouterRequest originalRequest, Throwable error) {
        this.originalRequest = originalRequest;
        this.error = error;
    }

    /** May be null. */
    public RouterRequest getOriginalRequest() {
        return originalRequest;
    }

    public Throwable getError() {
        return error;
    }
}
