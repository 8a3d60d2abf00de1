/*
 * Tests BlackListAct, the list of users the signed-in user has blocked, with the blocking set up
 * directly on the server. The shield helper creates, names and blocks one user. The row helper
 * renders an adapter row, and the confirm helper accepts the latest dialog. The tests cover
 * listing and unblocking, which the server's own list must also reflect, and the report button,
 * which opens feedback prefilled with the user. They also cover failure while offline, which is
 * simulated through NetReceiver.connected.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorrobex.Backend;
import com.dorrobex.NetReceiver;
import com.dorrobex.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlackListActTest {
	@Rule
	public Backend backend = new Backend();

	/**
	 * Three server calls: register a user, give it a nickname with request 000003, and have me
	 * block it with request 000033. The new uid is returned for the tests that need it.
	 */
	static int shield(int me, int sex, String nick) throws Exception {
		int uid = Backend.register(sex);
		Backend.call("000003", uid, 2, new JSONObject().put("nickName", nick));
		Backend.call("000033", me, 2, new JSONObject().put("shieldUserId", uid));
		return uid;
	}

	static View row(BlackListAct act, int position) {
		// A null convertView makes the adapter inflate a new row, so the row is built from the
		// adapter's current data.
		return act.adapter.getView(position, null, act.listView.getRefreshableView());
	}

	static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the dialog's handler and whatever it posts before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsTheBlockedUsersAndUnblocksOne() throws Exception {
		int me = Backend.register(1);
		shield(me, 0, "Lily");
		shield(me, 0, "Rose");
		Backend.signIn(me);
		BlackListAct act = Robolectric.buildActivity(BlackListAct.class).setup().get();
		// The list loads asynchronously after setup, so the test waits until both blocked users
		// are in the adapter.
		Backend.waitFor(() -> act.adapter.getCount() == 2);
		View row = row(act, 0);
		// The nickname is shown in the view with id userGenderText; the first row holds the first
		// user that was blocked.
		assertEquals("Lily", ((TextView) row.findViewById(R.id.userGenderText)).getText().toString());

		row.findViewById(R.id.del_button).performClick();
		// Clicking delete only asks for confirmation; nothing is sent until confirm.
		assertEquals("确定将该用户移出黑名单？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm();
		Backend.waitFor(() -> act.adapter.getCount() == 1);
		// After the unblock the second blocked user is the only row left.
		assertEquals("Rose", ((com.common.entity.BriefEntity) act.adapter.getItem(0)).nickname);
		// Request 000032 returns the server's block list, which proves the unblock reached the
		// server and not just the adapter.
		assertEquals(1, Backend.call("000032", me, 2, null).getJSONArray("items").length());
	}

	@Test
	public void reportOpensFeedbackWithTheUser() throws Exception {
		int me = Backend.register(1);
		int uid = shield(me, 0, "Lily");
		Backend.signIn(me);
		BlackListAct act = Robolectric.buildActivity(BlackListAct.class).setup().get();
		Backend.waitFor(() -> act.adapter.getCount() == 1);
		row(act, 0).findViewById(R.id.invite_button).performClick();
		// The report button also asks for confirmation before it opens feedback.
		confirm();
		Intent feedback = shadowOf(act).getNextStartedActivity();
		assertEquals(FeedbackAct.class.getName(), feedback.getComponent().getClassName());
		// msg_type 3 and the blocked uid, under the extra key black_uset_id, let FeedbackAct file
		// the text as a report about that user.
		assertEquals(3, feedback.getIntExtra("msg_type", 0));
		assertEquals(uid, feedback.getIntExtra("black_uset_id", 0));
		assertEquals("我要举报昵称[Lily]用户，我的理由是：", feedback.getStringExtra("content"));
	}

	@Test
	public void aFailedLoadOrUnblockSaysSo() throws Exception {
		int me = Backend.register(1);
		shield(me, 0, "Lily");
		Backend.signIn(me);
		BlackListAct act = Robolectric.buildActivity(BlackListAct.class).setup().get();
		Backend.waitFor(() -> act.adapter.getCount() == 1);
		// With connected false the app treats the network as down; the Backend rule sets it back
		// to true before the next test.
		NetReceiver.connected = false;
		// Resetting first means the wait below can only match a toast raised by this unblock.
		ShadowToast.reset();
		row(act, 0).findViewById(R.id.del_button).performClick();
		confirm();
		Backend.waitFor(() -> "网络不给力，请重试".equals(ShadowToast.getTextOfLatestToast()));
		// The failed unblock must leave the block list on the server unchanged.
		assertEquals(1, Backend.call("000032", me, 2, null).getJSONArray("items").length());
		ShadowToast.reset();
		act.onRefresh(act.listView);
		Backend.waitFor(() -> "网络不给力，请重试".equals(ShadowToast.getTextOfLatestToast()));
		// A failed refresh must still stop the pull-to-refresh spinner.
		assertEquals(false, act.listView.isRefreshing());
	}
}
