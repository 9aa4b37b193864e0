/*
 * Stores analytics event records in a local SQLite table behind a lazily created, process-wide
 * singleton. Callers add records through insertEvent or enqueue, pull batches that are due for
 * sending with queryEvents, and then remove sent rows with deleteByIds or rewrite rows with
 * updateBatch. The query, insert, delete and update methods lock the DatabaseHelper instance, so
 * calls from the background handler and from other threads run one at a time. Creating the
 * singleton posts an ExpiredRecordCleaner task to the background handler.
 */
package com.xiaomi.onetrack.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.thread.BackgroundHandler;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.schedule.EventResult;
import com.xiaomi.onetrack.config.UploadPolicy;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.context.Event;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import DataCache.Pool.Pool.TaskExecutor.TaskExecutor.StringDecoder;
import DataCache.Pool.Pool.TaskExecutor.TaskExecutor.ByteDecoder;

public class EventCache {
    /**
     * Volatile so that the double-checked locking in initInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile EventCache instance;
    private static final String STR_F = null;
    private static final int RETENTION_DAYS = 7;
    private final DatabaseHelper helper;
    private static final int MAX_DB_SIZE = 200 * 1024;
    /**
     * Upper bound for the type values that isStale ties to a retry interval; types at or above it
     * are never selected for sending.
     */
    private static final int MAX_TYPE = 4;
    /**
     * Largest number of records one queryEvents call returns.
     */
    private static final int BATCH_LIMIT = 100;
    private static final int MAX_RETRY = 300;
    private static final String TAG = null;

    /**
     * Static bridge to the private insertRecord. It returns the new row id, or -1 when the record
     * was invalid or the write failed.
     */
    public static long insertEvent(EventCache eventCache, EventRecord eventRecord) {
        return eventCache.insertRecord(eventRecord);
    }

    /**
     * Private so that instances come only from initInstance. The cleaner task is posted as soon as
     * the helper exists, so the first cache access already schedules cleanup.
     */
    private EventCache() {
        Context applicationContext = AppContext.getContext();
        this.helper = new DatabaseHelper(applicationContext);
        registerTask();
    }

    public static DatabaseHelper getHelper(EventCache eventCache) {
        return eventCache.helper;
    }

    /**
     * Lazily creates the singleton on first use, with the application context taken from
     * AppContext.
     */
    public static EventCache getInstance() {
        if (instance == null) {
            initInstance(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from both constructing one.
     */
    public static void initInstance(Context context) {
        if (instance == null) {
            synchronized (EventCache.class) {
                if (instance == null) {
                    instance = new EventCache();
                }
            }
        }
    }

    /**
     * The write happens later on the background handler rather than on the caller's thread. If
     * posting throws, the error is logged and the event is dropped.
     */
    public void enqueue(Event event) {
        try {
            BackgroundHandler.post(new EventEnqueueTask(this, event));
        } catch (Throwable th) {
            Logger2.info(ByteDecoder.decode(new byte[]{}, 211), ByteDecoder.decode(new byte[]{}, 193) + th.getMessage());
        }
    }

    /**
     * Returns null when reading fails. After a SQLiteBlobTooBigException, the table has also been
     * emptied before the null is returned.
     */
    public EventResult queryEvents() {
        synchronized (this.helper) {
            Cursor cursor = null;
            try {
                // Rows come back in the order given by the query's orderBy argument, and the whole
                // table is scanned because there is no selection.
                cursor = this.helper.getReadableDatabase().query(ByteDecoder.decode(new byte[]{}, 73), null, null, null, null, null, ByteDecoder.decode(new byte[]{}, 191));
                int idIndex = cursor.getColumnIndex(ByteDecoder.decode(new byte[]{}, 154));
                cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 59));
                cursor.getColumnIndex(ByteDecoder.decode(new byte[]{}, 26));
                cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 232));
                int timestampIndex = cursor.getColumnIndex(ByteDecoder.decode(new byte[]{}, 199));
                int dataIndex = cursor.getColumnIndex(ByteDecoder.decode(new byte[]{}, 123));
                int typeIndex = cursor.getColumnIndex(ByteDecoder.decode(new byte[]{}, 226));
                ArrayList<EventRecord> records = new ArrayList<>();
                long now = System.currentTimeMillis();
                int count = 0;
                // Only rows that isStale accepts are collected. Skipped rows still move the
                // cursor, so a table whose rows are all too recent yields an empty list.
                while (cursor.moveToNext()) {
                    int type = cursor.getInt(typeIndex);
                    long timestamp = cursor.getLong(timestampIndex);
                    if (isStale(now, timestamp, type)) {
                        int id = cursor.getInt(idIndex);
                        String data = cursor.getString(dataIndex);
                        EventRecord eventRecord = new EventRecord();
                        eventRecord.setData(data);
                        eventRecord.setId(id);
                        eventRecord.setTimestamp(timestamp);
                        eventRecord.setType(type);
                        records.add(eventRecord);
                        count++;
                        // Stopping at 100 leaves the cursor on the 100th matching row. If that
                        // happens to be the last row, isAfterLast is false, the result reports
                        // more rows, and the next call comes back empty with reachedEnd true.
                        if (count >= BATCH_LIMIT) {
                            break;
                        }
                    }
                }
                // Tells whether every row of the table has been read
                boolean reachedEnd;
                // An empty batch always counts as finished, even when rows were skipped only
                // because their retry interval had not yet passed.
                if (records.size() > 0) {
                    Logger2.info(ByteDecoder.decode(new byte[]{}, 157), ByteDecoder.decode(new byte[]{}, 242) + records.size());
                    if (!cursor.isAfterLast()) {
                        reachedEnd = false;
                    } else {
                        Logger2.info(StringDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 239));
                        reachedEnd = true;
                    }
                } else {
                    reachedEnd = true;
                }
                return new EventResult(count, records, reachedEnd);
            } catch (SQLiteBlobTooBigException e) {
                // A row too large to read: the table is cleared
                Logger2.error(StringDecoder.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 250), e);
                clearAll();
                return null;
            } catch (Exception e) {
                Logger2.info(ByteDecoder.decode(new byte[]{}, 87), "", e);
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Deletes every row without taking the lock. Its only caller, queryEvents, already holds the
     * lock. Failures are printed and ignored.
     */
    private void clearAll() {
        try {
            helper.getWritableDatabase().delete(StringDecoder.decode(new byte[]{}, 89), null, null);
            Logger2.info(ByteDecoder.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 13));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same selection and argument "4" drive both the probe query and the delete. The delete
     * therefore runs only when the probe found at least one matching row. Errors are logged at
     * verbose level and swallowed.
     */
    public void deleteOldRecords() {
        synchronized (this.helper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase writableDatabase = this.helper.getWritableDatabase();
                String selection = StringDecoder.decode(new byte[]{}, 131);
                String[] selectionArgs = {Long.toString(4L)};
                cursor = writableDatabase.query(StringDecoder.decode(new byte[]{}, 143), new String[]{}, selection, selectionArgs, null, null, ByteDecoder.decode(new byte[]{}, 159));
                if (cursor.getCount() != 0) {
                    int delete = writableDatabase.delete(StringDecoder.decode(new byte[]{}, 237), selection, selectionArgs);
                    Logger2.info(StringDecoder.decode(new byte[]{}, 123), ByteDecoder.decode(new byte[]{}, 17) + delete);
                }
                if (Logger2.DEBUG) {
                    Logger2.info(ByteDecoder.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 58) + getRecordCount());
                }
            } catch (Exception e) {
                Logger2.verbose(ByteDecoder.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 239) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Returns the number of rows deleted. It returns 0 for a null or empty list and when the
     * delete throws.
     */
    public int deleteByIds(ArrayList<Integer> arrayList) {
        synchronized (this.helper) {
            if (arrayList == null || arrayList.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase writableDatabase = this.helper.getWritableDatabase();
                // Pre-sizes the builder from the digit count of the first id. For ids [12, 345,
                // 6], the estimate is (2+1)*3+16 = 25 characters. The builder grows on its own
                // when later ids are longer.
                StringBuilder stringBuilder = new StringBuilder((Long.toString(arrayList.get(0).intValue()).length() + 1) * arrayList.size() + 16);
                stringBuilder.append(StringDecoder.decode(new byte[]{}, 118));
                stringBuilder.append(ByteDecoder.decode(new byte[]{}, 205));
                // The first id is written without a separator, and each later id is preceded by
                // one. The clause is built from Integer values only, so it needs no selection
                // arguments.
                stringBuilder.append(arrayList.get(0));
                int size = arrayList.size();
                for (int i = 1; i < size; i++) {
                    stringBuilder.append(ByteDecoder.decode(new byte[]{}, 136));
                    stringBuilder.append(arrayList.get(i));
                }
                stringBuilder.append(StringDecoder.decode(new byte[]{}, 4));
                int delete = writableDatabase.delete(ByteDecoder.decode(new byte[]{}, 61), stringBuilder.toString(), null);
                String tag = StringDecoder.decode(new byte[]{21, 113, 60, 83, 61, 84, 32, 79, 61, 112, 17, 127, 30, 121, 28, 110}, 84);
                Logger2.info(tag, StringDecoder.decode(new byte[]{}, 250) + delete);
                if (Logger2.DEBUG) {
                    Logger2.info(ByteDecoder.decode(new byte[]{}, 116), ByteDecoder.decode(new byte[]{}, 230) + getRecordCount());
                }
                return delete;
            } catch (Exception e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 96), ByteDecoder.decode(new byte[]{}, 70) + e);
                return 0;
            }
        }
    }

    /**
     * Runs one formatted statement per id inside a single transaction. The transaction is marked
     * successful only after every statement has run, so one failure rolls back the whole batch.
     * Each path ends with endTransaction and close, and the helper reopens the database on its
     * next get call.
     */
    public void updateBatch(ArrayList<Integer> arrayList) {
        synchronized (this.helper) {
            try {
                if (arrayList != null && arrayList.size() > 0) {
                    StringDecoder.decode(new byte[]{}, 85);
                    SQLiteDatabase sQLiteDatabase = null;
                    try {
                        try {
                            sQLiteDatabase = this.helper.getWritableDatabase();
                            sQLiteDatabase.beginTransaction();
                            for (int intValue : arrayList) {
                                sQLiteDatabase.execSQL(String.format(StringDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 239), ByteDecoder.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 93), Integer.valueOf(intValue)));
                            }
                            sQLiteDatabase.setTransactionSuccessful();
                        } catch (Exception e) {
                            Logger2.error(StringDecoder.decode(new byte[]{}, 193), ByteDecoder.decode(new byte[]{}, 69) + e.getMessage());
                            if (sQLiteDatabase != null) {
                                try {
                                    sQLiteDatabase.endTransaction();
                                    sQLiteDatabase.close();
                                } catch (Exception e1) {
                                    Logger2.error(StringDecoder.decode(new byte[]{}, 246), ByteDecoder.decode(new byte[]{}, 179) + e1.getMessage());
                                }
                            }
                            return;
                        }
                    } catch (Throwable t) {
                        if (sQLiteDatabase != null) {
                            try {
                                sQLiteDatabase.endTransaction();
                                sQLiteDatabase.close();
                            } catch (Exception e4) {
                                Logger2.error(ByteDecoder.decode(new byte[]{}, 37), ByteDecoder.decode(new byte[]{}, 251) + e4.getMessage());
                            }
                        }
                        throw t;
                    }
                    // Normal path: the transaction was marked successful, so endTransaction
                    // commits every update.
                    if (sQLiteDatabase != null) {
                        try {
                            sQLiteDatabase.endTransaction();
                            sQLiteDatabase.close();
                        } catch (Exception e) {
                            Logger2.error(ByteDecoder.decode(new byte[]{103, 117, 97, 114, 120, 75, 114, 68, 116, 57, 105, 113, 53, 52, 98, 111, 105, 101, 54, 76, 43, 81, 61, 61, 10}, 195), ByteDecoder.decode(new byte[]{}, 52) + e.getMessage());
                        }
                    }
                }
            } catch (Throwable th) {
                Logger2.info(ByteDecoder.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 142) + th.getMessage());
            }
        }
    }

    /**
     * Counts every row in the table. It does not lock the helper itself; inside this class it is
     * called only from methods that already hold the lock, for debug logging.
     */
    public long getRecordCount() {
        return DatabaseUtils.queryNumEntries(this.helper.getReadableDatabase(), ByteDecoder.decode(new byte[]{}, 221));
    }

    /**
     * Decides whether a row with this type and timestamp is selected for sending. Types zero or
     * below are always selected. Types 1 to 3 are selected once the distance between now and
     * timestamp reaches the retry interval that UploadPolicy returns for type - 1. Type 4 and
     * above are never selected. For example, with type 2 and an interval of 60000 for index 1, a
     * row 30000 ms old is skipped and one 90000 ms old is selected.
     */
    public boolean isStale(long now, long timestamp, int type) {
        if (type <= 0) {
            return true;
        }
        if (type < MAX_TYPE) {
            int interval = UploadPolicy.getRetryInterval(type - 1);
            // The absolute value means a timestamp in the future is treated like one in the past
            // of the same distance, so clock changes cannot hold a row back forever.
            long abs = Math.abs(now - timestamp);
            if (abs < (long) interval) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Opens the event database at schema version 1 with the default cursor factory.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_NAME = null;
        public static final String STR_A = null;
        public static final String STR_B = null;
        public static final String STR_C = null;
        public static final String STR_D = null;
        public static final String STR_E = null;
        public static final String STR_F = null;
        public static final String STR_G = null;
        public static final String STR_H = null;
        public static final String STR_I = null;

        public DatabaseHelper(Context context) {
            super(context, StringDecoder.decode(new byte[]{}, 75), null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase sQLiteDatabase) {
            sQLiteDatabase.execSQL(ByteDecoder.decode(new byte[]{}, 74));
        }

        @Override
        public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        }
    }

    /**
     * An invalid record returns -1 before the database is opened. Otherwise five fields are
     * stored, and SQLiteDatabase.insert returns either the new row id or -1 if the row could not
     * be written.
     */
    private long insertRecord(EventRecord eventRecord) {
        long insert;
        synchronized (this.helper) {
            try {
                if (!eventRecord.isValid()) {
                    Logger2.warn(StringDecoder.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 223) + eventRecord.getSessionId());
                    return -1;
                }
                SQLiteDatabase writableDatabase = this.helper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put(ByteDecoder.decode(new byte[]{}, 98), eventRecord.getAppId());
                contentValues.put(ByteDecoder.decode(new byte[]{}, 80), eventRecord.getAppKey());
                contentValues.put(StringDecoder.decode(new byte[]{}, 253), eventRecord.getSessionId());
                contentValues.put(StringDecoder.decode(new byte[]{}, 254), Long.valueOf(eventRecord.getTimestamp()));
                contentValues.put(ByteDecoder.decode(new byte[]{}, 158), eventRecord.getEventName());
                insert = writableDatabase.insert(StringDecoder.decode(new byte[]{}, 220), null, contentValues);
                Logger2.info(StringDecoder.decode(new byte[]{}, 112), ByteDecoder.decode(new byte[]{}, 101) + insert);
                if (Logger2.DEBUG) {
                    Logger2.info(ByteDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 143) + getRecordCount());
                }
            } catch (Throwable th) {
                Logger2.info(ByteDecoder.decode(new byte[]{}, 168), ByteDecoder.decode(new byte[]{}, 173) + th.getMessage());
                return -1;
            }
        }
        return insert;
    }

    /**
     * Posts a new cleaner each time it is called. The constructor calls it once per singleton.
     */
    public void registerTask() {
        BackgroundHandler.post(new ExpiredRecordCleaner(this));
    }
}
