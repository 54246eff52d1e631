/* Stand-in for the TapTap SDK's access token (com.taptap.sdk), which can't be had here. */
package com.taptap.sdk;

public class AccessToken {
    public String mac_key;
    public String access_token;

    public AccessToken(String macKey, String accessToken) {
        this.mac_key = macKey;
        this.access_token = accessToken;
    }
}
