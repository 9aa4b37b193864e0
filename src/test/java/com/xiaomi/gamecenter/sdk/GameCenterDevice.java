package com.xiaomi.gamecenter.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.xiaomi.gamecenter.sdk.service.GameCenterService;

import org.robolectric.Robolectric;

/**
 * The device's part for the game-centre SDK layer: the game-centre app is installed and its service bindable.
 */
public final class GameCenterDevice {

    private GameCenterDevice() {
    }

    /** Installs the game-centre app with the stand-in service. */
    public static void install(Application app) {
        install(app, Robolectric.buildService(GameCenterService.class).create().get().onBind(null));
    }

    /** Installs the game-centre app whose service answers with the given binder. */
    public static void install(Application app, IBinder binder) {
        // the connectivity service under the name that the SDK asks for (a hidden string: its token)
        shadowOf(app).setSystemService("stringdecoder_118", app.getSystemService(Context.CONNECTIVITY_SERVICE));
        PackageInfo info = new PackageInfo();
        info.packageName = DeviceInfo.gameCenterPackage;
        info.setLongVersionCode(8000000);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = DeviceInfo.gameCenterPackage;
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent intent = new Intent(IGameCenterSDK.DESCRIPTOR).setPackage(DeviceInfo.gameCenterPackage);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(DeviceInfo.gameCenterPackage, GameCenterService.class.getName()), binder);
    }
}
