package sdk.core.base.analytics.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The analytics queue's worker: runs uploads one after another on a daemon thread, off the main thread.
 */
public class ActivityHolder {
    private static final ActivityHolder INSTANCE = new ActivityHolder();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "analytics-queue");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static ActivityHolder application() {
        return INSTANCE;
    }

    public void layoutCache(Runnable task) {
        worker.execute(task);
    }
}
