package analytics.queue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import sdk.core.base.analytics.net.UploadConfig;
import sdk.res.text.codec.strings.StringDecoder;

/**
 * The database of the analytics queue: one table of cached events (id, event name, event JSON).
 */
public class EventDatabase extends SQLiteOpenHelper {

    public EventDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + UploadConfig.getInstance().getTrackTable() + " ("
                + StringDecoder.decode(new byte[]{}, 52) + " INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT, "
                + StringDecoder.decode(new byte[]{}, 60) + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
