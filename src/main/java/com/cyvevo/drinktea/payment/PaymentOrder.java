/*
 * Holds the fields of a payment request with fixed default values. It builds a query-style string
 * from those fields in a fixed order, signs it through PfxSigner, and returns all fields plus the
 * signature as a map. getParams is the entry point: it copies every field into the params map and
 * then calls sign, which rebuilds signSource from scratch each time. Each new instance stamps its
 * own order id and time from the clock.
 */
package com.cyvevo.drinktea.payment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PaymentOrder {
	String merchantAcctId;
	String inputCharset;

	String pageUrl;

	String bgUrl;
	String version;

	String language;

	String signType;
	String payerName;

	String payerContactType;

	String payerContact;

	String payerIdType;

	String payerId;
	String orderId;
	String orderAmount;
	String orderTime;

	String productName;
	String productNum;
	String productId;
	String productDesc;

	String ext1;
	String ext2;

	String payType;

	String bankId;

	String redoFlag;
	String pid;
	Map params;
	String mobileGateway;
	String signSource = "";
	/**
	 * Shared by all instances and incremented by each constructor, so it counts the orders created
	 * in this run.
	 */
	static int orderSerial;

	public PaymentOrder() {
		merchantAcctId = "YOUR_MERCHANT_ACCT_ID";
		inputCharset = "1";
		pageUrl = "";
		bgUrl = "http://203.0.113.50:8801/RMBPORT/receive.jsp";
		version = "v2.0";
		mobileGateway = "phone";

		language = "1";
		signType = "4";
		payerName = "";

		payerContactType = "2";
		payerContact = "13800000000";

		payerIdType = "3";
		payerId = "180129";

		// orderTime is 14 digits, from year down to second; orderId adds the milliseconds and the
		// order's number in this run, so two orders made within the same second differ.
		orderId = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + (++orderSerial);
		orderAmount = "1";
		orderTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

		productName = "苹果";
		productNum = "5";
		productId = "55558888";
		productDesc = "";

		ext1 = "";
		ext2 = "";

		payType = "21";
		bankId = "";

		redoFlag = "";
		pid = "";

		params = new HashMap();

	}

	/**
	 * Appends one name-value pair: the first non-empty value is written as name=value and each
	 * later one as &name={value}, while a value equal by reference to "" is skipped. Example:
	 * starting from "", inputCharset "1" gives "inputCharset=1", an empty pageUrl leaves it
	 * unchanged, and a later version "v2.0" adds "&version={v2.0}".
	 */
	public String appendParam(String text, String name, String value) {
		if (text != "") {
			if (value != "")
				text += "&" + name + "={" + value + "}";
		} else {
			if (value != "")
				text = name + "=" + value;
		}
		return text;
	}

	/**
	 * Reuses the same map on every call, so repeated calls overwrite the same keys; productDesc is
	 * put here but is not part of the signed string.
	 */
	public Map getParams() {
		this.params.put("inputCharset", this.inputCharset);
		this.params.put("pageUrl", this.pageUrl);
		this.params.put("bgUrl", this.bgUrl);
		this.params.put("version", this.version);
		this.params.put("language", this.language);
		this.params.put("signType", this.signType);
		this.params.put("merchantAcctId", this.merchantAcctId);
		this.params.put("payerName", this.payerName);
		this.params.put("payerContactType", this.payerContactType);
		this.params.put("payerContact", this.payerContact);
		this.params.put("payerIdType", this.payerIdType);
		this.params.put("payerId", this.payerId);
		this.params.put("orderId", this.orderId);
		this.params.put("orderAmount", this.orderAmount);
		this.params.put("orderTime", this.orderTime);
		this.params.put("productName", this.productName);
		this.params.put("productNum", this.productNum);
		this.params.put("productId", this.productId);
		this.params.put("productDesc", this.productDesc);
		this.params.put("ext1", this.ext1);
		this.params.put("ext2", this.ext2);
		this.params.put("payType", this.payType);
		this.params.put("bankId", this.bankId);
		this.params.put("redoFlag", this.redoFlag);
		this.params.put("pid", this.pid);
		this.params.put("mobileGateway", this.mobileGateway);
		// Runs after the fields are copied; when signing fails, signMsg holds the empty string
		// that PfxSigner returns.
		this.params.put("signMsg", this.sign());
		return this.params;
	}

	/**
	 * The order of these calls fixes the exact text that gets signed, so reordering, adding or
	 * removing a call changes the signature.
	 */
	public String sign() {
		// Reset first because appendParam starts a fresh string only when given ""; without the
		// reset, a second call would append to the previous source.
		this.signSource = "";
		this.signSource = this.appendParam(this.signSource, "inputCharset",
				this.inputCharset);
		this.signSource = this.appendParam(this.signSource, "pageUrl",
				this.pageUrl);
		this.signSource = this.appendParam(this.signSource, "bgUrl", this.bgUrl);
		this.signSource = this.appendParam(this.signSource, "version",
				this.version);
		this.signSource = this.appendParam(this.signSource, "language",
				this.language);
		this.signSource = this.appendParam(this.signSource, "signType",
				this.signType);
		this.signSource = this.appendParam(this.signSource, "merchantAcctId",
				this.merchantAcctId);
		this.signSource = this.appendParam(this.signSource, "payerName",
				this.payerName);
		this.signSource = this.appendParam(this.signSource, "payerContactType",
				this.payerContactType);
		this.signSource = this.appendParam(this.signSource, "payerContact",
				this.payerContact);
		this.signSource = this.appendParam(this.signSource, "payerIdType",
				this.payerIdType);
		this.signSource = this.appendParam(this.signSource, "payerId",
				this.payerId);
		this.signSource = this.appendParam(this.signSource, "orderId",
				this.orderId);
		this.signSource = this.appendParam(this.signSource, "orderAmount",
				this.orderAmount);
		this.signSource = this.appendParam(this.signSource, "orderTime",
				this.orderTime);
		this.signSource = this.appendParam(this.signSource, "productName",
				this.productName);
		this.signSource = this.appendParam(this.signSource, "productNum",
				this.productNum);
		this.signSource = this.appendParam(this.signSource, "productId",
				this.productId);
		this.signSource = this.appendParam(this.signSource, "ext1", this.ext1);
		this.signSource = this.appendParam(this.signSource, "ext2", this.ext2);
		this.signSource = this.appendParam(this.signSource, "payType",
				this.payType);
		this.signSource = this
				.appendParam(this.signSource, "bankId", this.bankId);
		this.signSource = this.appendParam(this.signSource, "redoFlag",
				this.redoFlag);
		this.signSource = this.appendParam(this.signSource, "pid", this.pid);
		this.signSource = this.appendParam(this.signSource, "mobileGateway",
				this.mobileGateway);
		PfxSigner pfx = new PfxSigner();
		return pfx.signWithPfx(this.signSource);
	}

}
