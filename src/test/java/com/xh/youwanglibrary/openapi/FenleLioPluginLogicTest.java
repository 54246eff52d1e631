/*
 * Tests FenleLioPluginLogic as the XH host drives it. Setup makes a LeiDian game, sets the host's
 * channel params to the test game's id and key, and registers this test as every host listener.
 * Host events therefore land in heard with an "xh" prefix. The plug-in works through Uwhy to reach
 * the channel and the game server, and the tests check both what the host hears and what
 * LdSdkManger received.
 */
package com.xh.youwanglibrary.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;

import com.drametor.gamesdk.SdkTestBase;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.ld.sdk.LdSdkManger;
import com.xh.channel.SDKManager;
import com.xh.channel.bean.OrderBean;
import com.xh.libcommon.SDKConfig;
import com.xh.libcommon.model.RoleInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

/**
 * The plug-in's jobs, called as the XH host calls them, on a LeiDian game.
 */
public class FenleLioPluginLogicTest extends SdkTestBase {
    /**
     * JUnit makes a new test object per test, so each test gets a fresh plug-in. The SDK
     * singletons underneath are not renewed this way.
     */
    private final FenleLioPluginLogic plugin = new FenleLioPluginLogic();

    @Before
    public void host() {
        leiDianGame("secret");
        SDKConfig.getInstance().setChannelParam("youwan_gameid", GAME_ID);
        SDKConfig.getInstance().setChannelParam("fenlelio_appkey", APP_KEY);
        SDKManager.getInstance().setLoginListener(this);
        SDKManager.getInstance().setLogoutListener(this);
        SDKManager.getInstance().setPayListener(this);
        SDKManager.getInstance().setiExitListener(this);
        LdSdkManger.getInstance().setAccount("ld-uid", "player", "ld-token");
    }

    private void initAndLogin() throws InterruptedException {
        plugin.initChannel(activity, this);
        idle();
        plugin.loginChannel(activity);
        // Two events are expected: init success and the host login.
        await(() -> heard.size() == 2);
        heard.clear();
    }

    private static RoleInfo role(String level) {
        RoleInfo role = new RoleInfo();
        role.role_id = "r1";
        role.role_name = "Hero";
        role.server_id = "s1";
        role.server_name = "Server 1";
        role.role_level = level;
        return role;
    }

    @Test
    public void applicationCreateAndTheLifecycleReachTheSdk() {
        plugin.onChannelApplicationCreate(activity.getApplication());
        // After application create, the OAID and protocol flags in SDKConfig are off.
        assertFalse(SDKConfig.getInstance().isOaidEenable());
        assertFalse(SDKConfig.getInstance().isShowProtocol());

        Activity newest = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.onChannelCreate(activity, null);
        plugin.onChannelStart(activity);
        plugin.onChannelResume(newest);
        plugin.onChannelPause(newest);
        plugin.onChannelStop(newest);
        plugin.onChannelDestroy(activity);
        plugin.exitChannelGame();
        // Exit finishes the most recently resumed activity, not the one given to onChannelCreate.
        assertTrue(newest.isFinishing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void initChannelStartsTheChannel() {
        plugin.initChannel(activity, this);
        idle();
        assertEquals(Collections.singletonList("initSuccess"), heard);

        heard.clear();
        // A blank secret counts as missing, so init fails with an empty message.
        leiDianGame(" ");
        plugin.initChannel(activity, this);
        idle();
        assertEquals(Collections.singletonList("initFailed:"), heard);
    }

    @Test
    public void loginChannelHandsOurTokenToTheHost() throws InterruptedException {
        plugin.initChannel(activity, this);
        plugin.loginChannel(activity);
        await(() -> heard.size() == 2);
        // The host receives the SDK token inside a JSON object under "oauth_token".
        assertEquals("xhLogin:{\"oauth_token\":\"" + SharePreferencesCache.getToken() + "\"}", heard.get(1));

        heard.clear();
        // A logout inside the channel reaches the host's logout listener.
        LdSdkManger.getInstance().logout();
        assertEquals(Collections.singletonList("xhLogout"), heard);

        heard.clear();
        // An empty channel token makes host login fail with a message, not an empty token.
        LdSdkManger.getInstance().setAccount("ld-uid", "player", "");
        plugin.loginChannel(activity);
        await(() -> !heard.isEmpty());
        assertEquals(Collections.singletonList("xhLoginFailed:channel oauth_token is null"), heard);
    }

    /** What the pay listener hears when the user does chargeResult in the charge view. */
    private String pay(OrderBean order, int chargeResult) throws InterruptedException {
        heard.clear();
        // server::markPaid runs when the charge view pays, so the order is already paid on the
        // server when the plug-in checks, and payment succeeds at once.
        LdSdkManger.getInstance().setChargeResult(chargeResult, server::markPaid);
        plugin.payChannel(activity, order);
        await(() -> !heard.isEmpty());
        return heard.get(0);
    }

    @Test
    public void payChannelReportsTheGamesOrder() throws InterruptedException {
        initAndLogin();
        OrderBean order = new OrderBean();
        order.data = new OrderBean.DataBean();
        OrderBean.DataBean.PartnerDataBean partnerData = new OrderBean.DataBean.PartnerDataBean();
        partnerData.cpOrderId = "cp-9";
        partnerData.amount = "6";
        partnerData.goodsId = "p1";
        partnerData.goodsName = "Gems";
        partnerData.roleId = "r1";
        partnerData.roleName = "Hero";
        partnerData.serverId = "s1";
        partnerData.serverName = "Server 1";
        partnerData.level = "12";
        order.data.partner_data = partnerData;

        assertEquals("xhPaid:cp-9", pay(order, LdSdkManger.CHARGE_PAID));
        assertEquals("xhPayFailed:cp-9", pay(order, LdSdkManger.CHARGE_FAIL));
        // A cancel carries no cp order id, unlike paid and failed.
        assertEquals("xhPayCancel", pay(order, LdSdkManger.CHARGE_CANCEL));

        heard.clear();
        // A null order, null data or null partner_data is dropped without any report. The sleep
        // and idle give a late event time to appear.
        plugin.payChannel(activity, null);
        order.data.partner_data = null;
        plugin.payChannel(activity, order);
        order.data = null;
        plugin.payChannel(activity, order);
        Thread.sleep(200);
        idle();
        assertTrue(heard.isEmpty());
    }

    @Test
    public void roleCallsReachTheChannelWithTheLevel() throws InterruptedException {
        initAndLogin();
        plugin.channeEnterGame(activity, role("5"));
        assertEquals("5", LdSdkManger.getInstance().getGameInfo().level);
        plugin.channeCreateNewRole(activity, role("6"));
        assertEquals("6", LdSdkManger.getInstance().getGameInfo().level);
        plugin.channeRoleLevelUp(activity, role("7"));
        assertEquals("7", LdSdkManger.getInstance().getGameInfo().level);
        // A null role is ignored, so the level stays at 7.
        plugin.channeEnterGame(activity, null);
        assertEquals("7", LdSdkManger.getInstance().getGameInfo().level);
    }

    @Test
    public void exitChannelGameLeavesLeiDianToItsExitView() {
        plugin.onChannelCreate(activity, null);
        plugin.exitChannelGame();
        // On a LeiDian game, exit is left to the channel's exit view, which kills the process
        // without calling the host's exit listener.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(heard.isEmpty());

        // For a "yw" type game, the host's exit listener hears xhExit.
        setMeta("ywxs_sdk_type", "yw");
        plugin.exitChannelGame();
        assertEquals(Collections.singletonList("xhExit"), heard);
    }

    @Test
    public void showMsgShowsTheHostsToast() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The host's toast prints to System.out with the "[XH toast] " prefix, so output is
        // captured here. The finally restores the real stream even if showMsg throws.
        System.setOut(new PrintStream(printed));
        try {
            plugin.showMsg("hello");
            idle();
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("[XH toast] hello"));
    }
}
