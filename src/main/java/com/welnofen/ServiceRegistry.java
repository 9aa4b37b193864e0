/*
 * Builds one static map when the class loads, mapping a class to objects stored by integer index,
 * and exposes that map through the ServiceProvider interface.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.ad.manager.ServiceProvider;
import app.module.core.base.service.api.ActivityLifecycleProxy;
import app.module.settings.PlatformHook;

public final class ServiceRegistry
  implements ServiceProvider {

    private static final HashMap<Class, SparseArray<Object>> registry
            = new HashMap<>();

    static {
        Class key = ActivityLifecycleProxy.class;

        SparseArray<Object> value = new SparseArray<>();

        // This object is the only entry, at index 0, under the ActivityLifecycleProxy key.
        value.put(0, new PlatformHook());

        registry.put(key, value);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        // Returns the shared static map itself, so changes made by callers are seen by every
        // caller.
        return registry;
    }
}
