/*
 * Shows the days and price for the product named in the launching Intent, then drives an Alipay
 * payment for it. The pay button checks the Alipay service, shows a progress dialog and starts an
 * AlipayOrderTask for the product, with an AlipayOrderListener receiving the result.
 * startAlipayPay passes orderInfo and the AlipayHandler to AlipayPayer. reportPayResult sends
 * tradeKey, itemName, totalFee and notifyUrl in an AlipayResultTask. Nothing in this file assigns
 * those fields, so they must be set before either call.
 */
package com.dorrobex.act;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrobex.R;
import com.dorrobex.alipay.AlipayPayer;
import com.dorrobex.alipay.AlipayServiceChecker;
import com.dorrobex.task.AlipayOrderTask;
import com.dorrobex.task.AlipayResultTask;

public class AlipayAct extends BaseAct {
	private AlipayOrderTask connectTask;
	AlipayResultTask paymentTask;

	ProgressDialog progressDialog = null;

	/**
	 * These fields are package-private and are only read in this file, by startAlipayPay and
	 * reportPayResult.
	 */
	String tradeKey = null;
	String orderInfo = null;
	String itemName = null;

	String notifyUrl = null;
	String totalFee = null;
	private int productId;
	private int amount;

	private TextView daysText;
	private TextView amountText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pay_alipay);

		// Replaces the inherited handler, so payment callbacks reach the Alipay-specific handler.
		handler = new AlipayHandler(this, (byte) 0);

		Intent intent = getIntent();
		// -1 marks a missing extra; a missing amount falls back to 0 and shows as 0元.
		productId = intent.getIntExtra("product_id", -1);
		if (productId < 0) {
			showMessage("系统错误，请联系客服人员");
			finish();
		}
		amount = intent.getIntExtra("amount", 0);

		daysText = (TextView) findViewById(R.id.days);
		amountText = (TextView) findViewById(R.id.amount);

		View paymentBt = findViewById(R.id.payment);
		if (paymentBt != null) {
			paymentBt.setOnClickListener(this);
		}

		View backButton = findViewById(R.id.button_back);
		if (backButton != null) {
			backButton.setOnClickListener(this);
		}

		// Ids 1001/1101, 1002/1102 and 1003/1103 share a day label; any other id leaves the days
		// view with its layout text.
		if (productId == 1001
				|| productId == 1101) {
			daysText.setText("30天");
		} else if (productId == 1002
				|| productId == 1102) {
			daysText.setText("100天");
		} else if (productId == 1003
				|| productId == 1103) {
			daysText.setText("365天");
		}

		amountText.setText(amount + "元");
	}

	public final void startAlipayPay() {
		try {
			boolean flag = (new AlipayPayer()).pay(orderInfo, handler,
					this);

			// The dialog appears only when pay reports that it started; any exception goes through
			// showMessage instead.
			if (flag) {
				showProgress("正在支付");
			}
		} catch (Exception e) {
			showMessage("调用支付宝失败");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_back:
			finish();
			break;

		case R.id.payment:
			AlipayServiceChecker checker = new AlipayServiceChecker(this);
			// If the check fails, no task starts and no dialog appears.
			if (checker.checkService()) {
				showProgress("正在连接,请稍候...");

				// The old task is cancelled before it is replaced, so the field only refers to the
				// newest order task.
				if (connectTask != null) {
					connectTask.cancel();
				}

				connectTask = new AlipayOrderTask(this);
				connectTask.setProductId(productId);
				connectTask.setListener(new AlipayOrderListener(this));
				connectTask.start();
			}
			break;

		default:
			super.onClick(view);
			break;
		}
	}

	/**
	 * Returns the text between start and end in s, or null when it is not
	 * found or empty.
	 */
	static String substringBetween(String s, String start, String end) {
		String result = null;
		int startIndex = s.indexOf(start);
		if (startIndex != -1) {
			int from = startIndex + start.length();
			int endIndex = s.indexOf(end, from);
			// Requiring endIndex > from rejects empty text: for "a<>b" with "<" and ">", from and
			// endIndex are both 2, so the result is null; "a<x>b" gives "x".
			if (endIndex > from) {
				result = s.substring(from, endIndex);
			}
		}
		return result;
	}

	private void showProgress(String msg) {
		// An existing dialog keeps its first message; a new msg only shows after dismissProgress
		// has cleared the field.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, "提示", msg, true);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (IllegalArgumentException e) {
				// the dialog is no longer attached to a window
			}
			// The field is cleared even when dismiss throws, so the next showProgress builds a
			// fresh dialog.
			progressDialog = null;
		}
	}

	void reportPayResult() {
		if (paymentTask != null) {
			paymentTask.cancel();
		}
		paymentTask = new AlipayResultTask(this);
		paymentTask.setParams(tradeKey, itemName, totalFee, notifyUrl);
		paymentTask.start();
	}
}
