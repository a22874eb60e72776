/*
 * Carries the ArrayList<JsonElement> type for Gson so that JsonUtil2 can parse any JSON array
 * generically.
 */
package com.hihonor.gamecenter.fallback.core.utils;

import java.util.ArrayList;

import com.google.gson.JsonElement;

import com.google.gson.reflect.TypeToken;

public final class ListTypeToken extends TypeToken<ArrayList<JsonElement>> {
}
