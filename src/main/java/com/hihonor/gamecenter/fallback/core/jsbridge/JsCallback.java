package com.hihonor.gamecenter.fallback.core.jsbridge;

/**
 * Answers one call that a page made through the bridge.
 */
public interface JsCallback {

    void onResult(String data);

    default void respond(String data) {
        onResult(data);
    }
}
