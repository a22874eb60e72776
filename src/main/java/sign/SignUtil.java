package sign;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import http.HttpRequest;

public final class SignUtil {

    /**
     * SHA-256 (64 hex digits) over the request's method and URL, its non-null params sorted by name as
     * "k=v&", the timestamp and the nonce, one per line.
     */
    public static String sign(HttpRequest request, String timestamp, String nonce, Map<String, Object> params) {
        StringBuilder text = new StringBuilder(request.getMethod() + "\n" + request.getUrl() + "\n");
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() != null) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        text.append('\n').append(timestamp).append('\n').append(nonce);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
