package com.pellalor;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import app.cache.loader.Cue;

/**
 * The game-centre pay plugin: pays an order ({@link Cue}) through the game-centre SDK, logs in again when the
 * SDK asks for it, reports paid orders, and hands each result (the same Cue with its status) to its listener.
 */
public class MiSdkController {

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

    public MiSdkController(ResultListener listener) {
        this.listener = listener;
    }

    /** Pays the order: its description is the order id, its price the amount. */
    public void pay(Activity activity, Cue cue) {
        MiBuyInfo buyInfo = new MiBuyInfo();
        buyInfo.setCpOrderId(cue.getDescription());
        buyInfo.setFeeValue(cue.getPrice());
        payViaUniPay(this, activity, cue, buyInfo, true);
    }

    public void notifyResult(Cue cue) {
        if (listener != null) {
            listener.onResult(cue);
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
