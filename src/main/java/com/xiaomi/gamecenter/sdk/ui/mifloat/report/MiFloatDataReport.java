package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.log.Logger;

/**
 * Counts and logs how often the float ball and its menu were shown.
 */
public final class MiFloatDataReport {
    private static int floatShows;
    private static int menuShows;

    private MiFloatDataReport() {
    }

    public static synchronized void reportFloatShow() {
        floatShows++;
        Logger.d("MiFloatDataReport", "float show " + floatShows);
    }

    public static synchronized void reportMenuShow() {
        menuShows++;
        Logger.d("MiFloatDataReport", "menu show " + menuShows);
    }
}
