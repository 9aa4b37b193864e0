/*
 * Stand-in for the device-information bridge that the device id is built from: reads the same facts
 * from the Android APIs (android id, hardware, IMEI when allowed, build, serial, boot time, system
 * properties) and keeps its cached identifiers in a preferences file of its own.
 */
package com.nativebridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;

import ads.manager.AppContextHolder;

public final class DeviceInfoBridge {
    private static final String PREFS = "device_info_bridge";

    private DeviceInfoBridge() {
    }

    private static Context context() {
        return AppContextHolder.getInstance().getContext();
    }

    private static String cached(String key) {
        Context context = context();
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId2() {
        Context context = context();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImei() {
        Context context = context();
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            // no READ_PHONE_STATE, or not allowed for this app
            return "";
        }
    }

    public static String getCachedUuid() {
        return cached("uuid");
    }

    public static String getStoredIdentifier() {
        return cached("identifier");
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getSerialNumber() {
        try {
            return Build.getSerial();
        } catch (RuntimeException e) {
            return Build.SERIAL;
        }
    }

    public static String getBuildId() {
        return Build.ID;
    }

    /** The time the device booted, in milliseconds: from the kernel when it can be read, else to the second. */
    public static long getBootTimeMillis() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("btime ")) {
                    return Long.parseLong(line.substring(6).trim()) * 1000L;
                }
            }
        } catch (Exception e) {
            // fall through
        }
        return (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000L * 1000L;
    }
}
