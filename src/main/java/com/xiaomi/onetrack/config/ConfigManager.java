/*
 * Fetches remote per-app configuration and stores it in ConfigCache. A caller passes app ids to
 * requestConfigIfNeeded or requestConfigs. doRequest then builds a signed request from device
 * fields and a JSON body that pairs each id with its cached value, sends it, and hands the reply
 * to handleResponse. On a zero status the ids are throttled for 30 minutes in requestTimes, and
 * processConfigs turns each returned entry into a full, delta or expiry-only CacheRecord, while
 * requested ids missing from the reply get default records. The static isRequesting flag lets only
 * one request run at a time, and ConfigHandler on the main looper passes string messages to a
 * background task.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.network.HttpUtil;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.ServerConfig;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import protect.strings.strings.codec.codec.StringDecoder;
import protect.strings.strings.codec.codec.ByteDecoder;

/**
 * All state is static, so every caller shares one in-flight flag, one throttle map and one
 * main-looper handler.
 */
public class ConfigManager {
    private static final String CONFIG_TAG = StringDecoder.decode(new byte[]{}, 110);
    public static final String KEY_STATUS = StringDecoder.decode(new byte[]{}, 197);
    public static final String KEY_VERSION = ByteDecoder.decode(new byte[]{}, 239);
    public static final String KEY_ENABLED = ByteDecoder.decode(new byte[]{}, 214);
    public static final String KEY_TIMESTAMP = StringDecoder.decode(new byte[]{}, 101);
    public static final String KEY_CHANNEL = ByteDecoder.decode(new byte[]{}, 116);
    public static final String KEY_TYPE = StringDecoder.decode(new byte[]{}, 99);
    public static final String KEY_EXTRA = StringDecoder.decode(new byte[]{}, 135);
    private static final String KEY_COUNT = ByteDecoder.decode(new byte[]{}, 120);
    private static final String TAG_CONFIG = StringDecoder.decode(new byte[]{}, 198);
    private static final String KEY_APP_KEY = StringDecoder.decode(new byte[]{}, 86);
    public static final String KEY_DEVICE_ID = StringDecoder.decode(new byte[]{}, 168);
    private static final String KEY_ITEMS = StringDecoder.decode(new byte[]{}, 17);
    private static final String KEY_SDK_VERSION = ByteDecoder.decode(new byte[]{}, 171);
    /**
     * 172800000 ms is 48 hours. needsUpdate treats a cached expiry more than this far ahead of the
     * device clock as invalid and refetches.
     */
    private static final long MAX_CONFIG_AGE_MS = 172800000L;
    /**
     * Sample rates are kept in the range 0 to 100. This value is also the fallback for missing or
     * out-of-range rates and for default records.
     */
    private static final int MAX_SAMPLE_RATE = 100;
    /**
     * 1800000 ms is 30 minutes. markRequested sets each answered id's next allowed request to now
     * plus this.
     */
    private static final long THROTTLE_MS = 1800000L;

    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, 128);
    /**
     * Set by compareAndSet in doRequest and cleared in its finally block. A call that arrives
     * while it is true sends nothing.
     */
    private static AtomicBoolean isRequesting = new AtomicBoolean(false);
    /**
     * Maps an app id to the earliest time its next request is allowed. Entries are written only
     * after a response with a zero status.
     */
    private static ConcurrentHashMap<String, Long> requestTimes = new ConcurrentHashMap<>();
    /**
     * Created with the main looper, so handleMessage runs on the UI thread and must hand slow work
     * to TaskExecutor.
     */
    private static ConfigHandler workHandler = new ConfigHandler(Looper.getMainLooper());
    private static final String VALUE_YES = ByteDecoder.decode(new byte[]{}, 179);
    private static final int FLAG_NONE = 0;
    private static ConcurrentHashMap<String, Boolean> statusMap = new ConcurrentHashMap<>();
    private static final int STATUS_SUCCESS = 0;
    private static final int STATUS_PARTIAL = 1;
    private static final int STATUS_FULL = 2;

    public static ConcurrentHashMap<String, Boolean> getStatusMap() {
        return statusMap;
    }

    public static ConfigHandler getWorkHandler() {
        return workHandler;
    }

    /**
     * Public view of isThrottleExpired. It returns true when a request for this id is allowed
     * again.
     */
    public static boolean checkThrottle(String appId) {
        return isThrottleExpired(appId);
    }

    /**
     * Decides whether the cached config for an id should be refetched. It returns false with no
     * network, and true when nothing is cached. Otherwise it looks at the cached expiry: with
     * expiry = now - 1 it returns true because the config has expired; with expiry = now + 3 days
     * (259200000 > 172800000) it also returns true, as after a clock change; with expiry = now + 1
     * day it returns false.
     */
    private static boolean needsUpdate(String appId) {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.debug(ByteDecoder.decode(new byte[]{}, 128),
                    ByteDecoder.decode(new byte[]{}, 71));
            return false;
        }
        CacheRecord entry = ConfigCache.getInstance().getEntry(appId);
        if (entry == null) {
            return true;
        }
        long expireTime = entry.timestamp;
        // Expired, or set implausibly far in the future
        return expireTime < System.currentTimeMillis() || expireTime - System.currentTimeMillis() > MAX_CONFIG_AGE_MS;
    }

    /**
     * Returns true when no mark exists, the mark has passed, or the mark lies more than 30 minutes
     * ahead. The last case covers a device clock moved backwards. For example, a mark at now + 40
     * min exceeds THROTTLE_MS and counts as expired.
     */
    private static boolean isThrottleExpired(String appId) {
        Long nextAllowed = requestTimes.get(appId);
        return nextAllowed == null || nextAllowed - System.currentTimeMillis() < 0L
                || nextAllowed - System.currentTimeMillis() > THROTTLE_MS;
    }

    /**
     * Skips the needsUpdate check and sends the whole list at once.
     */
    public static void requestConfigs(List list) {
        doRequest(list);
    }

    /**
     * Wraps a single id in a list so it goes through the same batch path as requestConfigs.
     */
    public static void requestConfigIfNeeded(String appId) {
        if (needsUpdate(appId)) {
            ArrayList<String> list = new ArrayList<>();
            list.add(appId);
            doRequest(list);
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 25),
                    ByteDecoder.decode(new byte[]{}, 90));
        }
    }

    /**
     * Builds a JSON array with one object per id. Each object holds the id and the value
     * ConfigCache returns for that id under getString. An exception stops the loop, and the array
     * built so far is still returned, so the body can hold fewer ids than the list.
     */
    private static String buildRequestBody(List<String> list) {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < list.size(); i++) {
                JSONObject object = new JSONObject();
                String appId = list.get(i);
                object.put(ByteDecoder.decode(new byte[]{}, 188), appId);
                object.put(StringDecoder.decode(new byte[]{}, 211), ConfigCache.getInstance().getString(appId));
                array.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    /**
     * Runs the request for one id on TaskExecutor instead of the calling thread.
     */
    public static void requestConfigAsync(String appId) {
        TaskExecutor.execute(new ConfigRequestTask(appId));
    }

    /**
     * Does nothing for a null or empty reply. A non-zero status also does nothing, so those ids
     * are not throttled and can be requested again at once. On a zero status the throttle is set
     * before parsing, so the ids stay throttled even if processing then fails. A missing nested
     * object makes optJSONObject return null, and the resulting exception is caught and logged
     * here.
     */
    public static void handleResponse(String response, List<String> list) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(response);
            if (object.optInt(StringDecoder.decode(new byte[]{}, 205)) == 0) {
                markRequested(list);
                processConfigs(object.optJSONObject(StringDecoder.decode(new byte[]{}, 34))
                        .optJSONArray(ByteDecoder.decode(new byte[]{}, 229)), list);
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 194),
                    ByteDecoder.decode(new byte[]{}, 199) + e.toString());
        }
    }

    /**
     * Gives every id in the list the same next-allowed time, now plus 30 minutes. A null or empty
     * list leaves requestTimes unchanged.
     */
    private static void markRequested(List<String> list) {
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                requestTimes.put(list.get(i), System.currentTimeMillis() + THROTTLE_MS);
            }
        }
    }

    /**
     * Runs the network call on the calling thread, so callers such as requestConfigAsync move it
     * onto TaskExecutor. The request is skipped when DeviceInfoUtil reports it restricted.
     */
    private static void doRequest(List<String> list) {
        Logger2.debug(StringDecoder.decode(new byte[]{}, 47),
                StringDecoder.decode(new byte[]{}, 60) + list.toString());
        if (DeviceInfoUtil.isRequestRestricted(ByteDecoder.decode(new byte[]{}, 82))) {
            return;
        }
        // Only one request may run at a time
        if (isRequesting.compareAndSet(false, true)) {
            // The parameters mix device identity (OAID, model, OS and ROM version, region, device
            // id), app package and version, fixed values and the JSON body from buildRequestBody.
            // HttpUtil.getSigned2 signs and sends them.
            Map<String, String> map = new HashMap<>();
            try {
                Context context = AppContext.getContext();
                map.put(StringDecoder.decode(new byte[]{}, 207),
                        OaidManager.getInstance().getOaid(context));
                map.put(StringDecoder.decode(new byte[]{}, 92), DeviceInfoUtil.getModel());
                map.put(ByteDecoder.decode(new byte[]{}, 128), DeviceInfoUtil.getOsVersion());
                map.put(StringDecoder.decode(new byte[]{}, 122),
                        DeviceInfoUtil.isInternational() ? StringDecoder.decode(new byte[]{}, 179)
                        : ByteDecoder.decode(new byte[]{}, 113));
                map.put(StringDecoder.decode(new byte[]{}, 76),
                        ByteDecoder.decode(new byte[]{}, 160));
                map.put(ByteDecoder.decode(new byte[]{}, 181),
                        AppContext.getPackageName());
                map.put(StringDecoder.decode(new byte[]{}, 32), DeviceInfoUtil.getRegion());
                map.put(ByteDecoder.decode(new byte[]{}, 147), DeviceUtil.getDeviceId());
                map.put(StringDecoder.decode(new byte[]{}, 182), DeviceInfoUtil.getRomVersion());
                map.put(StringDecoder.decode(new byte[]{}, 220), buildRequestBody(list));
                map.put(ByteDecoder.decode(new byte[]{}, 18),
                        AppContext.getVersionName());
                map.put(StringDecoder.decode(new byte[]{}, 115),
                        ByteDecoder.decode(new byte[]{}, 100));
                map.put(StringDecoder.decode(new byte[]{}, 206),
                        StringDecoder.decode(new byte[]{}, 149));
                String url = ServerConfig.getInstance().getConfigUrl();
                Logger2.debug(StringDecoder.decode(new byte[]{}, 70),
                        ByteDecoder.decode(new byte[]{}, 40) + url);
                String response = HttpUtil.getSigned2(url, map, true);
                Logger2.debug(ByteDecoder.decode(new byte[]{}, 4),
                        StringDecoder.decode(new byte[]{}, 243) + response);
                // Runs inside the try block, so a parsing failure is logged below and the finally
                // block still clears isRequesting.
                handleResponse(response, list);
            } catch (Exception e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 102),
                        ByteDecoder.decode(new byte[]{}, 84) + e.getMessage());
            } finally {
                // Without this reset an exception would leave the flag set and block every later
                // request in the process.
                isRequesting.set(false);
            }
        }
    }

    /**
     * Every record written from one response shares one expiry, so the ids in a batch refresh
     * together. The random part of up to a day spreads refreshes across devices. Null array
     * entries and entries without an id are skipped. If the reply has entries, only requested ids
     * missing from it get defaults; if the array is null or empty, every requested id gets a
     * default record.
     */
    private static void processConfigs(JSONArray array, List<String> list) throws JSONException {
        Logger2.debug(StringDecoder.decode(new byte[]{}, 0),
                StringDecoder.decode(new byte[]{}, 79));
        // Next refresh between one and two days from now
        long expireTime = System.currentTimeMillis() + 86400000L + new Random().nextInt(86400000);
        if (array != null && array.length() > 0) {
            List<String> received = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                String appId;
                if (object == null) {
                    appId = "";
                } else {
                    appId = object.optString(StringDecoder.decode(new byte[]{}, 222));
                }
                Logger2.debug(ByteDecoder.decode(new byte[]{}, 209),
                        StringDecoder.decode(new byte[]{}, 141) + appId);
                if (!TextUtils.isEmpty(appId)) {
                    received.add(appId);
                    processConfig(appId, object, expireTime);
                }
            }
            saveMissingConfigs(list, expireTime, received);
        } else {
            saveDefaultConfigs(list, expireTime);
        }
    }

    /**
     * Compares the received version with the cached int for the id. With cached 5, a received 5 or
     * 4 only refreshes the expiry, while 6 goes on to the type check. A cached value of 0 or less
     * always takes the type path.
     */
    private static void processConfig(String appId, JSONObject object, long expireTime) throws JSONException {
        int version;
        if (object == null) {
            version = 0;
        } else {
            version = object.optInt(StringDecoder.decode(new byte[]{}, 243));
        }
        int currentVersion = ConfigCache.getInstance().getInt(appId);
        Logger2.debug(StringDecoder.decode(new byte[]{}, 174),
                StringDecoder.decode(new byte[]{}, 51) + currentVersion + ByteDecoder.decode(new byte[]{}, 30) + version);
        // Not newer than the stored config: only refresh its expiry
        if (currentVersion > 0 && version <= currentVersion) {
            updateExpireTime(object, expireTime);
            return;
        }
        // A null object gets type -1 and so falls to the logged branch, writing nothing.
        int type;
        if (object != null) {
            type = object.optInt(StringDecoder.decode(new byte[]{}, 136));
        } else {
            type = -1;
        }
        Logger2.debug(StringDecoder.decode(new byte[]{}, 198),
                ByteDecoder.decode(new byte[]{}, 122) + type);
        // Types 0 and 1 replace the stored config in full, and type 2 merges into it. Any other
        // type is logged and leaves the cache unchanged, including its expiry.
        if (type != 0 && type != 1) {
            if (type == 2) {
                saveDeltaConfig(object, expireTime);
            } else {
                Logger2.debug(ByteDecoder.decode(new byte[]{}, 98),
                        ByteDecoder.decode(new byte[]{}, 184));
            }
        } else {
            saveFullConfig(object, expireTime, version);
        }
    }

    /**
     * Writes a record only when the object has the required field. The record's extras come from
     * mergeConfig, which returns null if merging throws, so a failed merge stores a record whose
     * extras are null.
     */
    private static void saveDeltaConfig(JSONObject object, long expireTime) {
        ArrayList<CacheRecord> list = new ArrayList<>();
        if (object != null && object.has(StringDecoder.decode(new byte[]{}, 240))) {
            CacheRecord entry = new CacheRecord();
            entry.content = object.optString(ByteDecoder.decode(new byte[]{}, 192));
            String appId = entry.key = object.optString(ByteDecoder.decode(new byte[]{}, 209));
            entry.sampleRate = parseSampleRate(object);
            entry.timestamp = expireTime;
            entry.extras = mergeConfig(appId, object);
            list.add(entry);
        } else {
            Logger2.debug(ByteDecoder.decode(new byte[]{}, 22),
                    StringDecoder.decode(new byte[]{}, 225));
        }
        if (!list.isEmpty()) {
            ConfigCache.getInstance().persistEntriesAsync(list);
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 233),
                    ByteDecoder.decode(new byte[]{}, 88));
        }
    }

    /**
     * The record carries only a key and the new expiry. A null object writes nothing and logs
     * instead.
     */
    private static void updateExpireTime(JSONObject object, long expireTime) {
        ArrayList<CacheRecord> list = new ArrayList<>();
        if (object != null) {
            CacheRecord entry = new CacheRecord();
            entry.key = object.optString(StringDecoder.decode(new byte[]{}, 34));
            entry.timestamp = expireTime;
            list.add(entry);
        }
        if (!list.isEmpty()) {
            ConfigCache.getInstance().persistEntriesAsync(list);
        } else {
            Logger2.debug(ByteDecoder.decode(new byte[]{}, 143),
                    StringDecoder.decode(new byte[]{}, 163));
        }
    }

    /**
     * The record's extras are the received object itself, which may gain the carried-over array
     * before it is stored. The stored entry is read before the new record is persisted, so the
     * carried array comes from the previous config.
     */
    private static void saveFullConfig(JSONObject config, long expireTime, int version) throws JSONException {
        ArrayList<CacheRecord> list = new ArrayList<>();
        if (config != null) {
            CacheRecord entry = new CacheRecord();
            entry.content = config.optString(StringDecoder.decode(new byte[]{}, 218));
            entry.key = config.optString(ByteDecoder.decode(new byte[]{}, 174));
            entry.sampleRate = parseSampleRate(config);
            entry.timestamp = expireTime;
            // Carry over the array from the stored config when the new one has none
            if (!config.has(ByteDecoder.decode(new byte[]{}, 38))) {
                CacheRecord stored = ConfigCache.getInstance().getEntry(entry.key);
                if (stored != null) {
                    JSONObject storedConfig = stored.extras;
                    if (storedConfig != null && storedConfig.optJSONArray(ByteDecoder.decode(new byte[]{}, 76)) != null) {
                        JSONArray array = stored.extras.optJSONArray(ByteDecoder.decode(new byte[]{}, 71));
                        config.put(StringDecoder.decode(new byte[]{}, 112), array);
                    }
                }
            }
            entry.extras = config;
            list.add(entry);
        }
        if (!list.isEmpty()) {
            ConfigCache.getInstance().persistEntriesAsync(list);
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 192),
                    ByteDecoder.decode(new byte[]{}, 43));
        }
    }

    /**
     * Falls back to 100 when the field is missing or out of range. For example, 30 gives 30, while
     * 150 or -5 give 100.
     */
    private static int parseSampleRate(JSONObject object) {
        int sampleRate = MAX_SAMPLE_RATE;
        try {
            int value = object.optInt(StringDecoder.decode(new byte[]{}, 33), MAX_SAMPLE_RATE);
            if (value >= 0 && value <= MAX_SAMPLE_RATE) {
                sampleRate = value;
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 153),
                    StringDecoder.decode(new byte[]{}, 44) + e.getMessage());
        }
        return sampleRate;
    }

    /**
     * Adds the merged array to the received object in place and returns that same object. Any
     * exception returns null instead of a partial object.
     */
    private static JSONObject mergeConfig(String appId, JSONObject object) {
        try {
            CacheRecord stored = ConfigCache.getInstance().getEntry(appId);
            JSONArray storedArray = stored != null && stored.extras != null
                    ? stored.extras.optJSONArray(ByteDecoder.decode(new byte[]{}, 81)) : null;
            JSONArray newArray = object.optJSONArray(StringDecoder.decode(new byte[]{}, 24));
            object.put(StringDecoder.decode(new byte[]{}, 159),
                    mergeArrays(storedArray, newArray));
            return object;
        } catch (Exception e) {
            Logger2.error(ByteDecoder.decode(new byte[]{}, 205),
                    ByteDecoder.decode(new byte[]{}, 98) + e.toString());
            return null;
        }
    }

    /**
     * Builds on the stored array itself rather than a new array, so the stored instance is
     * changed. For each new entry, the first stored entry with the same name is removed, then the
     * new entry is appended unless its flags exclude it. An entry that is excluded therefore
     * deletes its stored match without replacing it. Example: stored [a, b] and new [b'] gives [a,
     * b']; if b' is excluded, it gives [a].
     */
    private static JSONArray mergeArrays(JSONArray storedArray, JSONArray newArray) {
        JSONArray result = storedArray;
        int i = 0;
        while (true) {
            try {
                if (newArray == null || i >= newArray.length()) {
                    return result;
                }
                JSONObject object = newArray.optJSONObject(i);
                String name = object.optString(ByteDecoder.decode(new byte[]{}, 252));
                // Drop the existing entry with the same name
                for (int j = 0; result != null && j < result.length(); j++) {
                    if (TextUtils.equals(name,
                            result.optJSONObject(j)
                            .optString(ByteDecoder.decode(new byte[]{}, 23)))) {
                        result.remove(j);
                        break;
                    }
                }
                // Append the new entry unless its flags exclude it
                if (!object.has(StringDecoder.decode(new byte[]{}, 253))
                        || object.has(ByteDecoder.decode(new byte[]{}, 125))
                        && !TextUtils.equals(object.optString(ByteDecoder.decode(new byte[]{}, 51)),
                        ByteDecoder.decode(new byte[]{}, 139))) {
                    // The array is created only when there is something to append, so a null
                    // stored array with no appended entries stays null.
                    if (result == null) {
                        result = new JSONArray();
                    }
                    result.put(object);
                }
            } catch (Exception e) {
                Logger2.error(ByteDecoder.decode(new byte[]{}, 238),
                        StringDecoder.decode(new byte[]{}, 151) + e.toString());
                return result;
            }
            i++;
        }
    }

    /**
     * Acts only when the counts differ, and removeAll changes the caller's list in place. Example:
     * requested [a, b, c] and received [a] leaves [b, c], and each of those gets a default record.
     */
    private static void saveMissingConfigs(List<String> list, long expireTime, List<String> received) {
        try {
            if (list.size() != received.size()) {
                list.removeAll(received);
                saveDefaultConfigs(list, expireTime);
            }
        } catch (Exception e) {
            Logger2.error(ByteDecoder.decode(new byte[]{}, 12),
                    StringDecoder.decode(new byte[]{}, 240) + e.toString());
        }
    }

    /**
     * Default records hold only a key, a sample rate of 100 and the shared expiry. This keeps
     * needsUpdate from refetching those ids until the expiry passes.
     */
    private static void saveDefaultConfigs(List<String> list, long expireTime) {
        try {
            ArrayList<CacheRecord> entries = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                CacheRecord entry = new CacheRecord();
                entry.key = list.get(i);
                entry.sampleRate = MAX_SAMPLE_RATE;
                entry.timestamp = expireTime;
                entries.add(entry);
            }
            ConfigCache.getInstance().persistEntriesAsync(entries);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 36),
                    StringDecoder.decode(new byte[]{}, 1) + e.toString());
        }
    }

    /**
     * Hands the object to an EventDelayTask on TaskExecutor, so the caller's thread does no work.
     */
    public static void updateConfigs(JSONObject object) {
        TaskExecutor.execute(new EventDelayTask(object));
    }

    public static class ConfigHandler extends Handler {
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            Logger2.debug(ByteDecoder.decode(new byte[]{}, 164),
                    StringDecoder.decode(new byte[]{}, 185) + message.what);
            // Only message code 0 is handled, and any other code is just logged. The cast throws
            // ClassCastException if obj is not a String; that is caught and logged, and nothing is
            // dispatched.
            if (message.what == 0) {
                Object obj = message.obj;
                if (obj != null) {
                    try {
                        String response = (String) obj;
                        Logger2.debug(ByteDecoder.decode(new byte[]{}, 38),
                                StringDecoder.decode(new byte[]{}, 154) + response);
                        // The response is handed to a ConfigMessageTask on the background
                        // executor, with this handler passed in, so no parsing runs on the main
                        // thread.
                        TaskExecutor.execute(new ConfigMessageTask(this, response));
                    } catch (Exception e) {
                        Logger2.error(ByteDecoder.decode(new byte[]{}, 244),
                                StringDecoder.decode(new byte[]{}, 64) + e.getMessage());
                    }
                } else {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 120),
                            StringDecoder.decode(new byte[]{}, 206));
                }
            }
        }
    }
}
