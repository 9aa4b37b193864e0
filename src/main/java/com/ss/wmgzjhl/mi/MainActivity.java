package com.ss.wmgzjhl.mi;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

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
    }

    // part G (ads): the game screen is the AdContext that ad views (banner, splash) attach to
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
