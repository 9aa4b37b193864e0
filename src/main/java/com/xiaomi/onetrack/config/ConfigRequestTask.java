package com.xiaomi.onetrack.config;

/**
 * Fetches the cloud config of one app off the caller's thread, when the stored one has expired.
 */
public class ConfigRequestTask implements Runnable {
    public final String appId;

    public ConfigRequestTask(String appId) {
        this.appId = appId;
    }

    @Override
    public void run() {
        ConfigManager.requestConfigIfNeeded(appId);
    }
}
