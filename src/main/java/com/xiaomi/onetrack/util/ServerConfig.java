package com.xiaomi.onetrack.util;

/**
 * The address the cloud config of each app is fetched from, as applied through {@link AppConfig}.
 */
public final class ServerConfig {
    private static final ServerConfig INSTANCE = new ServerConfig();

    private ServerConfig() {
    }

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    public String getConfigUrl() {
        return AppConfig.getInstance().configUrl;
    }
}
