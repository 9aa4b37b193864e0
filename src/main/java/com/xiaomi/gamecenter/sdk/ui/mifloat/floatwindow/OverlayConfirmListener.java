package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

/**
 * Closes the guide overlay; when its box is ticked, the guide is not shown again.
 */
public class OverlayConfirmListener implements View.OnClickListener {
    public final ShowGuideRunnable runnable;
    public final View dimView;
    public final CheckBox checkBox;

    public OverlayConfirmListener(ShowGuideRunnable runnable, View dimView, CheckBox checkBox) {
        this.runnable = runnable;
        this.dimView = dimView;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        if (checkBox.isChecked()) {
            FloatSettings.setGuideShown(MiFloatManager.getContext(runnable.manager));
        }
        ViewUtils.removeFromParent(dimView);
        ViewUtils.removeFromParent(MiFloatManager.getOverlayView(runnable.manager));
    }
}
