package com.hihonor.gamecenter.gcjointsdk;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

/**
 * The game's callback for the exit dialog: the code the dialog closed with.
 */
@Keep
public interface ExitCallback {
    void onExit(int code);
}
