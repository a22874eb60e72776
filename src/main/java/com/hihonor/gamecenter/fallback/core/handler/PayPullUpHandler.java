/*
 * Handles the pay pull-up notice synchronously. process reads a PayPullUpBean from the bundle and
 * shows a no-login toast through the session's request dispatcher for error code 80015. It reports
 * the pull-up to the session tracker when an order intent request is present. Any readable body
 * yields a success response whatever its payment error code, and an unreadable one yields a parse
 * error.
 */
package com.hihonor.gamecenter.fallback.core.handler;

import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.ApiManager;
import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.PayPullUpBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ToastBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PayPullUpHandler extends InitSessionHandler {

    @NotNull
    private final String name = "PayPullUpHandler";

    @Override
    @NotNull
    public Response process(@NotNull RequestWithSession request) {
        Intrinsics.checkNotNullParameter(request, "request");
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        request.getMessage().getBundle().setClassLoader(messageUtil.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBundle().getParcelable("msg_body_data");
        PayPullUpBean payPullUpBean = parcelable instanceof PayPullUpBean ? (PayPullUpBean) parcelable : null;
        if (payPullUpBean != null) {
            // "80015": payment attempted without login
            if (TextUtils.equals("80015", payPullUpBean.getErrorCode())) {
                // The toast text comes from the SDK's string resources, through the application
                // context held by AppContextHolder.
                String noLogin = AppContextHolder.INSTANCE.getAppContext().getResources().getString(R.string.game_sdk_no_pay_by_no_login);
                ApiManager.showToast$default(request.getSession().getRequestDispatcher(), new ToastBean(0, null, noLogin), null, 2, null);
            }
            CharSequence intentReq = payPullUpBean.getProductOrderIntentReq();
            boolean needReport = true;
            // The report is skipped only when both intent requests are null or empty; intentReq is
            // reassigned to the price variant inside the condition. Example: an empty plain
            // request with a non-empty price request is still reported.
            if ((intentReq == null || intentReq.length() == 0) && ((intentReq = payPullUpBean.getProductOrderIntentWithPriceReq()) == null || intentReq.length() == 0)) {
                needReport = false;
            }
            if (!needReport) {
                SDKLog.INSTANCE.d(this.name, "plugin not need report");
            } else {
                // Both intent fields go to the tracker as read from the bean, even when one of
                // them is empty.
                request.getSession().getTracker().reportPayPullUp(payPullUpBean.getErrorCode(), payPullUpBean.getFrom(), payPullUpBean.getProductOrderIntentReq(), payPullUpBean.getProductOrderIntentWithPriceReq());
            }
            // Success is returned after the toast and the report, regardless of the error code in
            // the bean.
            return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("notice pay pull up"), null, 8, null);
        }
        return new Response(request, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), new MessageStringBean("notice pay pull up fail"), null, 8, null);
    }
}
