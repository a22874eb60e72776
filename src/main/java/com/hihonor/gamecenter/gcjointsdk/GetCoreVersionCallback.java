package com.hihonor.gamecenter.gcjointsdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.GetCoreVersionBean;
import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

/**
 * Receives the core service's version, or a failure without details.
 */
@Keep
public interface GetCoreVersionCallback {
    void onSuccess(GetCoreVersionBean coreVersionBean);

    void onFailure();
}
