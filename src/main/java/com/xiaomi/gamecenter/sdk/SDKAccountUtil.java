package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;

/**
 * Account helper: the login retry, and the logged-in account kept across runs.
 */
public final class SDKAccountUtil {
    private static final String PREFS = "gamecenter_account";
    private static final String KEY_UID = "uid";
    /** Tag of the account the SDK's login screen should pick (set after a login). */
    public static String accountTag;

    private SDKAccountUtil() {
    }

    public static void onLoggedIn() {
        MiAccountInfo account = MiCommplatform.getInstance().getMiAccountInfo();
        accountTag = account == null ? null : account.getUid();
    }

    /** Runs the service login again. */
    public static void login(Activity activity, OnLoginProcessListener listener, LoginType type, String extra) {
        AppExecutors.getInstance().getWorkExecutor().execute(new LoginRunnable(activity, listener, type, extra));
    }

    /** After a payment: the account is saved again as the one in use. */
    public static void refreshAccount(Activity activity) {
        saveAccountInfo(activity);
    }

    public static void saveAccountInfo(Activity activity) {
        MiAccountInfo account = MiCommplatform.getInstance().getMiAccountInfo();
        if (account != null) {
            activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_UID, account.getUid()).apply();
        }
    }
}
