package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;

/**
 * Reports the float ball's and its menu's showings as page views of the game-centre statistics.
 */
public final class MiFloatDataReport {
    private static final String PAGE = "mifloat";

    private MiFloatDataReport() {
    }

    private static void report(String event) {
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                .curpageName(PAGE).curpageEventName(event).build());
    }

    public static void reportFloatShow() {
        report("float_show");
    }

    public static void reportMenuShow() {
        report("menu_show");
    }
}
