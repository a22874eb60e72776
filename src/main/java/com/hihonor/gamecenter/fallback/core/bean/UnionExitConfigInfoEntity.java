/*
 * Flat record of one exit configuration for a given openId and game package. The no-argument
 * constructor plus setters can fill it field by field, while the five-argument constructor copies
 * most fields from an ExitDataBean, serializes its buttons to a JSON string and seeds the
 * remaining count from the exposure count. Every String field starts as an empty string rather
 * than null.
 */
package com.hihonor.gamecenter.fallback.core.bean;

import com.hihonor.gamecenter.fallback.core.bean.exit.ExitDataBean;
import com.hihonor.gamecenter.fallback.core.utils.JsonUtil2;

import androidx.annotation.NonNull;

public final class UnionExitConfigInfoEntity {
    /**
     * Neither constructor sets this; it stays 0 until setAutoGrowthId is called.
     */
    private int autoGrowthId;
    @NonNull
    private String backgroundImage = "";
    @NonNull
    private String link = "";
    @NonNull
    private String id = "";
    @NonNull
    private String version = "";
    /**
     * Held as a JSON string, not as structured objects; the copying constructor fills it through
     * JsonUtil2.
     */
    @NonNull
    private String buttons = "";
    private int jumpType;
    private int configIndex;
    /**
     * Separate from exposeCount: the copying constructor starts both at the same number, but each
     * has its own setter, so they can diverge.
     */
    private int remainCount;
    @NonNull
    private String gamePackageName = "";
    @NonNull
    private String openId = "";
    /**
     * Supplied by the caller of the copying constructor, not read from the ExitDataBean.
     */
    private long validTime;
    private int exposeCount;
    @NonNull
    private String extendData = "";

    /**
     * Leaves strings empty and numbers zero; callers must set every field they need.
     */
    public UnionExitConfigInfoEntity() {
    }

    public final int getAutoGrowthId() {
        return this.autoGrowthId;
    }

    @NonNull
    public final String getBackgroundImage() {
        return this.backgroundImage;
    }

    @NonNull
    public final String getButtons() {
        return this.buttons;
    }

    public final int getConfigIndex() {
        return this.configIndex;
    }

    public final int getExposeCount() {
        return this.exposeCount;
    }

    @NonNull
    public final String getExtendData() {
        return this.extendData;
    }

    @NonNull
    public final String getGamePackageName() {
        return this.gamePackageName;
    }

    @NonNull
    public final String getId() {
        return this.id;
    }

    public final int getJumpType() {
        return this.jumpType;
    }

    @NonNull
    public final String getLink() {
        return this.link;
    }

    @NonNull
    public final String getOpenId() {
        return this.openId;
    }

    public final int getRemainCount() {
        return this.remainCount;
    }

    public final long getValidTime() {
        return this.validTime;
    }

    @NonNull
    public final String getVersion() {
        return this.version;
    }

    public final void setAutoGrowthId(int autoGrowthId) {
        this.autoGrowthId = autoGrowthId;
    }

    public final void setBackgroundImage(@NonNull String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public final void setButtons(@NonNull String buttons) {
        this.buttons = buttons;
    }

    public final void setConfigIndex(int configIndex) {
        this.configIndex = configIndex;
    }

    public final void setExposeCount(int exposeCount) {
        this.exposeCount = exposeCount;
    }

    public final void setExtendData(@NonNull String extendData) {
        this.extendData = extendData;
    }

    public final void setGamePackageName(@NonNull String gamePackageName) {
        this.gamePackageName = gamePackageName;
    }

    public final void setId(@NonNull String id) {
        this.id = id;
    }

    public final void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public final void setLink(@NonNull String link) {
        this.link = link;
    }

    public final void setOpenId(@NonNull String openId) {
        this.openId = openId;
    }

    public final void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public final void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public final void setVersion(@NonNull String version) {
        this.version = version;
    }

    @Override // java.lang.Object
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UnionExitConfigInfoEntity(autoGrowthId=");
        sb.append(this.autoGrowthId);
        sb.append(", backgroundImage='");
        sb.append(this.backgroundImage);
        sb.append("', link='");
        sb.append(this.link);
        sb.append("', id='");
        sb.append(this.id);
        sb.append("', exposeCount=");
        sb.append(this.exposeCount);
        sb.append(", version='");
        sb.append(this.version);
        sb.append("', buttons='");
        sb.append(this.buttons);
        sb.append("', jumpType=");
        sb.append(this.jumpType);
        sb.append(", configIndex=");
        sb.append(this.configIndex);
        sb.append(", remainCount=");
        sb.append(this.remainCount);
        sb.append(", gamePackageName='");
        sb.append(this.gamePackageName);
        sb.append("', openId='");
        sb.append(this.openId);
        sb.append("', validTime=");
        sb.append(this.validTime);
        sb.append(", extendData='");
        sb.append(this.extendData);
        sb.append("')");
        return sb.toString();
    }

    /**
     * configIndex, openId, gamePackageName and validTime come from the arguments; every other
     * field except autoGrowthId is read from exitConfigBean. openId and gamePackageName are both
     * Strings, so passing them in the wrong order still compiles.
     */
    public UnionExitConfigInfoEntity(int configIndex, @NonNull String openId, @NonNull String gamePackageName, long validTime, @NonNull ExitDataBean exitConfigBean) {
        this.backgroundImage = exitConfigBean.getBackgroundImage();
        this.link = exitConfigBean.getLink();
        this.id = exitConfigBean.getId();
        this.exposeCount = exitConfigBean.getExposeCount();
        this.version = exitConfigBean.getVersion();
        // The bean's buttons are turned into a JSON string here, so reading them back needs the
        // matching JSON parse.
        this.buttons = JsonUtil2.Companion.toJson(exitConfigBean.getButtons());
        this.configIndex = configIndex;
        // Reads the same getter as exposeCount, so an exposure count of 3 gives remainCount 3 at
        // creation.
        this.remainCount = exitConfigBean.getExposeCount();
        this.gamePackageName = gamePackageName;
        this.openId = openId;
        this.validTime = validTime;
        this.extendData = exitConfigBean.getExtendData();
        this.jumpType = exitConfigBean.getJumpType();
    }
}
