/*
 * Stand-in for the LeiDian channel SDK (com.ld.sdk), which can't be had here: the role that
 * LdSdkManger.enterGame reports.
 */
package com.ld.sdk;

public class LdGameInfo {
    public String uid;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String level;
}
