/*
 * Posts the Tap account's mac_key and access_token to the shared login path; HttpUtil adds the
 * game fields and parses the answer into LoginResult.
 */
package com.drametor.gamesdk.module.account.helper.tap.net;

import com.drametor.gamesdk.common.bean.LoginResult;
import com.drametor.gamesdk.common.interfaces.CallBackListener;
import com.drametor.gamesdk.common.utils.HttpUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Our server's calls for the Tap login.
 */
public class ChannelModel {
    public void loadLogin(String macKey, String accessToken, CallBackListener<LoginResult> listener) {
        Map<String, String> params = new LinkedHashMap<>();
        // Same path as LeiDianModel.loadLogin; only this channel value and the two credential keys
        // differ.
        params.put("channel", "tap");
        params.put("mac_key", macKey);
        params.put("access_token", accessToken);
        HttpUtil.post("login", params, LoginResult::new, listener);
    }
}
