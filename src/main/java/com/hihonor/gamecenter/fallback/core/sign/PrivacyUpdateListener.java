package com.hihonor.gamecenter.fallback.core.sign;

/**
 * Answer of the privacy update dialog. onCancel gets 1 for the cancel button and 2 when the
 * dialog was closed otherwise.
 */
public interface PrivacyUpdateListener {

    void onAgree();

    void onCancel(int type);

    void onGotIt();
}
