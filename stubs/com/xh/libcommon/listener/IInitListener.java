/* Stand-in for the XH host's game listener of the same name, which can't be had here. */
package com.xh.libcommon.listener;

public interface IInitListener {
    void onInitSuccess();

    void onInitFailed(String msg);
}
