/*
 * Holds one nullable TerminalInfos value, labelled "tInfo" through the Labeled annotation, and
 * exposes it through a plain getter and setter.
 */
package com.hihonor.gamecenter.fallback.core.bean.beanBase;

import dravetia.annotation.FieldFlags;
import dravetia.annotation.Labeled;

import androidx.annotation.Nullable;

public class BaseReqs {
    @FieldFlags
    @Labeled(name = "tInfo")
    @Nullable
    private TerminalInfos terminalInfo;

    @Nullable
    public final TerminalInfos getTerminalInfo() {
        return this.terminalInfo;
    }

    public final void setTerminalInfo(@Nullable TerminalInfos terminalInfo) {
        this.terminalInfo = terminalInfo;
    }

    public final void BaseReqs() {
    }
}
