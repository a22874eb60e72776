/*
 * Success handler for ApiManager.noticePayFinish that only logs a fixed text.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

final class NoticePayFinishSuccess extends Lambda implements Function1 {

    public static final NoticePayFinishSuccess INSTANCE = new NoticePayFinishSuccess();

    public NoticePayFinishSuccess() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((MessageStringBean) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull MessageStringBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Unlike the report and download handlers, this one leaves the answer's message out of the
        // log. The bean is only checked for null.
        SDKLog.INSTANCE.d("ApiManager", "noticePayFinish is onSuccess");
    }
}
