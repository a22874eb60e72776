/*
 * Runs the real-name check for a session. checkRequiredRealName reads session flags to decide
 * whether to proceed, fetch remaining play time or require verification. startRealNameVerify shows
 * the verify dialog, then encrypts the entered ID number and sends it with the name. A successful
 * answer updates those flags and stores a reward toast, then either confirms at once or first
 * fetches remaining play time; failures go through reportAuthFailure or handleErrorCode. The
 * DialogCallback given to startRealNameVerify is kept in a field, so error and game-end paths that
 * run later report to it and skip reporting while it is null. The time-over dialog runs a
 * 30-second countdown on an executor task, sharing the countdown field with stopCountdown and the
 * dialog callbacks.
 */
package com.hihonor.gamecenter.fallback.core.realname;

import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.bean.GetRealNameBeans;
import com.hihonor.gamecenter.fallback.core.bean.GetRealNameReq;
import com.hihonor.gamecenter.fallback.core.bean.GetRemainSeBean;
import com.hihonor.gamecenter.fallback.core.bean.LoginRealNameActivityConfig;
import com.hihonor.gamecenter.fallback.core.bean.RealNameActivityBean;
import com.hihonor.gamecenter.fallback.core.bean.RemainSeReq;
import com.hihonor.gamecenter.fallback.core.bean.ToastShowBean;
import com.hihonor.gamecenter.fallback.core.cons.HttpErrorCode;
import com.hihonor.gamecenter.fallback.core.config.ResultListener;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.UnionCommonDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.ActionCallback;
import com.hihonor.gamecenter.fallback.core.dialog.callback.DialogClickListener;
import com.hihonor.gamecenter.fallback.core.dialog.callback.VerifyListener;
import com.hihonor.gamecenter.fallback.core.language.DeviceInfo;
import com.hihonor.gamecenter.fallback.core.language.ResponseCallback;
import com.hihonor.gamecenter.fallback.core.report.EventReporter;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.AppExecutors;
import com.hihonor.gamecenter.fallback.core.utils.CryptoUtils;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 实名管理器，处理实名验证相关逻辑
 */
public final class RealNameManager {
    @NotNull
    public static final Companion Companion = new Companion();

    /**
     * Start value for each time-over countdown. runCountdown lowers it once per one-second sleep,
     * so the auto-close fires about 30 seconds after the dialog opens unless stopCountdown runs
     * first.
     */
    private static final int COUNTDOWN_SECONDS = 30;
    // 会话信息
    @NotNull private final Session session;
    /**
     * Seconds left in the running countdown. The countdown task lowers it, stopCountdown sets it
     * to 0, and the task's loop ends on 0 or when the task is interrupted.
     */
    private int countdown;

    // 日志标签
    private final String tag = RealNameManager.class.getSimpleName();

    /**
     * Handle of the running countdown task, kept so stopCountdown can cancel it. It is null before
     * the first start and after each stopCountdown.
     */
    @Nullable private Future<Object> countdownTask;

    // 回调监听器
    @Nullable private DialogCallback listener;

    /**
     * 构造函数
     * @param session 会话信息
     */
    public RealNameManager(@NotNull Session session) {
        this.session = session;
    }

    // 供回调类读取日志标签
    static String getTag(RealNameManager manager) {
        // Package-level access to the private tag, so ActivityConfigCallback logs under this
        // manager's tag.
        return manager.tag;
    }

    /**
     * 获取会话信息
     */
    @NotNull
    public Session getSession() {
        return session;
    }

    public void dismissDialog() {
        session.getStorage().dismissAll();
    }

    /**
     * 查询实名活动配置
     */
    private LoginRealNameActivityConfig fetchActivityConfig() {
        // The callback writes into this holder from onSuccess; onFailure leaves it untouched.
        Ref.ObjectRef<LoginRealNameActivityConfig> ref = new Ref.ObjectRef<>();
        session.getDataRequest().queryActivityConfig(new ActivityConfigCallback(ref, this));
        // Returns whatever the callback stored by the time queryActivityConfig returns, so the
        // result is null when the query failed or has not reached onSuccess yet.
        return ref.element;
    }

    /**
     * 检查是否需要实名认证
     */
    public void checkRequiredRealName(@NotNull RequiredRealNameListener onRequiredRealNameListener) {
        // Only an app name equal to "CN" goes through the check; any other value, null included,
        // proceeds at once.
        if (TextUtils.equals("CN", session.getAppName())) {
            // handleRealNameResult stores hasRealName in this flag. When it is set, the user
            // counts as verified and the error count restarts at 0.
            boolean isDialogVisible = session.isDialogVisible();
            if (isDialogVisible) {
                session.setErrorCount(0);
                boolean isDialogShown = session.isDialogShown();
                // This flag holds isAdult from handleRealNameResult. An adult proceeds directly;
                // anyone else first fetches remaining play time, which calls onProceed on success.
                // Both branches report the same check event.
                if (isDialogShown) {
                    onRequiredRealNameListener.onProceed();
                    EventReporter.reportRealNameCheck(session.getTracker(), 1, 0, null, 4, null);
                } else {
                    queryRemainSeBeforeLaunch(onRequiredRealNameListener);
                    EventReporter.reportRealNameCheck(session.getTracker(), 1, 0, null, 4, null);
                }
            } else {
                // Without real-name status, devices that DeviceInfo reports as overseas proceed
                // and all others are sent to onRequired.
                DeviceInfo instance = DeviceInfo.instance;
                boolean isOverseas = instance.isOverseas();
                if (!isOverseas) {
                    onRequiredRealNameListener.onRequired();
                    EventReporter.reportRealNameCheck(session.getTracker(), 0, 0, null, 4, null);
                } else {
                    onRequiredRealNameListener.onProceed();
                }
            }
        } else {
            onRequiredRealNameListener.onProceed();
        }
    }

    /**
     * 放行前查询剩余游戏时长
     */
    private void queryRemainSeBeforeLaunch(RequiredRealNameListener requiredListener) {
        // This pre-launch query goes through the data request, while queryRemainSe after
        // verification sends a RemainSeReq through the protocol helper.
        session.getDataRequest().query(new ResultListener<GetRemainSeBean>() {
            @Override
            public void onSuccess(@NotNull GetRemainSeBean t) {
                SDKLog log = SDKLog.INSTANCE;
                String tag = RealNameManager.this.tag;
                log.d(tag, "playRemainSePre onSuccess");
                GetRemainSeBean.GetRemainSeInfo resultBean = t.getData();
                // With no data, requiredListener is never called, so the launch neither proceeds
                // nor fails; only a log line records it.
                if (resultBean != null) {
                    Session session = RealNameManager.this.getSession();
                    Long remainSeconds = resultBean.getRemainSeconds();
                    // A missing remainSeconds is stored as a start time of 0.
                    session.setStartTime(remainSeconds != null ? remainSeconds.longValue() : 0L);
                    RequiredRealNameListener requiredRealNameListener = requiredListener;
                    if (requiredRealNameListener != null) {
                        requiredRealNameListener.onProceed();
                    }
                } else {
                    SDKLog log1 = SDKLog.INSTANCE;
                    String tag1 = RealNameManager.this.tag;
                    log1.i(tag1, "playRemainSePre onSuccess:resultBean is null");
                }
            }

            @Override
            public void onFailure(int code, @NotNull String message) {
                SDKLog log = SDKLog.INSTANCE;
                String tag = RealNameManager.this.tag;
                log.i(tag, "playRemainSePre message:" + message);
                // Errors go to handleErrorCode, which reports to the stored DialogCallback rather
                // than to requiredListener.
                RealNameManager.this.handleErrorCode(code, message);
            }
        });
    }

    /**
     * 开始实名验证流程
     */
    public void startRealNameVerify(@NotNull DialogCallback listener) {
        // Kept so that handleErrorCode, the game-end dialogs and the retry path can report to the
        // same callback after this method returns.
        this.listener = listener;
        
        session.getStorage().showVerifyDialog(new ActionCallback() {
            @Override
            public void onAction(@Nullable String realName, @Nullable String idNumber, @Nullable VerifyListener verifyListener) {
                // If either field is missing, the action is dropped and the dialog gets no
                // onVerified call.
                if (idNumber == null || realName == null) {
                    return;
                }
                AppContextHolder instance = AppContextHolder.INSTANCE;
                // The key resource is looked up by name through ResourceUtil, with
                // R.string.game_sdk_public_key as the fallback id. Only the ID number is encrypted
                // with it; the real name is sent as entered.
                int stringId = ResourceUtil.INSTANCE.getStringId(instance.getAppContext(), "game_sdk_public_key", R.string.game_sdk_public_key);
                String publicKey = instance.getAppContext().getString(stringId);
                String encrypt = CryptoUtils.encrypt(idNumber, publicKey);
                verifyRealName(encrypt, realName, verifyListener, listener);
            }

            @Override
            public void onProgress(int progress) {
                // The error-count check runs first, so with a count of 2 any progress value ends
                // the flow with keepAlive false and a cancel failure.
                if (session.getErrorCount() == 2) {
                    session.setKeepAlive(false);
                    listener.onFailure(ErrorCode.REAL_NAME_INIT_CANCEL.getCode(), "mode realName is cancel");
                    return;
                }
                
                // Progress 1 opens a retry dialog whose confirm calls startRealNameVerify again
                // with the same listener. Progress 2 reports cancellation, and other values do
                // nothing.
                if (progress == 1) {
                    // 显示重试对话框
                    session.getStorage().showRetryDialog(new RealNameRetryCallback(RealNameManager.this, listener));
                } else if (progress == 2) {
                    listener.onFailure(ErrorCode.REAL_NAME_INIT_CANCEL.getCode(), "realName is cancel");
                }
            }
        });
    }

    /**
     * 验证实名信息
     */
    public void verifyRealName(@NotNull String idNumber, @NotNull String realName, @Nullable VerifyListener verifyListener, @NotNull DialogCallback listeners) {
        // The request is skipped only when both values are empty; one empty field still goes to
        // the server. idNumber here is the encrypted value from startRealNameVerify.
        if (TextUtils.isEmpty(idNumber) && TextUtils.isEmpty(realName)) {
            SDKLog log = SDKLog.INSTANCE;
            String tag = this.tag;
            log.e(tag, "Please set the idNumber and realName!");
            // verifyListener gets onVerified(true) on this path and on both network outcomes
            // below.
            if (verifyListener != null) {
                verifyListener.onVerified(true);
            }

            // The empty message is recorded as the result and reported with the default error
            // code.
            reportAuthFailure(ErrorCode.DEFAULT.getCode(), "");

        } else {
            GetRealNameReq getRealNameReq = new GetRealNameReq();
            getRealNameReq.setIdNumber(idNumber);
            getRealNameReq.setRealName(realName);
            session.getProtocolHelper().send(getRealNameReq, new ResponseCallback<GetRealNameBeans>() {
                @Override
                public void onSuccess(@NotNull GetRealNameBeans data) {
                    SDKLog log = SDKLog.INSTANCE;
                    String tag = RealNameManager.this.tag;
                    log.d(tag, "realNameAu onSuccess");
                    VerifyListener verifyListener2 = verifyListener;
                    if (verifyListener2 != null) {
                        verifyListener2.onVerified(true);
                    }

                    // The response and the caller's DialogCallback go to handleRealNameResult,
                    // which chooses between confirming now and fetching remaining time first.
                    RealNameManager.this.handleRealNameResult(data, listeners);
                }

                @Override
                public void onFailure(int code, @NotNull String message) {
                    SDKLog log = SDKLog.INSTANCE;
                    String tag = RealNameManager.this.tag;
                    log.d(tag, "realNameAu onFail");
                    VerifyListener verifyListener2 = verifyListener;
                    if (verifyListener2 != null) {
                        verifyListener2.onVerified(true);
                    }


                    // A failed request is only recorded and reported; listeners gets no call on
                    // this path.
                    RealNameManager.this.reportAuthFailure(code, message);
                }
            });
        }
    }

    /**
     * 处理实名验证结果
     */
    private void handleRealNameResult(GetRealNameBeans data, DialogCallback listener) {
        // "success" is recorded before the payload is checked, so a response without data is still
        // recorded as a success.
        session.getStorage().recordResult("success");

        GetRealNameBeans.GetRelInfo realInfo = data.getData();
        if (realInfo != null) {
            Session session = this.session;
            Boolean hasRealName = realInfo.getHasRealName();
            // hasRealName and isAdult become the dialogVisible and dialogShown flags that
            // checkRequiredRealName reads on the next check; a null Boolean becomes false.
            session.setDialogVisible(hasRealName != null ? hasRealName.booleanValue() : false);
            Session session2 = this.session;
            Boolean adult = realInfo.isAdult();
            session2.setDialogShown(adult != null ? adult.booleanValue() : false);
        } else {
            // A response without data sets both flags true, so the user is treated as verified and
            // adult and confirmed without a remaining-time query.
            this.session.setDialogVisible(true);
            this.session.setDialogShown(true);
        }

        // 处理活动奖励
        handleActivityReward(realInfo);

        // 继续后续流程
        if (!session.isDialogShown()) {
            // For a user who is not adult, queryRemainSe calls onConfirm only after the remaining
            // time is stored.
            queryRemainSe(listener);
        } else {
            listener.onConfirm();
        }

        // With an error count of 2, a successful verification sets keepAlive true, while the
        // cancel path in startRealNameVerify sets it false.
        if (session.getErrorCount() == 2) {
            session.setKeepAlive(true);
        }
        EventReporter.reportRealNameDone(session.getTracker(), 0, null, 3, null);
    }

    /**
     * 处理实名活动奖励
     */
    private void handleActivityReward(GetRealNameBeans.GetRelInfo realInfo) {
        // The config is used only for its activity code in the reports; a null config or code
        // reports "".
        LoginRealNameActivityConfig activityBean = fetchActivityConfig();
        ToastShowBean toastBean = new ToastShowBean();
        boolean flag = false;

        if (realInfo != null) {
            RealNameActivityBean realActivityRet = realInfo.getRealActivityRet();
            if (realActivityRet != null) {
                // A grantPrizeResult of 1 reports result 0 and may take the server's tips, 2
                // reports result 1, and any other value reports nothing.
                int grantPrizeResult = realActivityRet.getGrantPrizeResult();
                if (grantPrizeResult != 1) {
                    if (grantPrizeResult == 2) {
                        SDKLog log = SDKLog.INSTANCE;
                        String tag = this.tag;
                        log.i(tag, "attendActivityAction failed");
                        EventReporter tracker = this.session.getTracker();
                        String activityCode;
                        if (activityBean == null || (activityCode = activityBean.getActivityCode()) == null) {
                            activityCode = "";
                        }
                        tracker.reportActivityResult(activityCode, 1, "");
                    }
                } else {
                    SDKLog log = SDKLog.INSTANCE;
                    String tag = this.tag;
                    log.i(tag, "attendActivityAction success");

                    // Only non-empty tips switch the toast to the activity flag; a grant without
                    // tips still gets the plain completion toast.
                    boolean tipsEmpty = realActivityRet.getTips() == null || realActivityRet.getTips().length() == 0;
                    if (!tipsEmpty) {
                        toastBean.setTips(realActivityRet.getTips());
                        flag = true;
                    }
                    EventReporter tracker = this.session.getTracker();
                    String activityCode;
                    if (activityBean == null || (activityCode = activityBean.getActivityCode()) == null) {
                        activityCode = "";
                    }
                    tracker.reportActivityResult(activityCode, 0, "");
                }
            } else {
                SDKLog log = SDKLog.INSTANCE;
                String tag = this.tag;
                log.i(tag, "attendActivityAction  activityBean.realActivityRet is null");
            }
        } else {
            SDKLog log = SDKLog.INSTANCE;
            String tag = this.tag;
            log.i(tag, "attendActivityAction data is null");
        }

        // Example: grantPrizeResult 1 with tips "x" gives flag attend_activity_action and tips
        // "x". Every other case gives authentication_complete with no tips set.
        if (flag) {
            toastBean.setFlag("attend_activity_action");
        } else {
            toastBean.setFlag("authentication_complete");
        }

        // The toast bean is stored on the session on every path, null data included.
        session.setToastBean(toastBean);
    }

    /**
     * 处理错误码
     */
    private void handleErrorCode(int errorCode, String message) {
        // 7004 opens the game-over dialog and 7018 the age-limit dialog. Any other code fails the
        // stored listener with GAME_STATE_FAILED; code 500, for example, gives that message
        // followed by ",error code:500".
        if (errorCode != 7004) {
            if (errorCode != 7018) {
                ErrorCode failed = ErrorCode.GAME_STATE_FAILED;
                String errorMessage = failed.getMessage() + ",error code:"+errorCode;
                DialogCallback dialogCallback = this.listener;
                if (dialogCallback != null) {
                    dialogCallback.onFailure(failed.getCode(), errorMessage);
                }
            } else {
                // On exit, the stored listener gets UNDERAGE_NOT_GAME_PERIOD and the dispatcher
                // gets "0".
                showAgeLimitDialog(message, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        invokeBody();
                        return Unit.INSTANCE;
                    }

                    public final void invokeBody() {
                        DialogCallback dialogCallback = RealNameManager.this.listener;
                        if (dialogCallback != null) {
                            dialogCallback.onFailure(ErrorCode.UNDERAGE_NOT_GAME_PERIOD.getCode(), ErrorCode.UNDERAGE_NOT_GAME_PERIOD.getMessage());
                        }
                        RealNameManager.this.getSession().getRequestDispatcher().notifyResult("0");
                    }
                });
            }
        } else {
            // Mask 14 sets bits 2, 4 and 8. The static bridge therefore passes isCallback true, no
            // confirm listener and isReshow false to the type-1 game-over dialog.
            showGameEndDialog(this, 1, false, null, false, 14, null);
        }
    }

    /**
     * 查询剩余游戏时长
     */
    private void queryRemainSe(DialogCallback listener) {

        // The request carries the session account name. lastInteraction and startTime are set
        // before onConfirm, so they are in place when the caller continues.
        session.getProtocolHelper().send(new RemainSeReq(session.getAccountName()), new ResponseCallback<GetRemainSeBean>() {
            @Override
            public void onSuccess(@NotNull GetRemainSeBean t) {
                SDKLog log = SDKLog.INSTANCE;
                String tag = RealNameManager.this.tag;
                log.d(tag, "playRemainSe onSuccess");
                GetRemainSeBean.GetRemainSeInfo resultBean = t.getData();
                // With null data, listener is not called, so the flow stops here with neither
                // confirm nor failure.
                if (resultBean != null) {
                    RealNameManager.this.getSession().setLastInteraction(SystemClock.uptimeMillis());
                    Session session = RealNameManager.this.getSession();
                    Long remainSeconds = resultBean.getRemainSeconds();
                    // A null remainSeconds is stored as 0.
                    session.setStartTime(remainSeconds != null ? remainSeconds.longValue() : 0L);
                    SDKLog log1 = SDKLog.INSTANCE;
                    String tag1 = RealNameManager.this.tag;
                    log1.d(tag1, "playRemainSe onSuccess：" + RealNameManager.this.getSession().getStartTime());
                    DialogCallback dialogCallback = listener;
                    if (dialogCallback != null) {
                        dialogCallback.onConfirm();
                    }
                } else {
                    SDKLog log2 = SDKLog.INSTANCE;
                    String tag2 = RealNameManager.this.tag;
                    log2.i(tag2, "playRemainSe onSuccess:resultBean is null");
                }
            }

            @Override
            public void onFailure(int code, @NotNull String message) {
                SDKLog log = SDKLog.INSTANCE;
                String tag = RealNameManager.this.tag;
                log.i(tag, "playRemainSe message:" + message);
                // Failures take the same error routing as the pre-launch query.
                RealNameManager.this.handleErrorCode(code, message);
            }
        });
    }

    /**
     * 显示年龄限制对话框
     */
    private void showAgeLimitDialog(String message, Function0<Unit> onExit) {
        // The show event is reported on every call, including each re-show after a dismissal.
        EventReporter.reportAgeLimitShow(session.getTracker(), "42", null, 2, null);
        session.getStorage().showAgeLimitDialog(message, new DialogClickListener() {
            @Override
            public void onConfirm(@NotNull UnionCommonDialog dialog) {
                SDKLog log = SDKLog.INSTANCE;
                String tag = RealNameManager.this.tag;
                log.i(tag, "showAgeLimitedDialog is click dismiss");

                EventReporter.reportAgeLimitAction(RealNameManager.this.getSession().getTracker(), "42", "1", null, 4, null);
                dialog.dismissImmediately();
                // onExit runs only after the dialog has closed, so its failure report and
                // dispatcher result follow the dismissal.
                onExit.invoke();
            }

            @Override
            public void onDismiss() {
                SDKLog log = SDKLog.INSTANCE;
                String tag = RealNameManager.this.tag;
                log.i(tag, "showAgeLimitedDialog is not click dismiss");

                EventReporter.reportAgeLimitAction(RealNameManager.this.getSession().getTracker(), "42", "4", null, 4, null);
                // Dismissing without the button re-opens the same dialog with the same onExit, so
                // only confirm ends it.
                showAgeLimitDialog(message, onExit);
            }

            @Override
            public void onCancel() {
                // Cancel only logs; onExit is not called.
                SDKLog log = SDKLog.INSTANCE;
                String tag = RealNameManager.this.tag;
                log.i(tag, "showAgeLimitedDialog negative");
            }
        });
    }

    /**
     * 显示游戏结束对话框
     */
    public static void showGameEndDialog(RealNameManager manager, int dialogType, boolean isCallback, ConfirmListener confirmListener, boolean isReshow, int mask, Object marker) {
        // Each mask bit replaces one argument with a default: bit 2 forces isCallback true, bit 4
        // drops confirmListener and bit 8 forces isReshow false. With mask 0 all arguments pass
        // through.
        manager.showGameEndDialog(dialogType, (mask & 2) != 0 ? true : isCallback, (mask & 4) != 0 ? null : confirmListener, (mask & 8) != 0 ? false : isReshow);
    }

    public final void showGameEndDialog(int dialogType, boolean isCallback, @Nullable ConfirmListener confirmListener, boolean isReshow) {
        // Type 1 shows the game-over dialog with no countdown; any other type shows the time-over
        // dialog with a 30-second auto-close.
        if (dialogType == 1) {
            this.session.getTracker().reportGameOverShow();
            this.session.getStorage().showGameOverDialog(new DialogClickListener() {
                @Override
                public void onConfirm(@NotNull UnionCommonDialog dialog) {
                    SDKLog log = SDKLog.INSTANCE;
                    String tag = RealNameManager.this.tag;
                    log.i(tag, "showGameOverDialog is click dismiss");

                    RealNameManager.this.getSession().getTracker().reportGameOverClick("1");
                    // With isCallback set, the stored listener fails with UNDERAGE_NOT_GAME_PERIOD
                    // before the dialog closes and the dispatcher gets "0".
                    if (isCallback) {
                        DialogCallback dialogCallback = RealNameManager.this.listener;
                        if (dialogCallback != null) {
                            dialogCallback.onFailure(ErrorCode.UNDERAGE_NOT_GAME_PERIOD.getCode(),ErrorCode.UNDERAGE_NOT_GAME_PERIOD.getMessage());
                        }
                    }

                    dialog.dismissImmediately();
                    RealNameManager.this.getSession().getRequestDispatcher().notifyResult("0");
                }

                @Override
                public void onDismiss() {
                    SDKLog log = SDKLog.INSTANCE;
                    String tag = RealNameManager.this.tag;
                    log.i(tag, "showGameOverDialog is not click dismiss");
                    // Dismissing re-shows the same dialog with isReshow true. The type-1 branch
                    // ignores isReshow, so its show event is reported again.
                    RealNameManager.this.showGameEndDialog(dialogType, isCallback, confirmListener, true);
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            // A re-show does not report the time-over show event a second time.
            if (!isReshow) {
                this.session.getTracker().reportGameTimeOverShow();
            }
            SDKLog log = SDKLog.INSTANCE;
            String tag = this.tag;
            log.i(tag, "showGameTimeOverDialog isCallback=" + isCallback);

            this.session.getStorage().showGameTimeOverDialog(new DialogClickListener() {
                @Override
                public void onDismiss() {
                    SDKLog log = SDKLog.INSTANCE;
                    String tag = RealNameManager.this.tag;
                    log.i(tag, "showGameTimeOverDialog is not click dismiss");
                    // The countdown is stopped before the re-show, which starts a fresh one below.
                    // Each dismissal therefore restarts the full 30 seconds.
                    RealNameManager.this.stopCountdown();
                    RealNameManager.this.showGameEndDialog(dialogType, isCallback, confirmListener, true);
                }

                @Override
                public void onConfirm(@NotNull UnionCommonDialog dialog) {
                    SDKLog log = SDKLog.INSTANCE;
                    String tag = RealNameManager.this.tag;
                    log.i(tag, "showGameTimeOverDialog is click dismiss");

                    RealNameManager.this.getSession().getTracker().reportGameTimeOverClick();
                    if (isCallback) {
                        DialogCallback dialogCallback = RealNameManager.this.listener;
                        if (dialogCallback != null) {
                            dialogCallback.onFailure(ErrorCode.UNDERAGE_NOT_GAME_PERIOD.getCode(), ErrorCode.UNDERAGE_NOT_GAME_PERIOD.getMessage());
                        }
                    }

                    dialog.dismissImmediately();
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                    RealNameManager.this.getSession().getRequestDispatcher().notifyResult("0");
                    // Stopping here keeps the auto-close from repeating the notifications just
                    // made.
                    RealNameManager.this.stopCountdown();
                }

                @Override
                public void onCancel() {
                }
            });
            // Set before the task starts, so runCountdown's loop finds 30 on its first check.
            this.countdown = COUNTDOWN_SECONDS;
            // At 0 this does what the confirm button does, but never closes the dialog: it stops
            // the countdown, reports the failure if isCallback is set, sends "0" to the
            // dispatcher, then calls confirmListener.
            startCountdown(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Stopping first zeroes countdown, so the task's loop ends once this callback
                    // returns.
                    RealNameManager.this.stopCountdown();

                    if (isCallback) {
                        DialogCallback dialogCallback = RealNameManager.this.listener;
                        if (dialogCallback != null) {
                            dialogCallback.onFailure(ErrorCode.UNDERAGE_NOT_GAME_PERIOD.getCode(), ErrorCode.UNDERAGE_NOT_GAME_PERIOD.getMessage());
                        }
                    }

                    RealNameManager.this.getSession().getRequestDispatcher().notifyResult("0");
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                    SDKLog log = SDKLog.INSTANCE;
                    String tag = RealNameManager.this.tag;
                    log.i(tag, "closeGameOverDialog");
                }
            });
        }
    }

    private final void stopCountdown() {
        final RealNameManager manager = this;
        // With no task, only the fields are reset.
        Future<Object> future = manager.countdownTask;
        if (future != null) {
            // cancel(true) interrupts the sleep, and runCountdown leaves its loop on the
            // interrupt. Setting countdown to 0 below also ends the loop.
            future.cancel(true);
        }
        // Clearing the handle and zeroing countdown leave the manager ready for a later show to
        // set its own start value.
        manager.countdownTask = null;
        manager.countdown = 0;
    }

    private final void startCountdown(final ConfirmListener listener) {
        AppExecutors executors = AppExecutors.instance;
        final RealNameManager manager = this;
        // The Future is stored for stopCountdown; the loop runs on an AppExecutors thread, not the
        // caller's.
        this.countdownTask = executors.submitTask(new Callable<Object>() {
            @Override
            public final Object call() {
                return runCountdown(manager, listener);
            }
        });
    }

    // 每秒递减倒计时，归零时通知关闭对话框
    private static final Unit runCountdown(RealNameManager manager, ConfirmListener listener) {
        // Trace from 30: the first pass lowers it to 29, logs and sleeps a second. On the 30th
        // pass it drops to 0, sleeps, sees 0 and calls onConfirm, which stops the countdown, and
        // the loop condition then ends it.
        while (manager.countdown > 0) {
            int countdown = manager.countdown - 1;
            manager.countdown = countdown;
            try {
                SDKLog log = SDKLog.INSTANCE;
                String tag = manager.tag;
                log.d(tag, "submitTask countdownTime countdownTime=" + manager.countdown);
                Thread.sleep(1000);
                // The check follows the sleep, so the last tick still waits a full second before
                // onConfirm.
                if (manager.countdown == 0) {
                    listener.onConfirm();
                }
            } catch (InterruptedException e) {
                SDKLog log2 = SDKLog.INSTANCE;
                String tag2 = manager.tag;
                log2.e(tag2, "closeGameOverDialog error -> ", e);
                // An interrupt, such as cancel(true) from stopCountdown, leaves the loop without
                // calling the listener.
                break;
            }
        }

        return Unit.INSTANCE;
    }

    /**
     * 上报认证失败
     */
    private void reportAuthFailure(int errCode, String errMsg) {
        // The message is recorded as the result and the failure is reported against the authorize
        // path. Codes contained in HttpErrorCode are left out of the auth-error report.
        session.getStorage().recordResult(errMsg);
        session.getTracker().reportApiFailure(String.valueOf(errCode), "/game/union/sdk/v2/user/real/authorize", errMsg);
        if (!HttpErrorCode.INSTANCE.contains(errCode)) {
            session.getTracker().reportAuthError(errCode, errMsg);
        }
    }

    /**
     * Has no members; its private constructor leaves the single Companion field as its only
     * instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
