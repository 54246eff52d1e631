/*
 * AccountModule reports every login result and every account switch here.
 */
package com.drametor.ywsdk.callback;

public interface LoginCallBack {
    /**
     * token: our server's token, or "" when the login failed.
     */
    void login(String token);

    void switchAccount();
}
