/*
 * Result of running a Request through the interceptor chain: an ApiException that is always
 * present, plus an optional parcelable body and an optional Bundle. The request, error and body
 * are fixed at construction, and only the bundle can be replaced later through setBundle.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import android.os.Bundle;
import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class Response {
    /**
     * May be null; toString then prints null for it.
     */
    @Nullable
    private final Request request;
    @NotNull
    private final ApiException apiException;
    @Nullable
    private final Parcelable body;
    /**
     * The one mutable field; setBundle may replace it or clear it to null after construction.
     */
    @Nullable
    private Bundle bundle;

    public Response(@Nullable Request request, @NotNull ApiException apiException, @Nullable Parcelable body, @Nullable Bundle bundle) {
        Intrinsics.checkNotNullParameter(apiException, "apiException");
        this.request = request;
        this.apiException = apiException;
        this.body = body;
        this.bundle = bundle;
    }

    @NotNull
    public final ApiException getApiException() {
        return apiException;
    }

    @Nullable
    public final Parcelable getBody() {
        return body;
    }

    @Nullable
    public final Bundle getBundle() {
        return bundle;
    }

    @Nullable
    public final Request getRequest() {
        return request;
    }

    public final void setBundle(@Nullable Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    @NotNull
    public String toString() {
        // Omits the bundle, so two responses that differ only in their bundle print the same.
        return "Response{" +
                "request=" + request +
                ", apiException=" + apiException +
                ", body=" + body +
                '}';
    }

    // Default-argument constructor: bit 4 drops the body, bit 8 drops the bundle
    public Response(Request request, ApiException apiException, Parcelable body, Bundle bundle, int mask, DefaultConstructorMarker marker) {
        // Example: mask 12 leaves both body and bundle null. Bits 1 and 2 have no effect, so
        // request and apiException always come from the arguments.
        this(request, apiException, (mask & 4) != 0 ? null : body, (mask & 8) != 0 ? null : bundle);
    }
}
