/*
 * Forwards the host app's download calls to one shared DownloadClientImpl held in a static field.
 * init must come first: it creates that implementation lazily and binds it, and until then
 * sendDownloadCommand and register do nothing. Both of those return the client as a
 * CallbackRegistry, so a caller can chain register straight after a command. That register then
 * attaches the callback to the package just commanded.
 */
package com.hihonor.gamecenter.download;

import android.app.Application;

import androidx.annotation.NonNull;

import com.hihonor.gamecenter.download.impl.DownloadClientImpl;
import com.hihonor.gamecenter.download.log.DownloadCommand;
import com.hihonor.gamecenter.download.log.DownloadLog;
import com.hihonor.gamecenter.download.transfer.CallbackRegistry;
import com.hihonor.gamecenter.download.transfer.DownloadCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * 代理类
 * 负责代理下载客户端实现类的方法
 */
public final class DownloadClient implements CallbackRegistry {
    @NonNull
    public static final DownloadClient instance = new DownloadClient();
    /**
     * Shared by every caller through the single instance. It stays null until the first init, and
     * while it is null the other methods are no-ops.
     */
    private static DownloadClientImpl impl;

    private DownloadClient() {
    }

    /**
     * 初始化操作
     *
     * @param application 宿主应用程序
     * @param externalJson 携带的信息
     * @return [DownloadClient]
     */
    @NonNull
    public final DownloadClient init(@NonNull Application application, @NonNull String externalJson) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(externalJson, "externalJson");
        if (impl == null) {
            impl = new DownloadClientImpl();
        }
        DownloadClientImpl client = impl;
        if (client != null) {
            // Binding is redone only while the service is unbound. A second init after a
            // successful bind just logs, while a call after a failed bind tries to bind again.
            if (client.isServiceUnbound()) {
                client.init(application, externalJson);
            } else {
                DownloadLog.INSTANCE.debug("ExDownload", "client, init already");
            }
        }
        return this;
    }

    /**
     * Default-argument entry point: bit 2 of the mask marks externalJson as omitted. For example,
     * mask 2 becomes init(application, "").
     */
    public static DownloadClient init$default(DownloadClient downloadClient, Application application, String str, int i, Object obj) {
        if ((i & 2) != 0) {
            str = "";
        }
        return downloadClient.init(application, str);
    }

    /**
     * 触发下载任务
     *
     * @param pkgName 包名
     * @param command 指令：自动/继续/暂停/停止
     * @param reportJson 上报的信息
     * @param showNotification 是否显示通知
     * @return [CallbackRegistry]
     */
    @NonNull
    public final CallbackRegistry sendDownloadCommand(@NonNull String pkgName, @NonNull DownloadCommand command, @NonNull String reportJson, boolean showNotification) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(command, "command");
        Intrinsics.checkNotNullParameter(reportJson, "reportJson");
        // When showNotification is false the control JSON stays empty, and handDownload then
        // stores an empty string for it instead of an object.
        String extraJson = "";
        if (showNotification) {
            extraJson = "{\"isShowNotification\": true}";
        }
        DownloadClientImpl client = impl;
        if (client != null) {
            client.handDownload(pkgName, command, extraJson, reportJson);
        }
        return this;
    }

    /**
     * Mask bits 2, 4 and 8 stand for command, reportJson and showNotification. Mask 14 sends AUTO
     * with an empty report and no notification.
     */
    public static CallbackRegistry sendDownloadCommand$default(DownloadClient downloadClient, String str, DownloadCommand downloadCommand, String str2, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            downloadCommand = DownloadCommand.AUTO;
        }
        if ((i & 4) != 0) {
            str2 = "";
        }
        if ((i & 8) != 0) {
            z = false;
        }
        return downloadClient.sendDownloadCommand(str, downloadCommand, str2, z);
    }

    @Override // com.hihonor.gamecenter.download.transfer.CallbackRegistry
    public void register(@NonNull DownloadCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        DownloadClientImpl client = impl;
        if (client != null) {
            client.register(callback);
        }
    }
}
