package com.xiaojinzi.component.impl;

import com.xiaojinzi.component.bean.RouterBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the xiaojinzi Component router: base of a generated route table
 * (impl.{Host}RouterGenerated). initMap fills routerBeanMap with "host/path" keys.
 */
public abstract class ModuleRouterImpl {

    protected final Map<String, RouterBean> routerBeanMap = new HashMap<>();
    private boolean hasInitMap;

    /** Overrides call super first, then put their routes. */
    protected void initMap() {
        hasInitMap = true;
    }

    public Map<String, RouterBean> getRouterMap() {
        if (!hasInitMap) {
            initMap();
        }
        return routerBeanMap;
    }

    public abstract String getHost();
}
