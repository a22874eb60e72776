package com.hihonor.gamecenter.fallback.core.sign;

import o000OO0O.OooO_2;

/**
 * SignManager calls exactly one of these methods for each agreement check.
 */
public interface SignListener {
    void onComplete();

    void onAgreementUpdate(@OooO_2 String agreement, @OooO_2 String privacy);

    void onAgreementRequired();
}
