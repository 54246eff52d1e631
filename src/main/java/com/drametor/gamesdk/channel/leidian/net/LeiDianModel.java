/*
 * Builds the form fields for the LeiDian login and for order creation, and sends them with
 * HttpUtil.post. That call puts game_id, app_key and version ahead of them and parses a code 0
 * answer into LoginResult or CreateOrderResult.
 */
package com.drametor.gamesdk.channel.leidian.net;

import com.drametor.gamesdk.channel.leidian.bean.CreateOrderResult;
import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.bean.PayOrderBean;
import com.drametor.gamesdk.common.cache.SharePreferencesCache;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.utils.HttpUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Our server's calls for the LeiDian channel.
 */
public class LeiDianModel {

    /**
     * Logs in on our server with the LeiDian account.
     */
    public void loadLogin(String uid, String token, CallBackListener<LoginResult> listener) {
        // channel tells our server whose credentials uid and token are; ChannelModel sends tap,
        // with other keys, to the same path.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("channel", "leidian");
        params.put("uid", uid);
        params.put("token", token);
        HttpUtil.post("login", params, LoginResult::new, listener);
    }

    /**
     * Creates the order on our server for the signed-in account.
     */
    public void loadCreateOrder(PayOrderBean payOrderBean, CallBackListener<CreateOrderResult> listener) {
        Map<String, String> params = new LinkedHashMap<>();
        // Read from SharePreferencesCache, so a login must have stored a token first; otherwise ""
        // is sent.
        params.put("token", SharePreferencesCache.getToken());
        params.put("cp_order_id", payOrderBean.getCpOrderId());
        // amount goes out as the game's string, unchanged; cpOrderId is sent as cp_order_id and
        // extendParams as extend.
        params.put("amount", payOrderBean.getAmount());
        params.put("product_id", payOrderBean.getProductId());
        params.put("product_name", payOrderBean.getProductName());
        params.put("role_id", payOrderBean.getRoleId());
        params.put("role_name", payOrderBean.getRoleName());
        params.put("server_id", payOrderBean.getServerId());
        params.put("server_name", payOrderBean.getServerName());
        params.put("level", payOrderBean.getLevel());
        params.put("extend", payOrderBean.getExtendParams());
        HttpUtil.post("order/create", params, CreateOrderResult::new, listener);
    }
}
