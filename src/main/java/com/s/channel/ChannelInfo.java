package com.s.channel;

/**
 * The channel a pay record is copied from: its version and channel id.
 */
public class ChannelInfo {
    public int version;
    public int channelId;

    public int getVersion() {
        return version;
    }

    public int getChannelId() {
        return channelId;
    }
}
