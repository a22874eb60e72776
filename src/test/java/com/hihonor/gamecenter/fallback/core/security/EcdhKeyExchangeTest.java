/*
 * Checks that EcdhCipher, built on an HttpContext aimed at the local server, gets its key through
 * SecretKeyProvider and uses it in both directions. The key is cleared first so that encrypting
 * has to run the exchange. After that, a 32-byte key is held for the context and the sealed data
 * decrypts back to the plain bytes. Finally clearKey is called again and the server is stopped,
 * and the provider is expected to return null.
 */
package com.hihonor.gamecenter.fallback.core.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hihonor.gamecenter.fallback.core.net.secure.base.CryptData;
import com.hihonor.gamecenter.fallback.core.net.secure.base.HttpContext;
import com.hihonor.gamecenter.fallback.core.protocol.helper.ServerTestBase;
import com.hihonor.gamecenter.fallback.core.security.ecdh.EcdhCipher;
import com.hihonor.gamecenter.fallback.core.security.ecdh.SecretKeyProvider;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ECDH exchange with the server gives the key that the cipher encrypts and decrypts with.
 */
@RunWith(RobolectricTestRunner.class)
public class EcdhKeyExchangeTest extends ServerTestBase {

    @Test
    public void theExchangedKeyEncryptsAndDecryptsAndIsDroppedOnClear() {
        HttpContext context = new HttpContext(app, server.getBaseUrl(), "100200", Collections.emptyMap(), 0);
        EcdhCipher cipher = new EcdhCipher(context);
        // Clears any key an earlier test left in the provider, so encrypt has to run the exchange
        // with the server.
        cipher.clearKey();

        byte[] plain = "role level 7".getBytes(StandardCharsets.UTF_8);
        CryptData sealed = cipher.encrypt(plain);

        // 32 bytes, that is 256 bits, is the key length the exchange is expected to yield.
        assertEquals(32, SecretKeyProvider.getInstance().getSecretKey(context).length);
        assertArrayEquals(plain, cipher.decrypt(sealed));

        cipher.clearKey();
        // Stopping the server first means a null below cannot be hidden by a fresh exchange.
        server.stop();
        assertNull(SecretKeyProvider.getInstance().getSecretKey(context));
    }
}
