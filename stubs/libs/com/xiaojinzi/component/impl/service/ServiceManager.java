package com.xiaojinzi.component.impl.service;

import com.xiaojinzi.component.support.Callable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the xiaojinzi Component router: service implementations by interface, so that
 * modules call each other without depending on each other.
 */
public class ServiceManager {

    private static final Map<Class<?>, Callable<?>> SERVICES = new ConcurrentHashMap<>();

    public static <T> void register(Class<T> type, Callable<? extends T> callable) {
        SERVICES.put(type, callable);
    }

    public static <T> void unregister(Class<T> type) {
        SERVICES.remove(type);
    }

    /** The registered implementation, or null when no registered host provides this type. */
    public static <T> T get(Class<T> type) {
        Callable<?> callable = SERVICES.get(type);
        return callable == null ? null : type.cast(callable.get());
    }
}
