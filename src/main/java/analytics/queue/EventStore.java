/*
 * Sends analytics events over HTTP and keeps the ones that fail in a local SQLite table so they
 * can be sent later in one batch. track posts a single event on the UploadExecutor and stores it
 * through cacheEvent on any outcome other than success. flush first checks isUploadBlocked, then
 * reads and deletes every stored row and posts them together. If that post fails it falls back to
 * retryUpload, and events that still fail are written back through cacheEvents. The uploadState
 * field is shared between the calling thread and the executor task: flush sets it to 1 and each
 * upload path sets it back to 0. initDatabase has to run first, because caching, deleting and
 * flushing skip their work while database is null.
 */
package analytics.queue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.data.device.info.DeviceInfo;
import sdk.core.base.analytics.env.CommonParams;
import sdk.core.base.analytics.env.ContextHolder;
import sdk.core.base.analytics.net.UploadExecutor;
import sdk.core.base.analytics.net.UploadConfig;
import sdk.core.base.analytics.session.SessionInfo;
import sdk.core.common.data.cache.DataCache;
import app.http.client.manager.HttpResponse;
import app.http.client.manager.HttpClientManager;
import sdk.core.common.util.support.Logger;
import sdk.core.common.util.support.PrefKeys;
import app.core.security.crypto.asset.PrefStore;
import app.core.security.crypto.asset.TimeSync;
import sdk.res.text.codec.strings.StringDecoder;
import sdk.res.text.codec.strings.StringDecoder2;

/**
 * Used as a process-wide singleton reached through getInstance, and the upload callbacks also go
 * back through getInstance rather than the captured this.
 */
public class EventStore {
    /**
     * Created on the first getInstance call and reused for every later call.
     */
    public static EventStore instance;

    /**
     * Stays null until initDatabase runs; isUploadBlocked, deleteEvents and cacheEvent all check
     * for null before touching it.
     */
    public EventDatabase database;

    /**
     * 0 means idle and 1 means a flush task is running; only flush sets it to 1, and
     * isUploadBlocked refuses new flushes while it is 1.
     */
    public int uploadState = 0; // 当前上传状态

    public static EventStore getInstance() {
        if (instance == null) {
            instance = new EventStore();
        }
        return instance;
    }

    /**
     * 上传单个埋点事件，失败时以 JSON 的方式缓存到数据库
     *
     * @param event  埋点事件名
     * @param params 参数
     */
    public void track(final String event, final Map<String, Object> params) {
        // The work runs on the upload executor, so the caller returns at once; params is captured
        // so it can be serialized again for the cache if sending fails.
        UploadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // buildBody supplies the base request object; it must already hold the array
                    // read below, otherwise getJSONArray throws and the catch block caches the
                    // event.
                    JSONObject dataJSON = CommonParams.getInstance().buildBody();
                    dataJSON.put(StringDecoder2.decode(new byte[]{}, 32), DeviceInfo.getInstance().getNetworkOperator());
                    dataJSON.put(StringDecoder.decode(new byte[]{}, 241), DeviceInfo.getInstance().getCachedToken());
                    dataJSON.put(StringDecoder2.decode(new byte[]{}, 234), TimeSync.getInstance().getServerDate().getTime());
                    dataJSON.put(StringDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 190));

                    JSONArray eventsJSONArray = dataJSON.getJSONArray(StringDecoder2.decode(new byte[]{}, 106));
                    // Only params go into the request body; the event name is used only when the
                    // event is handed to cacheEvent.
                    JSONObject eventJson = new JSONObject(params);
                    eventsJSONArray.put(eventJson);

                    String jsonRecord = dataJSON.toString();
                    Logger.d(StringDecoder2.decode(new byte[]{}, 59), StringDecoder2.decode(new byte[]{}, 5) + jsonRecord);

                    // toBody turns the JSON text into the exact bytes that are posted.
                    byte[] contentBytes = UploadConfig.getInstance().toBody(jsonRecord);
                    String uploadUrl = UploadConfig.getInstance().getUploadUrl();

                    HttpResponse httpResult = HttpClientManager.getInstance().postBytes(uploadUrl, contentBytes);
                    String result = httpResult.getText();

                    Logger.d(StringDecoder2.decode(new byte[]{}, 144), StringDecoder2.decode(new byte[]{}, 228) + uploadUrl + StringDecoder.decode(new byte[]{}, 158) + result);

                    // A decoded constant is compared with getTime() rendered as text; only on a
                    // match is the response body parsed as JSON, and every other case caches the
                    // event.
                    if (StringDecoder2.decode(new byte[]{}, 199).equals("" + httpResult.getTime())) {
                        JSONObject response = new JSONObject(result);
                        int resultKey = response.optInt(StringDecoder2.decode(new byte[]{}, 47));
                        String modifyTime = response.optString(StringDecoder2.decode(new byte[]{}, 218));
                        // A result of 200 counts as accepted, and nothing is stored; any other
                        // value stores the event for a later flush.
                        if (resultKey == 200) {
                            Logger.d(StringDecoder2.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 38) + resultKey + StringDecoder2.decode(new byte[]{}, 181) + modifyTime);
                        } else {
                            EventStore.getInstance().cacheEvent(event, new JSONObject(params).toString());
                            Logger.d(StringDecoder2.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 92) + resultKey + StringDecoder.decode(new byte[]{}, 120) + modifyTime);
                        }
                    } else {
                        EventStore.getInstance().cacheEvent(event, new JSONObject(params).toString());
                        Logger.d(StringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 225));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger.d(StringDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 171) + e);
                    EventStore.getInstance().cacheEvent(event, new JSONObject(params).toString());
                }
            }
        });
    }

    /**
     * 检测是否满足上传条件
     *
     * @return 不满足则返回true
     */
    public boolean isUploadBlocked() {
        // The checks run in order and the first failing one returns true, so for example a flush
        // already in progress blocks the call before the network is even checked.
        if (uploadState == 1) {
            Logger.d(StringDecoder.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 208));
            return true;
        }

        boolean isOk = UploadConfig.getInstance().isNetworkConnected(ContextHolder.getInstance().context);
        if (!isOk) {
            Logger.d(StringDecoder.decode(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 13));
            return true;
        }

        // When time is not yet synced, this call starts a sync and blocks the current attempt; a
        // later flush goes ahead once synced becomes true.
        if (!TimeSync.getInstance().synced) {
            TimeSync.getInstance().sync();
            Logger.d(StringDecoder2.decode(new byte[]{}, 64), StringDecoder2.decode(new byte[]{}, 182));
            return true;
        }

        long now = System.currentTimeMillis();
        long launchTime = SessionInfo.getInstance().launchTime;
        // With no recorded launch time, an empty token or network operator blocks the upload
        // outright.
        if (launchTime == 0 && (TextUtils.isEmpty(DeviceInfo.getInstance().getCachedToken()) || TextUtils.isEmpty(DeviceInfo.getInstance().getNetworkOperator()))) {
            Logger.d(StringDecoder2.decode(new byte[]{}, 86), StringDecoder2.decode(new byte[]{}, 239) + launchTime + StringDecoder2.decode(new byte[]{}, 193));
            return true;
        } else {
            // Example: launched 30000 ms ago with an empty operator, 30000 <= 60000, so the upload
            // is blocked; launched 90000 ms ago, the same empty values no longer block it.
            if (now - launchTime <= 60 * 1000 && (TextUtils.isEmpty(DeviceInfo.getInstance().getCachedToken()) || TextUtils.isEmpty(DeviceInfo.getInstance().getNetworkOperator()))) {
                Logger.d(StringDecoder.decode(new byte[]{}, 86), StringDecoder2.decode(new byte[]{}, 99));
                return true;
            }
        }

        // Without a database there is nothing to read, so the flush is refused.
        if (database == null) {
            Logger.d(StringDecoder2.decode(new byte[]{}, 245), StringDecoder2.decode(new byte[]{}, 162));
            return true;
        }
        return false;
    }

    /**
     * 获取标签
     */
    public void saveTags(JSONObject response) {
        Logger.d(StringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 130));
        // Each of the three tags is written only while its preference is still empty and the
        // response value is non-empty, so the first non-empty value received is kept and later
        // responses never overwrite it.
        if (TextUtils.isEmpty(PrefStore.getString(PrefKeys.KEY_1, ""))) {
            String tag1 = response.optString(StringDecoder.decode(new byte[]{}, 135));
            if (!TextUtils.isEmpty(tag1)) {
                PrefStore.putString(PrefKeys.KEY_1, tag1);
                Logger.d(StringDecoder2.decode(new byte[]{}, 19), StringDecoder2.decode(new byte[]{}, 161) + tag1);
            }
        }
        if (TextUtils.isEmpty(PrefStore.getString(PrefKeys.KEY_2, ""))) {
            String tag2 = response.optString(StringDecoder2.decode(new byte[]{}, 210));
            if (!TextUtils.isEmpty(tag2)) {
                PrefStore.putString(PrefKeys.KEY_2, tag2);
                Logger.d(StringDecoder2.decode(new byte[]{}, 42), StringDecoder2.decode(new byte[]{}, 144) + tag2);
            }
        }
        if (TextUtils.isEmpty(PrefStore.getString(PrefKeys.KEY_3, ""))) {
            String tag3 = response.optString(StringDecoder.decode(new byte[]{}, 51));
            if (!TextUtils.isEmpty(tag3)) {
                PrefStore.putString(PrefKeys.KEY_3, tag3);
                Logger.d(StringDecoder2.decode(new byte[]{}, 32), StringDecoder2.decode(new byte[]{}, 70) + tag3);
            }
        }

        // The cert and token pair is handled only when isUnsetCode is false and both strings are
        // non-empty. It then sets an int preference to 1, passes the pair to DataCache.postAsync
        // and sets a boolean preference to true.
        if (!UploadConfig.getInstance().isUnsetCode()) {
            String cert = response.optString(StringDecoder2.decode(new byte[]{}, 174));
            String token = response.optString(StringDecoder.decode(new byte[]{}, 207));
            if (!TextUtils.isEmpty(cert) && !TextUtils.isEmpty(token)) {
                PrefStore.putInt(StringDecoder2.decode(new byte[]{}, 191), 1);
                DataCache.getInstance().postAsync(cert, token, 0);
                PrefStore.putBoolean(StringDecoder.decode(new byte[]{}, 141), true);
                Logger.d(StringDecoder.decode(new byte[]{}, 106), StringDecoder2.decode(new byte[]{}, 90) + token + StringDecoder2.decode(new byte[]{}, 106) + cert);
            }
        }
    }

    /**
     * 预处理从数据库取出的事件 JSON
     */
    public JSONObject prepareEvent(String data) {
        // Returns null when data is not valid JSON, because the catch block leaves result unset;
        // otherwise it returns the parsed object with any other fields left untouched.
        JSONObject result = null;
        try {
            result = new JSONObject(data);

            int isRequestFromLaunch = result.optInt(StringDecoder2.decode(new byte[]{}, 178));
            // optInt returns 0 for a missing field, so events without this flag are also
            // converted.
            if (isRequestFromLaunch == 0) {
                long startTimeStamp = result.optLong(StringDecoder2.decode(new byte[]{}, 111));
                long now = SystemClock.elapsedRealtime(); // startTimeStamp 是以 elapsedRealtime 取的值
                // Example: elapsed time now 500000 and start 440000 gives a difference of 60000,
                // so with server time T the stored start becomes T - 60000. A start of zero, or
                // one not below now, is left unconverted.
                if (startTimeStamp > 0 && startTimeStamp < now) {
                    long elapsedTimeDiff = now - startTimeStamp;
                    // 将开始时间换算为服务器时间：当前服务器时间减去经过的时间
                    long startElapsedTime = TimeSync.getInstance().getServerDate().getTime() - elapsedTimeDiff;
                    result.put(StringDecoder.decode(new byte[]{}, 213), startElapsedTime);
                }
            }

            // These two fields are dropped from each event before it goes into the upload batch.
            result.remove(StringDecoder.decode(new byte[]{}, 214));
            result.remove(StringDecoder.decode(new byte[]{}, 51));
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.e(StringDecoder2.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 104) + e);
        }
        return result;
    }

    /**
     * 将缓存在数据库中的事件上传。
     */
    public synchronized void flush() {
        // The method is synchronized, so the blocked check and the switch to state 1 happen
        // together, and two callers cannot both pass while uploadState is 0; the task itself runs
        // outside the lock.
        if (isUploadBlocked()) {
            return;
        }
        uploadState = 1;

        UploadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Collects the row ids joined by a separator, for example rows 3, 7 and 9 become
                // three ids with two separators once the trailing one is removed below.
                StringBuffer ids = new StringBuffer();
                String selectAllSql = StringDecoder2.decode(new byte[]{}, 5) + UploadConfig.getInstance().getTrackTable();
                // Reads every row of the table named by getTrackTable.
                Cursor cursor = database.getWritableDatabase().rawQuery(selectAllSql, null);
                int rowCount = cursor.getCount();
                // With an empty table the state must go back to 0 here, or uploadState would stay
                // 1 and every later flush would be refused.
                if (rowCount == 0) {
                    cursor.close();
                    uploadState = 0;
                    Logger.d(StringDecoder2.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 84));
                    return;
                }

                JSONArray deletedEvents = null; // 已从数据库删除的事件，上传中出错时写回数据库
                try {
                    JSONObject dataJSON = CommonParams.getInstance().buildBody();
                    dataJSON.put(StringDecoder.decode(new byte[]{}, 163), DeviceInfo.getInstance().getNetworkOperator());
                    dataJSON.put(StringDecoder2.decode(new byte[]{}, 184), DeviceInfo.getInstance().getCachedToken());
                    dataJSON.put(StringDecoder.decode(new byte[]{}, 182), TimeSync.getInstance().getServerDate().getTime());
                    // The batch also carries the number of rows read.
                    dataJSON.put(StringDecoder2.decode(new byte[]{}, 1), rowCount);

                    JSONArray eventsJSONArray = dataJSON.getJSONArray(StringDecoder2.decode(new byte[]{}, 106));
                    JSONObject eventJSON = null;
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 52)));
                        String eventData = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 60)));
                        // Each stored row is passed through prepareEvent before it goes into the
                        // batch, so the uploaded events carry the converted start time and lack
                        // the removed fields.
                        eventJSON = prepareEvent(eventData);
                        eventsJSONArray.put(eventJSON);
                        ids.append(id + StringDecoder.decode(new byte[]{}, 33));
                    }
                    cursor.close();
                    if (ids.length() > 0) {
                        ids.deleteCharAt(ids.length() - 1); // 去掉最后一个分隔符
                    }
                    // Rows are deleted before the upload, and deletedEvents is set right after so
                    // the catch block can write them back. An exception while reading rows happens
                    // before this point, which leaves the rows in place and deletedEvents null.
                    deleteEvents(ids.toString());
                    deletedEvents = eventsJSONArray;

                    String jsonRecord = dataJSON.toString();
                    Logger.d(StringDecoder2.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 22) + jsonRecord);

                    byte[] contentBytes = UploadConfig.getInstance().toBody(jsonRecord);
                    String uploadUrl = UploadConfig.getInstance().getUploadUrl();

                    HttpResponse httpResult = HttpClientManager.getInstance().postBytes(uploadUrl, contentBytes);
                    String result = httpResult.getText();

                    Logger.d(StringDecoder2.decode(new byte[]{}, 68), StringDecoder2.decode(new byte[]{}, 167) + uploadUrl + StringDecoder.decode(new byte[]{}, 0) + result);

                    // This uses the same success test as track: only a matching getTime value
                    // leads to parsing the response.
                    if (StringDecoder2.decode(new byte[]{}, 99).equals("" + httpResult.getTime())) {
                        JSONObject response = new JSONObject(result);
                        int resultKey = response.optInt(StringDecoder2.decode(new byte[]{}, 86));
                        String modifyTime = response.optString(StringDecoder.decode(new byte[]{}, 184));
                        // On 200 the response tags are saved and the state returns to idle; other
                        // outcomes go to retryUpload, which resets the state itself and re-caches
                        // the batch when the backup post also fails.
                        if (resultKey == 200) {
                            saveTags(response);
                            uploadState = 0;
                            Logger.d(StringDecoder2.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 200) + resultKey + StringDecoder2.decode(new byte[]{}, 35) + modifyTime);
                        } else {
                            retryUpload(contentBytes, eventsJSONArray);
                        }
                    } else {
                        retryUpload(contentBytes, eventsJSONArray);
                    }
                } catch (Throwable e) {
                    // Any failure after the state was set to 1 resets it here, closes the cursor
                    // and writes back the events already deleted from the table.
                    e.printStackTrace();
                    uploadState = 0;
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (deletedEvents != null) {
                        cacheEvents(deletedEvents);
                    }
                    Logger.e(StringDecoder2.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 136) + e);
                }
            }
        });
    }

    /**
     * Builds the delete statement by putting idString between two decoded pieces, so it expects
     * ids in the joined form flush produces. Errors are logged and swallowed, so the caller cannot
     * tell whether the delete worked.
     */
    public void deleteEvents(String idString) {
        if (database == null) {
            Logger.d(StringDecoder2.decode(new byte[]{}, 243), StringDecoder2.decode(new byte[]{}, 49));
            return;
        }

        try {
            String deleteSql = StringDecoder2.decode(new byte[]{}, 146) + idString + StringDecoder.decode(new byte[]{}, 183);
            SQLiteDatabase db = database.getWritableDatabase();
            db.execSQL(deleteSql);
            Logger.d(StringDecoder2.decode(new byte[]{}, 99), StringDecoder2.decode(new byte[]{}, 8) + idString + StringDecoder2.decode(new byte[]{}, 178));
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.e(StringDecoder2.decode(new byte[]{}, 48), e.getMessage());
        }
    }

    /**
     * Inserts one row with event and eventJson as bind arguments; when database is null nothing is
     * stored and the event is dropped.
     */
    public void cacheEvent(String event, String eventJson) {
        Logger.d(StringDecoder.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 85) + event);
        if (database == null) {
            Logger.d(StringDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 106));
            return;
        }

        try {
            SQLiteDatabase db = database.getWritableDatabase();
            db.execSQL(StringDecoder.decode(new byte[]{}, 167), new String[]{event, eventJson});
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.e(StringDecoder.decode(new byte[]{}, 49), e.getMessage());
        }
    }

    /**
     * 将上传失败的事件重新写回数据库
     */
    public void cacheEvents(JSONArray events) {
        Logger.d(StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 5));
        try {
            // Every event is stored under one fixed decoded name, because the batch keeps no event
            // names. What gets stored are the prepared objects, not the original rows. A failure
            // on one element stops the loop, leaving the earlier ones stored.
            for (int i = 0; i < events.length(); i++) {
                JSONObject obj = events.getJSONObject(i);
                cacheEvent(StringDecoder2.decode(new byte[]{}, 246), obj.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d(StringDecoder.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 243) + e);
        }
    }

    /**
     * 初始化数据库
     */
    public void initDatabase(Context context) {
        // The database is created only once, at schema version 1; later calls keep the existing
        // helper.
        if (database == null) {
            database = new EventDatabase(context, StringDecoder.decode(new byte[]{}, 186), null, 1);
        }
    }

    /**
     * 用于缓存埋点信息时发送至后台
     */
    public void retryUpload(byte[] contentBytes, final JSONArray inputArray) {
        try {
            // Posts the same bytes to the backup URL. Success here is judged by getCode() equal to
            // 200, unlike the getTime test in flush.
            String url = UploadConfig.getInstance().getBackupUrl();
            HttpResponse httpResponse = HttpClientManager.getInstance().postBytes(url, contentBytes);
            int code = httpResponse.getCode();
            if (code == 200) {
                uploadState = 0;
                Logger.d(StringDecoder2.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 215));
            } else {
                Logger.d(StringDecoder.decode(new byte[]{}, 70), StringDecoder2.decode(new byte[]{}, 247) + code + StringDecoder.decode(new byte[]{}, 49) + httpResponse.getMessage());
                // Every path through this method sets uploadState back to 0; a non-200 code or an
                // exception also re-caches inputArray.
                uploadState = 0;
                cacheEvents(inputArray);
            }
        } catch (Throwable e) {
            uploadState = 0;
            e.printStackTrace();
            Logger.d(StringDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 106) + e);
            cacheEvents(inputArray);
        }
    }

    /**
     * 获取数据表的总条目数
     *
     * @return 返回事件总数
     */
    public synchronized int count() {
        String countSql = StringDecoder2.decode(new byte[]{}, 14);
        Cursor cursor = null;
        // Returns -1 when the query fails, including when database is null, because the resulting
        // exception is caught; the cursor is closed in finally on every path.
        int count = -1;
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            cursor = db.rawQuery(countSql, null);
            cursor.moveToFirst();
            count = cursor.getInt(0);
        } catch (Throwable e) {
            Logger.e(StringDecoder2.decode(new byte[]{}, 56), StringDecoder.decode(new byte[]{}, 127) + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }
}
