/* Stand-in for the LeiDian channel SDK's callback of the same name, which can't be had here. */
package com.ld.sdk.account.api;

public interface LoginCallBack {
    void loginSuccess(String uid, String userName, String token);

    void accountCancellation();

    void loginFail(String msg);

    void loginLogout();

    void exitGame();
}
