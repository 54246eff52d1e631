/*
 * Connects the game's account and payment flow to the LeiDian channel SDK (LdSdkManger) and to the
 * game's own server through LeiDianModel and PayModule. init reads four channel parameters, asks
 * for user consent, then initialises the SDK. A login requested before init finishes is parked in
 * MemoryCache and replayed from the init success callback. login opens the channel login view and
 * hands the returned uid and token to ownLogin, which signs in to the game server and reports
 * through AccountModule's login listener. pay creates a server order, opens the channel charge
 * view in sdkPay, and after a channel success polls the server in checkOrder, reporting to the
 * callback stored in a field shared by these steps.
 */
package com.drametor.gamesdk.channel.leidian;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdInfo;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.UserEmpowerCallback;
import com.drametor.gamesdk.channel.base.BaseHelper;
import com.drametor.gamesdk.channel.leidian.bean.CreateOrderResult;
import com.drametor.gamesdk.channel.leidian.net.LeiDianModel;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.bean.OrderStatusResult;
import com.drametor.gamesdk.common.bean.PayOrderBean;
import com.drametor.gamesdk.common.cache.MemoryCache;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.utils.DialogManagePool;
import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.gamesdk.common.utils.ThreadPoolUtil;
import com.drametor.gamesdk.common.utils.ToastUtil;
import com.drametor.gamesdk.module.account.AccountModule;
import com.drametor.gamesdk.module.pay.PayModule;
import com.drametor.ywsdk.callback.PayStatusCallBack;

public class LeiDianHelper extends BaseHelper {
    // 是否SDK初始化
    private boolean mSDKIsInit = false;

    /**
     * One model instance serves both the game-server login in ownLogin and order creation in pay.
     */
    private final LeiDianModel mLeiDianModel = new LeiDianModel();

    /**
     * Set from the channel uid in loginSuccess and read by uploadRoleInfo; it stays null until a
     * channel login has succeeded.
     */
    private String mUid;

    /**
     * Holds the listener from the most recent pay call. sdkPay and checkOrder read this field
     * instead of a captured parameter, so any result that arrives later goes to whichever listener
     * was stored last.
     */
    PayStatusCallBack mPayStatusCallBack;

    /**
     * Bound to the main looper; pay posts the sdkPay launch through it once the order request
     * returns.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());

    private static volatile LeiDianHelper INSTANCE;

    /**
     * Double-checked locking: the volatile field plus the second null test inside the lock make
     * concurrent first calls share one instance.
     */
    public static LeiDianHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (LeiDianHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LeiDianHelper();
                }
            }
        }
        return INSTANCE;
    }

    private void logD(String msg, Object... arg) {
        LogUtil.dTag("YW_LeiDian", msg, arg);
    }

    final void logE(String msg, Object... arg) {
        LogUtil.eTag("YW_LeiDian", msg, arg);
    }

    /**
     * 标准接入后，到这里，表示已经成功接入SDK了
     * 1.调用自己游戏项目的登录接口
     * 2.登录成功后，回调到SDK的注册监听里，直接回调出去
     */
    private void ownLogin(final Activity activity, final String uid, final String token) {
        // 调用SDK登录success后，开始登录我们自己的服务器，也就是调用登录接口
        // 显示正在登录的dialog
        DialogManagePool.getInstance().showLoadingDialog(activity);

        // Sends the channel uid and token to the game server; both branches dismiss the loading
        // dialog opened just above.
        mLeiDianModel.loadLogin(uid, token, new CallBackListener<LoginResult>() {
            @Override
            public void onFailure(int code, int returnCode, String msg) {
                // An empty or null message is replaced with the literal "null!", so the log, the
                // login listener and the toast all receive non-empty text.
                if (TextUtils.isEmpty(msg)) {
                    msg = "null!";
                }
                logE("我方登录失败: " + msg);
                // 取消显示正在登录的dialog
                DialogManagePool.getInstance().dismissLoadingDialog();
                // 将我方登录的接口回调出去
                AccountModule.getInstance().getLoginResultCallBackListener().onFailure(returnCode, msg);
                ToastUtil.show(activity, msg);
            }

            @Override
            public void onSuccess(LoginResult result) {
                logD("我方登录成功");
                // 取消显示正在登录的dialog
                DialogManagePool.getInstance().dismissLoadingDialog();
                // 将我方登录的接口回调出去
                AccountModule.getInstance().getLoginResultCallBackListener().onSuccess(result);
                // 显示悬浮框
                LdSdkManger.getInstance().showFloatView(activity);
            }
        });
    }

    /**
     * A null activity returns at once without showing the exit view.
     */
    public void exit(final Activity activity) {
        if (activity == null) {
            return;
        }

        LdSdkManger.getInstance().showExitView(activity, new ExitCallBack() {
            @Override
            public void onFinish(int code, String msg) {
                // Only code 0 ends the process; any other code leaves the game running.
                if (code == 0) {
                    exitAndKillProcess(activity);
                }
            }
        });
    }

    /**
     * 初始化SDK时，传入必要的参数
     */
    public void init(final Activity activity, final CallBackListener initCallbackListener) {
        logD("开始初始化");
        // Each value comes from LeiDianConstant; an int of 0 or an empty secret counts as not
        // configured.
        int ldGameId = LeiDianConstant.getLdGameId(activity);
        int ldChannelId = LeiDianConstant.getLdChannelId(activity);
        int ldSunChannelId = LeiDianConstant.getLdSunChannelId(activity);
        String ldAppSecret = LeiDianConstant.getLdAppSecret(activity);
        // All four values must be present. Otherwise a toast is shown and initCallbackListener
        // receives no callback at all.
        if ((ldGameId != 0) && (ldChannelId != 0) && (ldSunChannelId != 0) && !TextUtils.isEmpty(ldAppSecret)) {
            // The channel consent check runs before SDK init; init is attempted only when the user
            // grants it.
            LdSdkManger.getInstance().checkUserEmpower(activity, null, new UserEmpowerCallback() {
                @Override
                public void callback(boolean isGranted) {
                    if (isGranted) {
                        final LdInfo ldInfo = new LdInfo();
                        ldInfo.gameId = String.valueOf(ldGameId);
                        ldInfo.channel = String.valueOf(ldChannelId);
                        ldInfo.sunChannel = String.valueOf(ldSunChannelId);
                        ldInfo.appSecret = ldAppSecret;

                        LdSdkManger.getInstance().init(activity, ldInfo, new InitCallBack() {
                            @Override
                            public void onFail(String msg) {
                                logE("初始化失败: " + msg);
                                ToastUtil.show(activity, msg);
                                if (initCallbackListener != null) {
                                    initCallbackListener.onFailure(-1, -1, msg);
                                }
                            }

                            @Override
                            public void onSuccess() {
                                logD("初始化成功");
                                // The flag is set before the queued login is replayed, so the
                                // login call below passes its init check instead of queueing
                                // itself again.
                                mSDKIsInit = true;
                                // 初始化成功 自动调取登录
                                if (MemoryCache.getInstance().isWantLogin()) {
                                    // Clears the queued request and closes the loading dialog that
                                    // the early login call opened, then performs that login now.
                                    MemoryCache.getInstance().setWantLogin(false);
                                    DialogManagePool.getInstance().dismissLoadingDialog();
                                    login(activity);
                                }
                                if (initCallbackListener != null) {
                                    initCallbackListener.onSuccess(null);
                                }
                            }
                        });
                    } else {
                        // When consent is refused, the process is terminated and no init callback
                        // is delivered.
                        System.exit(0);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            });
        } else {
            ToastUtil.show(activity, "清单文件参数配置错误");
        }
    }

    /**
     * 【登录关键】1.输入账号密码，验证成功后，就会回调success方法
     */
    public void login(final Activity activity) {
        logD("调用登录");
        // Before init succeeds, the request is only recorded and a loading dialog is shown; the
        // init success callback clears both and calls login again.
        if (!mSDKIsInit) {
            // 尚未初始化完成，记录登录请求，初始化成功后自动登录
            MemoryCache.getInstance().setWantLogin(true);
            DialogManagePool.getInstance().showLoadingDialog(activity);
            return;
        }
        // The channel login view is opened on the activity's UI thread, so login can be called
        // from the init callback on any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LdSdkManger.getInstance().showLoginView(activity, new LoginCallBack() {
                    @Override
                    public void loginSuccess(String uid, String userName, String token) {
                        logD("登录成功");
                        // Kept for uploadRoleInfo, which sends it as the role's uid.
                        mUid = uid;
                        // 我方登录
                        ownLogin(activity, uid, token);
                    }

                    @Override
                    public void accountCancellation() {

                    }

                    @Override
                    public void loginFail(String msg) {
                        // A channel login failure only logs and shows a toast; the AccountModule
                        // login listener is not called in this case.
                        logE("登录失败");
                        ToastUtil.show(activity, msg);
                    }

                    @Override
                    public void loginLogout() {
                        logD("切换账号 返回登录界面");
                        // Logging out from the channel view hides the float view and returns to
                        // the game's own login flow through switchAccount.
                        switchAccount(activity);
                    }

                    @Override
                    public void exitGame() {
                        // Choosing exit from inside the login view goes through the same
                        // exitAndKillProcess call as a confirmed exit.
                        exitAndKillProcess(activity);
                    }
                });
            }
        });
    }

    public void onPause(final Activity activity) {

    }

    public void onResume(final Activity activity) {

    }

    public void onDestroy(final Activity activity) {

    }

    /**
     * 【支付关键】1.调支付接口之前，必须先调我方接口生成"订单对象"
     */
    public void pay(final Activity activity, PayOrderBean payOrderBean,
                    final PayStatusCallBack payStatusCallBack) {
        // A null order returns before the listener is stored, so no pay callback fires.
        if (payOrderBean == null) {
            return;
        }
        // 记录支付回调
        mPayStatusCallBack = payStatusCallBack;
        // 显示正在支付的dialog
        DialogManagePool.getInstance().showLoadingDialog(activity);
        // 调用生成订单接口
        mLeiDianModel.loadCreateOrder(payOrderBean, new CallBackListener<CreateOrderResult>() {
            @Override
            public void onFailure(int code, int returnCode, String msg) {
                // Same empty-message substitution as in ownLogin; the failure is reported to the
                // stored listener as payFailed.
                if (TextUtils.isEmpty(msg)) {
                    msg = "null!";
                }
                logE("创建我方订单失败 " + msg);
                // 取消显示正在支付的dialog
                DialogManagePool.getInstance().dismissLoadingDialog();
                ToastUtil.show(activity, msg);
                if (mPayStatusCallBack != null) {
                    mPayStatusCallBack.payFailed();
                }
            }

            @Override
            public void onSuccess(final CreateOrderResult result) {
                // 取消显示正在支付的dialog
                DialogManagePool.getInstance().dismissLoadingDialog();

                // 我方创建订单成功，开始调用支付
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The result is posted to the main looper, and runOnUiThread then runs
                        // sdkPay at once because that post already runs on the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sdkPay(activity, result);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 我方创建订单成功之后，调用支付
     */
    public void sdkPay(final Activity activity, CreateOrderResult result) {

        // sdkPay is public, so a null order result is reported as payFailed with a toast instead
        // of opening the charge view.
        if (result == null) {
            if (mPayStatusCallBack != null) {
                mPayStatusCallBack.payFailed();
            }
            ToastUtil.show(activity, "参数错误");
            return;
        }

        LdPayInfo payInfo = new LdPayInfo();
        payInfo.orderId = result.getOrder_id();
        // The server amount is passed to the channel as its decimal string form, for example 600
        // becomes "600".
        payInfo.amount = String.valueOf(result.getAmount());
        payInfo.productDesc = result.getProduct_desc();
        payInfo.productName = result.getProduct_name();
        payInfo.roleId = result.getRoleId();
        payInfo.roleName = result.getRoleName();
        payInfo.serverId = result.getServerId();
        payInfo.serverName = result.getServerName();
        payInfo.productId = result.getProductId();
        LdSdkManger.getInstance().showChargeView(activity, payInfo, new PayCallback() {
            @Override
            public void paySuccess(String amount, String orderId, String productName) {
                logD("支付成功");
                // 支付成功 通知后台验证订单 刷新游戏币
                PayOrderBean payOrderBean = new PayOrderBean();
                // Verification uses the server's own order id from the create-order result, not
                // the orderId string passed to paySuccess.
                payOrderBean.setOrderId(result.getOrder_id());
                int retryCount = 3;  //尝试次数
                int delayTime = 5;  //延迟时间
                // With 3 retries and a delay of 5, a failing check is repeated after 5, 10 and 20
                // units of delay (as ThreadPoolUtil.schedule counts them), four requests in all,
                // before payFailed is reported.
                checkOrder(payOrderBean, retryCount, delayTime);
            }

            @Override
            public void payCancel() {
                logD("取消支付");
                if (mPayStatusCallBack != null) {
                    // A cancel is reported as closePay, which is kept distinct from payFailed.
                    mPayStatusCallBack.closePay();
                }
            }

            @Override
            public void payFail(String desc) {
                logE("支付失败: " + desc);
                ToastUtil.show(activity, desc);
                if (mPayStatusCallBack != null) {
                    mPayStatusCallBack.payFailed();
                }
            }
        });
    }

    // 尝试向服务器刷新订单状态
    private void checkOrder(final PayOrderBean payOrderBean, final int count, final int delayTime) {
        // Checks the order with the token saved in SharePreferencesCache; only a failed request
        // leads to a retry.
        PayModule.getInstance().loadCheckingOrder(SharePreferencesCache.getToken(), payOrderBean, new CallBackListener<OrderStatusResult>() {
            @Override
            public void onFailure(int code, int returnCode, String msg) {
                // Each retry reduces count by one and doubles the delay; once count reaches 0, the
                // next failure reports payFailed.
                if (count > 0) {
                    // 重试一下
                    ThreadPoolUtil.schedule(new Runnable() {
                        @Override
                        public void run() {
                            checkOrder(payOrderBean, count - 1, delayTime * 2);
                        }
                    }, delayTime);
                } else if (mPayStatusCallBack != null) {
                    mPayStatusCallBack.payFailed();
                }
            }

            @Override
            public void onSuccess(OrderStatusResult result) {
                // 访问成功，即可回调给Cp 前台刷新游戏币
                if (mPayStatusCallBack != null) {
                    // Only a pay status of 1 counts as success; any other status that the server
                    // returns is reported as payFailed with no further retry.
                    if (result.getPayStatus() == 1) {
                        // 刷新游戏币成功  回调结果给cp
                        mPayStatusCallBack.paySuccessful();
                    } else {
                        mPayStatusCallBack.payFailed();
                    }
                }
            }
        });
    }

    /**
     * 切换账号：隐藏悬浮框，回到我方的登录流程
     */
    public void switchAccount(final Activity activity) {
        logD("调用切换账号");
        // 隐藏悬浮框
        LdSdkManger.getInstance().hideFlowView(activity);
        // Hides the float view that ownLogin shows, then hands control back to the game's account
        // module.
        AccountModule.getInstance().switchAccount();
    }

    /**
     * 更新角色 等级 接口
     */
    public void uploadRoleInfo(final Activity activity, String roleId, final String roleName,
                               final String serverId, final String serverName, final int roleLevel) {
        if (activity == null) {
            return;
        }
        LdGameInfo gameInfo = new LdGameInfo();
        // Uses the uid from the last channel login; it is null if no login has succeeded yet.
        gameInfo.uid = mUid;
        gameInfo.serverId = serverId;
        gameInfo.serverName = serverName;
        gameInfo.roleId = roleId;
        gameInfo.roleName = roleName;
        // The int level is sent to the channel as a string, for example 12 becomes "12".
        gameInfo.level = String.valueOf(roleLevel);
        EntryCallback callback = new EntryCallback() {
            @Override
            public void callback(int code, String msg) {
                String log = "登录角色, code(" + code + ") desc:" + msg;
                logD("调用角色接口: " + log);
                // The result is only logged; code 0 means success, and a failure is not reported
                // to the caller.
                if (code == 0) {
                    logD("调用角色接口成功");
                } else {
                    logD("调用角色接口失败");
                }
            }
        };
        LdSdkManger.getInstance().enterGame(activity, gameInfo, callback);
    }
}
