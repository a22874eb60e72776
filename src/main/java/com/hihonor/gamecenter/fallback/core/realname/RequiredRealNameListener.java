package com.hihonor.gamecenter.fallback.core.realname;

/**
 * The outcome of RealNameManager.checkRequiredRealName: go on with init, or verify the real name first.
 */
public interface RequiredRealNameListener {
    void onProceed();

    void onRequired();
}
