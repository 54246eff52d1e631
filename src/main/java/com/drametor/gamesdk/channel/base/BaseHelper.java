/*
 * Shared base for channel helpers; exitAndKillProcess finishes the given activity, then kills the
 * current process by its own pid.
 */
package com.drametor.gamesdk.channel.base;

import android.app.Activity;

/**
 * What every channel helper shares.
 */
public class BaseHelper {

    /**
     * Finishes the game's activity and ends its process.
     */
    public void exitAndKillProcess(Activity activity) {
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
