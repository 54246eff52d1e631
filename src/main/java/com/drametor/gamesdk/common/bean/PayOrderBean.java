/*
 * Mutable holder of one payment's fields, all Strings. Uwhy.pay fills every field but orderId, and
 * LeiDianModel.loadCreateOrder copies them into order/create form fields.
 * PayModule.loadCheckingOrder sends only orderId.
 */
package com.drametor.gamesdk.common.bean;

/**
 * An order of the game: what Uwhy.pay is given, sent to our server's order/create, and the id
 * that our server gave it, sent to order/check.
 */
public class PayOrderBean {
    /**
     * Null until something sets it; HttpUtil sends a null as an empty value, so order/check would
     * then carry an empty order_id.
     */
    private String orderId;
    private String cpOrderId;
    /**
     * Kept as the game gave it, with no parsing or check here; CreateOrderResult later holds the
     * server's amount as an int.
     */
    private String amount;
    private String productId;
    private String productName;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * A String here, although the role reports in Uwhy take roleLevel as an int.
     */
    private String level;
    /**
     * Sent to order/create under the key extend.
     */
    private String extendParams;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getExtendParams() {
        return extendParams;
    }

    public void setExtendParams(String extendParams) {
        this.extendParams = extendParams;
    }
}
