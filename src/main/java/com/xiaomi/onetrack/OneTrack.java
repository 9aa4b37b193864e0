package com.xiaomi.onetrack;

/**
 * Names shared by the event-tracking SDK: the event hook, the run mode and the network types.
 */
public final class OneTrack {

    private OneTrack() {
    }

    /** Lets the host mark events that may carry the advertising id. */
    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    /** How the SDK runs inside its host; the type goes into each event's header. */
    public enum Mode {
        APP;

        public String getType() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    /** Network the device uses, as put into event headers and request headers. */
    public enum NetType {
        WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET, NOT_CONNECTED, UNKNOWN
    }
}
