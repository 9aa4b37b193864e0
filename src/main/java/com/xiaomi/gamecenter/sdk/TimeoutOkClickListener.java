package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

/**
 * "OK" on the connect-timeout dialog: keeps waiting for the service.
 */
public class TimeoutOkClickListener implements View.OnClickListener {
    public final SdkConnectionHandler handler;
    public final AlertDialog dialog;

    public TimeoutOkClickListener(SdkConnectionHandler handler, AlertDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
