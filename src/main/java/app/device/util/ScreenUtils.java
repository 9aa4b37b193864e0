/*
 * Returns the activity's display width or height in pixels from its resource display metrics, or 0
 * when the activity is null.
 */
package app.device.util;

import android.app.Activity;

public class ScreenUtils {

    public static int getScreenWidth(Activity ctx) {
        if (ctx == null)
        {
            return 0;
        }
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity ctx) {
        if (ctx == null)
        {
            return 0;
        }
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }
}
