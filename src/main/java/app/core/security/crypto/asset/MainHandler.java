/*
 * Static entry points that post Runnables to a single Handler from SharedHandler.createHandler().
 * Because the nested holder class is initialized on first use, the Handler is created lazily and
 * then reused for every later call.
 */
package app.core.security.crypto.asset;

import android.os.Handler;

import app.core.security.crypto.SharedHandler;

/**
 * 共享 Handler 的投递封装
 */
public class MainHandler {

    public static class HandlerHolder {
        public static final Handler handler = SharedHandler.createHandler();

        public static Handler getHandler() {
            return handler;
        }
    }

    public static void post(Runnable runnable) {
        HandlerHolder.getHandler().post(runnable);
    }

    public static Handler getHandler() {
        return HandlerHolder.getHandler();
    }

    public static void postDelayed(Runnable runnable, long delay) {
        HandlerHolder.getHandler().postDelayed(runnable, delay);
    }
}
