// Stand-in for the Umeng common SDK's device facts (com.umeng.commonsdk.statistics.common.DeviceConfig).
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

/**
 * Device id from the system's Android id; the MAC address, which apps cannot read, as Android reports it.
 */
public class DeviceConfig {

    public static String getDeviceIdForGeneral(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMac(Context context) {
        return "02:00:00:00:00:00";
    }
}
