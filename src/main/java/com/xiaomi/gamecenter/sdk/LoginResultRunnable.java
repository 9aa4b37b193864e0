/*
 * Runs a login round trip on the calling thread and blocks that thread until it ends. It marks the
 * user logged out, hands a DataAction to ActionTransferUtils under MiClassKey.LOGIN, and waits on
 * a private lock until the action is marked done. It then reads the account and result code from
 * the action, records tracking counters, and updates shared MiCommplatform state. Three result
 * codes with no account restart login instead, and every other outcome is reported to the stored
 * OnLoginProcessListener.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.ActionTransferUtils;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.MiClassKey;
import com.xiaomi.gamecenter.sdk.ui.VerifyStateCache;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatDataManager;

import stringguard.runtime.internal.decode.tables.PrimaryStringTable;
import stringguard.runtime.internal.decode.tables.SecondaryStringTable;

public class LoginResultRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed through the action extras so the login flow receives it.
     */
    public final boolean loginFlag;
    public final Activity activity;
    public final OnLoginProcessListener loginListener;

    @Override
    public void run() {
        String tag;
        String message;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 265, new Class[0], Void.TYPE).isSupported) {
            // Cleared first, so any code reading this static flag during the blocking wait sees a
            // logged-out state.
            MiCommplatform.IS_LOGGED_IN = false;
            // A fresh empty array is created on each run and used only as the monitor, so two runs
            // never wait on the same lock.
            final byte[] lock = new byte[0];
            ActionTransfor.DataAction dataAction = new ActionTransfor.DataAction();
            dataAction.extras.putBoolean(PrimaryStringTable.decode(new byte[0], 19), this.loginFlag);
            dataAction.extras.putString(PrimaryStringTable.decode(new byte[0], 143), SDKAccountUtil.accountTag);
            Logger.e(SecondaryStringTable.decode(new byte[0], 69), PrimaryStringTable.decode(new byte[0], 93));
            // Set before the transfer and cleared only once the wait ends, so the LOGIN flag
            // covers the whole time login is in progress.
            VerifyStateCache.setFlag(MiClassKey.LOGIN);
            ActionTransferUtils.transfer(this.activity, MiClassKey.LOGIN, dataAction, new LoginWaitCallback(this, dataAction, lock), true);
            // Block until the callback holding the lock wakes this thread
            synchronized (lock) {
                try {
                    // The loop checks done again after each wakeup, so a spurious or early notify
                    // cannot end the wait before the result is written.
                    while (!dataAction.done) {
                        lock.wait();
                    }
                } catch (Exception e) {
                }
            }
            VerifyStateCache.clearFlag(MiClassKey.LOGIN);
            MiAccountInfo miAccountInfo = dataAction.extras.getParcelable(SecondaryStringTable.decode(new byte[0], 6));
            int i = dataAction.extras.getInt(PrimaryStringTable.decode(new byte[0], 128));
            // With an account, code 0 is success; -12 and any other code only record a counter.
            // Without an account, -15, -16 and -17 restart login.
            if (miAccountInfo != null) {
                if (dataAction.resultCode == 0) {
                    try {
                        Logger.e(SecondaryStringTable.decode(new byte[0], 60), PrimaryStringTable.decode(new byte[0], 217) + this.activity.getPackageName() + SecondaryStringTable.decode(new byte[0], 18) + dataAction.resultCode);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // Counter 20 carries the int read from the extras as its step. Counters 2045
                    // and 2100 are recorded with no step.
                    DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(20).step(String.valueOf(i)).build());
                    DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2045).build());
                    DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2100).build());
                    // The account is stored on the app info, cached level and VIP data are reset
                    // to null, and the float manager is told of the successful login.
                    MiCommplatform.getInstance().getMiAppInfo().setAccount(miAccountInfo);
                    FloatDataManager.getInstance().setUserLevelAndVipInfo(null);
                    MiCommplatform.IS_LOGGED_IN = true;
                    MiFloatManager.getInstance().onLoginSuccess();
                } else if (dataAction.resultCode == -12) {
                    DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(10).build());
                } else {
                    DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2046).build());
                }
            } else if (dataAction.resultCode == -15) {
                // Example: code -15 with no account turns touch off, calls miLogin again with the
                // static activity and listener, and returns, so this run never calls
                // finishLoginProcess.
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, SecondaryStringTable.decode(new byte[0], 198));
                return;
            } else if (dataAction.resultCode == -16) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, PrimaryStringTable.decode(new byte[0], 186));
                return;
            } else if (dataAction.resultCode == -17) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, null);
                return;
            } else {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2047).build());
            }
            // All outcomes that do not restart login reach this point.
            MiCommplatform.getInstance().setTouch(false);
            // Success needs both a non-null account and code 0. For example, an account with code
            // -12 still ends with IS_LOGGED_IN false.
            if (miAccountInfo == null || dataAction.resultCode != 0) {
                MiCommplatform.IS_LOGGED_IN = false;
                tag = SecondaryStringTable.decode(new byte[0], 71);
                message = PrimaryStringTable.decode(new byte[0], 181);
            } else {
                MiCommplatform.IS_LOGGED_IN = true;
                tag = SecondaryStringTable.decode(new byte[0], 44);
                message = PrimaryStringTable.decode(new byte[0], 137);
            }
            Logger.e(tag, message);
            // The listener gets the raw result code and the account, which is null on the failure
            // paths.
            this.loginListener.finishLoginProcess(dataAction.resultCode, miAccountInfo);
        }
    }

    public LoginResultRunnable(boolean loginFlag, Activity activity, OnLoginProcessListener loginListener) {
        this.loginFlag = loginFlag;
        this.activity = activity;
        this.loginListener = loginListener;
    }
}
