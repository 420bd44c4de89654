/*
 * Plain mutable order record. The game fills it, and startPay hands it unchanged through PayTask
 * and DoPayTask to doPay, which checks only amount before passing it on to the channel's
 * doStartPay.
 */
package com.hy.gametools.manager;

/**
 * 游戏下单参数；amount 单位为分，orderId 为 u9 下单后返回的订单号
 */
public class HY_PayParams {
    /**
     * Checked by HY_UserManagerBase.doPay: 0 or a negative amount fails with code 1 before the
     * channel sees it. In fen, 600 stands for 6 yuan.
     */
    private int amount;
    private int exchange;
    private String productId;
    private String productName;
    private String body;
    private String callBackUrl;
    private String gameOrderId;
    private String appExtInfo;
    private String orderId;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getExchange() {
        return exchange;
    }

    public void setExchange(int exchange) {
        this.exchange = exchange;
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

    public void setBody(String body) {
        this.body = body;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getAppExtInfo() {
        return appExtInfo;
    }

    public void setAppExtInfo(String appExtInfo) {
        this.appExtInfo = appExtInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
