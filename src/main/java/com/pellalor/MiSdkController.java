package com.pellalor;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.VerifyIdAntiListener;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;

import com.plugin.core.Plugin;

import app.sdk.common.util.tools.Logger;
import app.cache.loader.Cue;
import sdk.core.pay.api.AdInfo2;
import shell.strings.codec.impl.decoder.ByteDecoder;
import shell.strings.codec.impl.decoder.StringDecoder;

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

    static void payViaUniPay(MiSdkController controller, Activity activity, Cue cue, MiBuyInfo buyInfo, boolean retryAfterLogin) {
        MiCommplatform.getInstance().miUniPay(activity, buyInfo,
                new PayProcessListener(controller, cue, retryAfterLogin, activity, buyInfo));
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

    /**
     * Hears the end of a payment and gives the order its status; when the SDK answers "not logged in", it logs in
     * and pays once more (only for a first try).
     */
    public static class PayProcessListener
            implements OnPayProcessListener {
        public final MiSdkController controller;
        public final Cue cue;
        public final boolean retryAfterLogin;
        public final Activity activity;
        public final MiBuyInfo buyInfo;

        public PayProcessListener(MiSdkController controller, Cue cue, boolean retryAfterLogin, Activity activity, MiBuyInfo buyInfo) {
            this.controller = controller;
            this.cue = cue;
            this.retryAfterLogin = retryAfterLogin;
            this.activity = activity;
            this.buyInfo = buyInfo;
        }

        @Override
        public void finishPayProcess(int resultCode) {
            Logger.e(StringDecoder.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 118) + resultCode);
            switch (resultCode) {
                default:
                    this.cue.setMessage(StringDecoder.decode(new byte[]{}, 236));
                    this.cue.setStatus(1);
                    this.controller.notifyResult(this.cue);
                    return;
                case 0:
                    this.cue.setMessage(ByteDecoder.decode(new byte[]{}, 105));
                    this.cue.setStatus(0);
                    this.controller.notifyResult(this.cue);
                    MiSdkController.reportOrderFor(this.controller, this.cue.getDescription(), StringDecoder.decode(new byte[]{}, 29), true);
                    return;
                case -18004:
                case -12:
                    this.cue.setMessage(ByteDecoder.decode(new byte[]{}, 76));
                    this.cue.setStatus(2);
                    this.controller.notifyResult(this.cue);
                    return;
                case -102:
            }
            // Log in first; on success the payment is started again.
            if (this.retryAfterLogin) {
                MiSdkController.startLoginFor(this.controller, this.activity, new RetryLoginCallback(this));
            } else {
                this.cue.setMessage(StringDecoder.decode(new byte[]{}, 236));
                this.cue.setStatus(1);
                this.controller.notifyResult(this.cue);
            }
        }
    }

    /** The end of the login that a payment asked for: the payment runs again, or the order fails. */
    public static class RetryLoginCallback
            implements MiSdkController.LoginCallback {
        public final PayProcessListener payListener;

        public RetryLoginCallback(PayProcessListener listener) {
            payListener = listener;
        }

        @Override
        public void onError(int code, String message) {
            this.payListener.cue.setMessage(StringDecoder.decode(new byte[]{}, 73));
            this.payListener.cue.setStatus(1);
            this.payListener.controller.notifyResult(this.payListener.cue);
        }

        @Override
        public void onSuccess(String result) {
            MiSdkController.payViaUniPay(this.payListener.controller, this.payListener.activity, this.payListener.cue, this.payListener.buyInfo, false);
        }
    }
}
