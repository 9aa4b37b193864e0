/*
 * Keeps per-category configuration records in memory, backed by a SQLite store reached through
 * DatabaseHelper, and hands out one shared instance through InstanceHolder. Reads go through
 * getEntry or findItem, which call loadEntry when a category is absent from entries or flagged
 * TRUE in dirtyKeys. loadEntry runs a RecordQuery on BackgroundQueue and waits up to five seconds
 * for it. Writes are posted as a PersistEntriesTask, and persistEntries flags each written key
 * dirty so the next read reloads it. The typed getters pick one item out of a category's extras
 * array by subKey and fall back to the caller's default on any miss or error.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.async.BackgroundQueue;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.ByteDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder;

public class ConfigCache {
    private static final String NULL_TEXT = null;
    /**
     * Serves two roles: the upper bound in clampPercent, and the value getLimit returns when no
     * limit can be found.
     */
    private static final int MAX_VALUE = 100;
    private DatabaseHelper dbHelper;
    /**
     * Holds the loaded record for each category key. A key is only ever put with a non-null
     * record, which ConcurrentHashMap requires, because it rejects null values.
     */
    private ConcurrentHashMap<String, CacheRecord> entries = new ConcurrentHashMap<>();
    /**
     * Set to TRUE by persistEntries and to FALSE by loadEntry. getEntry and findItem reload a key
     * when it is TRUE, while getLimit only reloads on absence.
     */
    private ConcurrentHashMap<String, Boolean> dirtyKeys = new ConcurrentHashMap<>();

    /**
     * The task argument is not read; InstanceHolder passes null here only to reach the private
     * constructor.
     */
    public ConfigCache(PersistEntriesTask task) {
        this();
    }

    private ConfigCache() {
        dbHelper = new DatabaseHelper(AppContext.getContext());
    }

    /**
     * INSTANCE is built the first time InstanceHolder is initialised, and JVM class initialisation
     * runs that exactly once even with concurrent callers.
     */
    public static ConfigCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public static int readPercent(JSONObject object) {
        return clampPercent(object);
    }

    public static DatabaseHelper getDbHelper(ConfigCache cache) {
        return cache.dbHelper;
    }

    public static void persistEntriesFor(ConfigCache cache, ArrayList list) {
        cache.persistEntries(list);
    }

    /**
     * Writes the records to the database on the background queue.
     *
     * @param records Records to store.
     */
    public void persistEntriesAsync(ArrayList<CacheRecord> records) {
        // Returns before anything is written, so a read made right after this may still see the
        // old record until persistEntries sets the key's dirty flag.
        BackgroundQueue.post(new PersistEntriesTask(this, records));
    }

    // Updates existing rows or inserts new ones in one transaction and marks each key dirty so the next read reloads it.
    private void persistEntries(ArrayList<CacheRecord> records) {
        // Records whether the body threw, so that a later endTransaction failure is logged with a
        // message that tells the two cases apart.
        SQLiteDatabase sQLiteDatabase = null;
        boolean failed = false;
        try {
            try {
                sQLiteDatabase = dbHelper.getWritableDatabase();
                // All records share one transaction. If any record throws,
                // setTransactionSuccessful is skipped and endTransaction rolls every record back,
                // yet keys handled before the failure stay flagged dirty and reload the
                // rolled-back rows.
                sQLiteDatabase.beginTransaction();
                // The same selection string serves both the row count and the update, with the
                // record's key as its single argument.
                String selection = StringDecoder.decode(new byte[]{}, 197);
                for (CacheRecord configRecord : records) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(ByteDecoder.decode(new byte[]{}, 78), configRecord.key);
                    contentValues.put(StringDecoder.decode(new byte[]{}, 13), configRecord.timestamp);
                    // Extras are stored as JSON text. Extras and content are only put when
                    // non-null, so on an update a null field leaves the stored column as it was.
                    if (configRecord.extras != null) {
                        contentValues.put(ByteDecoder.decode(new byte[]{}, 223), configRecord.extras.toString());
                    }
                    if (configRecord.content != null) {
                        contentValues.put(StringDecoder.decode(new byte[]{}, 10), configRecord.content);
                    }
                    // Counting the matching rows picks the path: a count of 1 updates that row,
                    // and a count of 0 inserts a new one.
                    if (DatabaseUtils.queryNumEntries(sQLiteDatabase, StringDecoder.decode(new byte[]{}, 0), selection, new String[]{configRecord.key}) > 0) {
                        int update = sQLiteDatabase.update(StringDecoder.decode(new byte[]{}, 180), contentValues, selection, new String[]{configRecord.key});
                        Logger2.info(ByteDecoder.decode(new byte[]{}, 233), ByteDecoder.decode(new byte[]{}, 245) + update);
                    } else {
                        // SQLiteDatabase.insert reports failure by returning -1 rather than
                        // throwing, so a failed insert is only visible in this log.
                        long insert = sQLiteDatabase.insert(ByteDecoder.decode(new byte[]{}, 212), null, contentValues);
                        Logger2.info(StringDecoder.decode(new byte[]{}, 198), ByteDecoder.decode(new byte[]{}, 85) + insert);
                    }
                    dirtyKeys.put(configRecord.key, Boolean.TRUE);
                }
                // Reached only when every record was written; without it, endTransaction discards
                // all the changes.
                sQLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                // The exception is absorbed here, so the poster of the task is never told that the
                // write failed.
                failed = true;
                Logger2.error(StringDecoder.decode(new byte[]{}, 234), ByteDecoder.decode(new byte[]{}, 137), e);
            }
        } catch (Throwable th) {
            // The transaction is still ended before the error is passed on.
            if (sQLiteDatabase != null) {
                // Only non-Exception throwables, such as Errors, reach this handler, since the
                // inner catch takes every Exception.
                try {
                    sQLiteDatabase.endTransaction();
                } catch (Exception e) {
                    Logger2.error(ByteDecoder.decode(new byte[]{}, 8), ByteDecoder.decode(new byte[]{}, 251) + e);
                }
            }
            throw th;
        }
        // On the normal path, ending the transaction commits it if it was marked successful and
        // rolls it back otherwise.
        if (sQLiteDatabase != null) {
            try {
                sQLiteDatabase.endTransaction();
            } catch (Exception e) {
                if (failed) {
                    Logger2.error(ByteDecoder.decode(new byte[]{}, 204), ByteDecoder.decode(new byte[]{}, 73) + e);
                } else {
                    Logger2.error(ByteDecoder.decode(new byte[]{}, 97), ByteDecoder.decode(new byte[]{}, 218) + e);
                }
            }
        }
    }

    public static class InstanceHolder {
        private static final ConfigCache INSTANCE = new ConfigCache(null);

        private InstanceHolder() {
        }

        public static ConfigCache getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Runs a DeleteEntryTask for the key on the background queue and waits for it, then drops the key's record
     * from memory.
     *
     * @param key Category key.
     */
    public void invalidateEntry(String key) {
        DeleteEntryTask deleteTask = new DeleteEntryTask(this, key);
        // Wrapping the task in a FutureTask gives the caller something to block on until the
        // background delete has run.
        FutureTask workItem = new FutureTask(deleteTask, null);
        BackgroundQueue.post(workItem);
        try {
            // get() has no timeout, so the caller waits for the delete. A failure is only printed,
            // and the in-memory record is removed regardless.
            workItem.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With the record gone, the next getEntry sees no entry and reloads from the database.
        entries.remove(key);
    }

    /**
     * 按需获取配置内容
     *
     * @param key      配置列表的key，亦即category
     * @param subKey   具体某一项配置的key
     * @param flag     需要获取的内容的key
     * @param aBoolean boolean类型缺省值
     * @return boolean类型的数值
     */
    public boolean getBooleanOrDefault(String key, String subKey, String flag, boolean aBoolean) {
        try {
            JSONObject findItem = findItem(key, subKey);
            if (findItem == null) {
                Logger2.info(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 233));
                return aBoolean;
            }
            // A missing flag makes getBoolean throw, and the catch below turns that into the
            // default as well.
            return findItem.getBoolean(flag);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 243), ByteDecoder.decode(new byte[]{}, 220) + e.toString());
            return aBoolean;
        }
    }

    /**
     * 按需获取配置内容
     *
     * @param key    配置列表的key，亦即category
     * @param subKey 具体某一项配置的key
     * @param flag   需要获取的内容的key
     * @param def    字符串类型缺省值
     * @return 字符串
     */
    public String getStringOrDefault(String key, String subKey, String flag, String def) {
        try {
            JSONObject findItem = findItem(key, subKey);
            if (findItem == null) {
                Logger2.info(ByteDecoder.decode(new byte[]{}, 15), ByteDecoder.decode(new byte[]{}, 168));
                return def;
            }
            // A missing flag throws here and returns def through the catch.
            return findItem.getString(flag);
        } catch (Exception e) {
            Logger2.error(ByteDecoder.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 145) + e.toString());
            return def;
        }
    }

    /**
     * 按需获取配置内容
     *
     * @param key    配置列表的key，亦即category
     * @param subKey 具体某一项配置的key
     * @param flag   需要获取的内容的key
     * @param def    数字类型缺省值
     * @return 数字类型的值
     */
    public int getIntOrDefault(String key, String subKey, String flag, int def) {
        try {
            JSONObject findItem = findItem(key, subKey);
            if (findItem == null) {
                Logger2.info(StringDecoder.decode(new byte[]{}, 79), StringDecoder.decode(new byte[]{}, 163));
                return def;
            }
            // Android's getInt coerces other numbers, so a stored 2.9 comes back as 2; a missing
            // or non-numeric value throws and yields def.
            return findItem.getInt(flag);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 143), ByteDecoder.decode(new byte[]{}, 65) + e.toString());
            return def;
        }
    }

    /**
     * 按需获取配置内容
     *
     * @param key    配置列表的key，亦即category
     * @param subKey 具体某一项配置的key
     * @param flag   需要获取的内容的key
     * @param def    数字类型缺省值
     * @return 数字
     */
    public long getLongOrDefault(String key, String subKey, String flag, long def) {
        try {
            JSONObject findItem = findItem(key, subKey);
            if (findItem == null) {
                Logger2.info(ByteDecoder.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 254));
                return def;
            }
            // Coerces numeric values and numeric strings, as getInt does; anything else falls
            // through to def.
            return findItem.getLong(flag);
        } catch (Exception e) {
            Logger2.error(ByteDecoder.decode(new byte[]{}, 194), ByteDecoder.decode(new byte[]{}, 18) + e.toString());
            return def;
        }
    }

    /**
     * 按需获取配置内容
     *
     * @param key    配置列表的key，亦即category
     * @param subKey 具体某一项配置的key
     * @param flag   需要获取的内容的key
     * @param def    小数类型缺省值
     * @return 小数
     */
    public double getDoubleOrDefault(String key, String subKey, String flag, double def) {
        try {
            JSONObject findItem = findItem(key, subKey);
            if (findItem == null) {
                Logger2.info(ByteDecoder.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 240));
                return def;
            }
            return findItem.getDouble(flag);
        } catch (Exception e) {
            Logger2.error(ByteDecoder.decode(new byte[]{}, 15), ByteDecoder.decode(new byte[]{}, 22) + e.toString());
            return def;
        }
    }

    /**
     * Load entry from database.
     *
     * @param key Category key.
     */
    public void loadEntry(String key) {
        RecordQuery sQLiteTask = new RecordQuery(this, key);
        FutureTask workItem = new FutureTask(sQLiteTask);
        BackgroundQueue.post(workItem);
        try {
            // If the query takes longer than five seconds, a TimeoutException is caught below. The
            // entry is left untouched, and a TRUE dirty flag stays set, so the next read tries
            // again.
            CacheRecord t = (CacheRecord) workItem.get(5, TimeUnit.SECONDS);
            // A null result, meaning no stored row, leaves both the old record and its dirty flag
            // unchanged.
            if (t != null) {
                entries.put(key, t);
                // Stored as FALSE rather than removed, so getEntry and findItem treat the key as
                // clean.
                dirtyKeys.put(key, Boolean.FALSE);
                if (Logger2.DEBUG) {
                    Logger2.info(StringDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 139) + key + ByteDecoder.decode(new byte[]{}, 72) + t.toString());
                }
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 43) + e.toString());
        }
    }


    /**
     * 检查某一个category中存放的某个内容的值是否为true
     * 注意：这个方法只能返回true、false两个内容，如果需要其他类型的数据，请使用其他方法
     *
     * @param key  category
     * @param name 需要检查的内容的key
     * @return the stored boolean, false if it is missing.
     */
    public boolean getFlag(String key, String name) {
        try {
            CacheRecord record = getEntry(key);
            if (record == null || record.extras == null) {
                return false;
            }
            // The has check keeps an absent name from reaching optBoolean. optBoolean itself
            // returns false for values it cannot read as a boolean.
            if (record.extras.has(name)) {
                return record.extras.optBoolean(name);
            }
            return false;
        } catch (Exception e) {
            Logger2.error(ByteDecoder.decode(new byte[]{}, 133), ByteDecoder.decode(new byte[]{}, 222) + e.toString());
            return false;
        }
    }

    /**
     * Returns the stored content of a category, or an empty string if there is no record.
     *
     * @param subkey Category key.
     */
    public String getRawValue(String subkey) {
        CacheRecord e = getEntry(subkey);
        if (e == null) {
            return "";
        }
        // A record with no content yields null here, not the empty string.
        return e.content;
    }

    public int getInt(String key) {
        CacheRecord entry = getEntry(key);
        if (entry == null || entry.extras == null) {
            return 0;
        }
        // optInt returns 0 for a missing or non-numeric value, which matches the result for a
        // missing record.
        return entry.extras.optInt(StringDecoder.decode(new byte[]{}, 5));
    }

    private static int clampPercent(JSONObject jSONObject) {
        try {
            int optInt = jSONObject.optInt(StringDecoder.decode(new byte[]{}, 28), MAX_VALUE);
            // Out-of-range values fall back to the maximum: -5 gives 100, 150 gives 100, 40 stays
            // 40, and a missing field gives 100. A null object throws, and the catch below also
            // returns 100.
            return (optInt < 0 || optInt > MAX_VALUE) ? MAX_VALUE : optInt;
        } catch (Exception e) {
            Logger2.info(ByteDecoder.decode(new byte[]{}, 50), ByteDecoder.decode(new byte[]{}, 47) + e.getMessage());
            return MAX_VALUE;
        }
    }

    /**
     * Returns the limit configured for the item, else the record's own limit, else 100.
     *
     * @param key    Category key.
     * @param subKey Item key.
     * @return long
     */
    public long getLimit(String key, String subKey) {
        // An empty key returns 100 without touching the cache or the database.
        if (TextUtils.isEmpty(key)) {
            return MAX_VALUE;
        }
        try {
            // Only an absent record triggers a load here. A dirty record is reloaded inside
            // getIntOrDefault through findItem.
            if (entries.get(key) == null) {
                loadEntry(key);
            }
            if (entries.get(key) != null) {
                // -1 marks "no per-item limit". An item holding 30 returns 30, while a missing
                // item, a missing field, or a stored -1 falls back to the record's sampleRate.
                int intOrDefault = getIntOrDefault(key, subKey, ByteDecoder.decode(new byte[]{}, 39), -1);
                if (intOrDefault == -1) {
                    CacheRecord configRecord = entries.get(key);
                    // The record is fetched again and rechecked, because another thread may have
                    // removed the key through invalidateEntry since the check above.
                    if (configRecord != null) {
                        Logger2.info(StringDecoder.decode(new byte[]{}, 40), ByteDecoder.decode(new byte[]{}, 147) + configRecord.sampleRate);
                        return configRecord.sampleRate;
                    }
                }
                Logger2.info(StringDecoder.decode(new byte[]{}, 22), ByteDecoder.decode(new byte[]{}, 247) + intOrDefault);
                return intOrDefault;
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 66) + e.toString());
        }
        Logger2.info(StringDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 14));
        // Reached when the record could not be loaded or an exception was caught above.
        return MAX_VALUE;
    }

    public String getString(String key) {
        CacheRecord entry = getEntry(key);
        if (entry == null || entry.extras == null) {
            return "";
        }
        // optString returns an empty string when the name is missing, the same as the no-record
        // result.
        return entry.extras.optString(ByteDecoder.decode(new byte[]{}, 18));
    }

    /**
     * Returns the cached record of a category, reloading it when missing or dirty.
     *
     * @param str Category key.
     */
    public CacheRecord getEntry(String str) {
        Logger2.info(ByteDecoder.decode(new byte[]{}, 174), ByteDecoder.decode(new byte[]{}, 244) + str);
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Logger2.info(ByteDecoder.decode(new byte[]{}, 22), ByteDecoder.decode(new byte[]{}, 215) + this.dirtyKeys + StringDecoder.decode(new byte[]{}, 122) + this.entries.get(str));
        try {
            // containsKey is checked before get so that a key with no flag never unboxes a null
            // Boolean. A cached entry whose flag is FALSE or absent is returned without touching
            // the database.
            if (this.entries.get(str) == null || (this.dirtyKeys.containsKey(str) && this.dirtyKeys.get(str).booleanValue())) {
                loadEntry(str);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 204), ByteDecoder.decode(new byte[]{}, 173) + e.getMessage());
        }
        // Still null when the load failed or found no row and no earlier record existed.
        return this.entries.get(str);
    }

    private JSONObject findItem(String key, String subKey) {
        // Both keys must be non-empty; otherwise the method returns null without loading anything.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(subKey)) {
            try {
                if (entries.get(key) == null || (dirtyKeys.containsKey(key) && dirtyKeys.get(key).booleanValue())) {
                    loadEntry(key);
                }
                CacheRecord cacheRecord = entries.get(key);
                if (cacheRecord != null && cacheRecord.extras != null) {
                    JSONArray optJSONArray = cacheRecord.extras.optJSONArray(ByteDecoder.decode(new byte[]{}, 192));
                    if (optJSONArray != null) {
                        // Scans the array in order and returns the first element whose identifying
                        // field equals subKey, so later duplicates are never seen.
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            // A non-object element makes getJSONObject throw. The catch then ends
                            // the scan and returns null, even if a later element would have
                            // matched.
                            JSONObject jSONObject = optJSONArray.getJSONObject(i);
                            if (TextUtils.equals(subKey, jSONObject.optString(StringDecoder.decode(new byte[]{}, 160)))) {
                                if (Logger2.DEBUG) {
                                    Logger2.info(StringDecoder.decode(new byte[]{}, 129), ByteDecoder.decode(new byte[]{}, 229) + (jSONObject != null ? jSONObject.toString() : ""));
                                }
                                return jSONObject;
                            }
                        }
                    }
                    // Reached when the record has no array or no element matched. The typed
                    // getters then return their defaults.
                    return null;
                }
            } catch (Exception e) {
                Log.e(ByteDecoder.decode(new byte[]{}, 98), ByteDecoder.decode(new byte[]{}, 144) + e.toString());
            }
        }
        return null;
    }
}
