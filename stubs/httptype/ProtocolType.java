package httptype;

/**
 * Stand-in for the vendor HTTP gateway client's protocols (outside code).
 */
public enum ProtocolType {
    HTTPS
}
