package com.xiaomi.onetrack.util;

import android.app.Application;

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
            processName = Application.getProcessName();
        }
        return processName;
    }
}
