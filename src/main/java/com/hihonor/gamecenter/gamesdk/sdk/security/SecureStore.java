package com.hihonor.gamecenter.gamesdk.sdk.security;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class SecureStore {
    private static boolean consentGranted;
    public static final KProperty<Object>[] delegatedProperties;
    @NotNull
    public static final SecureStore instance;
    private static boolean loggedIn;
    @Nullable
    private static String pendingAuthCode;
    @Nullable
    private static String pendingAuthState;
    private static boolean privacyAccepted;
    private static int retryCount;
    private static boolean sdkInitialized;
    @NotNull
    private static final PreferenceDelegate openIdStore = new PreferenceDelegate("open_id", "");
    @NotNull
    private static final PreferenceDelegate unionTokenStore = new PreferenceDelegate("union_token", "");
    @NotNull
    private static String openIdCache = "";
    private static boolean forceReauth = false;
    private static int tokenTtlSeconds = 600;
    private static boolean autoRefresh = true;
    private static boolean guestMode = false;
    @NotNull
    private static String lastRequestId = "";
    @NotNull
    private static String lastResponseId = "";

    static {
        SecureStore secureStore = new SecureStore();
        instance = secureStore;
        Class<SecureStore> cls = SecureStore.class;
        delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(cls, "encryptedOpenId", "getEncryptedOpenId()Ljava/lang/String;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(cls, "encryptedUnionToken", "getEncryptedUnionToken()Ljava/lang/String;", 0))};
    }

    @NotNull
    public static final SecureStore INSTANCE = instance;

    private SecureStore() {
    }

    @NotNull
    public final String getEncryptedOpenId() {
        return (String) openIdStore.getValue(this, delegatedProperties[0]);
    }

    public final void setEncryptedOpenId(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        openIdStore.setValue(this, delegatedProperties[0], value);
    }

    @NotNull
    public final String getEncryptedOpenId2() {
        return getEncryptedOpenId();
    }

    @NotNull
    public final String getEncryptedUnionToken2() {
        return getEncryptedUnionToken();
    }

    @NotNull
    public final String getEncryptedUnionToken() {
        return (String) unionTokenStore.getValue(this, delegatedProperties[1]);
    }

    public final void setEncryptedUnionToken(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        unionTokenStore.setValue(this, delegatedProperties[1], value);
    }

    @NotNull
    public final String getOpenIdCache() {
        return openIdCache;
    }

    public final void setOpenIdCache(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        openIdCache = value;
    }

    @Nullable
    public final String getPendingAuthCode() {
        return pendingAuthCode;
    }

    public final void setPendingAuthCode(@Nullable String value) {
        pendingAuthCode = value;
    }

    @Nullable
    public final String getPendingAuthState() {
        return pendingAuthState;
    }

    public final void setPendingAuthState(@Nullable String value) {
        pendingAuthState = value;
    }

    /** Alias the cloud-game init handler calls. */
    public final void setExtendedJsonData(@Nullable String value) { setPendingAuthState(value); }

    public final boolean isPrivacyAccepted() {
        return privacyAccepted;
    }

    public final void setPrivacyAccepted(boolean value) {
        privacyAccepted = value;
    }

    public final boolean isSdkInitialized() {
        return sdkInitialized;
    }

    public final void setSdkInitialized(boolean value) {
        sdkInitialized = value;
    }

    public final boolean getForceReauth() {
        return forceReauth;
    }

    public final void setForceReauth(boolean value) {
        forceReauth = value;
    }

    public final boolean isLoggedIn() {
        return loggedIn;
    }

    public final void setLoggedIn(boolean value) {
        loggedIn = value;
    }

    public final boolean isAutoRefresh() {
        return autoRefresh;
    }

    public final void setAutoRefresh(boolean value) {
        autoRefresh = value;
    }

    public final boolean isConsentGranted() {
        return consentGranted;
    }

    public final void setConsentGranted(boolean value) {
        consentGranted = value;
    }

    public final boolean isGuestMode() {
        return guestMode;
    }

    public final void setGuestMode(boolean value) {
        guestMode = value;
    }

    public final int getTokenTtlSeconds() {
        return tokenTtlSeconds;
    }

    public final void setTokenTtlSeconds(int value) {
        tokenTtlSeconds = value;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final void setRetryCount(int value) {
        retryCount = value;
    }

    /** Alias the cloud-game init handler calls: the real-name auth mode is kept as the retry count. */
    public final void setRealNameAuthMode(int value) { setRetryCount(value); }

    @NotNull
    public final String getLastRequestId() {
        return lastRequestId;
    }

    public final void setLastRequestId(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        lastRequestId = value;
    }

    @NotNull
    public final String getLastResponseId() {
        return lastResponseId;
    }

    public final void setLastResponseId(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        lastResponseId = value;
    }
}
