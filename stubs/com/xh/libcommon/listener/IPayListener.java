/* Stand-in for the XH host's game listener of the same name, which can't be had here. */
package com.xh.libcommon.listener;

public interface IPayListener {
    void onSuccess(String msg, String cpOrderId);

    void onFailed(String msg, String cpOrderId);

    void onCancel(String msg);
}
