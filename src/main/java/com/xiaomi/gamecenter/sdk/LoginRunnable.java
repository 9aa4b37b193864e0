/*
 * Runs one login attempt, normally off the UI thread, and reports the outcome code and account to
 * the listener. It may first start a component in the game center package, then checks the SDK
 * init state and calls miLogin on the bound service while holding MiCommplatform.serviceLock. Each
 * stage records a tracking event through DataCollectFactory and updates the float window through
 * MiFloatManager. MiCommplatform.IS_LOGGED_IN is cleared at the start and set true only when the
 * result carries an account and its code is neither -116 nor -18008. If the attempt throws and the
 * SDK service is missing, it waits for window focus and may restart login through SDKAccountUtil.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.anti.AntiFraudHelper;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatDataManager;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

import stringcodec.runtime.support.decode.impl.StringDecoder;
import stringcodec.runtime.support.decode.impl.ByteDecoder;

public class LoginRunnable implements Runnable {
    /**
     * Checked by PatchProxy at the start of run; when the proxy reports the call as supported, run
     * returns without doing anything.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The four fields are kept unchanged so the retry path can pass the same activity, listener,
     * type and extra data to SDKAccountUtil.login.
     */
    public final Activity activity;
    public final OnLoginProcessListener listener;
    public final LoginType loginType;
    public final String extraData;

    /**
     * None of the arguments are checked; listener is called on every outcome path and activity is
     * used for the component launch and the service-existence checks.
     */
    public LoginRunnable(Activity activity, OnLoginProcessListener listener, LoginType type, String extraData) {
        this.activity = activity;
        this.listener = listener;
        this.loginType = type;
        this.extraData = extraData;
    }

    @Override
    public void run() {
        LoginResult result = null;
        MilinkAccountProps milinkAccountProps;
        // This return is before the try, so the finally block does not run and touch is not
        // cleared on this path.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.d(Logger.DEF_TAG, ByteDecoder.decode(new byte[]{103, 118, 97, 88, 53, 90, 71, 120, 51, 98, 76, 86,
                    118, 78, 76, 121, 107, 79, 110, 74, 117, 116, 43, 116, 50, 55, 76, 82, 116, 65, 61, 61, 10}, 241));
            // Cleared first so that any failure path below leaves the flag false.
            MiCommplatform.IS_LOGGED_IN = false;

            MiCommplatform mcp = MiCommplatform.getInstance();
            OSUtils.ROM rom = OSUtils.getRom();
            // On ROMs whose name matches neither of the two compared names, a game center
            // component is started and the thread pauses 500 ms before login continues.
            if (!StringDecoder.decode(new byte[]{}, 194).equalsIgnoreCase(rom.name())
                    && !StringDecoder.decode(new byte[]{}, 132).equalsIgnoreCase(rom.name())) {
                Intent intent=new Intent();
                ComponentName componentName=new ComponentName(DeviceInfo.gameCenterPackage,ByteDecoder.decode(new byte[]{}, 93));
                try {
                    intent.setComponent(componentName);
                    intent.setAction(StringDecoder.decode(new byte[]{}, 39));
                    activity.startActivity(intent);
                    // The pause only happens if startActivity did not throw; any failure here is
                    // printed and login goes on.
                    Thread.sleep(500L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Any non-zero init state ends the attempt with -102 and a null account, without
            // calling the service.
            if (SDKConnection.getInitState() != 0) {
                mcp.setTouch(false);
                OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(4010).build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();

            } else {
                OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(2011).build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                MiAccountInfo miAccountInfo = null;
                // The bundle always carries the login type string and one fixed entry; extraData
                // is added only when it is non-empty.
                Bundle bundle = new Bundle();
                bundle.putString(ByteDecoder.decode(new byte[]{}, 93), loginType.toString());
                if (!TextUtils.isEmpty(extraData)) {
                    bundle.putString(StringDecoder.decode(new byte[]{}, 101), extraData);
                }
                bundle.putString(StringDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 183));

                // Holding serviceLock keeps the miLogin call and the storing of the account into
                // MiAppInfo together under one lock. Anything thrown in here is handled by the
                // outer catch.
                synchronized (MiCommplatform.serviceLock) {
                    Logger.e(MiCommplatform.TAG, ByteDecoder.decode(new byte[]{}, 90));
                    result = SDKConnection.getService().miLogin(mcp.getVersion(), null, bundle);
                    Logger.e(MiCommplatform.TAG, StringDecoder.decode(new byte[]{}, 117));
                    // miAccountInfo stays null for a null result or code -116; otherwise it is the
                    // result's account, which may itself be null.
                    if (result == null ||
                            result.getErrcode() == -116) {
                        miAccountInfo = null;
                    } else {
                        miAccountInfo = result.getAccount();
                        if (miAccountInfo != null) {
                            mcp.getMiAppInfo().setAccount(miAccountInfo);
                        }
                    }
                }
                Logger.d(ByteDecoder.decode(new byte[]{}, 195) + result);

                // The result goes to FloatDataManager before the null check, so a null result is
                // stored there too.
                FloatDataManager.getInstance().setLoginResult(result);

                //埋点：登录返回结果
                oneTrackNumBean = new OneTrackNumBean.Builder().num(2012).build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean);

                // Touch is cleared before branching; the finally block clears it again.
                mcp.setTouch(false);
                if (null == result) {
                    //埋点：返回结果为空 -102 登陆失败
                    oneTrackNumBean = new OneTrackNumBean.Builder().num(4012).build();
                    DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                    listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().onLoginFailed();
                    return;
                }
                // Code -18008 skips all of this and goes to the last else: a toast, event 4011,
                // and -102 with a null account.
                if (result.getErrcode() != -18008) {
                    // A zero code assumes the result carries an account, since its uid is read as
                    // the step of events 20 and 2100.
                    if (result.getErrcode() == 0) {
                        oneTrackNumBean = new OneTrackNumBean.Builder().num(20).step(result.getAccount().getUid()).build();
                        DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                        oneTrackNumBean = new OneTrackNumBean.Builder().num(2100).step(result.getAccount().getUid()).build();
                        DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                        String fuid = mcp.getFuidFromService();
                        AntiFraudHelper.getInstance().onLogin();
                        DataCollectFactory.getInstance().updateFuid(fuid);
                        // The fuid must parse as a long: "12345" becomes 12345L, while "abc"
                        // throws NumberFormatException and, like an empty fuid, gives 0L.
                        if (!TextUtils.isEmpty(fuid)) {
                            try {
                                GeneralStatInfo.setFuid(Long.parseLong(fuid));
                            } catch (Exception e) {
                                GeneralStatInfo.setFuid(0L);
                            }
                        } else {
                            GeneralStatInfo.setFuid(0L);
                        }

                    } else {
                        // A non-zero code is not a return: flow continues below, so the listener
                        // gets the real code, and a result that still carries an account also runs
                        // the logged-in steps.
                        oneTrackNumBean = new OneTrackNumBean.Builder().num(4012).build();
                        DataCollectFactory.getInstance().trackNum(oneTrackNumBean);

                        MiFloatManager.getInstance().onLoginFailed();
                    }
                    // For -116, miAccountInfo is null by construction and the listener instead
                    // receives whatever account MiCommplatform already holds.
                    if (result.getErrcode() != -116) {
                        // Logged-in steps: clear cached level/VIP info, copy Milink props if
                        // present, load the account in the background, notify SDKConnection and
                        // SDKAccountUtil, set IS_LOGGED_IN, then update the float window.
                        if (miAccountInfo != null) {
                            FloatDataManager.getInstance().setUserLevelAndVipInfo(null);
                            milinkAccountProps = mcp.getMilinkAccountProps();
                            if (milinkAccountProps != null) {
                                FloatDataManager.getInstance().setMilinkAccountProps(milinkAccountProps);
                            }
                            HyUtils.getExecutor().submit(new LoginAccountTask(this, miAccountInfo));
                            SDKConnection.getInstance().onLoggedIn();
                            SDKAccountUtil.onLoggedIn();
                            MiCommplatform.IS_LOGGED_IN = true;
                            MiFloatManager.getInstance().onLoginSuccess();
                        }
                        Logger.e(StringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 46) + result.getErrcode() + StringDecoder.decode(new byte[]{}, 72) + (result.getAccount() == null));
                        listener.finishLoginProcess(result.getErrcode(), result.getAccount());

                    } else {
                        Logger.e(StringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 36) + result.getErrcode() + StringDecoder.decode(new byte[]{}, 202) + (mcp.getMiAccountInfo() == null));
                        listener.finishLoginProcess(result.getErrcode(), mcp.getMiAccountInfo());

                    }
                } else {
                    mcp.sendToastMsg();

                    oneTrackNumBean = new OneTrackNumBean.Builder().num(4011).build();
                    DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                    listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().onLoginFailed();

                }
            }
        } catch (Exception ex) {
            // If the SDK service exists, the exception is reported as failure event 4013 with its
            // stack and -102. If it does not, the code waits and checks again.
            Logger.e(Logger.getStackTraceString(ex));
            MiCommplatform.getInstance().setTouch(false);
            if (MiCommplatform.isSdkServiceExist(activity)) {
                OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(4013).exStack(Logger.getStackTraceString(ex)).build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean);

                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
            } else {
                try {
                    // 等待窗口重新获得焦点后再检查服务（页面已关闭或线程被中断时不再等待）
                    while (true) {
                        // Polls every 500 ms and stops on focus, finishing, destruction or
                        // interrupt; while none of these happens the thread stays in this loop.
                        if (activity.hasWindowFocus() || activity.isFinishing() || activity.isDestroyed()) {
                            break;
                        }
                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // On interrupt the wait stops and the service check below runs at
                            // once.
                            break;
                        }
                    }
                    if (MiCommplatform.isSdkServiceExist(activity)) {
                        OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(2010).build();
                        DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                        // The service now exists, so a fresh login is started with the same
                        // arguments; this run reports nothing more itself.
                        SDKAccountUtil.login(activity, listener, loginType, extraData);

                    } else {
                        //登陆失败
                        OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(4014).build();
                        // The service is still absent, so the attempt ends with event 4014 and
                        // -102.
                        DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                        listener.finishLoginProcess(-102, null);
                        MiFloatManager.getInstance().onLoginFailed();
                    }
                } catch (Exception e1) {
                    // Anything thrown while waiting or retrying still ends the attempt with -102
                    // and a failed float state.
                    listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().onLoginFailed();
                    e1.printStackTrace();
                }
            }

        } finally {
            // Clears touch on every path that entered the try, including early returns and
            // exceptions.
            MiCommplatform.getInstance().setTouch(false);
        }
    }
}
