/*
 * Stand-in for the XH aggregator's manager (com.xh.channel), the host that loads this plug-in and
 * can't be had here. It holds the main handler and the listeners that the game gave the host.
 */
package com.xh.channel;

import android.os.Handler;
import android.os.Looper;

import com.xh.libcommon.listener.IExitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.listener.IPayListener;

public class SDKManager {
    private static volatile SDKManager INSTANCE;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ILoginListener mLoginListener;
    private ILogoutListener mLogoutListener;
    private IPayListener mPayListener;
    private IExitListener mExitListener;

    public static SDKManager getInstance() {
        if (INSTANCE == null) {
            synchronized (SDKManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SDKManager();
                }
            }
        }
        return INSTANCE;
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }

    public ILoginListener getLoginListener() {
        return mLoginListener;
    }

    public void setLoginListener(ILoginListener listener) {
        mLoginListener = listener;
    }

    public ILogoutListener getLogoutListener() {
        return mLogoutListener;
    }

    public void setLogoutListener(ILogoutListener listener) {
        mLogoutListener = listener;
    }

    public IPayListener getPayListener() {
        return mPayListener;
    }

    public void setPayListener(IPayListener listener) {
        mPayListener = listener;
    }

    public IExitListener getiExitListener() {
        return mExitListener;
    }

    public void setiExitListener(IExitListener listener) {
        mExitListener = listener;
    }
}
