package com.hihonor.gamecenter.fallback.core.jsbridge;

/**
 * Handles the calls a page makes under one handler name.
 */
public interface BridgeHandler {

    void handle(String data, JsCallback callback);
}
