/*
 * Holds the fields of a successful order/create answer's data object. They are read once in the
 * constructor and then only exposed through getters; LeiDianModel passes the constructor to
 * HttpUtil as the parser.
 */
package com.drametor.gamesdk.channel.leidian.bean;

import org.json.JSONObject;

/**
 * Our server's answer to order/create: the order that the LeiDian charge view shows.
 */
public class CreateOrderResult {
    private final String order_id;
    private final int amount;
    private final String product_id;
    private final String product_name;
    private final String product_desc;
    private final String roleId;
    private final String roleName;
    private final String serverId;
    private final String serverName;

    /**
     * optString and optInt do not throw on a missing key: they give "" or 0, so an answer without
     * amount yields an order of amount 0.
     */
    public CreateOrderResult(JSONObject data) {
        order_id = data.optString("order_id");
        amount = data.optInt("amount");
        product_id = data.optString("product_id");
        product_name = data.optString("product_name");
        product_desc = data.optString("product_desc");
        // The answer is read with the keys roleId, roleName, serverId and serverName, while
        // LeiDianModel's request sent role_id, role_name, server_id and server_name.
        roleId = data.optString("roleId");
        roleName = data.optString("roleName");
        serverId = data.optString("serverId");
        serverName = data.optString("serverName");
    }

    public String getOrder_id() {
        return order_id;
    }

    public int getAmount() {
        return amount;
    }

    public String getProductId() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }
}
