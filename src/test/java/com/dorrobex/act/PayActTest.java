/*
 * Robolectric tests for the payment screen, opened for a newly registered, signed-in user with
 * product 1103, service type 2 and amount 200. Each test presses a payment button, waits on the
 * orders the backend keeps for that service, and checks the toast. It then checks that the
 * membership fields read back from the server have not changed. The Alipay result for the next
 * payment can be set ahead with PayTask.answerNextPayment.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.dorrobex.Backend;
import com.dorrobex.R;
import com.dorrobex.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayActTest {
	@Rule
	public Backend backend = new Backend();

	/**
	 * Toast expected after the Alipay attempt and after the UnionPay attempt.
	 */
	static final String FAILED = "支付失败？或者您还可以选择其他支付方式";

	/** The VIP orders the server keeps for the user, newest first. */
	static JSONArray orders() throws Exception {
		// serviceType 2 matches the service_type extra that open() passes, so only orders made
		// from this screen are counted.
		return Backend.call("000022", UserSession.uid, 2, new JSONObject().put("serviceType", 2)).getJSONArray("items");
	}

	static PayAct open() throws Exception {
		Backend.signIn(Backend.register(1));
		return Robolectric.buildActivity(PayAct.class, new Intent().putExtra("product_id", 1103)
				.putExtra("service_type", 2).putExtra("amount", 200)).setup().get();
	}

	/**
	 * A new user reads back 1 for both membership and membership2. The tests expect both to stay 1
	 * after every attempt.
	 */
	static void assertNoMembership() throws Exception {
		JSONObject me = Backend.call("000015", UserSession.uid, 1, new JSONObject());
		assertEquals(1, me.getInt("membership"));
		assertEquals(1, me.getInt("membership2"));
	}

	@Test
	public void alipayAndUnionPayEndUnpaid() throws Exception {
		PayAct pay = open();
		assertEquals("365天", MembershipActTest.text(pay, R.id.pay_type));
		assertEquals("200元", MembershipActTest.text(pay, R.id.pay_amount));
		// pay_weixin is hidden for this product.
		assertEquals(View.GONE, pay.findViewById(R.id.pay_weixin).getVisibility());

		pay.findViewById(R.id.pay_alipay).performClick();
		// Each attempt adds one order at the front of the list. A failed attempt leaves state 3,
		// and the order number starts with A for this button and with U for pay_unionpay.
		Backend.waitFor(() -> orders().length() == 1 && orders().getJSONObject(0).getInt("state") == 3);
		assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
		// Both attempts start no other activity.
		assertTrue(orders().getJSONObject(0).getString("orderNo").startsWith("A"));

		pay.findViewById(R.id.pay_unionpay).performClick();
		Backend.waitFor(() -> orders().length() == 2 && orders().getJSONObject(0).getInt("state") == 3);
		assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
		assertTrue(orders().getJSONObject(0).getString("orderNo").startsWith("U"));
		assertEquals(null, shadowOf(pay).getNextStartedActivity());
		assertNoMembership();
	}

	@Test
	public void aPaymentReportedAsDoneGrantsNothing() throws Exception {
		PayAct pay = open();
		// With resultStatus 9000 the app toasts 支付成功 and starts HomeAct. The order is still at
		// state 1 afterwards, and membership is unchanged.
		PayTask.answerNextPayment("resultStatus={9000};memo={};result={}");
		pay.findViewById(R.id.pay_alipay).performClick();
		Backend.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		assertEquals(HomeAct.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// The success report goes out in the background; the server confirms no payment.
		Thread.sleep(500);
		assertEquals(1, orders().getJSONObject(0).getInt("state"));
		assertNoMembership();
	}

	@Test
	public void anUnknownOrMissingProductIsNotSold() throws Exception {
		PayAct pay = open();
		// A backend order request for product 9999 leaves no order in this service's list.
		Backend.call("000030", UserSession.uid, 1, new JSONObject().put("productId", 9999));
		assertEquals(0, orders().length());
		// A PayAct built with no extras finishes at once and shows a system-error toast.
		assertTrue(Robolectric.buildActivity(PayAct.class).setup().get().isFinishing());
		assertEquals("系统错误，请联系客服人员", ShadowToast.getTextOfLatestToast());
	}
}
