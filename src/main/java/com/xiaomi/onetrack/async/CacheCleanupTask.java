/*
 * Deletes cached event rows older than midnight seven days ago, then updates the upload policy
 * from the count of rows that remain. It locks on the store's database helper, so it cannot
 * interleave with other code that synchronizes on the same helper object. It queries first and
 * deletes only when the query matched rows, then logs the number deleted. Any exception is logged,
 * and the cursor is closed in every case.
 */
package com.xiaomi.onetrack.async;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

import com.xiaomi.onetrack.config.UploadPolicy;
import com.xiaomi.onetrack.util.Logger2;

import DataCache.text.text.TaskExecutor.TaskExecutor.StringDecoder;
import DataCache.text.text.TaskExecutor.TaskExecutor.ByteDecoder;

/**
 * 清空一周前的本地缓存数据。
 */
public class CacheCleanupTask implements Runnable {
    /**
     * Store whose database helper supplies both the lock and the writable database.
     */
    public final EventStore cache;

    public CacheCleanupTask(EventStore cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        synchronized (EventStore.getDbHelper(cache)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventStore.getDbHelper(this.cache).getWritableDatabase();

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                // Subtracting from DAY_OF_YEAR relies on the lenient default calendar to roll back
                // into the previous year; for example, day 3 minus 7 lands in late December.
                cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) - 7);

                // set 00:00:00
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);

                // The cutoff is the start of the day one week back, with hour, minute and second
                // zeroed; for example, at 15:20 on the 10th it becomes 00:00:00 on the 3rd.
                long timeStamp = cal.getTimeInMillis();
                String where = StringDecoder.decode(new byte[]{}, 187);
                // The cutoff is passed as a selection argument instead of being concatenated into
                // the clause.
                String[] whereArgs = new String[]{Long.toString(timeStamp)};
                cursor = db.query(StringDecoder.decode(new byte[]{}, 24), new String[]{}, where, whereArgs, null, null,
                        StringDecoder.decode(new byte[]{}, 188));
                // 安全校验，如果没有找到匹配数据就略过本次数据删除
                if (cursor.getCount() != 0) {
                    int effect = db.delete(StringDecoder.decode(new byte[]{}, 77), where, whereArgs);
                    Logger2.info(StringDecoder.decode(new byte[]{}, 25),
                            StringDecoder.decode(new byte[]{}, 116) + effect);
                }

                // The count comes from the shared singleton, not from the cache field, and a zero
                // count sets the upload policy's running flag to true.
                long count = EventStore.getInstance().count();
                UploadPolicy.setRunning(count == 0L);
                Logger2.info(StringDecoder.decode(new byte[]{}, 86),
                        ByteDecoder.decode(new byte[]{}, 34) + count);
            } catch (Exception ex) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 106),
                        StringDecoder.decode(new byte[]{}, 96) + ex);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
