package com.ss.wmgzjhl.mi;

import android.app.Application;

import ads.manager.AppContextHolder;
import app.core.security.crypto.asset.PrefStore;
import sdk.core.pay.api.GameSdk;

/**
 * The program's application: sets the SDK layers going before the first screen.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.getInstance().init(this);
        PrefStore.init(this);
        // Part D: the pay facade gets the application calls and reads its settings
        GameSdk.getInstance().applicationOnCreate(this);
        GameSdk.getInstance().init(this);
    }
}
