package com.xiaojinzi.component.impl.interceptor;

/**
 * Stand-in for the xiaojinzi Component router: the global interceptor center. No module of this
 * app declares global or named interceptors (no impl.interceptor.{Host}InterceptorGenerated
 * exists); the page interceptors of a route come with its RouterBean instead.
 */
public class InterceptorCenter {

    private static final InterceptorCenter INSTANCE = new InterceptorCenter();

    public static InterceptorCenter getInstance() {
        return INSTANCE;
    }

    public void register(String host) {
    }

    public void unregister(String host) {
    }
}
