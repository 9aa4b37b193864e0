package app.core.security.crypto.asset;

import android.util.Log;

/**
 * Log wrapper of the SDK layers, over android.util.Log.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
