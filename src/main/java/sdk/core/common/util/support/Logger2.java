package sdk.core.common.util.support;

import android.util.Log;

/**
 * Log helper of the analytics queue, over android.util.Log: layoutCache logs at debug level, application at error
 * level.
 */
public final class Logger2 {

    private Logger2() {
    }

    public static void layoutCache(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void application(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
