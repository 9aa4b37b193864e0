package com.ss.wmgzjhl.mi;

import com.xiaomi.gamecenter.sdk.GameCenterDevice;

/**
 * The program's application on a device where the host apps are installed before the game starts.
 */
public class LaunchApplication extends GameApplication {

    @Override
    public void onCreate() {
        // The game-centre app with its service
        GameCenterDevice.install(this);
        super.onCreate();
    }
}
