/*
 * Stand-in helper of the ad mediation SDK (no ad service is reached): the plain placeholder ad that every ad kind
 * shows, a view whose text is the placement id, with a close control; callbacks run on the main thread.
 */
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class PlaceholderAd {
    public static final int ERROR_NO_PLACEMENT = 40001;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlaceholderAd() {
    }

    /** Runs on the main thread after the current message, as an SDK callback would. */
    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long ms) {
        MAIN.postDelayed(r, ms);
    }

    public static void cancel(Runnable r) {
        MAIN.removeCallbacks(r);
    }

    /** The error an empty placement id fails with, or null when the id can load. */
    public static MMAdError check(String placementId) {
        return TextUtils.isEmpty(placementId) ? new MMAdError(ERROR_NO_PLACEMENT, "empty placement id") : null;
    }

    /** A placeholder ad: the placement id as text; the close control, when given, is tagged "close". */
    public static FrameLayout view(Context context, String placementId, View.OnClickListener click,
                                   View.OnClickListener close) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.rgb(0x22, 0x44, 0x66));
        TextView text = new TextView(context);
        text.setText(placementId);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(click);
        root.addView(text, new FrameLayout.LayoutParams(-1, -1));
        if (close != null) {
            TextView x = new TextView(context);
            x.setText("X");
            x.setTag("close");
            x.setTextColor(Color.YELLOW);
            x.setOnClickListener(close);
            root.addView(x, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        return root;
    }

    public static void remove(View v) {
        if (v != null && v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }
}
