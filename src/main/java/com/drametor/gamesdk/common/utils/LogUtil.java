/*
 * Wraps android.util.Log; d uses the fixed tag, while dTag and eTag use the caller's.
 */
package com.drametor.gamesdk.common.utils;

import android.util.Log;

/**
 * Logcat output of the SDK. Messages with arguments are put together by String.format.
 */
public class LogUtil {
    private static final String TAG = "YW_SDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void dTag(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void eTag(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        // With no arguments the message is logged unchanged, so a literal % in it is kept rather
        // than read as a format.
        return args.length == 0 ? msg : String.format(msg, args);
    }
}
