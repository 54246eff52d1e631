/*
 * Reads the LeiDian game id, channel id, sun channel id and app secret from the game's manifest
 * meta-data, each through BundleUtils with its own key and default.
 */
package com.drametor.gamesdk.channel.leidian;

import android.content.Context;

import com.drametor.gamesdk.common.utils.BundleUtils;

/**
 * The game's LeiDian settings, from its manifest meta-data; 0 or "" when one is not set.
 */
public class LeiDianConstant {
    /**
     * The tests' leiDianGame stores 7, 8 and 9 under these three id keys with putInt, and the
     * secret as a string.
     */
    public static int getLdGameId(Context context) {
        return BundleUtils.getMetaIntValue(context, "ywxs_ld_game_id", 0);
    }

    public static int getLdChannelId(Context context) {
        return BundleUtils.getMetaIntValue(context, "ywxs_ld_channel_id", 0);
    }

    public static int getLdSunChannelId(Context context) {
        return BundleUtils.getMetaIntValue(context, "ywxs_ld_sun_channel_id", 0);
    }

    public static String getLdAppSecret(Context context) {
        return BundleUtils.getMetaStringValue(context, "ywxs_ld_app_secret", "");
    }
}
