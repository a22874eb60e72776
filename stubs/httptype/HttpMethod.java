package httptype;

/**
 * Stand-in for the vendor HTTP gateway client's request methods (outside code).
 */
public enum HttpMethod {
    POST_FORM
}
