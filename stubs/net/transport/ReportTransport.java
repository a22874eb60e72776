package net.transport;

/**
 * Stand-in for the analytics report sender (outside code): it sends nothing; disable() turns it off for good.
 */
public final class ReportTransport {
    public static volatile boolean enabled = true;

    public static void disable() {
        enabled = false;
    }
}
