package app.core.security.crypto.asset;

import android.app.Application;

import app.core.sdk.base.asset.KeyProvider;

/**
 * App keys of the outside SDKs, read from the project's config.
 */
public class AppKeyProvider {

    public static String getAppKey(Application application, String key) {
        KeyProvider config = KeyProvider.load(application);
        return config == null ? "" : config.get(key);
    }
}
