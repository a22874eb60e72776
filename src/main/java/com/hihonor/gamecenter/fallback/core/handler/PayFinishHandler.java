/*
 * Handles the pay-finish notice. A NoticePayFinishBean from the bundle starts a
 * PayVipAndHintFetcher, which is given the callback. The payment outcome is then reported through
 * the session tracker, unless it is a plugin success without price or amount. dispatch answers the
 * callback itself only when the body cannot be read.
 */
package com.hihonor.gamecenter.fallback.core.handler;

import android.os.Parcelable;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.fallback.core.vip.PayVipAndHintFetcher;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.NoticePayFinishBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PayFinishHandler extends BlockingRequestHandler {

    @NotNull
    private final String name = "PayFinishHandler";

    @Override
    public void dispatch(@NotNull RequestWithSession request, @NotNull ResponseCallback callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        request.getMessage().getBundle().setClassLoader(messageUtil.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBundle().getParcelable("msg_body_data");
        NoticePayFinishBean payFinishBean = parcelable instanceof NoticePayFinishBean ? (NoticePayFinishBean) parcelable : null;
        if (payFinishBean != null) {
            (new PayVipAndHintFetcher(request, callback)).startFetching(payFinishBean);
            // Example: errorCode "0" with empty price and payMoney skips the report, while
            // errorCode "0" with price "6.00", or any other code such as "-1", is reported.
            boolean needReport = true;
            // a successful plugin payment without price or amount is not reported
            if ((payFinishBean.getErrorCode().length() > 0) && Intrinsics.areEqual(payFinishBean.getErrorCode(), "0") && payFinishBean.getPrice().length() == 0 && payFinishBean.getPayMoney().length() == 0) {
                needReport = false;
            }
            if (!needReport) {
                SDKLog.INSTANCE.d(this.name, "plugin pay success not need report");
            } else {
                // dispatch sends nothing on the callback in this branch; the fetcher holds the
                // callback.
                request.getSession().getTracker().reportPayFinish(payFinishBean.getErrorCode(), payFinishBean.getPrice(), String.valueOf(payFinishBean.getPayOrderNo()), payFinishBean.getPayMoney(), payFinishBean.getPurchaseTime());
            }
        } else {
            // Reached when the body is absent or is not a NoticePayFinishBean, so no fetch or
            // report happens.
            callback.onResponse(new Response(request, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), new MessageStringBean("notice pay finish fail"), null, 8, null));
        }
    }
}
