/*
 * Runs SDK initialization: it builds a MiAppEntry from the app info, executes ReqSdkInit, and
 * branches on the response code. On 200 it applies the result, updates float data, starts hy-game
 * init when that applies, and stores any status-1 crash notice in MiCommplatform.crashNotice. It
 * shows that notice at once if a foreground activity is still alive, and AppLifecycleListener
 * shows it again on later activities. Code 1549 posts InitFailToastTask to
 * MiCommplatform.MainHandler, and any exception is logged.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.ReqSdkInit;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatDataManager;
import com.xiaomi.gamecenter.sdk.utils.AsyncInitUtils;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;

import org.json.JSONObject;

import gamecenter.text.codec.GameByteDecoder;
import gamecenter.text.codec.GameStringDecoder;

/*
 * 类名： SdkInitTask.java
 * 包名： com.xiaomi.gamecenter.sdk
 * 类用途: 客户端初始化任务
 */
public class SdkInitTask implements Runnable {
    //region ====< 公开的变量 >====================================================================

    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform platform;
    public final MiAppInfo appInfo;
    public final Context context;
    //endregion ======================================================================================


    //region ====< 构造函数 >==============================================================

    public SdkInitTask(MiCommplatform p, MiAppInfo info, Context ctx) {
        this.platform = p;
        this.appInfo = info;
        this.context = ctx;
    }


    //endregion ==============================================================================

    //region ====< 重写函数(eg:override) >=====================================================

    @Override
    public void run() {

        // If PatchProxy reports the call as supported, no init request is sent.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 189, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        try {
            MiAppEntry appEntry = new MiAppEntry(appInfo);
            ReqSdkInit reqSdkInit = new ReqSdkInit(context, appEntry);
            // execute() is called on this thread and its JSONObject is used right away. A null
            // result would throw at toString() below and end up in the catch.
            JSONObject sdkInitRsp = reqSdkInit.execute();
            SdkInitResult sdkInitRspInfo = new SdkInitResult(sdkInitRsp);
            Logger.d(MiCommplatform.TAG, GameByteDecoder.decode(new byte[]{}, 50) + sdkInitRsp.toString());
            // Response codes other than 200 and 1549 leave no effect beyond the debug log above.
            if (sdkInitRspInfo.getCode() == 200) {
                AsyncInitUtils.applyInitResult(sdkInitRsp, appInfo);
                // optString yields an empty string when the key is absent, so update always
                // receives a non-null string.
                FloatDataManager.getInstance().update(sdkInitRsp.optString(GameStringDecoder.decode(new byte[]{}, 180)));
                if (HyUtils.isHyGame(MiCommplatform.sApplication)) {
                    // 快游戏初始化任务
                    platform.initHyGame();
                }
                //判断崩溃强弹时机
                SdkInitResult.CrashNotice notice = sdkInitRspInfo.getCrashNotice();
                // Only a notice with status 1 is stored and shown; any other status leaves
                // MiCommplatform.crashNotice as it was.
                if (notice != null) {
                    if(notice.getStatus() == 1){
                        Logger.i(GameStringDecoder.decode(new byte[]{}, 58));
                        // The notice is stored before the popup is attempted, so
                        // AppLifecycleListener.onForeground can still show it if no activity is
                        // alive right now.
                        MiCommplatform.crashNotice = notice;
                        // Records a count event of 4160 each time a status-1 crash notice arrives.
                        OneTrackNumBean numBean = new OneTrackNumBean.Builder().num(4160).build();
                        DataCollectFactory.getInstance().trackNum(numBean);
                        Logger.i(GameByteDecoder.decode(new byte[]{}, 94) + MiCommplatform.foregroundActivity);
                        // foregroundActivity is a WeakReference set in
                        // AppLifecycleListener.onForeground. It may be null before any activity
                        // came forward, or cleared after the activity was collected.
                        if (MiCommplatform.foregroundActivity != null && MiCommplatform.foregroundActivity.get() != null) {
                            MiCommplatform.forceShowPopupWindow(MiCommplatform.foregroundActivity.get(), ForceInterceptActivity.class, notice);
                        }
                    }
                }

                Logger.e(GameStringDecoder.decode(new byte[]{}, 26));


            } else if (sdkInitRspInfo.getCode() == 1549) {
                // 在主线程弹出提示
                if (MiCommplatform.MainHandler != null) {
                    // The toast task gets this SdkInitTask so it can use its context. If
                    // MainHandler is null, no toast is shown.
                    MiCommplatform.MainHandler.post(new InitFailToastTask(SdkInitTask.this));
                }

            }
        } catch (Exception e) {
            // Network, JSON or null errors from any step above end the task here with only an
            // error log, and crashNotice is left as it was.
            Logger.e(MiCommplatform.TAG, GameStringDecoder.decode(new byte[]{}, 86) + Logger.getStackTraceString(e));
        }
    }
    //endregion =====================================================================================

}
