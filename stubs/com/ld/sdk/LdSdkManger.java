/*
 * Stand-in for the LeiDian channel SDK's manager (com.ld.sdk), which can't be had here. Its views
 * are not drawn: each answers at once, as a caller set it. The permission prompt grants; the login
 * view signs in the account set by setAccount (none: loginFail); the charge view answers payFail
 * unless a test's own call to setChargeResult set paid or cancel; the exit view answers the code
 * set by setExitCode (0, the user confirms, by default). enterGame keeps the role it was given, and
 * the float view keeps whether it shows.
 */
package com.ld.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.UserEmpowerCallback;

import java.util.function.Consumer;

public class LdSdkManger {
    public static final int CHARGE_FAIL = 0;
    public static final int CHARGE_PAID = 1;
    public static final int CHARGE_CANCEL = 2;

    private static volatile LdSdkManger INSTANCE;

    private String mUid;
    private String mUserName;
    private String mToken;
    private LoginCallBack mLoginCallBack;
    private int mChargeResult = CHARGE_FAIL;
    private Consumer<String> mPaidNotice;
    private int mExitCode = 0;
    private LdGameInfo mGameInfo;
    private boolean mFloatViewShown;

    public static LdSdkManger getInstance() {
        if (INSTANCE == null) {
            synchronized (LdSdkManger.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LdSdkManger();
                }
            }
        }
        return INSTANCE;
    }

    public void checkUserEmpower(Activity activity, String[] permissions, UserEmpowerCallback callback) {
        callback.callback(true);
    }

    public void init(Activity activity, LdInfo info, InitCallBack callBack) {
        if (isSet(info.gameId) && isSet(info.channel) && isSet(info.sunChannel) && isSet(info.appSecret)) {
            callBack.onSuccess();
        } else {
            callBack.onFail("LdInfo incomplete");
        }
    }

    private static boolean isSet(String value) {
        return value != null && !TextUtils.isEmpty(value.trim());
    }

    public void showLoginView(Activity activity, LoginCallBack callBack) {
        mLoginCallBack = callBack;
        if (mUid == null) {
            callBack.loginFail("no account signed in");
        } else {
            callBack.loginSuccess(mUid, mUserName, mToken);
        }
    }

    public void showFloatView(Activity activity) {
        mFloatViewShown = true;
    }

    public void hideFlowView(Activity activity) {
        mFloatViewShown = false;
    }

    public void showExitView(Activity activity, ExitCallBack callBack) {
        callBack.onFinish(mExitCode, mExitCode == 0 ? "exit" : "stay");
    }

    public void showChargeView(Activity activity, LdPayInfo info, PayCallback callback) {
        if (mChargeResult == CHARGE_PAID) {
            // LeiDian's server tells the game's server of the payment before the view answers.
            if (mPaidNotice != null) {
                mPaidNotice.accept(info.orderId);
            }
            callback.paySuccess(info.amount, info.orderId, info.productName);
        } else if (mChargeResult == CHARGE_CANCEL) {
            callback.payCancel();
        } else {
            callback.payFail("not paid");
        }
    }

    public void enterGame(Activity activity, LdGameInfo info, EntryCallback callback) {
        mGameInfo = info;
        callback.callback(0, "success");
    }

    /** The account that the login view signs in; a null uid signs in none. */
    public void setAccount(String uid, String userName, String token) {
        mUid = uid;
        mUserName = userName;
        mToken = token;
    }

    /** The user leaves the account in the float view: the last login view's callback hears loginLogout. */
    public void logout() {
        if (mLoginCallBack != null) {
            mLoginCallBack.loginLogout();
        }
    }

    /** What the user does in the charge views that follow; paidNotice hears each paid order's id. */
    public void setChargeResult(int result, Consumer<String> paidNotice) {
        mChargeResult = result;
        mPaidNotice = paidNotice;
    }

    public void setExitCode(int code) {
        mExitCode = code;
    }

    public LdGameInfo getGameInfo() {
        return mGameInfo;
    }

    public boolean isFloatViewShown() {
        return mFloatViewShown;
    }
}
