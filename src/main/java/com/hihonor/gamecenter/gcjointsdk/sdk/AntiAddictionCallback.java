package com.hihonor.gamecenter.gcjointsdk.sdk;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

/**
 * The game's anti-addiction listener, handed in through AppParams.
 */
@Keep
public interface AntiAddictionCallback {
}
