package com.xiaomi.gamecenter.sdk.jar.watcher;

import android.app.Activity;

/**
 * Told when the app comes to the foreground, goes to the background or exits.
 */
public interface LifecycleWatcher {
    void onForegroundActivityName(String activityName);

    void onForeground(Activity activity);

    void onBackgroundActivityName(String activityName);

    void onBackground(Activity activity);

    void onAppExit();
}
