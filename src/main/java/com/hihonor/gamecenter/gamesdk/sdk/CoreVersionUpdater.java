/*
 * Callback that writes a reported core version code into ApiManager. It is registered after
 * sdkInitiate succeeds.
 */
package com.hihonor.gamecenter.gamesdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.GetCoreVersionBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.GetCoreVersionCallback;

import org.jetbrains.annotations.Nullable;

public final class CoreVersionUpdater implements GetCoreVersionCallback {

    @Override
    public void onSuccess(@Nullable GetCoreVersionBean coreVersionBean) {
        // Null beans and codes of 0 or below are ignored. For example, a code of 0 leaves the
        // starting value or an earlier update in place, and onFailure likewise changes nothing.
        if (coreVersionBean != null && coreVersionBean.getVersionCode() > 0) {
            SDKLog.INSTANCE.d("ApiManager", "update version");
            ApiManager.INSTANCE.setCoreVersionCode(coreVersionBean.getVersionCode());
        }
    }

    @Override
    public void onFailure() {
        // silent — keep current core version.
    }
}
