/*
 * Init step that takes the pending toast bean from the session and clears it. It then picks the
 * text by the bean's flag and shows that text if it is non-empty. The chain continues in every
 * case.
 */
package com.hihonor.gamecenter.fallback.core.init.startup;

import android.text.TextUtils;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.fallback.core.bean.ToastShowBean;
import com.hihonor.gamecenter.fallback.core.utils.ToastUtil;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;
import com.hihonor.gamecenter.fallback.core.init.intercept.InitInterceptor;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shows once the toast that real-name verification left in the session (activity reward tips, or
 * verification complete).
 */
public final class ToastIntercept extends InitInterceptor {

    @NotNull private final Session session;

    public ToastIntercept(@NotNull Session session) {
        super(session);
        this.session = session;
    }

    @Override
    public void intercept(@Nullable Callback callback) throws IOException {
        super.intercept(callback);
        SDKLog.INSTANCE.i("sdkInit", "TIntercept start");
        ToastShowBean toastBean = session.getToastBean();
        if (toastBean != null) {
            // Clearing the bean before showing makes the toast one-shot: a later run of this step
            // finds null and shows nothing.
            session.setToastBean(null);
            String text;
            // For the flag "attend_activity_action" the text is the bean's own tips; any other
            // flag, including null, gets the localized authentication-complete string.
            if (TextUtils.equals("attend_activity_action", toastBean.getFlag())) {
                text = toastBean.getTips();
            } else {
                // The string id comes from ResourceUtil, given the resource name and the packaged
                // R.string id.
                text = AppContextHolder.INSTANCE.getAppContext().getString(ResourceUtil.INSTANCE.getStringId(
                        AppContextHolder.INSTANCE.getAppContext(), "game_sdk_honor_account_authentication_complete",
                        R.string.game_sdk_honor_account_authentication_complete));
            }
            // For example, the activity flag with empty tips leaves the text empty, so no toast is
            // shown, yet the bean has still been cleared.
            if (!TextUtils.isEmpty(text)) {
                ToastUtil.INSTANCE.showMessage(text);
            }
        }
        // proceed is reached whether or not a bean existed or a toast was shown.
        proceed(callback);
    }

    /**
     * Cancels initialization and reports REMOVE_ACCOUNT.
     */
    @Override
    public void process() {
        SDKLog.INSTANCE.i("sdkInit", "TIntercept cancel");
        session.setBound(true);
        session.getInitManager().notifyFailure(ErrorCode.REMOVE_ACCOUNT.getCode(),
                ErrorCode.REMOVE_ACCOUNT.getMessage());
    }
}
