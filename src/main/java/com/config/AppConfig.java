package com.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import ads.manager.AppContextHolder;

/**
 * Settings of the application build.
 */
public class AppConfig {

    /** 1 when the application is built debuggable, else 0. */
    public static int getDebuggableFlag() {
        Context app = AppContextHolder.getInstance().getContext();
        if (app == null) {
            return 0;
        }
        return (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 1 : 0;
    }
}
