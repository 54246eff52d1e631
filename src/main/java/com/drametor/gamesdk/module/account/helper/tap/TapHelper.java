/*
 * Runs the TapTap login for channels configured as Tap and exchanges the resulting token for an
 * SDK account through ChannelModel. One shared instance holds the state: whether TapTap was
 * initialised, whether a login is in progress, and the latest caller's callback. init must finish
 * its UI-thread task before a login starts; an earlier login request is parked through
 * MemoryCache's want-login flag and replayed at the end of init. A TapTap login or an already
 * stored token flows into ownLogin, whose outcome reaches the stored ITapLoginCallback.
 */
package com.drametor.gamesdk.module.account.helper.tap;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tapsdk.moment.TapMoment;
import com.tapsdk.tapconnect.TapConnect;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.TapLoginHelper;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.cache.MemoryCache;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.utils.BundleUtils;
import com.drametor.gamesdk.common.utils.DialogManagePool;
import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.gamesdk.common.utils.ToastUtil;
import com.drametor.gamesdk.module.account.AccountModule;
import com.drametor.gamesdk.module.account.helper.tap.net.ChannelModel;

public class TapHelper {
    /**
     * Created lazily by double-checked locking in getInstance; volatile keeps other threads from
     * seeing a partly constructed instance.
     */
    private volatile static TapHelper INSTANCE = null;
    /**
     * Set only inside init's UI-thread task; login defers and showTapFloatView does nothing while
     * it is false.
     */
    private boolean mSDKIsInit = false;
    /**
     * True from the start of a TapTap login request until a login callback, a reused token or
     * switchAccount clears it; blocks duplicate login screens.
     */
    private boolean mLoginShow = false;
    private final ChannelModel mChannelModel = new ChannelModel();
    /**
     * Replaced on every login call, so results go to the most recent caller, including a login
     * replayed by init.
     */
    private ITapLoginCallback mITapLoginCallback;

    public static TapHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (TapHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TapHelper();
                }
            }
        }
        return INSTANCE;
    }

    private void logE(String format, Object... args) {
        LogUtil.eTag("YW_Tap", format, args);
    }

    private void logD(String format, Object... args) {
        LogUtil.dTag("YW_Tap", format, args);
    }

    /**
     * 是否是Tap渠道
     */
    public boolean isTapType(Context context) {
        if (context == null) {
            return false;
        }

        // Both must hold: the channel type is tap_yw or tap_xs, and the "ywxs_tap_sdk" flag is
        // true, defaulting to false.
        int type = BundleUtils.getSDKType(context);
        if (type == BundleUtils.SDK_TYPE_TAP_YW || type == BundleUtils.SDK_TYPE_TAP_XS) {
            return BundleUtils.getMetaBoolValue(context, "ywxs_tap_sdk", false);
        } else {
            return false;
        }
    }

    /**
     * Probes for the TapTap login class by name so a missing library is reported by toast or
     * failure callback.
     */
    private boolean hasTapSDK() {
        try {
            Class.forName("com.taptap.sdk.TapLoginHelper");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * 初始化
     *
     * @param activity 如果是tap类型，SDK初始化完成后默认隐藏悬浮标
     */
    public void init(Activity activity) {
        Log.d("YW_", "Tap: 231214");
        logD("调用初始化");
        if (!isTapType(activity)) {
            LogUtil.d("非Tap类型");
            return;
        }

        if (!hasTapSDK()) {
            ToastUtil.show(activity, "没有TapSDK");
            return;
        }


        // If either value is empty, init stops with mSDKIsInit still false, so later login calls
        // keep deferring.
        String clientId = ChannelConstant.getClientId(activity);
        String clientToken = ChannelConstant.getClientToken(activity);
        logD("clientId: " + clientId);
        logD("clientToken: " + (TextUtils.isEmpty(clientToken) ? "" : "***"));
        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(clientToken)) {
            ToastUtil.show(activity, "缺少配置参数");
            logE("缺少配置参数");
            return;
        }


        // The TapTap setup and any deferred login run on the UI thread after init has returned.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //初始化TapTap平台
                TapLoginHelper.init(activity, clientId);

                // 设置用户登录回调
                TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
                    // Clears the in-progress flag before ownLogin so a later login call is not
                    // blocked, then exchanges mac_key and access_token for an SDK account.
                    @Override
                    public void onLoginSuccess(AccessToken token) {
                        logD("登录成功 " + token);
                        logD("登录成功Token " + (token.access_token == null ? "null" : "***"));
                        mLoginShow = false;

                        ownLogin(activity, token.mac_key, token.access_token);
                    }

                    @Override
                    public void onLoginCancel() {
                        logE("登录取消");
                        mLoginShow = false;

                        if (mITapLoginCallback != null) {
                            mITapLoginCallback.onLoginCancel();
                        }
                    }

                    // Shows the TapTap error text, sets the cached Tap-login flag to false and
                    // reports failure to the current callback.
                    @Override
                    public void onLoginError(AccountGlobalError e) {
                        logE("登录失败: " + e.getErrorDescription());
                        ToastUtil.show(activity, e.getErrorDescription());
                        mLoginShow = false;

                        SharePreferencesCache.setIsTapLogin(false);

                        if (mITapLoginCallback != null) {
                            mITapLoginCallback.onLoginFailed();
                        }
                    }
                });

                // Must be set before showTapFloatView(false), which returns early while the flag
                // is false and would skip hiding the entry.
                mSDKIsInit = true;
                TapMoment.init(activity, clientId);

                // 初始化 TapConnect
                TapConnect.init(activity, clientId, clientToken, true);
                //隐藏悬浮标
                showTapFloatView(false);

                // Replays a login that arrived before init finished: the flag is cleared so a
                // repeated init does not replay it again, the dialog from the deferred call is
                // dismissed, and that call's stored callback is used.
                if (MemoryCache.getInstance().isWantLogin()) {
                    MemoryCache.getInstance().setWantLogin(false);
                    DialogManagePool.getInstance().dismissLoadingDialog();
                    login(activity, mITapLoginCallback);
                }
            }
        });

    }

    /**
     * 我方登录
     */
    private void ownLogin(Activity activity, String macKey, String accessToken) {

        // The loading dialog is dismissed on both outcomes of loadLogin.
        DialogManagePool.getInstance().showLoadingDialog(activity);
        mChannelModel.loadLogin(macKey, accessToken, new CallBackListener<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                logD("我方登录成功");

                DialogManagePool.getInstance().dismissLoadingDialog();

                if (mITapLoginCallback != null) {
                    mITapLoginCallback.onLoginSuccess(loginResult);
                }
            }

            @Override
            public void onFailure(int code, int returnCode, String loginMsg) {

                // An empty message becomes "null!", so the log, the toast and the listeners always
                // get text.
                String msg = TextUtils.isEmpty(loginMsg) ? "null!" : loginMsg;

                logE("我方登录失败: " + msg);
                DialogManagePool.getInstance().dismissLoadingDialog();

                // Failure goes both to AccountModule's login result listener, with returnCode, and
                // to the Tap callback below.
                AccountModule
                        .getInstance()
                        .getLoginResultCallBackListener()
                        .onFailure(returnCode, msg);

                ToastUtil.show(activity, msg);

                SharePreferencesCache.setIsTapLogin(false);

                if (mITapLoginCallback != null) {
                    mITapLoginCallback.onLoginFailed();
                }
            }
        });
    }

    /**
     * 登录
     */
    public void login(Activity activity, ITapLoginCallback iTapLoginCallback) {
        // Stored before any check so every early failure, and a replay from init, uses this
        // callback.
        mITapLoginCallback = iTapLoginCallback;

        logD("调用登录 231214");
        if (!isTapType(activity)) {
            LogUtil.d("非Tap类型");
            if (mITapLoginCallback != null) {
                mITapLoginCallback.onLoginFailed();
            }
            return;
        }
        if (!hasTapSDK()) {
            ToastUtil.show(activity, "没有TapSDK");

            if (mITapLoginCallback != null) {
                mITapLoginCallback.onLoginFailed();
            }
            return;
        }
        // Before init finishes, the request is parked in MemoryCache behind a loading dialog;
        // init's UI task replays it and dismisses the dialog.
        if (!mSDKIsInit) {
            MemoryCache.getInstance().setWantLogin(true);
            DialogManagePool.getInstance().showLoadingDialog(activity);

            return;
        }

        // A second call while a login is pending returns silently, though its callback has already
        // replaced the earlier one.
        if (mLoginShow) {
            return;
        }
        mLoginShow = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An existing TapTap token skips the login screen and goes straight to the account
                // exchange.
                AccessToken currentAccessToken = TapLoginHelper.getCurrentAccessToken();
                if (currentAccessToken != null) {
                    logD("当前已经登录  " + currentAccessToken);
                    mLoginShow = false;
                    ownLogin(activity, currentAccessToken.mac_key, currentAccessToken.access_token);
                    return;
                }

                //调用登录
                TapLoginHelper.startTapLogin(activity, new String[]{"public_profile"});
            }
        });

    }

    /**
     * 显示悬浮标
     */
    public void showTapFloatView(boolean show) {
        // Does nothing until init has run, and nothing when the TapTap library is absent.
        if (!mSDKIsInit) {
            return;
        }
        if (!hasTapSDK()) {
            return;
        }
        TapConnect.setEntryVisible(show);
    }

    /**
     * 切换账号
     */
    public void switchAccount(Activity activity) {
        logD("切换账号");
        if (!isTapType(activity)) {
            LogUtil.d("非Tap类型");
            return;
        }
        if (!hasTapSDK()) {
            ToastUtil.show(activity, "没有TapSDK");
            return;
        }

        // Logging out discards the TapTap token, so the next login shows the login screen instead
        // of reusing it; clearing mLoginShow keeps that login from being blocked.
        TapLoginHelper.logout();
        mLoginShow = false;

        AccountModule
                .getInstance()
                .switchAccount();
    }
}
