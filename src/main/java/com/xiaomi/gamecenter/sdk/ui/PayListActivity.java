package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.SDKPaymentUtil;
import com.xiaomi.gamecenter.sdk.VerifyIdAntiListener;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.pay.PayResultListener;
import com.xiaomi.gamecenter.sdk.protocol.SdkServer;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;
import com.xiaomi.hy.dj.HyDJ;

import org.json.JSONException;
import org.json.JSONObject;

import DataCache.strings.strings.TaskExecutor.TaskExecutor.StringDecoder;

/**
 * The SDK's own pay screen, used when the game-centre app is not installed: after the pay limit check, and the
 * real-name check when the player is not verified, it pays the order through the hy.dj pay SDK and hands the result
 * once to the order's {@link PayResultListener} (the game's listener wrapped in its result mapping).
 */
public class PayListActivity extends Activity {
    static final String EXTRA_CALL_MODEL = "call_model_key";

    private String callModelKey;
    private PayRequest request;
    private boolean notified;

    /** The order and its result listener, kept in {@link CallModel} while the screen works on them. */
    static final class PayRequest {
        final MiBuyInfo buyInfo;
        final PayResultListener listener;

        PayRequest(MiBuyInfo buyInfo, PayResultListener listener) {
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

    public static void start(Activity from, MiBuyInfo buyInfo, PayResultListener listener) {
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
            notifyPayFailure(this, -18003, StringDecoder.decode(new byte[]{}, 123));
            return;
        }
        new PayLimitNoticeHandler(this).check();
    }

    public static void notifyPayFailure(PayListActivity activity, int code, String message) {
        activity.deliver(code, message);
    }

    public static void notifyPaySuccess(PayListActivity activity, String tradeCode) {
        activity.deliver(0, tradeCode);
    }

    /** Pays the order through the hy.dj pay SDK; a player who is not verified passes the real-name check first. */
    public static void continuePay(PayListActivity activity) {
        if (activity.notified) {
            return;
        }
        UserInfo info = MiAntiSDK.getUserInfo();
        if (info == null || !info.isVerified()) {
            // the check waits for its screen: off the main thread; its end goes back to this screen
            AppExecutors.getInstance().getWorkExecutor().execute(() -> {
                boolean verified = new VerifyIdAntiListener(MiCommplatform.getInstance()).verify();
                activity.runOnUiThread(() -> {
                    // a pay list that is closing can no longer pay: it closes with -1001 either way
                    OnRealNameVerifyProcessListener end = activity.isFinishing()
                            ? new PayRealNameFinishListener(activity) : new PayRealNameSimpleListener(activity);
                    if (verified) {
                        end.onSuccess();
                    } else {
                        end.onFailure();
                    }
                });
            });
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

    private void deliver(int code, String message) {
        if (notified || request == null) {
            return;
        }
        notified = true;
        CallModel.remove(callModelKey);
        if (code == 0) {
            request.listener.onSuccess(message);
        } else {
            request.listener.onFailure(code, message);
        }
        if (!isFinishing()) {
            finish();
        }
    }
}
