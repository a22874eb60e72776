/*
 * Startup step that starts a load through the session's event request unless the session state is
 * already 2, which CloudLoginIntercept sets on its refresh path. The load result is wrapped in a
 * ModeCallback, so the chain continues whether the load succeeds or fails. process is the cancel
 * path: it marks the session bound and reports REMOVE_ACCOUNT.
 */
package com.hihonor.gamecenter.fallback.core.init.startup;

import com.hihonor.gamecenter.fallback.core.init.intercept.InitInterceptor;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 模式拦截器
 *
 * 该类继承自InitInterceptor，模式不为 2 时先发起请求，完成后继续初始化流程
 */
public final class ModeIntercept extends InitInterceptor {

    private static final Guard guard = new Guard();

    @NotNull private final Session session;

    /**
     * 使用给定会话创建拦截器
     */
    public ModeIntercept(@NotNull Session session) {
        super(session);
        this.session = session;
    }

    /**
     * 根据指定的拦截回调执行拦截逻辑
     *
     * @param callback 拦截回调，可以为空，空表示不进行任何后续操作
     */
    @Override
    public void intercept(@Nullable Callback callback) throws IOException {
        super.intercept(callback);

        SDKLog.INSTANCE.i("sdkInit", "CIntercept mode:" + session.getSessionState());

        // State 2 skips the request and continues at once; any other value, including 1 from the
        // login path, starts the load.
        if (session.getSessionState() == 2) {
            if (Objects.nonNull(callback)) {
                callback.proceed();
            }
            return;
        }

        // intercept returns right after starting the load; proceed is called later from
        // ModeCallback.
        session.getEventRequest().load(new ModeCallback(callback));
    }

    /**
     * 取消初始化并上报 REMOVE_ACCOUNT
     */
    @Override
    public void process() {
        SDKLog.INSTANCE.i("sdkInit", "CIntercept cancel");
        session.setBound(true);
        session.getInitManager().notifyFailure(ErrorCode.REMOVE_ACCOUNT.getCode(),
                ErrorCode.REMOVE_ACCOUNT.getMessage());
    }

    public static final class Guard {
        private Guard() {
        }
    }
}
