package com.ss.wmgzjhl.mi;

import android.app.Application;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.async.EventStore;
import com.xiaomi.onetrack.cache.EventCache;
import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.context.ReceiverRegistrar;

import com.xiaomi.gamecenter.sdk.AppLifecycleListener;
import com.xiaomi.gamecenter.sdk.InitLogListener;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.jar.watcher.LifecycleTracker;

import ads.manager.AppContextHolder;
import app.core.security.crypto.asset.PrefStore;

/**
 * The program's application: sets the SDK layers going before the first screen.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.getInstance().init(this);
        PrefStore.init(this);
        // Part A: event tracking (event store and its receivers, ad-monitor cache, cloud settings)
        AppContext.init(this, new Configuration(getPackageName(), null, null, false, OneTrack.Mode.APP));
        EventStore.init(this);
        EventCache.initInstance(this);
        ReceiverRegistrar.init(this);
        ConfigManager2.init();
        // Part C: game-centre SDK init with the app info from the settings; it follows the app's activities
        MiAppInfo gameCenterApp = new MiAppInfo();
        gameCenterApp.setAppId(getString(R.string.gamecenter_app_id));
        gameCenterApp.setAppKey(getString(R.string.gamecenter_app_key));
        MiCommplatform.Init(this, gameCenterApp, new InitLogListener(null));
        LifecycleTracker.register(this, new AppLifecycleListener(MiCommplatform.getInstance()));
    }
}
