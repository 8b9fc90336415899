/*
 * Holds one payment record: transaction ID, currency, integer amount, product details, payment
 * channel and category, with nested constant sets for channel and currency names. The constructor
 * seeds currency "CNY" and channel "alipay", and the setters for both turn an empty string back
 * into those defaults. legal() logs the record through toString() and accepts it only with a
 * non-empty ID and an amount of at least 1; the product fields are not checked.
 */
package com.galvafen.sdk.plugins.trackingio.pojo;

import com.galvafen.sdk.utils.LogUtil;

public class TrackingPay {
	/** 订单全局唯一ID。（必填） */
	private String transactionId;
	/** 订单支付的货币类型，默认为"CNY"。 */
	private String currencyType;
	/** 订单支付的货币金额，是int类型。（必填） */
	private int currencyAmount;
	/** 产品名称，描述产品的名称。 */
	private String productName;
	/** 产品ID，商品唯一ID。 */
	private String productId;
	/** 产品数量。 */
	private int productCount;
	/** 支付渠道，默认为"alipay"。 */
	private String payChannel;
	/** 产品所属分类。 */
	private String contentType;

	/**
	 * 
	 * 功能描述：默认构造方法
	 * 
	 */
	public TrackingPay() {
		// These defaults go through the setters, so the same empty-string fallback rules apply
		// from the start.
		setCurrencyType("CNY");
		setPayChannel(PayChannel.alipay);
	}

	/** 支付渠道，默认为"alipay"。 */
	public interface PayChannel {
		String alipay = "alipay";
		String unionpay = "unionpay";
		String yeepay = "yeepay";
		String weixinpay = "weixinpay";
	}

	/** 订单支付的货币类型，默认为"CNY"。 */
	public interface CurrencyType {
		String cny = "CNY";
		String usd = "USD";
	}

	/** 产品所属分类。 */
	public String getContentType() {
		return contentType;
	}

	/** 订单支付货币金额，是int类型。（必填） */
	public int getCurrencyAmount() {
		return currencyAmount;
	}

	/** 订单支付货币类型，默认为"CNY"。（必填） */
	public String getCurrencyType() {
		return currencyType;
	}

	/** 支付渠道，默认为"alipay"。 */
	public String getPayChannel() {
		return payChannel;
	}

	/** 产品数量。 */
	public int getProductCount() {
		return productCount;
	}

	/** 产品ID，商品唯一ID。 */
	public String getProductId() {
		return productId;
	}

	/** 产品名称，描述产品的名称。 */
	public String getProductName() {
		return productName;
	}

	/** 订单全局唯一ID。（必填） */
	public String getTransactionId() {
		return transactionId;
	}

	/**
	 * Logs the payment, then rejects a missing or empty ID or an amount below 1, for example 0.
	 */
	public boolean legal() {
		LogUtil.i("TrackingPay: " + toString());
		return !(getTransactionId() == null || "".equals(getTransactionId()) || getCurrencyAmount() < 1);
	}

	/** 产品所属分类。 */
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	/** 订单支付货币金额，是int类型。（必填） */
	public void setCurrencyAmount(int currencyAmount) {
		// Nothing is checked here; a zero or negative amount is only caught later by legal().
		this.currencyAmount = currencyAmount;
	}

	/** 订单支付货币类型，默认为"CNY"。（必填） */
	void setCurrencyType(String currencyType) {
		// Only "" falls back to CNY; null is stored as null, and other text such as "usd" is kept
		// as given, without any case change.
		if ("".equals(currencyType)) {
			this.currencyType = CurrencyType.cny;
		} else {
			this.currencyType = currencyType;
		}
	}

	/** 支付渠道，默认为"alipay"。 */
	public void setPayChannel(String payChannel) {
		// As with currency, only "" maps to alipay, and null is stored unchanged.
		if ("".equals(payChannel)) {
			this.payChannel = PayChannel.alipay;
		} else {
			this.payChannel = payChannel;
		}
	}

	/** 产品数量。 */
	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	/** 产品ID，商品唯一ID。 */
	public void setProductId(String productId) {
		this.productId = productId;
	}

	/** 产品名称，描述产品的名称。 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

	/** 订单全局唯一ID。（必填） */
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	@Override
	public String toString() {
		// Unset object fields print as the text "null", so the log line from legal() shows which
		// values were never set.
		String s1 = "transactionId:" + getTransactionId() + ", ";
		String s2 = "currencyType:" + getCurrencyType() + ", ";
		String s3 = "currencyAmount:" + getCurrencyAmount() + ", ";
		String s4 = "productName:" + getProductName() + ", ";
		String s5 = "productId:" + getProductId() + ", ";
		String s6 = "productCount:" + getProductCount() + ", ";
		String s7 = "payChannel:" + getPayChannel() + ", ";
		String s8 = "contentType:" + getContentType();
		return "[ " + s1 + s2 + s3 + s4 + s5 + s6 + s7 + s8 + " ]";
	}
}
