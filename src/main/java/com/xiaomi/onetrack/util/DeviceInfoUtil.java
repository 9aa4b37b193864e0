package com.xiaomi.onetrack.util;

import android.os.Build;
import android.text.TextUtils;

import com.xiaomi.onetrack.context.AppContext;

import java.util.Locale;

/**
 * Device facts for event headers and config requests (brand, model, OS, region, language, hashed ids), read
 * through {@link DeviceUtil}, and the check whether a part of the SDK may use the network.
 */
public final class DeviceInfoUtil {

    private DeviceInfoUtil() {
    }

    /**
     * Whether the part named by the tag must not use the network. No part is held back in this build; the
     * other names below are the same check as the parts call it.
     */
    public static boolean isRestricted(String tag) {
        return false;
    }

    public static boolean hasFeature(String tag) {
        return isRestricted(tag);
    }

    public static boolean isRequestRestricted(String tag) {
        return isRestricted(tag);
    }

    public static boolean isSkipped(String tag) {
        return isRestricted(tag);
    }

    public static boolean isFlagSet(String tag) {
        return isRestricted(tag);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return DeviceUtil.getModel();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getRomVersion() {
        return DeviceUtil.getRomVersion();
    }

    public static String getRomType() {
        return DeviceUtil.getRomProperty();
    }

    public static boolean isMiui() {
        return DeviceUtil.isMiuiFlagSet();
    }

    /** The vendor's id service, and so the vendor OAID, is there only on the vendor's system. */
    public static boolean isDeviceSupported() {
        return isMiui();
    }

    public static String getSerialNumber() {
        return DeviceUtil.getSerial(AppContext.getContext());
    }

    /** Whether the system names the region the device is sold in. */
    public static boolean hasRegion() {
        return !TextUtils.isEmpty(DeviceUtil.getMiuiRegion()) && !"null".equals(DeviceUtil.getMiuiRegion());
    }

    /** The system's region, else the country of the default locale. */
    public static String getRegion() {
        return hasRegion() ? DeviceUtil.getMiuiRegion() : Locale.getDefault().getCountry();
    }

    public static boolean isInternationalRegion() {
        return !Locale.CHINA.getCountry().equalsIgnoreCase(getRegion());
    }

    public static boolean isInternational() {
        return isInternationalRegion();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** The hashed subscriber ids; the raw ids never leave the device. */
    public static String getImsi() {
        return DeviceUtil.getSubscriberIdsHash(AppContext.getContext());
    }

    public static String getDeviceId() {
        return DeviceUtil.getDeviceId();
    }

    public static String getTagExtra() {
        return Build.TAGS;
    }
}
