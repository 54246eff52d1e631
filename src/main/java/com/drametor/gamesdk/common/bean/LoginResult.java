/*
 * Wraps the token from a login answer's data; optString makes it "" when the answer carries none.
 */
package com.drametor.gamesdk.common.bean;

import org.json.JSONObject;

/**
 * Our server's answer to a login.
 */
public class LoginResult {
    private final String token;

    public LoginResult(JSONObject data) {
        token = data.optString("token");
    }

    public String getToken() {
        return token;
    }
}
