package com.xiaojinzi.component.support;

/**
 * Stand-in for the xiaojinzi Component router: a function of one argument (the fragment
 * factories take the arguments Bundle).
 */
public interface Function1<T, R> {
    R apply(T t);
}
