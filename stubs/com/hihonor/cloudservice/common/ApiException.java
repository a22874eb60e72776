package com.hihonor.cloudservice.common;

/**
 * Stand-in for the vendor account SDK's failure (outside code, a sign-in service): a status code and a message.
 */
public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
