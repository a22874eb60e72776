/*
 * Receives postForm results: response data on success, error text otherwise.
 */
package app.net;

public interface ResultCallback {
    void onSuccess(String m);

    void onFailure(String m);
}
