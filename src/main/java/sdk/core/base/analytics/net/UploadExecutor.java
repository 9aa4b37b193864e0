package sdk.core.base.analytics.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The analytics queue's worker: runs uploads one after another on a daemon thread, off the main thread.
 */
public class UploadExecutor {
    private static final UploadExecutor INSTANCE = new UploadExecutor();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "analytics-queue");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static UploadExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        worker.execute(task);
    }
}
