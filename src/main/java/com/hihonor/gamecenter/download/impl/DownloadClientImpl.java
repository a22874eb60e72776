/*
 * Binds to a remote download service through a content provider call and sends it resume, pause
 * and cancel requests, one package at a time. init stores the host Application, fetches a binder
 * and wraps it as IDownloadService. It also registers a RemoteTransferCallBack whose general
 * callback forwards events to clientCallback. Later calls need that context and only log when the
 * service is null. handDownload remembers the last commanded package, and register uses it to key
 * per-package callbacks; a binder death clears the service and runs init again with the same
 * arguments.
 */
package com.hihonor.gamecenter.download.impl;

import aidl.IDownloadService;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.gamecenter.download.log.DownloadCommand;
import com.hihonor.gamecenter.download.log.DownloadLog;
import com.hihonor.gamecenter.download.log.DownloadStatus;
import com.hihonor.gamecenter.download.log.HandSecretHelper;
import com.hihonor.gamecenter.download.log.StatusCheck;
import com.hihonor.gamecenter.download.transfer.CallbackRegistry;
import com.hihonor.gamecenter.download.transfer.DownloadCallback;
import com.hihonor.gamecenter.download.transfer.RemoteTransferCallBack;
import com.hihonor.gamecenter.transfer.download.DownloadInfoBean;
import com.hihonor.gamecenter.transfer.download.TransferInfo;

import java.util.Arrays;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * 委托类
 * 负责下载客户端实现类的方法
 */
public final class DownloadClientImpl implements CallbackRegistry {
    /**
     * Set at the start of init. Any read before that throws the uninitialized-property exception,
     * so createDownloadInfo and openDeeplink depend on init having run.
     */
    private Application context;
    /**
     * Last package passed to handDownload, empty until the first command. register checks whether
     * it is empty to choose between a per-package and a client-wide callback.
     */
    private String pkgName = "";
    /**
     * Null while unbound, after a failed bind, or between a binder death and the rebind. Every
     * remote call checks it first.
     */
    private IDownloadService service;
    /**
     * The general callback reads this fresh on each event, so a callback registered after init
     * still receives events.
     */
    private DownloadCallback clientCallback;
    private RemoteTransferCallBack callbackRegistry;

    /**
     * Accessor for the inner classes below. It throws rather than return null when init has not
     * set the context.
     */
    public static final Application access$getContext$p(DownloadClientImpl $this) {
        Application application = $this.context;
        if (application == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
        }
        return application;
    }

    public static final DownloadCallback access$getClientCallback$p(DownloadClientImpl $this) {
        return $this.clientCallback;
    }

    public static final void access$setService$p(DownloadClientImpl $this, IDownloadService service) {
        $this.service = service;
    }

    public static final void access$triggerDeeplink(DownloadClientImpl $this) {
        $this.openDeeplink();
    }

    private final void openDeeplink() {
        Throwable failure = null;
        DownloadLog logger = DownloadLog.INSTANCE;
        try {
            // %1s and %2s are widths, not positions: each takes pkgName in turn, padded to at
            // least one and two characters. For a one-letter name "a" the second becomes " a",
            // which the replace below strips back to "a".
            String format = String.format("gamecenter://contents?pageid=1002&apkname=%1s&thirdsourceid=%2s&autodownload=1", Arrays.copyOf(new Object[]{this.pkgName, this.pkgName}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
            String uriStr = StringsKt.replace(format, " ", "", false);
            logger.error("ExDownloadClient", "deeplinkGC uri=" + uriStr);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uriStr));
            // These are FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_NEW_TASK. NEW_TASK is needed to
            // start an activity from the Application context.
            intent.addFlags(67108864);
            intent.addFlags(268435456);
            Application application = this.context;
            if (application == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mContext");
            }
            application.startActivity(intent);
        } catch (Throwable th) {
            failure = th;
        }
        if (failure != null) {
            DownloadLog.INSTANCE.error("ExDownloadClient", "deeplinkGC onFailure:" + failure);
        }
    }

    @NonNull
    public CallbackRegistry handDownload(@NonNull String pkgName, @NonNull DownloadCommand command, @NonNull String controlJson, @NonNull String reportJson) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(command, "command");
        Intrinsics.checkNotNullParameter(controlJson, "controlJson");
        Intrinsics.checkNotNullParameter(reportJson, "reportJson");
        DownloadLog.INSTANCE.debug("ExDownloadClient", "handDownload: " + pkgName + " ,command: " + command);
        // Stored before the service check, so even a command dropped because the service is null
        // changes the package that a following register attaches to.
        this.pkgName = pkgName;
        if (this.service == null) {
            DownloadLog.INSTANCE.error("ExDownloadClient", "binder is died");
            return this;
        }
        DownloadCommand newCommand = command;
        // AUTO 根据当前下载状态决定继续或暂停
        if (command == DownloadCommand.AUTO) {
            // With no known task the result is CONTINUE, and an inactive state also gives
            // CONTINUE; waiting, started or downloading gives PAUSE. The pause test runs second,
            // so it wins if a state passes both. Any other state leaves AUTO, which the switch
            // treats as resume.
            TransferInfo info = findDownloadInfo(pkgName);
            if (info != null) {
                boolean isInactive = StatusCheck.isInactiveStatus(info.getState());
                if (isInactive) {
                    newCommand = DownloadCommand.CONTINUE;
                }
                int status = info.getState();
                if (status == DownloadStatus.WAITING.getStatus() || status == DownloadStatus.START.getStatus() || status == DownloadStatus.DOWNLOADING.getStatus()) {
                    newCommand = DownloadCommand.PAUSE;
                }
            } else {
                newCommand = DownloadCommand.CONTINUE;
            }
        }
        // Built after the AUTO lookup, which creates its own bean for the query.
        DownloadInfoBean bean = createDownloadInfo(pkgName);
        Throwable failure = null;
        try {
            JSONObject obj = new JSONObject();
            // An empty input is stored as an empty string, not an object. With showNotification
            // set, the result holds controlJson as the object {"isShowNotification":true} and
            // reportJson as "". Text that is not a JSON object throws here, and then no command is
            // sent.
            obj.put("controlJson", controlJson.length() > 0 ? new JSONObject(controlJson) : "");
            obj.put("reportJson", reportJson.length() > 0 ? new JSONObject(reportJson) : "");
            String extraJson = obj.toString();
            Intrinsics.checkNotNullExpressionValue(extraJson, "obj.toString()");
            bean.setExtraJson(extraJson);
            switch (newCommand) {
                case AUTO:
                case CONTINUE:
                    IDownloadService iDownloadService = this.service;
                    if (iDownloadService != null) {
                        iDownloadService.resumeDownload(bean);
                    }
                    break;
                case PAUSE:
                    IDownloadService iDownloadService2 = this.service;
                    if (iDownloadService2 != null) {
                        iDownloadService2.pauseDownload(bean);
                    }
                    break;
                case STOP:
                    IDownloadService iDownloadService3 = this.service;
                    if (iDownloadService3 != null) {
                        iDownloadService3.cancelDownload(bean);
                    }
                    break;
                default:
                    // Any command outside the four handled ones lands here. The throw is caught
                    // below and only logged, like remote call failures.
                    throw new NoWhenBranchMatchedException();
            }
        } catch (Throwable th2) {
            failure = th2;
        }
        if (failure != null) {
            DownloadLog.INSTANCE.error("ExDownloadClient", "externalJson onFailure: " + failure);
        }
        return this;
    }

    /**
     * Every bean carries the target package, the host's own package as caller, and the
     * auto-download flag. It needs init to have set the context.
     */
    private final DownloadInfoBean createDownloadInfo(String pkgName) {
        DownloadInfoBean downloadInfo = new DownloadInfoBean(null, 0, false, null, null, null, 63, null);
        downloadInfo.setPkgName(pkgName);
        Application application = this.context;
        if (application == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
        }
        downloadInfo.setCallerPkgName(application.getPackageName().toString());
        downloadInfo.setAutoDownload(true);
        return downloadInfo;
    }

    @Nullable
    public TransferInfo findDownloadInfo(@NonNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        try {
            IDownloadService downloadService = this.service;
            return downloadService != null ? downloadService.queryDownload(createDownloadInfo(pkgName)) : null;
        } catch (Throwable th) {
            DownloadLog.INSTANCE.error("ExDownloadClient", "findDownloadInfo Exception: " + th);
            return null;
        }
    }

    @Override // com.hihonor.gamecenter.download.transfer.CallbackRegistry
    public void register(@NonNull DownloadCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        RemoteTransferCallBack remoteTransferCallBack = this.callbackRegistry;
        // Without a bound registry, that is before a successful init, the callback is dropped.
        if (remoteTransferCallBack != null) {
            // Once a package has been commanded, the callback hears that package alone; before that
            // (the registry that init returns) it is client-wide, read by init's general callback.
            if (this.pkgName.length() > 0) {
                remoteTransferCallBack.addCallback(this.pkgName, callback);
            } else {
                this.clientCallback = callback;
            }
        }
    }

    /**
     * DownloadClient reads this to decide whether init must bind again.
     */
    public final boolean isServiceUnbound() {
        return this.service == null;
    }

    /**
     * Can run more than once: from DownloadClient while unbound, and from the death recipient
     * after the remote process dies.
     */
    public final void init(@NonNull Application context, @NonNull String externalJson) {
        Throwable failure = null;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(externalJson, "externalJson");
        DownloadLog.INSTANCE.debug("ExDownloadClient", "init");
        try {
            // Assigned first so the context is available even if binding fails below.
            this.context = context;
            Bundle extras = new Bundle();
            HandSecretHelper secretHelper = HandSecretHelper.INSTANCE;
            Application application = this.context;
            if (application == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mContext");
            }
            // The provider receives a secret from HandSecretHelper, the host package name and the
            // caller's externalJson. Its result bundle must carry the binder under the key read
            // below.
            extras.putString("externalHandSecret", secretHelper.getHandSecret("gamecenterexdownload", application));
            extras.putString("externalId", context.getPackageName());
            extras.putString("externalJson", externalJson);
            // Throws, for example, when no provider answers the URI. The catch at the end logs it
            // and service stays null, so the next DownloadClient.init tries to bind again.
            Bundle result2 = context.getContentResolver().call(Uri.parse("content://com.hihonor.gamecenter.gcdownloadinstallservice.aidl.provider"), "get_gcdownloadinstallservice_binder", (String) null, extras);
            // A missing bundle or missing binder leaves service null, and only a log records it.
            if (result2 != null) {
                IBinder binder = result2.getBinder("gcdownloadinstallservice_binder");
                if (binder != null) {
                    // Linked before service is set, so if the binder is already dead, linkToDeath
                    // throws and the client stays unbound.
                    binder.linkToDeath(new IBinder.DeathRecipient() {
                        @Override // android.os.IBinder.DeathRecipient
                        public final void binderDied() {
                            DownloadLog.INSTANCE.error("ExDownloadClient", "ensureIServiceManager binderDied");
                            // 服务断开后重新初始化
                            DownloadClientImpl.access$setService$p(DownloadClientImpl.this, null);
                            DownloadClientImpl downloadClientImpl = DownloadClientImpl.this;
                            downloadClientImpl.init(DownloadClientImpl.access$getContext$p(downloadClientImpl), externalJson);
                        }
                    }, 0);
                    this.service = IDownloadService.Stub.asInterface(binder);
                    // A new registry is created on every bind, so per-package callbacks added through
                    // register before a rebind are not carried over; clientCallback is kept.
                    this.callbackRegistry = new RemoteTransferCallBack();
                    IDownloadService iDownloadService = this.service;
                    if (iDownloadService != null) {
                        Application application2 = this.context;
                        if (application2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mContext");
                        }
                        // Registered under the host package name, so the service can route this
                        // client's events to callbackRegistry.
                        iDownloadService.registerCallback(application2.getPackageName(), this.callbackRegistry);
                    }
                    RemoteTransferCallBack remoteTransferCallBack = this.callbackRegistry;
                    if (remoteTransferCallBack != null) {
                        // The general callback relays every event to clientCallback, which may
                        // still be null at this point.
                        remoteTransferCallBack.setCallback(new DownloadCallback() {
                            @Override // com.hihonor.gamecenter.download.transfer.DownloadCallback
                            public void onFail(@Nullable String pkgName, int errorCode) {
                                DownloadCallback clientCallback = DownloadClientImpl.access$getClientCallback$p(DownloadClientImpl.this);
                                if (clientCallback != null) {
                                    clientCallback.onFail(pkgName, errorCode);
                                }
                                // 错误码 3001 时通过 deeplink 打开游戏中心
                                if (errorCode == 3001) {
                                    // openDeeplink uses the pkgName field, the last package
                                    // commanded through handDownload, not the pkgName given to
                                    // this event, and it runs after the relay to clientCallback.
                                    DownloadClientImpl.access$triggerDeeplink(DownloadClientImpl.this);
                                }
                            }

                            @Override // com.hihonor.gamecenter.download.transfer.DownloadCallback
                            public void onPublish(@NonNull TransferInfo downloadInfoBean) {
                                Intrinsics.checkNotNullParameter(downloadInfoBean, "downloadInfoBean");
                                DownloadCallback clientCallback = DownloadClientImpl.access$getClientCallback$p(DownloadClientImpl.this);
                                if (clientCallback != null) {
                                    clientCallback.onPublish(downloadInfoBean);
                                }
                            }
                        });
                    }
                } else {
                    DownloadLog.INSTANCE.error("ExDownloadClient", "Service Manager is null [getBinder].");
                }
            } else {
                DownloadLog.INSTANCE.error("ExDownloadClient", "Service Manager is null [Bundle].");
            }
        } catch (Throwable th) {
            failure = th;
        }
        if (failure != null) {
            DownloadLog.INSTANCE.error("ExDownloadClient", "IBinder Exception:" + failure);
        }
    }
}
