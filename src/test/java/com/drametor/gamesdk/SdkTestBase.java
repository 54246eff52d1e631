/*
 * Robolectric base that gives each test a fresh SDK: before a test it clears static state by
 * reflection, starts a GameServer and builds an activity, and after the test it stops the server.
 * The test object itself is every game callback and XH host listener, and each callback appends a
 * tag and the value it got to heard, in arrival order. Tests set meta-data with setMeta or
 * leiDianGame, call the SDK, then drive the main looper with idle or await.
 */
package com.drametor.gamesdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.drametor.gamesdk.channel.leidian.LeiDianHelper;
import com.drametor.gamesdk.common.cache.MemoryCache;
import com.drametor.gamesdk.common.utils.DialogManagePool;
import com.drametor.gamesdk.module.account.AccountModule;
import com.drametor.gamesdk.module.account.helper.tap.TapHelper;
import com.drametor.ywsdk.Uwhy;
import com.drametor.ywsdk.callback.ExitCallBack;
import com.drametor.ywsdk.callback.InitCallBack;
import com.drametor.ywsdk.callback.LoginCallBack;
import com.drametor.ywsdk.callback.PayStatusCallBack;
import com.ld.sdk.LdSdkManger;
import com.tapsdk.tapconnect.TapConnect;
import com.taptap.sdk.TapLoginHelper;
import com.xh.channel.SDKManager;
import com.xh.libcommon.SDKConfig;
import com.xh.libcommon.listener.IExitListener;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.listener.IPayListener;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A game on a fresh SDK: the singletons and stand-ins reset, a game server on a free port, and one
 * activity. The test is every game and host listener; what they hear lands in heard.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase implements InitCallBack, LoginCallBack, PayStatusCallBack, ExitCallBack,
        IInitListener, ILoginListener, ILogoutListener, IPayListener, IExitListener {
    /**
     * Handed to GameServer.start; tests that pass the same pair to Uwhy.init match what the server
     * was started with.
     */
    protected static final String GAME_ID = "1001";
    protected static final String APP_KEY = "key-1001";

    protected final List<String> heard = new ArrayList<>();
    protected GameServer server;
    protected Activity activity;

    @Before
    public void startGame() throws Exception {
        // Every static non-final field of these classes is reset, which clears lazy singletons
        // such as each INSTANCE, so nothing carries from one test into the next.
        for (Class<?> type : new Class<?>[]{Uwhy.class, AccountModule.class, LeiDianHelper.class, TapHelper.class,
                MemoryCache.class, DialogManagePool.class, LdSdkManger.class, TapLoginHelper.class, TapConnect.class,
                SDKManager.class, SDKConfig.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    // boolean fields become false and all other types null; static final fields
                    // are untouched.
                    field.set(null, field.getType() == boolean.class ? false : null);
                }
            }
        }
        server = GameServer.start(0, GAME_ID, APP_KEY);
        // setup moves the activity through create, start and resume before tests use it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Sets the game's manifest meta-data: the server's address and these keys and values. */
    protected void setMeta(Object... keysAndValues) {
        // A new Bundle on each call: the server address is always put, and keys from an earlier
        // call are dropped.
        Bundle meta = new Bundle();
        meta.putString("ywxs_server_url", server.getUrl());
        // Arguments alternate key and value. Integer, Boolean and Float use typed puts and
        // anything else is cast to String, so setMeta("a", 7, "b", "x") puts int 7 under a and
        // string x under b.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (value instanceof Integer) {
                meta.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                meta.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                meta.putFloat(key, (Float) value);
            } else {
                meta.putString(key, (String) value);
            }
        }
        // Replaces the meta-data Bundle of the app's own package info.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = meta;
    }

    protected void leiDianGame(String appSecret) {
        // Ids 7, 8 and 9 go in as ints and the app secret as a string.
        setMeta("ywxs_sdk_type", "leidian", "ywxs_ld_game_id", 7, "ywxs_ld_channel_id", 8,
                "ywxs_ld_sun_channel_id", 9, "ywxs_ld_app_secret", appSecret);
    }

    protected static void idle() {
        // Runs the tasks due on the main looper, which is where HttpUtil posts its callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, while calls to the server go on in the background. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 750 rounds of idle and a 20 ms sleep, about 15 seconds in all; the sleep leaves
        // time for pool threads to talk to the server.
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // Checked once more after the loop, so the test fails if time ran out.
        assertTrue(done.getAsBoolean());
    }

    protected boolean heardLogin() {
        return heard.stream().anyMatch(event -> event.startsWith("login:"));
    }

    @Override
    public void onInitSuccess() {
        heard.add("initSuccess");
    }

    @Override
    public void onFail() {
        heard.add("initFail");
    }

    /**
     * Distinct from onFail: initFailed entries come from a host listener and carry its message,
     * while initFail comes from the game's InitCallBack.
     */
    @Override
    public void onInitFailed(String msg) {
        heard.add("initFailed:" + msg);
    }

    @Override
    public void login(String token) {
        heard.add("login:" + token);
    }

    @Override
    public void switchAccount() {
        heard.add("switchAccount");
    }

    @Override
    public void paySuccessful() {
        heard.add("paySuccessful");
    }

    @Override
    public void payFailed() {
        heard.add("payFailed");
    }

    @Override
    public void closePay() {
        heard.add("closePay");
    }

    @Override
    public void exit() {
        heard.add("exit");
    }

    @Override
    public void onLoginSuccess(String partnerData) {
        heard.add("xhLogin:" + partnerData);
    }

    @Override
    public void onLoginFailed(String msg) {
        heard.add("xhLoginFailed:" + msg);
    }

    @Override
    public void onLogoutSuccess() {
        heard.add("xhLogout");
    }

    @Override
    public void onSuccess(String msg, String cpOrderId) {
        heard.add("xhPaid:" + cpOrderId);
    }

    @Override
    public void onFailed(String msg, String cpOrderId) {
        heard.add("xhPayFailed:" + cpOrderId);
    }

    @Override
    public void onCancel(String msg) {
        heard.add("xhPayCancel");
    }

    @Override
    public void onSuccess() {
        heard.add("xhExit");
    }
}
