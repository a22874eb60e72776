/*
 * Keeps one process-wide shared secret that it gets by ECDH with a server. The key is held in
 * memory and persisted through SecureStorage. To renew it, a fresh client key pair is generated
 * and its encoded public half is posted to the server. The server's public key is then combined
 * with the client private key, and the result is stored in both places. getSecretKey serialises
 * access through a static lock and returns the cached key while it is younger than the validity
 * window, otherwise it renews it. Any failure leaves a null key.
 */
package com.hihonor.gamecenter.fallback.core.security.ecdh;

import android.text.TextUtils;

import com.hihonor.gamecenter.fallback.core.net.secure.base.EcdhRequest;
import com.hihonor.gamecenter.fallback.core.net.secure.base.HttpContext;
import com.hihonor.gamecenter.fallback.core.net.secure.base.KeyProvider;
import com.hihonor.gamecenter.fallback.core.net.secure.bean.HttpResponse;
import com.hihonor.gamecenter.fallback.core.net.secure.bean.PublicKeyRequest;
import com.hihonor.gamecenter.fallback.core.net.secure.bean.SystemKeyData;
import com.hihonor.gamecenter.fallback.core.net.secure.util.EcdhKeys;
import com.hihonor.gamecenter.fallback.core.net.secure.util.KeyEncoder;
import com.hihonor.gamecenter.fallback.core.net.secure.util.Logger;
import com.hihonor.gamecenter.fallback.core.net.secure.util.SecureStorage;
import com.hihonor.net.http.Response;

import java.io.IOException;
import java.security.Key;
import java.security.KeyPair;

public class SecretKeyProvider implements KeyProvider {
    private volatile byte[] secretKey;
    /**
     * This timestamp is only written inside loadOrCreateKey, under LOCK; it marks when the
     * in-memory key was derived.
     */
    private long keyTimestamp;

    private SecretKeyProvider() {
        secretKey = null;
        keyTimestamp = 0;
        // The stored key is loaded while keyTimestamp stays 0, so its age is the whole current
        // epoch time in milliseconds. It therefore passes the age check only if the validity
        // window is larger than that, and otherwise the first getSecretKey renews it.
        secretKey = SecureStorage.load("app_sec_item");
    }

    private static final String TAG = "s_c_gcgchn";

    /**
     * 1小时
     */
    private static long KEY_VALIDITY_MS = 60 * 60 * 1000;

    private static Object LOCK = new Object();

    public static SecretKeyProvider getInstance() {
        return InstanceHolder.get();
    }

    @Override
    public void clearKey() {
        // keyTimestamp is left unchanged, because the null key alone makes the next getSecretKey
        // renew.
        secretKey = null;
        SecureStorage.remove("app_sec_item");
    }

    public static class InstanceHolder {
        /**
         * JVM class initialisation runs once, on the first get(), so the constructor and its
         * storage load happen a single time.
         */
        private static SecretKeyProvider INSTANCE = new SecretKeyProvider();

        public static SecretKeyProvider get() {
            return INSTANCE;
        }
    }

    private byte[] loadOrCreateKey(HttpContext httpContext) {

        long keyValidity = KEY_VALIDITY_MS;

        // For example, a context validity of 600000 keeps a key for ten minutes, while 0 or -1
        // falls back to one hour.
        if (null != httpContext && httpContext.getKeyValidity() > 0) {
            keyValidity = httpContext.getKeyValidity();
        }
        // The comparison is inclusive, so a key whose age equals the validity exactly is still
        // reused.
        if (null != secretKey && secretKey.length > 0 && System.currentTimeMillis()
                - keyTimestamp <= keyValidity) {
            return secretKey;
        }
        Logger.debug("appSecKey is null,try to create a new key");
        try {
            KeyPair pair = EcdhKeys.generateKeyPair();
            String cPublicKey = KeyEncoder.encode(pair.getPublic().getEncoded());
            String sPublicKey = fetchServerPublicKey(httpContext, cPublicKey);
            if (TextUtils.isEmpty(sPublicKey)) {
                Logger.debug("get cloud public key failed: key is empty,return");
                secretKey = null;
                return secretKey;
            }

            Key secretKeyNew =
                    EcdhKeys.generateSecretKey(EcdhKeys.decodePublicKey(sPublicKey),pair.getPrivate());

            // The key is persisted before the in-memory copy and timestamp are updated. If saving
            // throws, the catch below clears the key.
            SecureStorage.save("app_sec_item", secretKeyNew.getEncoded());
            secretKey = secretKeyNew.getEncoded();
            keyTimestamp = System.currentTimeMillis();
            Logger.info("create secret key success");
        } catch (Exception e) {
            Logger.error("EcdhUtil.initKey() fail,return null key");
            secretKey = null;
        }
        return secretKey;
    }

    /**
     * 加载秘钥
     */
    @Override
    public byte[] getSecretKey(HttpContext httpContext) {
        // LOCK is static, so concurrent callers do not each run a key exchange. A caller that
        // waited sees the key just renewed.
        synchronized (LOCK) {
            return loadOrCreateKey(httpContext);
        }
    }

    private String fetchServerPublicKey(HttpContext httpContext, String clientPublicKey) {
        Logger.debug("start to get server public key");
        if (null == httpContext) {
            Logger.error("httpContext is null,return");
            return null;
        }
        // The request uses the context's host, app id and headers and carries the client public
        // key. It runs while the caller holds LOCK.
        com.hihonor.net.http.Call<HttpResponse<SystemKeyData>> call =
                EcdhRequest.build
                        (httpContext.getContext(), httpContext.getHost(), httpContext.getAppId(),
                        httpContext.getHeaders()).create(PublicKeyApi.class).getPublicKey(new PublicKeyRequest(clientPublicKey));
        try {
            Response response = call.execute();
            if (response.isSuccessful()) {
                HttpResponse<SystemKeyData> httpRsp = (HttpResponse<SystemKeyData>) response.body();
                if (null == httpRsp) {
                    Logger.error("get public key form remote failed:httpRsp == null");
                    return null;
                }
                Logger.debug("get public key form remote :code =" + httpRsp.getCode());
                // A null data object throws here, and loadOrCreateKey's catch handles it.
                return httpRsp.getData().getSystemKey();
            } else {
                Logger.error("get public key form remote failed:" + response.code());
                return null;
            }
        } catch (IOException e) {
            // After an IOException, control falls through to the shared null return below.
            Logger.error("IOException happened when call.execute(),check the service and network");
        }
        Logger.debug("get server public key failed");
        return null;
    }
}
