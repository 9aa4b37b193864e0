package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.ad.manager.ServiceProvider;
import app.module.core.base.service.api.ModuleService;
import app.module.loader.ModuleServiceImpl;

public final class ClientServiceRegistry implements ServiceProvider {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> clientServices = new SparseArray<>();
        clientServices.put(0, new ModuleServiceImpl());
        services.put(ModuleService.class, clientServices);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        return services;
    }
}
