/*
 * Extracts only the status code from a raw payment reply; the memo and result parts are ignored.
 */
package com.cyvevo.drinktea.payment;

import java.util.HashMap;
import java.util.Map;

/**
 * 解析支付宝返回的结果：resultStatus={...};memo={...};result={...}
 */
public class PayResult {

	/** 状态码 → 说明 */
	public static final Map<String, String> statusMessages = new HashMap<String, String>();

	static {
		statusMessages.put("9000", "支付成功");
		statusMessages.put("8000", "正在处理中");
		statusMessages.put("4000", "支付失败");
		statusMessages.put("6001", "用户中途取消");
		statusMessages.put("6002", "网络连接出错");
	}

	/**
	 * Stays empty when raw is null or holds no complete resultStatus block, so callers never get
	 * null.
	 */
	private String status = "";

	public PayResult(String raw) {
		if (raw == null) {
			return;
		}
		// resultStatus={9000}
		String prefix = "resultStatus={";
		int start = raw.indexOf(prefix);
		if (start >= 0) {
			start += prefix.length();
			int end = raw.indexOf("}", start);
			// An empty block, "resultStatus={}", makes end equal to start and so gives an empty
			// status.
			if (end >= start) {
				status = raw.substring(start, end);
			}
		}
	}

	/** "9000" 表示支付成功 */
	public String getResultStatus() {
		return status;
	}
}
