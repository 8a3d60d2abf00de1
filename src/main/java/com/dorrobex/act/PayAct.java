/*
 * Lets the user pay for a product, identified by product and service type, through Alipay,
 * UnionPay or WeChat Pay. onCreate reads the product, service type and amount from the launching
 * intent, fills the title and duration labels, and wires the three pay buttons. Each button shows
 * a progress dialog and sends an order request whose callback continues the flow. Results come
 * back through three handlers: PayStatusHandler, which other classes also reach through the static
 * current instance and notifyFailure/notifySuccess; PayHandler for Alipay; and PayResultHandler
 * for UnionPay. The success paths report the outcome to the server, log an analytics event and
 * open HomeAct.
 */
package com.dorrobex.act;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorrobex.R;
import com.dorrobex.TimeoutReceiver;
import com.dorrobex.alipay.AliPayResult;
import com.common.entity.Notice;
import com.common.protocol.ReportAlipayReq;
import com.common.protocol.GetAlipayOrderRequest;
import com.common.protocol.GetUpmpTnReq;
import com.common.protocol.ReportUpmpRequest;
import com.common.protocol.ReportWeixinRequest;
import com.common.protocol.GetWeixinOrderReq;
import com.common.util.ConfigCache;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;

import java.util.List;

import org.json.JSONObject;

public class PayAct extends BaseAct {

	private ReportAlipayReq aliPayRequestTask;

	private GetWeixinOrderReq weixinOrderTask;

	ReportUpmpRequest unionQueryTask;

	private GetAlipayOrderRequest aliPayOrderTask;

	private GetUpmpTnReq unionOrderTask;

	private ReportWeixinRequest weixinReportRequest;

	/**
	 * Set at the end of onCreate and cleared in onDestroy; the static notify methods do nothing
	 * while it is null, so callers need no activity reference.
	 */
	private static PayAct current;

	private int serviceType;

	private int productId;

	private int amount;

	private IWXAPI wxApi;

	/**
	 * Created lazily by showProgress and set back to null by dismissProgress, so at most one
	 * dialog instance is held at a time.
	 */
	ProgressDialog progressDialog = null;

	String orderNumber = null;

	String pendingMessage = null;

	/**
	 * aliPayResultCode and aliPaySucceeded are stored by handleAliPayResult and read later by
	 * submitAliPayOrder when it builds the server report.
	 */
	String aliPayResultCode = null;

	String aliPaySucceeded = null;

	String outTradeNo = null;

	PayHandler aliPayHandler = new PayHandler(this);

	PayResultHandler unionPayHandler = new PayResultHandler(this);

	PayStatusHandler payHandler = new PayStatusHandler(this);

	/**
	 * Read by startUnionPay and reportUnionPayResult; unionPayResult is set in onActivityResult to
	 * "00" for success, "03" for cancel and "02" otherwise.
	 */
	String unionPayTn = null;

	String unionPayResult = null;

	public static void notifyFailure(int code) {
		if (current != null) {
			// Posts message 101 to payHandler, the same message startWeixinPay sends when it
			// cannot parse its order; the code goes into both arg1 and arg2.
			current.payHandler.sendMessage(current.payHandler.obtainMessage(
					101, code, code));
		}
	}

	private void showProgress(String msg) {
		if (progressDialog == null) {
			// ProgressDialog.show already displays the new dialog, so the isShowing check below
			// matters only when an existing, hidden dialog is reused.
			progressDialog = ProgressDialog.show(this, "提示", msg, true);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public static void notifySuccess() {
		if (current != null) {
			current.payHandler
					.sendEmptyMessage(102);
		}
	}

	/**
	 * Logs a per-product-line analytics event: serviceType 1 and 2 have their own events, and
	 * every other value, including -1, falls through to the package event.
	 */
	private void reportBuyEvent() {
		if (serviceType == 1) {
			MobclickAgent.onEvent(this, "buyPayMess");
		} else if (serviceType == 2) {
			MobclickAgent.onEvent(this, "buyPayVIP");
		} else {
			MobclickAgent.onEvent(this, "buyPayPackage");
		}
	}

	void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (IllegalArgumentException e) {
				// the dialog may no longer be attached to a window
			}
			// The field is nulled even if dismiss threw, so the next showProgress builds a fresh
			// dialog instead of reusing a detached one.
			progressDialog = null;
		}
	}

	void handleAliPayResult(String result) {
		// Parses the raw Alipay result string and keeps its status code for the later server
		// report.
		aliPayResultCode = new AliPayResult(result).getResultStatus();
		// "9000" is the status of a completed Alipay payment
		if (TextUtils.equals(aliPayResultCode, "9000")) {
			aliPaySucceeded = "true";
			showToast("支付成功");
			aliPayHandler.sendEmptyMessage(102);
		} else {
			aliPaySucceeded = "false";
			aliPayHandler.sendEmptyMessage(101);
		}
	}

	/**
	 * Reports orderNumber together with the status and success flag that handleAliPayResult
	 * stored, so its values are meaningful only after that method has run; any earlier report
	 * still in flight is cancelled first.
	 */
	final void submitAliPayOrder() {
		if (aliPayRequestTask != null) {
			aliPayRequestTask.cancel();
		}

		aliPayRequestTask = new ReportAlipayReq();
		aliPayRequestTask.setReport(orderNumber, aliPayResultCode, "", aliPaySucceeded);
		aliPayRequestTask.sendDirect();
	}

	void startUnionPay() {
		// Hands the transaction number to the UnionPay SDK; the outcome is read back in
		// onActivityResult from the pay_result extra.
		UPPayAssistEx.startPay(this, null, null, unionPayTn, "00");
	}

	void reportUnionPayResult() {
		if (unionQueryTask != null) {
			unionQueryTask.cancel();
		}

		unionQueryTask = new ReportUpmpRequest();
		unionQueryTask.setTransInfo(unionPayTn, unionPayResult);
		unionQueryTask.sendDirect();
		// Only "00", which onActivityResult sets for a "success" pay_result, counts as paid;
		// cancel ("03") and failure ("02") both show the retry toast. The report is sent before
		// this check, so every outcome reaches the server.
		if ("00".equals(unionPayResult)) {
			TimeoutReceiver.startMailServiceIfNeeded(this);
			MobclickAgent.onEvent(this, "buyUnionPaySucceed");
			startActivity(new Intent(this, HomeAct.class));
		} else {
			showToast("支付失败？或者您还可以选择其他支付方式");
		}
	}

	void onAliPaySuccess() {
		TimeoutReceiver.startMailServiceIfNeeded(this);
		MobclickAgent.onEvent(this, "buyAliPaySucceed");
		// The Alipay report is sent before the activity moves on to HomeAct.
		submitAliPayOrder();
		startActivity(new Intent(this, HomeAct.class));
	}

	public final void startWeixinPay(String weixinContent) {
		try {
			// Any missing key or malformed JSON throws, and the catch turns it into failure
			// message 101 with code -1, the same message notifyFailure(-1) would post.
			JSONObject json = new JSONObject(weixinContent);
			PayReq req = new PayReq();
			req.appId = json.getString("appid");
			req.partnerId = json.getString("partnerid");
			req.prepayId = json.getString("prepayid");
			req.packageValue = json.getString("package");
			req.nonceStr = json.getString("noncestr");
			req.timeStamp = json.getString("timestamp");
			req.sign = json.getString("sign");

			wxApi.sendReq(req);
		} catch (Exception e) {
			Message msg = payHandler.obtainMessage(
					101, -1, -1);
			payHandler.sendMessage(msg);
		}
	}

	/**
	 * Replaces any in-flight WeChat report with a new one for the given trade number and code;
	 * onWeixinPaySuccess passes outTradeNo and "0".
	 */
	public final void startSyncOrder(String no, String code) {
		if (weixinReportRequest != null) {
			weixinReportRequest.cancel();
		}

		weixinReportRequest = new ReportWeixinRequest();
		weixinReportRequest.setReportInfo(no, code);
		weixinReportRequest.sendDirect();
	}

	public final void launchWeixinPay() {
		AlipayTask task = new AlipayTask(this);
		new Thread(task).start();
	}

	public final void onWeixinPaySuccess() {
		TimeoutReceiver.startMailServiceIfNeeded(this);
		MobclickAgent.onEvent(this, "buyWeixinSucceed");
		startSyncOrder(outTradeNo, "0");
		startActivity(new Intent(PayAct.this, HomeAct.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		unionPayResult = null;

		// A null result intent is treated like an explicit failure ("02"); in every branch
		// PayResultHandler then gets message 102. Example: a pay_result of "CANCEL" matches
		// case-insensitively and gives "03".
		if (data == null) {
			unionPayResult = "02";
			unionPayHandler.sendEmptyMessage(102);
		} else {
			String str = data.getStringExtra("pay_result");
			if ("success".equalsIgnoreCase(str)) {
				unionPayResult = "00";
			} else if ("cancel".equalsIgnoreCase(str)) {
				unionPayResult = "03";
			} else {
				unionPayResult = "02";
			}
			unionPayHandler.sendEmptyMessage(102);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_alipay: {
			reportBuyEvent();
			MobclickAgent.onEvent(this, "buyAliPay");
			showProgress("正在支付，请稍后");
			// Cancelling the previous order request means a second tap replaces the pending Alipay
			// order request instead of running alongside it.
			if (aliPayOrderTask != null) {
				aliPayOrderTask.cancel();
			}

			aliPayOrderTask = new GetAlipayOrderRequest();
			aliPayOrderTask.setProductId(this.productId);
			aliPayOrderTask.setCallback(new PayInfoCallback(this));
			aliPayOrderTask.sendDirect();
		}
			break;
		case R.id.pay_unionpay: {
			reportBuyEvent();
			MobclickAgent.onEvent(this, "buyUnionPay");
			showProgress("正在支付，请稍后");
			if (unionOrderTask != null) {
				unionOrderTask.cancel();
			}
			unionOrderTask = new GetUpmpTnReq();
			unionOrderTask.setProductId(productId);
			unionOrderTask.setCallback(new PayChannelCallback(this));
			unionOrderTask.sendDirect();
		}
			break;
		case R.id.pay_weixin:
			reportBuyEvent();
			MobclickAgent.onEvent(this, "buyWeixinPay");
			showProgress("正在支付，请稍后");
			weixinOrderTask = new GetWeixinOrderReq();
			weixinOrderTask.setProductId(productId);
			weixinOrderTask.setCallback(new PayOrderCallback(this));
			weixinOrderTask.sendDirect();
			break;
		default:
			super.onClick(v);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);

		Intent intent = getIntent();
		// -1 marks a missing extra; if either value is missing, an error toast is shown and the
		// activity is finished.
		productId = intent.getIntExtra("product_id", -1);
		serviceType = intent.getIntExtra("service_type", -1);
		if (productId < 0 || serviceType < 0) {
			showToast("系统错误，请联系客服人员");
			finish();
		}
		amount = intent.getIntExtra("amount", 0);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");

		View v = findViewById(R.id.ab_back);
		if (v != null) {
			v.setOnClickListener(this);
		}

		v = findViewById(R.id.pay_alipay);
		if (v != null) {
			v.setOnClickListener(this);
		}

		v = findViewById(R.id.pay_unionpay);
		if (v != null) {
			v.setOnClickListener(this);
		}

		v = findViewById(R.id.pay_weixin);
		if (v != null) {
			v.setOnClickListener(this);
		}

		TextView typeView = (TextView) findViewById(R.id.pay_type);
		TextView amountView = (TextView) findViewById(R.id.pay_amount);

		if (serviceType == 1) {
			TextView titleView = (TextView) findViewById(R.id.ab_title);
			if (titleView != null) {
				titleView.setText("私信包");
			}

			Notice notice = null;
			List<Notice> items = ConfigCache.getTypeOneItems();
			// Server-provided items are used only when exactly three are cached. A match on type
			// == productId shows its priority as the day count; otherwise the hard-coded ids below
			// supply the label. Example: productId 1002 with an empty cache shows "100天".
			if (items != null && items.size() == 3) {
				for (Notice item : items) {
					if (item.type == productId) {
						notice = item;
						break;
					}
				}
			}

			if (notice != null) {
				typeView.setText(notice.priority + "天");
			} else {
				if (productId == 1003) {
					typeView.setText("365天");
				} else if (productId == 1002) {
					typeView.setText("100天");
				} else if (productId == 1001) {
					typeView.setText("30天");
				}
			}

		} else if (serviceType == 2) {
			TextView titleView = (TextView) findViewById(R.id.ab_title);
			if (titleView != null) {
				titleView.setText("会员服务");
			}

			Notice notice = null;
			List<Notice> items = ConfigCache.getTypeTwoItems();
			// Same lookup as for serviceType 1, with fallback ids 1101 to 1103.
			if (items != null && items.size() == 3) {
				for (Notice item : items) {
					if (item.type == productId) {
						notice = item;
						break;
					}
				}
			}

			if (notice != null) {
				typeView.setText(notice.priority + "天");
			} else {
				if (productId == 1103) {
					typeView.setText("365天");
				} else if (productId == 1102) {
					typeView.setText("100天");
				} else if (productId == 1101) {
					typeView.setText("30天");
				}
			}
		} else {
			TextView titleView = (TextView) findViewById(R.id.ab_title);
			if (titleView != null) {
				titleView.setText("超值组合套餐");
			}

			Notice notice = null;
			List<Notice> items = ConfigCache.getTypeThreeItems();
			// Packages show the matching notice's title and have no hard-coded fallback, so with
			// no match the type label keeps its layout text.
			if (items != null && items.size() == 3) {
				for (Notice item : items) {
					if (item.type == productId) {
						notice = item;
						break;
					}
				}
			}
			if (notice != null) {
				typeView.setText(notice.title);
			}
		}
		// amount defaults to 0 when the extra is absent, which displays "0元".
		amountView.setText(amount + "元");
		// The instance is published only after the views are set up, so the static notify methods
		// cannot reach a half-built screen.
		current = this;

		// The WeChat button is hidden unless the WeChat app is installed and supports the API.
		if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
			findViewById(R.id.pay_weixin).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.pay_weixin).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		// Clearing current and then emptying the handlers' queues stops both late notifications
		// and already posted messages from reaching a destroyed activity.
		current = null;
		payHandler.removeCallbacksAndMessages(null);
		aliPayHandler.removeCallbacksAndMessages(null);
		unionPayHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
