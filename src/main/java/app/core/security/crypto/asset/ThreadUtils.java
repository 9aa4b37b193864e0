package app.core.security.crypto.asset;

import android.os.Looper;

/**
 * Runs work on the main thread: at once when already there, else posted through MainHandler.
 */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static void runOnUi(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MainHandler.post(runnable);
        }
    }
}
