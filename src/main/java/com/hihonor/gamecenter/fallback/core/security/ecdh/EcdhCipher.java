/*
 * Adapts a key provider to the CryptoProvider contract. Encrypt and decrypt fetch the shared
 * secret for the stored HttpContext on every call and hand it to EcdhCrypto; decrypt also passes
 * back the IV carried in CryptData. Below Android O no provider is set, so clearKey does nothing
 * and both operations log and return null.
 */
package com.hihonor.gamecenter.fallback.core.security.ecdh;

import android.os.Build;

import com.hihonor.gamecenter.fallback.core.net.secure.base.CryptData;
import com.hihonor.gamecenter.fallback.core.net.secure.base.CryptoProvider;
import com.hihonor.gamecenter.fallback.core.net.secure.base.HttpContext;
import com.hihonor.gamecenter.fallback.core.net.secure.base.KeyProvider;
import com.hihonor.gamecenter.fallback.core.net.secure.util.EcdhCrypto;
import com.hihonor.gamecenter.fallback.core.net.secure.util.Logger;

public class EcdhCipher implements CryptoProvider {
    private HttpContext context;

    public EcdhCipher(HttpContext context) {
        this.context = context;
        // Only on API 26 (O) and above is the singleton key provider installed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            keyProvider = SecretKeyProvider.getInstance();
        }
    }

    /**
     * Field initializers run before the constructor body, so this null is set first and then
     * replaced by the constructor's assignment, not the other way round.
     */
    private KeyProvider keyProvider = null;

    @Override
    public void clearKey() {
        if (null == keyProvider) {
            return;
        }
        keyProvider.clearKey();
    }

    @Override
    public CryptData encrypt(byte[] data) {
        if (null == keyProvider) {
            Logger.error("ecdhKeyProvider is null when encrypt");
            return null;
        }
        return EcdhCrypto.encrypt(keyProvider.getSecretKey(context), data);
    }

    @Override
    public byte[] decrypt(CryptData data) {
        if (null == keyProvider) {
            Logger.error("ecdhKeyProvider is null when decrypt");
            return null;
        }
        if (null == data) {
            Logger.error("CryptData is null when decrypt");
            return null;
        }
        return EcdhCrypto.decrypt(data.getData(), keyProvider.getSecretKey(context),
                data.getIv());
    }
}
