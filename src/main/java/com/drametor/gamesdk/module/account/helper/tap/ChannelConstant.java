/*
 * Reads the TapTap client id and client token from manifest meta-data through BundleUtils, each ""
 * when unset.
 */
package com.drametor.gamesdk.module.account.helper.tap;

import android.content.Context;

import com.drametor.gamesdk.common.utils.BundleUtils;

/**
 * The game's TapTap settings, from its manifest meta-data.
 */
public class ChannelConstant {
    public static String getClientId(Context context) {
        return BundleUtils.getMetaStringValue(context, "ywxs_tap_client_id", "");
    }

    public static String getClientToken(Context context) {
        return BundleUtils.getMetaStringValue(context, "ywxs_tap_client_token", "");
    }
}
