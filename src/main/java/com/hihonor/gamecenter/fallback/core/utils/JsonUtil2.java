/*
 * Wraps the Gson instance taken from the SDK framework's JsonUtil to serialize objects and to
 * parse JSON into single objects or lists, turning parse failures into null or partial results
 * instead of exceptions.
 */
package com.hihonor.gamecenter.fallback.core.utils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class JsonUtil2 {
    @NotNull
    private static final Gson gson = com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil.INSTANCE.getGson();
    /**
     * instance, INSTANCE and Companion all refer to this same object.
     */
    @NotNull
    public static final JsonUtil2 instance = new JsonUtil2();
    @NotNull
    public static final JsonUtil2 INSTANCE = instance;
    @NotNull
    public static final JsonUtil2 Companion = instance;

    private JsonUtil2() {
    }

    @NotNull
    public final <T> String toJson(T obj) {
        Gson sharedGson = gson;
        String json = sharedGson.toJson(obj);
        Intrinsics.checkNotNullExpressionValue(json, "sGson.toJson(obj)");
        return json;
    }

    /**
     * Any Throwable from Gson, such as malformed JSON, yields null; Gson itself also returns null
     * for null or empty input.
     */
    @Nullable
    public final <T> T fromJson(@Nullable String json, @Nullable Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Parses the text as an array of raw elements, then converts each one with clazz. Null,
     * non-array or malformed text all end in the catch, so the list is empty in those cases.
     */
    @NotNull
    public final <T> ArrayList<T> fromJsonList(@Nullable String json, @Nullable Class<T> clazz) {
        ArrayList arrayList = new ArrayList();
        try {
            Type type = new ListTypeToken().getType();
            for (JsonElement element : (ArrayList<JsonElement>) gson.fromJson(json, type)) {
                arrayList.add(gson.fromJson(element, clazz));
            }
        } catch (Throwable th) {
            // A failure is swallowed; the elements converted so far are returned
        }
        return arrayList;
    }
}
