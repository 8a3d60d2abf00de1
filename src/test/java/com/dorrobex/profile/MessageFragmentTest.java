/*
 * Tests the mail tab of the home screen. greeter registers a user who sends a greeting. receive
 * opens the tab and runs the mail service it starts. touch synthesizes taps and horizontal drags
 * on a list row. The tests read, swipe-delete and order conversations and check the unread badge,
 * the local MailStore and the backend.
 */
package com.dorrobex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.common.database.MailMessage;
import com.common.database.MailStore;
import com.dorrobex.Backend;
import com.dorrobex.MailSvcTest;
import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.dorrobex.act.ChatAct;
import com.dorrobex.act.HomeAct;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
	@Rule
	public Backend backend = new Backend();

	/** A woman of that nickname, who greets the user. */
	public static int greeter(String nickname, int to) throws Exception {
		int uid = Backend.register(0);
		Backend.call("000003", uid, 2, new JSONObject().put("nickName", nickname));
		// The greeting goes from the new user to the uid in to, with empty content.
		Backend.call("000008", uid, 5, new JSONObject().put("uid", to).put("content", "").put("type", 2));
		return uid;
	}

	/** The mail tab after "receive" has fetched the mail of the greeters. */
	static MessageFragment receive(HomeAct home) {
		MessageFragment mail = WallFragmentTest.tab(home, "tab_mail");
		// The click only starts the mail service; runStarted then runs it, so the fetch has
		// happened before the caller starts waiting.
		mail.receiveButton.performClick();
		MailSvcTest.runStarted();
		return mail;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** A drag of dx pixels across the row from x = 250; dx 0 is a tap. */
	static void touch(View list, View row, int dx) {
		// All events share down time t and sit at the row's vertical middle, so the list resolves
		// them to that row.
		long t = SystemClock.uptimeMillis();
		float y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, y, 0));
		// Moves come at 10 ms steps in quarters of dx: dx -200 moves to x 200, 150, 100, 50 and
		// lifts at 50. With dx 0 only down and up are sent.
		for (int i = 1; i <= 4 && dx != 0; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 250 + dx * i / 4f, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 250 + dx, y, 0));
		// Idling runs the click or swipe handling queued by the events.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aGreetingIsReceivedReadAndDeletedBySwiping() throws Exception {
		int me = Backend.register(1);
		int her = greeter("lily", me);
		Backend.signIn(me);
		HomeAct home = Robolectric.buildActivity(HomeAct.class, new Intent().putExtra("tab_idx", 3)).setup().get();
		MessageFragment mail = receive(home);
		// The visitors' row, the conversation and the footer.
		Backend.waitFor(() -> mail.listView.getChildCount() == 3 && "lily".equals(text(mail.listView.getChildAt(1), R.id.nickName)));
		assertEquals(View.GONE, mail.progressBar.getVisibility());
		// The mail tab's badge shows one unread conversation.
		View badge = home.findViewById(android.R.id.tabs).findViewWithTag("tab_mail").findViewById(R.id.tab_badge);
		assertEquals("1", ((TextView) badge).getText().toString());

		View row = mail.listView.getChildAt(1);
		// Tapping the row opens the chat with the greeter, and the badge then disappears.
		touch(mail.listView, row, 0);
		Intent chat = shadowOf(home).getNextStartedActivity();
		assertEquals(ChatAct.class.getName(), chat.getComponent().getClassName());
		assertEquals(her, chat.getIntExtra("uid", 0));
		Backend.waitFor(() -> badge.getVisibility() == View.GONE);

		// A 200 px leftward drag followed by a tap on the same row deletes the conversation: a row
		// leaves the adapter and the store holds no messages with her.
		touch(mail.listView, row, -200);
		touch(mail.listView, row, 0);
		Backend.waitFor(() -> mail.adapter.getCount() == 2);
		assertFalse(MailStore.hasMessages(me, her));
		// The backend side of the deletion completes later, so this polls until the response has
		// no items array or an empty one.
		Backend.waitFor(() -> !Backend.call("000027", me, 2, new JSONObject()).has("items")
				|| Backend.call("000027", me, 2, new JSONObject()).getJSONArray("items").length() == 0);
	}

	@Test
	public void conversationsComeNewestFirstWithTheirUnreadState() throws Exception {
		int me = Backend.register(1);
		int ann = greeter("ann", me);
		greeter("bea", me);
		Backend.signIn(me);
		HomeAct home = Robolectric.buildActivity(HomeAct.class, new Intent().putExtra("tab_idx", 3)).setup().get();
		MessageFragment mail = receive(home);
		// Four children: the visitors' row, two conversations and the footer.
		Backend.waitFor(() -> mail.listView.getChildCount() == 4);
		assertEquals(2, MailStore.getUnreadCount(me));

		// The user answers ann later on: her conversation comes first and is read.
		MailStore.markRead(me, ann);
		// A read, outgoing-style message with a far-future date is written straight into the
		// store, making ann's conversation the newest.
		MailMessage answer = new MailMessage();
		answer.myId = UserSession.uid;
		answer.contact = ann;
		answer.sender = 1;
		answer.read = 1;
		answer.content = "hi";
		answer.date = "2099-01-01 00:00:00";
		MailStore.insertMessage(answer);
		// The list must refresh from the store by itself and order by latest date, so ann moves
		// first with that date and bea follows.
		Backend.waitFor(() -> "ann".equals(text(mail.listView.getChildAt(1), R.id.nickName))
				&& "2099-01-01 00:00:00".equals(text(mail.listView.getChildAt(1), R.id.switchDate)));
		assertEquals("bea", text(mail.listView.getChildAt(2), R.id.nickName));
		// Only bea's conversation remains unread after ann's was marked read.
		assertEquals(1, MailStore.getUnreadCount(me));
	}
}
