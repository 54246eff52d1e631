/*
 * Static wrapper around one private SharedPreferences file opened through the application context.
 * The token in it is read by LeiDianModel and written after each successful login.
 */
package com.drametor.gamesdk.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the SDK keeps across runs, in SharedPreferences: our server's token and whether it came
 * from a Tap login. init must run first; Uwhy.init calls it.
 */
public class SharePreferencesCache {
    private static final String NAME = "yw_sdk";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_IS_TAP_LOGIN = "is_tap_login";

    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when no token has been stored.
     */
    public static String getToken() {
        return sPreferences.getString(KEY_TOKEN, "");
    }

    public static void setToken(String token) {
        // apply changes the in-memory value at once and writes the file in the background, so
        // getToken right after sees the new token.
        sPreferences.edit().putString(KEY_TOKEN, token).apply();
    }

    public static void setIsTapLogin(boolean isTapLogin) {
        sPreferences.edit().putBoolean(KEY_IS_TAP_LOGIN, isTapLogin).apply();
    }
}
