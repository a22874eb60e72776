/*
 * Holds SDK session state in static fields behind one singleton: login and initialisation flags,
 * real-name mode values, channel, session and union ids, dialog and extended JSON strings, and the
 * heartbeat interval. Most values live only in memory and return to their initialisers when the
 * process restarts. The encrypted open id and union token instead go through PreferenceDelegate
 * objects. Each is reached with a Kotlin property reference from delegatedProperties.
 */
package com.hihonor.gamecenter.gamesdk.sdk.security;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class SecureStore {
    private static boolean notifyFinished;
    /**
     * Index 0 describes encryptedOpenId and index 1 describes encryptedUnionToken. The getters and
     * setters pass these entries to the matching delegates, so the order must not change.
     */
    public static final KProperty<Object>[] delegatedProperties;
    @NotNull
    public static final SecureStore instance;
    private static boolean welcomeFinished;
    /**
     * Null until set. The setter also accepts null, which clears it.
     */
    @Nullable
    private static String exitDialogData;
    @Nullable
    private static String extendedJsonData;
    private static boolean userClickInitSdk;
    /**
     * Defaults to 0 until set through setCloudRealNameAuthMode or its setRealNameAuthMode alias.
     */
    private static int cloudRealNameAuthMode;
    private static boolean mode2RealName;
    @NotNull
    private static final PreferenceDelegate openIdStore = new PreferenceDelegate("open_id", "");
    @NotNull
    private static final PreferenceDelegate unionTokenStore = new PreferenceDelegate("union_token", "");
    /**
     * Starts empty. setChannelInfo rejects null, so the field never becomes null.
     */
    @NotNull
    private static String channelInfo = "";
    private static boolean login = false;
    /**
     * Starts at 600 seconds until setHeartbeatIntervalSeconds replaces it. The setter stores any
     * int as given, including zero or negative values.
     */
    private static int heartbeatIntervalSeconds = 600;
    /**
     * Stays true until a caller clears it, so the first initialisation in a process sees true.
     */
    private static boolean firstInit = true;
    private static boolean gameUpdateCanceled = false;
    @NotNull
    private static String sessionId = "";
    @NotNull
    private static String unionId = "";

    static {
        // This static block runs after the field initialisers above it. So the delegates already
        // exist when the singleton and delegatedProperties are built here.
        SecureStore secureStore = new SecureStore();
        instance = secureStore;
        Class<SecureStore> cls = SecureStore.class;
        delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(cls, "encryptedOpenId", "getEncryptedOpenId()Ljava/lang/String;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(cls, "encryptedUnionToken", "getEncryptedUnionToken()Ljava/lang/String;", 0))};
    }

    /**
     * Assigned after the static block, so it copies the already-created instance. Declaring it
     * earlier would leave it null.
     */
    @NotNull
    public static final SecureStore INSTANCE = instance;

    private SecureStore() {
    }

    @NotNull
    public final String getEncryptedOpenId() {
        // Reads through the open-id delegate, passing this object and the property reference at
        // index 0.
        return (String) openIdStore.getValue(this, delegatedProperties[0]);
    }

    public final void setEncryptedOpenId(@NotNull String value) {
        // Null is rejected with an exception before it reaches the delegate.
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        openIdStore.setValue(this, delegatedProperties[0], value);
    }

    @NotNull
    public final String getEncryptedOpenId2() {
        // Returns exactly what getEncryptedOpenId returns, and getEncryptedUnionToken2 likewise
        // mirrors getEncryptedUnionToken.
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
    public final String getChannelInfo() {
        return channelInfo;
    }

    public final void setChannelInfo(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        channelInfo = value;
    }

    @Nullable
    public final String getExitDialogData() {
        return exitDialogData;
    }

    public final void setExitDialogData(@Nullable String value) {
        exitDialogData = value;
    }

    @Nullable
    public final String getExtendedJsonData() {
        return extendedJsonData;
    }

    public final void setExtendedJsonData(@Nullable String value) {
        extendedJsonData = value;
    }


    public final boolean isUserClickInitSdk() {
        return userClickInitSdk;
    }

    public final void setUserClickInitSdk(boolean value) {
        userClickInitSdk = value;
    }

    public final boolean isMode2RealName() {
        return mode2RealName;
    }

    public final void setMode2RealName(boolean value) {
        mode2RealName = value;
    }

    public final boolean isLogin() {
        return login;
    }

    public final void setLogin(boolean value) {
        login = value;
    }

    public final boolean isWelcomeFinished() {
        return welcomeFinished;
    }

    public final void setWelcomeFinished(boolean value) {
        welcomeFinished = value;
    }

    public final boolean isFirstInit() {
        return firstInit;
    }

    public final void setFirstInit(boolean value) {
        firstInit = value;
    }

    public final boolean isNotifyFinished() {
        return notifyFinished;
    }

    public final void setNotifyFinished(boolean value) {
        notifyFinished = value;
    }

    public final boolean isGameUpdateCanceled() {
        return gameUpdateCanceled;
    }

    public final void setGameUpdateCanceled(boolean value) {
        gameUpdateCanceled = value;
    }

    public final int getHeartbeatIntervalSeconds() {
        return heartbeatIntervalSeconds;
    }

    public final void setHeartbeatIntervalSeconds(int value) {
        heartbeatIntervalSeconds = value;
    }

    public final int getCloudRealNameAuthMode() {
        return cloudRealNameAuthMode;
    }

    public final void setCloudRealNameAuthMode(int value) {
        cloudRealNameAuthMode = value;
    }

    /** Alias the cloud-game init handler calls. */
    public final void setRealNameAuthMode(int value) { setCloudRealNameAuthMode(value); }

    @NotNull
    public final String getSessionId() {
        return sessionId;
    }

    public final void setSessionId(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        sessionId = value;
    }

    @NotNull
    public final String getUnionId() {
        return unionId;
    }

    public final void setUnionId(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        unionId = value;
    }
}
