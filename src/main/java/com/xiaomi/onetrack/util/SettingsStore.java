package com.xiaomi.onetrack.util;

import android.provider.Settings;

import com.xiaomi.onetrack.context.AppContext;

import app.core.security.crypto.asset.PrefStore;

/**
 * The event-tracking SDK's saved settings (upload key config, cloud config and its expiry, account, last event
 * time), kept in the app's key-value store.
 */
public final class SettingsStore {
    private static final String KEY_CONFIG_STRING = "ot_config_string";
    private static final String KEY_CONFIG_TIME = "ot_config_time";
    private static final String KEY_CLOUD_CONFIG = "ot_cloud_config";
    private static final String KEY_CLOUD_VERSION = "ot_cloud_version";
    private static final String KEY_CLOUD_EXPIRY = "ot_cloud_expiry";
    private static final String KEY_ACCOUNT_TYPE = "ot_account_type";
    private static final String KEY_ACCOUNT_ID = "ot_account_id";
    private static final String KEY_LAST_EVENT = "ot_last_event";

    private SettingsStore() {
    }

    public static String getConfigString() {
        return PrefStore.getString(KEY_CONFIG_STRING, "");
    }

    public static void setConfigString(String value) {
        PrefStore.putString(KEY_CONFIG_STRING, value);
    }

    public static void setTimestamp(long time) {
        PrefStore.putLong(KEY_CONFIG_TIME, time);
    }

    public static String getConfigJson() {
        return PrefStore.getString(KEY_CLOUD_CONFIG, "");
    }

    public static void saveConfigJson(String json) {
        PrefStore.putString(KEY_CLOUD_CONFIG, json);
    }

    public static void saveConfigVersion(String version) {
        PrefStore.putString(KEY_CLOUD_VERSION, version);
    }

    public static long getConfigExpiry() {
        return PrefStore.getLong(KEY_CLOUD_EXPIRY, 0L);
    }

    public static void setConfigExpiry(long time) {
        PrefStore.putLong(KEY_CLOUD_EXPIRY, time);
    }

    /** The signed-in account that goes into each event's header. */
    public static void setAccount(String type, String id) {
        PrefStore.putString(KEY_ACCOUNT_TYPE, type);
        PrefStore.putString(KEY_ACCOUNT_ID, id);
    }

    public static String getAccountType() {
        return PrefStore.getString(KEY_ACCOUNT_TYPE, "");
    }

    public static String getAccountId() {
        return PrefStore.getString(KEY_ACCOUNT_ID, "");
    }

    public static void setLastEventTime(long time) {
        PrefStore.putLong(KEY_LAST_EVENT, time);
    }

    public static String getAndroidId() {
        try {
            return Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }
}
