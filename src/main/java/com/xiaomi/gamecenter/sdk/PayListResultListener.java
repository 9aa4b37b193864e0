/*
 * Receives the outcome of a payment request and turns it into a result code for the game's
 * OnPayProcessListener. Both outcomes first clear a flag in VerifyStateCache and log the result.
 * Failure shows the error text as a toast, maps the error code and clears the payment state.
 * Success records tracking events, saves account info for the activity and reports code 0.
 * SDKPaymentUtil.notifyPayResult is the last call on both paths.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.VerifyStateCache;
import com.xiaomi.gamecenter.sdk.utils.AccountType;
import com.xiaomi.gamecenter.sdk.utils.PackageInfoHelper;

import DataCache.TaskExecutor.TaskExecutor.Strings.Strings.StringDecoder2;
import DataCache.TaskExecutor.TaskExecutor.Strings.Strings.Placeholder;

public class PayListResultListener implements com.xiaomi.gamecenter.sdk.pay.PayResultListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package whose account type is looked up on success to fill in the tracking step.
     */
    public final String packageName;
    public final Activity activity;
    public final OnPayProcessListener listener;

    public PayListResultListener(String packageName, Activity activity, OnPayProcessListener listener) {
        this.packageName = packageName;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(errCode), errMsg}, this, changeQuickRedirect, false, 315, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        VerifyStateCache.clearFlag(StringDecoder2.decode(new byte[]{}, 89));
        Logger.d(Logger.DEF_TAG, Placeholder.decode(new byte[]{}, 116) + errCode + StringDecoder2.decode(new byte[]{}, 31) + errMsg);
        Toast.makeText(this.activity, errMsg, Toast.LENGTH_SHORT).show();
        int resultCode;
        // Codes 713 and 606 map to -18005; any other code, for example 500, maps to -18003.
        if (errCode == 713 || errCode == 606) {
            resultCode = -18005;
        } else {
            resultCode = -18003;
        }
        // Only the failure path clears the payment state here, and it does so before the listener
        // hears the result.
        SDKPaymentUtil.clearPayState();
        SDKPaymentUtil.notifyPayResult(resultCode, listener);
    }

    @Override
    public void onSuccess(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 314, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        VerifyStateCache.clearFlag(StringDecoder2.decode(new byte[]{}, 218));
        Logger.d(Logger.DEF_TAG, Placeholder.decode(new byte[]{}, 118) + url);
        // A null account type still produces event 153, only without a step value. Otherwise the
        // step is the enum ordinal as a string, for example "2" for the third constant.
        AccountType accountType = PackageInfoHelper.getInstance().getAccountType(packageName);
        if (accountType != null) {
            int ordinal = accountType.ordinal();
            String target = String.valueOf(ordinal);
            DataCollectFactory.getInstance().trackNum(
                    new OneTrackNumBean.Builder()
                            .num(153)
                            .eventType(Placeholder.decode(new byte[]{}, 49))
                            .step(target)
                            .build()
            );
        } else {
            DataCollectFactory.getInstance().trackNum(
                    new OneTrackNumBean.Builder()
                            .num(153)
                            .eventType(Placeholder.decode(new byte[]{}, 243))
                            .build()
            );
        }
        // The account info is saved before the final tracking event and before the listener gets
        // code 0.
        SDKAccountUtil.saveAccountInfo(activity);
        DataCollectFactory.getInstance().trackNum(
                new OneTrackNumBean.Builder()
                        .num(3090)
                        .eventType(StringDecoder2.decode(new byte[]{}, 238))
                        .build()
        );
        SDKPaymentUtil.notifyPayResult(0, listener);
    }
}
