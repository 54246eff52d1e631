/*
 * Singleton facade that the game calls. init stores the game info and opens the preferences; each
 * later call checks the manifest's SDK type and goes to LeiDianHelper or to the Tap path. It keeps
 * the latest game activity, set by init and by lifecycle hooks, and pay, role reports and exit act
 * on that activity. init must run before login or pay, since server calls read the MemoryCache and
 * the token store that it fills.
 */
package com.drametor.ywsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.drametor.gamesdk.channel.leidian.LeiDianHelper;
import com.drametor.gamesdk.common.bean.PayOrderBean;
import com.drametor.gamesdk.common.cache.MemoryCache;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.utils.BundleUtils;
import com.drametor.gamesdk.module.account.AccountModule;
import com.drametor.gamesdk.module.account.helper.tap.TapHelper;
import com.drametor.ywsdk.callback.ExitCallBack;
import com.drametor.ywsdk.callback.InitCallBack;
import com.drametor.ywsdk.callback.LoginCallBack;
import com.drametor.ywsdk.callback.PayStatusCallBack;

/**
 * The game SDK's entry: hands each call to the channel that the game's ywxs_sdk_type names,
 * LeiDianHelper for "leidian", TapHelper's login for the others.
 */
public class Uwhy {
    private static volatile Uwhy INSTANCE;

    /**
     * The game's activity: the one init got, then the newest from onCreate, onStart or onResume.
     */
    private Activity mActivity;

    public static Uwhy getInstance() {
        if (INSTANCE == null) {
            synchronized (Uwhy.class) {
                if (INSTANCE == null) {
                    INSTANCE = new Uwhy();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Reads ywxs_sdk_type through BundleUtils on every call; nothing caches the type.
     */
    private static boolean isLeiDian(Activity activity) {
        return BundleUtils.getSDKType(activity) == BundleUtils.SDK_TYPE_LeiDian;
    }

    public void init(Activity activity, String gameId, String appKey, String version, final InitCallBack initCallBack) {
        mActivity = activity;
        // The server address comes from the ywxs_server_url meta-data, "" when unset, and is
        // stored with the game's values before any server call can run.
        MemoryCache.getInstance().setGameInfo(gameId, appKey, version,
                BundleUtils.getMetaStringValue(activity, "ywxs_server_url", ""));
        // Must precede any login, since token reads and writes go through the preferences this
        // opens.
        SharePreferencesCache.init(activity);
        // For LeiDian the game waits on LeiDianHelper's callback; its code, returnCode and msg are
        // dropped, and the game only hears onFail.
        if (isLeiDian(activity)) {
            LeiDianHelper.getInstance().init(activity, new CallBackListener<Object>() {
                @Override
                public void onSuccess(Object result) {
                    initCallBack.onInitSuccess();
                }

                @Override
                public void onFailure(int code, int returnCode, String msg) {
                    initCallBack.onFail();
                }
            });
        } else {
            // The Tap path reports success as soon as TapHelper.init returns and has no failure
            // case.
            TapHelper.getInstance().init(activity);
            initCallBack.onInitSuccess();
        }
    }

    public void login(Activity activity, LoginCallBack loginCallBack) {
        AccountModule.getInstance().login(activity, loginCallBack);
    }

    public void pay(String cpOrderId, String amount, String productId, String productName, String roleId,
                    String roleName, String serverId, String serverName, String level, String extendParams,
                    PayStatusCallBack payStatusCallBack) {
        // Payment exists only for LeiDian; other games get payFailed at once and no order is made.
        if (!isLeiDian(mActivity)) {
            payStatusCallBack.payFailed();
            return;
        }
        // orderId is left unset; the other fields are copied as given, with amount still a string.
        PayOrderBean payOrderBean = new PayOrderBean();
        payOrderBean.setCpOrderId(cpOrderId);
        payOrderBean.setAmount(amount);
        payOrderBean.setProductId(productId);
        payOrderBean.setProductName(productName);
        payOrderBean.setRoleId(roleId);
        payOrderBean.setRoleName(roleName);
        payOrderBean.setServerId(serverId);
        payOrderBean.setServerName(serverName);
        payOrderBean.setLevel(level);
        payOrderBean.setExtendParams(extendParams);
        LeiDianHelper.getInstance().pay(mActivity, payOrderBean, payStatusCallBack);
    }

    public void reportLoginRoleInfo(String roleId, String roleName, String serverId, String serverName, int roleLevel) {
        if (isLeiDian(mActivity)) {
            LeiDianHelper.getInstance().uploadRoleInfo(mActivity, roleId, roleName, serverId, serverName, roleLevel);
        }
    }

    /**
     * callBackInfo is not used; this and levelLog send the same role report as
     * reportLoginRoleInfo, so only LeiDian games report anything.
     */
    public void creatingRole(String roleId, String roleName, String serverId, String serverName, int roleLevel,
                             String callBackInfo) {
        reportLoginRoleInfo(roleId, roleName, serverId, serverName, roleLevel);
    }

    public void levelLog(String roleId, String roleName, String serverId, String serverName, int roleLevel,
                         String callBackInfo) {
        reportLoginRoleInfo(roleId, roleName, serverId, serverName, roleLevel);
    }

    public void exit(ExitCallBack exitCallBack) {
        if (isLeiDian(mActivity)) {
            // On LeiDian the exit callback is not called here; exit goes to LeiDianHelper with the
            // stored activity.
            LeiDianHelper.getInstance().exit(mActivity);
        } else {
            exitCallBack.exit();
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        mActivity = activity;
    }

    public void onStart(Activity activity) {
        mActivity = activity;
    }

    /**
     * Restart, stop, new intents, saved state, configuration changes, activity results and
     * permission results take no action.
     */
    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
        mActivity = activity;
        if (isLeiDian(activity)) {
            LeiDianHelper.getInstance().onResume(activity);
        }
    }

    /**
     * Unlike onCreate, onStart and onResume, onPause does not update the stored activity.
     */
    public void onPause(Activity activity) {
        if (isLeiDian(activity)) {
            LeiDianHelper.getInstance().onPause(activity);
        }
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        if (isLeiDian(activity)) {
            LeiDianHelper.getInstance().onDestroy(activity);
        }
    }

    public void onNewIntent(Intent intent) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
