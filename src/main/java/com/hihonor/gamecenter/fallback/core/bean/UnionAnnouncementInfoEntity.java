package com.hihonor.gamecenter.fallback.core.bean;

/**
 * The local record of one announcement: its shield setting and when the user last hid it
 * (lastCheckDay, a millisecond timestamp as text; "0" = never).
 */
public class UnionAnnouncementInfoEntity {
    private String id;
    private String countryCode;
    private String gamePackageName;
    private int shieldLogic;
    private Long endTime;
    private String lastCheckDay;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public String getGamePackageName() { return gamePackageName; }
    public void setGamePackageName(String gamePackageName) { this.gamePackageName = gamePackageName; }
    public int getShieldLogic() { return shieldLogic; }
    public void setShieldLogic(int shieldLogic) { this.shieldLogic = shieldLogic; }
    public Long getEndTime() { return endTime; }
    public void setEndTime(Long endTime) { this.endTime = endTime; }
    public String getLastCheckDay() { return lastCheckDay; }
    public void setLastCheckDay(String lastCheckDay) { this.lastCheckDay = lastCheckDay; }
}
