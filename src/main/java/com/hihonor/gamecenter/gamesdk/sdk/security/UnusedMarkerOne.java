/*
 * Declares an empty final class with no fields or methods.
 */
package com.hihonor.gamecenter.gamesdk.sdk.security;

public final class UnusedMarkerOne {
}
