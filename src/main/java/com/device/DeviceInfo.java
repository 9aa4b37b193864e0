package com.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import ads.manager.AppContextHolder;
import app.cache.loader.AppInfoHelper;
import app.core.security.crypto.asset.PrefStore;
import sdk.core.common.util.tools.HashUtil;

/**
 * Device facts for events and pay requests: ids, network, volume, battery and SIM.
 */
public final class DeviceInfo {
    private static final String KEY_CODE = "device_saved_code";
    private static String hash;
    private static String phoneNumber;

    private DeviceInfo() {
    }

    private static Context context() {
        return AppContextHolder.getInstance().getContext();
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getDeviceId() {
        return AppInfoHelper.resolveDeviceId();
    }

    public static String getDeviceUuid() {
        return DeviceIds.getOrCreateUuid();
    }

    /** Answers the request address made of the server address and the path. */
    public static String encryptPayload(String server, String path) {
        return server + path;
    }

    /** Answers the SSID of the connected wifi, or "". */
    public static String getWifiSsid() {
        try {
            WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null || info.getSSID() == null ? "" : info.getSSID();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static int getMusicVolume() {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        return audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** Answers 1 while the battery charges, else 0. */
    public static int getChargingLevel() {
        BatteryManager battery = (BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        return battery != null && battery.isCharging() ? 1 : 0;
    }

    /** Answers the battery level in percent. */
    public static int getBatteryLevel() {
        BatteryManager battery = (BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        return battery == null ? 0 : battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /** Answers the hash of the device id, computed once. */
    public static synchronized String getOrComputeHash() {
        if (hash == null) {
            hash = HashUtil.hash(getDeviceId());
        }
        return hash;
    }

    /** Answers the phone number, read once; "" where the platform does not give it. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static synchronized String getCachedPhoneNumber() {
        if (phoneNumber == null) {
            try {
                String number = telephony() == null ? null : telephony().getLine1Number();
                phoneNumber = number == null ? "" : number;
            } catch (RuntimeException e) {
                phoneNumber = "";
            }
        }
        return phoneNumber;
    }

    public static String getSavedCode() {
        return PrefStore.getString(KEY_CODE, "");
    }

    /** Answers the SIM serial, or "" where the platform does not give it. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSimSerial() {
        try {
            String serial = telephony() == null ? null : telephony().getSimSerialNumber();
            return serial == null ? "" : serial;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
