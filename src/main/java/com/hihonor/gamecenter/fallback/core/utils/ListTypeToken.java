package com.hihonor.gamecenter.fallback.core.utils;

import java.util.ArrayList;

import o0000ooO.JsonElement;

import o000OoO.TypeToken;

/**
 * Subclassing keeps the ArrayList<JsonElement> type argument available at runtime despite erasure.
 */
public final class ListTypeToken extends TypeToken<ArrayList<JsonElement>> {
}
