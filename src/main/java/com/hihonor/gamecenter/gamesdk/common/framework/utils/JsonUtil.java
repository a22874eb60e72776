/*
 * Wraps one shared Gson instance for turning Java objects into JSON text and back. toJson
 * serializes any object. jsonToBean decodes directly and lets Gson exceptions reach the caller.
 * The two parse overloads, one taking a Class and one a Type, return null on empty input and on
 * failure, logging the message through GcipcLogger.errorWithCaller. That logger tags the line with
 * the first stack frame outside GcipcLogger, which here is JsonUtil itself.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.utils;

import android.text.TextUtils;

import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dravetia.annotation.Labeled;

import org.jetbrains.annotations.NotNull;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import com.hihonor.gamecenter.gamesdk.common.framework.utils.log.GcipcLogger;

/**
 * Json转换的工具类
 */
public final class JsonUtil {
    @NotNull
    public static final JsonUtil INSTANCE = new JsonUtil();
    @NotNull
    private static final Gson gson;
    static {
        // One shared Gson for the SDK. Date fields are written and read with the pattern
        // yyyy-MM-dd HH:mm:ss, and a field carrying @Labeled under the name it gives.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").setFieldNamingStrategy(field ->
                field.isAnnotationPresent(Labeled.class) ? field.getAnnotation(Labeled.class).name() : field.getName()).create();
    }

    private JsonUtil() { }

    @NotNull
    public final Gson getGson() {
        return gson;
    }

    @Nullable
    public final <T> T jsonToBean(@Nullable String str, @Nullable Class<T> cls) {
        // Unlike parse, this has no empty-string guard and no try block, so malformed JSON throws
        // to the caller.
        Gson current = gson;
        return current != null ? current.fromJson(str, cls) : null;
    }

    @Nullable
    public final <T> T parse(@Nullable String str, @Nullable Class<T> cls) {
        T t = null;
        // Null or "" returns null before Gson is touched.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            t = gson.fromJson(str, cls);
        } catch (Exception e) {
            String localizedMessage = e.getLocalizedMessage();
            if (localizedMessage != null) {
                GcipcLogger.instance.errorWithCaller(localizedMessage);
            }
        }
        return t;
    }

    @NotNull
    public final String toJson(@Nullable Object obj) {
        // Gson writes a null object as the text "null", so the result is never null.
        String json = gson.toJson(obj);
        Intrinsics.checkNotNullExpressionValue(json, "gson6.toJson(`object`)");
        return json;
    }

    @Nullable
    public final <T> T parse(@Nullable String str, @Nullable Type type) {
        T t = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            t = gson.fromJson(str, type);
        } catch (Exception e) {
            String localizedMessage = e.getLocalizedMessage();
            if (localizedMessage != null) {
                GcipcLogger.instance.errorWithCaller(localizedMessage);
            }
        }
        return t;
    }
}
