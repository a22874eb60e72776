/*
 * Error value passed across the IPC boundary as an int code plus a message, parcelled as an int
 * followed by a string. The Companion builds instances from a code, filling in a symbolic message
 * for the known service codes when none is given. It also holds a shared instance with code 0.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep;

import kotlinx.parcelize.Parcelize;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Parcelize
@Keep
public final class ApiException implements Parcelable {
    public static final int ARGUMENTS_INVALID = 2;
    public static final int CANCEL = 2;
    public static final int FAIL = -1;
    @NonNull
    public static final Companion Companion = new Companion(null);

    /** Kotlin callers reach the Companion's factories as static members. */
    @NonNull
    public static ApiException generateApiException(int errorCode) {
        return Companion.generateApiException(errorCode);
    }

    /**
     * Static forwarder for the overload that takes a message. A null message falls back to the
     * text derived from the code.
     */
    @NonNull
    public static ApiException generateApiException(int errorCode, @Nullable String message) {
        return Companion.generateApiException(errorCode, message);
    }
    @NonNull
    public static final Parcelable.Creator<ApiException> CREATOR = new ApiException.Creator();
    /**
     * The ErrorCode-based values are read when this class initializes. The rest are literal.
     */
    public static final int SERVICE_ERROR_BIND_SERVICE = ErrorCode.SERVICE_ERROR_BIND_SERVICE.getCode();
    public static final int SERVICE_ERROR_CHANGE_ACCOUNT_FAIL = -207001;
    public static final int SERVICE_ERROR_INTERNAL_ERROR = 400003;
    public static final int SERVICE_ERROR_PARSE_MESSAGE_BODY = 400004;
    public static final int SERVICE_ERROR_SERVICE_ARGUMENTS_INVALID = 400001;
    public static final int SERVICE_ERROR_SERVICE_DEAD_DISCONNECTED = ErrorCode.SERVICE_ERROR_SERVICE_DEAD_DISCONNECTED.getCode();
    public static final int SERVICE_ERROR_SERVICE_DISABLED = 400002;
    public static final int SERVICE_ERROR_SERVICE_DISCONNECTED = ErrorCode.SERVICE_ERROR_SERVICE_DISCONNECTED.getCode();
    public static final int SERVICE_ERROR_SERVICE_TIME_OUT = ErrorCode.SERVICE_ERROR_SERVICE_TIME_OUT.getCode();
    public static final int SUCCESS = 0;
    @NonNull
    private static final ApiException SUCCESS_RESULT = new ApiException(0, "");
    private final int errorCode;
    @NonNull
    private final String message;

    public static final class Creator implements Parcelable.Creator<ApiException> {
        @Override
        @NonNull
        public final ApiException createFromParcel(@NonNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the int and then the string, the same order writeToParcel writes them.
            return new ApiException(parcel.readInt(), parcel.readString());
        }

        @Override
        @NonNull
        public final ApiException[] newArray(int size) {
            return new ApiException[size];
        }
    }

    public ApiException(int errorCode2, @NonNull String message2) {
        Intrinsics.checkNotNullParameter(message2, "message");
        this.errorCode = errorCode2;
        this.message = message2;
    }

    /**
     * Kotlin default-argument bridge. When bit 0 of the mask is set, errorCode becomes -1 (FAIL)
     * and i is ignored; with mask 0, i is used as given.
     */
    public ApiException(int i, String str, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this((i2 & 1) != 0 ? -1 : i, str);
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    @NonNull
    public final String getMessage() {
        return this.message;
    }

    @Override
    @NonNull
    public String toString() {
        return "exception errorCode=" + this.errorCode + ", message=" + this.message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The write order here must stay in step with Creator.createFromParcel.
        out.writeInt(this.errorCode);
        out.writeString(this.message);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private final String err2Msg(int errorCode) {
            // Comparisons run in order and the first match wins. For example, 400001 yields
            // ERROR_SERVICE_ARGUMENTS_INVALID. Any code outside the seven listed constants,
            // including SUCCESS and FAIL, yields an empty string.
            return errorCode == ApiException.SERVICE_ERROR_BIND_SERVICE ? "ERROR_BIND_SERVICE" : errorCode == ApiException.SERVICE_ERROR_SERVICE_DISCONNECTED ? "ERROR_SERVICE_DISCONNECTED" : errorCode == ApiException.SERVICE_ERROR_SERVICE_TIME_OUT ? "ERROR_SERVICE_TIME_OUT" : errorCode == ApiException.SERVICE_ERROR_SERVICE_ARGUMENTS_INVALID ? "ERROR_SERVICE_ARGUMENTS_INVALID" : errorCode == ApiException.SERVICE_ERROR_INTERNAL_ERROR ? "ERROR_INTERNAL_ERROR" : errorCode == ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY ? "SERVICE_ERROR_PARSE_MESSAGE_BODY" : errorCode == ApiException.SERVICE_ERROR_SERVICE_DEAD_DISCONNECTED ? "SERVICE_ERROR_SERVICE_DEAD_DISCONNECTED" : "";
        }

        @NonNull
        public final ApiException generateApiException(int errorCode) {
            return new ApiException(errorCode, err2Msg(errorCode));
        }

        @NonNull
        public final ApiException generateApiException(int errorCode, @Nullable String message) {
            // Only null triggers the derived text. An explicit message, even an empty one, is kept
            // verbatim.
            if (message == null) {
                return generateApiException(errorCode);
            }
            return new ApiException(errorCode, message);
        }

        @NonNull
        public final ApiException getSUCCESS_RESULT() {
            return ApiException.SUCCESS_RESULT;
        }
    }
}
