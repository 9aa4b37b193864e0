/*
 * A singleton that loads a KeyProvider from the application once, when it is constructed, and
 * passes lookups on to it.
 */
package app.settings.config;

import app.core.sdk.base.asset.KeyProvider;
import app.util.singleton.Singleton;
import ads.manager.AppContextHolder;

public class ConfigManager extends Singleton {

    public KeyProvider config = null;

    public ConfigManager() {
        config = KeyProvider.load(AppContextHolder.getInstance().getApplication());
    }

    public static ConfigManager sharedInstance() {
        return (ConfigManager)getInstance(ConfigManager.class);
    }

    public String getString(final String key) {
        // Every getter returns "" when loading gave null, even getStringOrDefault, which then
        // ignores def.
        return (config == null) ? "" : config.get(key);
    }

    public String getBoolean(final String key,boolean def) {
        return (config == null) ? "" : config.getBoolean(key,def);
    }

    public String getStringOrDefault(final String key,final String def) {
        return (config == null) ? "" : config.getOrDefault(key,def);
    }
}
