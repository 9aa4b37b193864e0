/*
 * Deletes cached event records older than the start of the day seven days back from the SQLite
 * database behind an EventCache. run first queries with a selection bound to that cutoff. It then
 * deletes with the same selection and argument, but only when the query returned rows. The whole
 * pass holds the monitor of the cache's helper, so it cannot interleave with other code that
 * synchronizes on that helper. Exceptions are logged rather than thrown, and a cursor that was
 * opened is closed before run returns.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.ByteDecoder;

public class ExpiredRecordCleaner implements Runnable {
    public final EventCache cache;

    public ExpiredRecordCleaner(EventCache eventCache) {
        cache = eventCache;
    }

    @Override
    public void run() {
        synchronized (EventCache.getHelper(cache)) {
            Cursor cursor = null;
            try {
                try {
                    SQLiteDatabase db = EventCache.getHelper(cache).getWritableDatabase();
                    // Start of the day seven days ago
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(System.currentTimeMillis());
                    // Calendar is lenient by default, so going below day one rolls into the
                    // previous year: day 3 minus 7 gives -4, which normalizes to 27 December of
                    // the prior year.
                    instance.set(Calendar.DAY_OF_YEAR, instance.get(Calendar.DAY_OF_YEAR) - 7);
                    instance.set(Calendar.HOUR_OF_DAY, 0);
                    instance.set(Calendar.MINUTE, 0);
                    instance.set(Calendar.SECOND, 0);
                    long mTimeInMillis = instance.getTimeInMillis();
                    String mSelection = StringDecoder.decode(new byte[]{}, 224);
                    // The cutoff is bound as a decimal string in the selection arguments rather
                    // than concatenated into the selection.
                    String[] mSelectionArgs = {Long.toString(mTimeInMillis)};

                    cursor = db.query(
                            ByteDecoder.decode(new byte[]{}, 146),
                            new String[]{},
                            mSelection,
                            mSelectionArgs,
                            null,
                            null,
                            ByteDecoder.decode(new byte[]{}, 137)
                    );
                    // The query only decides whether the delete runs; its rows are never read,
                    // which is why an empty projection is enough.
                    if (cursor.getCount() != 0) {
                        int delete = db.delete(
                                StringDecoder.decode(new byte[]{}, 160),
                                mSelection,
                                mSelectionArgs
                        );
                        Logger2.debug(ByteDecoder.decode(new byte[]{}, 196),
                                StringDecoder.decode(new byte[]{}, 193) + delete);
                    }
                    // The DEBUG check keeps getRecordCount from being called at all when debug
                    // logging is off.
                    if (Logger2.DEBUG) {
                        Logger2.debug(
                                StringDecoder.decode(new byte[]{}, 206),
                                StringDecoder.decode(new byte[]{}, 80) + cache.getRecordCount()
                        );
                    }
                    if (cursor == null) {
                        return;
                    }
                } catch (Exception e) {
                    // An Exception from opening the database, querying or deleting ends the pass
                    // here without propagating to the caller.
                    Logger2.error(
                            StringDecoder.decode(new byte[]{}, 55),
                            ByteDecoder.decode(new byte[]{}, 192) + e
                    );
                    if (cursor == null) {
                        return;
                    }
                }
                cursor.close();
            } catch (Throwable th2) {
                // Anything that escapes the inner catch, such as an Error or a failure in close,
                // still releases the cursor before it is rethrown.
                if (cursor != null) {
                    cursor.close();
                }
                throw th2;
            }
        }
    }
}
