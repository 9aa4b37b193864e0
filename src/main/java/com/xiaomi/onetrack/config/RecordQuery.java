/*
 * Reads one cached config row by id from ConfigCache's database and turns it into a CacheRecord.
 * As a Callable it can run on an executor, whose result is the record or null. No matching row and
 * any Exception both give null, so callers cannot tell them apart; other Throwables are rethrown
 * after the cursor is closed.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.ByteDecoder;

public class RecordQuery implements Callable {
    public final ConfigCache cache;
    public final String recordId;

    public RecordQuery(ConfigCache aCache, String aRecordId) {
        this.cache = aCache;
        this.recordId = aRecordId;
    }

    @Override
    public Object call() throws Exception {
        return queryRecord();
    }

    public CacheRecord queryRecord() throws Exception {
        Cursor query = null;
        try {
            String selection = ByteDecoder.decode(new byte[]{},207);
            // The selection's placeholder is bound to recordId; only the first row the cursor
            // returns is read, any further rows are ignored.
            query = ConfigCache.getDbHelper(this.cache).getWritableDatabase().query(ByteDecoder.decode(new byte[]{}, 166), null, selection, new String[]{this.recordId}, null, null, null);
            int keyIndex = query.getColumnIndex(ByteDecoder.decode(new byte[]{},32));
            int extrasIndex = query.getColumnIndex(ByteDecoder.decode(new byte[]{},47));
            int contentIndex = query.getColumnIndex(ByteDecoder.decode(new byte[]{},13));
            int timestampIndex = query.getColumnIndex(ByteDecoder.decode(new byte[]{},128));
            if (query.moveToNext()) {
                CacheRecord aRecord = new CacheRecord();
                aRecord.key = query.getString(keyIndex);
                String aString = query.getString(extrasIndex);
                // A null or empty extras column leaves extras null, and that null is still handed
                // to readPercent. A non-empty but malformed string makes the JSONObject
                // constructor throw, which lands in the Exception branch and the lookup returns
                // null.
                if (!TextUtils.isEmpty(aString)) {
                    aRecord.extras = new JSONObject(aString);
                }
                aRecord.sampleRate = ConfigCache.readPercent(aRecord.extras);
                aRecord.content = query.getString(contentIndex);
                aRecord.timestamp = query.getLong(timestampIndex);
                // The cursor is closed before returning; a failure while closing is only logged
                // and the built record is still returned.
                try {
                    query.close();
                } catch (Exception e) {
                    Logger2.log(ByteDecoder.decode(new byte[]{},183),ByteDecoder.decode(new byte[]{},189));
                }
                return aRecord;
            }
            try {
                query.close();
            } catch (Exception e) {
                Logger2.log(StringDecoder.decode(new byte[]{},159),StringDecoder.decode(new byte[]{},43));
            }
            return null;
        } catch (Exception e) {
            // query stays null if the query call itself threw, hence the null check before
            // closing.
            Logger2.log(ByteDecoder.decode(new byte[]{}, 216), e.getMessage());
            if (query != null) {
                try {
                    query.close();
                } catch (Exception closeError) {
                    Logger2.log(StringDecoder.decode(new byte[]{},210),ByteDecoder.decode(new byte[]{},100));
                }
            }
            return null;
        } catch (Throwable t) {
            if (query != null) {
                try {
                    query.close();
                } catch (Exception closeError) {
                    Logger2.log(ByteDecoder.decode(new byte[]{},189),ByteDecoder.decode(new byte[]{},24));
                }
            }
            throw t;
        }
    }
}
