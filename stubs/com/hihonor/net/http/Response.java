package com.hihonor.net.http;

/**
 * Stand-in for the vendor HTTP library's response (outside code): the HTTP status, its message and
 * the parsed body (null unless the status is 2xx).
 */
public final class Response<T> {
    private final int code;
    private final String message;
    private final T body;

    public Response(int code, String message, T body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public T body() {
        return body;
    }
}
