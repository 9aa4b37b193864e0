package com.xiaomi.onetrack.util;

import android.app.Application;
import android.os.Build;

import com.xiaomi.onetrack.context.AppContext;

import app.core.security.crypto.asset.ProcessUtils;

/**
 * The name of the process the SDK runs in, read once.
 */
public final class ProcessInfo {
    private static final ProcessInfo INSTANCE = new ProcessInfo();
    private volatile String processName;

    private ProcessInfo() {
    }

    public static ProcessInfo getInstance() {
        return INSTANCE;
    }

    public String getProcessName() {
        if (processName == null) {
            processName = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName()
                    : ProcessUtils.getCurrentProcessName(AppContext.getContext());
        }
        return processName;
    }
}
