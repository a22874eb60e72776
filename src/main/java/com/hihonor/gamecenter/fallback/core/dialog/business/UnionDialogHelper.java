/*
 * Coordinates one union dialog across a login. showLoading queues a loading dialog and records the
 * start time. showLoginSuccess then shows the user's info, waiting until at least 500 ms after
 * loading began, either in the held dialog or in a newly queued one. A main-looper Handler message
 * with what 1 acts as a timeout: if a dialog is held, it cancels it, calls notifyTimeout, drops
 * the reference and clears session storage. A dismissal runs the same cleanup. transactionFinished
 * and changeAccountClicked are only ever set to true, so onTimeout reaches the listener at most
 * once per helper and never after the change-account dismiss path.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.callback.UnionDialogListener;
import com.hihonor.gamecenter.fallback.core.interfaces.OnDismissListener;
import com.hihonor.gamecenter.fallback.core.session.Session;
import kotlin.jvm.internal.Intrinsics;

/**
 * union弹窗辅助类。
 * 维护 dialogListener，在 showLoading 到 showLoginSuccess 的流转过程中长时间没回调则主动回调超时并清理超时弹窗。
 */
public final class UnionDialogHelper {

    /**
     * The companion holds no members besides its constructors.
     */
    public static final UnionDialogHelperCompanion companion = new UnionDialogHelperCompanion(null);
    // 会话对象
    private final Session session;
    // 加载开始时间戳
    private long loadingStartTime;
    // 是否已显示加载弹窗
    private boolean loadingShown;
    // 改变账户按钮是否被点击
    private boolean changeAccountClicked;

    // union弹窗实例
    private DialogTask<UnionDialog> dialog;

    // 超时回调是否已执行
    private boolean transactionFinished;
    // union弹窗动作回调
    private UnionDialogListener listener;

    // 处理超时任务的 Handler
    private final Handler handler;

    /**
     * 构造函数，初始化 Handler 并设置消息处理逻辑
     * @param session 会话对象
     */
    public UnionDialogHelper(@NotNull Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        this.session = session;
        // Binding to the main looper means the timeout handling and the delayed login-success
        // runnable always run on the main thread, whichever thread schedules them.
        Looper mainLooper = Looper.getMainLooper();
        // 初始化 Handler 用于管理超时任务
        this.handler = new Handler(mainLooper) {
            // 处理超时消息
            @Override
            public void handleMessage(@NotNull Message msg) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                super.handleMessage(msg);
                // The listener and dialog values are logged as null checks, so "true" means the
                // reference is null.
                SDKLog.INSTANCE.i("UnionDialogHelper", "handleMessage timeout what " + msg.what +
                        " listener=" + (UnionDialogHelper.this.listener == null) +
                        " dialog=" + (UnionDialogHelper.this.dialog == null));
                // 只处理特定的超时消息（what == 1）
                if (msg.what == 1) {
                    // 安全获取弹窗任务并执行超时清理
                    DialogTask<UnionDialog> dialogTask = UnionDialogHelper.this.dialog;
                    // When the dialog was already cleared, for example by a dismissal or the
                    // change-account listener, the timeout does nothing: no notification and no
                    // storage clear.
                    if (dialogTask != null) {
                        // 取消弹窗任务
                        dialogTask.cancel();
                        // 回调超时通知
                        UnionDialogHelper.this.notifyTimeout();
                        // 清空弹窗引用
                        UnionDialogHelper.this.dialog = null;
                        // 清除会话存储数据
                        UnionDialogHelper.this.session.getStorage().clear();
                    }
                }
            }
        };
    }

    /**
     * 弹窗消失回调，记录日志并触发超时逻辑
     */
    private final void onDialogDismiss() {
        // Removing the pending timeout first stops the handler from running the same cleanup again
        // after the dismissal.
        SDKLog.INSTANCE.i("UnionDialogHelper", "onDialogDismiss");
        this.handler.removeMessages(1); // 清除超时消息
        notifyTimeout(); // 回调超时通知
        this.dialog = null; // 清空弹窗引用
        this.session.getStorage().clear(); // 清除会话存储数据
    }

    /**
     * 通知超时，处理欢迎页超时逻辑
     */
    private final void notifyTimeout() {
        // 记录超时状态日志
        SDKLog.INSTANCE.i("UnionDialogHelper", "doTimeoutCallBack transactionFinished=" +
                this.transactionFinished + " changeAccountBtnClick=" + this.changeAccountClicked);
        // Example: the first call sets transactionFinished and, unless change account was clicked,
        // calls onTimeout; any later call only logs.
        if (!this.transactionFinished) { // 仅在未完成时处理超时
            this.transactionFinished = true; // 标记为已完成
            if (!this.changeAccountClicked) { // 未点击改变账户按钮
                UnionDialogListener unionDialogListener = this.listener;
                if (unionDialogListener != null) {
                    unionDialogListener.onTimeout(); // 回调超时通知给监听器
                }
            }
        }
    }

    /**
     * 显示加载弹窗，记录开始时间并设置超时回调
     */
    public final void showLoading() {
        // 记录加载弹窗显示日志
        SDKLog.INSTANCE.i("UnionDialogHelper", "showLoading");
        // showLoginSuccess measures against this timestamp to keep the loading state visible for
        // at least 500 ms.
        this.loadingStartTime = System.currentTimeMillis(); // 记录开始时间
        this.handler.removeMessages(1); // 清除旧的超时消息

        // 定义是否显示加载弹窗的回调
        final class LoadingShownCheck extends Lambda<Boolean> implements Function0<Boolean> {
            @NotNull
            @Override
            public final Boolean invoke() {
                // True only when the session is already authorized and no dialog task is held, as
                // computed in onDialogShow(1).
                return onDialogShow(1); // 调用外部类方法检查显示状态
            }

            public LoadingShownCheck() {
                super(0);
            }
        }

        // 定义弹窗消失回调
        final class DismissCallback extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                invoke_2();
                return Unit.INSTANCE;
            }

            public final void invoke_2() {
                onDialogDismiss(); // 触发弹窗消失逻辑
            }

            public DismissCallback() {
                super(0);
            }
        }

        // 定义加载文本更新回调
        final class LoadingTextUpdater extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                invoke_2();
                return Unit.INSTANCE;
            }

            public final void invoke_2() {
                // 安全获取弹窗并设置加载文本
                DialogTask<UnionDialog> dialogTask = dialog;
                if (dialogTask != null) {
                    UnionDialog unionDialog = dialogTask.getDialog();
                    if (unionDialog != null) {
                        AppContextHolder holder = AppContextHolder.INSTANCE;
                        // 显示登录加载状态
                        unionDialog.showUserInfo(holder.getAppContext().getResources()
                                .getString(ResourceUtil.INSTANCE.getStringId(holder.getAppContext(), "game_sdk_login_loading",
                                R.string.game_sdk_login_loading)), null);
                    }
                }
            }

            public LoadingTextUpdater() {
                super(0);
            }
        }

        // 创建并显示加载弹窗
        this.dialog = new UnionDialog.UnionDialogFactory(this.session, new LoadingShownCheck(), new DismissCallback(), new LoadingTextUpdater());
        this.dialog.enqueue(this.session); // 将弹窗加入队列
        // Stays true until reset; nothing else clears it.
        this.loadingShown = true; // 标记加载弹窗已显示
    }

    /**
     * 重置弹窗状态
     */
    public final void reset() {
        // Only the timeout, dialog, listener and loadingShown are cleared; transactionFinished,
        // changeAccountClicked and loadingStartTime keep their values.
        this.handler.removeMessages(1); // 清除超时消息
        DialogTask<UnionDialog> dialogTask = this.dialog;
        if (dialogTask != null) {
            dialogTask.cancel(); // 取消弹窗任务
        }
        // 重置状态变量
        this.loadingShown = false;
        this.dialog = null;
        this.listener = null;
    }

    /**
     * 检查加载弹窗是否已显示
     * @return 是否显示
     */
    public final boolean isLoadingShown() {
        return this.loadingShown;
    }

    /**
     * 弹窗显示回调，处理不同类型的显示逻辑
     * @param dialogType 弹窗类型（1=加载中，2=登录成功后）
     * @return 是否取消弹窗
     */
    private final boolean onDialogShow(int dialogType) {
        // 记录显示日志
        SDKLog.INSTANCE.i("UnionDialogHelper", "onDialogShow type=" + dialogType +
                " welComeHasFinished=" + this.session.isAuthorized());
        boolean cancel = false;

        // Type 2 (re)arms a 3000 ms timeout when the login-success dialog shows; type 1 arms none,
        // and other types change nothing and return false.
        if (dialogType != 1) { // 登录成功后
            if (dialogType == 2) {
                this.handler.removeMessages(1); // 清除旧超时消息
                this.handler.sendEmptyMessageDelayed(1, 3000); // 设置3秒超时
            }
        } else {
            // 极端情况，欢迎页面已完成，toastDialogTask 为空
            if (this.session.isAuthorized() && this.dialog == null) {
                // Covers the case where authorization finished and the dialog reference was
                // already cleared before the loading dialog showed.
                cancel = true; // 标记取消弹窗
                SDKLog.INSTANCE.i("UnionDialogHelper", "onDialogShow toastDialogTask is null");
            }
        }
        return cancel;
    }

    /**
     * 登录成功回调，更新用户信息或显示新弹窗
     * @param avatar 头像地址
     * @param nickName 昵称
     * @param unionDialogListener 动作回调监听器
     */
    public final void showLoginSuccess(@Nullable String avatar, @Nullable String nickName, @NotNull UnionDialogListener unionDialogListener) {
        Intrinsics.checkNotNullParameter(unionDialogListener, "unionDialogListener");
        // Example: showLoading at t, login success at t+200 gives 200 ms elapsed and a 300 ms
        // delay; 800 ms elapsed runs at once. If showLoading never ran, the start time is 0 and
        // the elapsed value is large, so it runs at once.
        long currentTime = System.currentTimeMillis() - this.loadingStartTime; // 计算加载耗时
        // From here loadingStartTime holds the elapsed duration, not a timestamp; the
        // negative-branch log prints that duration.
        this.loadingStartTime = currentTime;
        if (currentTime >= 0) {
            if (currentTime >= 500) { // 加载时间达到500ms，立即处理
                handleLoginSuccess(avatar, nickName, unionDialogListener);
            } else { // 加载时间不足500ms，延迟处理
                long delayTime = 500 - currentTime;
                SDKLog.INSTANCE.d("UnionDialogHelper", "showLoginSuccess delayTime=" + delayTime);
                // Runs on the main looper after delayTime ms with the same arguments.
                this.handler.postDelayed(() -> {
                    handleLoginSuccess(avatar, nickName, unionDialogListener); // 延迟回调
                }, delayTime);
            }
        } else {
            // A negative value means the wall clock went backwards since showLoading; no delay is
            // applied.
            SDKLog.INSTANCE.i("UnionDialogHelper", "showLoginSuccess loading time=" + this.loadingStartTime);
            handleLoginSuccess(avatar, nickName, unionDialogListener);
        }
    }

    /**
     * 处理登录成功逻辑，根据弹窗状态更新或显示新弹窗
     * @param avatar 头像地址
     * @param nickName 昵称
     * @param listener 动作回调监听器
     */
    private final void handleLoginSuccess(String avatar, String nickName, UnionDialogListener listener) {
        this.handler.removeMessages(1); // 清除旧超时消息
        // Stored so notifyTimeout can reach this listener if a timeout or dismissal follows.
        this.listener = listener;
        // 记录登录成功处理日志
        SDKLog.INSTANCE.d("UnionDialogHelper", "loginSuccess toastDialogTask=" +
                (this.dialog == null));
        // With no held dialog, for example after a timeout or dismissal cleared it, a new one is
        // queued whose show check is onDialogShow(2) and whose content callback binds avatar,
        // nickname and listener.
        if (this.dialog == null) { // 无现有弹窗，创建新弹窗
            this.dialog = new UnionDialog.UnionDialogFactory(this.session, new SecondLoadingShownCheck(), new LoginDismissCallback(), new LoginSuccessRetry(avatar, nickName, listener));
            this.dialog.enqueue(this.session); // 将新弹窗加入队列
        } else {
            // A held dialog that is not showing is torn down at once by the what-1 message: it is
            // cancelled, the listener is notified and storage is cleared; returning skips arming a
            // new timeout.
            if (!this.dialog.isShowing()) { // 弹窗未在显示，立即触发超时清理
                this.handler.removeMessages(1); // 清除旧超时消息
                this.handler.sendEmptyMessage(1); // 立即触发超时清理
                return;
            }
            updateUserInfo(avatar, nickName, listener); // 更新现有弹窗的用户信息
        }
        // Gives the dialog 3000 ms before the timeout cleanup; for a newly queued dialog,
        // onDialogShow(2) restarts this timer when it actually shows.
        this.handler.sendEmptyMessageDelayed(1, 3000L); // 设置新超时
    }

    /**
     * 更新用户信息到现有弹窗
     * @param avatar 头像地址
     * @param nickName 昵称
     * @param listener 动作回调监听器
     */
    private final void updateUserInfo(String avatar, String nickName, UnionDialogListener listener) {
        // Does nothing when no task is held or its dialog has not been created.
        DialogTask<UnionDialog> dialogTask = this.dialog;
        if (dialogTask != null) {
            UnionDialog unionDialog = dialogTask.getDialog();
            if (unionDialog != null) {
                // 绑定用户信息并设置监听
                unionDialog.bindContent(nickName, avatar, listener, new OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        UnionDialogHelper.this.changeAccountClicked = true; // 标记改变账户已点击
                        UnionDialogHelper.this.dialog = null; // 清空弹窗引用
                    }
                });
            }
        }
    }

    /**
     * 登录成功弹窗显示检查（复用 onDialogShow 逻辑）
     */
    final class SecondLoadingShownCheck extends Lambda<Boolean> implements Function0<Boolean> {
        @NotNull
        @Override
        public final Boolean invoke() {
            // Type 2 arms the 3000 ms timeout when the login-success dialog shows.
            return UnionDialogHelper.this.onDialogShow(2); // 调用外部类方法检查显示状态
        }

        public SecondLoadingShownCheck() {
            super(0);
        }
    }

    /**
     * 登录弹窗消失回调
     */
    final class LoginDismissCallback extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            invoke_2();
            return Unit.INSTANCE;
        }

        public final void invoke_2() {
            // Dismissing the login-success dialog runs the same cleanup as the loading dialog's
            // dismissal.
            UnionDialogHelper.this.onDialogDismiss(); // 触发弹窗消失逻辑
        }

        public LoginDismissCallback() {
            super(0);
        }
    }

    /**
     * 登录成功弹窗显示后更新用户信息的回调
     */
    final class LoginSuccessRetry extends Lambda implements Function0 {
        /**
         * The arguments are captured at creation so the new dialog can be filled once the factory
         * invokes this callback.
         */
        public final String avatar; // 头像地址
        public final String nickName; // 昵称
        public final UnionDialogListener unionDialogListener; // 动作回调监听器

        /**
         * 构造函数，初始化参数
         * @param avatar 头像地址
         * @param nickName 昵称
         * @param unionDialogListener 动作回调监听器
         */
        LoginSuccessRetry(String avatar, String nickName, UnionDialogListener unionDialogListener) {
            super(0); // 调用父类构造函数
            this.avatar = avatar;
            this.nickName = nickName;
            this.unionDialogListener = unionDialogListener;
        }

        @Override
        public Object invoke() {
            invoke_2();
            return Unit.INSTANCE;
        }

        /**
         * 更新用户信息
         */
        public final void invoke_2() {
            // Goes through updateUserInfo, which does nothing if the dialog reference has been
            // cleared by then.
            UnionDialogHelper.this.updateUserInfo(this.avatar, this.nickName, this.unionDialogListener);
        }
    }

    /**
     * The companion holds no members besides its constructors.
     */
    public static final class UnionDialogHelperCompanion {

        /**
         * 构造函数，私有化防止外部实例化
         */
        private UnionDialogHelperCompanion() {
        }

        public UnionDialogHelperCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
