package com.hihonor.gamecenter.fallback.core.utils.cookie;

import com.hihonor.gamecenter.fallback.core.session.Session;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device facts of the account cookie "deviceInfo": brand, model, manufacturer, OS version, the
 * cached udid and the game's package, as URL-encoded JSON.
 */
public final class DeviceInfo {
    @NotNull
    public static final Companion Companion = new Companion();

    private final JSONObject facts = new JSONObject();

    private DeviceInfo(Session session) {
        com.hihonor.gamecenter.fallback.core.utils.DeviceInfo device =
                com.hihonor.gamecenter.fallback.core.utils.DeviceInfo.INSTANCE;
        try {
            facts.put("brand", device.getBrand());
            facts.put("model", device.getModel());
            facts.put("manufacturer", device.getManufacturer());
            facts.put("osVer", device.getOsVersion());
            facts.put("udid", device.getUdidCache());
            facts.put("pName", session.getPackageName());
        } catch (JSONException e) {
            // put only fails for non-finite numbers; all values here are strings
        }
    }

    @NotNull
    public String toCookieData() {
        try {
            return URLEncoder.encode(facts.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public DeviceInfo create(@NotNull Session session) {
            return new DeviceInfo(session);
        }
    }
}
