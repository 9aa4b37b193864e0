package com.xiaomi.gamecenter.sdk;

/**
 * Fields sent with every statistic: the player's fuid.
 */
public final class GeneralStatInfo {
    private static long fuid;

    private GeneralStatInfo() {
    }

    public static void setFuid(long id) {
        fuid = id;
    }

    public static long getFuid() {
        return fuid;
    }
}
