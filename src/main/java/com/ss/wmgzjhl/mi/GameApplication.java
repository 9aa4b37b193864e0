package com.ss.wmgzjhl.mi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.od.analytics.AnalyticsHub;

import analytics.queue.EventStore;
import app.core.security.crypto.manager.Services;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.cache.EventCache;
import com.xiaomi.onetrack.config.SdkSettings;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.context.ReceiverRegistrar;

import com.xiaomi.gamecenter.sdk.AppLifecycleListener;
import com.xiaomi.gamecenter.sdk.InitLogListener;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.jar.watcher.LifecycleTracker;

import ads.manager.AppContextHolder;
import app.core.security.crypto.asset.PrefStore;
import sdk.core.pay.api.GameSdk;

/**
 * The program's application: sets the SDK layers going before the first screen.
 */
public class GameApplication extends Application implements androidx.work.Configuration.Provider {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.getInstance().init(this);
        PrefStore.init(this);
        // Event tracking (event store and its receivers, ad-monitor cache, cloud settings)
        AppContext.init(this, new Configuration(getPackageName(), null, null, false, OneTrack.Mode.APP));
        com.xiaomi.onetrack.async.EventStore.init(this);
        EventCache.initInstance(this);
        ReceiverRegistrar.init(this);
        SdkSettings.init();
        // Analytics fan-out and event queue; the service locator's module and lifecycle services
        AnalyticsHub.getInstance().applicationAttachBaseContext(this, getBaseContext());
        AnalyticsHub.getInstance().applicationOnCreate(this);
        AnalyticsHub.getInstance().init(this);
        EventStore.getInstance().initDatabase(this);
        EventStore.getInstance().flush();
        Services.moduleService.attachApplication(this);
        Services.moduleService.initialize(this);
        Services.lifecycleProxy.prepare();
        Services.lifecycleProxy.onInit(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AnalyticsHub.getInstance().activityOnCreate(activity);
                Services.lifecycleProxy.onActivityCreated(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                AnalyticsHub.getInstance().activityOnResume(activity);
                Services.lifecycleProxy.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                AnalyticsHub.getInstance().activityOnPause(activity);
                Services.lifecycleProxy.onActivityPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AnalyticsHub.getInstance().activityOnDestroy(activity);
            }
        });
        // The pay facade gets the application calls and reads its settings
        GameSdk.getInstance().applicationOnCreate(this);
        GameSdk.getInstance().init(this);
        // Start the ad SDK through the ad facade, with the app id from the settings
        ad.template.impl.AdFacade.getInstance().startLoad(getString(R.string.ad_app_id));
        // Game-centre SDK init with the app info from the settings; it follows the app's activities
        MiAppInfo gameCenterApp = new MiAppInfo();
        gameCenterApp.setAppId(getString(R.string.gamecenter_app_id));
        gameCenterApp.setAppKey(getString(R.string.gamecenter_app_key));
        MiCommplatform.Init(this, gameCenterApp, new InitLogListener(null));
        LifecycleTracker.register(this, new AppLifecycleListener(MiCommplatform.getInstance()));
    }

    // WorkManager starts on its first use with this configuration (downloads)
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }
}
