/*
 * Receives the outcome of an agreement check: done, updated terms, or consent required.
 */
package com.hihonor.gamecenter.fallback.core.sign;

import org.jetbrains.annotations.Nullable;

public interface SignListener {
    void onComplete();

    void onAgreementUpdate(@Nullable String agreement, @Nullable String privacy);

    void onAgreementRequired();
}
