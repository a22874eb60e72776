/*
 * Runs the agreement (sign) flow for a device identifier and for a logged-in user through a
 * Session. The check methods query the server through the session's data request and turn the
 * answer into one SignListener callback. The sign methods send requests through the session's
 * protocol helper. For the device, a missing or unreadable agreement is signed automatically
 * before reporting completion. For the user, a missing agreement is handed back through
 * onAgreementRequired instead.
 */
package com.hihonor.gamecenter.fallback.core.sign;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.bean.BaseRespBean;
import com.hihonor.gamecenter.fallback.core.bean.QuerySignByUdidBean;
import com.hihonor.gamecenter.fallback.core.bean.QuerySignByUdidResp;
import com.hihonor.gamecenter.fallback.core.bean.QuerySignByUidBean;
import com.hihonor.gamecenter.fallback.core.bean.QuerySignByUidResp;
import com.hihonor.gamecenter.fallback.core.bean.UdidReq;
import com.hihonor.gamecenter.fallback.core.bean.UidReq;
import com.hihonor.gamecenter.fallback.core.config.ResultListener;
import com.hihonor.gamecenter.fallback.core.language.ResourceStrings;
import com.hihonor.gamecenter.fallback.core.language.ResponseCallback;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.DeviceInfo;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class SignManager {
    @NotNull
    private final Session session;
    private final String tag;

    public SignManager(@NotNull Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        this.session = session;
        this.tag = SignManager.class.getSimpleName();
    }

    /**
     * Registers the device identifier under a fixed package name and the issue country. The udid
     * comes from DeviceInfo's cache, or from ResourceStrings when the cache is empty. The result
     * is only logged.
     */
    public final void signUdid() {
        UdidReq req = new UdidReq();
        req.setPackageName("com.hihonor.gameassistant.gameservice");
        String udid = DeviceInfo.INSTANCE.getUdidCache();
        if (udid.length() == 0) {
            udid = ResourceStrings.INSTANCE.getUdid(AppContextHolder.INSTANCE.getAppContext());
        }
        req.setUuid(udid);
        // The country comes from the language package's DeviceInfo, not the utils DeviceInfo
        // imported above.
        req.setCountry(com.hihonor.gamecenter.fallback.core.language.DeviceInfo.instance.getIssueCountry());
        session.getProtocolHelper().signUdid(req, new ResponseCallback<BaseRespBean>() {
            @Override
            public void onSuccess(@NotNull BaseRespBean t) {
                Intrinsics.checkNotNullParameter(t, "t");
                SDKLog sDKLog = SDKLog.INSTANCE;
                String TAG = tag;
                Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
                sDKLog.d(TAG, "sign udid success");
            }

            @Override
            public void onFailure(int i, @NotNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                SDKLog sDKLog = SDKLog.INSTANCE;
                String TAG = tag;
                Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
                sDKLog.e(TAG, "sign udid onFail " + message);
            }
        });
    }

    /**
     * Same request shape as signUdid but keyed by the session's display name. Both outcomes are
     * ignored, so nothing reports whether signing worked.
     */
    public final void signUid() {
        UidReq req = new UidReq();
        req.setPackageName("com.hihonor.gameassistant.gameservice");
        req.setUid(session.getDisplayName());
        req.setCountry(com.hihonor.gamecenter.fallback.core.language.DeviceInfo.instance.getIssueCountry());
        session.getProtocolHelper().signUid(req, new ResponseCallback<BaseRespBean>() {
            @Override
            public void onSuccess(@NotNull BaseRespBean t) {
                Intrinsics.checkNotNullParameter(t, "t");
            }

            @Override
            public void onFailure(int i, @NotNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
            }
        });
    }

    /**
     * Agreed and latest gives onComplete; agreed but outdated gives onAgreementUpdate with the new
     * agreement and privacy texts; not agreed runs signUdid and then onComplete. An unsuccessful
     * response or missing data also signs and completes. A failed query completes without signing,
     * so each outcome calls the listener exactly once.
     */
    public final void checkUdidAgreement(@NotNull final SignListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        session.getDataRequest().getTouristAmsCheck(new ResultListener<QuerySignByUdidResp>() {
            @Override
            public void onSuccess(@NotNull QuerySignByUdidResp t) {
                Intrinsics.checkNotNullParameter(t, "t");
                QuerySignByUdidBean data = t.getData();
                if (t.isSuccess() && data != null) {
                    if (data.getHasUUIDAgreed()) {
                        if (!data.getHasUUIDAgreedLatest()) {
                            listener.onAgreementUpdate(data.getAgreementUpdateContent(), data.getPrivacyUpdateContent());
                            return;
                        } else {
                            listener.onComplete();
                            return;
                        }
                    } else {
                        // onComplete is called right after the sign request is issued, not from
                        // its callback.
                        signUdid();
                        listener.onComplete();
                        return;
                    }
                }
                signUdid();
                listener.onComplete();
            }

            @Override
            public void onFailure(int i, @NotNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                listener.onComplete();
                SDKLog sDKLog = SDKLog.INSTANCE;
                String TAG = tag;
                Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
                sDKLog.e(TAG, "query udid sign fail: " + message);
            }
        });
    }

    /**
     * Same table as checkUdidAgreement, except that a user who has not agreed gets
     * onAgreementRequired and nothing is signed here. Unsuccessful or empty responses, and failed
     * queries, end in onComplete.
     */
    public final void checkUidAgreement(@NotNull final SignListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        session.getDataRequest().getUserAmsCheck(new ResultListener<QuerySignByUidResp>() {
            @Override
            public void onSuccess(@NotNull QuerySignByUidResp t) {
                Intrinsics.checkNotNullParameter(t, "t");
                QuerySignByUidBean data = t.getData();
                if (t.isSuccess() && data != null) {
                    if (data.getHasUIDAgreed()) {
                        if (!data.getHasUIDAgreedLatest()) {
                            listener.onAgreementUpdate(data.getAgreementUpdateContent(), data.getPrivacyUpdateContent());
                            return;
                        } else {
                            listener.onComplete();
                            return;
                        }
                    } else {
                        listener.onAgreementRequired();
                        return;
                    }
                }
                listener.onComplete();
            }

            @Override
            public void onFailure(int i, @NotNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                // A failed query is treated as needing no action, and the listener is told before
                // the error is logged.
                listener.onComplete();
                SDKLog sDKLog = SDKLog.INSTANCE;
                String TAG = tag;
                Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
                sDKLog.e(TAG, "query openid sign fail: " + message);
            }
        });
    }
}
