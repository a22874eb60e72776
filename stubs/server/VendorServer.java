// Stand-in for the vendor's servers (outside code): the union game server behind UnionApi and the key exchange, plus the ad back end's form posts.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;

/**
 * One HTTP server on localhost. Each endpoint answers from what the request carries (JSON body of string
 * fields, "tInfo" holding the terminal info as JSON, the "token" header) and the state earlier requests left:
 * accounts signed in through /aggregate/login, agreements signed, real names given, roles stored, packages,
 * notices and activities published. Replies are the beans the client parses: errorCode 0 on success, 7001 for a token the server
 * did not issue or has logged out.
 * <p>
 * Start: {@code VendorServer.start(port)} (0 picks a free port); the app reaches it through the manifest
 * meta-data UNION_API_HOST (fallback core) and HT_API_HOST (ad back end), both http://localhost:8080.
 * A new endpoint is one more {@code route(path, handler)} line in the constructor.
 */
public final class VendorServer {
    public static final int TOKEN_INVALID = 7001;
    public static final int REAL_NAME_INVALID = 307005;
    public static final int ORDER_NOT_PAID = 307010;
    /** Play time a day for an account under 18. */
    public static final long MINOR_SECONDS_A_DAY = 3600;
    /** The account app, whose upgrade account/upgrade offers. */
    public static final String ACCOUNT_APP = "com.hihonor.id";

    /** One account: its openId, real name state and the day it started playing. */
    private static final class Account {
        final String openId;
        boolean hasRealName;
        boolean adult;
        LocalDate playDay;
        long playStart;

        Account(String openId) {
            this.openId = openId;
        }
    }

    /** A package the server offers for download. */
    private static final class Published {
        final String packageName;
        final long versionCode;
        final byte[] apk;

        Published(String packageName, long versionCode, byte[] apk) {
            this.packageName = packageName;
            this.versionCode = versionCode;
            this.apk = apk;
        }
    }

    /** Private half (PKCS#8, Base64) of the key the client encrypts id numbers with (res string game_sdk_public_key). */
    private static final String ID_NUMBER_KEY = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQDNidXG5g4rKtAlt75qfRsIJCpJwDgo/7JZsPhIi90YHQ2yW7BnsCSxA8jXhNkbiuB6A3JbW0HfuNaUTyETgCrWtw+DFs3WIkotLAvMiadQbVpJJLZI7d9ekTI8/Z51Cm0wTKaqRKwFUwbyJzCBKpIe8sHHNXB65KRgU0Ptigib0LsLERRqQ6Ceie2j+olW1z5ajrQMZpAdWQ5rfp0J5aDmYa+K1BDRH2rdhWFxM5N+iRaeW0jbRIpEygNv++r2JhKlbjphMC2+8xWeFfPMYcbNKir6zeQ42gL1SF52QbX8K8eElcGKhO1UmerDFmtHeOFkFxneERHNps18QDupsxYRAgMBAAECggEAXENLsZlyccEpp0y4Tp/zAvANBYciDpFdE3LjuNkDub/M9qu+34SLq+Qpg0kQlhL8mfizHDw2MUGNHQz6KYFGeZS6A1u4sS86QdW8RCfkca9ssFmo88rHknE17nfgaeRwyBYYWGU0HL285/Vciha8eeT5xD0CTUAWY2DtJJNqMtqs+Gw3c4II6GQ6Lvn57mM0etgl0nOKYzFZWdUJnwCDQXPzHC5IkvTwCmC8iseJdk6b6S/kRQt59rFJo4ZWmUzYgfxBqJMSsPCXYJKFKfV1zFuwakFRrVfxZXePdkI6B6Mp3SYGGLF/kYSosOi2Ge0YehZt7p9ss0I2gNFn3UJp2wKBgQDwfo+3dIO5yRdVl0KlN3oupJbcEdGr8oV9VSnqxvkV4EZlvsUCTXcBephcVl2khL2Pn/XqXmVPhV+tb61GXFaIBYbPqCG222vU1s1LUVmVScoFtjfaTpVRV75pvOeUs2fgP/uY/26lFTi5Aay4uYRLw5BuIfZdJkuinPhubAfYRwKBgQDaylBl5RyLQ2EAjxuZeTk+vGyF6Mqi4xxzNRJYDCBUsFZ7riNMuQyGIFyemXHhTC0ixkUN9/omKWHC9wtK7yODYJg1wDmVu6GraVMldp53VLqDd7ZzL6ysCKk1t2+c3fJI+ufmZKLq3KG0ci6UjrgvR/mp0Mb1h6skF9KTTS6i5wKBgDF/yzLWT3qA0kWyoWwCFCrfg5F+NWqvuxwF2F/TXldLVxIABuqnaRQr2IpA2HtROvcB1IrNrQqGCCBZeQ+fV8wdXxcEoxPQ68vd/lk/QDIDAwrT64EKZZ9dcPqwf/XSS1ITuURPZsWhrZAesR9AR+OUN/kDEoMvq6enqVaI88BnAoGAFdEMuUxiT0S1vH+IqgIbgjT5wVSYOCvbX2WQYbU72BYJWaXgoTrmk81QTwRQBb451fjdU+pBSGLh+7X0q1EzQlt0cg+r7lFaaqRDBT5RyOZq/scGK3A6kKEAdnnHKGY9TaevThsE39SGT17/ZBLjLNvJenR2Em+n0h6KAeQ1XUsCgYEAg7nMBGxkRZuwNGCKbHpH9hqET1sTETbdChvB/Uy0ZXjF8Q3nlf0uWuJ8wfXGSWGaybvVdKdWOEWsCeMMsOlcLotMlMaHLMMITv4b/MQ3Cr8zHIJl+SlBqXfQPNysksPHExp8mZ08wEXqiaDS8voi/orJVz87VeSP2Zp5MljCPTM=";

    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<String, Account> TOKENS = new ConcurrentHashMap<>();
    private static final Set<String> AGREED_DEVICES = ConcurrentHashMap.newKeySet();
    private static final Set<String> AGREED_USERS = ConcurrentHashMap.newKeySet();
    private static final Map<String, Map<String, String>> ROLES = new ConcurrentHashMap<>();
    private static final Map<String, Published> PACKAGES = new ConcurrentHashMap<>();
    private static final Map<String, Integer> EVENTS = new ConcurrentHashMap<>();
    private static final Map<String, JsonArray> ANNOUNCEMENTS = new ConcurrentHashMap<>();
    private static final Map<String, JsonArray> ACTIVITIES = new ConcurrentHashMap<>();
    private static final AtomicLong TOKEN_SERIAL = new AtomicLong();

    private final HttpServer http;

    private VendorServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        route("/game/union/sdk/v1/aggregate/configLogin", this::configLogin);
        route("/game/union/sdk/v1/aggregate/config", this::config);
        route("/game/union/sdk/v1/aggregate/login", this::login);
        route("/game/union/ams/v1/tourist/agree", this::agreeTourist);
        route("/game/union/ams/v1/user/agree", this::agreeUser);
        route("/game/union/sdk/v1/gamerole/update", this::updateGameRole);
        route("/game/union/vip/v1/pay/callback", this::payCallback);
        route("/game/union/sdk/v2/user/real/authorize", this::authorizeRealName);
        route("/game/union/play/v1/heartbeat", this::heartbeat);
        route("/game/union/play/v1/invalid", this::invalidPlay);
        route("/game/union/sdk/v1/user/logout", this::logout);
        route("/game/union/event/v1/reportEvent", this::reportEvent);
        route("/game/union/sdk/v1/user/playRemainSeconds", this::playRemainSeconds);
        route("/game/union/sysconfig/v1/account/upgrade", this::serviceApk);
        route("/game/union/secure/v1/publicKey", this::publicKey);
        http.createContext("/packages/", this::servePackage);
        http.createContext("/agreement/", this::agreementPage);
        http.createContext("/", this::adForm);
    }

    /** Starts the server on localhost; port 0 picks a free one. */
    public static VendorServer start(int port) throws IOException {
        VendorServer server = new VendorServer(port);
        server.http.start();
        return server;
    }

    /** The port of a setting such as "http://localhost:8080" (80 when it names none). */
    public static int portOf(String url) {
        int port = URI.create(url).getPort();
        return port < 0 ? 80 : port;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://localhost:" + getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Forgets every account, agreement, role, event and package. */
    public static void reset() {
        ACCOUNTS.clear();
        TOKENS.clear();
        AGREED_DEVICES.clear();
        AGREED_USERS.clear();
        ROLES.clear();
        PACKAGES.clear();
        EVENTS.clear();
        ANNOUNCEMENTS.clear();
        ACTIVITIES.clear();
    }

    /** Offers apk as packageName at versionCode, served at /packages/{packageName}.apk. */
    public static void publishPackage(String packageName, long versionCode, byte[] apk) {
        PACKAGES.put(packageName, new Published(packageName, versionCode, apk));
    }

    /** Shows packageName's players a notice (content type 4: a dialog) titled title, at every start. */
    public static void publishAnnouncement(String packageName, long id, String title) {
        publish(ANNOUNCEMENTS, packageName, new JsonPrimitive(id), 4, title);
    }

    /** Shows packageName's signed-in players an activity (content type 1, no custom button) titled title. */
    public static void publishActivity(String packageName, String id, String title) {
        publish(ACTIVITIES, packageName, new JsonPrimitive(id), 1, title);
    }

    private static void publish(Map<String, JsonArray> lists, String packageName, JsonPrimitive id, int contentType,
                                String title) {
        JsonObject item = new JsonObject();
        item.add("id", id);
        item.addProperty("contentType", contentType);
        item.addProperty("contentName", title);
        item.addProperty("shieldLogic", 0);
        lists.computeIfAbsent(packageName, name -> new JsonArray()).add(item);
    }

    public static void clearPackages() {
        PACKAGES.clear();
    }

    /** The role last stored for openId, as its request fields; null if none. */
    public static Map<String, String> roleOf(String openId) {
        return ROLES.get(openId);
    }

    /** How often an event code was reported. */
    public static int eventCount(String eventCode) {
        return EVENTS.getOrDefault(eventCode, 0);
    }

    // ---- union endpoints ----

    private interface Endpoint {
        JsonObject answer(JsonObject body, String token);
    }

    private void route(String path, Endpoint endpoint) {
        http.createContext(path, exchange -> {
            JsonObject reply;
            try {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonElement body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                reply = endpoint.answer(body.getAsJsonObject(), exchange.getRequestHeaders().getFirst("token"));
            } catch (RuntimeException e) {
                send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            System.out.println("vendor server: " + path + " -> " + (reply.has("errorCode") ? reply.get("errorCode") : reply.get("code")));
            send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    private JsonObject configLogin(JsonObject body, String token) {
        JsonObject reply = configParts(body);
        Account account = token == null ? null : TOKENS.get(token);
        reply.add("loginData", account == null ? error(TOKEN_INVALID, "token invalid") : loginData(account, token, body));
        if (account != null) {
            addAccountParts(reply, account, body);
        }
        return reply;
    }

    private JsonObject config(JsonObject body, String token) {
        return configParts(body);
    }

    private JsonObject login(JsonObject body, String token) {
        String oauthCode = str(body, "oauthCode");
        if (oauthCode.isEmpty()) {
            return error(TOKEN_INVALID, "no authorization code");
        }
        String openId = "op" + hash(str(body, "appId") + "|" + oauthCode).substring(0, 24);
        Account account = ACCOUNTS.computeIfAbsent(openId, Account::new);
        String newToken = "tk" + hash(openId + "|" + TOKEN_SERIAL.incrementAndGet()).substring(0, 32);
        TOKENS.put(newToken, account);
        JsonObject reply = ok();
        reply.add("loginData", loginData(account, newToken, body));
        addAccountParts(reply, account, body);
        return reply;
    }

    private JsonObject agreeTourist(JsonObject body, String token) {
        String device = str(body, "uuid").isEmpty() ? str(body, "udid") : str(body, "uuid");
        if (device.isEmpty()) {
            return error(400, "no device id");
        }
        AGREED_DEVICES.add(device);
        return ok();
    }

    private JsonObject agreeUser(JsonObject body, String token) {
        String uid = str(body, "uid");
        if (uid.isEmpty()) {
            return error(400, "no uid");
        }
        AGREED_USERS.add(uid);
        return ok();
    }

    private JsonObject updateGameRole(JsonObject body, String token) {
        Account account = token == null ? null : TOKENS.get(token);
        if (account == null) {
            return error(TOKEN_INVALID, "token invalid");
        }
        Map<String, String> role = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            if (!entry.getKey().equals("tInfo")) {
                role.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        ROLES.put(account.openId, role);
        return ok();
    }

    private JsonObject payCallback(JsonObject body, String token) {
        // The billing stand-in pays no order, so no order is known as paid here.
        return error(ORDER_NOT_PAID, "order " + str(body, "payOrderNo") + " is not paid");
    }

    private JsonObject authorizeRealName(JsonObject body, String token) {
        Account account = token == null ? null : TOKENS.get(token);
        if (account == null) {
            return error(TOKEN_INVALID, "token invalid");
        }
        LocalDate birth = birthDate(decryptIdNumber(str(body, "idNumber")));
        if (birth == null || str(body, "realName").isEmpty()) {
            return error(REAL_NAME_INVALID, "id number or name invalid");
        }
        account.hasRealName = true;
        account.adult = !birth.plusYears(18).isAfter(LocalDate.now());
        JsonObject reply = ok();
        reply.add("data", realInfo(account));
        return reply;
    }

    private JsonObject heartbeat(JsonObject body, String token) {
        return token != null && TOKENS.containsKey(token) ? ok() : error(TOKEN_INVALID, "token invalid");
    }

    private JsonObject invalidPlay(JsonObject body, String token) {
        Account account = token == null ? null : TOKENS.get(token);
        if (account != null) {
            // the play session ends: the next play counts from a new start
            account.playDay = null;
        }
        return ok();
    }

    private JsonObject logout(JsonObject body, String token) {
        if (token == null || TOKENS.remove(token) == null) {
            return error(TOKEN_INVALID, "token invalid");
        }
        return ok();
    }

    private JsonObject reportEvent(JsonObject body, String token) {
        EVENTS.merge(str(body, "eventCode"), 1, Integer::sum);
        return ok();
    }

    private JsonObject playRemainSeconds(JsonObject body, String token) {
        Account account = token == null ? null : TOKENS.get(token);
        if (account == null) {
            return error(TOKEN_INVALID, "token invalid");
        }
        JsonObject reply = ok();
        reply.add("data", remainSeconds(account));
        return reply;
    }

    private JsonObject serviceApk(JsonObject body, String token) {
        JsonObject reply = ok();
        Published apk = PACKAGES.get(ACCOUNT_APP);
        if (apk != null && apk.versionCode > num(body, "version")) {
            JsonObject data = new JsonObject();
            data.addProperty("downloadUrl", packageUrl(apk));
            data.addProperty("sign", hash(apk.apk));
            data.addProperty("versionName", versionName(apk.versionCode));
            data.addProperty("versionCode", apk.versionCode);
            data.addProperty("forceUpdate", false);
            reply.add("data", data);
        }
        return reply;
    }

    private JsonObject publicKey(JsonObject body, String token) {
        try {
            KeyFactory factory = KeyFactory.getInstance("EC");
            factory.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(str(body, "clientKey"))));
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            KeyPair pair = generator.generateKeyPair();
            JsonObject data = new JsonObject();
            data.addProperty("systemKey", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 0);
            reply.add("data", data);
            return reply;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 400);
            return reply;
        }
    }

    // ---- reply parts ----

    /** announcement, appUpdate, touristAmsCheck and sysConfig, for the device and game the request names. */
    private JsonObject configParts(JsonObject body) {
        JsonObject terminal = terminalInfo(body);
        JsonObject reply = ok();
        reply.add("announcement", published(ANNOUNCEMENTS, "announcements", terminal));
        reply.add("appUpdate", appUpdate(body, terminal));
        boolean agreed = AGREED_DEVICES.contains(str(terminal, "randomId"));
        JsonObject tourist = ok();
        JsonObject touristData = new JsonObject();
        touristData.addProperty("hasUUIDAgreed", agreed);
        touristData.addProperty("hasUUIDAgreedLatest", agreed);
        touristData.addProperty("latestAgreementDate", "2024-01-01");
        tourist.add("data", touristData);
        reply.add("touristAmsCheck", tourist);
        JsonObject sysConfig = ok();
        JsonArray items = new JsonArray();
        items.add(sysItem("heartbeat_frequency", "300"));
        items.add(sysItem("game_center_download_url", localBase() + "/agreement/gamecenter?"));
        items.add(sysItem("real_auth_helper_url", localBase() + "/agreement/realname?"));
        items.add(sysItem("exit_control_today_reminder", "false"));
        sysConfig.add("data", items);
        reply.add("sysConfig", sysConfig);
        return reply;
    }

    /** activity, antiAddictionData and userAmsCheck for a signed-in account. */
    private void addAccountParts(JsonObject reply, Account account, JsonObject body) {
        reply.add("activity", published(ACTIVITIES, "unionActivities", terminalInfo(body)));
        JsonObject remain = ok();
        remain.add("data", remainSeconds(account));
        reply.add("antiAddictionData", remain);
        boolean agreed = AGREED_USERS.contains(account.openId);
        JsonObject user = ok();
        JsonObject userData = new JsonObject();
        userData.addProperty("hasUIDAgreed", agreed);
        userData.addProperty("hasUIDAgreedLatest", agreed);
        userData.addProperty("agreementUpdateContent", "");
        userData.addProperty("privacyUpdateContent", "");
        userData.addProperty("latestAgreementDate", "2024-01-01");
        user.add("data", userData);
        reply.add("userAmsCheck", user);
    }

    /** What is published for the game that the terminal info names (pName), under listName. */
    private static JsonObject published(Map<String, JsonArray> lists, String listName, JsonObject terminal) {
        JsonObject data = new JsonObject();
        data.addProperty("shieldLogic", 0);
        data.add(listName, lists.getOrDefault(str(terminal, "pName"), new JsonArray()).deepCopy());
        JsonObject reply = ok();
        reply.add("data", data);
        return reply;
    }

    private JsonObject loginData(Account account, String token, JsonObject body) {
        JsonObject info = new JsonObject();
        info.addProperty("appId", str(body, "appId"));
        info.addProperty("country", "CN");
        info.addProperty("userAccount", account.openId);
        info.addProperty("displayName", "Player " + account.openId.substring(2, 8));
        info.addProperty("headPictureURL", "");
        JsonObject unionToken = new JsonObject();
        unionToken.addProperty("openId", account.openId);
        unionToken.addProperty("token", token);
        unionToken.addProperty("unionId", "un" + account.openId.substring(2));
        unionToken.addProperty("expireTimeout", 86400L);
        info.add("unionToken", unionToken);
        info.add("realInfo", realInfo(account));
        info.addProperty("firstLogin", account.playDay == null);
        info.addProperty("realNameAuthMode", num(body, "realNameAuthMode"));
        JsonObject loginData = ok();
        loginData.add("data", info);
        return loginData;
    }

    private static JsonObject realInfo(Account account) {
        JsonObject realInfo = new JsonObject();
        realInfo.addProperty("hasRealName", account.hasRealName);
        realInfo.addProperty("isAdult", account.adult);
        return realInfo;
    }

    /** 0 (no limit) for an adult; else what is left of today's hour from the first query today. */
    private static JsonObject remainSeconds(Account account) {
        long remain = 0;
        if (!account.adult) {
            LocalDate today = LocalDate.now();
            if (!today.equals(account.playDay)) {
                account.playDay = today;
                account.playStart = System.currentTimeMillis();
            }
            long played = (System.currentTimeMillis() - account.playStart) / 1000;
            remain = Math.max(1, MINOR_SECONDS_A_DAY - played);
        }
        JsonObject data = new JsonObject();
        data.addProperty("remainSeconds", remain);
        return data;
    }

    /** The published package of the game (tInfo pName) or of amsPackageName when newer than appVersionCode. */
    private JsonObject appUpdate(JsonObject body, JsonObject terminal) {
        Published apk = PACKAGES.get(str(terminal, "pName"));
        if (apk == null) {
            apk = PACKAGES.get(str(body, "amsPackageName"));
        }
        JsonObject reply = ok();
        if (apk != null && apk.versionCode > num(body, "appVersionCode")) {
            JsonObject data = new JsonObject();
            data.addProperty("apkName", apk.packageName + ".apk");
            data.addProperty("apkUrl", packageUrl(apk));
            data.addProperty("md5", md5(apk.apk));
            data.addProperty("packageName", apk.packageName);
            data.addProperty("versionCode", apk.versionCode);
            data.addProperty("versionName", versionName(apk.versionCode));
            data.addProperty("apkSize", (long) apk.apk.length);
            data.addProperty("forceUpdate", false);
            data.addProperty("updateDescription", "Version " + versionName(apk.versionCode));
            data.addProperty("appStoreUpdateDeepLink", "");
            reply.add("data", data);
        }
        return reply;
    }

    // ---- other paths ----

    private void servePackage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/packages/".length());
        Published apk = name.endsWith(".apk") ? PACKAGES.get(name.substring(0, name.length() - 4)) : null;
        if (apk == null) {
            send(exchange, 404, "text/plain", ("no package " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/vnd.android.package-archive", apk.apk);
    }

    private void agreementPage(HttpExchange exchange) throws IOException {
        String page = exchange.getRequestURI().getPath().substring("/agreement/".length());
        String html = "<html><body><h1>" + page + "</h1><p>" + exchange.getRequestURI().getQuery() + "</p></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The ad back end: a form post answers code 0 with its fields as data. */
    private void adForm(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject data = new JsonObject();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                data.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        data.addProperty("path", exchange.getRequestURI().getPath());
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.add("data", data);
        send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    private String localBase() {
        return getBaseUrl();
    }

    private String packageUrl(Published apk) {
        return localBase() + "/packages/" + apk.packageName + ".apk";
    }

    private static String versionName(long versionCode) {
        return versionCode / 100 + "." + versionCode % 100;
    }

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", 0);
        reply.addProperty("errorMessage", "");
        return reply;
    }

    private static JsonObject error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", code);
        reply.addProperty("errorMessage", message);
        return reply;
    }

    private static JsonObject sysItem(String name, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("version", "1");
        item.addProperty("value", value);
        return item;
    }

    private static String str(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static long num(JsonObject body, String name) {
        try {
            return Long.parseLong(str(body, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The terminal info the client put in "tInfo" (a JSON text), or an empty object. */
    private static JsonObject terminalInfo(JsonObject body) {
        String text = str(body, "tInfo");
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    /** The id number the client RSA-encrypted with the public half of ID_NUMBER_KEY; "" when it cannot. */
    private static String decryptIdNumber(String encrypted) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(ID_NUMBER_KEY)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    /** The birth date in an 18-character resident id number, or null when it has none. */
    private static LocalDate birthDate(String idNumber) {
        if (idNumber.length() != 18) {
            return null;
        }
        try {
            return LocalDate.parse(idNumber.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String hash(String text) {
        return hash(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String hash(byte[] bytes) {
        return digest("SHA-256", bytes);
    }

    private static String md5(byte[] bytes) {
        return digest("MD5", bytes);
    }

    private static String digest(String algorithm, byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
