package com.xiaomi.gamecenter.sdk.entry;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the pay request that an SDK screen works on, by key, until the screen is done with it.
 */
public final class CallModel {
    private static final Map<String, Object> MODELS = new HashMap<>();

    private CallModel() {
    }

    public static synchronized String put(Object model) {
        String key = String.valueOf(System.identityHashCode(model)) + "_" + System.nanoTime();
        MODELS.put(key, model);
        return key;
    }

    public static synchronized Object get(String key) {
        return MODELS.get(key);
    }

    public static synchronized void remove(String key) {
        MODELS.remove(key);
    }
}
