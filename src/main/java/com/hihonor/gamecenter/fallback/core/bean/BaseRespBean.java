/*
 * Common response envelope with an error code and message; subclasses add a typed payload.
 */
package com.hihonor.gamecenter.fallback.core.bean;

import androidx.annotation.NonNull;

public class BaseRespBean {
    private int errorCode;
    @NonNull
    private String errorMessage = "";

    public final int getErrorCode() {
        return this.errorCode;
    }

    @NonNull
    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final boolean isSuccess() {
        // errorCode starts at 0, so a new bean reports success until a nonzero code is set.
        return this.errorCode == 0;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final void setErrorMessage(@NonNull String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
