package app.ads.lifecycle.impl;

import java.util.LinkedHashSet;
import java.util.Set;

import app.core.security.crypto.asset.LogUtils;

/**
 * Keeps the ids of the ad requests whose ad failed after it was shown.
 */
public class RequestTracker {
    private static final RequestTracker INSTANCE = new RequestTracker();

    private final Set<Integer> failed = new LinkedHashSet<>();

    public static RequestTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void reportId(int requestId) {
        failed.add(requestId);
        LogUtils.logWarn(RequestTracker.class.getSimpleName(), String.valueOf(requestId));
    }
}
