/*
 * Provides a lazily created singleton that supplies two host strings from a remote configuration,
 * cached in memory and in encrypted settings storage. getHosts reads them through getConfig, which
 * tries the in-memory copy first, then the stored copy via loadCachedConfig, and only then the
 * network via fetchConfig. fetchConfig sends a freshly generated key, encrypted with a built-in
 * public key, and uses that key to decrypt the returned host data. A successful fetch updates the
 * shared cachedConfig and persists an encrypted copy along with the current time.
 */
package com.xiaomi.onetrack.codec;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.network.HttpUtil;
import com.xiaomi.onetrack.util.AppConfig;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SettingsStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import DataCache.strings.strings.TaskExecutor.TaskExecutor.StringDecoder;
import DataCache.strings.strings.TaskExecutor.TaskExecutor.ByteDecoder;

/**
 * 加密动态配置管理
 */
public class ConfigManager {
    public final static JSONObject EMPTY_CONFIG = new JSONObject();

    private static final String KEY_CONFIG_VERSION = ByteDecoder.decode(new byte[]{}, 36);
    private static final String KEY_HOST = StringDecoder.decode(new byte[]{}, 235);
    private static final String KEY_DEVICE_ID = StringDecoder.decode(new byte[]{}, 93);
    private static final String KEY_TIMESTAMP = StringDecoder.decode(new byte[]{}, 249);

    private Context context;
    /**
     * Null until a stored or fetched config is obtained; written by getConfig and fetchConfig and
     * read on every getHosts call.
     */
    private JSONObject cachedConfig = null;
    /**
     * The same array instance is refilled and returned on each getHosts call, so callers share it
     * and see later overwrites.
     */
    private String[] resolvedHosts = new String[2];

    private ConfigManager() {
        context = AppContext.getContext();
    }

    /**
     * The holder class is initialised on first use only, so the instance is built lazily and once,
     * with class loading guarding concurrent first calls.
     */
    public static ConfigManager getInstance() {
        return ConfigManager.Holder.getInstance();
    }

    /**
     * Synchronized so that the fill of resolvedHosts and any fetch it triggers run for one caller
     * at a time.
     */
    public synchronized String[] getHosts() {
        JSONObject config = getConfig();
        // A null config leaves both slots as empty strings, and optString yields an empty string
        // when a key is missing, so slots are never null.
        resolvedHosts[0] = config != null ? config.optString(StringDecoder.decode(new byte[]{}, 112)) : "";
        resolvedHosts[1] = config != null ? config.optString(StringDecoder.decode(new byte[]{}, 54)) : "";

        logHosts();
        return resolvedHosts;
    }

    private void logHosts() {
        if (Logger2.DEBUG) {
            // Both slots must be non-empty for the second message, so a single missing host
            // selects the first.
            if (TextUtils.isEmpty(resolvedHosts[0]) || TextUtils.isEmpty(resolvedHosts[1])) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 211),
                        StringDecoder.decode(new byte[]{}, 65));
            } else {
                Logger2.debug(ByteDecoder.decode(new byte[]{}, 30),
                        StringDecoder.decode(new byte[]{}, 59));
            }
        }
    }

    private JSONObject getConfig() {
        JSONObject result = cachedConfig;
        // The stored copy is promoted into memory only when it decrypts and parses, so a bad
        // stored value is retried on the next call.
        if (result == null) {
            result = loadCachedConfig();
            if (result != null) {
                cachedConfig = result;
            }
        }
        // fetchConfig sets cachedConfig itself on success and may return a previously cached value
        // or null when the fetch fails.
        return result == null ? fetchConfig() : result;
    }

    /**
     * Returns null when nothing is stored, or when decryption or JSON parsing throws, since the
     * exception is only printed.
     */
    private JSONObject loadCachedConfig() {
        JSONObject config = null;
        try {
            String cache = SettingsStore.getConfigString();
            if (!TextUtils.isEmpty(cache)) {
                String data = KeyStoreCipher.decryptWithKeyStore(context, cache);
                config = new JSONObject(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * 动态更新
     */
    public JSONObject fetchConfig() {
        try {
            // When the device reports this feature the shared empty object is returned with no
            // request and nothing cached, so getHosts then yields two empty strings.
            if (DeviceInfoUtil.hasFeature(StringDecoder.decode(new byte[]{}, 231))) {
                return EMPTY_CONFIG;
            }

            // The generated key stays local and is needed later to decrypt the host data; only its
            // public-key-encrypted, Base64 form is sent as a request parameter.
            byte[] aesKey = CipherUtils.generateKey();
            byte[] encryptedKey = RsaUtils.encryptWithDefaultKey(aesKey);
            String keyStr = Base64Util.encode(encryptedKey);
            Map<String, String> params = new HashMap<>();
            params.put(ByteDecoder.decode(new byte[]{}, 164), keyStr);
            String resultStr = HttpUtil.getSigned2(AppConfig.getInstance().getUrl(),
                    params, true);
            if (!TextUtils.isEmpty(resultStr)) {
                JSONObject obj = new JSONObject(resultStr);
                int code = obj.optInt(StringDecoder.decode(new byte[]{}, 205));
                JSONObject resultObj = obj.optJSONObject(StringDecoder.decode(new byte[]{}, 180));
                // A response counts only when its code is 0 and its result object is present;
                // anything else leaves cachedConfig as it was.
                if (code == 0 && resultObj != null) {
                    String hostStr = resultObj.optString(ByteDecoder.decode(new byte[]{}, 238));
                    String idStr = resultObj.optString(StringDecoder.decode(new byte[]{}, 121));
                    if (!TextUtils.isEmpty(hostStr) && !TextUtils.isEmpty(idStr)) {
                        // The host value is Base64-decoded, decrypted with the key generated for
                        // this request, then re-encoded to Base64 so it can be stored as a JSON
                        // string.
                        byte[] data = CipherUtils.decryptBytes(Base64Util.decode(hostStr), aesKey);
                        hostStr = Base64Util.encode(data);
                        JSONObject configObj = new JSONObject();
                        configObj.put(StringDecoder.decode(new byte[]{}, 218), hostStr);
                        configObj.put(ByteDecoder.decode(new byte[]{}, 238), idStr);
                        // Assigned before persisting, so the new config is used in memory even if
                        // the encrypted write below throws.
                        cachedConfig = configObj;
                        // cache data
                        String encodedConfig = KeyStoreCipher.encryptWithKeyStore(context,
                                configObj.toString());
                        SettingsStore.setConfigString(encodedConfig);
                        SettingsStore.setTimestamp(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(ByteDecoder.decode(new byte[]{}, 108),
                    StringDecoder.decode(new byte[]{}, 65) + e.toString());
        }
        // Returns whatever is cached after the attempt, which may be the new config, an earlier
        // one, or null.
        return cachedConfig;
    }

    private static final class Holder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        public static ConfigManager getInstance() {
            return Holder.INSTANCE;
        }
    }
}
