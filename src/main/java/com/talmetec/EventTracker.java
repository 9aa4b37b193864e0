package com.talmetec;

import java.util.HashMap;
import java.util.Map;

import analytics.queue.EventStore;

/**
 * Hands the project's own tracking events (Reporter, StatsReporter) to the upload queue.
 */
public class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public static void onEvent(String event, Map<String, String> params) {
        INSTANCE.trackEvent(event, params == null ? new HashMap<String, String>() : params);
    }

    /** The upload carries only the params: the event's name goes with them. */
    public void trackEvent(String event, Map<String, String> params) {
        HashMap<String, Object> data = new HashMap<String, Object>(params);
        data.put("event", event);
        EventStore.getInstance().track(event, data);
    }
}
