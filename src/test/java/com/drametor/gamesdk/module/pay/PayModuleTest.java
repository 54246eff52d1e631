/*
 * Tests the HTTP calls to the game server. Setup stores game info with the server's URL and logs
 * in through LeiDianModel to get a token. createOrder places an order, and check asks PayModule
 * for its status with the cached token. record and call turn each callback into a plain value:
 * call resets answer, runs the request, and waits until a callback sets it.
 */
package com.drametor.gamesdk.module.pay;

import static org.junit.Assert.assertEquals;

import com.drametor.gamesdk.SdkTestBase;
import com.drametor.gamesdk.channel.leidian.bean.CreateOrderResult;
import com.drametor.gamesdk.channel.leidian.net.LeiDianModel;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.bean.OrderStatusResult;
import com.drametor.gamesdk.common.bean.PayOrderBean;
import com.drametor.gamesdk.common.cache.MemoryCache;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.interfaces.CallBackListener;

import gameserver.GameServer;

import org.junit.Before;
import org.junit.Test;

/**
 * Calls to the game server, through PayModule's order check.
 */
public class PayModuleTest extends SdkTestBase {
    /** The last call's result, or "failed <code> <returnCode>". */
    private Object answer;

    /**
     * Every listener writes the one shared answer field, so only one call may be in flight at a
     * time.
     */
    private <T> CallBackListener<T> record() {
        return new CallBackListener<T>() {
            @Override
            public void onSuccess(T result) {
                answer = result;
            }

            @Override
            public void onFailure(int code, int returnCode, String msg) {
                answer = "failed " + code + " " + returnCode;
            }
        };
    }

    private Object call(Runnable call) throws InterruptedException {
        answer = null;
        call.run();
        await(() -> answer != null);
        return answer;
    }

    /** "paid <payStatus>" or the failure. */
    private String check(String orderId) throws InterruptedException {
        PayOrderBean order = new PayOrderBean();
        order.setOrderId(orderId);
        Object result = call(() -> PayModule.getInstance().loadCheckingOrder(SharePreferencesCache.getToken(), order, record()));
        // A status result becomes "paid <payStatus>"; a failure string from record is passed
        // through unchanged.
        return result instanceof OrderStatusResult ? "paid " + ((OrderStatusResult) result).getPayStatus() : (String) result;
    }

    @Before
    public void signIn() throws InterruptedException {
        // The models reach the server through this game info, so it must be set before any model
        // call.
        MemoryCache.getInstance().setGameInfo(GAME_ID, APP_KEY, "1.0", server.getUrl());
        SharePreferencesCache.init(activity);
        LoginResult login = (LoginResult) call(() -> new LeiDianModel().loadLogin("uid-1", "ld-token", record()));
        // check reads this token, so a login is needed before any order check.
        SharePreferencesCache.setToken(login.getToken());
    }

    private String createOrder() throws InterruptedException {
        PayOrderBean order = new PayOrderBean();
        order.setCpOrderId("cp-1");
        order.setAmount("6");
        order.setProductId("p1");
        order.setProductName("Gems");
        order.setRoleId("r1");
        order.setRoleName("Hero");
        order.setServerId("s1");
        order.setServerName("Server 1");
        order.setLevel("12");
        // Returns the order id the server gave; status checks must use it.
        return ((CreateOrderResult) call(() -> new LeiDianModel().loadCreateOrder(order, record()))).getOrder_id();
    }

    @Test
    public void anOrderIsPaidOnlyOnceTheServerSaysSo() throws InterruptedException {
        String orderId = createOrder();
        // A new order reports payStatus 0, and 1 once the server marks it paid.
        assertEquals("paid 0", check(orderId));
        server.markPaid(orderId);
        assertEquals("paid 1", check(orderId));
    }

    @Test
    public void aRefusalCarriesTheStatusAndTheAnswersCode() throws InterruptedException {
        // "404" is an order the server never created. The code is 200 and the return code is the
        // server's UNKNOWN_ORDER.
        assertEquals("failed 200 " + GameServer.UNKNOWN_ORDER, check("404"));
        String orderId = createOrder();
        // Even for a real order, a token the server did not issue gives UNKNOWN_TOKEN.
        SharePreferencesCache.setToken("stale");
        assertEquals("failed 200 " + GameServer.UNKNOWN_TOKEN, check(orderId));
    }

    @Test
    public void noServerAnswersMinusOne() throws InterruptedException {
        server.stop();
        // With nothing listening, both the code and the return code are -1.
        assertEquals("failed -1 -1", check("1"));
    }
}
