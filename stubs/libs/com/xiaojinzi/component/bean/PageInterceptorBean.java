package com.xiaojinzi.component.bean;

import com.xiaojinzi.component.impl.RouterInterceptor;

/**
 * Stand-in for the xiaojinzi Component router: a page interceptor of a route. The interceptors of
 * a route run in list order; the priority is accepted but not used (the tables here use 0 only).
 */
public class PageInterceptorBean {

    private final Class<? extends RouterInterceptor> interceptorClass;

    public PageInterceptorBean(int priority, Class<? extends RouterInterceptor> interceptorClass) {
        this.interceptorClass = interceptorClass;
    }

    public Class<? extends RouterInterceptor> getInterceptorClass() {
        return interceptorClass;
    }
}
