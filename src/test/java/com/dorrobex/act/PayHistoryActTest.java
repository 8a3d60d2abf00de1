/*
 * Robolectric tests for the order history screen. It takes a service_type extra and lists the
 * signed-in user's orders for that service in historyList. Orders are created through backend
 * calls before the screen opens, and rows are read by asking the adapter for views. The ph_refresh
 * button reloads after a new order. A user with no orders gets the empty view, and a missing
 * service type closes the screen.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrobex.Backend;
import com.dorrobex.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayHistoryActTest {
	@Rule
	public Backend backend = new Backend();

	static PayHistoryAct open(int serviceType) {
		return Robolectric.buildActivity(PayHistoryAct.class, new Intent().putExtra("service_type", serviceType)).setup().get();
	}

	/**
	 * Reads the text of one field in a row view built by the adapter.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theHistoryListsTheOrdersOfOneService() throws Exception {
		int uid = Backend.register(1);
		Backend.signIn(uid);
		// The order for product 1102 is reported back with resultState 6001 and success false, and
		// the service 2 history shows it as 购买失败 with 会员服务100天. The separate call for product 1001
		// shows up under service type 1 as 处理中.
		String no = Backend.call("000030", uid, 1, new JSONObject().put("productId", 1102)).getString("no");
		Backend.call("000011", uid, 1, new JSONObject().put("no", no).put("resultState", "6001").put("success", "false"));
		Backend.call("000017", uid, 1, new JSONObject().put("productId", 1001));

		PayHistoryAct vip = open(2);
		ListView list = vip.historyList;
		Backend.waitFor(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(no, text(row, R.id.orderNoValue));
		assertEquals("购买失败", text(row, R.id.payStatusValue));
		assertEquals("会员服务100天", text(row, R.id.payVipValue));
		// The time column is expected in yyyy-MM-dd HH:mm:ss form.
		assertTrue(text(row, R.id.payTimeValue).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

		PayHistoryAct mess = open(1);
		Backend.waitFor(() -> mess.historyList.getAdapter().getCount() == 1);
		assertEquals("处理中", text(mess.historyList.getAdapter().getView(0, null, mess.historyList), R.id.payStatusValue));

		// An order made after the screen loaded shows up only after ph_refresh is pressed, which
		// raises the count to 2.
		Backend.call("000030", uid, 1, new JSONObject().put("productId", 1101));
		vip.findViewById(R.id.ph_refresh).performClick();
		Backend.waitFor(() -> list.getAdapter().getCount() == 2);
	}

	@Test
	public void withoutOrdersOrServiceType() throws Exception {
		Backend.signIn(Backend.register(0));
		PayHistoryAct empty = open(3);
		// records is set once loading ends, even when service type 3 has no orders for this user.
		Backend.waitFor(() -> empty.records != null);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_view).getVisibility());
		assertTrue(Robolectric.buildActivity(PayHistoryAct.class).setup().get().isFinishing());
	}
}
