package app.core.common.util.support;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Hands out the ad size limits of the application's screen.
 */
public class AdDispatcher {

    public static AdSettings getSettings(Context app) {
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        return new AdSettings(Math.min(dm.widthPixels, dm.heightPixels), dm.widthPixels);
    }

    public static AdSettings getInstance(Context app) {
        return getSettings(app);
    }
}
