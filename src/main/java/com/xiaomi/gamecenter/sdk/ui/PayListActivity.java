package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.SDKPaymentUtil;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.protocol.SdkServer;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;
import com.xiaomi.hy.dj.HyDJ;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's own pay screen, used when the game-centre app is not installed: after the pay limit check it pays
 * the order through the hy.dj pay SDK and hands the result to the game's listener once.
 */
public class PayListActivity extends Activity {
    static final String EXTRA_CALL_MODEL = "call_model_key";

    private String callModelKey;
    private PayRequest request;
    private boolean notified;

    /** The order and the game's listener, kept in {@link CallModel} while the screen works on them. */
    static final class PayRequest {
        final MiBuyInfo buyInfo;
        final OnPayProcessListener listener;

        PayRequest(MiBuyInfo buyInfo, OnPayProcessListener listener) {
            this.buyInfo = buyInfo;
            this.listener = listener;
        }
    }

    /**
     * Asks the server whether a pay limit applies to the order: if so its notice is shown (confirm goes on,
     * cancel fails the payment), else the payment goes on.
     */
    public static class PayLimitNoticeHandler {
        public final PayListActivity activity;

        public PayLimitNoticeHandler(PayListActivity activity) {
            this.activity = activity;
        }

        void check() {
            MiBuyInfo buyInfo = activity.request.buyInfo;
            AppExecutors.getInstance().getWorkExecutor().execute(() -> {
                JSONObject body = new JSONObject();
                try {
                    body.put("orderId", buyInfo.getCpOrderId());
                    body.put("fee", buyInfo.getFeeValue());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                JSONObject limit = SdkServer.postJson("/pay/limit", body);
                activity.runOnUiThread(() -> {
                    if (limit == null || TextUtils.isEmpty(limit.optString("message"))) {
                        continuePay(activity);
                    } else {
                        PayLimitNoticeDialog.show(activity, limit.optString("message"),
                                new PayLimitNoticeListener(this, limit.optString("key")));
                    }
                });
            });
        }
    }

    public static void start(Activity from, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        SDKPaymentUtil.startPayment();
        String key = CallModel.put(new PayRequest(buyInfo, listener));
        from.startActivity(new Intent(from, PayListActivity.class).putExtra(EXTRA_CALL_MODEL, key));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new TextView(this));
        callModelKey = getIntent().getStringExtra(EXTRA_CALL_MODEL);
        Object model = callModelKey == null ? null : CallModel.get(callModelKey);
        if (!(model instanceof PayRequest)) {
            finish();
            return;
        }
        request = (PayRequest) model;
        if (!request.buyInfo.isValid()) {
            notifyPayFailure(this, -18003, null);
            return;
        }
        new PayLimitNoticeHandler(this).check();
    }

    public static void notifyPayFailure(PayListActivity activity, int code, String message) {
        activity.deliver(code);
    }

    public static void notifyPaySuccess(PayListActivity activity, String tradeCode) {
        activity.deliver(0);
    }

    /** Pays the order through the hy.dj pay SDK. */
    public static void continuePay(PayListActivity activity) {
        if (activity.notified) {
            return;
        }
        HyDJ.getInstance().pay(activity, activity.request.buyInfo.getCpOrderId(),
                activity.request.buyInfo.getFeeValue(), new PayListResultCallback(activity));
    }

    /** The real-name check passed: the payment goes on. */
    public static void onRealNameVerified(PayListActivity activity) {
        HyDJ.getInstance().pay(activity, activity.request.buyInfo.getCpOrderId(),
                activity.request.buyInfo.getFeeValue(), new PayListResultTrackingCallback(activity));
    }

    public static String getCallModelKey(PayListActivity activity) {
        return activity.callModelKey;
    }

    private void deliver(int code) {
        if (notified || request == null) {
            return;
        }
        notified = true;
        CallModel.remove(callModelKey);
        SDKPaymentUtil.notifyPayResult(code, request.listener);
        if (!isFinishing()) {
            finish();
        }
    }
}
