/*
 * Stores one row for each hidden announcement in the shared union database, identified by
 * announcement id, game package and country code. Queries and saves turn a null key part into an
 * empty string, so a record saved with a missing part is found again by a query with the same
 * missing part. Database errors are not caught here and reach the caller.
 */
package com.hihonor.gamecenter.fallback.core.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hihonor.gamecenter.fallback.core.bean.UnionAnnouncementInfoEntity;
import com.hihonor.gamecenter.fallback.core.database.UnionDatabase;

import java.util.ArrayList;

/**
 * Reads and writes the records of hidden announcements, keyed by announcement id, game package and
 * country.
 */
public class AnnouncementStore {

    public ArrayList<UnionAnnouncementInfoEntity> queryAnnouncementInfo(String id, String packageName, String countryCode) {
        ArrayList<UnionAnnouncementInfoEntity> list = new ArrayList<>();
        // try-with-resources closes the cursor even when a column read throws; no match gives an
        // empty list.
        try (Cursor c = UnionDatabase.get().getReadableDatabase().query(UnionDatabase.TABLE_ANNOUNCEMENT, null,
                "id = ? AND gamePackageName = ? AND countryCode = ?",
                new String[]{nonNull(id), nonNull(packageName), nonNull(countryCode)}, null, null, null)) {
            while (c.moveToNext()) {
                UnionAnnouncementInfoEntity e = new UnionAnnouncementInfoEntity();
                // Columns are found by name; getColumnIndexOrThrow throws when the table lacks
                // one.
                e.setId(c.getString(c.getColumnIndexOrThrow("id")));
                e.setCountryCode(c.getString(c.getColumnIndexOrThrow("countryCode")));
                e.setGamePackageName(c.getString(c.getColumnIndexOrThrow("gamePackageName")));
                e.setShieldLogic(c.getInt(c.getColumnIndexOrThrow("shieldLogic")));
                e.setEndTime(c.getLong(c.getColumnIndexOrThrow("endTime")));
                e.setLastCheckDay(c.getString(c.getColumnIndexOrThrow("lastCheckDay")));
                list.add(e);
            }
        }
        return list;
    }

    /** Inserts the record, or replaces the one with the same key. */
    public void saveEntity(UnionAnnouncementInfoEntity entity) {
        ContentValues v = new ContentValues();
        v.put("id", nonNull(entity.getId()));
        v.put("countryCode", nonNull(entity.getCountryCode()));
        v.put("gamePackageName", nonNull(entity.getGamePackageName()));
        v.put("shieldLogic", entity.getShieldLogic());
        // A null end time is saved as 0, which the endTime > 0 clause of deleteBefore never
        // removes.
        v.put("endTime", entity.getEndTime() == null ? 0L : entity.getEndTime());
        // lastCheckDay is written as it is and may be null.
        v.put("lastCheckDay", entity.getLastCheckDay());
        UnionDatabase.get().getWritableDatabase().insertWithOnConflict(UnionDatabase.TABLE_ANNOUNCEMENT, null, v,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Drops the records of announcements that ended before {@code epochSeconds}. */
    public void deleteBefore(long epochSeconds) {
        // Example: with epochSeconds 1000, a row ending at 999 is deleted, while rows ending at
        // 1000 or at 0 stay.
        UnionDatabase.get().getWritableDatabase().delete(UnionDatabase.TABLE_ANNOUNCEMENT, "endTime > 0 AND endTime < ?",
                new String[]{String.valueOf(epochSeconds)});
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
