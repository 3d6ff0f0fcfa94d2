package com.xiaojinzi.component.impl.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.xiaojinzi.component.support.Function1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the xiaojinzi Component router: the fragment factories by name.
 */
public class FragmentManager {

    private static final Map<String, Function1<Bundle, ? extends Fragment>> FACTORIES =
            new ConcurrentHashMap<>();

    public static void register(String flag, Function1<Bundle, ? extends Fragment> factory) {
        FACTORIES.put(flag, factory);
    }

    public static void unregister(String flag) {
        FACTORIES.remove(flag);
    }

    /** A new fragment with these arguments, or null when no factory has this name. */
    public static Fragment get(String flag, Bundle bundle) {
        Function1<Bundle, ? extends Fragment> factory = FACTORIES.get(flag);
        return factory == null ? null : factory.apply(bundle);
    }
}
