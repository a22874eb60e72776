/*
 * Receives the result map passed to dispatch for the code it was registered under.
 */
package listener;

import java.util.Map;

public interface ResultCallback {
    public void onResult(Map result);
}
