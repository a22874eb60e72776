/*
 * Enumerates the result codes the SDK reports, each pairing a numeric code with a message returned
 * by getMessage. Every constant carries a distinct code. Messages are not distinct: DEFAULT and
 * GAME_STATE_CALLBACK_NULL share one, so callers should match on getCode or the constant rather
 * than the text.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep;

import org.jetbrains.annotations.NotNull;

@Keep
public enum ErrorCode {
    @Keep
    NO_ACTIVITY_FAILED(10007, "The initialization time should be after onResume"),

    /**
     * This message and the next few are in Chinese, while most others are English; getMessage
     * returns each unchanged.
     */
    @Keep
    NO_NETWORK_FAILED(10008, "网络未连接"),
    @Keep
    SDK_LOAD_FAILED(10009, "sdk加载失败"),
    @Keep
    GRS_INIT_FAILED(10011, "grs初始化失败"),
    @Keep
    PROTOCOL_INIT_FAILED(10021, "隐私协议初始化失败，隐私协议未签署"),
    /**
     * 107021 shares its last digits with SERVICE_ERROR_SERVICE_DISCONNECTED's 307021, so compare
     * the full code.
     */
    @Keep
    REAL_NAME_INIT_CANCEL(107021, "实名认证取消"),
    @Keep
    SDK_STATE_NO_SUPPORT(107006, "The current region does not support this service"),
    @Keep
    ACCESS_SERVER_RETURN_ERROR(107007, "access server return error"),
    @Keep
    SDK_FINISH_ALL_ACTIVITY(10031, "game destroy by finish all activity"),
    /**
     * 登录错误码
     */
    @Keep
    SIGN_IN_AUTH(202002, ""),
    /**
     * Not Login
     */
    @Keep
    GAME_STATE_NOT_LOGIN(207013, "Not logged into the Honor account"),
    @Keep
    REMOVE_ACCOUNT(207014, "remove Honor account"),
    @Keep
    NotExist_Account_Center(207015, "Account center activity does not exist"),
    @Keep
    Not_installed_draveTia(207016, "not installed dravetia"),
    /**
     * 游戏取消登录
     */
    @Keep
    GAME_CANCEL_LOGIN(307009, "game cancel login"),
    /**
     * 注销账号流程返回码
     */
    @Keep
    REMOVE_ACCOUNT_WELCOME(207010, "welcome remove Honor account"),
    /**
     * token过期或无效
     */
    @Keep
    SDK_TOKEN_INVALID(307001, "sdk token is invalid"),
    @Keep
    SDK_TOKEN_EXPIRED(307002, "sdk token has expired"),
    @Keep
    SDK_TOKEN_LOGIN_INVALID(307003, "sdk login status invalid"),
    /**
     * 防沉迷错误码
     */
    @Keep
    UNDERAGE_NOT_GAME_PERIOD(307004, "Underage users are prohibited from playing during the time period"),

    @Keep
    GAME_STATE_NOT_APPROVED(307005, "The current application has not been approved"),

    @Keep
    GAME_STATE_FAILED(307008, "Common game interface failure"),

    @Keep
    GAME_STATE_CALLBACK_NULL(307013, "Data returns empty"),
    @Keep
    SERVICE_ERROR_BIND_SERVICE(307020, "Bind service error"),
    @Keep
    SERVICE_ERROR_SERVICE_DISCONNECTED(307021, "Service disconnected error timeout"),
    @Keep
    SERVICE_ERROR_SERVICE_TIME_OUT(307022, "Bind service timeout"),
    /**
     * Its -1 is the only negative code, and its message repeats GAME_STATE_CALLBACK_NULL's.
     */
    @Keep
    DEFAULT(-1, "Data returns empty"),
    @Keep
    SERVICE_NOT_SUPPORT(599, "Service not supported"),
    @Keep
    FREQUENTLY_CALLING_METHOD_ERROR(307023,"Please do not call this method frequently"),
    @Keep
    NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY(307024,"The current version does not support jumping to game community"),
    @Keep
    NO_GAME_COMMUNITY_CONFIGURED(307025,"The game has no game community configured"),
    /**
     * Kept apart from SERVICE_ERROR_SERVICE_DISCONNECTED (307021), so a dead service can be told
     * from a disconnect timeout by code alone. The semicolon ends the list; a new constant goes
     * before it and needs a code not yet used.
     */
    @Keep
    SERVICE_ERROR_SERVICE_DEAD_DISCONNECTED(307026, "Service disconnected error is dead");


    private final int code;

    @NotNull
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public final int getCode() {
        return code;
    }

    @NotNull
    public final String getMessage() {
        return message;
    }
}
