/*
 * Payment outcome for the game; outside LeiDian, Uwhy.pay calls payFailed at once.
 */
package com.drametor.ywsdk.callback;

public interface PayStatusCallBack {
    void paySuccessful();

    void payFailed();

    void closePay();
}
