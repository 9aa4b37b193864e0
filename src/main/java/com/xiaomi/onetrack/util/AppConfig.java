package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/**
 * The event-tracking SDK's server addresses: the upload address, the address of the key exchange and settings
 * requests, and the cloud config address. None is built in; the host or the cloud settings apply them.
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    private volatile String serverUrl;
    private volatile String url;
    volatile String configUrl;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getUrl() {
        return url;
    }

    /** Takes the addresses given under "serverUrl", "url" and "configUrl"; an address not given is kept. */
    public void applySettings(JSONObject settings) {
        serverUrl = settings.optString("serverUrl", serverUrl);
        url = settings.optString("url", url);
        configUrl = settings.optString("configUrl", configUrl);
    }
}
