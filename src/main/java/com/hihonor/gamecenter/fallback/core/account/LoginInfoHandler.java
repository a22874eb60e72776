/*
 * Applies the account server's login result to the shared Session and reports logout to that
 * server. The login intercepts pass the result through load or setHostInfo, and start then applies
 * it. applyLoginInfo copies the token, real-name data and profile into the session, then builds
 * the request cookie map from that state. Login errors open an error dialog whose callback can
 * call handleLoginError again. The session is fixed at construction, and the only mutable field is
 * hostInfo.
 */
package com.hihonor.gamecenter.fallback.core.account;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginHostBean;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginHostOutBean;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginOutReq;
import com.hihonor.gamecenter.fallback.core.language.EnvironmentChecker;
import com.hihonor.gamecenter.fallback.core.network.common.LocaleInfo;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.ToastUtil;
import com.hihonor.gamecenter.fallback.core.utils.cookie.DeviceInfo;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;
import org.jetbrains.annotations.Nullable;

/**
 * 此类用于处理帐号服务器流程
 */
public final class LoginInfoHandler {
    @NotNull
    private final Session session;

    public LoginInfoHandler(@NotNull Session session) {
        this.session = session;
    }

    /**
     * A static accessor so that LoginDialogCallback can reach the private session for its
     * dispatcher and tracker.
     */
    public static Session getSession(LoginInfoHandler handler) {
        return handler.session;
    }

    /**
     * Collects cookie values from the session, the locale singleton and the environment checks.
     * The access token goes under both "hshop_accessToken" and "union_token". The root, emulator
     * and proxy checks are stored as "true" or "false" text.
     */
    private HashMap<String, String> buildCookieMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("hshop_appid", session.getAppId());
        map.put("token_type", "GAME_UNION");
        LocaleInfo localeInfo = LocaleInfo.instance;
        map.put("locale_MS", localeInfo.getLocale());
        map.put("hshop_accessToken", session.getAccessToken());
        map.put("union_token", session.getAccessToken());
        map.put("country_code", localeInfo.getCountryCode());
        EnvironmentChecker environmentChecker = EnvironmentChecker.INSTANCE;
        map.put("root", String.valueOf(environmentChecker.isRooted()));
        map.put("emulator", String.valueOf(environmentChecker.isEmulator()));
        map.put("proxy", String.valueOf(environmentChecker.isProxy(AppContextHolder.INSTANCE.getAppContext().getApplicationContext())));
        map.put("deviceInfo", DeviceInfo.Companion.create(session).toCookieData());
        map.put("aid", com.hihonor.gamecenter.fallback.core.utils.DeviceInfo.INSTANCE.getOaidCache());
        map.put("oaid", "");
        map.put("versionCode", "80015301");

        return map;
    }

    /**
     * 向帐号服务器上报退出离线
     */
    public void logout(@NotNull Callback<GetLoginHostOutBean> listener) {
        // 前两个参数使用默认值
        GetLoginOutReq outBody = new GetLoginOutReq();
        // The response goes to a LoginResultCallback, whose methods are empty, so the outcome
        // changes nothing.
        session.getProtocolHelper().send(outBody, new LoginResultCallback());
    }

    /**
     * 根据帐号服务器返回的登录结果更新session，首次登录且已实名时提示认证完成
     *
     * @param info 帐号服务器返回的登录结果
     */
    public void applyLoginInfo(@Nullable GetLoginHostBean.GetLoginHostInfo info) {
        // A missing result or union token leaves the session as it was. For this reason start()
        // with no loaded info does nothing.
        if (info == null || info.getUnionToken() == null) return;
        // Null Boolean values count as false. The toast appears only when firstLogin and
        // hasRealName are both TRUE.
        boolean showDialog = Boolean.TRUE.equals(info.getFirstLogin()) &&
                info.getRealInfo() != null &&
                Boolean.TRUE.equals(info.getRealInfo().getHasRealName());
        if (showDialog) {
            ResourceUtil resourceUtil = ResourceUtil.INSTANCE;
            AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
            ToastUtil.INSTANCE.showMessageRes(resourceUtil.getStringId(appContextHolder.getAppContext(), "game_sdk_honor_account_authentication_complete", R.string.game_sdk_honor_account_authentication_complete));
        }
        // String.valueOf turns a null token into the text "null", so the session never receives a
        // Java null here; the same holds for the account, name, picture and union id below.
        session.setAccessToken(String.valueOf(info.getUnionToken() != null ? info.getUnionToken().getToken() : null));
        session.setAccessToken(String.valueOf(info.getUnionToken() != null ? info.getUnionToken().getToken() : null));
        session.setLoggedIn(true);
        Session session1 = session;
        String country = info.getCountry();
        if (country == null) country="";
        session1.setCountry(country);
        // Both flags fall back to false when realInfo is absent or the flag inside it is null.
        session.setAdult(info.getRealInfo() != null && Boolean.TRUE.equals(info.getRealInfo().isAdult()));
        session.setHasRealName(info.getRealInfo() != null && Boolean.TRUE.equals(info.getRealInfo().getHasRealName()));
        session.setUserAccount(String.valueOf(info.getUserAccount()));
        session.setDisplayName(String.valueOf(info.getDisplayName()));
        session.setHeadPictureUrl(String.valueOf(info.getHeadPictureURL()));
        session.setUnionId(String.valueOf(info.getUnionToken() != null ? info.getUnionToken().getUnionId() : null));
        // This must follow setAccessToken, because buildCookieMap reads the token from the
        // session; run earlier, the cookies would carry the old token.
        session.setCookieMap(buildCookieMap());
        // A missing auth mode is stored as 0.
        session.setRealNameAuthMode(info.getRealNameAuthMode() != null ? info.getRealNameAuthMode().intValue() : 0);
        session.setProfileDisplayName(String.valueOf(info.getDisplayName()));
        session.setProfileHeadPictureUrl(String.valueOf(info.getHeadPictureURL()));
        SDKLog log = SDKLog.INSTANCE;
        log.i("sdkInit", "need profile:" + session.isNeedProfile());
        // 无需资料且宿主版本号不低于 20009120 时清空资料信息
        if (!session.isNeedProfile() && Integer.parseInt(session.getHostVersionCode()) >= 20009120) {
            session.setProfileDisplayName("");
            session.setProfileHeadPictureUrl("");
            String displayName = session.getProfileDisplayName();
            // This logs whether the profile name is now empty, not the name itself, so the log
            // shows true after clearing.
            log.i("sdkInit", "display name:" + (displayName == null || displayName.length() == 0));
        }
    }

    /**
     * 处理帐号服务器返回错误时的逻辑
     *
     * @param code 帐号服务器返回的错误码
     */
    public void handleLoginError(int code) {
        // Code 7009 gives event code "6", and any other code, such as 7008, gives "5".
        String eventCode = code == 7009 ? "6" : "5";
        Ref.ObjectRef<String> resultRef = new Ref.ObjectRef<>();
        resultRef.element = "1";
        session.getDialogManager().showErrorDialog(code, new LoginDialogCallback(resultRef, this, eventCode, code));
    }

    /**
     * Nothing to release: the session holds no account client and the handler only the host info.
     */
    public void release() {
        hostInfo = null;
    }

    // The login intercepts hand over the server's login result and then start applying it.
    @Nullable
    private GetLoginHostBean.GetLoginHostInfo hostInfo;

    public void setHostInfo(@Nullable GetLoginHostBean.GetLoginHostInfo info) { this.hostInfo = info; }
    public void load(@Nullable GetLoginHostBean.GetLoginHostInfo info) { setHostInfo(info); }
    /**
     * load or setHostInfo must run first; otherwise applyLoginInfo receives null and returns
     * early.
     */
    public void start() { applyLoginInfo(hostInfo); }
    /**
     * Both error entry points have the same effect, since each calls handleLoginError directly.
     */
    public void handleLoginDataError(int code) { handleLoginError(code); }
    public void notifyError(int code) { handleLoginError(code); }

    @NotNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public  /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
    /**
     * A marker with no methods. logout takes an implementation of it, such as LogoutLoginCallback.
     */
    public interface Callback<T> {
    }
}
