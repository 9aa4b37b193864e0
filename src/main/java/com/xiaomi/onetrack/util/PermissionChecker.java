package com.xiaomi.onetrack.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the app may read the phone's identifiers.
 */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    public static boolean canReadPhoneState(Context context) {
        return context != null && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean canReadDeviceId(Context context) {
        return canReadPhoneState(context);
    }
}
