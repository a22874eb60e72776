package app.net2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import http.BuildParam;
import http.HttpCallback;
import http.HttpRequest;
import http.HttpResponse;

/**
 * Stand-in for the vendor's HTTP gateway client (outside code): real HTTP through HttpURLConnection. A request
 * goes to the BuildParam's protocol and host (a host that carries its own scheme, such as
 * "http://localhost:8080", keeps it) plus the request's path, as a URL-encoded form POST with its headers.
 * sendAsync answers on a worker thread.
 */
public class OkHttpTransport {
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public BuildParam param;

    public boolean isInitialized() {
        return param != null;
    }

    public void init(BuildParam param) {
        this.param = param;
    }

    public void sendAsync(HttpRequest request, HttpCallback callback) {
        executor.execute(() -> {
            HttpResponse response;
            try {
                response = send(request);
            } catch (IOException | RuntimeException e) {
                callback.onFailure(request, e);
                return;
            }
            callback.onResponse(request, response);
        });
    }

    public HttpResponse send(HttpRequest request) throws IOException {
        String host = param.host.contains("://") ? param.host
                : param.protocol.name().toLowerCase(Locale.ROOT) + "://" + param.host;
        HttpURLConnection connection = (HttpURLConnection) new URL(host + request.getUrl()).openConnection();
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(param.sslSocketFactory);
            ((HttpsURLConnection) connection).setHostnameVerifier(param.hostnameVerifier);
        }
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : request.params.entrySet()) {
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        request.headers.forEach(connection::setRequestProperty);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        int code = connection.getResponseCode();
        try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new HttpResponse(code, connection.getResponseMessage(), in == null ? null : in.readAllBytes());
        } finally {
            connection.disconnect();
        }
    }
}
