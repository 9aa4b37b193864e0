/*
 * Listens for the app's activities coming to the foreground or going to the background, and for
 * app exit. When an activity comes forward, it is handed to the float window, message and
 * anti-addiction managers and recorded in MiCommplatform.foregroundActivity. It also re-shows the
 * crash popup when SdkInitTask has stored a status-1 notice in MiCommplatform.crashNotice. Going
 * to the background dismisses the connection dialog and hides the float window, and app exit
 * clears the managers. The three non-empty callbacks first yield to PatchProxy.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.jar.watcher.LifecycleWatcher;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;

import java.lang.ref.WeakReference;

import gamecenter.text.codec.GameStringDecoder;

/*
 * 类名: AppLifecycleListener
 * 类用途：用来监听应用的前后台变化
 */
public class AppLifecycleListener implements LifecycleWatcher {
    //region ====< 公开的变量 >====================================================================
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform platform;

    public AppLifecycleListener(MiCommplatform p) {
        this.platform = p;
    }



    //endregion ======================================================================================

    //region ====< 重写函数(eg:override) >===================================================================

    @Override
    public void onForegroundActivityName(String activityName) {

    }

    /**
     * Runs every time an activity reaches the foreground, so the crash popup can reappear on each
     * newly shown activity for as long as the stored notice has status 1.
     */
    @Override
    public void onForeground(Activity activity) {
        // If PatchProxy reports the call as supported, the method returns at once and none of the
        // steps below run.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 197, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Both managers are pointed at the visible activity before anything else, so their windows
        // attach to the screen the user is on.
        MiFloatManager.getInstance().setActivity(activity);
        MiMsgManager.getInstance().setActivity(activity);

        // 保存前台显示的Activity
        MiCommplatform.foregroundActivity = new WeakReference<>(activity);
        // The anti-addiction SDK gets the same activity here and gets null again in onAppExit.
        MiAntiSDK.setActivity(activity);
        // Only activities whose local class name differs from the decoded name get the popup. The
        // null check covers the time before SdkInitTask has stored any notice.
        if (!activity.getLocalClassName().equals(GameStringDecoder.decode(new byte[]{}, 100))) {
            if (MiCommplatform.crashNotice != null) {
                // Status 1 is the same value SdkInitTask requires before it stores the notice, so
                // a stored notice normally passes this check.
                if (MiCommplatform.crashNotice.getStatus() == 1) {
                    MiCommplatform.forceShowPopupWindow(activity, ForceInterceptActivity.class, MiCommplatform.crashNotice);
                }
            }
        }
    }

    @Override
    public void onBackgroundActivityName(String activityName) {

    }

    /**
     * Does no work with the activity argument itself; it only tears down UI that should not stay
     * visible while the app is in the background.
     */
    @Override
    public void onBackground(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 198, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        // The connection dialog is dismissed before SDKConnection is told about the background
        // state.
        SdkConnectionHandler.getInstance().dismissDialog();
        SDKConnection.getInstance().onBackground();

        //隐藏悬浮球
        MiFloatManager.getInstance().hideFloatWindow();

    }

    /**
     * Clears anti-addiction, message, float window and menu state when the app exits.
     */
    @Override
    public void onAppExit() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 199, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Passing null drops the anti-addiction SDK's reference to the last foreground activity.
        MiAntiSDK.setActivity(null);
        SDKMessageManager.getInstance().clear();
        MiFloatManager.getInstance().clear();
        com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuManager.getInstance().clear();
    }


    //endregion =======================================================================================
}
