/*
 * Stand-in for the TapTap login SDK (com.taptap.sdk), which can't be had here. No login page is
 * drawn: startTapLogin answers on the main thread, as the page would after the user acts. It signs
 * in the account set by setAccount and makes it the current token; with none set, the user cancels.
 */
package com.taptap.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TapLoginHelper {

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken token);

        void onLoginCancel();

        void onLoginError(AccountGlobalError error);
    }

    private static TapLoginResultCallback sCallback;
    private static AccessToken sAccount;
    private static AccessToken sCurrentAccessToken;

    /**
     * The body is empty in this stub, so clientId is ignored; TapTap's init sets up its login with
     * that client id.
     */
    public static void init(Activity activity, String clientId) {
    }

    public static void registerLoginCallback(TapLoginResultCallback callback) {
        sCallback = callback;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrentAccessToken;
    }

    public static void startTapLogin(Activity activity, String[] permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sAccount == null) {
                    sCallback.onLoginCancel();
                } else {
                    sCurrentAccessToken = sAccount;
                    sCallback.onLoginSuccess(sAccount);
                }
            }
        });
    }

    public static void logout() {
        sCurrentAccessToken = null;
    }

    /** The account that the login page signs in; null: the user cancels. */
    public static void setAccount(AccessToken account) {
        sAccount = account;
    }
}
