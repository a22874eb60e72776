/*
 * Fetches post-payment VIP and activity hints for one paid order, shows them, and then reports
 * completion once to the waiting request handler. startFetching must be called first: it stores
 * the order, creates a main-looper handler and schedules the first attempt. Each handler message
 * sends one network request; a failed or unsuccessful reply schedules another attempt after a
 * growing delay. A successful reply drives a toast step and an activity-dialog step, and each sets
 * its own flag when done. The success response goes to resultCallback only when both flags are
 * set, and the order in which they are set does not matter.
 */
package com.hihonor.gamecenter.fallback.core.vip;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.bean.QuickPayVipHintReq;
import com.hihonor.gamecenter.fallback.core.bean.QuickPayVipHintResp;
import com.hihonor.gamecenter.fallback.core.language.ResponseCallback;
import com.hihonor.gamecenter.fallback.core.handler.BlockingRequestHandler;
import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.NoticePayFinishBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ToastBean;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PayVipAndHintFetcher {

    /**
     * Order being fetched; read by RetryHandler on each attempt and cleared by resetState.
     */
    private NoticePayFinishBean payInfo;
    /**
     * Number of attempts scheduled so far for the current order; it also indexes retryDelays, so
     * it must stay below MAX_COUNT when used.
     */
    private int retryCount;
    /**
     * Completion flags for the two display steps; startFetching clears both, and tryNotifyFinish
     * needs both to be true.
     */
    private boolean toastFinished;
    private boolean dialogFinished;

    /**
     * Delay in milliseconds before each attempt, indexed by retryCount: the first request goes out
     * at once, the second after 2000 ms and the third after 3000 ms.
     */
    private static final Long[] retryDelays = {0L, 2 * DateUtils.SECOND_IN_MILLIS,
        3 * DateUtils.SECOND_IN_MILLIS};

    /**
     * Null before startFetching and after resetState; scheduleRetry posts nothing while it is
     * null.
     */
    private RetryHandler retryHandler;

    private RequestWithSession request;

    /**
     * Receives the final success response built by tryNotifyFinish.
     */
    private final BlockingRequestHandler.ResponseCallback resultCallback;

    public PayVipAndHintFetcher(RequestWithSession request,
                                BlockingRequestHandler.ResponseCallback resultCallback) {
        this.request = request;
        this.resultCallback = resultCallback;
    }

    private void onToastDismissed() {
        toastFinished = true;
        tryNotifyFinish();
    }

    private void onDialogDismissed() {
        dialogFinished = true;
        tryNotifyFinish();
    }

    /**
     * The toast check comes first, so when both steps are pending only "need show toast" is
     * logged. The response is sent on each call made while both flags are true.
     */
    private void tryNotifyFinish() {
        if (!toastFinished) {
            SDKLog.INSTANCE.i(PayVipAndHintFetcher.class.getSimpleName(),
                "need show toast");
            return;
        }
        if (!dialogFinished) {
            SDKLog.INSTANCE.i(PayVipAndHintFetcher.class.getSimpleName(),
                "need show dialog");
            return;
        }
        SDKLog.INSTANCE.i(PayVipAndHintFetcher.class.getSimpleName(),
            "notify finish");
        resultCallback.onResponse(new Response(request,
            ApiException.Companion.getSUCCESS_RESULT(),
            new MessageStringBean("notice pay finish success"), null));
    }

    /**
     * Nothing to show (no order, or every attempt failed): the handler still gets its answer.
     */
    private void finishWithoutHint() {
        // The toast flag must be set before onDialogDismissed, so its call to tryNotifyFinish
        // passes both checks and answers the handler.
        toastFinished = true;
        onDialogDismissed();
    }

    /**
     * 请求会员信息、活动等
     *
     * @param noticePayFinishBean noticePayFinishBean
     */
    public void requestPayVipHint(NoticePayFinishBean noticePayFinishBean) {
        // An empty order number returns here without scheduling or finishing. startFetching
        // already rejects this case before any attempt is posted.
        if (TextUtils.isEmpty(noticePayFinishBean != null ? noticePayFinishBean.getPayOrderNo()
            : null)) {
            SDKLog.INSTANCE.i(PayVipAndHintFetcher.class.getSimpleName(),
                "payOrderNo isNullOrEmpty");
            return;
        }
        QuickPayVipHintReq request = new QuickPayVipHintReq();
        request.setPayOrderNo(noticePayFinishBean != null ? noticePayFinishBean.getPayOrderNo()
            : "");
        request.setIapSandbox(
            noticePayFinishBean != null ? noticePayFinishBean.getIapSandbox() : null);
        // The anonymous callback reaches the session through PayVipAndHintFetcher.this.request,
        // because the local QuickPayVipHintReq named request hides that field.
        this.request.getSession().getProtocolHelper().send(request,
            new ResponseCallback<QuickPayVipHintResp>() {
                @Override
                public void onSuccess(QuickPayVipHintResp quickPayVipHintResp) {
                    SDKLog.INSTANCE.i(PayVipAndHintFetcher.class.getSimpleName(),
                        "requestPayVipHint success");
                    // Both display steps run before resetState. That stops pending retries, but
                    // the completion flags are left alone so the toast and dialog callbacks can
                    // still finish.
                    if (quickPayVipHintResp.isSuccess()) {
                        // 会员成长值及升级弹窗
                        showUpgradeToast(quickPayVipHintResp, noticePayFinishBean);
                        // 活动弹窗
                        showActivities(quickPayVipHintResp);
                        resetState();
                    } else {
                        // A reply that arrives but reports no success counts as a failed attempt,
                        // the same as a transport failure.
                        scheduleRetry();
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    SDKLog.INSTANCE.i(PayVipAndHintFetcher.class.getSimpleName(),
                        "onFail code-> " + code + " message -> " + message + ",isLogin -> "
                            + PayVipAndHintFetcher.this.request.getSession().isLogin());
                    scheduleRetry();
                }
            });
    }

    /**
     * 展示会员成长值和升级信息
     *
     * @param quickPayVipHintResp quickPayVipHintResp
     * @param noticePayFinishBean noticePayFinishBean
     */
    public void showUpgradeToast(
        QuickPayVipHintResp quickPayVipHintResp,
        NoticePayFinishBean noticePayFinishBean) {
        // A missing data block or missing upgrade info still marks the toast step done, so
        // completion is not blocked.
        QuickPayVipHintResp.UpGradeInfo upgradeInfo = quickPayVipHintResp.getData() != null
            ? quickPayVipHintResp.getData().getUpgradeInfo() :
            null;
        if (upgradeInfo != null) {
            // An upgrade takes priority over growth value. Upgraded == 1 shows the icon toast with
            // the new level name; otherwise a positive growth value, such as 50, shows a text
            // toast, and zero or less shows nothing.
            if (upgradeInfo.getUpgraded() == 1) {
                showCustomToast(
                    VipLevelResources.INSTANCE.getLevelIconId(upgradeInfo.getCurrentGrade()),
                    String.format(AppContextHolder.INSTANCE.getAppContext().getResources()
                            .getString(
                                ResourceUtil.INSTANCE.getStringId(
                                    AppContextHolder.INSTANCE.getAppContext(),
                                    "game_sdk_congratulations_upgrading_to",R.string.game_sdk_congratulations_upgrading_to)),
                        VipLevelResources.INSTANCE.getLevelName(upgradeInfo.getCurrentGrade())));
            } else if (upgradeInfo.getGrowVal() > 0) {
                showTextToast(String.format(
                    AppContextHolder.INSTANCE.getAppContext().getResources()
                        .getString(
                            ResourceUtil.INSTANCE.getStringId(
                                AppContextHolder.INSTANCE.getAppContext(),
                                "game_sdk_vip_growth_value",R.string.game_sdk_vip_growth_value)),
                    upgradeInfo.getGrowVal()));
            } else {
                onToastDismissed();
            }
        } else {
            onToastDismissed();
        }
    }

    /**
     * Bound to the main looper, so each retry request is sent from the main thread whatever thread
     * scheduled it.
     */
    @SuppressLint("HandlerLeak")
    public final class RetryHandler extends Handler {

        public RetryHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RETRY_WHAT) {
                // Reads payInfo when the message arrives, not when it was posted, so it uses the
                // order stored by the latest startFetching.
                requestPayVipHint(payInfo);
            }
        }
    }

    /**
     * Message code for a retry; removeCallbacksAndMessages(null) clears it along with everything
     * else queued on the handler.
     */
    private static final int RETRY_WHAT = 1001;

    /**
     * Total attempts allowed per order, which equals the length of retryDelays.
     */
    private static final int MAX_COUNT = 3;

    /**
     * 开始请求会员信息和活动接口
     *
     * @param noticePayFinishBean noticePayFinishBean
     */
    public void startFetching(NoticePayFinishBean noticePayFinishBean) {
        SDKLog.INSTANCE.d(PayVipAndHintFetcher.class.getSimpleName(),
            "quickPayVipHint : payOrderNo->"
                + (noticePayFinishBean != null ? noticePayFinishBean.getPayOrderNo() : null)
                + "  ----> iapSandbox -->"
                + (noticePayFinishBean != null ? noticePayFinishBean.getIapSandbox() : null));
        // Rejecting a missing order here still answers the handler, through finishWithoutHint,
        // with the success response.
        if (noticePayFinishBean == null || TextUtils.isEmpty(noticePayFinishBean.getPayOrderNo())) {
            SDKLog.INSTANCE.i(PayVipAndHintFetcher.class.getSimpleName(),
                "quickPayVipHint : payOrderNo-> isNullOrEmpty");
            finishWithoutHint();
            return;
        }
        // Drops messages still queued for an earlier order before the handler is replaced, so an
        // old order's timer cannot trigger a request for the new one.
        if (retryHandler != null) {
            retryHandler.removeCallbacksAndMessages(null);
        }
        retryHandler = new RetryHandler();
        payInfo = noticePayFinishBean;
        retryCount = 0;
        toastFinished = false;
        dialogFinished = false;
        scheduleRetry();
    }

    /**
     * Stops retries and forgets the order, but leaves the completion flags as they are.
     */
    private void resetState() {
        if (retryHandler != null) {
            retryHandler.removeCallbacksAndMessages(null);
        }
        retryHandler = null;
        payInfo = null;
        retryCount = 0;
        SDKLog.INSTANCE.i(PayVipAndHintFetcher.class.getSimpleName(),
            "resettingData ");
    }

    /**
     * 展示活动弹窗
     *
     * @param resp resp
     */
    private void showActivities(QuickPayVipHintResp resp) {
        ArrayList<QuickPayVipHintResp.ActivityInfo> activities =
            resp.getData() != null ? resp.getData().getActivities() : null;
        // With no activities the dialog step counts as done at once, so completion waits only on
        // the toast.
        if (activities != null && activities.size() > 0) {
            SDKLog.INSTANCE.i(PayVipAndHintFetcher.class.getSimpleName(),
                "show activityInfo  dialog");
            // The dialog manager calls this Function0 when the dialog closes, and that call sets
            // the dialog flag.
            request.getSession().getActivityDialogManager().showActivityDialog(activities, new Function0() {
                @Override
                public Object invoke() {
                    onDismissed();
                    return Unit.INSTANCE;
                }

                public final void onDismissed() {
                    SDKLog.INSTANCE.i(PayVipAndHintFetcher.class.getSimpleName(),
                        "coupon dialog dismiss");
                    onDialogDismissed();
                }
            });
        } else {
            SDKLog.INSTANCE.i(PayVipAndHintFetcher.class.getSimpleName(),
                "activities is null or size = 0 ");
            onDialogDismissed();
        }
    }

    /**
     * 延迟请求会员和活动弹窗接口
     */
    public void scheduleRetry() {
        // Trace: attempt one posts with delay 0 and sets the count to 1. After a failure, attempt
        // two posts after 2000 ms and sets the count to 2. After another failure, attempt three
        // posts after 3000 ms and sets the count to 3. A third failure reaches the else branch.
        if (retryCount < MAX_COUNT) {
            SDKLog.INSTANCE.d(PayVipAndHintFetcher.class.getSimpleName(),
                "sendRequestMsg : sendEmptyMessageDelayed mCount =" + retryCount
                    + " ,DelayTime = " + retryDelays[retryCount]);
            // 通过handler的sendEmptyMessageDelayed的方法实现0，2000，3000的延迟时间
            if (retryHandler != null) {
              retryHandler.sendEmptyMessageDelayed(RETRY_WHAT, retryDelays[retryCount]);
            }
            // The count rises even when no handler exists, so calls made after resetState still
            // run out after three.
            retryCount++;
        } else {
            SDKLog.INSTANCE.i(PayVipAndHintFetcher.class.getSimpleName(),
                "sendRequestMsg : mCount = MAX_COUNT");
            // After the last failure the handler gets the success response with no hint shown, as
            // finishWithoutHint sets both flags.
            resetState();
            finishWithoutHint();
        }
    }

    /**
     * 显示会员的成长值和会员级别信息的自定义Toast
     *
     * @param iconId iconId vip信息的图标
     * @param vipText vipText vip文本信息
     */
    private void showCustomToast(int iconId, String vipText) {
        // RemoteViews inflates the layout from the session's package name, so the layout id must
        // resolve in that package.
        RemoteViews remoteViews = new RemoteViews(request.getSession().getPackageName(),
            ResourceUtil.INSTANCE.getLayoutId(AppContextHolder.INSTANCE.getAppContext(),
                "gcjoint_sdk_custom_toast_layout",
                R.layout.gcjoint_sdk_custom_toast_layout)
        );
        remoteViews.setTextViewText(ResourceUtil.INSTANCE.getIdId(
            AppContextHolder.INSTANCE.getAppContext(), "text_toast_message",
                R.id.text_toast_message), vipText);
        remoteViews.setImageViewResource(ResourceUtil.INSTANCE.getIdId(
            AppContextHolder.INSTANCE.getAppContext(), "toast_image", R.id.toast_image), iconId);
        // This toast is built with type 1 and the RemoteViews; showTextToast uses type 0 with
        // plain text.
        request.getSession().getToastManager()
            .showToast(new ToastBean(1, remoteViews, ""),
                new Function1() {

                    @Override
                    public Object invoke(Object o) {
                        // The Boolean passed by the toast manager is unboxed but not examined; any
                        // result marks the toast step done.
                        invoke(((Boolean) o).booleanValue());
                        return Unit.INSTANCE;
                    }

                    public final void invoke(boolean z) {
                        onToastDismissed();
                    }
                });
    }

    /**
     * 显示会员成长值等文本信息的TextToast
     *
     * @param text text 文本信息内容
     */
    private void showTextToast(String text) {
        request.getSession().getToastManager()
            .showToast(new ToastBean(0, null, text),
                new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        // As with the custom toast, any Boolean result from the toast manager
                        // completes the toast step.
                        invoke(((Boolean) o).booleanValue());
                        return Unit.INSTANCE;
                    }

                    public final void invoke(boolean z) {
                        onToastDismissed();
                    }
                });
    }

    public static final Companion Companion = new Companion();

    /**
     * Holds no members, and its private constructor limits it to the single static instance above.
     */
    public static final class Companion {

        private Companion() {
        }
    }

}
