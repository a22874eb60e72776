package http;

/**
 * Stand-in for the vendor HTTP gateway client's answer callback (outside code).
 */
public interface HttpCallback {
    void onResponse(HttpRequest request, HttpResponse response);

    void onFailure(HttpRequest request, Exception e);
}
