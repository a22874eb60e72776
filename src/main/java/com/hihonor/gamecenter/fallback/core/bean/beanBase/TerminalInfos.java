/*
 * A mutable bean of client, device and app descriptors, such as the handset fields, OS and app
 * versions, network type, language, dark mode and device identifiers. Each field carries a Labeled
 * name, and several labels are shorter than the field names. toString builds the same labelled
 * keys by hand and nests them in an outer object under "tInfo". It writes 13 of the 16 fields;
 * accessToken, deviceInfo and openId are never written there.
 */
package com.hihonor.gamecenter.fallback.core.bean.beanBase;

import dravetia.annotation.FieldFlags;
import dravetia.annotation.Labeled;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class TerminalInfos {
    @FieldFlags
    @Labeled(name = "accessToken")
    @Nullable
    private String accessToken;
    @FieldFlags
    @Labeled(name = "aid")
    @Nullable
    private String aid;
    @FieldFlags
    @Labeled(name = "apkVerName")
    @Nullable
    private String apkVerName;
    /**
     * Written by toString under "apkVer", the label given here.
     */
    @FieldFlags
    @Labeled(name = "apkVer")
    private int apkVersion;
    @FieldFlags
    @Labeled(name = "chId")
    @Nullable
    private String channelId;
    @FieldFlags
    @Labeled(name = "deviceInfo")
    @Nullable
    private String deviceInfo;
    /**
     * Label and JSON key are "hman", not the field name; hstype below likewise maps to "htype".
     */
    @FieldFlags
    @Labeled(name = "hman")
    @Nullable
    private String hsman;
    @FieldFlags
    @Labeled(name = "htype")
    @Nullable
    private String hstype;
    @FieldFlags
    @Labeled(name = "isDark")
    private boolean isDark;
    @FieldFlags
    @Labeled(name = "language")
    @Nullable
    private String language;
    /**
     * Kept as a byte and widened to int when serialized, so a stored value of 2 appears as the
     * number 2 under "netType".
     */
    @FieldFlags
    @Labeled(name = "netType")
    private byte networkType;
    @FieldFlags
    @Labeled(name = "oaid")
    @Nullable
    private String oaid;
    @FieldFlags
    @Labeled(name = "openId")
    @Nullable
    private String openId;
    @FieldFlags
    @Labeled(name = "osVer")
    @Nullable
    private String osVer;
    @FieldFlags
    @Labeled(name = "pName")
    @Nullable
    private String packageName;
    @FieldFlags
    @Labeled(name = "randomId")
    @Nullable
    private String randomId;

    public final void TerminalInfo() {
    }

    @Nullable
    public final String getAccessToken() {
        return this.accessToken;
    }

    @Nullable
    public final String getAid() {
        return this.aid;
    }

    @Nullable
    public final String getApkVerName() {
        return this.apkVerName;
    }

    public final int getApkVersion() {
        return this.apkVersion;
    }

    @Nullable
    public final String getChannelId() {
        return this.channelId;
    }

    @Nullable
    public final String getDeviceInfo() {
        return this.deviceInfo;
    }

    @Nullable
    public final String getHsman() {
        return this.hsman;
    }

    @Nullable
    public final String getHstype() {
        return this.hstype;
    }

    @Nullable
    public final String getLanguage() {
        return this.language;
    }

    public final byte getNetworkType() {
        return this.networkType;
    }

    @Nullable
    public final String getOaid() {
        return this.oaid;
    }

    @Nullable
    public final String getOpenid() {
        return this.openId;
    }

    @Nullable
    public final String getOsVer() {
        return this.osVer;
    }

    @Nullable
    public final String getPackageName() {
        return this.packageName;
    }

    public final boolean isDark() {
        return this.isDark;
    }

    @Nullable
    public final String getRandomId() {
        return this.randomId;
    }

    public final void setAccessToken(@Nullable String accessToken) {
        this.accessToken = accessToken;
    }

    public final void setAid(@Nullable String aid) {
        this.aid = aid;
    }

    public final void setApkVerName(@Nullable String apkVerName) {
        this.apkVerName = apkVerName;
    }

    public final void setApkVersion(int apkVersion) {
        this.apkVersion = apkVersion;
    }

    public final void setChannelId(@Nullable String channelId) {
        this.channelId = channelId;
    }

    public final void setDark(boolean isDark) {
        this.isDark = isDark;
    }

    public final void setDeviceInfo(@Nullable String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public final void setHsman(@Nullable String hsman) {
        this.hsman = hsman;
    }

    public final void setHstype(@Nullable String hstype) {
        this.hstype = hstype;
    }

    public final void setLanguage(@Nullable String language) {
        this.language = language;
    }

    public final void setNetworkType(byte networkType) {
        this.networkType = networkType;
    }

    public final void setOaid(@Nullable String oaid) {
        this.oaid = oaid;
    }

    public final void setOpenid(@Nullable String openId) {
        this.openId = openId;
    }

    public final void setOsVer(@Nullable String osVer) {
        this.osVer = osVer;
    }

    public final void setPackageName(@Nullable String packageName) {
        this.packageName = packageName;
    }

    public final void setRandomId(@Nullable String randomId) {
        this.randomId = randomId;
    }

    // Serializes the terminal fields wrapped under "tInfo"; empty string on JSON failure.
    @Override
    @NonNull
    public String toString() {
        Object wrapped;
        JSONObject terminalJson = new JSONObject();
        JSONObject bodyJson = new JSONObject();
        try {
            // Android's JSONObject.put with a null value removes the key instead of storing null,
            // so each null string field is simply absent from the output. For example, with only
            // hsman set, the result has no "hman"-less gaps: it holds "hman" plus the primitive
            // keys "netType", "apkVer" and "isDark", which are always present.
            terminalJson.put("hman", this.hsman);
            terminalJson.put("htype", this.hstype);
            // The cast selects the int overload of put, so the byte is stored as an integer.
            terminalJson.put("netType", (int) this.networkType);
            terminalJson.put("chId", this.channelId);
            terminalJson.put("osVer", this.osVer);
            terminalJson.put("apkVer", this.apkVersion);
            terminalJson.put("pName", this.packageName);
            terminalJson.put("apkVerName", this.apkVerName);
            terminalJson.put("language", this.language);
            terminalJson.put("isDark", this.isDark);
            terminalJson.put("randomId", this.randomId);
            terminalJson.put("oaid", this.oaid);
            terminalJson.put("aid", this.aid);
            // put returns the same bodyJson, so wrapped is the outer object, giving
            // {"tInfo":{...}}.
            wrapped = bodyJson.put("tInfo", terminalJson);
            String json = wrapped.toString();
            return json;
        } catch (JSONException e) {
            // A JSONException from put ends the whole serialization with an empty string, not a
            // partial object.
            return "";
        }
    }
}
