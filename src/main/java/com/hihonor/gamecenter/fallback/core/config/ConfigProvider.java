/*
 * Caches the parts of config and login responses and serves them to callers through listener-style
 * getters. Three dispatch methods each overwrite a different subset of fields from a
 * ConfigLoginResp. dispatchLoginResp and dispatchConfigResp also walk the system-config items and
 * copy recognised values into the session, the session's cache store or local fields. Getters
 * answer synchronously: a stored part that reports success goes to onSuccess, a stored failure
 * passes on its own error, and a part never received gives error 107008. Exit materials are only
 * stored while system config is processed and reach the cache store later, through
 * applyExitConfig.
 */
package com.hihonor.gamecenter.fallback.core.config;

import android.os.SystemClock;

import com.hihonor.gamecenter.fallback.core.bean.BaseRespBean;
import com.hihonor.gamecenter.fallback.core.bean.ConfigLoginResp;
import com.hihonor.gamecenter.fallback.core.bean.GetActivitiesConfigResp;
import com.hihonor.gamecenter.fallback.core.bean.GetAnnouncementConfigResp;
import com.hihonor.gamecenter.fallback.core.bean.GetAppsUpdateResp;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginHostBean;
import com.hihonor.gamecenter.fallback.core.bean.GetRemainSeBean;
import com.hihonor.gamecenter.fallback.core.bean.LoginRealNameActivityConfig;
import com.hihonor.gamecenter.fallback.core.bean.QuerySignByUdidResp;
import com.hihonor.gamecenter.fallback.core.bean.QuerySignByUidResp;
import com.hihonor.gamecenter.fallback.core.bean.SysConfigResp;
import com.hihonor.gamecenter.fallback.core.bean.UnionPluginSysConfig;
import com.hihonor.gamecenter.fallback.core.bean.UnionPluginSysConfigValue;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.JsonUtil2;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import org.json.JSONObject;

public final class ConfigProvider {
    private final Session session;
    private final String logTag;

    /**
     * Defaults are a heartbeat frequency of 600 (10 * 60), no exit materials (empty string), and a
     * debug error code of -1, which getDebugErrorCode treats as unset.
     */
    public ConfigProvider(@NotNull Session session) {
        this.session = session;
        this.heartbeatFrequency = 10 * 60;
        this.configExitMaterials = "";
        this.debugErrorCode = -1;
        this.logTag = "ConfigProvider";
    }

    /**
     * Each response part stays null until a dispatch sets it. A later dispatch that touches the
     * part overwrites it with whatever the new response carries, including null.
     */
    private GetActivitiesConfigResp activityConfig;
    private GetAnnouncementConfigResp announcementConfig;
    private GetRemainSeBean antiAddictionData;
    private GetAppsUpdateResp appUpdate;
    private GetLoginHostBean loginData;
    private QuerySignByUdidResp touristAmsCheck;
    private QuerySignByUidResp userAmsCheck;
    private SysConfigResp sysConfig;

    /**
     * These fields are filled only from system-config items. Unlike the response parts, they are
     * not cleared when a later response lacks the item: a value stays until a new valid item
     * replaces it.
     */
    private UnionPluginSysConfigValue unionPluginConfig;
    private LoginRealNameActivityConfig realNameActivityConfig;
    private int heartbeatFrequency;
    private String configExitMaterials;
    private int debugErrorCode;

    /**
     * Replaces all eight response parts and then reprocesses system config. The interaction time
     * uses uptimeMillis, which counts from boot and leaves out deep sleep.
     */
    public void dispatchLoginResp(@NotNull ConfigLoginResp t) {
        this.activityConfig = t.getActivity();
        this.announcementConfig = t.getAnnouncement();
        this.antiAddictionData = t.getAntiAddictionData();
        this.appUpdate = t.getAppUpdate();
        this.loginData = t.getLoginData();
        this.touristAmsCheck = t.getTouristAmsCheck();
        this.userAmsCheck = t.getUserAmsCheck();
        this.sysConfig = t.getSysConfig();
        session.setLastInteraction(SystemClock.uptimeMillis());
        processSysConfig();
    }

    /**
     * Sets only the announcement, app update, tourist check and sysConfig parts. Activity,
     * anti-addiction, login data and user check keep their earlier values, and the interaction
     * time is not updated.
     */
    public void dispatchConfigResp(@NotNull ConfigLoginResp t) {
        this.announcementConfig = t.getAnnouncement();
        this.appUpdate = t.getAppUpdate();
        this.touristAmsCheck = t.getTouristAmsCheck();
        this.sysConfig = t.getSysConfig();
        processSysConfig();
    }

    /**
     * Sets the four user-side parts and the interaction time. It leaves sysConfig alone and does
     * not call processSysConfig, so values taken from system config stay as they were.
     */
    public void dispatchLoginData(@NotNull ConfigLoginResp t) {
        this.activityConfig = t.getActivity();
        this.antiAddictionData = t.getAntiAddictionData();
        this.loginData = t.getLoginData();
        this.userAmsCheck = t.getUserAmsCheck();
        session.setLastInteraction(SystemClock.uptimeMillis());
    }

    // region getters
    public void getAppUpdate(@NotNull ResultListener<GetAppsUpdateResp> configListener) {
        BaseRespBean resp = this.appUpdate;
        if (resp != null) {
            if (resp.isSuccess()) {
                configListener.onSuccess((GetAppsUpdateResp) resp);
            } else {
                configListener.onFailure(resp.getErrorCode(), resp.getErrorMessage());
            }
        } else {
            configListener.onFailure(107008, "config data is empty");
        }
    }

    public void getLoginData(@NotNull ResultListener<GetLoginHostBean> configListener) {
        BaseRespBean resp = this.loginData;
        if (resp != null) {
            if (resp.isSuccess()) {
                configListener.onSuccess((GetLoginHostBean) resp);
            } else {
                configListener.onFailure(resp.getErrorCode(), resp.getErrorMessage());
            }
        } else {
            configListener.onFailure(107008, "config data is empty");
        }
    }

    public void getTouristAmsCheck(@NotNull ResultListener<QuerySignByUdidResp> configListener) {
        BaseRespBean resp = this.touristAmsCheck;
        if (resp != null) {
            if (resp.isSuccess()) {
                configListener.onSuccess((QuerySignByUdidResp) resp);
            } else {
                configListener.onFailure(resp.getErrorCode(), resp.getErrorMessage());
            }
        } else {
            configListener.onFailure(107008, "config data is empty");
        }
    }

    public void getUserAmsCheck(@NotNull ResultListener<QuerySignByUidResp> configListener) {
        BaseRespBean resp = this.userAmsCheck;
        if (resp != null) {
            if (resp.isSuccess()) {
                configListener.onSuccess((QuerySignByUidResp) resp);
            } else {
                configListener.onFailure(resp.getErrorCode(), resp.getErrorMessage());
            }
        } else {
            configListener.onFailure(107008, "config data is empty");
        }
    }

    /**
     * This value has no success flag. It is stored only from a parsed sdk_h5_activity_config item
     * whose downUrl was non-empty, so it fails only when no such item has been seen.
     */
    public void getUnionPluginConfig(@NotNull ResultListener<UnionPluginSysConfigValue> configListener) {
        UnionPluginSysConfigValue resp = this.unionPluginConfig;
        if (resp != null) {
            configListener.onSuccess((UnionPluginSysConfigValue) resp);
        } else {
            configListener.onFailure(107008, "config data is empty");
        }
    }

    /**
     * Always succeeds: it gives 600 until a heartbeat_frequency item parses, then the parsed
     * number. There is no range check, so zero or negative values are passed on.
     */
    public void getHeartbeatFrequency(@NotNull ResultListener<Integer> configListener) {
        configListener.onSuccess(this.heartbeatFrequency);
    }

    public void getDebugErrorCode(@NotNull ResultListener<Integer> configListener) {
        int code = this.debugErrorCode;
        // -1 means no debug error code is configured
        if (code != -1) {
            configListener.onSuccess(code);
        } else {
            // The failure carries -1 itself and an empty message. An item value of exactly "0" is
            // skipped during processing, which leaves this field unchanged.
            configListener.onFailure(code, "");
        }
    }

    /**
     * Like the union plugin getter, there is no success flag; this fails only while no
     * realauth_popups_config item has parsed.
     */
    public void getRealNameActivityConfig(@NotNull ResultListener<LoginRealNameActivityConfig> configListener) {
        LoginRealNameActivityConfig config = this.realNameActivityConfig;
        if (config != null) {
            configListener.onSuccess((LoginRealNameActivityConfig) config);
        } else {
            configListener.onFailure(107008, "config data is empty");
        }
    }

    public void getAnnouncementConfig(@NotNull ResultListener<GetAnnouncementConfigResp> configListener) {
        BaseRespBean resp = this.announcementConfig;
        if (resp != null) {
            if (resp.isSuccess()) {
                configListener.onSuccess((GetAnnouncementConfigResp) resp);
            } else {
                configListener.onFailure(resp.getErrorCode(), resp.getErrorMessage());
            }
        } else {
            configListener.onFailure(107008, "config data is empty");
        }
    }

    public void getAntiAddictionData(@NotNull ResultListener<GetRemainSeBean> configListener) {
        BaseRespBean resp = this.antiAddictionData;
        if (resp != null) {
            if (resp.isSuccess()) {
                configListener.onSuccess((GetRemainSeBean) resp);
            } else {
                configListener.onFailure(resp.getErrorCode(), resp.getErrorMessage());
            }
        } else {
            configListener.onFailure(107008, "config data is empty");
        }
    }

    public void getActivitiesConfig(@NotNull ResultListener<GetActivitiesConfigResp> configListener) {
        BaseRespBean resp = this.activityConfig;
        if (resp != null) {
            if (resp.isSuccess()) {
                configListener.onSuccess((GetActivitiesConfigResp) resp);
            } else {
                configListener.onFailure(resp.getErrorCode(), resp.getErrorMessage());
            }
        } else {
            configListener.onFailure(107008, "config data is empty");
        }
    }

    // endregion

    public void applyExitConfig() {
        // Does nothing until an exit_config_v2 item has been stored, so call it after system
        // config has been processed. The stored text must be a JSON object, and only its
        // "materials" string is passed to the cache store, along with the session. optString gives
        // an empty string when the key is missing.
        if (configExitMaterials.length() > 0) {
            try {
                String exitConfigMaterials = new JSONObject(configExitMaterials).optString("materials");
                session.getCacheStore().handleExitConfig(session, exitConfigMaterials);
            } catch (Throwable throwable) {
                // Both a JSON parse error and anything thrown by the cache store end up here and
                // are only logged.
                SDKLog.INSTANCE.e(logTag, "parse exitConfig failed:" + throwable.getMessage());
            }
        }
    }

    /**
     * Runs only for a stored sysConfig that reports success; an absent or failed one leaves every
     * derived value as it was. Each run applies all items again, including the session setters.
     */
    public void processSysConfig() {
        SysConfigResp reply = this.sysConfig;
        if (reply != null && reply.isSuccess()) {
            dispatchSysConfig(reply);
        }
    }

    private void dispatchSysConfig(SysConfigResp reply) {
        // A null or empty list does nothing. Items are handled in list order, so if a name appears
        // twice, the later valid value wins. Names not listed below fall to the default case and
        // are ignored.
        List<UnionPluginSysConfig> configs = reply.getData();
        if (configs != null && configs.size() > 0) {
            for (UnionPluginSysConfig config : configs) {
                switch (config.getName()) {
                    case "game_center_download_url" -> {
                        // Every case first requires a non-null, non-empty value and otherwise only
                        // logs. The inner null checks repeat a test that has already passed.
                        if (config.getValue() != null && !config.getValue().isEmpty()) {
                            String s = config.getValue();
                            if (s != null) {
                                session.setLocale(s);
                            }
                        } else {
                            SDKLog.INSTANCE.i(logTag, "game center url is null");
                        }
                    }

                    case "exit_control_today_reminder" -> {
                        if (config.getValue() != null && !config.getValue().isEmpty()) {
                            String s = config.getValue();
                            if (s != null) {
                                try {
                                    // Boolean.parseBoolean gives true only for "true" in any
                                    // letter case, and gives false for any other text without
                                    // throwing. So the catch here covers the cache store call.
                                    session.getCacheStore().setTodayReminder(Boolean.parseBoolean(s));
                                } catch (Throwable throwable) {
                                    SDKLog.INSTANCE.e(logTag, throwable.getMessage());
                                }
                            }
                        } else {
                            SDKLog.INSTANCE.i(logTag, "game exit control is null");
                        }
                    }

                    case "exit_config_v2" -> {
                        if (config.getValue() != null && !config.getValue().isEmpty()) {
                            String s = config.getValue();
                            if (s != null) {
                                // Only stored here. The text is not parsed until applyExitConfig
                                // runs, so malformed JSON is not detected at this point.
                                configExitMaterials = s;
                            }
                        } else {
                            SDKLog.INSTANCE.i(logTag, "core exit config is null");
                        }
                    }

                    case "realauth_popups_config" -> {
                        if (config.getValue() != null && !config.getValue().isEmpty()) {
                            try {
                                // A thrown parse error is logged and leaves the field unassigned,
                                // so any earlier value stays.
                                realNameActivityConfig = JsonUtil.INSTANCE.jsonToBean(config.getValue(), LoginRealNameActivityConfig.class);
                            } catch (Throwable throwable) {
                                SDKLog.INSTANCE.e(logTag, throwable.getMessage());
                            }
                        } else {
                            SDKLog.INSTANCE.i(logTag, "real auth config is null");
                        }
                    }

                    case "real_auth_helper_url" -> {
                        if (config.getValue() != null && !config.getValue().isEmpty()) {
                            String s = config.getValue();
                            if (s != null) {
                                session.setUserAgent(s);
                            }
                        } else {
                            SDKLog.INSTANCE.i(logTag, "real auth helper url is null");
                        }
                    }

                    case "bangcle_sdk_switch" -> {
                        if (config.getValue() != null && !config.getValue().isEmpty()) {
                            String s = config.getValue();
                            if (s != null) {
                                // Only the exact, case-sensitive text "open" turns the flag on;
                                // any other non-empty value, such as "Open" or "close", turns it
                                // off.
                                session.setGuestMode(s.equals("open"));
                                SDKLog.INSTANCE.i(logTag, "bangcle switch is " + s);
                            }
                        } else {
                            SDKLog.INSTANCE.i(logTag, "bangcle switch is null");
                        }
                    }

                    case "sdk_h5_activity_config" -> {
                        if (config.getValue() != null && !config.getValue().isEmpty()) {
                            // The result is kept only when it is non-null and has a non-empty
                            // downUrl; otherwise the earlier unionPluginConfig stays.
                            UnionPluginSysConfigValue unionPluginSysConfigValue = JsonUtil2.INSTANCE.fromJson(config.getValue(), UnionPluginSysConfigValue.class);
                            if (unionPluginSysConfigValue == null || unionPluginSysConfigValue.getDownUrl() == null || unionPluginSysConfigValue.getDownUrl().isEmpty()) {
                                SDKLog.INSTANCE.i(logTag, "sdk h5 downUrl is null");
                            } else {
                                unionPluginConfig = unionPluginSysConfigValue;
                            }
                        } else {
                            SDKLog.INSTANCE.i(logTag, "sdk h5 config is null");
                        }
                    }

                    case "debug_error_code" -> {
                        if (config.getValue() != null && !config.getValue().isEmpty()) {
                            String s = config.getValue();
                            if (s != null) {
                                // "0" is logged and skipped, keeping the earlier value (initially
                                // -1). Other integer text, for example "500", becomes the code.
                                // Text like "abc" throws NumberFormatException, which is logged
                                // and leaves the field unchanged.
                                if (s.equals("0")) {
                                    SDKLog.INSTANCE.i(logTag, "sandbox config value:0");
                                } else {
                                    try {
                                        debugErrorCode = Integer.parseInt(s);
                                    } catch (Throwable throwable) {
                                        SDKLog.INSTANCE.e(logTag, throwable.getMessage());
                                    }
                                }
                            }
                        } else {
                            SDKLog.INSTANCE.i(logTag, "sandbox config is null");
                        }
                    }

                    case "heartbeat_frequency" -> {
                        if (config.getValue() != null && !config.getValue().isEmpty()) {
                            try {
                                String str = config.getValue();
                                // For example, "300" sets 300 seconds' worth of whatever unit
                                // callers use, and "5m" throws NumberFormatException, so the
                                // earlier frequency stays.
                                heartbeatFrequency = str != null ? Integer.parseInt(str) : 10 * 60;
                            } catch (Throwable throwable) {
                                SDKLog.INSTANCE.e(logTag, throwable.getMessage());
                            }
                        } else {
                            SDKLog.INSTANCE.i(logTag, "core heart frequency is null");
                        }
                    }

                    default -> {
                        // Ignore other items in sysConfig
                    }
                }
            }
        }
    }

    // Names the init chain and the real-name check read these parts by.
    public void requestLoginHost(@NotNull ResultListener<GetLoginHostBean> configListener) { getLoginData(configListener); }

    /**
     * Same result as requestLoginHost: both read the login-data part through getLoginData.
     */
    public void getLoginHost(@NotNull ResultListener<GetLoginHostBean> configListener) { getLoginData(configListener); }

    /**
     * Delegates to getRealNameActivityConfig, so it serves the value parsed from
     * realauth_popups_config, not the activities response part.
     */
    public void queryActivityConfig(@NotNull ResultListener<LoginRealNameActivityConfig> configListener) { getRealNameActivityConfig(configListener); }

    /**
     * Reads the anti-addiction part with the usual three outcomes of the response getters.
     */
    public void query(@NotNull ResultListener<GetRemainSeBean> configListener) { getAntiAddictionData(configListener); }
}
