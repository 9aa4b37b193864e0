package com.pellalor;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.VerifyIdAntiListener;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;

import com.plugin.core.Plugin;

import app.cache.loader.Cue;
import sdk.core.pay.api.AdInfo2;

/**
 * The game-centre pay plugin: pays an order ({@link Cue}) through the game-centre SDK, logs in again when the
 * SDK asks for it, reports paid orders, and hands each result (the same Cue with its status) to its listener, or,
 * when it is the pay manager's plugin (made from the settings, with no listener), to the pay manager.
 */
public class MiSdkController extends Plugin {
    /** The pay type of the game-centre channel. */
    public static final int PAY_TYPE = 1;

    /** The end of a login started for a payment. */
    public interface LoginCallback {
        void onError(int code, String message);

        void onSuccess(String result);
    }

    /** Gets each order's result: status 0 paid, 1 failed, 2 cancelled. */
    public interface ResultListener {
        void onResult(Cue cue);
    }

    private final ResultListener listener;

    public MiSdkController() {
        this(null);
    }

    public MiSdkController(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public int getPayType() {
        return PAY_TYPE;
    }

    /** Pays the order: its description is the order id, its price the amount. */
    @Override
    public void pay(Activity activity, Cue cue) {
        MiBuyInfo buyInfo = new MiBuyInfo();
        buyInfo.setCpOrderId(cue.getDescription());
        buyInfo.setFeeValue(cue.getPrice());
        payViaUniPay(this, activity, cue, buyInfo, true);
    }

    /** The ID check, off the main thread (it waits for its screen); the listener hears on the main thread. */
    @Override
    public void openCertification(AdInfo2.CertificationListener listener) {
        AppExecutors.getInstance().getWorkExecutor().execute(() -> {
            boolean certified = new VerifyIdAntiListener(MiCommplatform.getInstance()).verify();
            new Handler(Looper.getMainLooper()).post(() -> listener.onCertification(certified));
        });
    }

    @Override
    public boolean isCertificationed() {
        UserInfo info = MiAntiSDK.getUserInfo();
        return info != null && info.isVerified();
    }

    @Override
    public void notifyResult(Cue cue) {
        if (listener != null) {
            listener.onResult(cue);
        } else {
            super.notifyResult(cue);
        }
    }

    static void payViaUniPay(MiSdkController controller, Activity activity, Cue cue, MiBuyInfo buyInfo, boolean try2) {
        MiCommplatform.getInstance().miUniPay(activity, buyInfo,
                new MiSdkController$6(controller, cue, try2, activity, buyInfo));
    }

    static void startLoginFor(MiSdkController controller, Activity activity, LoginCallback callback) {
        MiCommplatform.getInstance().miLogin(activity, (code, account) -> {
            if (code == 0 && account != null) {
                callback.onSuccess(account.getUid());
            } else {
                callback.onError(code, null);
            }
        }, null);
    }

    static void reportOrderFor(MiSdkController controller, String orderId, String source, boolean paid) {
        if (paid) {
            MiCommplatform.getInstance().miReportOrder(new MiReportOrder(orderId));
        }
    }
}
