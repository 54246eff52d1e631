/* Stand-in for the LeiDian channel SDK's callback of the same name, which can't be had here. */
package com.ld.sdk.account.api;

public interface InitCallBack {
    void onFail(String msg);

    void onSuccess();
}
