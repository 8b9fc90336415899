/*
 * Holds one order's ID, currency, integer amount and free-form extension. Callers check it with
 * legal(), which logs the order through toString() and then validates it. The constructor fixes
 * the currency at "CNY", and the other fields stay null or 0 until they are set.
 */
package com.galvafen.sdk.plugins.trackingio.pojo;

import com.galvafen.sdk.utils.LogUtil;

public class TrackingOrder {
	/** 订单全局唯一ID。（必填） */
	private String transactionId;
	/** 订单支付的货币类型，默认为"CNY"。 */
	private String currencyType;
	/** 订单支付的货币金额，是int类型。（必填） */
	private int currencyAmount;
	/** 扩展字段，可在此自定义参数。 */
	private String extension;

	/**
	 * The currency setter is private, so every order keeps "CNY".
	 */
	public TrackingOrder() {
		setCurrencyType("CNY");
	}

	/** 订单全局唯一ID。（必填） */
	public String getTransactionId() {
		return transactionId;
	}

	/** 订单支付货币类型，默认为"CNY"。（必填） */
	public String getCurrencyType() {
		return currencyType;
	}

	/** 订单支付货币金额，是int类型。（必填） */
	public int getCurrencyAmount() {
		return currencyAmount;
	}

	public String getExtension() {
		return extension;
	}

	/**
	 * Logs the order, then rejects a missing or empty ID or an amount below 1.
	 */
	public boolean legal() {
		LogUtil.i("TrackingOrder: " + toString());
		// An ID "A1" with amount 0 fails, and "A1" with amount 1 passes; a blank ID such as " "
		// passes, because only null and "" are rejected.
		return !(getTransactionId() == null || "".equals(getTransactionId()) || getCurrencyAmount() < 1);
	}

	private void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}

	/** 订单支付货币金额，是int类型。（必填） */
	public void setCurrencyAmount(int currencyAmount) {
		this.currencyAmount = currencyAmount;
	}

	/** 扩展字段，可在此自定义参数。 */
	public void setExtension(String extension) {
		this.extension = extension;
	}

	/** 订单全局唯一ID。（必填） */
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	@Override
	public String toString() {
		String s1 = "transactionId:" + getTransactionId() + ", ";
		String s2 = "currencyType:" + getCurrencyType() + ", ";
		String s3 = "extension:" + getExtension() + ", ";
		String s4 = "currencyAmount:" + getCurrencyAmount();
		return "[ " + s1 + s2 + s3 + s4 + " ]";
	}
}
