/*
 * Stand-in for the LeiDian channel SDK (com.ld.sdk), which can't be had here: the order that
 * LdSdkManger.showChargeView shows.
 */
package com.ld.sdk;

public class LdPayInfo {
    public String orderId;
    public String amount;
    public String productDesc;
    public String productName;
    public String productId;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
}
