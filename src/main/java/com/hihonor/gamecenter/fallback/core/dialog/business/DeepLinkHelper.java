/*
 * Adds a source-tracking parameter to deep links that use the "gamecenter" scheme and launches
 * them with a VIEW intent. openDeepLink passes the link through addSourceInfoToUrl, which either
 * appends sourceInfo or rewrites an existing one with replaceQueryParam, and then starts the
 * intent through the session's request dispatcher. isDeepLinkSupported and canOpenDeepLink decide
 * whether the device may open such links. isDeepLink, buildDeepLink and openLink delegate directly
 * to these.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.gamecenter.fallback.core.language.DeviceInfo;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.ReflectionHelper;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * 拼接 DeepLink 参数并打开 DeepLink
 */
public final class DeepLinkHelper {
    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * @return true 为支持 ActivityManagerEx.startActivityOneStep
     * @desc 判断设备是否支持一步启动
     */
    public final boolean isDeepLinkSupported() {
        // Support requires DeviceInfo's brand check to pass and the reflected class to have
        // startActivityOneStep(Context, Intent, int).
        DeviceInfo deviceInfo = DeviceInfo.instance;
        if (!deviceInfo.isHonorBrand()) {
            return false;
        }
        return ReflectionHelper.hasMethod("com.hihonor.android.app.ActivityManagerEx", "startActivityOneStep", new Class[]{Context.class, Intent.class, int.class});
    }

    /**
     * An argument of 1 always gives false; any other value depends only on device support.
     */
    public final boolean canOpenDeepLink(int i) {
        if (i == 1 || !isDeepLinkSupported()) {
            return false;
        }
        return true;
    }

    @NotNull
    public final String addSourceInfoToUrl(@NotNull String uriString, @NotNull String pkgName, @NotNull String pitPosition, @NotNull String type) {
        Intrinsics.checkNotNullParameter(uriString, "uriString");
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(pitPosition, "pitPosition");
        Intrinsics.checkNotNullParameter(type, "type");
        try {
            // Links with any scheme other than "gamecenter" are returned unchanged. If parsing or
            // formatting throws, the error is logged and the original string is returned.
            Uri uriOpen = Uri.parse(uriString);
            String scheme = uriOpen.getScheme();
            String paramSourceInfo = uriOpen.getQueryParameter("sourceInfo");
            if (Intrinsics.areEqual(scheme, "gamecenter")) {
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                // For example, pkgName "a.b", pitPosition "3" and type "1" give
                // "a.b|src_channel=unionsdk|src_pg=00|src_ssd=3|src_pos=00|src_type=1".
                String str = "%1s|src_channel=unionsdk|src_pg=00|src_ssd=%2s|src_pos=00|src_type=%3s";
                Object[] formatArgs = {pkgName, pitPosition, type};
                String strFormat = String.format(str, Arrays.copyOf(formatArgs, formatArgs.length));
                Intrinsics.checkNotNullExpressionValue(strFormat, "format(format, *args)");
                // Removes every space, including spaces that came from the three arguments.
                String sourceInfo = StringsKt.replace(strFormat, " ", "", false);
                // A missing or empty sourceInfo is appended. An existing one is overwritten with
                // the newly built value, not merged with it.
                if (paramSourceInfo == null || paramSourceInfo.length() == 0) {
                    Uri uri = Uri.parse(uriString);
                    Uri.Builder builder = uri.buildUpon();
                    // appendQueryParameter encodes the value itself.
                    builder.appendQueryParameter("sourceInfo", sourceInfo);
                    String newUrl = builder.build().toString();
                    Intrinsics.checkNotNullExpressionValue(newUrl, "build.build().toString()");
                    return newUrl;
                }
                // replaceQueryParam inserts the value as given, so it is Uri-encoded here.
                String deepLinkUrlNewParams = Uri.encode(sourceInfo);
                Intrinsics.checkNotNullExpressionValue(deepLinkUrlNewParams, "deepLinkUrlNewParams");
                return replaceQueryParam(uriString, "sourceInfo", deepLinkUrlNewParams);
            }
            return uriString;
        } catch (Exception e) {
            SDKLog.INSTANCE.e("GCJH", Intrinsics.stringPlus("get Add Param DeepLink Url fail ", e.getMessage()));
            return uriString;
        }
    }

    private String replaceQueryParam(String url, String name, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return url;
        }
        Regex pattern = new Regex("(" + name + "=[^&]*)");
        return pattern.replace(url, name + '=' + value);
    }

    /**
     * 打开 DeepLink
     *
     * @param link    跳转链接
     */
    public final void openDeepLink(@NotNull String link, @NotNull Session session, @NotNull String pitPosition, @NotNull String type) {
        Intrinsics.checkNotNullParameter(link, "link");
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(pitPosition, "pitPosition");
        Intrinsics.checkNotNullParameter(type, "type");
        try {
            // The session key is passed as the package-name part of sourceInfo.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(addSourceInfoToUrl(link, session.getSessionKey(), pitPosition, type)));
            intent.addFlags(67108864);
            intent.addFlags(268435456);
            // Any exception, including one from the dispatcher, is logged and not rethrown.
            session.getRequestDispatcher().startActivity(intent);
        } catch (Exception e) {
            SDKLog.INSTANCE.e("GCJH", "deeplink Exception: " + e.getMessage());
        }
    }



    /**
     * The three one-line methods here forward their arguments unchanged to canOpenDeepLink,
     * addSourceInfoToUrl and openDeepLink.
     */
    public final boolean isDeepLink(int i) { return canOpenDeepLink(i); }

    public final String buildDeepLink(@NotNull String uriString, @NotNull String pkgName, @NotNull String pitPosition, @NotNull String type) { return addSourceInfoToUrl(uriString, pkgName, pitPosition, type); }

    public final void openLink(@NotNull String link, @NotNull Session session, @NotNull String pitPosition, @NotNull String type) { openDeepLink(link, session, pitPosition, type); }

    /**
     * Holds no members; it mirrors the Companion of ActivityDialogHelper.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
