// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): keeps and logs each event it is given.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every call it gets as a named event with its parameters, and logs it.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<Event>());

    /** One kept call: its name and parameters. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> params;

        Event(String name, Map<String, ?> params) {
            this.name = name;
            this.params = params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params);
        }

        @Override
        public String toString() {
            return name + params;
        }
    }

    /** The calls kept so far, oldest first. */
    public static List<Event> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    /** Keeps one call; UMGameAgent records through it too. */
    public static void record(String name, Map<String, ?> params) {
        Event event = new Event(name, params);
        EVENTS.add(event);
        Log.i(TAG, event.toString());
    }

    private static Map<String, Object> of(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        record(eventId, params);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        Map<String, Object> map = params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params);
        map.put("__value", value);
        record(eventId, map);
    }

    public static void onKillProcess(Context context) {
        record("onKillProcess", null);
    }

    public static void onPageStart(String page) {
        record("onPageStart", of("page", page));
    }

    public static void onPageEnd(String page) {
        record("onPageEnd", of("page", page));
    }

    public static void onResume(Context context) {
        record("onResume", of("context", context.getClass().getName()));
    }

    public static void onPause(Context context) {
        record("onPause", of("context", context.getClass().getName()));
    }

    public static void onProfileSignIn(String userId) {
        record("onProfileSignIn", of("userId", userId));
    }

    public static void onProfileSignIn(String provider, String userId) {
        record("onProfileSignIn", of("provider", provider, "userId", userId));
    }

    public static void onProfileSignOff() {
        record("onProfileSignOff", null);
    }

    public static void setFirstLaunchEvent(Context context, List<String> events) {
        record("setFirstLaunchEvent", of("events", events));
    }
}
