/*
 * Stand-in for the game-centre service app's bound service (sign-in and billing). Connect answers 0, login
 * answers a local account kept on this device, pay answers UNPAID (-18004): no payment is taken.
 */
package com.xiaomi.gamecenter.sdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;

import com.xiaomi.gamecenter.sdk.IGameCenterSDK;
import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class GameCenterService extends Service {
    /** The answer to an order that was not paid. */
    public static final int PAY_UNPAID = -18004;

    private final IGameCenterSDK.Stub binder = new IGameCenterSDK.Stub() {
        private IBinder client;

        @Override
        public int ConnServiceNew(MiAppInfo appInfo, Bundle connectParam) {
            return 0;
        }

        @Override
        public void registCallback(IBinder callback, Bundle connectParam) {
            client = callback;
        }

        @Override
        public ErrorInfo getLastConnectError(String appId) {
            return null;
        }

        @Override
        public void disableAnti(String packageName, boolean disable) {
        }

        @Override
        public void disableHeartBeatReport(String packageName, boolean disable) {
        }

        @Override
        public LoginResult miLogin(String version, String reserved, Bundle bundle) {
            SharedPreferences prefs = getSharedPreferences("gamecenter_service", Context.MODE_PRIVATE);
            String uid = prefs.getString("uid", null);
            if (uid == null) {
                uid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
                prefs.edit().putString("uid", uid).apply();
            }
            return new LoginResult(0, new MiAccountInfo(uid, "player" + uid.substring(0, 4),
                    UUID.randomUUID().toString()));
        }

        @Override
        public int miUniPay(MiBuyInfo buyInfo, String version, String reserved) {
            return PAY_UNPAID;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
