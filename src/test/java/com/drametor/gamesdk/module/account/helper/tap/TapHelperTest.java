/*
 * Tests the TapTap login through Uwhy. Setup makes the game a Tap type with a client id and token
 * and gives TapLoginHelper an account. Login first asks Tap for an access token, then sends it to
 * the game server, whose SDK token ends up in SharePreferencesCache. The "is_tap_login" flag in
 * the "yw_sdk" preferences records whether the Tap step succeeded. init idles the looper so its
 * posted work is done before any assertion.
 */
package com.drametor.gamesdk.module.account.helper.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drametor.gamesdk.SdkTestBase;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.ywsdk.Uwhy;
import com.tapsdk.tapconnect.TapConnect;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.TapLoginHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * The TapTap login's jobs, through Uwhy as the plug-in calls it.
 */
public class TapHelperTest extends SdkTestBase {

    @Before
    public void tapGame() {
        // A Tap type plus the ywxs_tap_sdk flag makes it a Tap game, and init needs both client
        // settings.
        setMeta("ywxs_sdk_type", "tap_yw", "ywxs_tap_sdk", true, "ywxs_tap_client_id", "client",
                "ywxs_tap_client_token", "client-token");
        TapLoginHelper.setAccount(new AccessToken("mac-1", "tap-token"));
    }

    private void init() {
        Uwhy.getInstance().init(activity, GAME_ID, APP_KEY, "1.0", this);
        idle();
    }

    private String login() throws InterruptedException {
        heard.clear();
        Uwhy.getInstance().login(activity, this);
        await(this::heardLogin);
        // heard was cleared first, so index 0 is this login's event.
        return heard.get(0);
    }

    private boolean isTapLogin() {
        return activity.getSharedPreferences("yw_sdk", Context.MODE_PRIVATE).getBoolean("is_tap_login", false);
    }

    @Test
    public void tapTypeNeedsATapSdkTypeAndTheFlag() {
        // Both "tap_yw" and "tap_xs" count, but only with the flag; a non-Tap type with the flag
        // does not.
        assertTrue(TapHelper.getInstance().isTapType(activity));
        setMeta("ywxs_sdk_type", "tap_xs", "ywxs_tap_sdk", true);
        assertTrue(TapHelper.getInstance().isTapType(activity));
        setMeta("ywxs_sdk_type", "tap_xs");
        assertFalse(TapHelper.getInstance().isTapType(activity));
        setMeta("ywxs_sdk_type", "leidian", "ywxs_tap_sdk", true);
        assertFalse(TapHelper.getInstance().isTapType(activity));
    }

    @Test
    public void initNeedsClientIdAndTokenThenRunsAWaitingLogin() throws InterruptedException {
        // With the client token left out, init shows a toast but still reports initSuccess. The
        // login called next is held, so nothing more is heard.
        setMeta("ywxs_sdk_type", "tap_yw", "ywxs_tap_sdk", true, "ywxs_tap_client_id", "client");
        init();
        assertEquals("缺少配置参数", ShadowToast.getTextOfLatestToast());
        Uwhy.getInstance().login(activity, this);
        assertEquals(Collections.singletonList("initSuccess"), heard);

        tapGame();
        // A full init runs the held login. Its event is at index 2, after the two initSuccess
        // events.
        init();
        // init alone leaves the Tap entry hidden.
        assertFalse(TapConnect.isEntryVisible());
        await(this::heardLogin);
        assertEquals("login:" + SharePreferencesCache.getToken(), heard.get(2));
    }

    @Test
    public void loginGoesThroughTapThenOurServer() throws InterruptedException {
        init();
        String first = login();
        assertEquals("login:" + SharePreferencesCache.getToken(), first);
        assertTrue(isTapLogin());

        // The current Tap token is used again; the Tap login, which would be cancelled now, is skipped.
        TapLoginHelper.setAccount(null);
        String second = login();
        assertEquals("login:" + SharePreferencesCache.getToken(), second);
        // The same Tap token still gets a new SDK token from the server on each login.
        assertFalse(second.equals(first));

        TapLoginHelper.logout();
        // After a Tap logout, an empty access token gives an empty login, a toast, and the Tap
        // flag cleared.
        TapLoginHelper.setAccount(new AccessToken("mac-1", ""));
        assertEquals("login:", login());
        assertEquals("missing access_token", ShadowToast.getTextOfLatestToast());
        assertFalse(isTapLogin());

        TapLoginHelper.logout();
        TapLoginHelper.setAccount(null);
        // With no Tap account and nothing left to reuse, login reports an empty token.
        assertEquals("login:", login());

        TapLoginHelper.setAccount(new AccessToken("mac-1", "tap-token"));
        // A second login starts while this one may still run. The sleep and idle let any late
        // event arrive, and only one is heard.
        Uwhy.getInstance().login(activity, this);
        login();
        Thread.sleep(300);
        idle();
        assertEquals(1, heard.size());
    }

    @Test
    public void floatViewShowsOnlyAfterInit() {
        // Before init, showing the entry does nothing.
        TapHelper.getInstance().showTapFloatView(true);
        assertFalse(TapConnect.isEntryVisible());
        init();
        TapHelper.getInstance().showTapFloatView(true);
        assertTrue(TapConnect.isEntryVisible());
        TapHelper.getInstance().showTapFloatView(false);
        assertFalse(TapConnect.isEntryVisible());
    }

    @Test
    public void switchAccountLogsOutOfTap() throws InterruptedException {
        init();
        login();
        TapLoginHelper.setAccount(null);
        heard.clear();
        TapHelper.getInstance().switchAccount(activity);
        assertEquals(Collections.singletonList("switchAccount"), heard);
        assertEquals("login:", login());
    }
}
