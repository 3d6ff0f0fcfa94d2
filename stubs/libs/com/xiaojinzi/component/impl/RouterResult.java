package com.xiaojinzi.component.impl;

/**
 * Stand-in for the xiaojinzi Component router: a route that succeeded, with its request.
 */
public class RouterResult {

    private final RouterRequest originalRequest;

    public RouterResult(RouterRequest originalRequest) {
        this.originalRequest = originalRequest;
    }

    public RouterRequest getOriginalRequest() {
        return originalRequest;
    }
}
