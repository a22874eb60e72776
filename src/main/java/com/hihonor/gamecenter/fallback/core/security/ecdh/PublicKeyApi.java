package com.hihonor.gamecenter.fallback.core.security.ecdh;

import com.hihonor.gamecenter.fallback.core.net.secure.bean.HttpResponse;
import com.hihonor.gamecenter.fallback.core.net.secure.bean.PublicKeyRequest;
import com.hihonor.gamecenter.fallback.core.net.secure.bean.SystemKeyData;
import com.hihonor.net.http.Call;
import com.hihonor.net.http.annotation.Body;
import com.hihonor.net.http.annotation.Post;

/**
 * The server's side of the ECDH key exchange: the client's public key for the server's.
 */
public interface PublicKeyApi {
    @Post("/game/union/secure/v1/publicKey")
    Call<HttpResponse<SystemKeyData>> getPublicKey(@Body PublicKeyRequest request);
}
