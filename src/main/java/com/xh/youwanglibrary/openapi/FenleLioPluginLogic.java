/*
 * Adapts a host plugin framework to the Uwhy channel SDK: each lifecycle, role-report, init,
 * login, pay and exit hook inherited from BasePluginLogic forwards to the Uwhy singleton, and
 * Uwhy's callbacks are turned into the listeners held by SDKManager. Init and login move onto
 * SDKManager's main handler before touching the SDK, so callers may invoke them from any thread.
 * Settings come from one lazily built shared FenleLioConfig, which is loaded at init before its
 * game id and app key are read. The activity seen by create, start and resume is kept in mContext,
 * because the permission-result hook gets no context of its own.
 */
package com.xh.youwanglibrary.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.xh.channel.SDKManager;
import com.xh.channel.bean.LoginBean;
import com.xh.channel.bean.OrderBean;
import com.xh.channel.interfaces.CallBack;
import com.xh.channel.openapi.BasePluginLogic;
import com.xh.fastjson.JSONObject;
import com.xh.libcommon.SDKConfig;
import com.xh.libcommon.listener.IExitListener;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.listener.IPayListener;
import com.xh.libcommon.model.RoleInfo;
import com.xh.libcommon.tools.LogUtil;
import com.xh.libcommon.tools.ToastUitl;
import com.xh.youwanglibrary.tools.FenleLioConfig;
import com.drametor.ywsdk.Uwhy;
import com.drametor.ywsdk.callback.ExitCallBack;
import com.drametor.ywsdk.callback.InitCallBack;
import com.drametor.ywsdk.callback.LoginCallBack;
import com.drametor.ywsdk.callback.PayStatusCallBack;

import java.util.HashMap;

public class FenleLioPluginLogic extends BasePluginLogic {

    /**
     * volatile lets the double-checked locking in getFenleLioConfig hand a fully built instance to
     * other threads.
     */
    private volatile static FenleLioConfig fenleLioConfig;

    /**
     * Lazily creates one shared FenleLioConfig. The second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static FenleLioConfig getFenleLioConfig() {

        if (fenleLioConfig == null) {
            synchronized (FenleLioConfig.class) {
                if (fenleLioConfig == null) {
                    fenleLioConfig = new FenleLioConfig();
                }
            }
        }

        return fenleLioConfig;
    }


    // 应用启动时的回调
    @Override
    public void onChannelApplicationCreate(Application application) {
        // Runs with the Application rather than an Activity, so only process-wide flags on the
        // shared SDKConfig are set here; both are switched off.
        SDKConfig.getInstance().setOaidEenable(false);
        SDKConfig.getInstance().setShowProtocol(false);
    }


    /**
     * Every lifecycle forward casts the given Context to Activity, so a non-Activity context
     * throws ClassCastException before Uwhy is reached.
     */
    @Override
    public void onChannelCreate(Context context, Bundle savedInstanceState) {
        // sdk 需要的回调 都需要根据sdk 要求进行添加
        Uwhy.getInstance().onCreate((Activity) context, savedInstanceState);
        // Kept so onChannelRequestPermissionsResult, which receives no context, can pass an
        // Activity to Uwhy.
        mContext = context;
    }

    @Override
    public void onChannelStart(Context context) {
        // sdk 需要的回调 都需要根据sdk 要求进行添加
        Uwhy.getInstance().onStart((Activity) context);
        mContext = context;
    }

    @Override
    public void onChannelRestart(Context context) {
        // sdk 需要的回调 都需要根据sdk 要求进行添加
        Uwhy.getInstance().onRestart((Activity) context);
    }

    @Override
    public void onChannelResume(Context context) {
        // sdk 需要的回调 都需要根据sdk 要求进行添加
        Uwhy.getInstance().onResume((Activity) context);
        mContext = context;
    }

    @Override
    public void onChannelPause(Context context) {
        // sdk 需要的回调 都需要根据sdk 要求进行添加
        Uwhy.getInstance().onPause((Activity) context);
    }

    @Override
    public void onChannelStop(Context context) {
        // sdk 需要的回调 都需要根据sdk 要求进行添加
        Uwhy.getInstance().onStop((Activity) context);
    }

    @Override
    public void onChannelDestroy(Context context) {
        // sdk 需要的回调 都需要根据sdk 要求进行添加
        Uwhy.getInstance().onDestroy((Activity) context);
    }

    @Override
    public void onChannelNewIntent(Context context, Intent intent) {
        // sdk 需要的回调 都需要根据sdk 要求进行添加
        Uwhy.getInstance().onNewIntent(intent);
    }

    @Override
    public void onChannelSaveInstanceState(Context context, Bundle outState) {
        // sdk 需要的回调 都需要根据sdk 要求进行添加
        Uwhy.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onChannelConfigurationChanged(Context context, Configuration newConfig) {
        // sdk 需要的回调 都需要根据sdk 要求进行添加
        Uwhy.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onChannelActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // sdk 需要的回调 都需要根据sdk 要求进行添加
        Uwhy.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Uses the activity last stored by create, start or resume; if none of those ran yet, mContext
     * is null and null is passed to Uwhy.
     */
    @Override
    public void onChannelRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // sdk 需要的回调 都需要根据sdk 要求进行添加
        Uwhy.getInstance().onRequestPermissionResult((Activity) mContext, requestCode, permissions, grantResults);


    }


    // 数据上报
    @Override
    public void channeEnterGame(Activity activity, RoleInfo roleInfo) {
        // A null role reports nothing to Uwhy and returns quietly.
        if (roleInfo == null) {
            return;
        }

        // 上报登录角色信息
        Uwhy.getInstance().reportLoginRoleInfo(roleInfo.role_id, roleInfo.role_name, roleInfo.server_id, roleInfo.server_name, Integer.parseInt(roleInfo.role_level));
    }


    @Override
    public void channeCreateNewRole(Activity activity, RoleInfo roleInfo) {
        // Same null guard and level parsing as channeEnterGame; the callback info passed to
        // creatingRole is an empty string, while levelLog below passes null.
        if (roleInfo == null) {
            return;
        }

        // 创角回传
          /*
           * params String String String(string) int  String(string)
           * roleId 角色id ；
           * roleName 角色名称 ；
           * serverId 区服id ；
           * serverName 区服名称 ；
           * roleLevel 角色等级 ；
           * callBackInfo callBackUrl 中的 callbackinfo 字段值 ；
           * */
        Uwhy.getInstance().creatingRole(roleInfo.role_id, roleInfo.role_name, roleInfo.server_id, roleInfo.server_name, Integer.parseInt(roleInfo.role_level), "");
    }

    @Override
    public void channeRoleLevelUp(Activity activity, RoleInfo roleInfo) {
        if (roleInfo == null) {
            return;
        }

        /**
         * 角色升级
         *  @param roleid   角色id ；
         * @param rolename  角色名 ；
         * @param serverid   区服id ；
         * @param servername 服务器名称；
         * @param levelId   角色等级id ；
         * @param callbackinfo   callback里面传入的数据；
         */
        Uwhy.getInstance().levelLog(roleInfo.role_id, roleInfo.role_name, roleInfo.server_id, roleInfo.server_name, Integer.parseInt(roleInfo.role_level), null);

    }

    /**
     * Written by onChannelCreate, onChannelStart and onChannelResume, read only by
     * onChannelRequestPermissionsResult.
     */
    private Context mContext;

    /**
     * Posting to the main handler makes init run on the UI thread whichever thread calls this; the
     * captured context must be an Activity for the cast inside run.
     */
    @Override
    public void initChannel(Context context, IInitListener initListener) {
        // 切换到主线程中调用
        SDKManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                doinYouWanInit((Activity) context, initListener);

            }
        });
    }


    private void doinYouWanInit(Activity activity, IInitListener initListener) {

        // loadConfig is called on every init, before the game id and app key are read from the
        // same shared instance.
        getFenleLioConfig().loadConfig();

    /*
     * params  Activity String String String InitCallBack
     *
     * context ；
     * appId  后台的appid；
     * appKey 后台的appKey；
     * callBack 回调；
     */
        Uwhy.getInstance().init(activity, getFenleLioConfig().getYouwanGameid(), getFenleLioConfig().getFenlelioAppkey() , "1.0", new InitCallBack() {
            @Override
            public void onInitSuccess() {
                // With no init listener, the SDK's result is dropped without any other notice.
                if (initListener == null) {
                    return;
                }
                initListener.onInitSuccess();
            }

            @Override
            public void onFail() {
                if (initListener == null) {
                    return;
                }
                // Failure carries an empty message because Uwhy's onFail supplies no reason.
                initListener.onInitFailed("");
            }
        });
    }

    @Override
    public void loginChannel(Context context) {
        SDKManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                doinYouWanLogin((Activity) context);
            }
        });
    }

    private void doinYouWanLogin(Activity activity) {
        // The login listener is read once when login starts, so a listener registered afterwards
        // is not seen by this callback.
        ILoginListener loginListener = SDKManager.getInstance().getLoginListener();
        Uwhy.getInstance().login(activity, new LoginCallBack() {
            @Override
            public void login(String s) {
                // Only whether the token is empty is logged, never the token itself.
                LogUtil.openLog("oauth_token received, empty:" + TextUtils.isEmpty(s));

                // Without a login listener the token is ignored and xhLogin is never called.
                if (loginListener == null) return;
                // TextUtils.isEmpty treats both null and "" as missing, so either reports a failed
                // login.
                if (TextUtils.isEmpty(s)) {

                    loginListener.onLoginFailed("channel oauth_token is null");
                } else {

                    // The token is wrapped as JSON text under partner_data; for a token "abc" the
                    // map holds partner_data = {"oauth_token":"abc"}.
                    JSONObject jsobj = new JSONObject();
                    jsobj.put("oauth_token", s);

                    HashMap<String, Object> hashMap = new HashMap<>();

                    hashMap.put("partner_data", jsobj.toJSONString());

                    // xhLogin, inherited from BasePluginLogic, receives this one-entry map; the
                    // callback given here leaves both outcomes empty.
                    xhLogin(new CallBack<LoginBean>() {
                        @Override
                        public void onSuccess(LoginBean data) {

                        }

                        @Override
                        public void onError(String message) {


                        }
                    }, hashMap);

                }
            }


            @Override
            public void switchAccount() {
                // An account switch from Uwhy is reported to the host as a logout success, using
                // the logout listener fetched at the moment of the switch.
                ILogoutListener iLogoutListener = SDKManager.getInstance().getLogoutListener();
                if (iLogoutListener != null) {
                    iLogoutListener.onLogoutSuccess();
                }
            }
        });
    }

    @Override
    public void logoutChannel(Context context, ILogoutListener listener) {

    }

    /**
     * Posting to the main handler lets the toast be shown from any thread.
     */
    public void showMsg(final String str) {
        SDKManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                ToastUitl.showShort(str);
            }
        });
    }

    @Override
    public void payChannel(Context context, OrderBean orderBean) {

        // Each of the three null checks returns without calling the pay listener, so a malformed
        // order produces no success, failure or cancel callback.
        if (orderBean == null) {
            return;
        }
        if (orderBean.data == null) {
            return;
        }
        if (orderBean.data.partner_data == null) {
            return;
        }


        OrderBean.DataBean.PartnerDataBean partnerData = orderBean.data.partner_data;

        // The pay listener is fetched before the payment starts and captured by the callbacks
        // below.
        final IPayListener iPayListener = SDKManager.getInstance().getPayListener();
               /* @param appBillno    你游戏的订单号
     *@param goodsMoney   你游戏的商品价格
     *@param productId    你游戏的商品id
     *@param titleName    你游戏的商品显示名字
     *@param roleId       你游戏的角色id
     *@param roleName     你游戏的角色名字
     *@param serverId     你游戏的游戏服务器的id
     *@param serverName   你游戏的服务器名字
     *@param level    你游戏的角色等级
     *@param callbackinfo 你游戏的 透传参数
     *@param payStatusCallBack 异步回调,判断支付成功,失败,取消支付
         */


        Uwhy.getInstance().pay(partnerData.cpOrderId, partnerData.amount,
                partnerData.goodsId, partnerData.goodsName,
                partnerData.roleId, partnerData.roleName , partnerData.serverId,
                partnerData.serverName, partnerData.level, partnerData.extendParams, new PayStatusCallBack() {

                    @Override
                    public void paySuccessful() {
                        if (iPayListener == null) {
                            return;
                        }
                                // Success and failure both report the game's order id so the host
                                // can match the result; cancel reports no id.
                                iPayListener.onSuccess("支付成功", partnerData.cpOrderId);

                    }

                    @Override
                    public void payFailed() {
                        if (iPayListener == null) {
                            return;
                        }

                        iPayListener.onFailed("支付失败", partnerData.cpOrderId);

                    }

                    @Override
                    public void closePay() {
                        if (iPayListener == null) {
                            return;
                        }
                        iPayListener.onCancel("取消支付");

                    }
                });


    }

    @Override
    public void exitChannelGame() {
        // The exit listener is fetched before Uwhy's exit flow starts and is used when that flow
        // confirms.
        final IExitListener iExitListener = SDKManager.getInstance().getiExitListener();
/* 退出回调
*/
        Uwhy.getInstance().exit(new ExitCallBack() {
            @Override
            public void exit() {
                // When the host registered an exit listener it handles shutdown; the process is
                // not ended here.
                if (iExitListener != null) {
                    iExitListener.onSuccess();
                    return;
                }
                // With no exit listener, the whole process terminates with status 0.
                System.exit(0);
            }
        });
    }
}
