package com.device;

import android.text.TextUtils;

import com.nativebridge.DeviceInfoBridge;

import ads.manager.AppContextHolder;
import app.core.security.device.identity.DeviceIdManager;
import sdk.core.common.util.tools.HashUtil;

/**
 * The device's identifiers for pay requests: those of the device bridge, the device UUID of
 * {@link DeviceIdManager}, and the package hash.
 */
public final class DeviceIds {

    private DeviceIds() {
    }

    public static String getImei() {
        return DeviceInfoBridge.getImei();
    }

    public static String getStoredIdentifier() {
        return DeviceInfoBridge.getStoredIdentifier();
    }

    public static String getDeviceId2() {
        return DeviceInfoBridge.getDeviceId2();
    }

    /** Answers the device UUID, collecting the ids first when none is kept yet. */
    public static synchronized String getOrCreateUuid() {
        DeviceIdManager ids = DeviceIdManager.getInstance();
        String uuid = ids.getUuid();
        if (TextUtils.isEmpty(uuid)) {
            ids.collectIds();
            uuid = ids.getUuid();
        }
        return uuid;
    }

    /** Answers the hash of the application's package name. */
    public static String getPackageHash() {
        return HashUtil.hash(AppContextHolder.getInstance().getContext().getPackageName());
    }
}
