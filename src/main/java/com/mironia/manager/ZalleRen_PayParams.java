/*
 * Carries one order's payment data from the game to the payment screen. ZalleRen_SDK.play fills
 * payUrl from the game order id and keeps the object in the static mPayParams for that screen to
 * read. appExtInfo starts as an empty string and has no setter, so it stays empty.
 */
package com.mironia.manager;

/**
 * 平台支付参数；金额单位为分
 */
public class ZalleRen_PayParams {
	/** 支付页面地址，由 ZalleRen_SDK.play 设置 */
	private String payUrl;
	private String gameOrderId;
	private int amount;
	private String u9Uid;
	private String productName;
	private String body;
	private String appExtInfo = "";

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public String getGameOrderId() {
		return gameOrderId;
	}

	public void setGameOrderId(String gameOrderId) {
		this.gameOrderId = gameOrderId;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getU9Uid() {
		return u9Uid;
	}

	public void setU9Uid(String u9Uid) {
		this.u9Uid = u9Uid;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getAppExtInfo() {
		return appExtInfo;
	}
}
