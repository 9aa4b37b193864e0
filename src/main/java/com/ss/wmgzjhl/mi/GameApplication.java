package com.ss.wmgzjhl.mi;

import android.app.Application;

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
        // part G (ads): start the ad SDK through the ad facade, with the app id from the settings
        ad.template.impl.Placeholder.getInstance().startLoad(getString(R.string.ad_app_id));
    }
}
