package app.ad.manager;

import ads.sdk.plugin.SdkBridge;

/**
 * Holds the analytics bridge that PluginManager created first from the config's plugin entries.
 */
public class StatsBridgeHolder {
    public static SdkBridge bridge;
}
