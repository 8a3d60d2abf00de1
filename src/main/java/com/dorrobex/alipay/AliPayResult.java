package com.dorrobex.alipay;

/**
 * Reads an Alipay result string such as "resultStatus={9000};memo={...};result={...}" and keeps
 * the text inside resultStatus={...}; it stays null when the string has none.
 */
public class AliPayResult {

	private String resultStatus;

	public AliPayResult(String raw) {
		if (raw == null) {
			return;
		}
		int start = raw.indexOf("resultStatus={");
		if (start >= 0) {
			start += "resultStatus={".length();
			// The search starts after the opening brace, so the first closing brace ends the
			// value; with no closing brace the status stays null.
			int end = raw.indexOf("}", start);
			if (end >= 0) {
				resultStatus = raw.substring(start, end);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
