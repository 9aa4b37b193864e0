/*
 * Keeps events in a local SQLite table, encrypted, and hands them back in size-capped batches of
 * decrypted JSON. enqueue posts work to BackgroundQueue, and insertEvent exposes the private
 * insertRecord, which writes under a lock on the shared DatabaseHelper. queryEvents builds an
 * EventBatch of JSON objects plus their row ids in the query's sort order. deleteByIds removes
 * those ids afterwards and sets UploadPolicy from the remaining row count. One instance is created
 * lazily through init or getInstance, and creating it also posts a cleanup task.
 */
package com.xiaomi.onetrack.async;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.config.UploadPolicy;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.context.Event;
import com.xiaomi.onetrack.codec.Base64Util;
import com.xiaomi.onetrack.codec.CipherUtils;
import com.xiaomi.onetrack.codec.DigestUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SettingsStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.Placeholder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class EventStore{
    private static final String TAG = StringDecoder2.decode(new byte[]{}, 172);
    private static final boolean DEBUG_ENABLED = false;
    private static final String CONFIG_KEY = Placeholder.decode(new byte[]{}, 50);
    private static final int MAX_CACHE_COUNT = 300;
    private static final int KEEP_DAYS = 7;
    /**
     * Volatile so that the double-checked locking in init never hands another thread a partly
     * built instance.
     */
    private static volatile EventStore sInstance;

    private DatabaseHelper dbHelper;
    /**
     * One receiver object shared by the class; registerReceiver registers this same object on each
     * call.
     */
    private static BroadcastReceiver mReceiver = new EventStoreReceiver();
    /**
     * Batch budget in characters of decrypted JSON: 300 * 1024 = 307200.
     */
    private static final int MAX_READ_SIZE = 300 * 1024;
    /**
     * Limit in bytes for one encrypted extras payload: 200 * 1024 = 204800; larger events are
     * dropped, not truncated.
     */
    private static final int MAX_BLOB_SIZE = 200 * 1024;

    /**
     * Uses AppContext.getContext() for the helper, not the context handed to init, then posts a
     * cleanup task as soon as the helper exists.
     */
    private EventStore() {
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
        scheduleCleanup();
    }

    // Gives the background tasks access to the database helper.
    public static DatabaseHelper getDbHelper(EventStore store) {
        return store.dbHelper;
    }

    /**
     * Registers mReceiver for two actions; init calls this every time, even when the instance
     * already exists.
     */
    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder2.decode(new byte[]{}, 4));
        intentFilter.addAction(Placeholder.decode(new byte[]{}, 51));
        context.registerReceiver(mReceiver, intentFilter);
    }


    /**
     * Lazily creates the instance through init with the application context, which also registers
     * the receiver.
     */
    public static EventStore getInstance() {
        if (sInstance == null) {
            init(AppContext.getAppContext());
        }
        return sInstance;
    }

    /**
     * Runs under the dbHelper lock, as deleteByIds does, so an insert and a delete never
     * interleave. Invalid events are logged and skipped before the database is opened.
     */
    private void insertRecord(Event event) {
        synchronized (dbHelper) {
            if (!event.isValid()) {
                Logger2.warn(StringDecoder2.decode(new byte[]{}, 196), StringDecoder2.decode(new byte[]{}, 36) + event.getEventName());
                return;
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(StringDecoder2.decode(new byte[]{}, 175), event.getAppId());
            values.put(StringDecoder2.decode(new byte[]{}, 23), event.getChannel());
            values.put(StringDecoder2.decode(new byte[]{}, 188), event.getEventName());
            values.put(StringDecoder2.decode(new byte[]{}, 117), event.getType());
            values.put(Placeholder.decode(new byte[]{}, 46), Long.valueOf(System.currentTimeMillis()));

            // Extras are stored encrypted; queryEvents reverses this with decrypt.
            byte[] data = encrypt(event.getExtras().toString());
            if (data.length > MAX_BLOB_SIZE) {
                Logger2.error(StringDecoder2.decode(new byte[]{}, 57), StringDecoder2.decode(new byte[]{}, 15));
                return;
            }
            values.put(StringDecoder2.decode(new byte[]{}, 29), data);

            // insert returns the new row id, or -1 if the write failed, so the steps below run
            // only after a stored row.
            long row = db.insert(Placeholder.decode(new byte[]{}, 49), null, values);
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 177), StringDecoder2.decode(new byte[]{}, 69) + row);
            if (row != -1) {
                if (Logger2.DEBUG) {
                    Logger2.debug(Placeholder.decode(new byte[]{}, 49), Placeholder.decode(new byte[]{}, 194) + count());
                }
                long current = System.currentTimeMillis();
                // Only the event with this one name updates the last event time kept in
                // SettingsStore.
                if (Placeholder.decode(new byte[]{}, 34).equals(event.getEventName())) {
                    SettingsStore.setLastEventTime(current);
                }
                UploadPolicy.setRunning(false);
            }
        }
    }

    /**
     * Posts a TrackingTask to BackgroundQueue; the lock on this covers only the posting, not the
     * later database write.
     */
    public synchronized void enqueue(final Event event) {
        BackgroundQueue.post(new TrackingTask(this, event));
    }

    /**
     * Reads rows in the sort order given to query and decrypts each blob, stopping once the JSON
     * budget is reached. Returns null when the first row's status is above priority, when no row
     * was read, or on any error. The call does not take the dbHelper lock.
     */
    public EventBatch queryEvents(int priority) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {

            int totalSize = 0;
            boolean isFirstRow = true;
            db = dbHelper.getReadableDatabase();
            cursor = db.query(StringDecoder2.decode(new byte[]{}, 215), null, null, null, null, null, StringDecoder2.decode(new byte[]{}, 250));
            int idIdx = cursor.getColumnIndex(Placeholder.decode(new byte[]{}, 220));
            int keyIdx = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 90));
            int typeIdx = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 40));
            int flagIdx = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 138));
            int statusIdx = cursor.getColumnIndex(Placeholder.decode(new byte[]{}, 188));
            int dataIdx = cursor.getColumnIndex(Placeholder.decode(new byte[]{}, 30));
            int sizeIdx = cursor.getColumnIndex(Placeholder.decode(new byte[]{}, 177));
            JSONArray jsonArray = new JSONArray();
            ArrayList<Long> ids = new ArrayList<>();
            int count = 0;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIdx);
                long size = cursor.getLong(sizeIdx);
                String eventKey = cursor.getString(keyIdx);
                byte[] blob = cursor.getBlob(dataIdx);
                String eventJson = null;
                // A row with a null blob leaves eventJson null, so the JSONObject constructor
                // below throws; the outer catch logs it and the method returns null.
                if (blob != null) {
                    eventJson = decrypt(blob);
                }

                if (isFirstRow) {
                    // 只检查第一条记录的 status，超过上限则不返回数据
                    int status = cursor.getInt(statusIdx);
                    if (status > priority) {
                        Logger2.debug(StringDecoder2.decode(new byte[]{}, 120), StringDecoder2.decode(new byte[]{}, 205) + priority + StringDecoder2.decode(new byte[]{}, 209) + status);
                        return null;
                    }
                    isFirstRow = false;
                }

                JSONObject jsonObject = new JSONObject(eventJson);
                try {
                    jsonArray.put(jsonObject);
                    ids.add(id);
                    count++;
                } catch (Exception e) {
                    Logger2.error(StringDecoder2.decode(new byte[]{}, 66), Placeholder.decode(new byte[]{}, 17), e);
                }
                // The row is added before the size check, so a batch can pass the budget by one
                // row: with rows of 100000 characters, the total is 300000 after three rows, and
                // the fourth brings it to 400000 and ends the loop with four rows.
                totalSize = totalSize + eventJson.length();
                if (totalSize >= MAX_READ_SIZE) {
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 59), Placeholder.decode(new byte[]{}, 242) + totalSize);
                    break;
                }
            }
            if (ids.size() > 0) {
                boolean isLast = false;
                // isAfterLast is true only when the loop ran out of rows; after a size break the
                // cursor still sits on the row just added, and that row's status is compared with
                // priority.
                if (cursor.isAfterLast()) {
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 49), Placeholder.decode(new byte[]{}, 98));
                    isLast = true;
                } else {
                    int status = cursor.getInt(statusIdx);
                    if (status > priority) {
                        isLast = true;
                    }
                }
                return new EventBatch(jsonArray, count, ids, isLast);
            }
        } catch (SQLiteBlobTooBigException e) {
            Logger2.error(Placeholder.decode(new byte[]{}, 135), StringDecoder2.decode(new byte[]{}, 225), e);
            clearAll();
        } catch (Exception e) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 150), "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


    /**
     * Row count of the table, read without the dbHelper lock.
     */
    public long count() {
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), StringDecoder2.decode(new byte[]{}, 17));
    }


    public void scheduleCleanup() {
        BackgroundQueue.post(new CacheCleanupTask(this));
    }

    /**
     * A null where clause makes delete remove every row; any error is printed and swallowed.
     */
    private void clearAll() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(Placeholder.decode(new byte[]{}, 125), null, null);
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 219), StringDecoder2.decode(new byte[]{}, 156));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty list returns 0 without opening the database, and any exception is logged and
     * also gives 0. On success it returns the deleted row count and sets UploadPolicy running to
     * true only when the table is then empty.
     */
    public int deleteByIds(ArrayList<Long> eventIds) {
        synchronized (dbHelper) {
            int count = 0;
            try {
                if (eventIds != null && eventIds.size() != 0) {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // Capacity guess from the first id's digit count plus one separator per id:
                    // three ids starting with 42 give 3 * (2 + 1) + 16 = 25 characters; the
                    // builder grows if longer ids follow.
                    StringBuilder sb = new StringBuilder(eventIds.size() * (Long.toString(eventIds.get(0)).length() +1)  + 16);
                    sb.append(Placeholder.decode(new byte[]{}, 182));
                    sb.append(Placeholder.decode(new byte[]{}, 160));

                    // The first id goes in before the loop, so separators land only between ids.
                    sb.append(eventIds.get(0));
                    for (int i = 1; i < eventIds.size(); i++) {
                        sb.append(StringDecoder2.decode(new byte[]{}, 141));
                        sb.append(eventIds.get(i));
                    }
                    sb.append(Placeholder.decode(new byte[]{}, 148));

                    count = db.delete(StringDecoder2.decode(new byte[]{}, 190), sb.toString(), null);
                    Logger2.debug(StringDecoder2.decode(new byte[]{-3, -117, -18, -128, -12, -71, -40, -74, -41, -80, -43, -89}, 184), Placeholder.decode(new byte[]{}, 209) + count);
                    // Counted after the delete, while this thread still holds the dbHelper lock.
                    long eventCount = EventStore.getInstance().count();
                    UploadPolicy.setRunning(eventCount == 0);
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 122), Placeholder.decode(new byte[]{}, 16) + eventCount);
                    return count;
                }
            } catch (Exception e) {
                Logger2.error(StringDecoder2.decode(new byte[]{}, 11), Placeholder.decode(new byte[]{}, 53) + e);
            }
            return 0;
        }
    }

    /**
     * The key is the hex string built from Base64Util.getKeyBytes(); decrypt builds it the same
     * way, so stored blobs stay readable. Text is turned into bytes with the platform default
     * charset, and decrypt decodes with that same charset.
     */
    public static byte[] encrypt(String content) {
        String key = DigestUtils.encodeHexString(Base64Util.getKeyBytes(), true);
        return CipherUtils.encryptBytes(content.getBytes(), key.getBytes());
    }

    public static String decrypt(byte[] encData) {
        String key = DigestUtils.encodeHexString(Base64Util.getKeyBytes(), true);
        byte[] plain = CipherUtils.decryptBytes(encData, key.getBytes());
        return new String(plain);
    }

    public static void insertEvent(EventStore store, Event event) {
        store.insertRecord(event);
    }

    /**
     * Double-checked locking on the class creates the instance at most once.
     */
    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (EventStore.class) {
                if (sInstance == null) {
                    sInstance = new EventStore();
                }
            }
        }
        registerReceiver(context);
    }

    /**
     * Opens the event database at schema version 1; onCreate runs one CREATE statement returned by
     * StringDecoder2.decode when the file is first made.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;
        private static final String TABLE_NAME = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_KEY = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_FLAG = null;
        public static final String COLUMN_STATUS = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_SEQ = null;
        public static final String COLUMN_PACKAGE = null;

        public DatabaseHelper(Context context) {
            super(context, StringDecoder2.decode(new byte[]{}, 101), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String CREATE_TABLE = StringDecoder2.decode(new byte[]{}, 122);
            db.execSQL(CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
