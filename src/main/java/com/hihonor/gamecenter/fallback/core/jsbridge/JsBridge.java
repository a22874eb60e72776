package com.hihonor.gamecenter.fallback.core.jsbridge;

/**
 * A web view whose pages can call native handlers by name.
 */
public interface JsBridge {

    void registerHandler(String name, BridgeHandler handler);
}
