package com.hihonor.gamecenter.gcjointoperationsdk.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.hihonor.net.http.ServiceFactory;

import java.util.Collections;

/**
 * Stand-in for the vendor's union-server client (outside code): one shared client whose service factory
 * sends to the base URL. The base URL is the app's manifest meta-data UNION_API_HOST (e.g.
 * http://localhost:8080, the stand-in server on this machine), unless setBaseUrl gave one.
 */
public final class ApiClient {
    public static final String META_BASE_URL = "UNION_API_HOST";

    public static final Companion Companion = new Companion();

    private static final ApiClient INSTANCE = new ApiClient();

    private volatile String baseUrl;

    private ApiClient() {
    }

    public ServiceFactory getServiceFactory() {
        return new ServiceFactory(getBaseUrl(), Collections.emptyMap());
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        if (baseUrl == null) {
            baseUrl = readSetting(currentApplication());
        }
        return baseUrl;
    }

    /**
     * The UNION_API_HOST meta-data of the app, or "" when the app has none.
     */
    public static String readSetting(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(META_BASE_URL);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application to read " + META_BASE_URL + " from", e);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public ApiClient getInstance() {
            return INSTANCE;
        }
    }
}
