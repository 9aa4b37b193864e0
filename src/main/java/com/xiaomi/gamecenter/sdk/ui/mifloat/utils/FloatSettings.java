package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The float ball's saved settings: its position, whether hiding it was confirmed once, whether the guide was seen.
 */
public final class FloatSettings {
    private static final String PREFS = "mifloat_settings";
    private static final String KEY_X = "float_x";
    private static final String KEY_Y = "float_y";
    private static final String KEY_HIDE_CONFIRMED = "hide_confirmed";
    private static final String KEY_GUIDE_SHOWN = "guide_shown";

    private FloatSettings() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void savePosition(Context context, MiFloatPosition position) {
        prefs(context).edit().putInt(KEY_X, position.getX()).putInt(KEY_Y, position.getY()).apply();
    }

    /** The saved position, or null when the ball was never placed. */
    public static MiFloatPosition getPosition(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(KEY_X)) {
            return null;
        }
        MiFloatPosition position = new MiFloatPosition();
        position.setX(prefs.getInt(KEY_X, 0));
        position.setY(prefs.getInt(KEY_Y, 0));
        return position;
    }

    public static boolean isHideConfirmed(Context context) {
        return prefs(context).getBoolean(KEY_HIDE_CONFIRMED, false);
    }

    public static void setHideConfirmed(Context context) {
        prefs(context).edit().putBoolean(KEY_HIDE_CONFIRMED, true).apply();
    }

    public static boolean isGuideShown(Context context) {
        return prefs(context).getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public static void setGuideShown(Context context) {
        prefs(context).edit().putBoolean(KEY_GUIDE_SHOWN, true).apply();
    }
}
