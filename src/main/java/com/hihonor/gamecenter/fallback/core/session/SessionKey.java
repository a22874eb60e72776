/*
 * Immutable key that identifies a calling client by package name, uid and pid; SessionManager uses
 * it as a HashMap key. Two keys are equal only when all three fields match, and a null package
 * name equals only another null.
 */
package com.hihonor.gamecenter.fallback.core.session;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SessionKey {

    @Nullable
    private final String packageName;

    private final int uid;

    private final int pid;

    public SessionKey(@Nullable String packageName, int uid, int pid) {
        this.packageName = packageName;
        this.uid = uid;
        this.pid = pid;
    }

    @NotNull
    @Override
    public String toString() {
        // SessionManager's log lines print keys in this form.
        return "name:" + this.packageName + ",uid:" + this.uid + ",pid:" + this.pid;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionKey)) {
            return false;
        }
        SessionKey otherSession = (SessionKey) other;
        if (!Intrinsics.areEqual(this.packageName, otherSession.packageName)) {
            return false;
        }
        if (this.uid != otherSession.uid) {
            return false;
        }
        return this.pid == otherSession.pid;
    }

    @Override
    public int hashCode() {
        String str = this.packageName;
        // The fields are combined with the multiplier 31 and a null name counts as 0, which keeps
        // the hash consistent with equals. For example, name null, uid 1 and pid 2 give
        // (0*31+1)*31+2 = 33.
        return ((((str == null ? 0 : str.hashCode()) * 31) + this.uid) * 31) + this.pid;
    }
}
