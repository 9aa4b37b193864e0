package com.xiaomi.onetrack;

/**
 * The host's settings for the event-tracking SDK: app id, plugin id, channel, region and mode.
 */
public class Configuration {
    private final String appId;
    private final String pluginId;
    private final String channel;
    private final boolean international;
    private final OneTrack.Mode mode;

    public Configuration(String appId, String pluginId, String channel, boolean international, OneTrack.Mode mode) {
        this.appId = appId;
        this.pluginId = pluginId;
        this.channel = channel;
        this.international = international;
        this.mode = mode;
    }

    public String getAppId() {
        return appId;
    }

    /** Ad events are counted under the same app id. */
    public String getAdEventAppId() {
        return appId;
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isInternational() {
        return international;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }
}
