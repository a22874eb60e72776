/*
 * Process-wide registry that maps each SessionKey to its Session, reached through the single
 * INSTANCE via getInstance or Companion.getInstance. Every access method is synchronized on that
 * instance, so calls from different threads never touch the HashMap at the same time.
 * removeSession rebuilds the key from the session's package name, calling uid and calling pid, so
 * it finds the entry only when these match the key passed to addSession.
 */
package com.hihonor.gamecenter.fallback.core.session;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SessionManager {
    @NotNull
    public static final Companion Companion = new Companion(null);

    @NotNull
    private static final SessionManager INSTANCE = new SessionManager();

    @NotNull
    private final HashMap<SessionKey, Session> sessions = new HashMap<>();

    private SessionManager() {
    }

    public static final SessionManager getInstance() {
        return INSTANCE;
    }


    @Nullable
    public final synchronized Session getSession(@NotNull SessionKey sessionKey) {
        SDKLog.INSTANCE.i("SM", "get," + sessionKey);
        return this.sessions.get(sessionKey);
    }


    public final synchronized boolean hasSession(@NotNull SessionKey sessionKey) {
        return this.sessions.containsKey(sessionKey);
    }


    public final synchronized void addSession(@NotNull SessionKey sessionKey,
                                              @NotNull Session session) {
        SDKLog.INSTANCE.i("SM", "add," + sessionKey);
        // put replaces any session already stored under an equal key.
        this.sessions.put(sessionKey, session);
    }


    @Nullable
    public final synchronized Session removeSession(@NotNull Session session) {
        SessionKey sessionKey =
                new SessionKey(session.getPackageName(), session.getCallingUid(),
                        session.getCallingPid());
        SDKLog.INSTANCE.i("SM", "remove," + sessionKey);
        // Returns the removed session, or null when no entry matched the rebuilt key.
        return this.sessions.remove(sessionKey);
    }

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final SessionManager getInstance() {
            return SessionManager.getInstance();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
