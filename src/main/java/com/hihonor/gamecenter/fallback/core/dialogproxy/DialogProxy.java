/*
 * Keeps, for one Session, the dialog currently shown for each kind of SDK prompt: login loading,
 * network and service errors, privacy, update and download progress, real-name checks, exit,
 * refunds, coupons and others. Most show methods cancel the task already held for their kind,
 * build a new factory or builder (which is itself the DialogTask), store it in that kind's field
 * and enqueue it on the session. The matching dismiss methods cancel the task and clear the field.
 * Some show paths are posted to the main thread through AppExecutors, and several report show or
 * click events to the session tracker. The inner callback classes read the stored fields when they
 * run, so they act on whichever task is current at that moment.
 */
package com.hihonor.gamecenter.fallback.core.dialogproxy;

import android.annotation.SuppressLint;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.fallback.core.bean.QuickPayVipHintResp;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.business.ActivityDialogHelper;
import com.hihonor.gamecenter.fallback.core.dialog.business.AnnouncementDialogHelper;
import com.hihonor.gamecenter.fallback.core.dialog.business.ChangeAccountDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.CnPrivacyAgreementDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.CnPrivacyUpdateDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.ConfirmLoginDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.CouponDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.DownloadProgressDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.ExitDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.LoginAbnormityDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.NetworkErrorDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.PermissionDescDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.RealNameAuthDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.RealNameNotificationDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.UnionDialogHelper;
import com.hihonor.gamecenter.fallback.core.dialog.business.UpdateDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.UnionCommonDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.ActionCallback;
import com.hihonor.gamecenter.fallback.core.dialog.callback.ActionListener;
import com.hihonor.gamecenter.fallback.core.dialog.callback.ConfirmListener;
import com.hihonor.gamecenter.fallback.core.dialog.callback.DialogClickListener;
import com.hihonor.gamecenter.fallback.core.dialog.callback.LoadCallback;
import com.hihonor.gamecenter.fallback.core.dialog.callback.ResultListener;
import com.hihonor.gamecenter.fallback.core.dialog.callback.UnionDialogListener;
import com.hihonor.gamecenter.fallback.core.interfaces.ExitCallback;
import com.hihonor.gamecenter.fallback.core.report.EventReporter;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.sign.PrivacyAgreementListener;
import com.hihonor.gamecenter.fallback.core.sign.PrivacyUpdateListener;
import com.hihonor.gamecenter.fallback.core.utils.AppExecutors;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * All dialog state lives in the instance fields below, so callers must go through one instance per
 * session for cancel-before-show to keep a single dialog of each kind.
 */
public final class DialogProxy {

    /**
     * Used by every builder and enqueue call except the methods that take their own Session
     * argument: showSecondaryDialog, showFloatDialog, showFloatGuideDialog and
     * showUnionLoginDialog.
     */
    private final Session session;
    private final String tag = "DialogProxy";
    /**
     * Each DialogTask field holds the task most recently built for one dialog kind, or null. Show
     * methods overwrite it and dismiss methods cancel it and set it back to null. The expired,
     * addiction, message and exit fields are overwritten without cancelling the earlier task.
     */
    private DialogTask<UnionCommonDialog> networkErrorDialog;
    private DialogTask<ChangeAccountDialog> secondaryDialog;
    private DialogTask<RealNameAuthDialog> submitDialog;
    private DialogTask<RealNameNotificationDialog> confirmDialog;
    private DialogTask<UpdateDialog> appUpdateDialog;
    private DialogTask<DownloadProgressDialog> progressDialog;
    private DialogTask<UnionCommonDialog> updateDialog;
    private DialogTask<UnionCommonDialog> downloadTipDialog;
    private DialogTask<NetworkErrorDialog> serviceDialog;
    private DialogTask<ExitDialog> exitDialog;
    private DialogTask<UnionCommonDialog> installErrorDialog;
    private DialogTask<CnPrivacyAgreementDialog> privacyAgreementDialog;
    private DialogTask<CnPrivacyUpdateDialog> privacyUpdateDialog;
    private DialogTask<PermissionDescDialog> overlayDialog;
    private DialogTask<?> floatDialog;
    private DialogTask<ConfirmLoginDialog> optionDialog;
    private DialogTask<UnionCommonDialog> expiredDialog;
    private DialogTask<UnionCommonDialog> refundDialog;
    private DialogTask<UnionCommonDialog> addictionDialog;
    private DialogTask<UnionCommonDialog> messageDialog;
    private DialogTask<LoginAbnormityDialog> businessDialog;
    /**
     * Unlike the other fields this is a helper object, not a DialogTask; its state is checked with
     * isLoadingShown and cleared with reset.
     */
    private UnionDialogHelper loginLoadingDialog;
    private DialogTask<CouponDialog> vipHintDialog;

    /**
     * The session is fixed for the life of this proxy; a null argument throws before any field is
     * set.
     */
    public DialogProxy(@NotNull Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        this.session = session;
    }

    /**
     * Cancels first and then drops the reference, so a second call finds null and does nothing.
     */
    public final void dismissFloatDialog() {
        DialogTask<?> dialogTask = this.floatDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                dialogTask.cancel();
            }
            this.floatDialog = null;
        }
    }

    /**
     * Ends any change-account dialog and clears the field, so a later showSecondaryDialog starts
     * with nothing to cancel.
     */
    public final void dismissSecondaryDialog() {
        DialogTask<ChangeAccountDialog> dialogTask = this.secondaryDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                dialogTask.cancel();
            }
            this.secondaryDialog = null;
        }
    }

    /**
     * Shows the loading state at most once: if a helper exists and reports its loading view as
     * shown, the call only logs and returns.
     */
    public final void showLoginLoadingDialog() {
        UnionDialogHelper unionDialogHelper = this.loginLoadingDialog;
        if (unionDialogHelper != null && unionDialogHelper.isLoadingShown()) {
            SDKLog.INSTANCE.i("showLoginLoadingDialog isDoShowing is true");
            return;
        }
        // A helper that exists but is not showing is replaced here without reset; the new helper
        // becomes the one used later by showUnionLoginDialog.
        UnionDialogHelper unionDialogHelper2 = new UnionDialogHelper(this.session);
        this.loginLoadingDialog = unionDialogHelper2;
        // The value was assigned on the line above, so this check cannot fail.
        Intrinsics.checkNotNull(unionDialogHelper2);
        unionDialogHelper2.showLoading();
    }

    /**
     * After this, showUnionLoginDialog has no helper and goes straight to onComplete.
     */
    public final void dismissLoginLoadingDialog() {
        UnionDialogHelper unionDialogHelper = this.loginLoadingDialog;
        if (unionDialogHelper != null) {
            unionDialogHelper.reset();
        }
        this.loginLoadingDialog = null;
    }

    public final void dismissSubmitDialog() {
        DialogTask<RealNameAuthDialog> dialogTask = this.submitDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                dialogTask.cancel();
            }
            this.submitDialog = null;
        }
    }

    /**
     * Only forgets the reference; the exit dialog itself is not cancelled here.
     */
    public final void clearExitDialog() {
        this.exitDialog = null;
    }

    /**
     * Also called by showInstallErrorDialog before it builds a new dialog.
     */
    public final void dismissInstallErrorDialog() {
        DialogTask<UnionCommonDialog> dialogTask = this.installErrorDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                dialogTask.cancel();
            }
            this.installErrorDialog = null;
        }
    }

    /**
     * Returns null in two cases: no task is stored (logged), or a task is stored but getDialog
     * gives null (not logged).
     */
    @Nullable
    public final DownloadProgressDialog getProgressDialog() {
        DownloadProgressDialog downloadProgressDialog = null;
        DialogTask<DownloadProgressDialog> dialogTask = this.progressDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                downloadProgressDialog = dialogTask.getDialog();
            }
            return downloadProgressDialog;
        }
        SDKLog.INSTANCE.i(this.tag, "ProgressDialog is null");
        return null;
    }

    /**
     * Cancels the download progress task and clears it, so getProgressDialog returns null
     * afterwards.
     */
    public final void dismissProgressDialog() {
        DialogTask<DownloadProgressDialog> dialogTask = this.progressDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                dialogTask.cancel();
            }
            this.progressDialog = null;
        }
    }

    /**
     * The dialog is built on the main thread; this call returns before the dialog exists.
     */
    public final void showOverlayDialog() {
        AppExecutors.runOnMainThread(() -> createOverlayDialog(this));
    }

    /**
     * Runs on the main thread; cancels any earlier overlay task before the field is reassigned
     * below.
     */
    private static final void createOverlayDialog(DialogProxy this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        DialogTask<PermissionDescDialog> dialogTask = this$0.overlayDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                dialogTask.cancel();
            }
        }
        // The factory itself is the DialogTask kept in the field, so later cancel calls go through
        // it.
        PermissionDescDialog.Factory factory = new PermissionDescDialog.Factory(this$0.session);
        this$0.overlayDialog = factory;
        factory.enqueue(this$0.session);
    }

    /**
     * Used by buildNetworkErrorDialog before each new build, so at most one network error task is
     * held.
     */
    public final void dismissNetworkErrorDialog() {
        DialogTask<UnionCommonDialog> dialogTask = this.networkErrorDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                dialogTask.cancel();
            }
            this.networkErrorDialog = null;
        }
    }

    /**
     * Clears the task made by buildServiceDialog.
     */
    public final void dismissServiceDialog() {
        DialogTask<NetworkErrorDialog> dialogTask = this.serviceDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                dialogTask.cancel();
            }
            this.serviceDialog = null;
        }
    }

    /**
     * The two privacy dialogs are handled one after the other; either may be null without
     * affecting the other.
     */
    public final void dismissPrivacyDialogs() {
        DialogTask<CnPrivacyAgreementDialog> dialogTask = this.privacyAgreementDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                dialogTask.cancel();
            }
            this.privacyAgreementDialog = null;
        }
        DialogTask<CnPrivacyUpdateDialog> dialogTask2 = this.privacyUpdateDialog;
        if (dialogTask2 != null) {
            if (dialogTask2 != null) {
                dialogTask2.cancel();
            }
            this.privacyUpdateDialog = null;
        }
    }

    /**
     * Cancels the app update task; AppInfoUpdateAction run after this finds null and does nothing.
     */
    public final void dismissAppUpdateDialog() {
        DialogTask<UpdateDialog> dialogTask = this.appUpdateDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                dialogTask.cancel();
            }
            this.appUpdateDialog = null;
        }
    }

    /**
     * Returns the live stored task: null before showExitDialog or after clearExitDialog.
     */
    @Nullable
    public final DialogTask<ExitDialog> getExitDialogHolder() {
        return this.exitDialog;
    }

    /**
     * The listener is checked on the calling thread; building and enqueueing happen on the main
     * thread.
     */
    public final void showNetworkErrorDialog(@NotNull DialogClickListener clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        SDKLog.INSTANCE.d(this.tag, "showNetworkErrorDialog enter");
        AppExecutors.runOnMainThread(() -> buildNetworkErrorDialog(this, clickListener));
    }

    /**
     * Runs on the caller's thread and does not cancel an earlier expired task. The dialog can be
     * cancelled, and its only button uses the quit-game text.
     */
    public final void showExpiredDialog(@NotNull DialogClickListener clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        // Each string is looked up by resource name through ResourceUtil, with the compiled R id
        // given as the fallback argument.
        this.expiredDialog = new UnionCommonDialog.UnionCommonDialogBuilder(AppContextHolder.INSTANCE.getAppContext(), this.session).setCancelable2(true).setTitle(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_dear_user", R.string.game_sdk_dear_user)).setMessage(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_time_has_expired", R.string.game_sdk_time_has_expired)).setButtonText(Integer.valueOf(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_quit_game", R.string.game_sdk_quit_game))).setClickListener(clickListener).createDialogBuilder();
        // createDialogBuilder returns the task; enqueue is skipped if it is null.
        DialogTask<UnionCommonDialog> dialogTask = this.expiredDialog;
        if (dialogTask != null) {
            dialogTask.enqueue(this.session);
        }
    }

    /**
     * Same shape as showExpiredDialog (cancellable, quit-game button); only the message key
     * differs.
     */
    public final void showAddictionDialog(@NotNull DialogClickListener clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.addictionDialog = new UnionCommonDialog.UnionCommonDialogBuilder(AppContextHolder.INSTANCE.getAppContext(), this.session).setCancelable2(true).setTitle(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_dear_user", R.string.game_sdk_dear_user)).setMessage(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_game_addiction_prevention_hint", R.string.game_sdk_game_addiction_prevention_hint)).setButtonText(Integer.valueOf(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_quit_game", R.string.game_sdk_quit_game))).setClickListener(clickListener).createDialogBuilder();
        DialogTask<UnionCommonDialog> dialogTask = this.addictionDialog;
        if (dialogTask != null) {
            dialogTask.enqueue(this.session);
        }
    }

    /**
     * Runs on the main thread. Dismissing first means a repeated call replaces the old dialog
     * instead of stacking a second one.
     */
    private static final void buildNetworkErrorDialog(DialogProxy this$0, DialogClickListener clickListener) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
        this$0.dismissNetworkErrorDialog();
        // Wraps the caller's listener so that every button action is reported first
        UnionCommonDialog.UnionCommonDialogBuilder dialogHandleWithAgreementListener = new UnionCommonDialog.UnionCommonDialogBuilder(AppContextHolder.INSTANCE.getAppContext(), this$0.session).setTitle(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_set_up_network_title", R.string.game_sdk_set_up_network_title)).setMessage(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_download_apk_net_error_hint", R.string.game_sdk_download_apk_net_error_hint)).setButtonText(Integer.valueOf(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_go_setting", R.string.game_sdk_go_setting))).setClickListener(new DialogClickListener() {
            @Override
            public void onConfirm(@NotNull UnionCommonDialog dialog) {
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                // Each click is reported with the same pop id as the show report on the last line
                // of this method; the second argument tells confirm, cancel and dismiss apart. The
                // report is made before the caller's listener runs.
                this$0.session.getTracker().reportPopClick("39", "1", null);
                clickListener.onConfirm(dialog);
            }

            @Override
            public void onCancel() {
                this$0.session.getTracker().reportPopClick("39", "3", null);
                clickListener.onCancel();
            }

            @Override
            public void onDismiss() {
                this$0.session.getTracker().reportPopClick("39", "4", null);
                clickListener.onDismiss();
            }
        });
        // The wrapped listener, not the caller's, is the one stored in the dialog.
        this$0.networkErrorDialog = dialogHandleWithAgreementListener.createDialogBuilder();
        DialogTask<UnionCommonDialog> dialogTask = this$0.networkErrorDialog;
        if (dialogTask != null) {
            dialogTask.enqueue(this$0.session);
        }
        // The show event is reported even if createDialogBuilder gave null and nothing was
        // enqueued.
        this$0.session.getTracker().reportPopShow("39", null);
    }

    /**
     * Dismisses first, so the field is null for the moment before it is reassigned. The button
     * uses the retry text.
     */
    public final void showInstallErrorDialog(@NotNull DialogClickListener clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        dismissInstallErrorDialog();
        this.installErrorDialog = new UnionCommonDialog.UnionCommonDialogBuilder(AppContextHolder.INSTANCE.getAppContext(), this.session).setTitle(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_dear_user", R.string.game_sdk_dear_user)).setMessage(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_service_apk_install_error_hint", R.string.game_sdk_service_apk_install_error_hint)).setButtonText(Integer.valueOf(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_retry", R.string.game_sdk_retry))).setClickListener(clickListener).createDialogBuilder();
        DialogTask<UnionCommonDialog> dialogTask = this.installErrorDialog;
        if (dialogTask != null) {
            dialogTask.enqueue(this.session);
        }
    }

    /**
     * Cancels the previous confirm-login task and stores the new builder as the task.
     */
    public final void showOptionDialog(@NotNull ConfirmListener confirmListener) {
        Intrinsics.checkNotNullParameter(confirmListener, "confirmListener");
        DialogTask<ConfirmLoginDialog> dialogTask = this.optionDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                dialogTask.cancel();
            }
        }
        ConfirmLoginDialog.ConfirmLoginDialogBuilder confirmLoginDialogBuilder = new ConfirmLoginDialog.ConfirmLoginDialogBuilder(this.session, confirmListener);
        this.optionDialog = confirmLoginDialogBuilder;
        confirmLoginDialogBuilder.enqueue(this.session);
    }

    /**
     * Building is posted to the main thread, as with the network error dialog.
     */
    public final void showServiceDialog(@NotNull ResultListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        AppExecutors.runOnMainThread(() -> buildServiceDialog(this, listener));
    }

    /**
     * Cancels the old service task, enqueues the new factory and then reports a show event under
     * its own pop id.
     */
    private static final void buildServiceDialog(DialogProxy this$0, ResultListener $listener) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($listener, "$listener");
        DialogTask<NetworkErrorDialog> dialogTask = this$0.serviceDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                dialogTask.cancel();
            }
        }
        NetworkErrorDialog.NetworkErrorDialogFactory networkErrorDialogFactory = new NetworkErrorDialog.NetworkErrorDialogFactory(this$0.session, $listener);
        this$0.serviceDialog = networkErrorDialogFactory;
        networkErrorDialogFactory.enqueue(this$0.session);
        this$0.session.getTracker().reportPopShow("38", null);
    }

    /**
     * Touches no field here; loading and showing the announcements are left to the helper, which
     * reports back through the listener. The session argument is used, not the stored one.
     */
    public final void showFloatDialog(@NotNull Session session, @NotNull LoadCallback onFloatDialogListener) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(onFloatDialogListener, "onFloatDialogListener");
        new AnnouncementDialogHelper(onFloatDialogListener).loadAnnouncements(session);
    }

    /**
     * onShowDialog gets true at once, on the calling thread, before the dialog is built on the
     * main thread.
     */
    public final void showDownloadGcTipDialog(@NotNull DialogClickListener listener, @NotNull Function1<? super Boolean, Unit> onShowDialog) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(onShowDialog, "onShowDialog");
        SDKLog.INSTANCE.i(this.tag, "showDownloadGCTipDialog");
        onShowDialog.invoke(Boolean.TRUE);
        AppExecutors.runOnMainThread(() -> buildDownloadGcTipDialog(this, listener));
    }

    /**
     * Unlike the other builders, this task is passed to attachToSession instead of enqueue. The
     * log line runs whether or not the task was null.
     */
    private static final void buildDownloadGcTipDialog(DialogProxy this$0, DialogClickListener $listener) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($listener, "$listener");
        DialogTask<UnionCommonDialog> dialogTask = this$0.downloadTipDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                dialogTask.cancel();
            }
        }
        this$0.downloadTipDialog = new UnionCommonDialog.UnionCommonDialogBuilder(AppContextHolder.INSTANCE.getAppContext(), this$0.session).setTitle(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_dear_user", R.string.game_sdk_dear_user)).setMessage(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_download_gc_content", R.string.game_sdk_download_gc_content)).setButtonText(Integer.valueOf(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_download", R.string.game_sdk_download))).setClickListener($listener).createDialogBuilder();
        DialogTask<UnionCommonDialog> dialogTask2 = this$0.downloadTipDialog;
        if (dialogTask2 != null) {
            dialogTask2.attachToSession(this$0.session);
        }
        SDKLog.INSTANCE.i(this$0.tag, "showDownloadGCTipDialog  is show ");
    }

    /**
     * Only the dialog build is posted. The tracker calls after it run on the caller's thread,
     * outside the posted block.
     */
    public final void showPrivacyAgreementDialog(@NotNull PrivacyAgreementListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        AppExecutors.runOnMainThread(() -> buildPrivacyAgreementDialog(this, listener));
        // Reset first, so the privacy type and update flag set next are not mixed with values from
        // an earlier privacy flow.
        this.session.getTracker().reset();
        this.session.getTracker().setPrivacyType("1");
        this.session.getTracker().setPrivacyUpdate(false);
    }

    /**
     * The listener is set on the session before the dialog is built, as well as handed to the
     * builder.
     */
    private static final void buildPrivacyAgreementDialog(DialogProxy this$0, PrivacyAgreementListener $listener) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($listener, "$listener");
        this$0.session.setListener($listener);
        DialogTask<CnPrivacyAgreementDialog> dialogTask = this$0.privacyAgreementDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                dialogTask.cancel();
            }
        }
        CnPrivacyAgreementDialog.AgreementDialogBuilder agreementDialogBuilder = new CnPrivacyAgreementDialog.AgreementDialogBuilder(this$0.session, $listener);
        this$0.privacyAgreementDialog = agreementDialogBuilder;
        agreementDialogBuilder.enqueue(this$0.session);
    }

    /**
     * Both content strings may be null and are passed to the builder as they are. The tracker gets
     * type "2" and update true, where the agreement path sets "1" and false.
     */
    public final void showPrivacyUpdateDialog(@Nullable String agreementContent, @Nullable String privacyContent, @NotNull PrivacyUpdateListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        AppExecutors.runOnMainThread(() -> buildPrivacyUpdateDialog(this, agreementContent, privacyContent, listener));
        this.session.getTracker().reset();
        this.session.getTracker().setPrivacyType("2");
        this.session.getTracker().setPrivacyUpdate(true);
    }

    /**
     * Runs on the main thread; cancels any earlier update-privacy task, then stores and enqueues
     * the new builder.
     */
    private static final void buildPrivacyUpdateDialog(DialogProxy this$0, String agreementContent, String privacyContent, PrivacyUpdateListener $listener) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($listener, "$listener");
        DialogTask<CnPrivacyUpdateDialog> dialogTask = this$0.privacyUpdateDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                dialogTask.cancel();
            }
        }
        CnPrivacyUpdateDialog.Builder builder = new CnPrivacyUpdateDialog.Builder(this$0.session, agreementContent, privacyContent, $listener);
        this$0.privacyUpdateDialog = builder;
        builder.enqueue(this$0.session);
    }

    /**
     * Runs on the caller's thread. After enqueueing, the tracker gets the bean's force-update
     * flag.
     */
    public final void showAppUpdateDialog(@NotNull AppInfoBtoBean appInfoBtoBean, @NotNull ActionListener clickListener) {
        Intrinsics.checkNotNullParameter(appInfoBtoBean, "appInfoBtoBean");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        DialogTask<UpdateDialog> dialogTask = this.appUpdateDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                dialogTask.cancel();
            }
        }
        // The caller's listener is wrapped in ForwardingListener. AppInfoUpdateAction keeps the
        // bean so it can later copy the version code and force flag into the dialog.
        UpdateDialog.Factory factory = new UpdateDialog.Factory(this.session, appInfoBtoBean, new ForwardingListener(clickListener), new AppInfoUpdateAction(appInfoBtoBean));
        this.appUpdateDialog = factory;
        factory.enqueue(this.session);
        this.session.getTracker().setForceUpdate(appInfoBtoBean.getForceUpdate());
    }

    /**
     * Uses the session argument for both the builder and enqueue, not the stored session.
     */
    public final void showSecondaryDialog(@NotNull Session session, @NotNull ConfirmListener listener) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(listener, "listener");
        DialogTask<ChangeAccountDialog> dialogTask = this.secondaryDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                dialogTask.cancel();
            }
        }
        ChangeAccountDialog.ChangeAccountDialogBuilder changeAccountDialogBuilder = new ChangeAccountDialog.ChangeAccountDialogBuilder(session, listener);
        this.secondaryDialog = changeAccountDialogBuilder;
        changeAccountDialogBuilder.enqueue(session);
    }

    /**
     * Needs a helper left by showLoginLoadingDialog. With one, the session's order and channel ids
     * go to showLoginSuccess and the helper drives the listener.
     */
    public final void showUnionLoginDialog(@NotNull Session session, @NotNull UnionDialogListener unionDialogListener) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(unionDialogListener, "unionDialogListener");
        UnionDialogHelper unionDialogHelper = this.loginLoadingDialog;
        Unit unit = null;
        if (unionDialogHelper != null) {
            unionDialogHelper.showLoginSuccess(session.getOrderId(), session.getChannelId(), unionDialogListener);
            unit = Unit.INSTANCE;
        }
        // Without a loading helper there is nothing to show, so the flow ends here
        if (unit == null) {
            unionDialogListener.onComplete();
        }
    }

    /**
     * err picks the message and the report id. For example, err 7009 gives the temporary-ban
     * message key and report "6"; err 0 or any other value gives the general refund notice key and
     * report "5".
     */
    public final void showRefundNoticeDialog(int err, @NotNull DialogClickListener clickListener) {
        String str;
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        DialogTask<UnionCommonDialog> dialogTask = this.refundDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                dialogTask.cancel();
            }
        }
        int msgId = err == 7009 ? ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_game_refund_notice_temporary_ban", R.string.game_sdk_game_refund_notice_temporary_ban) : ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_game_refund_notice", R.string.game_sdk_game_refund_notice);
        this.refundDialog = new UnionCommonDialog.UnionCommonDialogBuilder(AppContextHolder.INSTANCE.getAppContext(), this.session).setCancelable2(true).setTitle(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_dear_user", R.string.game_sdk_dear_user)).setMessage(msgId).setButtonText(Integer.valueOf(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_quit_game", R.string.game_sdk_quit_game))).setClickListener(clickListener).createDialogBuilder();
        DialogTask<UnionCommonDialog> dialogTask2 = this.refundDialog;
        if (dialogTask2 != null) {
            dialogTask2.enqueue(this.session);
        }
        if (err == 7009) {
            str = "6";
        }
        else {
            str = "5";
        }
        this.session.getTracker().reportPopShow(str, null);
    }

    /**
     * The message is a plain String used as given, not a resource id; the title and quit button
     * still come from resources.
     */
    public final void showMessageDialog(@NotNull String message, @NotNull DialogClickListener clickListener) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.messageDialog = new UnionCommonDialog.UnionCommonDialogBuilder(AppContextHolder.INSTANCE.getAppContext(), this.session).setCancelable2(true).setTitle(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_dear_user", R.string.game_sdk_dear_user)).setMessage(message).setButtonText(Integer.valueOf(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_quit_game", R.string.game_sdk_quit_game))).setClickListener(clickListener).createDialogBuilder();
        DialogTask<UnionCommonDialog> dialogTask = this.messageDialog;
        if (dialogTask != null) {
            dialogTask.enqueue(this.session);
        }
    }

    /**
     * The stored task is what updateSubmitContent later reads, so the two must run on the same
     * proxy.
     */
    public final void showSubmitDialog(@NotNull ActionCallback submitCallback) {
        Intrinsics.checkNotNullParameter(submitCallback, "submitCallback");
        DialogTask<RealNameAuthDialog> dialogTask = this.submitDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                dialogTask.cancel();
            }
        }
        RealNameAuthDialog.RealNameAuthDialogBuilder realNameAuthDialogBuilder = new RealNameAuthDialog.RealNameAuthDialogBuilder(this.session, submitCallback);
        this.submitDialog = realNameAuthDialogBuilder;
        realNameAuthDialogBuilder.enqueue(this.session);
    }

    /**
     * The old dialog is flagged with setClickDismiss(true) while it can still be reached through
     * its task, then the task is cancelled and the field cleared before the new factory is stored.
     */
    public final void showBusinessDialog(@NotNull ActionListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        DialogTask<LoginAbnormityDialog> dialogTask = this.businessDialog;
        LoginAbnormityDialog loginAbnormityDialog = null;
        if (dialogTask != null) {
            if (dialogTask != null) {
                loginAbnormityDialog = dialogTask.getDialog();
            }
            if (loginAbnormityDialog != null) {
                loginAbnormityDialog.setClickDismiss(true);
            }
            DialogTask<LoginAbnormityDialog> dialogTask2 = this.businessDialog;
            if (dialogTask2 != null) {
                dialogTask2.cancel();
            }
            this.businessDialog = null;
        }
        LoginAbnormityDialog.Factory factory = new LoginAbnormityDialog.Factory(this.session, listener);
        this.businessDialog = factory;
        factory.enqueue(this.session);
    }

    /**
     * Cancels any earlier real-name notification task and stores the new builder.
     */
    public final void showConfirmDialog(@NotNull ConfirmListener confirmListener) {
        Intrinsics.checkNotNullParameter(confirmListener, "confirmListener");
        DialogTask<RealNameNotificationDialog> dialogTask = this.confirmDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                dialogTask.cancel();
            }
        }
        RealNameNotificationDialog.Builder builder = new RealNameNotificationDialog.Builder(this.session, confirmListener);
        this.confirmDialog = builder;
        builder.enqueue(this.session);
    }

    /**
     * Passes the result text to the live real-name dialog. Nothing happens if no task is stored or
     * the task has no dialog yet.
     */
    public final void updateSubmitContent(@NotNull String content) {
        Intrinsics.checkNotNullParameter(content, "content");
        DialogTask<RealNameAuthDialog> dialogTask = this.submitDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                RealNameAuthDialog realNameAuthDialog = dialogTask.getDialog();
                if (realNameAuthDialog != null) {
                    realNameAuthDialog.onSubmitResult(content);
                }
            }
        }
    }

    /**
     * The earlier exit task, if any, is replaced without cancel; outside code reaches the new one
     * through getExitDialogHolder.
     */
    public final void showExitDialog(@NotNull ExitCallback exitCallback) {
        Intrinsics.checkNotNullParameter(exitCallback, "exitCallback");
        ExitDialog.ExitDialogFactory exitDialogFactory = new ExitDialog.ExitDialogFactory(this.session, exitCallback);
        this.exitDialog = exitDialogFactory;
        exitDialogFactory.enqueue(this.session);
    }

    @SuppressLint({"SuspiciousIndentation"})
    public final void showFloatGuideDialog(@NotNull Session session, @NotNull LoadCallback onFloatDialogListener) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(onFloatDialogListener, "onFloatDialogListener");
        DialogTask<?> dialogTask = this.floatDialog;
        if (dialogTask != null) {
            dialogTask.cancel();
        }
        ActivityDialogHelper activityDialogHelper = new ActivityDialogHelper(onFloatDialogListener);
        if (!session.getAppInfoCache().isAvailable()) {
            onFloatDialogListener.onResult(false);
        } else {
            activityDialogHelper.showActivities(session);
        }
    }

    /**
     * The list is passed to the builder as given; dialogFinishCallback is also handed over to the
     * builder.
     */
    public final void showVipHintDialog(@NotNull ArrayList<QuickPayVipHintResp.ActivityInfo> activityInfoList, @NotNull Function0<Unit> dialogFinishCallback) {
        Intrinsics.checkNotNullParameter(activityInfoList, "activityInfoList");
        Intrinsics.checkNotNullParameter(dialogFinishCallback, "dialogFinishCallback");
        DialogTask<CouponDialog> dialogTask = this.vipHintDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                dialogTask.cancel();
            }
        }
        CouponDialog.CouponDialogBuilder couponDialogBuilder = new CouponDialog.CouponDialogBuilder(this.session, activityInfoList, dialogFinishCallback);
        this.vipHintDialog = couponDialogBuilder;
        couponDialogBuilder.enqueue(this.session);
    }

    /**
     * isForced and installError go straight to the factory; the ProgressCancelAction passed with
     * them can later fit the listener onto the dialog.
     */
    public final void showProgressDialog(boolean isForced, boolean installError, @NotNull DialogClickListener clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        DialogTask<DownloadProgressDialog> dialogTask = this.progressDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                dialogTask.cancel();
            }
        }
        DownloadProgressDialog.Factory factory = new DownloadProgressDialog.Factory(this.session, isForced, installError, new ProgressCancelAction(clickListener));
        this.progressDialog = factory;
        factory.enqueue(this.session);
    }

    /**
     * Only cancels here. The new dialog is built in ForcedUpdateAction once the stored preference
     * is read, with false as the value if nothing is stored.
     */
    public final void showUpdateDialog(boolean isForced, @NotNull DialogClickListener clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        DialogTask<UnionCommonDialog> dialogTask = this.updateDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                dialogTask.cancel();
            }
        }
        // The stored flag tells whether the service app is already installed
        this.session.getRequestDispatcher().getPreference("sp_key_is_exist_honor_service", Boolean.FALSE, new ForcedUpdateAction(isForced, clickListener));
    }

    // Other names the callers use for the methods above.
    public final void showDialog() { showLoginLoadingDialog(); }
    /**
     * dismissDialog, clear, clearCache and clearLoginInfo all only end the login loading helper;
     * no other field is touched.
     */
    public final void dismissDialog() { dismissLoginLoadingDialog(); }
    public final void clear() { dismissLoginLoadingDialog(); }
    public final void clearCache() { dismissLoginLoadingDialog(); }
    public final void clearLoginInfo() { dismissLoginLoadingDialog(); }
    /**
     * The confirm-login dialog under another name.
     */
    public final void showLoginConfirmDialog(@NotNull ConfirmListener listener) { showOptionDialog(listener); }
    /**
     * This overload opens the login abnormity dialog, while the no-argument showDialog opens login
     * loading.
     */
    public final void showDialog(@NotNull ActionListener listener) { showBusinessDialog(listener); }
    /**
     * This and the next two names all open the same download tip dialog, with onShowDialog called
     * at once.
     */
    public final void showDialog(@NotNull DialogClickListener listener, @NotNull Function1<? super Boolean, Unit> onShowDialog) { showDownloadGcTipDialog(listener, onShowDialog); }
    public final void showInstallGuide(@NotNull DialogClickListener listener, @NotNull Function1<? super Boolean, Unit> onShowDialog) { showDownloadGcTipDialog(listener, onShowDialog); }
    public final void showInstallGameCenterDialog(@NotNull DialogClickListener listener, @NotNull Function1<? super Boolean, Unit> onShowDialog) { showDownloadGcTipDialog(listener, onShowDialog); }
    /**
     * Both names go to the float guide dialog with its app info check.
     */
    public final void checkAndShow(@NotNull Session session, @NotNull LoadCallback listener) { showFloatGuideDialog(session, listener); }
    /**
     * Loads announcements through showFloatDialog.
     */
    public final void showNotice(@NotNull Session session, @NotNull LoadCallback listener) { showFloatDialog(session, listener); }
    /**
     * Both this and showGameOverDialog open the addiction dialog.
     */
    public final void addDialogListener(@NotNull DialogClickListener listener) { showAddictionDialog(listener); }
    public final void showGameOverDialog(@NotNull DialogClickListener listener) { showAddictionDialog(listener); }
    /**
     * Opens the expired dialog.
     */
    public final void showGameTimeOverDialog(@NotNull DialogClickListener listener) { showExpiredDialog(listener); }
    /**
     * Shows the caller's text in the message dialog.
     */
    public final void showAgeLimitDialog(@NotNull String message, @NotNull DialogClickListener listener) { showMessageDialog(message, listener); }
    /**
     * Passes err through, so 7009 still selects the temporary-ban text.
     */
    public final void showErrorDialog(int err, @NotNull DialogClickListener listener) { showRefundNoticeDialog(err, listener); }
    /**
     * Opens the real-name submit dialog; recordResult below sends its result text.
     */
    public final void showVerifyDialog(@NotNull ActionCallback callback) { showSubmitDialog(callback); }
    public final void recordResult(@NotNull String content) { updateSubmitContent(content); }
    public final void showRetryDialog(@NotNull ConfirmListener listener) { showConfirmDialog(listener); }
    /**
     * Ends only the two privacy dialogs and the submit dialog; all other stored tasks stay as they
     * are.
     */
    public final void dismissAll() { dismissPrivacyDialogs(); dismissSubmitDialog(); }
    /**
     * Posts the overlay permission dialog to the main thread.
     */
    public final void showPermissionDialog() { showOverlayDialog(); }
    /**
     * Opens the privacy agreement dialog with the given listener; it does not confirm anything
     * itself.
     */
    public final void onConfirm(@NotNull PrivacyAgreementListener listener) { showPrivacyAgreementDialog(listener); }
    /**
     * Opens the coupon dialog with the given list and finish callback.
     */
    public final void showActivityDialog(@NotNull ArrayList<QuickPayVipHintResp.ActivityInfo> list, @NotNull Function0<Unit> onFinish) { showVipHintDialog(list, onFinish); }

    /**
     * Passes progress results and cancel straight to the wrapped listener, adding nothing.
     */
    public static final class ForwardingListener implements ActionListener {
        public final ActionListener delegate;

        public ForwardingListener(ActionListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onResult(int progress) {
            this.delegate.onResult(progress);
        }

        @Override
        public void onCancel() {
            this.delegate.onCancel();
        }
    }

    /**
     * A Lambda of arity 0, usable wherever a Function0 is expected. It copies the bean's version
     * code (as a string) and force flag into the update dialog.
     */
    public final class AppInfoUpdateAction extends Lambda implements Function0 {
        final AppInfoBtoBean appInfoBtoBean;

        AppInfoUpdateAction(AppInfoBtoBean appInfoBtoBean) {
            super(0);
            this.appInfoBtoBean = appInfoBtoBean;
        }

        @Override
        public Unit invoke() {
            // The field is read when invoke runs, not when the action is made, so after
            // dismissAppUpdateDialog both steps find null and do nothing.
            DialogTask<UpdateDialog> appUpdateDialogHolder = DialogProxy.this.appUpdateDialog;
            if (appUpdateDialogHolder != null) {
                UpdateDialog dialog = appUpdateDialogHolder.getDialog();
                if (dialog != null) {
                    dialog.setCode(String.valueOf(this.appInfoBtoBean.getVersionCode()));
                }
            }
            DialogTask<UpdateDialog> appUpdateDialogHolder2 = DialogProxy.this.appUpdateDialog;
            if (appUpdateDialogHolder2 != null) {
                UpdateDialog dialog2 = appUpdateDialogHolder2.getDialog();
                if (dialog2 != null) {
                    dialog2.setFlag(this.appInfoBtoBean.getForceUpdate());
                }
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Receives the stored flag read by showUpdateDialog and builds the dialog from it. The boxed
     * overload unboxes its argument, so a null Boolean throws there.
     */
    public final class ForcedUpdateAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
        final boolean isForced;
        final DialogClickListener clickListener;

        ForcedUpdateAction(boolean z, DialogClickListener dialogClickListener) {
            super(1);
            this.isForced = z;
            this.clickListener = dialogClickListener;
        }

        @Override
        public Unit invoke(Boolean bool) {
            invoke(bool.booleanValue());
            return Unit.INSTANCE;
        }

        /**
         * isExist picks one of two sets of strings. For example, true gives the update title, hint
         * and button keys; false gives the install title, hint and button keys. isForced is passed
         * as the cancelable flag, and is recorded on the tracker after enqueue.
         */
        public final void invoke(boolean isExist) {
            DialogProxy.this.updateDialog = new UnionCommonDialog.UnionCommonDialogBuilder(AppContextHolder.INSTANCE.getAppContext(), DialogProxy.this.session).setCancelable2(Boolean.valueOf(this.isForced)).setTitle(isExist ? ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_service_apk_update", R.string.game_sdk_service_apk_update) : ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_service_apk_install", R.string.game_sdk_service_apk_install)).setMessage(isExist ? ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_service_apk_download_update_hint", R.string.game_sdk_service_apk_download_update_hint) : ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_download_install_forcibly_hint", R.string.game_sdk_download_install_forcibly_hint)).setButtonText(Integer.valueOf(isExist ? ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_update", R.string.game_sdk_update) : ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_install", R.string.game_sdk_install))).setClickListener(this.clickListener).createDialogBuilder();
            DialogTask<UnionCommonDialog> updateDialogHolder = DialogProxy.this.updateDialog;
            if (updateDialogHolder != null) {
                updateDialogHolder.enqueue(DialogProxy.this.session);
            }
            DialogProxy.this.session.getTracker().setServiceUpdateForced(this.isForced);
        }
    }

    /**
     * Fits the click listener onto the progress dialog as its cancel listener, taking the dialog
     * from the field at invoke time.
     */
    public final class ProgressCancelAction extends Lambda implements Function0 {
        final DialogClickListener clickListener;

        ProgressCancelAction(DialogClickListener dialogClickListener) {
            super(0);
            this.clickListener = dialogClickListener;
        }

        @Override
        public Unit invoke() {
            DownloadProgressDialog downloadProgressDialog;
            DialogTask<DownloadProgressDialog> progressDialogHolder = DialogProxy.this.progressDialog;
            if (progressDialogHolder != null) {
                downloadProgressDialog = progressDialogHolder.getDialog();
            } else {
                downloadProgressDialog = null;
            }
            // If the task or its dialog is null, the listener is not set; the log line below runs
            // either way and prints the listener's toString.
            if (downloadProgressDialog != null) {
                downloadProgressDialog.setCancelListener(this.clickListener);
            }
            SDKLog.INSTANCE.i(DialogProxy.this.tag, "showProgressDialog is cancelListener =" + this.clickListener);
            return Unit.INSTANCE;
        }
    }
}
