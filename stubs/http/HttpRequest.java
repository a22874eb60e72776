/*
 * Keeps a request's method and URL, with params and headers in insertion-ordered maps where a
 * repeated name overwrites.
 */
package http;

import java.util.LinkedHashMap;
import java.util.Map;

import httptype.HttpMethod;
import httptype.ParamLocation;

/**
 * Stand-in for the vendor HTTP gateway client's request (outside code): method, path, form params and headers.
 */
public class HttpRequest {
    public final HttpMethod method;
    public final String url;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, String> headers = new LinkedHashMap<>();

    public HttpRequest(HttpMethod method, String url) {
        this.method = method;
        this.url = url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public void addParam(String name, String value, ParamLocation location, boolean required) {
        params.put(name, value);
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
