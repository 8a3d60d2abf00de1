/*
 * Drives the mail poll the way the alarm does: the timeout receiver asks for MailSvc to start, and
 * the test then builds and starts that service by hand, since Robolectric only records the start.
 * The test checks three things after a poll: the mail tab badge, the notification keyed by the
 * sender's uid, and its intent to the home screen's mail tab. A second poll after one more message
 * must store exactly one new message and raise the badge to 2.
 */
package com.dorrobex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.database.MailStore;
import com.dorrobex.act.HomeAct;
import com.dorrobex.profile.MessageFragmentTest;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MailSvcTest {
	@Rule
	public Backend backend = new Backend();

	/** Runs the mail poll that was asked for. */
	public static void runStarted() {
		// getNextStartedService consumes the recorded start, so each call to runStarted needs one
		// fresh request to start the service.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MailSvc.class.getName(), service.getComponent().getClassName());
		// Passing the recorded Intent keeps any extras the receiver set; the values 0 and 1 are
		// the flags and the start id.
		Robolectric.buildService(MailSvc.class, service).create().startCommand(0, 1);
	}

	/** Runs the mail poll as the alarm starts it. */
	public static void poll() {
		// An empty Intent is enough here, because the receiver is called directly rather than
		// through a real alarm.
		new TimeoutReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
		runStarted();
	}

	@Test
	public void theAlarmFetchesNewMailOnceAndTellsOfIt() throws Exception {
		int me = Backend.register(1);
		// greeter returns the uid of a second user who has sent a message to me.
		int her = MessageFragmentTest.greeter("lily", me);
		Backend.signIn(me);
		// HomeAct must exist before the poll so that its mail tab badge can react to the new mail.
		HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
		poll();

		TextView badge = (TextView) home.findViewById(android.R.id.tabs).findViewWithTag("tab_mail").findViewById(R.id.tab_badge);
		Backend.waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("1", badge.getText().toString());
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is the sender's uid, so each sender gets one notification slot.
		Backend.waitFor(() -> shadowOf(notifications).getNotification(her) != null);
		Notification notification = shadowOf(notifications).getNotification(her);
		assertEquals("新私信：你好，我是lily，很高兴认识你！", notification.tickerText.toString());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(HomeAct.class.getName(), open.getComponent().getClassName());
		// Tab index 3 is the mail tab that the notification opens.
		assertEquals(3, open.getIntExtra("tab_idx", 0));

		// The next alarm asks only for what is newer.
		Backend.call("000008", her, 5, new JSONObject().put("uid", me).put("content", "").put("type", 2));
		// A type 2 message with empty content from the same sender is enough to create one newer
		// message on the server.
		poll();
		Backend.waitFor(() -> MailStore.getMessages(me, her).size() == 2);
		// This pause gives a poll that fetched the same mail twice time to store a duplicate,
		// which would push the count past 2.
		Thread.sleep(300);
		assertEquals(2, MailStore.getMessages(me, her).size());
		Backend.waitFor(() -> "2".equals(badge.getText().toString()));
	}
}
