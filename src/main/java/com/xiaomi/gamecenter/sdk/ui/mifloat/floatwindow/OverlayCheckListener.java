package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.log.Logger;

/**
 * The guide's "do not show again" box: logs its state, which the confirm button reads.
 */
public class OverlayCheckListener implements View.OnClickListener {
    public final ShowGuideRunnable runnable;

    public OverlayCheckListener(ShowGuideRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        Logger.d(MiFloatManager.getLogTag(), "guide check " + ((CheckBox) v).isChecked());
    }
}
