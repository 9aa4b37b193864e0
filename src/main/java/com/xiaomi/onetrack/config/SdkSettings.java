/*
 * Fetches, stores and exposes a remote configuration that maps event ids to intervals. init hands
 * ConfigInitTask to TaskExecutor, while refreshIfExpired and report call requestConfig.
 * requestConfig sends device and app parameters through HttpUtil.getSigned2 and passes the reply
 * to parseConfig. parseConfig applies the embedded settings to AppConfig, saves the config JSON
 * and version in SettingsStore, clears the in-memory map and sets a new expiry. getConfigMap
 * rebuilds the map lazily from the saved JSON and falls back to fixed defaults when nothing valid
 * is found.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.network.HttpUtil;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.AppConfig;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SettingsStore;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;
import obfuscation.runtime.strings.codec.decoder.ByteDecoder;

public class SdkSettings {
    /**
     * Two days in milliseconds (172,800,000); a stored expiry further ahead than this counts as
     * expired.
     */
    private static final long CONFIG_TTL_MS = 2 * 24 * 60 * 60 * 1000L;
    /**
     * Event id to interval, filled lazily by getConfigMap and cleared by parseConfig when a new
     * config arrives.
     */
    private static ConcurrentHashMap<Integer, Integer> configCache = new ConcurrentHashMap<>();
    private static final String KEY_CONFIG_TAG = ByteDecoder.decode(new byte[]{}, 177);
    public static final String CONFIG_URL = ByteDecoder.decode(new byte[]{}, 197);
    private static final String KEY_SETTINGS = StringDecoder.decode(new byte[]{}, 86);
    private static final String TAG_REPORT = ByteDecoder.decode(new byte[]{}, 35);
    private static final String TAG_ERROR = ByteDecoder.decode(new byte[]{}, 212);

    public static void init() {
        TaskExecutor.execute(new ConfigInitTask());
    }

    public static void refreshIfExpired() {
        boolean result = SdkSettings.isConfigExpired();
        if (result) {
            requestConfig();
        } else {
            Logger2.info(ByteDecoder.decode(new byte[]{}, 27), ByteDecoder.decode(new byte[]{}, 153));
        }
    }

    public static Map<Integer, Integer> getConfigMap() {
        try {
            // Returns the shared cached map itself, so callers holding it see a later clear.
            if (!configCache.isEmpty()) return configCache;
            String configField = SettingsStore.getConfigJson();
            if (!TextUtils.isEmpty(configField)) {
                JSONObject configJson = new JSONObject(configField);
                // If the array key is missing, optJSONArray returns null and length() throws; the
                // catch below logs this and the defaults are returned.
                JSONArray configArray = configJson.optJSONArray(ByteDecoder.decode(new byte[]{}, 177));
                for (int i = 0; i < configArray.length(); i++) {
                    JSONObject jsonObject = configArray.getJSONObject(i);
                    int eventId = jsonObject.optInt(ByteDecoder.decode(new byte[]{}, 172));
                    int every = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 81));
                    // Entries with a missing or non-positive id or interval are dropped, since
                    // optInt yields 0 for a missing field.
                    if (eventId > 0 && every > 0) {
                        configCache.put(eventId, every);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.info(StringDecoder.decode(new byte[]{}, 18), ByteDecoder.decode(new byte[]{}, 14) + e.toString());
        }
        // The default map is built fresh on each call and never stored, so until valid entries
        // exist every call reparses the saved JSON.
        if (configCache.isEmpty()) return defaultConfig();
        return configCache;
    }

    public static void report() {
        SdkSettings.requestConfig();
    }

    private static boolean isConfigExpired() {
        // Being offline counts as not expired, so no request is attempted without a network.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.warn(ByteDecoder.decode(new byte[]{}, 65), ByteDecoder.decode(new byte[]{}, 140));
            return false;
        }

        String configField = SettingsStore.getConfigJson();
        if (TextUtils.isEmpty(configField)) {
            return true;
        }

        long configExpired = SettingsStore.getConfigExpiry();
        // Expired when the stored time has passed, or when it lies more than two days ahead, for
        // example after the device clock moved backwards; parseConfig never sets it that far
        // ahead.
        return configExpired < System.currentTimeMillis() || configExpired - System.currentTimeMillis() > CONFIG_TTL_MS;
    }

    private static void requestConfig() {
        // When DeviceInfoUtil.isSkipped returns true, nothing is sent and the stored config and
        // expiry stay unchanged.
        boolean isSkip = DeviceInfoUtil.isSkipped(ByteDecoder.decode(new byte[]{}, 242));
        if (isSkip) {
            return;
        }
        // Carries OAID, OS version, brand, a MIUI flag, channel, serial number, model and ROM
        // type, plus two fixed values.
        Map<String, String> map = new HashMap<>();
        try {
            Context context = AppContext.getContext();
            map.put(ByteDecoder.decode(new byte[]{}, 43), OaidManager.getInstance().getOaid(context));
            map.put(StringDecoder.decode(new byte[]{}, 181), DeviceInfoUtil.getOsVersion());
            map.put(StringDecoder.decode(new byte[]{}, 66), DeviceInfoUtil.getBrand());
            map.put(StringDecoder.decode(new byte[]{}, 59), DeviceInfoUtil.isMiui() ? StringDecoder.decode(new byte[]{}, 105) : StringDecoder.decode(new byte[]{}, 17));
            map.put(StringDecoder.decode(new byte[]{}, 117), ByteDecoder.decode(new byte[]{}, 178));
            map.put(ByteDecoder.decode(new byte[]{}, 72), AppContext.getChannel());
            map.put(ByteDecoder.decode(new byte[]{}, 29), DeviceInfoUtil.getSerialNumber());
            map.put(StringDecoder.decode(new byte[]{}, 255), DeviceUtil.getModel());
            map.put(ByteDecoder.decode(new byte[]{}, 67), DeviceInfoUtil.getRomType());
            map.put(ByteDecoder.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 194));
            String uploadUrl = AppConfig.getInstance().getUrl();
            String response = HttpUtil.getSigned2(uploadUrl, map, true);
            Logger2.info(ByteDecoder.decode(new byte[]{}, 129), ByteDecoder.decode(new byte[]{}, 201) + uploadUrl + StringDecoder.decode(new byte[]{}, 113) + response);
            parseConfig(response);
        } catch (IOException e) {
            // Only IOException is caught; the expiry stays unchanged, so the next refreshIfExpired
            // call tries again.
            Logger2.info(StringDecoder.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 253) + e.toString());
        }
    }

    private static HashMap<Integer, Integer> defaultConfig() {
        HashMap<Integer, Integer> configMap = new HashMap<Integer, Integer>();
        // Fallback intervals for ids 1, 2 and 3: 1,000, 15,000 and 900,000 (15 × 60 × 1000).
        configMap.put(1, 1000);
        configMap.put(2, 15 * 1000);
        configMap.put(3, 1000 * 60 * 15);
        return configMap;
    }

    private static void parseConfig(String response) {
        // A null or empty reply returns before any state changes, leaving the old expiry in place.
        if (TextUtils.isEmpty(response)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            int resultCode = jsonObject.optInt(ByteDecoder.decode(new byte[]{}, 60));
            // Only result code 0 is applied; any other code, including a missing field read as 0
            // by optInt, is treated the same as 0.
            if (resultCode == 0) {
                String version = jsonObject.optString(StringDecoder.decode(new byte[]{}, 186));

                // When the config object is absent, nothing is saved or cleared, yet the expiry is
                // still moved to now plus 24 h plus a random share of another 24 h; a draw of
                // 3,600,000 gives now plus 25 h, which always stays under CONFIG_TTL_MS.
                JSONObject config = jsonObject.optJSONObject(ByteDecoder.decode(new byte[]{}, 26));
                if (config != null) {
                    JSONObject settingsJson = config.optJSONObject(StringDecoder.decode(new byte[]{}, 108));
                    if (settingsJson != null) {
                        AppConfig.getInstance().applySettings(settingsJson);
                    }
                    // 保存配置
                    SettingsStore.saveConfigJson(config.toString());
                    // Clearing after the save makes getConfigMap rebuild from the newly saved JSON
                    // on its next call.
                    configCache.clear();
                    SettingsStore.saveConfigVersion(version);
                }
                // 设置超时时间, 超过了时间重新请求配置
                SettingsStore.setConfigExpiry(System.currentTimeMillis() + 1000 * 60 * 60 * 24 + (new Random()).nextInt(60 * 60 * 24 * 1000));
            }
        } catch (JSONException je) {
            // Malformed JSON is logged and leaves the saved config and the expiry unchanged.
            Logger2.info(ByteDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 242) + je.toString());
        }
    }
}
