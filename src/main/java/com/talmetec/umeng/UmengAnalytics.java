package com.talmetec.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.core.security.crypto.asset.AppKeyProvider;
import app.core.security.crypto.asset.LogUtils;
import app.core.state.AppState;
import app.core.state.helper.AnalyticsHelper;
import app.util.text.codec.decode.ByteDecoder;
import app.util.text.codec.decode.StringDecoder;

/**
 * Umeng analytics tracker
 */
public class UmengAnalytics extends AppState {

    private static final String TAG = null;
    private boolean inited = false;

    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                String device_id = DeviceConfig.getDeviceIdForGeneral(context);
                String mac = DeviceConfig.getMac(context);
                deviceInfo[0] = device_id;
                deviceInfo[1] = mac;
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }

    /**
     * Converts a pay type to the value sent to Umeng analytics.
     *
     * @param paytype payment type
     * @return value between 1 and 99, 1 when the type is not mapped
     */
    private static int convertPayType(final int paytype) {
        int result = 1;
        if (paytype >= 1 && paytype <= 29) {
            result = paytype + 20;
        } else if (paytype >= 100 && paytype < 150) {
            result = paytype - 100 + 50;
        }
        if (result <= 0 || result >= 100) {
            result = 1;
        }
        return result;
    }

    @Override
    public void applicationAttachBaseContext(Application application) {

    }

    @Override
    public void applicationOnCreate(Application application) {
        UMConfigure.preInit(application, AppKeyProvider.getAppKey(application, ByteDecoder.decode(new byte[]{}, 117)), DeviceInfo.getSimSerial());
    }

    @Override
    public void bonus(double bonusCoins, int coinPushChannel) {
        UMGameAgent.bonus(bonusCoins, coinPushChannel);
    }

    @Override
    public void setOpenGLContext(GL10 gl10) {

    }

    @Override
    public void buy(String item, int amount, double price) {
        UMGameAgent.buy(item, amount, price);
    }

    @Override
    public void event(Context context, String key) {
        event(context, key, (HashMap<String, String>) null);
    }

    @Override
    public void event(Context context, String key, String value) {
        HashMap<String, String> pars = new HashMap<>();
        pars.put(key, value);
        event(context, key, pars);
    }

    @Override
    public void eventValue(Context context, String key, HashMap<String, String> pars, int i) {
        MobclickAgent.onEventValue(context, key, pars, i);
    }

    @Override
    public void failLevel(String level, String callback) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void finishLevel(String level, String callback) {
        UMGameAgent.finishLevel(level);
    }

    @Override
    public boolean init(Context applicationContext) {
        if (!inited) {
            AnalyticsHelper.initialize(applicationContext);

        }
        inited = true;
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void onPageEnd(String label) {
        MobclickAgent.onPageEnd(label);
    }

    @Override
    public void onPageStart(String label) {
        MobclickAgent.onPageStart(label);
    }

    @Override
    public void onPause(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onResume(activity);
    }

    @Override
    public void pay(double money, double coin, int paytype) {
        UMGameAgent.pay(money, coin, convertPayType(paytype));
    }

    @Override
    public void pay(double money, String currencyType, int coin, double price, int paytype) {
        UMGameAgent.pay(money, currencyType, coin, price, convertPayType(paytype));
    }

    @Override
    public void profileSignIn(String id) {
        MobclickAgent.onProfileSignIn(id);
    }

    @Override
    public void profileSignIn(String provider, String uuid) {
        MobclickAgent.onProfileSignIn(provider, uuid);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> keys) {
        MobclickAgent.setFirstLaunchEvent(context, keys);
    }

    @Override
    public void event(Context context, String description, HashMap<String, String> pars) {

        HashMap<String, Object> newpars = AnalyticsHelper.sanitizeMap(pars);
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 143), ByteDecoder.decode(new byte[]{}, 42) + description + StringDecoder.decode(new byte[]{}, 56) + newpars);
        // for one specific event, replace a string entry by its integer value
        if (TextUtils.equals(description, ByteDecoder.decode(new byte[]{}, 104)) && newpars.containsKey(ByteDecoder.decode(new byte[]{}, 1))) {
            try {
                String valueStr = (String) newpars.get(StringDecoder.decode(new byte[]{}, 153));
                newpars.remove(StringDecoder.decode(new byte[]{}, 34));
                newpars.put(StringDecoder.decode(new byte[]{}, 24), Integer.parseInt(valueStr));
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }
        if (newpars.size() == 0) {
            MobclickAgent.onEventObject(context, description, null);
        } else {
            MobclickAgent.onEventObject(context, description, newpars);
        }
    }

    @Override
    public void setDebugMode(boolean isTestMode) {

    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void use(String item, int amount, double price) {
        UMGameAgent.use(item, amount, price);
    }

    @Override
    public void bonus(String item, int amount, double price, int source) {
        UMGameAgent.bonus(item, amount, price, source);
    }

}
