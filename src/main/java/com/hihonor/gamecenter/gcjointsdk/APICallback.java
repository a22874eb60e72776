package com.hihonor.gamecenter.gcjointsdk;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

/**
 * The game's callback for an SDK call: the result text on success, or an error code and message.
 */
@Keep
public interface APICallback {
    void onSuccess(String result);

    void onFailure(int code, String message);
}
