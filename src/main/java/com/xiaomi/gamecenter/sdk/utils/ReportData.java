package com.xiaomi.gamecenter.sdk.utils;

import android.os.SystemClock;

/**
 * Timing of a reported event: when the current one started.
 */
public final class ReportData {
    private static volatile long eventStart;

    private ReportData() {
    }

    public static void startEvent() {
        eventStart = SystemClock.elapsedRealtime();
    }

    public static long getEventStart() {
        return eventStart;
    }
}
