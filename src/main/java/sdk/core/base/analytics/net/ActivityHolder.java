package sdk.core.base.analytics.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The analytics queue's worker: runs uploads one after another, off the main thread.
 */
public class ActivityHolder {
    private static final ActivityHolder INSTANCE = new ActivityHolder();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static ActivityHolder application() {
        return INSTANCE;
    }

    public void layoutCache(Runnable task) {
        worker.execute(task);
    }
}
