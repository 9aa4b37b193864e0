package com.xiaomi.gamecenter.sdk;

import android.content.Context;

/**
 * Keeps the channel values read from the APK.
 */
public final class ChannelPreference {
    private static final String PREFS = "gamecenter_channel";

    private ChannelPreference() {
    }

    public static String get(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void put(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
