/*
 * Holds each host's loaded service module: register runs onCreate, unregister drops it and runs
 * onDestroy.
 */
package com.xiaojinzi.component.impl.service;

import com.xiaojinzi.component.Component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the xiaojinzi Component router: loads each host's generated
 * impl.service.{Host}ServiceGenerated, which registers that host's services.
 */
public class ServiceCenter {

    private static final ServiceCenter INSTANCE = new ServiceCenter();

    private final Map<String, MuduleServiceImpl> hosts = new ConcurrentHashMap<>();

    public static ServiceCenter getInstance() {
        return INSTANCE;
    }

    public void register(String host) {
        MuduleServiceImpl module = Component.findGenerated("impl.service.", host, "ServiceGenerated");
        if (module != null) {
            hosts.put(host, module);
            module.onCreate(Component.getApplication());
        }
    }

    public void unregister(String host) {
        MuduleServiceImpl module = hosts.remove(host);
        if (module != null) {
            module.onDestroy();
        }
    }
}
