package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.DeviceInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Helpers of the H5-game ("hy") part: the help page address, its executor, and whether this game is an H5 game
 * (meta-data {@link #META_HY_GAME} in the manifest).
 */
public final class HyUtils {
    /** The help page; a setting (this build points it at this machine). */
    public static String URL_PREFIX = "http://localhost/help?";
    public static final String META_HY_GAME = "com.xiaomi.gamecenter.sdk.hy_game";

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static volatile boolean hyGameReady;

    private HyUtils() {
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    public static String getUrlParams(Context context) {
        return "package=" + Uri.encode(context.getPackageName()) + "&channel=" + Uri.encode(DeviceInfo.getChannelId(context));
    }

    public static boolean isHyGame(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta != null && meta.getBoolean(META_HY_GAME, false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void setHyGameReady(boolean ready) {
        hyGameReady = ready;
    }

    public static boolean isHyGameReady() {
        return hyGameReady;
    }
}
