package com.platform.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.module.settings.SettingsStore;
import app.module.settings.StartupCallback;

/**
 * Base of the social platform adapters that SocialSdk loads by class name from the config. Each answers a platform
 * id (getType) and hands the results of its requests to a StartupCallback as a SettingsStore.
 */
public abstract class PlatformAdapter {

    /** The platform id that SocialSdk routes by. */
    public abstract int getType();

    /** Sets the platform up, then runs {@code ready}. */
    public abstract void postTask(Context context, Runnable ready);

    public abstract boolean isSupported();

    public abstract boolean isEnabled();

    /** Whether a user is logged in. */
    public abstract boolean isReady();

    public abstract void login(StartupCallback callback);

    public abstract void handleCallback(int mode, StartupCallback callback);

    public abstract void release();

    public abstract void setUserInfo(HashMap<String, String> data);

    public abstract void updateUserInfo(StartupCallback callback);

    public abstract void refreshUserInfo(StartupCallback callback, int mode);

    /** The logged-in user's info, or null. */
    public abstract SettingsStore getSession();

    /** The last login result, or null. */
    public abstract SettingsStore getManager();

    public abstract void share(HashMap<String, String> params, StartupCallback callback);

    public abstract void invite(HashMap<String, String> params, StartupCallback callback);

    public abstract Boolean isInviteEnabled();

    public abstract void openWxCustomer(String first, String second, StartupCallback callback);

    public abstract void openApplication();

    public abstract void launchMiniProgram(String target, String extras);

    public abstract void requestPermissions(int requestCode, String[] permissions, String title, String message,
            StartupCallback callback);

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    public void onSaveInstanceState(Activity activity, Bundle bundle) {
    }
}
