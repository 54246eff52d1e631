/* Stand-in for the XH host's game listener of the same name, which can't be had here. */
package com.xh.libcommon.listener;

public interface ILoginListener {
    /** partnerData: what the plug-in handed to xhLogin as partner_data. */
    void onLoginSuccess(String partnerData);

    void onLoginFailed(String msg);
}
