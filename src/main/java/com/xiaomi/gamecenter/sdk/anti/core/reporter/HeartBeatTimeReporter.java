package com.xiaomi.gamecenter.sdk.anti.core.reporter;

/**
 * Play-time heartbeat reporting of the anti-addiction engine.
 */
public final class HeartBeatTimeReporter {
    /** Off when the game-centre service reports play time itself. */
    public static volatile boolean reportEnabled = true;

    private HeartBeatTimeReporter() {
    }
}
