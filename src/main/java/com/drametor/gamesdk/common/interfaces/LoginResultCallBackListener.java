/*
 * AccountModule holds one instance that stores the token and tells the game; a Tap cancel reaches
 * it with code -1.
 */
package com.drametor.gamesdk.common.interfaces;

import com.drametor.gamesdk.common.bean.LoginResult;

/**
 * Where a channel reports the end of a login: our server's token, or why there is none.
 */
public interface LoginResultCallBackListener {
    void onSuccess(LoginResult result);

    void onFailure(int code, String msg);
}
