package com.xiaojinzi.component.impl;

import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the xiaojinzi Component router: the route table of all registered hosts, filled
 * from each host's generated impl.{Host}RouterGenerated.
 */
public class RouterCenter {

    private static final RouterCenter INSTANCE = new RouterCenter();

    private final Map<String, ModuleRouterImpl> hosts = new ConcurrentHashMap<>();
    private final Map<String, RouterBean> routes = new ConcurrentHashMap<>();

    public static RouterCenter getInstance() {
        return INSTANCE;
    }

    public void register(String host) {
        ModuleRouterImpl table = Component.findGenerated("impl.", host, "RouterGenerated");
        if (table != null) {
            hosts.put(host, table);
            routes.putAll(table.getRouterMap());
        }
    }

    public void unregister(String host) {
        ModuleRouterImpl table = hosts.remove(host);
        if (table != null) {
            routes.keySet().removeAll(table.getRouterMap().keySet());
        }
    }

    /** The route for "host/path", or null when no registered host has it. */
    RouterBean getRoute(String key) {
        return routes.get(key);
    }
}
