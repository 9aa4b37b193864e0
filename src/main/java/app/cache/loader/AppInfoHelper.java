/*
 * Static helpers for a loader, with no shared state, so each method can be called on its own in
 * any order. One maps a ResourceInfo onto a Cue by parsing its numeric strings, and another picks
 * a device identifier from a fallback chain. Others check whether the caller runs on the main
 * thread, build an uppercased hash signature from sorted request parameters plus the package hash,
 * read an integer from an asset file, and test a configuration value against a default.
 */
package app.cache.loader;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.device.DeviceIds;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import sdk.common.common.util.util.ByteDecoder;
import sdk.common.common.util.util.StringDecoder;
import sdk.core.common.common.config.ConfigRegistry;
import sdk.core.common.util.tools.HashUtil;
import app.core.security.crypto.asset.LogUtils;
import app.model.ResourceInfo;

public class AppInfoHelper {

    /**
     * Returns null for null input; otherwise every Cue starts with status 0 and a decoded message.
     */
    public static Cue createAppInfo(ResourceInfo resourceInfo) {
        if (resourceInfo == null) {
            return null;
        }
        Cue cue = new Cue();
        String source = resourceInfo.getSource();
        String path = resourceInfo.getPath();
        String version = resourceInfo.getVersion();
        cue.setDescription(resourceInfo.getKey());
        // Empty strings fall back to 0 for delay and start index and to -1 for start. Non-numeric
        // text makes Integer.valueOf throw NumberFormatException. For example, source "250" gives
        // a delay of 250.
        cue.setDelay(TextUtils.isEmpty(source) ? 0 : Integer.valueOf(source));
        cue.setStartIndex(TextUtils.isEmpty(path) ? 0 : Integer.valueOf(path));
        cue.setContent(resourceInfo.getType());
        cue.setStart(TextUtils.isEmpty(version) ? -1 : Integer.valueOf(version));
        cue.setMessage(ByteDecoder.decode(new byte[]{}, 29));
        cue.setStatus(0);

        return cue;
    }

    // Returns the first non-empty identifier, or "" when none is available
    public static String resolveDeviceId() {
        // Later sources are queried only when every earlier one returned null or empty.
        String imei = DeviceIds.getImei();
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        String storedIdentifier = DeviceIds.getStoredIdentifier();
        if (!TextUtils.isEmpty(storedIdentifier)) {
            return storedIdentifier;
        }
        String deviceId2 = DeviceIds.getDeviceId2();
        if (!TextUtils.isEmpty(deviceId2)) {
            return deviceId2;
        }
        String uuid = DeviceIds.getOrCreateUuid();
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }

        return "";
    }

    public static boolean isMainThread() {
        // Compares the thread id of the main looper's thread with the caller's thread id.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    // Joins the non-empty parameters in key order, appends the package hash and hashes the result
    public static String buildSignature(HashMap<String, String> params) {
        StringBuffer sb = new StringBuffer();
        // Copying into a TreeMap orders keys naturally, so the signature does not depend on
        // HashMap iteration order; a null key makes the TreeMap constructor throw
        // NullPointerException.
        Map<String, String> sortedParams = new TreeMap<>(params);
        Set<Map.Entry<String, String>> entrys = sortedParams.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            if (entry.getValue() != null && entry.getValue().length() > 0) {
                // Entries with null or empty values are skipped, and one decoded key is always
                // excluded from the signed text.
                if (!ByteDecoder.decode(new byte[]{}, 91).equals(entry.getKey())) {
                    sb.append(entry.getKey())
                            .append(StringDecoder.decode(new byte[]{}, 91))
                            .append(entry.getValue())
                            .append(ByteDecoder.decode(new byte[]{}, 102));
                }
            }
        }
        // The package hash is appended even when no pair qualified, so an empty map still yields a
        // signature.
        sb.append(StringDecoder.decode(new byte[]{}, 61))
                .append(DeviceIds.getPackageHash());
        return HashUtil.hash(sb.toString()).toUpperCase();
    }

    /**
     * Reads a number from a file in the assets; returns 0 when the file is missing or empty.
     */
    public static int readAssetVersion(Context context) {
        String assetPath = ByteDecoder.decode(new byte[]{}, 43)
                + File.separator
                + ByteDecoder.decode(new byte[]{}, 200);
        InputStream stream = null;
        String content = null;
        try {
            stream = context.getAssets().open(assetPath);
            // The buffer is sized from available() and filled by a single read call.
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            content = new String(bytes, StringDecoder.decode(new byte[]{}, 227));
        } catch (IOException e) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        LogUtils.logDebug(ByteDecoder.decode(new byte[]{}, 160), ByteDecoder.decode(new byte[]{}, 142) + content);
        // Content stays null when opening or reading threw IOException, which the empty catch
        // swallows, so that case also returns 0.
        if (TextUtils.isEmpty(content)) {
            return 0;
        }

        // A decoded substring is removed and the rest trimmed before parsing; for example, " 12 "
        // becomes 12. Non-numeric content throws NumberFormatException, which is not caught here.
        Integer value = Integer.valueOf(content.replace(ByteDecoder.decode(new byte[]{}, 4), "").trim());
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 50), ByteDecoder.decode(new byte[]{}, 211) + value);
        return value;
    }

    // True when the configured value is empty or equals a fixed default
    public static boolean isPlaceholderValue() {
        String configValue = ConfigRegistry.getConfig().getString(StringDecoder.decode(new byte[]{}, 56));
        LogUtils.logDebug(ByteDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 221) + configValue);
        if (TextUtils.isEmpty(configValue)) {
            return true;
        }
        // Lowercasing makes the comparison below ignore the case of the configured value.
        configValue = configValue.toLowerCase();
        if (TextUtils.equals(ByteDecoder.decode(new byte[]{}, 239), configValue)) {
            return true;
        }
        return false;
    }
}
