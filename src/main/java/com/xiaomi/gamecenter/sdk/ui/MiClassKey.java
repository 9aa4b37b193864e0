package com.xiaomi.gamecenter.sdk.ui;

/**
 * Keys of the SDK's own screens.
 */
public final class MiClassKey {
    public static final String LOGIN = "login";

    private MiClassKey() {
    }
}
