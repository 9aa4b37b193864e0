package com.xiaomi.gamecenter.sdk.anti;

/**
 * Anti-addiction switches set by the server-side init.
 */
public final class MiAntiConstants {
    /** Whether the SDK itself runs anti-addiction (else the game-centre service does). */
    public static volatile boolean antiEnabled;

    private MiAntiConstants() {
    }
}
