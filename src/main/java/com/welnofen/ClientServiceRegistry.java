package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.ad.manager.ServiceProvider;
import shell.core.base.common.registry.client.ClientFactory;
import shell.core.holder.ActivityHolder;

public final class ClientServiceRegistry implements ServiceProvider {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> clientServices = new SparseArray<>();
        clientServices.put(0, new ActivityHolder());
        services.put(ClientFactory.class, clientServices);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> dialog() {
        return services;
    }
}
