/*
 * Reads payStatus from an order/check answer's data; a missing key gives 0 through optInt, which
 * reads as not paid.
 */
package com.drametor.gamesdk.common.bean;

import org.json.JSONObject;

/**
 * Our server's answer to an order check: payStatus 1 is paid, 0 not.
 */
public class OrderStatusResult {
    private final int payStatus;

    public OrderStatusResult(JSONObject data) {
        payStatus = data.optInt("payStatus");
    }

    public int getPayStatus() {
        return payStatus;
    }
}
