package com.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

import ads.manager.AppContextHolder;
import app.core.security.crypto.asset.PrefStore;
import sdk.core.common.util.tools.HashUtil;

/**
 * The device's identifiers: IMEI, Android id, and an id made once and kept in the key-value store.
 */
public final class DeviceIds {
    private static final String KEY_UUID = "device_uuid";

    private DeviceIds() {
    }

    private static Context context() {
        return AppContextHolder.getInstance().getContext();
    }

    /** Answers the IMEI, or "" where the platform does not give it (no permission). */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Answers the id kept by {@link #getOrCreateUuid()}, or "" before one was made. */
    public static String getStoredIdentifier() {
        return PrefStore.getString(KEY_UUID, "");
    }

    /** Answers the Android id, or "". */
    @SuppressLint("HardwareIds")
    public static String getDeviceId2() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Answers the kept id, making and keeping a random one the first time. */
    public static synchronized String getOrCreateUuid() {
        String uuid = getStoredIdentifier();
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PrefStore.putString(KEY_UUID, uuid);
        }
        return uuid;
    }

    /** Answers the hash of the application's package name. */
    public static String getPackageHash() {
        return HashUtil.hash(context().getPackageName());
    }
}
