package ad.core.security.base.config;

import android.content.Context;
import android.content.res.Configuration;

import ads.manager.AppContextHolder;

/**
 * The ads' screen settings: which way the game is held.
 */
public class OrientationConfig {
    private static final OrientationConfig INSTANCE = new OrientationConfig();

    public static OrientationConfig getInstance() {
        return INSTANCE;
    }

    /** 0 when the game runs in landscape, 1 in portrait. */
    public int getOrientation() {
        Context context = AppContextHolder.getInstance().getCurrentActivity();
        if (context == null) {
            context = AppContextHolder.getInstance().getContext();
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
    }
}
