/*
 * Plain holder of one row of the union_activity_info table. UnionActivityInfoDao copies each field
 * to and from the column of the same name, so a new field needs a column in UnionDatabase.onCreate
 * and a line in both toValues and read. Every setter stores its argument unchanged, and no limit
 * or count is checked here.
 */
package com.hihonor.gamecenter.fallback.core.bean;

/**
 * The local record of one activity popup: its shield setting, its show limits, how often it was
 * shown, and when it was last shown or hidden ("day" fields are millisecond timestamps as text).
 */
public class UnionActivityInfoEntity {
    /**
     * Row id the database assigns. It stays zero until UnionActivityInfoDao.insert writes back the
     * inserted row id, and it is the only key update() matches on, so an entity that was never
     * inserted updates no row.
     */
    private int autoId;
    private String id;
    private int shieldLogic;
    private String countryCode;
    private String gamePackageName;
    private String openId;
    private String lastCheckDay;
    private int totalLimit;
    private int dailyLimit;
    /**
     * Compared against the argument of deleteOutOfDate, so it must use the same unit; zero or a
     * negative value keeps the row out of that cleanup.
     */
    private long endTime;
    private String lastShowDay;
    private int totalTimes;
    private int dailyTimes;

    public int getAutoId() { return autoId; }
    public void setAutoId(int autoId) { this.autoId = autoId; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getShieldLogic() { return shieldLogic; }
    public void setShieldLogic(int shieldLogic) { this.shieldLogic = shieldLogic; }
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public String getGamePackageName() { return gamePackageName; }
    public void setGamePackageName(String gamePackageName) { this.gamePackageName = gamePackageName; }
    public String getOpenId() { return openId; }
    public void setOpenId(String openId) { this.openId = openId; }
    public String getLastCheckDay() { return lastCheckDay; }
    public void setLastCheckDay(String lastCheckDay) { this.lastCheckDay = lastCheckDay; }
    public int getTotalLimit() { return totalLimit; }
    public void setTotalLimit(int totalLimit) { this.totalLimit = totalLimit; }
    public int getDailyLimit() { return dailyLimit; }
    public void setDailyLimit(int dailyLimit) { this.dailyLimit = dailyLimit; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public String getLastShowDay() { return lastShowDay; }
    public void setLastShowDay(String lastShowDay) { this.lastShowDay = lastShowDay; }
    public int getTotalTimes() { return totalTimes; }
    public void setTotalTimes(int totalTimes) { this.totalTimes = totalTimes; }
    public int getDailyTimes() { return dailyTimes; }
    public void setDailyTimes(int dailyTimes) { this.dailyTimes = dailyTimes; }
}
