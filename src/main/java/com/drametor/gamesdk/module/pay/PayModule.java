/*
 * Lazy singleton whose one call posts to order/check and yields an OrderStatusResult to the
 * listener on the main thread.
 */
package com.drametor.gamesdk.module.pay;

import com.drametor.gamesdk.common.bean.OrderStatusResult;
import com.drametor.gamesdk.common.bean.PayOrderBean;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.utils.HttpUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Our server's calls for payments.
 */
public class PayModule {
    private static volatile PayModule INSTANCE;

    public static PayModule getInstance() {
        if (INSTANCE == null) {
            synchronized (PayModule.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PayModule();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Asks our server whether the order is paid.
     */
    public void loadCheckingOrder(String token, PayOrderBean payOrderBean,
                                  CallBackListener<OrderStatusResult> listener) {
        Map<String, String> params = new LinkedHashMap<>();
        // The token is whatever the caller passes, unlike LeiDianModel.loadCreateOrder, which
        // reads it from SharePreferencesCache.
        params.put("token", token);
        // Only the server's order id is sent, so setOrderId must have run; a null id is sent
        // empty.
        params.put("order_id", payOrderBean.getOrderId());
        HttpUtil.post("order/check", params, OrderStatusResult::new, listener);
    }
}
