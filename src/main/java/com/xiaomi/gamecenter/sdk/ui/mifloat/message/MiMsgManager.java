package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import java.lang.ref.WeakReference;

/**
 * Runs the game centre's message text as a marquee along the top of the game screen, and hands the messages and
 * the game screen in front to the registered {@link MiMsgListener}.
 */
public class MiMsgManager {
    private static final MiMsgManager INSTANCE = new MiMsgManager();

    private WeakReference<Activity> activity = new WeakReference<>(null);
    private TextView marquee;
    private MiMsgListener listener;

    public static MiMsgManager getInstance() {
        return INSTANCE;
    }

    public void registerListener(MiMsgListener listener) {
        this.listener = listener;
    }

    /** The game screen in front: the listener resumes on it. */
    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
        if (listener != null) {
            listener.onResume();
        }
    }

    /** A message of the game centre for the float ball. */
    public void onMessage(MiMsgEntity msg) {
        if (listener != null) {
            listener.onMessage(msg);
        }
    }

    public void showMarquee(String text) {
        Activity host = activity.get();
        if (host == null) {
            return;
        }
        ViewGroup content = host.findViewById(android.R.id.content);
        marquee = new TextView(host);
        marquee.setSingleLine(true);
        marquee.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        marquee.setMarqueeRepeatLimit(-1);
        marquee.setSelected(true);
        marquee.setText(text);
        content.addView(marquee, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        SDKMessageManager.getInstance().add(text);
    }

    public void stopMarquee() {
        ViewUtils.removeFromParent(marquee);
        marquee = null;
    }
}
