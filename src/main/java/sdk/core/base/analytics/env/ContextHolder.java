package sdk.core.base.analytics.env;

import android.content.Context;

import ads.manager.AppContextHolder;

/**
 * The application context of the analytics queue.
 */
public class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();

    public Context context;

    public static ContextHolder getInstance() {
        if (INSTANCE.context == null) {
            INSTANCE.context = AppContextHolder.getInstance().getContext();
        }
        return INSTANCE;
    }
}
