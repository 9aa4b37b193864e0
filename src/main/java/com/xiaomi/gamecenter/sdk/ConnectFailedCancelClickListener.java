package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * "Cancel" on the connect-failed dialog.
 */
public class ConnectFailedCancelClickListener implements View.OnClickListener {
    public final SdkConnectionHandler handler;
    public final Activity activity;
    public final AlertDialog dialog;

    public ConnectFailedCancelClickListener(SdkConnectionHandler handler, Activity activity, AlertDialog dialog) {
        this.handler = handler;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
