package com.hihonor.net.http;

import com.google.gson.Gson;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.net.http.annotation.Body;
import com.hihonor.net.http.annotation.Post;
import com.hihonor.net.http.annotation.Token;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the vendor HTTP library's service factory (outside code): builds an annotated service
 * interface whose methods return a Call that, when executed, POSTs the @Body parameter as JSON (names as
 * @Labeled gives them, through the SDK's JsonUtil) to base URL + @Post path, with the @Token parameter
 * as the "token" header and the factory's headers, and parses a 2xx body into the Call's type.
 */
public final class ServiceFactory {
    private final String baseUrl;
    private final Map<String, String> headers;

    public ServiceFactory(String baseUrl, Map<String, String> headers) {
        this.baseUrl = baseUrl;
        this.headers = headers;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    return newCall(method, args);
                });
    }

    private Call<Object> newCall(Method method, Object[] args) {
        Post post = method.getAnnotation(Post.class);
        if (post == null) {
            throw new IllegalArgumentException(method.getName() + " has no @Post");
        }
        String token = null;
        Object body = null;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Token) {
                    token = (String) args[i];
                } else if (annotation instanceof Body) {
                    body = args[i];
                }
            }
        }
        Type resultType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        String url = baseUrl + post.value();
        String json = JsonUtil.INSTANCE.getGson().toJson(body);
        String tokenHeader = token;
        return () -> post(url, tokenHeader, json, resultType);
    }

    private Response<Object> post(String url, String token, String json, Type resultType) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            String message = connection.getResponseMessage();
            if (code < 200 || code >= 300) {
                return new Response<>(code, message, null);
            }
            String text;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                text = bytes.toString(StandardCharsets.UTF_8);
            }
            Gson gson = JsonUtil.INSTANCE.getGson();
            return new Response<>(code, message, gson.fromJson(text, resultType));
        } finally {
            connection.disconnect();
        }
    }
}
