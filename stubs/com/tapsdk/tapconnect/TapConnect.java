/*
 * Stand-in for the TapTap connect SDK (com.tapsdk.tapconnect), which can't be had here. Its
 * floating entry is not drawn; the stand-in keeps whether it shows, as init shows it.
 */
package com.tapsdk.tapconnect;

import android.app.Activity;

public class TapConnect {
    private static boolean sEntryVisible;

    public static void init(Activity activity, String clientId, String clientToken, boolean isCN) {
        sEntryVisible = true;
    }

    public static void setEntryVisible(boolean visible) {
        sEntryVisible = visible;
    }

    public static boolean isEntryVisible() {
        return sEntryVisible;
    }
}
