/*
 * Lazy singleton that sends a login to LeiDianHelper or TapHelper by the game's SDK type and turns
 * every result into one call on the game's LoginCallBack. Tap results arrive through the
 * ITapLoginCallback methods, and the same shared listener is handed out by
 * getLoginResultCallBackListener. A success stores the server token before the game hears it, so
 * later calls such as order creation can read it.
 */
package com.drametor.gamesdk.module.account;

import android.app.Activity;

import com.drametor.gamesdk.channel.leidian.LeiDianHelper;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.interfaces.LoginResultCallBackListener;
import com.drametor.gamesdk.common.utils.BundleUtils;
import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.gamesdk.module.account.helper.tap.ITapLoginCallback;
import com.drametor.gamesdk.module.account.helper.tap.TapHelper;
import com.drametor.ywsdk.callback.LoginCallBack;

/**
 * The game's login: starts the channel's login and hands its end to the game's LoginCallBack, our
 * server's token on success and "" on failure.
 */
public class AccountModule implements ITapLoginCallback {
    private static volatile AccountModule INSTANCE;

    /**
     * Replaced on every login, so only the latest caller hears results and switchAccount; until
     * the first login it is null and results are dropped.
     */
    private LoginCallBack mLoginCallBack;

    private final LoginResultCallBackListener mLoginResultCallBackListener = new LoginResultCallBackListener() {
        @Override
        public void onSuccess(LoginResult result) {
            // Stored first, so code the game runs inside its login callback already finds the
            // token.
            SharePreferencesCache.setToken(result.getToken());
            if (mLoginCallBack != null) {
                mLoginCallBack.login(result.getToken());
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            // The code and msg only reach the log; the game gets "".
            LogUtil.eTag("YW_Account", "登录失败 %d: %s", code, msg);
            if (mLoginCallBack != null) {
                mLoginCallBack.login("");
            }
        }
    };

    public static AccountModule getInstance() {
        if (INSTANCE == null) {
            synchronized (AccountModule.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountModule();
                }
            }
        }
        return INSTANCE;
    }

    public void login(Activity activity, LoginCallBack loginCallBack) {
        mLoginCallBack = loginCallBack;
        // Read from manifest meta-data on each call, the same test that Uwhy.isLeiDian makes.
        if (BundleUtils.getSDKType(activity) == BundleUtils.SDK_TYPE_LeiDian) {
            LeiDianHelper.getInstance().login(activity);
        } else {
            TapHelper.getInstance().login(activity, this);
        }
    }

    /**
     * Where the channels report the end of a login.
     */
    public LoginResultCallBackListener getLoginResultCallBackListener() {
        return mLoginResultCallBackListener;
    }

    /**
     * The channel left its account: the game hears switchAccount.
     */
    public void switchAccount() {
        if (mLoginCallBack != null) {
            mLoginCallBack.switchAccount();
        }
    }

    @Override
    public void onLoginSuccess(LoginResult result) {
        SharePreferencesCache.setIsTapLogin(true);
        mLoginResultCallBackListener.onSuccess(result);
    }

    @Override
    public void onLoginCancel() {
        // A cancel is handled as a failure with code -1, so the game gets "" as for any failed
        // login.
        mLoginResultCallBackListener.onFailure(-1, "取消登录");
    }

    @Override
    public void onLoginFailed() {
        // Its causes were already shown in a toast, or reported to the listener by TapHelper.
        LogUtil.d("Tap登录失败");
    }
}
