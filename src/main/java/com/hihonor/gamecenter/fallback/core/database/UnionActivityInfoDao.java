/*
 * Every query, insert, update and delete reaches the database through UnionDatabase.get(), so it
 * runs against the helper of the current app context; the dao holds no state of its own. toValues
 * and read are the single mapping between entity fields and columns. nonNull turns null key parts
 * into "" both when writing and when building the query arguments, so a record written with a null
 * openId is found again by a null openId.
 */
package com.hihonor.gamecenter.fallback.core.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.hihonor.gamecenter.fallback.core.bean.UnionActivityInfoEntity;

import java.util.ArrayList;

/**
 * Reads and writes the records of shown activity popups, keyed by activity id, user (openId),
 * game package and country.
 */
public class UnionActivityInfoDao {

    /**
     * All four key parts must match. The table has no unique constraint on them, so several rows
     * can share one key and queryActivities returns all of them.
     */
    private static final String WHERE_KEY = "id = ? AND openId = ? AND gamePackageName = ? AND countryCode = ?";

    public ArrayList<UnionActivityInfoEntity> queryActivities(String id, String openId, String packageName, String countryCode) {
        ArrayList<UnionActivityInfoEntity> list = new ArrayList<>();
        // Rows come back ordered by autoId, which means oldest insert first; try-with-resources
        // closes the cursor even when read throws on a missing column.
        try (Cursor cursor = UnionDatabase.get().getReadableDatabase().query(UnionDatabase.TABLE_ACTIVITY, null, WHERE_KEY,
                new String[]{nonNull(id), nonNull(openId), nonNull(packageName), nonNull(countryCode)}, null, null, "autoId")) {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        }
        return list;
    }

    public void insert(UnionActivityInfoEntity entity) {
        // SQLiteDatabase.insert returns -1 on failure, and that value is then stored as the
        // entity's autoId.
        long autoId = UnionDatabase.get().getWritableDatabase().insert(UnionDatabase.TABLE_ACTIVITY, null, toValues(entity));
        entity.setAutoId((int) autoId);
    }

    public void update(UnionActivityInfoEntity entity) {
        // Overwrites every column of the row with this autoId, including the four key columns.
        UnionDatabase.get().getWritableDatabase().update(UnionDatabase.TABLE_ACTIVITY, toValues(entity), "autoId = ?",
                new String[]{String.valueOf(entity.getAutoId())});
    }

    /** Drops the records of activities that ended before {@code epochSeconds}. */
    public void deleteOutOfDate(long epochSeconds) {
        // Example: a row with endTime 100 and an argument of 200 is removed, while endTime 200 or
        // endTime 0 keeps the row.
        UnionDatabase.get().getWritableDatabase().delete(UnionDatabase.TABLE_ACTIVITY, "endTime > 0 AND endTime < ?",
                new String[]{String.valueOf(epochSeconds)});
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static ContentValues toValues(UnionActivityInfoEntity e) {
        ContentValues v = new ContentValues();
        v.put("id", nonNull(e.getId()));
        v.put("shieldLogic", e.getShieldLogic());
        v.put("countryCode", nonNull(e.getCountryCode()));
        v.put("gamePackageName", nonNull(e.getGamePackageName()));
        v.put("openId", nonNull(e.getOpenId()));
        // lastCheckDay and lastShowDay are stored as given, so null is written as SQL NULL and
        // reads back as null.
        v.put("lastCheckDay", e.getLastCheckDay());
        v.put("totalLimit", e.getTotalLimit());
        v.put("dailyLimit", e.getDailyLimit());
        v.put("endTime", e.getEndTime());
        v.put("lastShowDay", e.getLastShowDay());
        v.put("totalTimes", e.getTotalTimes());
        v.put("dailyTimes", e.getDailyTimes());
        return v;
    }

    private static UnionActivityInfoEntity read(Cursor c) {
        UnionActivityInfoEntity e = new UnionActivityInfoEntity();
        e.setAutoId(c.getInt(c.getColumnIndexOrThrow("autoId")));
        e.setId(c.getString(c.getColumnIndexOrThrow("id")));
        e.setShieldLogic(c.getInt(c.getColumnIndexOrThrow("shieldLogic")));
        e.setCountryCode(c.getString(c.getColumnIndexOrThrow("countryCode")));
        e.setGamePackageName(c.getString(c.getColumnIndexOrThrow("gamePackageName")));
        e.setOpenId(c.getString(c.getColumnIndexOrThrow("openId")));
        e.setLastCheckDay(c.getString(c.getColumnIndexOrThrow("lastCheckDay")));
        e.setTotalLimit(c.getInt(c.getColumnIndexOrThrow("totalLimit")));
        e.setDailyLimit(c.getInt(c.getColumnIndexOrThrow("dailyLimit")));
        e.setEndTime(c.getLong(c.getColumnIndexOrThrow("endTime")));
        e.setLastShowDay(c.getString(c.getColumnIndexOrThrow("lastShowDay")));
        e.setTotalTimes(c.getInt(c.getColumnIndexOrThrow("totalTimes")));
        e.setDailyTimes(c.getInt(c.getColumnIndexOrThrow("dailyTimes")));
        return e;
    }
}
