/*
 * Shared HTTP client for the ad backend, built on OkHttpTransport. initClient configures the HTTPS
 * host and the platform's default certificate and hostname checks for the base transport, and it
 * does nothing once the client is initialized. postForm adds common app and device fields to the
 * caller's map and sends the non-null values as form body parameters. It signs the request with a
 * millisecond timestamp and a 16-character nonce and sends it asynchronously, then reports the
 * reply to a ResultCallback as data or as error text.
 */
package app.net;

import com.ht.adsdk.core.config.AdConfigHolder;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.net2.OkHttpTransport;

import http.BuildParam;
import http.HttpCallback;
import http.HttpRequest;
import http.HttpResponse;

import httptype.HttpMethod;
import httptype.ParamLocation;
import httptype.ProtocolType;

import sign.SignUtil;

import utils.Logger;
import utils.RandomUtil;
import utils.UrlBuilder;

public class ApiClient extends OkHttpTransport {
    public static final String TAG = "HT_AD_" + ApiClient.class.getSimpleName();
    /**
     * The singleton is created eagerly, and getInstance returns whatever this public, non-final
     * field currently holds.
     */
    public static ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * A null value leaves the map untouched, so the key stays absent or keeps its earlier value; a
     * non-null value replaces any existing entry.
     */
    public final void putIfNotNull(Map<String, Object> payload, String key, Object value) {
        if (value != null) {
            payload.put(key, value);
        }
    }

    /**
     * This writes into the caller's map, so non-null config values override caller values: if the
     * caller set channel to x and AdConfigHolder.channel is y, y is sent; if the config field is
     * null, x stays.
     */
    public final void addCommonParams(Map<String, Object> payload) {
        putIfNotNull(payload, "appId", AdConfigHolder.appId);
        putIfNotNull(payload, "channel", AdConfigHolder.channel);
        putIfNotNull(payload, "imei", AdConfigHolder.imei);
        putIfNotNull(payload, "mac", AdConfigHolder.mac);
        putIfNotNull(payload, "androidId", AdConfigHolder.androidId);
        putIfNotNull(payload, "oaid", AdConfigHolder.oaid);
        putIfNotNull(payload, "verCode", AdConfigHolder.verCode);
        putIfNotNull(payload, "verName", AdConfigHolder.verName);
        putIfNotNull(payload, "packageName", AdConfigHolder.packageName);
        putIfNotNull(payload, "city", AdConfigHolder.city);
        putIfNotNull(payload, "adChannel", AdConfigHolder.adChannel);
        putIfNotNull(payload, "rk", AdConfigHolder.rk);
        putIfNotNull(payload, "mulUnId", AdConfigHolder.mulUnId);
    }

    public void postForm(String url, Map<String, Object> _payload, final ResultCallback callback) {
        addCommonParams(_payload);
        HttpRequest request = new HttpRequest(HttpMethod.POST_FORM, url);
        // Caller-supplied null values are skipped, and every other value is sent as its toString
        // text.
        for (Map.Entry<String, Object> entry : _payload.entrySet()) {
            if (entry.getValue() != null) {
                request.addParam(entry.getKey(), entry.getValue().toString(), ParamLocation.BODY, false);
            }
        }
        String timestamp = "" + System.currentTimeMillis();
        String nonce = RandomUtil.randomString(16);
        // The signature is computed after all body parameters are added but before any header, so
        // the four headers below are not in the request it sees; its result becomes
        // X-Up-Signature.
        String userAgent = SignUtil.sign(request, timestamp, nonce, _payload);
        request.addHeader("from", "A");
        request.addHeader("X-Up-Timestamp", timestamp);
        request.addHeader("X-Up-Signature", userAgent);
        request.addHeader("X-Up-Nonce", nonce);

        sendAsync(request, new HttpCallback() {

            @Override
            public void onResponse(HttpRequest request, HttpResponse response) {
                try {
                    // Any status other than 200 fails with the response message, without reading
                    // the body.
                    if (response.getCode() != 200) {
                        Logger.log("request fail, code=" + response.getCode());
                        callback.onFailure(response.getMessage());
                        return;
                    }
                    if (response.getBody() != null) {
                        String dataT = new String(response.getBody());
                        ApiResponse responseBody = com.alibaba.fastjson.JSON.parseObject(dataT, ApiResponse.class);
                        // Only a business code of 0 counts as success and passes just the data
                        // field on; any other code hands the whole raw JSON text to onFailure.
                        if (0 == responseBody.getCode()) {
                            callback.onSuccess(responseBody.getData());
                        } else {
                            Logger.log("getFailRes, msg=" + dataT);
                            callback.onFailure(dataT);
                        }
                    } else {
                        callback.onFailure("response body is null.");
                    }
                } catch (Throwable throwable) {
                    // Parse errors, a null parse result and exceptions thrown by the callback
                    // itself all end here, so a callback whose onSuccess throws also receives
                    // onFailure.
                    Logger.logError("unknown error", throwable);
                    callback.onFailure("unknown error.");
                }
            }

            @Override
            public void onFailure(HttpRequest request, Exception e) {
                callback.onFailure(e.getMessage());
            }
        });
    }

    public void initClient() {
        // After the first call completes, later calls return at once, so the host and TLS settings
        // are fixed by that first call.
        if (isInitialized()) {
            return;
        }

        String apiHttpsHostName = AdConfigHolder.apiHost;
        String httpHost = UrlBuilder.build(apiHttpsHostName, AdConfigHolder.channel);

        Logger.log("int api client, ht api host:" + httpHost);

        BuildParam buildParamForAppClient = new BuildParam();

        buildParamForAppClient.setAppKey("YOUR_APP_KEY");
        buildParamForAppClient.setAppSecret("YOUR_APP_SECRET");
        buildParamForAppClient.setProtocol(ProtocolType.HTTPS);
        buildParamForAppClient.setHost(httpHost);
        X509TrustManager trustManager;
        SSLContext sslContext;
        try {
            // Use the platform's default certificate validation.
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the system's default trusted certificates;
            // the first trust manager it returns is cast to X509TrustManager.
            trustManagerFactory.init((KeyStore) null);
            trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            // Checked setup failures are rethrown unchecked, and super.init is never reached.
            throw new RuntimeException(e);
        }
        HostnameVerifier hostnameVerifier = (hostname, session) -> verifyHostname(hostname, session);

        buildParamForAppClient.setSslSocketFactory(sslContext.getSocketFactory());
        buildParamForAppClient.setTrustManager(trustManager);
        buildParamForAppClient.setHostnameVerifier(hostnameVerifier);
        super.init(buildParamForAppClient);
    }

    /**
     * Delegates to the default HttpsURLConnection verifier, so hostname matching follows the
     * platform's standard rules.
     */
    public static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
