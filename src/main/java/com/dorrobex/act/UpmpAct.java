/*
 * Shows the days and price for the product in the launching Intent, then drives a UPMP payment for
 * it. The pay button shows a progress dialog and starts an UpmpOrderTask with an
 * UpmpOrderListener. onActivityResult turns the returned pay_result into a status code and posts
 * message 102 to the UpmpHandler. reportPayResult sends tradeNo and that code in an
 * UpmpResultTask; tradeNo is not assigned in this file.
 */
package com.dorrobex.act;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorrobex.R;
import com.dorrobex.task.UpmpOrderTask;
import com.dorrobex.task.UpmpResultTask;

public class UpmpAct extends BaseAct {
	private UpmpOrderTask connectTask;
	UpmpResultTask paymentTask;

	ProgressDialog progressDialog = null;

	String tradeNo = null;
	private int productId;
	private int amount; // 总价,单位元

	private TextView daysText;
	private TextView amountText;
	/**
	 * This is either null or one of "00", "02" or "03", as set by onActivityResult.
	 */
	String payResult = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pay_upmp);

		// Replaces the inherited handler, so message 102 reaches the UPMP-specific handler.
		handler = new UpmpHandler(this, (byte) 0);

		Intent intent = getIntent();
		// -1 marks a missing extra; a missing amount defaults to 0.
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

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_back:
			finish();
			break;

		case R.id.payment:
			// A new dialog is built whenever none is visible, replacing any hidden one, so the
			// connecting message is always shown.
			if (progressDialog == null || !progressDialog.isShowing()) {
				progressDialog = ProgressDialog
						.show(this, "提示", "正在连接,请稍候...", true);
			}
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}

			// The old task is cancelled before it is replaced, so the field only refers to the
			// newest order task.
			if (connectTask != null) {
				connectTask.cancel();
			}

			connectTask = new UpmpOrderTask(this);
			connectTask.setProductId(productId);
			connectTask.setListener(new UpmpOrderListener(this));
			connectTask.start();
			break;

		default:
			super.onClick(view);
			break;
		}
	}

	/**
	 * 处理回调，判断是否支付成功
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null Intent is ignored and leaves the earlier payResult unchanged.
		if (data == null) {
			return;
		}
		payResult = null;
		String str = data.getStringExtra("pay_result");
		// Matching ignores case, so "SUCCESS" gives "00"; any other or missing value keeps
		// payResult null and no message is sent.
		if ("success".equalsIgnoreCase(str)) {
			payResult = "00";
		} else if ("fail".equalsIgnoreCase(str)) {
			payResult = "02";
		} else if ("cancel".equalsIgnoreCase(str)) {
			payResult = "03";
		}
		if (!TextUtils.isEmpty(payResult)) {
			handler.sendEmptyMessage(102);
		}
	}

	void dismissProgress() {
		// Only a visible dialog is dismissed and cleared; a hidden one stays referenced.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	void reportPayResult() {
		if (paymentTask != null) {
			paymentTask.cancel();
		}
		paymentTask = new UpmpResultTask(this);
		// Sends the code from the last mapped onActivityResult reply together with tradeNo.
		paymentTask.setParams(tradeNo, payResult);
		paymentTask.start();
	}

}
