/*
 * Stand-in for the LeiDian channel SDK (com.ld.sdk), which can't be had here: the game's LeiDian
 * settings that LdSdkManger.init takes.
 */
package com.ld.sdk;

public class LdInfo {
    public String gameId;
    public String channel;
    public String sunChannel;
    public String appSecret;
}
