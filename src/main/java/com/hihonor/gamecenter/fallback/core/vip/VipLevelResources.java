/*
 * Maps a VIP level number to a display name and a tier icon, reading both from Android resources
 * through the application context held by AppContextHolder. Levels 1 to 15 form five tiers of
 * three: copper, silver, gold, platinum and drill. getLevelName picks a resource named with the
 * tier plus a sub-level from 1 to 3, while getLevelIconId returns one drawable for the whole tier.
 * In both methods, any level outside 1 to 15, including 0 and negatives, falls back to the first
 * copper entry.
 */
package com.hihonor.gamecenter.fallback.core.vip;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gamesdk.sdk.resource.ResourceUtil;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fallback vip level resources
 */
public final class VipLevelResources {
    /**
     * Single shared instance; the constructor is private, so callers reach both methods through
     * INSTANCE.
     */
    @NonNull
    public static final VipLevelResources INSTANCE = new VipLevelResources();

    /**
     * The cases follow a fixed pattern: the tier index is (level - 1) / 3 and the sub-level is
     * ((level - 1) % 3) + 1. For example, level 8 gives tier index 2 (gold) and sub-level 2, which
     * is game_sdk_vip_level_gold_2.
     */
    @NonNull
    public final String getLevelName(int level) {
        switch (level) {
            // Levels 1 to 3 are the copper tier, with sub-levels 1 to 3.
            case 1: {
                // Each case passes the resource name and the matching R.string id to
                // ResourceUtil.getStringId, then turns the returned id into text through the app
                // context's Resources; getString throws if that id does not exist.
                String string = AppContextHolder.INSTANCE.getAppContext().getResources().getString(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_vip_level_copper_1", R.string.game_sdk_vip_level_copper_1));
                // Throws with this message if the looked-up string is null; the message text
                // serves only as a label for that error.
                Intrinsics.checkNotNullExpressionValue(string, "AppContextProvider.sAppC…_sdk_vip_level_copper_1))");
                return string;
            }
            case 2: {
                String string2 = AppContextHolder.INSTANCE.getAppContext().getResources().getString(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_vip_level_copper_2", R.string.game_sdk_vip_level_copper_2));
                Intrinsics.checkNotNullExpressionValue(string2, "AppContextProvider.sAppC…_sdk_vip_level_copper_2))");
                return string2;
            }
            case 3: {
                String string3 = AppContextHolder.INSTANCE.getAppContext().getResources().getString(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_vip_level_copper_3", R.string.game_sdk_vip_level_copper_3));
                Intrinsics.checkNotNullExpressionValue(string3, "AppContextProvider.sAppC…_sdk_vip_level_copper_3))");
                return string3;
            }
            // Levels 4 to 6 are the silver tier, with sub-levels 1 to 3.
            case 4: {
                String string4 = AppContextHolder.INSTANCE.getAppContext().getResources().getString(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_vip_level_silver_1", R.string.game_sdk_vip_level_silver_1));
                Intrinsics.checkNotNullExpressionValue(string4, "AppContextProvider.sAppC…_sdk_vip_level_silver_1))");
                return string4;
            }
            case 5: {
                String string5 = AppContextHolder.INSTANCE.getAppContext().getResources().getString(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_vip_level_silver_2", R.string.game_sdk_vip_level_silver_2));
                Intrinsics.checkNotNullExpressionValue(string5, "AppContextProvider.sAppC…_sdk_vip_level_silver_2))");
                return string5;
            }
            case 6: {
                String string6 = AppContextHolder.INSTANCE.getAppContext().getResources().getString(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_vip_level_silver_3", R.string.game_sdk_vip_level_silver_3));
                Intrinsics.checkNotNullExpressionValue(string6, "AppContextProvider.sAppC…_sdk_vip_level_silver_3))");
                return string6;
            }
            // Levels 7 to 9 are the gold tier.
            case 7: {
                String string7 = AppContextHolder.INSTANCE.getAppContext().getResources().getString(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_vip_level_gold_1", R.string.game_sdk_vip_level_gold_1));
                Intrinsics.checkNotNullExpressionValue(string7, "AppContextProvider.sAppC…me_sdk_vip_level_gold_1))");
                return string7;
            }
            case 8: {
                String string8 = AppContextHolder.INSTANCE.getAppContext().getResources().getString(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_vip_level_gold_2", R.string.game_sdk_vip_level_gold_2));
                Intrinsics.checkNotNullExpressionValue(string8, "AppContextProvider.sAppC…me_sdk_vip_level_gold_2))");
                return string8;
            }
            case 9: {
                String string9 = AppContextHolder.INSTANCE.getAppContext().getResources().getString(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_vip_level_gold_3", R.string.game_sdk_vip_level_gold_3));
                Intrinsics.checkNotNullExpressionValue(string9, "AppContextProvider.sAppC…me_sdk_vip_level_gold_3))");
                return string9;
            }
            // Levels 10 to 12 are the platinum tier.
            case 10: {
                String string10 = AppContextHolder.INSTANCE.getAppContext().getResources().getString(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_vip_level_platinum_1", R.string.game_sdk_vip_level_platinum_1));
                Intrinsics.checkNotNullExpressionValue(string10, "AppContextProvider.sAppC…dk_vip_level_platinum_1))");
                return string10;
            }
            case 11: {
                String string11 = AppContextHolder.INSTANCE.getAppContext().getResources().getString(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_vip_level_platinum_2", R.string.game_sdk_vip_level_platinum_2));
                Intrinsics.checkNotNullExpressionValue(string11, "AppContextProvider.sAppC…dk_vip_level_platinum_2))");
                return string11;
            }
            case 12: {
                String string12 = AppContextHolder.INSTANCE.getAppContext().getResources().getString(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_vip_level_platinum_3", R.string.game_sdk_vip_level_platinum_3));
                Intrinsics.checkNotNullExpressionValue(string12, "AppContextProvider.sAppC…dk_vip_level_platinum_3))");
                return string12;
            }
            // Levels 13 to 15 use the resources named drill, the highest tier either method
            // handles.
            case 13: {
                String string13 = AppContextHolder.INSTANCE.getAppContext().getResources().getString(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_vip_level_drill_1", R.string.game_sdk_vip_level_drill_1));
                Intrinsics.checkNotNullExpressionValue(string13, "AppContextProvider.sAppC…e_sdk_vip_level_drill_1))");
                return string13;
            }
            case 14: {
                String string14 = AppContextHolder.INSTANCE.getAppContext().getResources().getString(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_vip_level_drill_2", R.string.game_sdk_vip_level_drill_2));
                Intrinsics.checkNotNullExpressionValue(string14, "AppContextProvider.sAppC…e_sdk_vip_level_drill_2))");
                return string14;
            }
            case 15: {
                String string15 = AppContextHolder.INSTANCE.getAppContext().getResources().getString(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_vip_level_drill_3", R.string.game_sdk_vip_level_drill_3));
                Intrinsics.checkNotNullExpressionValue(string15, "AppContextProvider.sAppC…e_sdk_vip_level_drill_3))");
                return string15;
            }
            // Unlisted levels such as 0, -1 or 16 get the same copper_1 name as level 1, so the
            // name alone cannot tell them apart from level 1.
            default: {
                String string16 = AppContextHolder.INSTANCE.getAppContext().getResources().getString(ResourceUtil.INSTANCE.getStringId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_vip_level_copper_1", R.string.game_sdk_vip_level_copper_1));
                Intrinsics.checkNotNullExpressionValue(string16, "AppContextProvider.sAppC…_sdk_vip_level_copper_1))");
                return string16;
            }
        }
    }

    /**
     * Uses the same five tiers as getLevelName but returns a drawable resource id instead of text,
     * so all levels in a tier share one icon; for example, 11 and 12 both give the platinum icon.
     */
    public final int getLevelIconId(int level) {
        switch (level) {
            case 1:
            case 2:
            case 3:
                // As with the names, each branch passes the drawable name and its R.drawable id to
                // ResourceUtil.getDrawableId and returns that result unchanged.
                return ResourceUtil.INSTANCE.getDrawableId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_ic_mine_copper", R.drawable.game_sdk_ic_mine_copper);
            case 4:
            case 5:
            case 6:
                return ResourceUtil.INSTANCE.getDrawableId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_ic_mine_silver", R.drawable.game_sdk_ic_mine_silver);
            case 7:
            case 8:
            case 9:
                return ResourceUtil.INSTANCE.getDrawableId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_ic_mine_gold", R.drawable.game_sdk_ic_mine_gold);
            case 10:
            case 11:
            case 12:
                return ResourceUtil.INSTANCE.getDrawableId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_ic_mine_platinum", R.drawable.game_sdk_ic_mine_platinum);
            case 13:
            case 14:
            case 15:
                return ResourceUtil.INSTANCE.getDrawableId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_ic_mine_drill", R.drawable.game_sdk_ic_mine_drill);
            // Levels outside 1 to 15 get the copper icon, which matches the copper_1 fallback name
            // in getLevelName.
            default:
                return ResourceUtil.INSTANCE.getDrawableId(AppContextHolder.INSTANCE.getAppContext(), "game_sdk_ic_mine_copper", R.drawable.game_sdk_ic_mine_copper);
        }
    }

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private VipLevelResources() {
    }
}
