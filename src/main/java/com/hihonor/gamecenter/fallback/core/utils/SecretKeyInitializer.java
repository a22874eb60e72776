/*
 * Computes the secret key: invoke reads it with SecretFileReader from the app context, a file name
 * and the game_sdk_http_secret_key string resource. It reads afresh on every call; keeping the
 * result is left to the lazy holder that uses it.
 */
package com.hihonor.gamecenter.fallback.core.utils;

import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class SecretKeyInitializer extends Lambda<String> implements Function0<String> {
    public static final SecretKeyInitializer INSTANCE = new SecretKeyInitializer();

    public SecretKeyInitializer() {
        super(0);
    }

    @Override
    public final String invoke() {
        return SecretFileReader.read(AppContextProvider.INSTANCE.getSAppContext(), "game_sdk_http_secret_key.png", AppContextProvider.INSTANCE.getSAppContext().getResources().getString(com.hihonor.gamecenter.gamesdk.sdk.aar.R.string.game_sdk_http_secret_key));
    }
}
