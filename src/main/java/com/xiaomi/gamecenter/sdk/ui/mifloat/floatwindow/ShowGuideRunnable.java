/*
 * Shows a guide overlay on the manager's layout. The guide layout is inflated only when the
 * manager holds none, and then kept on the manager. A full-screen view is added beneath the guide
 * and takes touches. The checkbox and the close and confirm buttons get listener objects that
 * receive this runnable. A frame animation starts in an image view, and pending handler messages
 * 1000 and 1012 are cancelled.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.LayoutAdjuster;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import DataCache.TaskExecutor.TaskExecutor.Placeholder.Placeholder.ByteDecoder;
import DataCache.TaskExecutor.TaskExecutor.Placeholder.Placeholder.StringDecoder;

public class ShowGuideRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public ShowGuideRunnable(MiFloatManager miFloatManager) {
        this.manager = miFloatManager;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1243, new Class[0], Void.TYPE).isSupported) {
            // The inflated overlay is stored on the manager, so later runs reuse it. Inflating
            // with a null root leaves it without layout params until it is added.
            if (MiFloatManager.getOverlayView(this.manager) == null) {
                MiFloatManager.setOverlayView(this.manager, LayoutInflater.from(MiFloatManager.getContext(this.manager)).inflate(ResourceUtils.getLayoutId(MiFloatManager.getContext(this.manager), ByteDecoder.decode(new byte[0], 134)), null));
            }
            // The adjustment runs on every show, including when the cached overlay is reused.
            LayoutAdjuster.adjust(MiFloatManager.getOverlayView(this.manager));
            // A new backing view is created on each run and added before the overlay, so it sits
            // under the overlay; its MATCH_PARENT params make it fill the layout.
            View view = new View(MiFloatManager.getContext(this.manager));
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setBackgroundResource(ResourceUtils.getColorId(MiFloatManager.getContext(this.manager), ByteDecoder.decode(new byte[0], 198)));
            view.setOnTouchListener(new OverlayTouchListener(this));
            MiFloatManager.getLayout(this.manager).addView(view);
            // The cached overlay may still be attached from an earlier run, and addView would
            // throw if it still had a parent.
            ViewUtils.removeFromParent(MiFloatManager.getOverlayView(this.manager));
            MiFloatManager.getLayout(this.manager).addView(MiFloatManager.getOverlayView(this.manager));
            CheckBox checkBox = MiFloatManager.getOverlayView(this.manager).findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(this.manager), ByteDecoder.decode(new byte[0], 18)));
            // The checkbox is reset to unchecked on every show, so an earlier choice is not
            // carried over.
            checkBox.setChecked(false);
            checkBox.setOnClickListener(new OverlayCheckListener(this));
            // The close listener receives the backing view created in this run. The confirm
            // listener below receives that view and the checkbox.
            MiFloatManager.getOverlayView(this.manager).findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(this.manager), ByteDecoder.decode(new byte[0], 74))).setOnClickListener(new OverlayCloseListener(this, view));
            MiFloatManager.getOverlayView(this.manager).findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(this.manager), StringDecoder.decode(new byte[0], 20))).setOnClickListener(new OverlayConfirmListener(this, view, checkBox));
            ImageView imageView = MiFloatManager.getOverlayView(this.manager).findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(this.manager), StringDecoder.decode(new byte[0], 156)));
            imageView.setImageResource(ResourceUtils.getDrawableId(MiFloatManager.getContext(this.manager), StringDecoder.decode(new byte[0], 34)));
            ((AnimationDrawable) imageView.getDrawable()).start();
            // Both messages are cleared only after the overlay and its listeners are in place.
            MiFloatManager.getHandler(this.manager).removeMessages(1000);
            MiFloatManager.getHandler(this.manager).removeMessages(1012);
        }
    }
}
