package com.xiaojinzi.component;

import android.app.Application;

/**
 * Stand-in for the xiaojinzi Component router: the entry point. It keeps the Application for the
 * centers and finds the per-host classes that the annotation processor generated, by name.
 */
public class Component {

    private static Application application;

    /** isDebug is taken for the library's signature; the stand-in behaves the same either way. */
    public static void init(Application application, boolean isDebug) {
        Component.application = application;
    }

    /** The Application given to init, or null before it. */
    public static Application getApplication() {
        return application;
    }

    /**
     * Creates com.xiaojinzi.component.{pkg}{Host}{suffix} (Host with a capital first letter) with
     * its no-arg constructor, or returns null when the host has no such class.
     */
    @SuppressWarnings("unchecked")
    public static <T> T findGenerated(String pkg, String host, String suffix) {
        String name = "com.xiaojinzi.component." + pkg
                + Character.toUpperCase(host.charAt(0)) + host.substring(1) + suffix;
        try {
            return (T) Class.forName(name).getConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + name, e);
        }
    }
}
