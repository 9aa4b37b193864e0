/*
 * Opens a SQLite database at schema version 1 through Android's SQLiteOpenHelper and creates its
 * table the first time the database is opened. The inherited getWritableDatabase or
 * getReadableDatabase calls run onCreate lazily, and onUpgrade changes no schema, so raising the
 * version keeps existing tables as they are.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;
import obfuscation.runtime.strings.codec.decoder.ByteDecoder;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Passed to the superclass, which compares it with the version stored in the database file to
     * choose between onCreate and onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String CREATE_TABLE_SQL = null;
    public static final String DATABASE_NAME = null;
    public static final String TABLE_NAME = null;
    public static final String COLUMN_ID = null;
    public static final String COLUMN_EVENT_NAME = null;
    public static final String COLUMN_EVENT_COUNT = null;
    public static final String COLUMN_TIMESTAMP = null;
    public static final String COLUMN_VERSION = null;
    public static final String COLUMN_EXTRA = null;

    public DatabaseHelper(Context context) {
        super(context, StringDecoder.decode(new byte[]{}, 133), null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(StringDecoder.decode(new byte[]{}, 76));
        // Logged only after execSQL returns; if table creation throws, the exception propagates
        // and the log line is skipped.
        Log.d(StringDecoder.decode(new byte[]{}, 74), ByteDecoder.decode(new byte[]{}, 248));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // do nothing
    }
}
