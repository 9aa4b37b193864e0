package com.xiaomi.gamecenter.sdk.log;

import android.content.pm.ApplicationInfo;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

/**
 * Whether the game runs as a debuggable build.
 */
public final class DebugUtils {

    private DebugUtils() {
    }

    public static boolean isDebug() {
        return MiCommplatform.sApplication != null
                && (MiCommplatform.sApplication.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
