/*
 * Carries one purchase from the game to a pay component: the caller fills it through setters,
 * while only extension, orderID, price, productName and productDesc have getters. Every other
 * field can be read back only through toString, which prints the whole request for logs.
 */
package com.galvafen.sdk.model;

/**
 * 支付参数
 *
 */
public class PayParams {

    private boolean fixedPay; // 是否固定金额
    private int productId; // 商品ID
    private String productName; // 商品名称
    private String productDesc; // 商品描述
    private int ratio; // 兑换比例
    private String coinName; // 虚拟币名称
    private int coinNum; // 虚拟币数量
    /**
     * In fen (cents): 600 is 6.00 yuan.
     */
    private int price; // 价格，单位分
    private int buyNum; // 购买数量
    private String serverID; // 服务器ID
    private String serverName; // 服务器名称
    private String roleID; // 角色ID
    private String roleName; // 角色名称
    /**
     * Role level and vip are strings, not numbers, so they pass through in whatever form the
     * caller sets them.
     */
    private String roleLevel; // 角色等级
    private String vip; // 角色vip等级
    private String partyName; // 帮派名称
    private String orderID; // 订单号
    private String extension; // 扩展参数

    public String getExtension() {
        return extension;
    }

    public String getOrderID() {
        return orderID;
    }

    /**
     * Price is the only amount with a getter; coinNum, ratio and buyNum are stored here but not
     * exposed.
     */
    public int getPrice() {
        return price;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductName() {
        return productName;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFixedPay(boolean fixedPay) {
        this.fixedPay = fixedPay;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * Lists all 18 fields in declaration order; a null string prints as "null", so an unset value
     * still shows in the log.
     */
    @Override
    public String toString() {
        return "[fixedPay:" + fixedPay + " , productId:" + productId + " , productName:" + productName
                + " , productDesc:" + productDesc + " , ratio:" + ratio + " , coinName:" + coinName
                + " , coinNum:" + coinNum + " , price:" + price + " , buyNum:" + buyNum
                + " , serverID:" + serverID + " , serverName:" + serverName + " , roleID:" + roleID
                + " , roleName:" + roleName + " , roleLevel:" + roleLevel + " , vip:" + vip
                + " , partyName:" + partyName + " , orderID:" + orderID + " , extension:" + extension + "]";
    }
}
