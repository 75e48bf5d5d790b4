package com.dalveren.shopeetracker.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalveren.shopeetracker.eventhandler.cache.CacheHelper;

/** The tracker's cache database: the "event" table and the "duration" table (CacheHelper names). */
public class SQLiteHelper extends SQLiteOpenHelper {
    private static final String NAME = "shopee_tracker.db";
    private static final int VERSION = 1;

    public SQLiteHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + CacheHelper.TABLE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " CREATED_AT INTEGER, VALUE TEXT, TYPE INTEGER)");
        db.execSQL("CREATE TABLE " + CacheHelper.DURATION_TABLE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " CREATED_AT INTEGER, VALUE TEXT, TYPE INTEGER, UID TEXT, DURATION INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
