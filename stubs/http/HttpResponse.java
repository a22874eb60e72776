package http;

/**
 * Stand-in for the vendor HTTP gateway client's response (outside code): status code, message and body.
 */
public class HttpResponse {
    public final int code;
    public final String message;
    public final byte[] body;

    public HttpResponse(int code, String message, byte[] body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public byte[] getBody() {
        return body;
    }
}
