/*
 * Stand-in for the XH aggregator's plug-in base (com.xh.channel.openapi), which can't be had here.
 * The host calls these methods; xhLogin, which would check the login with the XH server, passes
 * partner_data to the game's login listener and answers the callback.
 */
package com.xh.channel.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.xh.channel.SDKManager;
import com.xh.channel.bean.LoginBean;
import com.xh.channel.bean.OrderBean;
import com.xh.channel.interfaces.CallBack;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.model.RoleInfo;

import java.util.HashMap;

public abstract class BasePluginLogic {

    public abstract void onChannelApplicationCreate(Application application);

    public abstract void onChannelCreate(Context context, Bundle savedInstanceState);

    public abstract void onChannelStart(Context context);

    public abstract void onChannelRestart(Context context);

    public abstract void onChannelResume(Context context);

    public abstract void onChannelPause(Context context);

    public abstract void onChannelStop(Context context);

    public abstract void onChannelDestroy(Context context);

    public abstract void onChannelNewIntent(Context context, Intent intent);

    public abstract void onChannelSaveInstanceState(Context context, Bundle outState);

    public abstract void onChannelConfigurationChanged(Context context, Configuration newConfig);

    public abstract void onChannelActivityResult(Context context, int requestCode, int resultCode, Intent data);

    public abstract void onChannelRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void channeEnterGame(Activity activity, RoleInfo roleInfo);

    public abstract void channeCreateNewRole(Activity activity, RoleInfo roleInfo);

    public abstract void channeRoleLevelUp(Activity activity, RoleInfo roleInfo);

    public abstract void initChannel(Context context, IInitListener initListener);

    public abstract void loginChannel(Context context);

    public abstract void logoutChannel(Context context, ILogoutListener listener);

    public abstract void payChannel(Context context, OrderBean orderBean);

    public abstract void exitChannelGame();

    protected void xhLogin(CallBack<LoginBean> callBack, HashMap<String, Object> params) {
        LoginBean loginBean = new LoginBean();
        loginBean.partner_data = (String) params.get("partner_data");
        ILoginListener loginListener = SDKManager.getInstance().getLoginListener();
        if (loginListener != null) {
            loginListener.onLoginSuccess(loginBean.partner_data);
        }
        callBack.onSuccess(loginBean);
    }
}
