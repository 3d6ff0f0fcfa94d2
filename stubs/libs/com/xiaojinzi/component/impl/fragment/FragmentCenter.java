/*
 * Holds each host's loaded fragment module: register runs its onCreate, unregister drops it and
 * runs onDestroy.
 */
package com.xiaojinzi.component.impl.fragment;

import com.xiaojinzi.component.Component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the xiaojinzi Component router: loads each host's generated
 * impl.fragment.{Host}FragmentGenerated, which registers that host's fragment factories.
 */
public class FragmentCenter {

    private static final FragmentCenter INSTANCE = new FragmentCenter();

    private final Map<String, MuduleFragmentImpl> hosts = new ConcurrentHashMap<>();

    public static FragmentCenter getInstance() {
        return INSTANCE;
    }

    public void register(String host) {
        MuduleFragmentImpl module = Component.findGenerated("impl.fragment.", host, "FragmentGenerated");
        if (module != null) {
            hosts.put(host, module);
            module.onCreate(Component.getApplication());
        }
    }

    public void unregister(String host) {
        MuduleFragmentImpl module = hosts.remove(host);
        if (module != null) {
            module.onDestroy();
        }
    }
}
