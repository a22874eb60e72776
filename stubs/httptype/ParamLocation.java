package httptype;

/**
 * Stand-in for the vendor HTTP gateway client's parameter places (outside code).
 */
public enum ParamLocation {
    BODY
}
