package com.xiaojinzi.component.support;

/**
 * Stand-in for the xiaojinzi Component router: gives a service implementation on demand.
 */
public interface Callable<T> {
    T get();
}
