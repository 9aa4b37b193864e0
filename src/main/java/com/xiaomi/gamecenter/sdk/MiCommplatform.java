package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The game-centre SDK's facade: init, login, pay and order report. It keeps the SDK's shared state and hands
 * each job to its task (service path when the game-centre app is installed, the SDK's own screens otherwise).
 */
public class MiCommplatform {
    public static final String TAG = Logger.DEF_TAG;
    /** Extra under which a forced popup gets its crash notice. */
    public static final String EXTRA_CRASH_NOTICE = "crash_notice";

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public static Application sApplication;
    public static Handler MainHandler;
    public static final Object serviceLock = new Object();
    public static volatile boolean IS_LOGGED_IN;
    public static WeakReference<Activity> foregroundActivity;
    public static SdkInitResult.CrashNotice crashNotice;
    public static MiAppInfo appInfo;
    public static Activity sLoginActivity;
    public static OnLoginProcessListener sOnLoginProcessListener;

    private volatile boolean touch;
    private MilinkAccountProps milinkAccountProps;

    private MiCommplatform() {
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the SDK going: device info, the service binding, the server-side init and the fault notice.
     * The listener hears when the SDK is ready.
     */
    public static void Init(Context context, MiAppInfo info, OnInitProcessListener listener) {
        sApplication = (Application) context.getApplicationContext();
        appInfo = info;
        MainHandler = new Handler(Looper.getMainLooper());
        try {
            DeviceInfo.init(sApplication);
        } catch (RuntimeException e) {
            Logger.e(TAG, Logger.getStackTraceString(e));
        }
        SdkConnectionHandler.getInstance().setContext(sApplication);
        MiMsgManager.getInstance().registerListener(new MiFloatMessageListener(INSTANCE, sApplication));
        if (isSdkServiceExist(sApplication)) {
            SDKConnection.getInstance().connect(sApplication, info, SdkConnectionHandler.getInstance());
        }
        AppExecutors.getInstance().getWorkExecutor().execute(new SdkInitTask(INSTANCE, info, sApplication));
        AppExecutors.getInstance().getWorkExecutor().execute(new FaultNoticeTask(INSTANCE, info));
        if (listener != null) {
            MainHandler.post(() -> listener.finishInitProcess(new ArrayList<>(), 0));
        }
    }

    public static Context getApplicationContext() {
        return sApplication;
    }

    /** Whether the game-centre service app is installed. */
    public static boolean isSdkServiceExist(Context context) {
        return DeviceInfo.getGameCenterVersionCode(context) > 0;
    }

    /** Shows a screen that holds the game until the crash notice is read. */
    public static void forceShowPopupWindow(Activity activity, Class<? extends Activity> screen,
            SdkInitResult.CrashNotice notice) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra(EXTRA_CRASH_NOTICE, notice);
        activity.startActivity(intent);
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    public boolean isTouch() {
        return touch;
    }

    public MiAppInfo getMiAppInfo() {
        return appInfo;
    }

    public MiAccountInfo getMiAccountInfo() {
        return appInfo == null ? null : appInfo.getAccount();
    }

    public MilinkAccountProps getMilinkAccountProps() {
        return milinkAccountProps;
    }

    /** The uid that the service logged in, if any. */
    public String getFuidFromService() {
        MiAccountInfo account = getMiAccountInfo();
        return account == null ? null : account.getUid();
    }

    /** The client's version, sent with each service call. */
    public String getVersion() {
        return DeviceInfo.getAppVersionName(sApplication);
    }

    /** Logs the player in: through the game-centre service, or through the SDK's own login screen. */
    public void miLogin(Activity activity, OnLoginProcessListener listener, String extra) {
        sLoginActivity = activity;
        sOnLoginProcessListener = listener;
        setTouch(true);
        Runnable task = isSdkServiceExist(activity)
                ? new LoginRunnable(activity, listener, LoginType.AUTO, extra)
                : new LoginResultRunnable(false, activity, listener);
        AppExecutors.getInstance().getWorkExecutor().execute(task);
    }

    /** Pays an order: through the game-centre service, or through the SDK's pay list. */
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        setTouch(true);
        if (isSdkServiceExist(activity)) {
            AppExecutors.getInstance().getWorkExecutor().execute(new PayProcessTask(activity, buyInfo, listener));
        } else {
            PayListActivity.start(activity, buyInfo, new PayListResultListener(activity.getPackageName(), activity, listener));
        }
    }

    /** Reports a delivered order to the server. */
    public void miReportOrder(MiReportOrder order) {
        AppExecutors.getInstance().getWorkExecutor().execute(new ReportOrderTask(this, order));
    }

    /** Asks the server for the reward of a payload; the listener gets its answer. */
    public void miQueryReward(String payload, RewardListener listener) {
        PackageInfo info = DeviceInfo.getPackageInfo(sApplication, sApplication.getPackageName(), 0);
        AppExecutors.getInstance().getWorkExecutor().execute(new RewardQueryTask(this, payload, info, listener));
    }

    /** Tells the player that the game-centre app must be updated. */
    public void sendToastMsg() {
        Activity activity = foregroundActivity == null ? null : foregroundActivity.get();
        if (activity != null && MainHandler != null) {
            MainHandler.post(new ToastRunnable(activity));
        }
    }

    /**
     * The service answered "not logged in" to a player the SDK holds as logged in: the login is dropped so that
     * the game logs in again. Answers whether the game's callback was already served (never here).
     */
    public boolean checkUserChanged(Activity activity, int ret) {
        if (ret == -102 && IS_LOGGED_IN) {
            IS_LOGGED_IN = false;
            if (appInfo != null) {
                appInfo.setAccount(null);
            }
        }
        return false;
    }

    public void sendLogToSDKSerivce(String log) {
        Logger.d(TAG, log);
    }

    /** Readies the H5-game part of the SDK. */
    public void initHyGame() {
        HyUtils.setHyGameReady(true);
    }
}
