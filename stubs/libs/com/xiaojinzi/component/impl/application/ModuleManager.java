package com.xiaojinzi.component.impl.application;

import com.xiaojinzi.component.Component;

/**
 * Stand-in for the xiaojinzi Component router: registers modules by host name, by loading their
 * generated impl.application.{Host}ModuleApplicationGeneratedDefault (or ...Generated). A host
 * without such a class is skipped. Call Component.init first.
 */
public class ModuleManager {

    private static final ModuleManager INSTANCE = new ModuleManager();

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public void registerArr(String... hosts) {
        for (String host : hosts) {
            register(host);
        }
    }

    public void register(String host) {
        ModuleApplicationImpl module = Component.findGenerated("impl.application.", host,
                "ModuleApplicationGeneratedDefault");
        if (module == null) {
            module = Component.findGenerated("impl.application.", host, "ModuleApplicationGenerated");
        }
        if (module != null) {
            module.initList();
            module.onCreate(Component.getApplication());
        }
    }
}
