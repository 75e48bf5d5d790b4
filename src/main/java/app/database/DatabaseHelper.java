package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalveren.sz.sztrackingkit.db.SZTrackingDBModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracking events waiting for upload, one database a reporter region, in the live_event table
 * that SZTrackingDBModel describes (its header column is not stored).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE = "live_event";

    public DatabaseHelper(Context context, String region) {
        super(context, region + ".db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, scene_id INTEGER,"
                + " event_id INTEGER, timestamp INTEGER, body TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(SZTrackingDBModel model) {
        ContentValues values = new ContentValues();
        values.put("scene_id", model.sceneId);
        values.put("event_id", model.eventId);
        values.put("timestamp", model.timestamp);
        values.put("body", model.body);
        model.id = (int) getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * The oldest events first, at most limit of them.
     */
    public List<SZTrackingDBModel> queryOldest(int limit) {
        List<SZTrackingDBModel> models = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE,
                new String[]{"id", "scene_id", "event_id", "timestamp", "body"},
                null, null, null, null, "id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                SZTrackingDBModel model = new SZTrackingDBModel();
                model.id = cursor.getInt(0);
                model.sceneId = cursor.getInt(1);
                model.eventId = cursor.getInt(2);
                model.timestamp = cursor.getLong(3);
                model.body = cursor.getString(4);
                models.add(model);
            }
        }
        return models;
    }

    public void delete(List<SZTrackingDBModel> models) {
        SQLiteDatabase db = getWritableDatabase();
        for (SZTrackingDBModel model : models) {
            db.delete(TABLE, "id = ?", new String[]{String.valueOf(model.id)});
        }
    }

    public long count() {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    /**
     * Drops the oldest events beyond maxCount.
     */
    public void trim(int maxCount) {
        getWritableDatabase().execSQL("DELETE FROM " + TABLE + " WHERE id NOT IN (SELECT id FROM " + TABLE
                + " ORDER BY id DESC LIMIT ?)", new Object[]{maxCount});
    }
}
