/*
 * AccountModule implements it; success carries the server's LoginResult, while cancel and failure
 * carry nothing.
 */
package com.drametor.gamesdk.module.account.helper.tap;

import com.drametor.gamesdk.common.bean.LoginResult;

/**
 * How a Tap login ends, as TapHelper reports it.
 */
public interface ITapLoginCallback {
    void onLoginSuccess(LoginResult result);

    void onLoginCancel();

    void onLoginFailed();
}
