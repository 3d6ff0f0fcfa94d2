package com.xiaojinzi.component.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the xiaojinzi Component router: one shared instance per class, used for the
 * interceptors the router creates by reflection.
 */
public class ClassCache {

    private static final Map<Class<?>, Object> CACHE = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> clazz) {
        return (T) CACHE.get(clazz);
    }

    public static void put(Class<?> clazz, Object instance) {
        CACHE.put(clazz, instance);
    }

    public static void clear() {
        CACHE.clear();
    }
}
