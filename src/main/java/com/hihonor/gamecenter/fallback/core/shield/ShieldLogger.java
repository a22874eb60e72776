/*
 * Writes a shield record to local storage for an announcement or an activity. Both record
 * overloads look up an existing row by id, game package and issue country code (activities also by
 * the session's display name), then update it or build a new one. Each stamps lastCheckDay with
 * the current time in milliseconds, as a string. Exceptions are caught and logged, so callers
 * never see a failure, and a failed write leaves the stored row as it was.
 */
package com.hihonor.gamecenter.fallback.core.shield;

import com.hihonor.gamecenter.fallback.core.bean.UnionActivities;
import com.hihonor.gamecenter.fallback.core.bean.UnionActivityInfoEntity;
import com.hihonor.gamecenter.fallback.core.bean.UnionAnnouncementInfoEntity;
import com.hihonor.gamecenter.fallback.core.bean.UnionAnnouncements;
import com.hihonor.gamecenter.fallback.core.database.UnionActivityInfoDao;
import com.hihonor.gamecenter.fallback.core.language.DeviceInfo;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.storage.AnnouncementStore;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.ArrayList;

/**
 * Records that the user asked to hide an announcement or an activity popup ("don't show for N
 * days"): the record's lastCheckDay becomes now, and the helpers hide it until N days have passed.
 */
public class ShieldLogger {

    private static final String TAG = "ShieldLogger";

    public void record(int shieldLogic, UnionAnnouncements announcement, Session session) {
        try {
            AnnouncementStore store = new AnnouncementStore();
            // The numeric id becomes a string because the store queries and saves it as text.
            String id = String.valueOf(announcement.getId());
            String countryCode = DeviceInfo.INSTANCE.queryIssueCountryCode();
            ArrayList<UnionAnnouncementInfoEntity> infos = store.queryAnnouncementInfo(id, session.getPackageName(), countryCode);
            // Only the first match is reused; with none a new entity is filled. Every field below
            // is set either way, so the saved row always carries the current values and the
            // store's replace keeps one row for the key.
            UnionAnnouncementInfoEntity entity = infos.isEmpty() ? new UnionAnnouncementInfoEntity() : infos.get(0);
            entity.setId(id);
            entity.setCountryCode(countryCode);
            entity.setGamePackageName(session.getPackageName());
            entity.setShieldLogic(shieldLogic);
            // A null end time is passed on; the store saves it as 0.
            entity.setEndTime(announcement.getEndTime());
            entity.setLastCheckDay(String.valueOf(System.currentTimeMillis()));
            store.saveEntity(entity);
        } catch (Exception e) {
            SDKLog.INSTANCE.e(TAG, "record announcement failed " + e.getMessage());
        }
    }

    /**
     * Does nothing but call the announcement record.
     */
    public void log(int shieldLogic, UnionAnnouncements announcement, Session session) {
        record(shieldLogic, announcement, session);
    }

    public void record(UnionActivities activities, Session session) {
        try {
            UnionActivityInfoDao dao = new UnionActivityInfoDao();
            String id = String.valueOf(activities.getId());
            String countryCode = DeviceInfo.INSTANCE.queryIssueCountryCode();
            // The display name is part of the lookup and is stored as openId, so the same activity
            // gets a separate row for each display name.
            ArrayList<UnionActivityInfoEntity> infos = dao.queryActivities(id, session.getDisplayName(), session.getPackageName(), countryCode);
            String now = String.valueOf(System.currentTimeMillis());
            // An existing row only gets the new shield logic and check time; its counters, last
            // show day, limits and end time stay as they were.
            if (!infos.isEmpty()) {
                UnionActivityInfoEntity entity = infos.get(0);
                entity.setShieldLogic(activities.getShieldLogic());
                entity.setLastCheckDay(now);
                dao.update(entity);
                return;
            }
            // A new row starts both counters at 1 and sets its last show day to the same instant
            // as its check day.
            UnionActivityInfoEntity entity = new UnionActivityInfoEntity();
            entity.setId(id);
            entity.setCountryCode(countryCode);
            entity.setGamePackageName(session.getPackageName());
            entity.setOpenId(session.getDisplayName());
            entity.setShieldLogic(activities.getShieldLogic());
            Long endTime = activities.getEndTime();
            // A missing end time is stored as 0.
            entity.setEndTime(endTime != null ? endTime : 0L);
            entity.setTotalLimit(activities.getTotalLimit());
            entity.setDailyLimit(activities.getDailyLimit());
            entity.setTotalTimes(1);
            entity.setDailyTimes(1);
            entity.setLastShowDay(now);
            entity.setLastCheckDay(now);
            dao.insert(entity);
        } catch (Exception e) {
            SDKLog.INSTANCE.e(TAG, "record activity failed " + e.getMessage());
        }
    }
}
