/*
 * Serves as the single callback for the connection to the game center service and drives what the
 * user sees about it. When the service connects, it pushes the anti and heartbeat switches to it,
 * choosing which calls to make by the service's version code. A timeout shows a cached blocking
 * dialog that a later timeout cancel hides; a connect failure builds a fresh blocking dialog.
 * setContext must run first, because the settings step reads appContext. Neither dialog appears
 * while MiAntiSDK.getActivity() is null.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import DataCache.TaskExecutor.TaskExecutor.Strings.Strings.StringDecoder2;
import DataCache.TaskExecutor.TaskExecutor.Strings.Strings.Placeholder;

public class SdkConnectionHandler implements SDKConnection.Callback {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single instance created eagerly; every getInstance caller shares the cached dialog and
     * context below.
     */
    private static final SdkConnectionHandler INSTANCE = new SdkConnectionHandler();

    /**
     * Timeout dialog, created on the first timeout and reused afterwards; dismissDialog acts only
     * on this one.
     */
    private AlertDialog alertDialog;
    /**
     * Holds the application context rather than the passed one, so this singleton does not keep an
     * Activity alive.
     */
    private Context appContext;

    private SdkConnectionHandler() {
    }

    public static SdkConnectionHandler getInstance() {
        return INSTANCE;
    }

    private void showTimeoutDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiCommplatform.getInstance().setTouch(false);
        if (alertDialog == null) {
            Logger.e(StringDecoder2.decode(new byte[]{}, 227));
            // With no current activity the method returns before building anything, leaving
            // alertDialog null so the next timeout tries again.
            if (MiAntiSDK.getActivity() == null)
                return;
            Activity activity = MiAntiSDK.getActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View view = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity, StringDecoder2.decode(new byte[]{}, 5)), null);
            Button cancel = view.findViewById(ResourceUtils.getViewId(activity, StringDecoder2.decode(new byte[]{}, 215)));
            Button ok = view.findViewById(ResourceUtils.getViewId(activity, Placeholder.decode(new byte[]{}, 12)));
            Button viewHelp = view.findViewById(ResourceUtils.getViewId(activity, StringDecoder2.decode(new byte[]{}, 230)));
            this.alertDialog = builder.create();
            // The content view is set only after show(), since an AlertDialog installs its own
            // default content when first shown and would replace this layout.
            alertDialog.show();
            alertDialog.getWindow().setContentView(view);
            alertDialog.getWindow().setGravity(Gravity.CENTER);
            // Neither back nor an outside touch closes the dialog, so only its buttons can end it.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);

            cancel.setOnClickListener(new TimeoutCancelClickListener(this, alertDialog));

            ok.setOnClickListener(new TimeoutOkClickListener(this, alertDialog));

            viewHelp.setOnClickListener(new HyPageClickListener(this, activity));
        } else if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    public void setContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 292, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        appContext = context.getApplicationContext();
    }

    public void applyAntiSettings(IGameCenterSDK service) {
        if(PatchProxy.proxy(new Object[]{service}, this, changeQuickRedirect, false, 297, new Class[]{IGameCenterSDK.class}, Void.TYPE).isSupported) {
            return;
        }
        if (service == null)
            return;
        try {
            Logger.e(StringDecoder2.decode(new byte[]{}, 147) + MiAntiConstants.antiEnabled);
            // A version code of zero or below counts as unknown; it is fetched through DeviceInfo
            // and kept in the static field for later calls.
            if (MiAppInfo.sServiceVerCode <= 0)
                MiAppInfo.sServiceVerCode = DeviceInfo.getGameCenterVersionCode(appContext);

            String packageName = appContext.getPackageName();
            // Newer services accept the anti and heartbeat switches directly
            if (MiAppInfo.sServiceVerCode > 6010100) {
                service.disableAnti(packageName, !MiAntiConstants.antiEnabled);
                // Example: with code 7000000 and the switch off, disableAnti gets true but the
                // heartbeat call and reportEnabled are left alone. At 7000500 or more, both are
                // disabled and local reporting is turned off too.
                if (MiAppInfo.sServiceVerCode >= 7000500) {
                    if (!MiAntiConstants.antiEnabled)
                        HeartBeatTimeReporter.reportEnabled = false;
                    service.disableHeartBeatReport(packageName, !MiAntiConstants.antiEnabled);
                }
            } else if (MiAntiConstants.antiEnabled) {
                // Services at 6010100 or below hear about the switch only when it is on; exactly
                // 6010100 takes this branch, not the one above.
                service.disableAnti(packageName, false);
                if (MiAppInfo.sServiceVerCode >= 7000500) {
                    service.disableHeartBeatReport(packageName, false);
                }
            } else {
                // With an older service and the switch off, nothing is sent and only local
                // heartbeat reporting stops.
                HeartBeatTimeReporter.reportEnabled = false;
            }
        } catch (RemoteException re) {
            // A RemoteException from any service call skips the remaining calls and is only
            // logged.
            Logger.e(StringDecoder2.decode(new byte[]{}, 198));
        }
    }

    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
    }

    public void showConnectFailedDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (MiAntiSDK.getActivity() == null) {
            return;
        }

        Activity activity = MiAntiSDK.getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Unlike the timeout dialog, this one is built anew on each call and not stored, so
        // dismissDialog cannot close it; its cancel listener receives the dialog instead.
        View dialogView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity, StringDecoder2.decode(new byte[]{}, 113)), null);
        Button cancelButton = dialogView.findViewById(ResourceUtils.getViewId(activity, Placeholder.decode(new byte[]{}, 253)));
        Button viewHelp = dialogView.findViewById(ResourceUtils.getViewId(activity, Placeholder.decode(new byte[]{}, 227)));
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        cancelButton.setOnClickListener(new ConnectFailedCancelClickListener(this, activity, dialog));
        // This help button uses HyHelpClickListener, while the timeout dialog uses
        // HyPageClickListener.
        viewHelp.setOnClickListener(new HyHelpClickListener(this, activity));
    }

    @Override
    public void connected(IGameCenterSDK service) {
        if (PatchProxy.proxy(new Object[]{service}, this, changeQuickRedirect, false, 293, new Class[]{IGameCenterSDK.class}, Void.TYPE).isSupported) {
            return;
        }
        applyAntiSettings(service);
    }

    @Override
    public void onTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showTimeoutDialog();
    }

    @Override
    public void onTimeoutCanceled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only hides the timeout dialog, which stays cached for a later timeout.
        dismissDialog();
    }

    @Override
    public void onConnectFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showConnectFailedDialog();
    }
}
