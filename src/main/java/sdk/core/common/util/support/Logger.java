package sdk.core.common.util.support;

import android.util.Log;

/**
 * Log helper of the analytics queue, over android.util.Log: d logs at debug level, e at error level.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
