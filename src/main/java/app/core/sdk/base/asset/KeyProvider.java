package app.core.sdk.base.asset;

import android.app.Application;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the project's config asset: plain "key=value" lines, keyed by the tokens that the code's decoders answer.
 */
public class KeyProvider {
    public static final String ASSET = "config.properties";

    private final Properties values;

    private KeyProvider(Properties values) {
        this.values = values;
    }

    /** The config of the application's assets; null when there is no application or no asset. */
    public static KeyProvider load(Application application) {
        if (application == null) {
            return null;
        }
        try (InputStream in = application.getAssets().open(ASSET)) {
            Properties values = new Properties();
            values.load(in);
            return new KeyProvider(values);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String get(String key) {
        return values.getProperty(key, "");
    }

    public String getBoolean(String key, boolean def) {
        return values.getProperty(key, String.valueOf(def));
    }

    public String getOrDefault(String key, String def) {
        return values.getProperty(key, def);
    }
}
