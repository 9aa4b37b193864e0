package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Which ROM family the device runs, by its manufacturer.
 */
public final class OSUtils {

    /** ROM families; OTHER for any not told apart. */
    public enum ROM {
        OTHER
    }

    private OSUtils() {
    }

    public static ROM getRom() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase(Locale.ROOT);
        for (ROM rom : ROM.values()) {
            if (rom.name().equals(maker)) {
                return rom;
            }
        }
        return ROM.OTHER;
    }
}
