package sdk.core.base.analytics.env;

import android.content.Context;

import ads.manager.AppContextHolder;

/**
 * The application context of the analytics queue.
 */
public class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();

    public Context layoutCache;

    public static ContextHolder application() {
        if (INSTANCE.layoutCache == null) {
            INSTANCE.layoutCache = AppContextHolder.getInstance().getContext();
        }
        return INSTANCE;
    }
}
