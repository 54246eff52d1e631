/*
 * Uwhy.init's result; only a LeiDian init can end in onFail.
 */
package com.drametor.ywsdk.callback;

public interface InitCallBack {
    void onInitSuccess();

    void onFail();
}
