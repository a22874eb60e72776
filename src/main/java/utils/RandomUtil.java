/*
 * Builds random strings of letters and digits from one shared SecureRandom.
 */
package utils;

import java.security.SecureRandom;

public final class RandomUtil {
    public static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final SecureRandom random = new SecureRandom();

    /**
     * len letters and digits, for a request's nonce.
     */
    public static String randomString(int len) {
        StringBuilder text = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            // Each character is drawn uniformly from the 62 in CHARS; a len of 0 gives an empty
            // string.
            text.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return text.toString();
    }
}
