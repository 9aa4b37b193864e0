/*
 * Builds one static map when the class loads, mapping a class to objects stored by integer index,
 * and exposes that map through the ServiceProvider interface.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.ad.manager.ServiceProvider;
import app.core.module.service.provider.worker.DownloadWorker;
import app.core.base.ActivityHolder;

public final class ServiceRegistry
  implements ServiceProvider {

    private static final HashMap<Class, SparseArray<Object>> registry
            = new HashMap<>();

    static {
        Class key = DownloadWorker.class;

        SparseArray<Object> value = new SparseArray<>();

        // This object is the only entry, at index 0, under the DownloadWorker key.
        value.put(0, new ActivityHolder());

        registry.put(key, value);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        // Returns the shared static map itself, so changes made by callers are seen by every
        // caller.
        return registry;
    }
}
