/*
 * Runs the plug-in the way the XH host would, for a LeiDian game. It starts a GameServer with a
 * game id and key, builds an activity whose meta-data points at that server, and registers host
 * listeners that print what they hear. It then drives FenleLioPluginLogic through application
 * create, create, init, login, role entry, pay and exit, in that order. Each step that answers
 * asynchronously is followed by waitToHear, so the next step only starts once the previous answer
 * is in.
 */
package com.xh.youwanglibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.ld.sdk.LdSdkManger;
import com.xh.channel.SDKManager;
import com.xh.channel.bean.OrderBean;
import com.xh.libcommon.SDKConfig;
import com.xh.libcommon.listener.IExitListener;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.IPayListener;
import com.xh.libcommon.model.RoleInfo;
import com.xh.youwanglibrary.openapi.FenleLioPluginLogic;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/**
 * The start: does the XH host's part under Robolectric for a LeiDian game, with the game server
 * and the channel's stand-ins, and prints what each of the game's listeners hears. Not a test; run
 * it with `mvn -q test -Dtest=XhHostExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class XhHostExample {
    /**
     * Set by any listener and cleared by waitToHear, so each wait sees only the event that comes
     * after it.
     */
    private boolean heard;

    private void hear(String what) {
        System.out.println("game hears: " + what);
        heard = true;
    }

    /** Runs the main looper until a listener has heard, as the host's main thread would. */
    private void waitToHear() throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 seconds. If nothing is heard, it gives up quietly
        // and the run goes on.
        for (int i = 0; i < 500 && !heard; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        heard = false;
    }

    @Test
    public void run() throws Exception {
        // The id "1001" and key "key-1001" must match the channel params set below, or the server
        // will not accept the plug-in's calls.
        GameServer server = GameServer.start(0, "1001", "key-1001");
        System.out.println("game server at " + server.getUrl());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle meta = new Bundle();
        meta.putString("ywxs_sdk_type", "leidian");
        meta.putString("ywxs_server_url", server.getUrl());
        // The LeiDian ids are ints and the secret a string, the settings init checks for.
        meta.putInt("ywxs_ld_game_id", 7);
        meta.putInt("ywxs_ld_channel_id", 8);
        meta.putInt("ywxs_ld_sun_channel_id", 9);
        meta.putString("ywxs_ld_app_secret", "secret");
        // The plug-in reads its settings from the application's meta-data, so they are put into
        // the package info Robolectric serves.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = meta;

        // The host's settings for this plug-in and the game's listeners.
        SDKConfig.getInstance().setChannelParam("youwan_gameid", "1001");
        SDKConfig.getInstance().setChannelParam("fenlelio_appkey", "key-1001");
        SDKManager.getInstance().setLoginListener(new ILoginListener() {
            @Override
            public void onLoginSuccess(String partnerData) {
                hear("login success " + partnerData);
            }

            @Override
            public void onLoginFailed(String msg) {
                hear("login failed " + msg);
            }
        });
        SDKManager.getInstance().setPayListener(new IPayListener() {
            @Override
            public void onSuccess(String msg, String cpOrderId) {
                hear("pay success " + cpOrderId);
            }

            @Override
            public void onFailed(String msg, String cpOrderId) {
                hear("pay failed " + cpOrderId);
            }

            @Override
            public void onCancel(String msg) {
                hear("pay cancelled");
            }
        });
        SDKManager.getInstance().setiExitListener(new IExitListener() {
            @Override
            public void onSuccess() {
                hear("exit");
            }
        });
        // The player's LeiDian account, which the channel's login view signs in.
        LdSdkManger.getInstance().setAccount("ld-player", "player", "ld-session");

        FenleLioPluginLogic plugin = new FenleLioPluginLogic();
        // The application-level call comes before the activity-level ones, as in a real start-up.
        plugin.onChannelApplicationCreate(activity.getApplication());
        plugin.onChannelCreate(activity, null);
        plugin.initChannel(activity, new IInitListener() {
            @Override
            public void onInitSuccess() {
                hear("init success");
            }

            @Override
            public void onInitFailed(String msg) {
                hear("init failed " + msg);
            }
        });
        // Login has to wait for init to finish.
        waitToHear();
        plugin.loginChannel(activity);
        waitToHear();

        RoleInfo role = new RoleInfo();
        role.role_id = "r1";
        role.role_name = "Hero";
        role.server_id = "s1";
        role.server_name = "Server 1";
        role.role_level = "12";
        plugin.channeEnterGame(activity, role);
        // Reads back from the channel what the role entry sent, to show the level arrives as text.
        System.out.println("channel got role " + LdSdkManger.getInstance().getGameInfo().roleName
                + ", level " + LdSdkManger.getInstance().getGameInfo().level);

        OrderBean order = new OrderBean();
        order.data = new OrderBean.DataBean();
        order.data.partner_data = new OrderBean.DataBean.PartnerDataBean();
        order.data.partner_data.cpOrderId = "cp-1";
        order.data.partner_data.amount = "6";
        order.data.partner_data.goodsId = "p1";
        order.data.partner_data.goodsName = "Gems";
        order.data.partner_data.roleId = "r1";
        order.data.partner_data.roleName = "Hero";
        order.data.partner_data.serverId = "s1";
        order.data.partner_data.serverName = "Server 1";
        order.data.partner_data.level = "12";
        // The result the pay listener hears depends on what the channel's charge view returns and
        // on the server's order status.
        plugin.payChannel(activity, order);
        waitToHear();

        // Exit is not awaited; its effect shows in the activity and process state printed next.
        plugin.exitChannelGame();
        System.out.println("activity finished: " + activity.isFinishing()
                + ", process killed: " + ShadowProcess.wasKilled(android.os.Process.myPid()));
        server.stop();
    }
}
