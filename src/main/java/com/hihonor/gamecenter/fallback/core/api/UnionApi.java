/*
 * Declares the game-union backend's POST endpoints as an annotation-driven service interface. Each
 * method takes an auth token and a string-keyed body and returns a typed Call; it only describes a
 * request, and running it is left to that Call. Callers reach an implementation through the shared
 * holder, which asks the ApiClient singleton's service factory to build one from these
 * annotations, for example UnionApi.apiHolder.getApi().heartbeat(token, params).
 */
package com.hihonor.gamecenter.fallback.core.api;

import com.hihonor.gamecenter.fallback.core.bean.ApkDownloadInfoBean;
import com.hihonor.gamecenter.fallback.core.bean.BaseRespBean;
import com.hihonor.gamecenter.fallback.core.bean.CommonDataBean;
import com.hihonor.gamecenter.fallback.core.bean.ConfigLoginResp;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginHostOutBean;
import com.hihonor.gamecenter.fallback.core.bean.GetRealNameBeans;
import com.hihonor.gamecenter.fallback.core.bean.GetRemainSeBean;
import com.hihonor.gamecenter.fallback.core.bean.QuickPayVipHintResp;
import com.hihonor.gamecenter.fallback.core.bean.ReportCancelEventResp;
import com.hihonor.gamecenter.gcjointoperationsdk.net.ApiClient;
import com.hihonor.net.http.Call;
import com.hihonor.net.http.annotation.Body;
import com.hihonor.net.http.annotation.Post;
import com.hihonor.net.http.annotation.Token;

import java.util.HashMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface UnionApi {

    /**
     * The user and tourist agree endpoints take the same arguments and differ only in path, so the
     * caller picks which one to call by account type.
     */
    @Post("/game/union/ams/v1/user/agree")
    @NonNull
    Call<BaseRespBean> agreeUser(@Token @Nullable String token,
            @Body @NonNull HashMap<String, String> params);

    @Post("/game/union/ams/v1/tourist/agree")
    @NonNull
    Call<BaseRespBean> agreeTourist(@Token @Nullable String token,
            @Body @NonNull HashMap<String, String> params);

    /**
     * This is the only method whose token is marked non-null; every other endpoint here accepts a
     * null token.
     */
    @Post("/game/union/sdk/v1/gamerole/update")
    @NonNull
    Call<BaseRespBean> updateGameRole(@Token @NonNull String token,
            @Body @NonNull HashMap<String, String> params);

    @Post("/game/union/vip/v1/pay/callback")
    @NonNull
    Call<QuickPayVipHintResp> payCallback(@Token @Nullable String token,
            @Body @NonNull HashMap<String, String> params);

    @Post("/game/union/sdk/v2/user/real/authorize")
    @NonNull
    Call<GetRealNameBeans> authorizeRealName(@Token @Nullable String token,
            @Body @NonNull HashMap<String, String> params);

    @Post("/game/union/play/v1/heartbeat")
    @NonNull
    Call<CommonDataBean> heartbeat(@Token @Nullable String token,
            @Body @NonNull HashMap<String, String> params);

    @Post("/game/union/play/v1/invalid")
    @NonNull
    Call<CommonDataBean> reportInvalidPlay(@Token @Nullable String token,
            @Body @NonNull HashMap<String, String> params);

    @Post("/game/union/sdk/v1/user/logout")
    @NonNull
    Call<GetLoginHostOutBean> logout(@Token @Nullable String token,
            @Body @NonNull HashMap<String, String> params);

    /**
     * The three aggregate endpoints (configLogin, config and login) all answer with
     * ConfigLoginResp, so callers parse their results the same way.
     */
    @Post("/game/union/sdk/v1/aggregate/configLogin")
    @NonNull
    Call<ConfigLoginResp> getConfigLogin(@Token @Nullable String token,
            @Body @NonNull HashMap<String, String> params);

    @Post("/game/union/sdk/v1/aggregate/config")
    @NonNull
    Call<ConfigLoginResp> getAggregateConfig(@Token @Nullable String token,
            @Body @NonNull HashMap<String, String> params);

    @Post("/game/union/sdk/v1/aggregate/login")
    @NonNull
    Call<ConfigLoginResp> aggregateLogin(@Token @Nullable String token,
            @Body @NonNull HashMap<String, String> params);

    @Post("/game/union/event/v1/reportEvent")
    @NonNull
    Call<ReportCancelEventResp> reportEvent(@Token @Nullable String token,
            @Body @NonNull HashMap<String, String> params);

    @Post("/game/union/sdk/v1/user/playRemainSeconds")
    @NonNull
    Call<GetRemainSeBean> getPlayRemainSeconds(@Token @Nullable String token,
            @Body @NonNull HashMap<String, String> params);

    @Post("/game/union/sysconfig/v1/account/upgrade")
    @NonNull
    Call<ApkDownloadInfoBean> upgradeAccount(@Token @Nullable String token,
            @Body @NonNull HashMap<String, String> params);

    /**
     * The holder has a single instance and a private constructor, so it can only be reached
     * through INSTANCE or apiHolder.
     */
    final class UnionApiHolder {

        public static final UnionApiHolder INSTANCE = new UnionApiHolder();

        private UnionApiHolder() {
            // 私有构造函数
        }

        /**
         * No result is cached here: each call goes back to the ApiClient factory, so whether
         * instances are reused depends on that factory.
         */
        @NonNull
        public final UnionApi getApi() {
            return ApiClient.Companion
                    .getInstance().getServiceFactory()
                    .create(UnionApi.class);
        }
    }

    /**
     * As an interface field this is implicitly public static final, and it is set once when
     * UnionApi is initialised.
     */
    @NonNull
    public static final UnionApi.UnionApiHolder apiHolder = UnionApi.UnionApiHolder.INSTANCE;
}
