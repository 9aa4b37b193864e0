package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

import com.xiaomi.gamecenter.sdk.thread.AppExecutors;

/**
 * "Cancel" on the connect-timeout dialog: gives the connection up.
 */
public class TimeoutCancelClickListener implements View.OnClickListener {
    public final SdkConnectionHandler handler;
    public final AlertDialog dialog;

    public TimeoutCancelClickListener(SdkConnectionHandler handler, AlertDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AppExecutors.getInstance().getWorkExecutor().execute(new ServiceDisconnectTask(MiCommplatform.getInstance()));
    }
}
