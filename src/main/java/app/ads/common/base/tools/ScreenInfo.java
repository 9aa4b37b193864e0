package app.ads.common.base.tools;

import android.content.Context;

/**
 * Facts of the device's screen.
 */
public class ScreenInfo {

    /** The status bar's height in pixels, or 0 when the system names none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
