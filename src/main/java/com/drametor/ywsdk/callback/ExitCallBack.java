/*
 * Called by Uwhy.exit for games whose SDK type is not LeiDian.
 */
package com.drametor.ywsdk.callback;

public interface ExitCallBack {
    void exit();
}
