package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;

/**
 * Holds the game behind a crash notice: shows its title and text; the back key does not leave it.
 */
public class ForceInterceptActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkInitResult.CrashNotice notice =
                (SdkInitResult.CrashNotice) getIntent().getSerializableExtra(MiCommplatform.EXTRA_CRASH_NOTICE);
        TextView view = new TextView(this);
        if (notice != null) {
            view.setText(notice.getTitle() + "\n" + notice.getContent());
        }
        setContentView(view);
    }

    @Override
    public void onBackPressed() {
    }
}
