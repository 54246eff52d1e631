/*
 * Copies two channel params from the XH host's SDKConfig into fields; both stay null until
 * loadConfig runs, and later changes need another loadConfig.
 */
package com.xh.youwanglibrary.tools;

import com.xh.libcommon.SDKConfig;

/**
 * The game id and app key that the XH host holds for this plug-in.
 */
public class FenleLioConfig {
    private String youwanGameid;
    private String fenlelioAppkey;

    public void loadConfig() {
        youwanGameid = SDKConfig.getInstance().getChannelParam("youwan_gameid");
        fenlelioAppkey = SDKConfig.getInstance().getChannelParam("fenlelio_appkey");
    }

    public String getYouwanGameid() {
        return youwanGameid;
    }

    public String getFenlelioAppkey() {
        return fenlelioAppkey;
    }
}
