/*
 * Detects contact details hidden in user text. Chinese and circled numerals are first rewritten as
 * digits, then the text is tested for a domain-like token, a long run of digits, phone-number
 * prefixes and contact keywords. containsContactInfo uses only the domain and digit-count tests,
 * while isValidNickname adds keyword and spacing rules.
 */
package com.common.util;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContactValidator {
	
	private static final String[] repChar = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖", "拾", "〇", "①", "②", "③", "④", "⑤", "⑥", "⑦", "⑧", "⑨", "⑩"};

	public static boolean isValidInput(String orgStr) {
		return containsContactInfo(orgStr);
	}

	
	public static boolean containsContactInfo(String orgStr) {

		boolean b = false;
		// A null argument throws here. Lowercasing lets the later patterns and keyword tests
		// ignore case.
		orgStr = orgStr.trim().toLowerCase(Locale.US);

		orgStr = normalizeDigits(orgStr);

		Pattern p2 = Pattern.compile("[a-zA-Z0-9.-]");
		Matcher m2 = p2.matcher(orgStr);

		String tmp = "";
		String newStr1 = "";
		// Keeping only letters, digits, dots and hyphens joins split-up text, so "abc . com"
		// becomes "abc.com".
		while (m2.find()) {
			tmp = m2.group();
			newStr1 += tmp;
		}

		// Matches dotted tokens such as "ab.cd" or "mail.x-y.com"; any match counts as contact
		// info.
		Pattern p3 = Pattern.compile("(([a-zA-z0-9]|-){1,}\\.){1,}[a-zA-z0-9]{1,}-*");
		Matcher email = p3.matcher(newStr1);
		if (email.find()) {
			return true;
		} else {
			orgStr = orgStr.replaceAll("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？]", "");
			orgStr = orgStr.trim();

			// All digit runs are concatenated, so "12 ab 34 cd 56" gives "123456", whose 6 digits
			// make the result true.
			Pattern p = Pattern.compile("(\\d+)");
			String newStr = "";
			Matcher m = p.matcher(orgStr);
			while (m.find()) {
				tmp = m.group();
				newStr = newStr + tmp;
			}

			if (newStr != null && newStr.length() >= 6) {
				b = true;
			}
			return b;
		}
	}

	public static boolean isValidNickname(String nickname) {
		boolean b = true;
		String orgStr = nickname.trim().toLowerCase(Locale.US);

		orgStr = normalizeDigits(orgStr);

		Pattern p2 = Pattern.compile("[a-zA-Z0-9.-]");
		Matcher m2 = p2.matcher(orgStr);

		String tmp = "";
		String newStr1 = "";
		while (m2.find()) {
			tmp = m2.group();
			newStr1 += tmp;
		}

		Pattern p3 = Pattern.compile("(([a-zA-z0-9]|-){1,}\\.){1,}[a-zA-z0-9]{1,}-*");
		Matcher email = p3.matcher(newStr1);
		if (email.find()) {
			return true;
		} else {
			// Checked before the punctuation strip below, because that strip removes "@".
			boolean remail = orgStr.contains("@") || orgStr.contains("邮件") || orgStr.contains("mail");
			orgStr = orgStr.replaceAll("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]", "");
			orgStr = orgStr.trim();	

			boolean rcq = orgStr.contains("q")
					|| orgStr.contains("ｑ")
					|| orgStr.contains("Ｑ")
					|| orgStr.contains("扣扣");

			boolean rweibo = orgStr.contains("微博") || orgStr.contains("weibo");

			boolean rweixin = orgStr.contains("薇信")
					|| orgStr.contains("微信")
					|| orgStr.contains("weixin");

			boolean rphone = orgStr.contains("电话")
					|| orgStr.contains("手机")
					|| orgStr.contains("号码");

			Pattern p = Pattern.compile("(\\d+)");
			String newStr = "";
			Matcher m = p.matcher(orgStr);
			while (m.find()) {
				tmp = m.group();
				newStr = newStr + tmp;
			}

			// A mobile-like number needs 11 digits starting at a "13", "15" or "18". For
			// "13812345678", index 0 leaves 11 digits, so the result is true.
			if (newStr != null && newStr.length() >= 11) {
				int i = -1;

				i = newStr.indexOf("13");
				if (i >= 0 && newStr.length() - i >= 11) {
					return true;
				}

				i = newStr.indexOf("15");
				if (i >= 0 && newStr.length() - i >= 11) {
					return true;
				}

				i = newStr.indexOf("18");
				if (i >= 0 && newStr.length() - i >= 11) {
					return true;
				}
			}

			// This block is skipped, and true returned, when there are at least 6 digits and a
			// "q"-style keyword.
			if (newStr == null || newStr.length() < 6 || !rcq) {
				if (newStr.length() >= 8) {		
					if (rphone) {
						return true;
					}

					// The span in the text from the first digit's first occurrence to the last
					// digit's last occurrence must be between len-1 and 2*len. For 8 digits, that
					// means between 7 and 16 characters, which catches numbers split by a few
					// separators.
					int begin = orgStr.indexOf(newStr.charAt(0));
					int end = orgStr.lastIndexOf(newStr.charAt(newStr.length() - 1));
					if (end - begin >= newStr.length() - 1 && end - begin <= newStr.length() * 2) {
						return true;
					}
				}			

				Pattern p4 = Pattern.compile("[a-zA-Z0-9]");
				Matcher m4 = p4.matcher(orgStr);
				newStr = "";
				while (m4.find()) {
					tmp = m4.group();
					newStr += tmp;
				}

				// Without 8 alphanumerics, or without any mail, weibo or weixin keyword, the
				// result becomes false.
				if (newStr.length() < 8 || !remail && !rweibo && !rweixin) {
					b = false;
				}
			}

			return b;
		}
	}
    	
	// Replaces Chinese and circled numerals with their digit values
	private static String normalizeDigits(String str) {
		String orgStr = str;
		for (int i = 0; i < repChar.length; i++) {
			int j = i;
			// Indices 0-10, 11-21 and 22-32 each map to 0 through 10, so "拾" (index 21) becomes
			// "10" and "①" (index 23) becomes "1".
			if (i > 10) {
				j = i % 11;
			}
			Pattern p1 = Pattern.compile("[" + repChar[i] + "]");
			Matcher m1 = p1.matcher(orgStr);
			orgStr = m1.replaceAll(String.valueOf(j));
		}
		return orgStr;
	}    
}
