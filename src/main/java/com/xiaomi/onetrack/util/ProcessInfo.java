package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.context.AppContext;

import app.core.security.crypto.asset.ProcessUtils;

/**
 * The name of the process the SDK runs in, read once through {@link ProcessUtils}.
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
            processName = ProcessUtils.getCurrentProcessName(AppContext.getContext());
        }
        return processName;
    }
}
