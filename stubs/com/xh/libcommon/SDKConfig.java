/*
 * Stand-in for the XH aggregator's settings (com.xh.libcommon), which can't be had here. It holds
 * the host's two flags, on until a plug-in turns them off, and the params that the host keeps for
 * the plug-in.
 */
package com.xh.libcommon;

import java.util.HashMap;
import java.util.Map;

public class SDKConfig {
    private static volatile SDKConfig INSTANCE;

    private boolean mOaidEnable = true;
    private boolean mShowProtocol = true;
    private final Map<String, String> mChannelParams = new HashMap<>();

    public static SDKConfig getInstance() {
        if (INSTANCE == null) {
            synchronized (SDKConfig.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SDKConfig();
                }
            }
        }
        return INSTANCE;
    }

    public void setOaidEenable(boolean enable) {
        mOaidEnable = enable;
    }

    public boolean isOaidEenable() {
        return mOaidEnable;
    }

    public void setShowProtocol(boolean show) {
        mShowProtocol = show;
    }

    public boolean isShowProtocol() {
        return mShowProtocol;
    }

    public String getChannelParam(String key) {
        return mChannelParams.get(key);
    }

    public void setChannelParam(String key, String value) {
        mChannelParams.put(key, value);
    }
}
