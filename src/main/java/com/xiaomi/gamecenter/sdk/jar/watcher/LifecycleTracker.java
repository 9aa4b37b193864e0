package com.xiaomi.gamecenter.sdk.jar.watcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the app's activities and tells a {@link LifecycleWatcher}: foreground on each resumed activity,
 * background when no activity is started any more, exit when the last activity is destroyed (not for a relaunch).
 */
public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private final LifecycleWatcher watcher;
    private int started;
    private int created;

    public LifecycleTracker(LifecycleWatcher watcher) {
        this.watcher = watcher;
    }

    public static LifecycleTracker register(Application application, LifecycleWatcher watcher) {
        LifecycleTracker tracker = new LifecycleTracker(watcher);
        application.registerActivityLifecycleCallbacks(tracker);
        return tracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        created++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        watcher.onForegroundActivityName(activity.getClass().getName());
        watcher.onForeground(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
        if (started <= 0) {
            started = 0;
            watcher.onBackgroundActivityName(activity.getClass().getName());
            watcher.onBackground(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        created--;
        if (created <= 0 && !activity.isChangingConfigurations()) {
            created = 0;
            watcher.onAppExit();
        }
    }
}
