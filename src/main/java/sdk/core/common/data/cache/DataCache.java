package sdk.core.common.data.cache;

import app.core.security.crypto.asset.PrefStore;
import sdk.core.base.analytics.net.UploadExecutor;

/**
 * Keeps the certificate and token that the upload server hands out, in PrefStore.
 */
public class DataCache {
    private static final String KEY_CERT = "data_cache.cert";
    private static final String KEY_TOKEN = "data_cache.token";
    private static final String KEY_MODE = "data_cache.mode";
    private static final DataCache INSTANCE = new DataCache();

    public static DataCache getInstance() {
        return INSTANCE;
    }

    /** Stores the pair on the analytics queue's worker. */
    public void postAsync(final String cert, final String token, final int mode) {
        UploadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PrefStore.putString(KEY_CERT, cert);
                PrefStore.putString(KEY_TOKEN, token);
                PrefStore.putInt(KEY_MODE, mode);
            }
        });
    }

    public String getToken() {
        return PrefStore.getString(KEY_TOKEN, "");
    }
}
