/*
 * Builds request ids as uuid_pkgName_updateDirection_millis. The uuid is read from UuidCache, else
 * from the "KYE_UUID" preference, else generated, saved and cached. Only a newly generated uuid is
 * put into UuidCache, so a uuid found in preferences is read again on later calls.
 */
package com.hihonor.dlinstall.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class RequestIdGenerator {

    @NotNull
    public static final RequestIdGenerator INSTANCE = new RequestIdGenerator();

    // Bit 4 of the mask marks an omitted updateDirection, which then defaults to -1.
    public static String createId$default(RequestIdGenerator generator, Context context, String pkgName, int updateDirection, int mask) {
        if ((mask & 4) != 0) {
            updateDirection = -1;
        }

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        String uuid = UuidCache.uuid;
        if (uuid == null || uuid.length() == 0) {
            // Cleared so an empty cached string is never used; if preferences cannot be opened,
            // uuid stays null and the next branch generates a new one.
            uuid = null;
            if (PrefsHolder.prefs == null) {
                PrefsHolder.prefs = context.getSharedPreferences("download_install_cache", 0);
            }
            SharedPreferences prefs = PrefsHolder.prefs;
            if (prefs != null) {
                uuid = prefs.getString("KYE_UUID", null);
            }
            // No stored id yet: create one, persist it and keep it in memory.
            if (uuid == null || uuid.length() == 0) {
                uuid = UUID.randomUUID().toString();
                if (PrefsHolder.prefs == null) {
                    PrefsHolder.prefs = context.getSharedPreferences("download_install_cache", 0);
                }
                SharedPreferences editablePrefs = PrefsHolder.prefs;
                if (editablePrefs != null) {
                    SharedPreferences.Editor editor = editablePrefs.edit();
                    editor.putString("KYE_UUID", uuid);
                    // apply writes in the background, so the id is returned without waiting for
                    // the write.
                    editor.apply();
                }
                UuidCache.uuid = uuid;
            }
        }
        // For uuid "u", pkgName "com.a", an omitted direction and time 1234 this gives
        // "u_com.a_-1_1234".
        return uuid + '_' + pkgName + '_' + updateDirection + '_' + System.currentTimeMillis();
    }
}
