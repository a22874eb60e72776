package app.net;

/**
 * The ad back end's reply body: code 0 is success, and data is its payload as JSON text.
 */
public class ApiResponse {
    public int code;
    public String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
