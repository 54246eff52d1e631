/* Stand-in for the XH host's callback (com.xh.channel.interfaces), which can't be had here. */
package com.xh.channel.interfaces;

public interface CallBack<T> {
    void onSuccess(T data);

    void onError(String message);
}
