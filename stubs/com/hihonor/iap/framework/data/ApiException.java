package com.hihonor.iap.framework.data;

/**
 * Stand-in for the vendor billing SDK's error (outside code, billing): a code, 0 for success, and a
 * message. A plain bean, as it also comes as JSON from a cloud-game host.
 */
public class ApiException {
    public int errorCode;
    public String message;

    public ApiException(int errorCode) {
        this.errorCode = errorCode;
    }

    public ApiException(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
