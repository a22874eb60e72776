package com.hihonor.gamecenter.fallback.core.net.secure.bean;

import dravetia.annotation.Labeled;

/**
 * Reply envelope of the key exchange: a result code and its data.
 */
public final class HttpResponse<T> {
    @Labeled(name = "code")
    private int code;
    @Labeled(name = "data")
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
