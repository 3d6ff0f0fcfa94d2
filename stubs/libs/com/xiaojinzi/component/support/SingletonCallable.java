package com.xiaojinzi.component.support;

/**
 * Stand-in for the xiaojinzi Component router: a Callable that creates its value once, on the
 * first get, and returns that same instance afterwards.
 */
public abstract class SingletonCallable<T> implements Callable<T> {

    private volatile T instance;

    protected abstract T getRaw();

    @Override
    public final T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = getRaw();
                }
            }
        }
        return instance;
    }
}
