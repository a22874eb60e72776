/*
 * A single SQLiteOpenHelper, handed out by get(), creates both tables when the file is first
 * opened, and UnionActivityInfoDao reaches the database only through it. get() builds a new helper
 * whenever the app context differs from the one the current helper was made with.
 */
package com.hihonor.gamecenter.fallback.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;

/**
 * The local database of the shown activity popups and hidden announcements.
 */
public final class UnionDatabase extends SQLiteOpenHelper {

    public static final String TABLE_ACTIVITY = "union_activity_info";
    public static final String TABLE_ANNOUNCEMENT = "union_announcement_info";
    private static final String NAME = "gcjoint_sdk_union.db";
    private static final int VERSION = 1;

    /**
     * Guarded by the class lock of get(); when the context changes it is replaced, not closed.
     */
    private static UnionDatabase instance;

    private final Context context;

    private UnionDatabase(Context context) {
        super(context, NAME, null, VERSION);
        this.context = context;
    }

    /** The database of the current app context (a new context, e.g. after a restart, gets its own). */
    public static synchronized UnionDatabase get() {
        Context appContext = AppContextHolder.getAppContext();
        // Compares contexts by identity, so an equal but different context object also gets a new
        // helper.
        if (instance == null || instance.context != appContext) {
            instance = new UnionDatabase(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names must match those UnionActivityInfoDao reads with getColumnIndexOrThrow;
        // AUTOINCREMENT gives each insert a larger autoId than any before it.
        db.execSQL("CREATE TABLE " + TABLE_ACTIVITY + " (autoId INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT,"
                + " shieldLogic INTEGER, countryCode TEXT, gamePackageName TEXT, openId TEXT, lastCheckDay TEXT,"
                + " totalLimit INTEGER, dailyLimit INTEGER, endTime INTEGER, lastShowDay TEXT, totalTimes INTEGER,"
                + " dailyTimes INTEGER)");
        // One row per id, package and country: a second insert with the same three values fails on
        // the primary key.
        db.execSQL("CREATE TABLE " + TABLE_ANNOUNCEMENT + " (id TEXT, countryCode TEXT, gamePackageName TEXT,"
                + " shieldLogic INTEGER, endTime INTEGER, lastCheckDay TEXT,"
                + " PRIMARY KEY (id, gamePackageName, countryCode))");
    }

    /**
     * onCreate runs only when the file is first made, and this method leaves existing tables as
     * they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
