package com.xiaojinzi.component.impl;

/**
 * Stand-in for the xiaojinzi Component router: the degrade center. No module of this app declares
 * a route degrade (no impl.{Host}RouterDegradeGenerated exists), so there is nothing to load.
 */
public class RouterDegradeCenter {

    private static final RouterDegradeCenter INSTANCE = new RouterDegradeCenter();

    public static RouterDegradeCenter getInstance() {
        return INSTANCE;
    }

    public void register(String host) {
    }

    public void unregister(String host) {
    }
}
