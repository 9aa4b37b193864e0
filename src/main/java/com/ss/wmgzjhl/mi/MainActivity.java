package com.ss.wmgzjhl.mi;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The launcher screen. It stands for the game's own view: the SDK's views (banner, float ball) attach to it.
 */
public class MainActivity extends Activity {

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
        // Part F: a first start asks for consent (AgreementDialogActivity); the game goes on when it is given
        app.ui.StringDecoder2.managerA(this).show(this, new app.ui.StringDecoder2.Listener() {
            @Override
            public void application() {
            }

            @Override
            public void layoutCache() {
                finish();
            }
        });
    }
}
