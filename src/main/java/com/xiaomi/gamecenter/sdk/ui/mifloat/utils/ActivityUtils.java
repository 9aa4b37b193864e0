package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;

import ads.manager.AppContextHolder;

/**
 * Activity helpers of the float ball.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Whether the context is the activity in front, neither finishing nor destroyed. */
    public static boolean isActivityVisible(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed()
                && AppContextHolder.getInstance().getCurrentActivity() == activity;
    }
}
