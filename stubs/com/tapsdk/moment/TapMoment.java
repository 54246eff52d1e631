/* Stand-in for the TapTap moment SDK (com.tapsdk.moment), which can't be had here; it shows nothing. */
package com.tapsdk.moment;

import android.app.Activity;

public class TapMoment {
    public static void init(Activity activity, String clientId) {
    }
}
