package com.xiaomi.gamecenter.sdk.anti;

/**
 * Hooks of the anti-addiction engine.
 */
public interface AppAntiStateChangeListener {
    /** Asked for an ID check; answers whether the player is verified. */
    interface IdVerifier {
        boolean verify();
    }
}
