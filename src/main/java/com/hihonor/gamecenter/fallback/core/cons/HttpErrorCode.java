/*
 * A constant holder for HTTP and service status codes, exposed as a singleton whose contains
 * method checks a code against the nine standard HTTP error statuses in httpCodeArray. 501, 599
 * and 107008 are defined but are not in that array, so contains returns false for them.
 */
package com.hihonor.gamecenter.fallback.core.cons;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

import androidx.annotation.NonNull;

import kotlin.collections.ArraysKt;

@Keep
public final class HttpErrorCode {
    public static final int HTTP_CODE_400 = 400;
    public static final int HTTP_CODE_401 = 401;
    public static final int HTTP_CODE_403 = 403;
    public static final int HTTP_CODE_404 = 404;
    public static final int HTTP_CODE_405 = 405;
    public static final int HTTP_CODE_500 = 500;
    public static final int HTTP_CODE_502 = 502;
    public static final int HTTP_CODE_503 = 503;
    public static final int HTTP_CODE_504 = 504;
    public static final int HTTP_CODE_CONFIG_NO_DATA = 107008;
    public static final int HTTP_CODE_SERVICE_NOT_SUPPORTED_599 = 599;
    @NonNull
    public static final String HTTP_MESSAGE_CONFIG_NO_DATA = "config data is empty";
    public static final int SERVICE_RELEGATE = 501;
    @NonNull
    public static final HttpErrorCode INSTANCE = new HttpErrorCode();
    /**
     * This is the only set that contains consults, for example 404 matches and 501 does not.
     */
    @NonNull
    private static final int[] httpCodeArray = {400, 401, 403, 404, 405, 500, 502, 503, 504};

    private HttpErrorCode() {
    }

    /**
     * The lookup is a linear scan of the nine entries through Kotlin's ArraysKt.contains.
     */
    public final boolean contains(int i) {
        return ArraysKt.contains(httpCodeArray, i);
    }
}
