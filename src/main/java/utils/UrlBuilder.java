package utils;

public final class UrlBuilder {

    /**
     * The back end's host for a channel; one host serves every channel.
     */
    public static String build(String host, String channel) {
        return host;
    }
}
