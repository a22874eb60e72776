package com.hihonor.gamecenter.fallback.core.sign;

/**
 * Answer of the privacy agreement dialog. onDisagree gets 1 for the disagree button and 2 when
 * the dialog was closed otherwise.
 */
public interface PrivacyAgreementListener {

    void onAgree();

    void onDisagree(int type);
}
