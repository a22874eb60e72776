/*
 * Maps each IPC message type to the minimum version code the other side needs for it. The
 * Companion's lookup treats an unknown type as the strictest possible requirement.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data;

import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep;

import java.util.LinkedHashMap;
import java.util.Map;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class APILevel {
    @NonNull
    public static final Companion Companion = new Companion(null);
    @NonNull
    private static final Map<String, APILevel> apiLevels;
    /**
     * Minimum version code for one message type, compared as a plain int.
     */
    private final int requireApiLevel;

    static {
        // Built once in the static initializer. The map is private and only read afterwards,
        // through getRequireApiLevel.
        Map<String, APILevel> map = new LinkedHashMap<>();
        // Every entry requires 20008100 except server_jump_community, which requires 20011100.
        map.put("server_connect", new APILevel(20008100));
        map.put("server_init", new APILevel(20008100));
        map.put("server_download_manager", new APILevel(20008100));
        map.put("server_report_game_info", new APILevel(20008100));
        map.put("server_show_game_over_dialog", new APILevel(20008100));
        map.put("server_show_game_exit_dialog", new APILevel(20008100));
        map.put("server_run_background_invisible", new APILevel(20008100));
        map.put("server_report_data", new APILevel(20008100));
        map.put("server_notice_pay_finish", new APILevel(20008100));
        map.put("server_notice_pay_pull_up", new APILevel(20008100));
        map.put("server_sdk_initiate", new APILevel(20008100));
        map.put("server_heartbeat", new APILevel(20008100));
        map.put("server_get_version", new APILevel(20008100));
        map.put("server_jump_community", new APILevel(20011100));
        map.put("client_start_dialog_activity", new APILevel(20008100));
        map.put("client_disconnect", new APILevel(20008100));
        map.put("client_run_on_visible", new APILevel(20008100));
        map.put("client_start_download", new APILevel(20008100));
        map.put("client_install_package_normal", new APILevel(20008100));
        map.put("client_login_honor_account", new APILevel(20008100));
        map.put("client_app_market_detail_jump", new APILevel(20008100));
        map.put("client_get_sp", new APILevel(20008100));
        map.put("client_put_sp", new APILevel(20008100));
        map.put("client_open_honor_account", new APILevel(20008100));
        map.put("client_kill_process", new APILevel(20008100));
        map.put("client_get_tracking_info", new APILevel(20008100));
        map.put("client_intent_start_activity", new APILevel(20008100));
        map.put("client_save_exit_dialog_data", new APILevel(20008100));
        map.put("client_get_version", new APILevel(20008100));
        map.put("client_show_toast", new APILevel(20008100));
        apiLevels = map;
    }

    public APILevel(int requireApiLevel2) {
        this.requireApiLevel = requireApiLevel2;
    }

    /**
     * Kotlin companion object, reached from Java through the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * A map lookup on the exact type string. For example, server_jump_community gives
         * 20011100, and an unregistered string gives Integer.MAX_VALUE, the largest int.
         */
        public final int getRequireApiLevel(@NonNull String messageType) {
            Intrinsics.checkNotNullParameter(messageType, "messageType");
            APILevel it = APILevel.apiLevels.get(messageType);
            if (it != null) {
                return it.requireApiLevel;
            }
            return Integer.MAX_VALUE;
        }
    }
}
