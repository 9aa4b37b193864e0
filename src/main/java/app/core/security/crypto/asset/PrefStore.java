/*
 * A static key-value store over one MMKV instance, opened by ID in multi-process mode; the typed
 * get, put, remove and clear calls all delegate to it. init has to run before the store is relied
 * on. It initializes MMKV when no root directory is set, runs a one-time migration of older data,
 * and then initializes Sequence. getMMKV looks the instance up by ID on every call instead of
 * caching it.
 */
package app.core.security.crypto.asset;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.support.text.codec.strings.ByteDecoder;

/**
 * 基于 MMKV 的偏好存储静态封装。
 */
public final class PrefStore {

    /**
     * The ID is built once at class load, and every accessor opens the instance under this same
     * ID.
     */
    private static final String storeId = new String(xorDecode(new byte[]{}, 29));
    /**
     * This flag guards only MMKV setup and the migration; Sequence init runs on every init call.
     */
    private static boolean initialized;

    private PrefStore() {
    }

    /**
     * 旧数据单次迁移：尚未迁移时，从默认 MMKV 或旧 SharedPreferences 导入数据，然后写入迁移标记。
     */
    private static void migrateLegacyPrefs(Context ctx) {
        // The migration is skipped when either marker is set, meaning a nonzero int or a true
        // boolean.
        int migrated = getInt(ByteDecoder.decode(new byte[]{}, 82), 0);
        if (migrated != 0 || getBoolean(ByteDecoder.decode(new byte[]{}, 60), false)) {
            return;
        }
        // If this int in the default MMKV is 0, a single int is copied from the default MMKV;
        // otherwise the whole named SharedPreferences file is imported.
        if (MMKV.defaultMMKV().getInt(ByteDecoder.decode(new byte[]{}, 1), 0) == 0) {
            int legacyValue = MMKV.defaultMMKV().getInt(ByteDecoder.decode(new byte[]{}, 248), 0);
            putInt(ByteDecoder.decode(new byte[]{}, 176), legacyValue);
        } else {
            SharedPreferences systemPrefs = ctx.getSharedPreferences(ByteDecoder.decode(new byte[]{}, 89), Context.MODE_PRIVATE);
            PrefStore.getMMKV().importFromSharedPreferences(systemPrefs);
        }
        // The boolean marker is written after either branch has run.
        putBoolean(ByteDecoder.decode(new byte[]{}, 84), true);
    }

    /**
     * Works in place from the last byte down to index 1, XORing each byte with its predecessor
     * before that predecessor is rewritten, then XORs byte 0 with key. For example, {3,5} with key
     * 1 becomes {2,6}. An empty array is returned unchanged.
     */
    private static byte[] xorDecode(byte[] data, Integer key) {
        for (int index = data.length - 1; index > 0; index--) {
            data[index] = (byte) (data[index] ^ data[index - 1]);
        }
        if (data.length > 0) {
            data[0] = (byte) (data[0] ^ key);
        }
        return data;
    }

    public static void clear() {
        getMMKV().clearAll();
    }

    public static boolean contains(String sourceData) {
        return getMMKV().contains(sourceData);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getMMKV().getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    public static MMKV getMMKV() {
        // MULTI_PROCESS_MODE lets other processes of the app read and write the same store.
        return MMKV.mmkvWithID(storeId, MMKV.MULTI_PROCESS_MODE);
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }

    /**
     * 完成 MMKV 自身初始化 + 旧数据单次迁移。
     */
    public static void init(Context ctx) {
        if (!initialized) {
            // MMKV.initialize is called only when there is no root directory, so an earlier
            // initialization is not repeated.
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(ctx);
            }
            migrateLegacyPrefs(ctx);
        }
        // This runs even when initialized is already true.
        Sequence.getInstance().init();
        initialized = true;
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }

}
