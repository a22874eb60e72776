package com.hihonor.gamecenter.fallback.core.utils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import o0000ooO.Gson;
import o0000ooO.JsonElement;

import o000OO0O.NotNull;
import o000OO0O.Nullable;

import o000OOo0.Result;
import o000OOo0.ResultKt;
import o000OOo0.Unit;

import o000o00.Intrinsics;

public final class JsonUtil2 {
    @NotNull
    private static final Gson gson = new Gson();
    @NotNull
    public static final JsonUtil2 instance = new JsonUtil2();

    private JsonUtil2() {
    }

    @NotNull
    public final <T> String toJson(T obj) {
        Gson sharedGson = gson;
        String json = sharedGson.OooO0oo(obj);
        Intrinsics.OooO0oo(json, "sGson.toJson(obj)");
        return json;
    }

    @Nullable
    public final <T> T fromJson(@Nullable String json, @Nullable Class<T> clazz) {
        try {
            Result.Companion companion = Result.Companion;
            return gson.OooO0O0(json, clazz);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            Result.exceptionOrNull_impl(Result.constructor_impl(ResultKt.OooO00o(th)));
            return null;
        }
    }

    @NotNull
    public final <T> ArrayList<T> fromJsonList(@Nullable String json, @Nullable Class<T> clazz) {
        Object obj;
        ArrayList arrayList = new ArrayList();
        try {
            Result.Companion companion = Result.Companion;
            // Parses into raw elements first, since no ArrayList<T> type can be built for an
            // erased T; each element is then converted to clazz.
            Type type = new ListTypeToken().b();
            for (JsonElement element : (ArrayList<JsonElement>) gson.OooO0OO(json, type)) {
                arrayList.add(new Gson().OooO0o(element, clazz));
            }
            obj = Result.constructor_impl(Unit.OooO00o);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            obj = Result.constructor_impl(ResultKt.OooO00o(th));
        }
        // A failure is swallowed; the elements converted so far are returned
        Result.exceptionOrNull_impl(obj);
        return arrayList;
    }
}
