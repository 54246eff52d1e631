/*
 * Drives the LeiDian channel through Uwhy's init, login, pay, role report and exit, with this test
 * as the listener, then checks what reached the inherited heard list, the latest toast, the
 * LdSdkManger singleton and the cached token. Every test starts from leiDian, which sets up a game
 * with an app secret and gives the channel an account that has a token. The helpers build on each
 * other: signIn runs init, then login, then clears heard, so later assertions see only the next
 * job's events.
 */
package com.drametor.gamesdk.channel.leidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drametor.gamesdk.SdkTestBase;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.ywsdk.Uwhy;
import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdSdkManger;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * The LeiDian channel's jobs, through Uwhy as the plug-in calls it.
 */
public class LeiDianHelperTest extends SdkTestBase {
    /**
     * The channel's singleton. Tests use it to script the channel's answers (account, charge
     * result, exit code) and to read back what the plug-in sent.
     */
    private LdSdkManger ld;

    @Before
    public void leiDian() {
        // With an empty secret instead, init fails (see initNeedsAllFourSettings), so each test
        // needs this setup before Uwhy is used.
        leiDianGame("secret");
        ld = LdSdkManger.getInstance();
        ld.setAccount("ld-uid", "player", "ld-token");
    }

    private void init() {
        Uwhy.getInstance().init(activity, GAME_ID, APP_KEY, "1.0", this);
    }

    private void signIn() throws InterruptedException {
        init();
        Uwhy.getInstance().login(activity, this);
        // Blocks until heardLogin reports a login event, then clears heard so the pay and role
        // checks start with an empty list.
        await(this::heardLogin);
        heard.clear();
    }

    private void startPay(String amount) {
        // startPay clears heard but does not wait, so a test can act while the order is still in
        // flight.
        heard.clear();
        Uwhy.getInstance().pay("cp-1", amount, "p1", "Gems", "r1", "Hero", "s1", "Server 1", "12", "", this);
    }

    private void pay(String amount) throws InterruptedException {
        startPay(amount);
        // Any event ends the wait, whether it is a success or a failure.
        await(() -> !heard.isEmpty());
    }

    @Test
    public void initNeedsAllFourSettings() {
        init();
        assertEquals(Collections.singletonList("initSuccess"), heard);

        heard.clear();
        // Once the secret is empty, init tells the listener nothing, and the toast is the only
        // sign. idle runs the posted work before the checks.
        leiDianGame("");
        init();
        idle();
        assertTrue(heard.isEmpty());
        assertEquals("清单文件参数配置错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginWaitsForInitThenLogsInOnOurServer() throws InterruptedException {
        // Login is called before init, so the plug-in shows a dialog and holds the login until
        // init finishes.
        Uwhy.getInstance().login(activity, this);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        init();
        await(this::heardLogin);
        String token = SharePreferencesCache.getToken();
        assertFalse(token.isEmpty());
        // Index 1 is used because index 0 is initSuccess from the init that released the held
        // login.
        assertEquals("login:" + token, heard.get(1));
        assertTrue(ld.isFloatViewShown());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        heard.clear();
        // A logout started inside the channel hides the float view and reaches the game as
        // switchAccount.
        ld.logout();
        assertFalse(ld.isFloatViewShown());
        assertEquals(Collections.singletonList("switchAccount"), heard);

        heard.clear();
        // With an empty channel token, login still reports, but with an empty SDK token and a
        // toast.
        ld.setAccount("ld-uid", "player", "");
        Uwhy.getInstance().login(activity, this);
        await(this::heardLogin);
        assertEquals(Collections.singletonList("login:"), heard);
        assertEquals("missing token", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payCompletesOnlyWhenOurServerSaysPaid() throws InterruptedException {
        signIn();
        // A null hook means nothing happens on the server when the charge view pays, so the order
        // stays unpaid there.
        ld.setChargeResult(LdSdkManger.CHARGE_PAID, null);
        pay("6");
        // The channel said paid, yet the outcome is payFailed: only the server's status counts.
        assertEquals(Collections.singletonList("payFailed"), heard);

        // Amount "0" is refused before any order is made, and the toast names the value.
        pay("0");
        assertEquals(Collections.singletonList("payFailed"), heard);
        assertEquals("amount is not a positive integer: 0", ShadowToast.getTextOfLatestToast());

        // The first check is refused; the one 5 seconds later finds the order paid.
        String token = SharePreferencesCache.getToken();
        String[] paidOrder = new String[1];
        ld.setChargeResult(LdSdkManger.CHARGE_PAID, orderId -> {
            paidOrder[0] = orderId;
            // The stale token makes the plug-in's first status check fail against the server.
            SharePreferencesCache.setToken("stale");
        });
        startPay("6");
        await(() -> paidOrder[0] != null);
        SharePreferencesCache.setToken(token);
        server.markPaid(paidOrder[0]);
        idle();
        // After idle, nothing has been heard, so the refused check was not reported as a failure.
        assertTrue(heard.isEmpty());
        // This wait covers the delay before the plug-in checks again.
        await(() -> !heard.isEmpty());
        assertEquals(Collections.singletonList("paySuccessful"), heard);
    }

    @Test
    public void roleReportSendsTheSignedInUidAndTheLevelAsText() throws InterruptedException {
        signIn();
        Uwhy.getInstance().reportLoginRoleInfo("r1", "Hero", "s1", "Server 1", 12);
        LdGameInfo info = ld.getGameInfo();
        assertEquals("ld-uid", info.uid);
        assertEquals("Hero", info.roleName);
        // The int level 12 reaches the channel as the text "12".
        assertEquals("12", info.level);
    }

    @Test
    public void exitEndsTheGameOnlyWhenTheUserConfirms() {
        init();
        // Exit code 1 from the exit view leaves the activity running and the process alive; code 0
        // ends both.
        ld.setExitCode(1);
        Uwhy.getInstance().exit(this);
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        ld.setExitCode(0);
        Uwhy.getInstance().exit(this);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
