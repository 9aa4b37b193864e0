package com.xiaomi.gamecenter.sdk.anti;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;

import java.lang.ref.WeakReference;

/**
 * The anti-addiction module's state: the game's current activity, the player's real-name state and the package.
 */
public final class MiAntiSDK {
    private static WeakReference<Activity> activity = new WeakReference<>(null);
    private static volatile UserInfo userInfo;
    private static volatile String packageName;

    private MiAntiSDK() {
    }

    public static void setActivity(Activity act) {
        activity = new WeakReference<>(act);
    }

    public static Activity getActivity() {
        return activity.get();
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static String getPackageName() {
        return packageName;
    }
}
