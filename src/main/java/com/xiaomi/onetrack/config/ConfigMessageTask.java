package com.xiaomi.onetrack.config;

import java.util.ArrayList;

/**
 * Fetches the cloud config of one app, when its delayed request comes due, and lets it be scheduled again.
 */
public class ConfigMessageTask implements Runnable {
    public final ConfigManager.ConfigHandler handler;
    public final String appId;

    public ConfigMessageTask(ConfigManager.ConfigHandler handler, String appId) {
        this.handler = handler;
        this.appId = appId;
    }

    @Override
    public void run() {
        ArrayList<String> list = new ArrayList<>();
        list.add(appId);
        ConfigManager.requestConfigs(list);
        ConfigManager.getStatusMap().remove(appId);
    }
}
