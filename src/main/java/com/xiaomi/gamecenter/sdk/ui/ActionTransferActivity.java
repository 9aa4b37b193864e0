package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The SDK's own screen for a key (the login screen). Its account server is not part of this build, so the screen
 * can only be left: leaving it answers {@link ActionTransferUtils#RESULT_CANCELED}.
 */
public class ActionTransferActivity extends Activity {
    private int request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = getIntent().getIntExtra(ActionTransferUtils.EXTRA_REQUEST, 0);
        TextView view = new TextView(this);
        view.setText(getIntent().getStringExtra(ActionTransferUtils.EXTRA_KEY));
        setContentView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActionTransferUtils.deliver(request, ActionTransferUtils.RESULT_CANCELED, null);
    }
}
