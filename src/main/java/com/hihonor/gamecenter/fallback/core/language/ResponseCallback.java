package com.hihonor.gamecenter.fallback.core.language;

import androidx.annotation.NonNull;

/**
 * Answer of one server request sent through ProtocolHelper: the parsed reply, or the error code
 * (HTTP status, the reply's errorCode, or an ErrorCode for network and body failures) and message.
 */
public interface ResponseCallback<T> {
    void onSuccess(@NonNull T t);

    void onFailure(int code, @NonNull String message);
}
