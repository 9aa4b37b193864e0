package com.ss.wmgzjhl.mi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import sdk.core.common.base.dialog.DialogHolder;
import sdk.core.common.base.dialog.approve.ApproveDialog;
import sdk.core.pay.api.GameSdk;

/**
 * The launcher screen. It stands for the game's own view: the SDK's views (banner, float ball) attach to it.
 */
public class MainActivity extends Activity implements app.ads.lifecycle.impl.AdContext {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(R.id.game_root);
        TextView title = new TextView(this);
        title.setText(R.string.app_name);
        root.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        // the common approval dialog that GameSdk.showApproveCommonDialog() shows on this screen
        DialogHolder.approveDialog = new ApproveDialog(this);
        // A first start asks for consent (AgreementDialogActivity); the game goes on when it is given
        app.ui.AgreementFlow.getInstance(this).show(this, new app.ui.AgreementFlow.Listener() {
            @Override
            public void onAgreed() {
            }

            @Override
            public void onRefused() {
                finish();
            }
        });
    }

    // The pay facade follows this screen's lifecycle
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        GameSdk.getInstance().activityOnCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameSdk.getInstance().activityOnStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameSdk.getInstance().activityOnResume(this);
    }

    @Override
    protected void onPause() {
        GameSdk.getInstance().activityOnPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        GameSdk.getInstance().activityOnDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameSdk.getInstance().activityOnActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameSdk.getInstance().activityOnNewIntent(intent);
    }

    // The game screen is the AdContext that ad views (banner, splash) attach to
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void addADView(android.view.View view, String key) {
        FrameLayout root = findViewById(R.id.game_root);
        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
        root.addView(view, lp != null ? lp : new FrameLayout.LayoutParams(-1, -1));
    }
}
