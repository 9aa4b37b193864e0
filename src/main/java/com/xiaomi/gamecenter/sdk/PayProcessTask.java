/*
 * Runs one payment attempt and reports one result code to OnPayProcessListener.finishPayProcess.
 * Unless the ROM name matches either of two names, it first starts an activity by explicit
 * component in DeviceInfo.gameCenterPackage and waits 500 ms. It then checks the purchase and the
 * service connection and calls miUniPay. If either check fails, miUniPay returns -18008 or an
 * exception is thrown, it cancels the payment and reports -18003. Because of the finally block,
 * the touch flag is cleared on every way out.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

import encoded.text.text.decode.decode.StringDecoder;
import encoded.text.text.decode.decode.ByteDecoder;

public class PayProcessTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final MiBuyInfo buyInfo;
    public final OnPayProcessListener listener;

    public PayProcessTask(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        this.activity = activity;
        this.buyInfo = buyInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Robust hot-fix dispatch
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 317, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        OSUtils.ROM rom = OSUtils.getRom();
        // rom.name() is the enum constant's name, compared ignoring case, so both upper- and
        // lower-case spellings match.
        if (!ByteDecoder.decode(new byte[]{}, 12).equalsIgnoreCase(rom.name()) && !ByteDecoder.decode(new byte[]{}, 113).equalsIgnoreCase(rom.name())) {
            Intent intent = new Intent();
            ComponentName localComponentName = new ComponentName(DeviceInfo.gameCenterPackage, ByteDecoder.decode(new byte[]{}, 229));
            try {
                intent.setComponent(localComponentName);
                intent.setAction(StringDecoder.decode(new byte[]{}, 237));
                activity.startActivity(intent);
                // The sleep holds the payment call back by 500 ms after the launch. A failed
                // launch or an interrupt is only printed, and the payment goes ahead.
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        MiCommplatform miCommplatform = MiCommplatform.getInstance();
        try {

            int ret;
            // An invalid purchase and a missing connection both report -18003 without reaching the
            // service.
            if (!buyInfo.isValid()) {
                miCommplatform.setTouch(false);
                SDKPaymentUtil.cancelPayment();
                listener.finishPayProcess(-18003);
                return;
            }

            // Any non-zero result from checkConnection counts as no connection.
            if (SDKConnection.checkConnection() != 0) {
                miCommplatform.setTouch(false);
                SDKPaymentUtil.cancelPayment();
                listener.finishPayProcess(-18003);
                return;
            }

            ret = SDKConnection.getService().miUniPay(buyInfo, miCommplatform.getVersion(), null);
            miCommplatform.setTouch(false);
            // -18008 gets a toast first, then goes to the listener as -18003, not as -18008.
            if (ret == -18008) {
                miCommplatform.sendToastMsg();
                SDKPaymentUtil.cancelPayment();
                listener.finishPayProcess(-18003);
                return;
            } else {
                // When checkUserChanged returns true, this method neither calls the listener nor
                // cancels the payment.
                if (!miCommplatform.checkUserChanged(activity, ret)) {
                    // 0 is success: two tracking events are recorded and the account is refreshed.
                    // Any other code cancels the payment but is passed on unchanged, so a code of
                    // 5 reaches the listener as 5.
                    if (ret == 0) {
                        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(153).eventType(ByteDecoder.decode(new byte[]{}, 73)).build());
                        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3091).eventType(ByteDecoder.decode(new byte[]{}, 155)).build());
                        SDKAccountUtil.refreshAccount(activity);
                    } else {
                        SDKPaymentUtil.cancelPayment();
                    }
                    listener.finishPayProcess(ret);
                    miCommplatform.sendLogToSDKSerivce(ByteDecoder.decode(new byte[]{}, 248) + ret);
                }
            }

        } catch (Exception e) {
            // Any exception in the try, including one from a listener callback, is logged to the
            // SDK service and reported as -18003. A second exception while reporting is only
            // printed.
            miCommplatform.sendLogToSDKSerivce(ByteDecoder.decode(new byte[]{}, 163) + e.toString());
            e.printStackTrace();

            try {
                miCommplatform.setTouch(false);
                SDKPaymentUtil.cancelPayment();
                listener.finishPayProcess(-18003);
                return;
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        } finally {
            // This runs after the returns above as well, so the touch flag ends cleared on every
            // way out.
            miCommplatform.setTouch(false);
        }
    }
}
