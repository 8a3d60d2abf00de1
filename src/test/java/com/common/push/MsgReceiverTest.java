/*
 * Feeds push messages to the app's push receiver through a real broadcast, the way the push SDK
 * delivers them. It then reads the resulting notification from Robolectric's NotificationManager
 * shadow. Signing in must come first, because the test checks the push topics that sign-in
 * subscribes. The second half checks that messages of another type, and text that is not JSON,
 * post nothing.
 */
package com.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dorrobex.Backend;
import com.dorrobex.UserSession;
import com.dorrobex.act.HomeAct;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MsgReceiverTest {
	@Rule
	public Backend backend = new Backend();

	/**
	 * The content string is the message body; the two other strings become the title and
	 * description, and the title is expected back as the ticker text.
	 */
	static void push(String content) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION)
				.putExtra("message", new MiPushMessage(content, "缘分来了", "有人看过你")));
		// sendBroadcast only queues delivery; idling the main looper runs the receiver before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aPushedMessageIsNotifiedAndOpensItsTab() throws Exception {
		// Sex 1 is passed to register; signIn waits until the profile has loaded.
		Backend.signIn(Backend.register(1));
		Application app = RuntimeEnvironment.getApplication();
		// containsAll only requires these three topics to be present, so subscribing to further
		// topics still passes.
		assertTrue(MiPushClient.getAllTopic(app).containsAll(Arrays.asList(String.valueOf(UserSession.uid), "msg1", "vip1")));

		// Type 1 is the kind that gets a notification, and homeTab picks the tab the notification
		// opens.
		push("{\"type\":1,\"homeTab\":2}");
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 1 is the id the receiver posts under for this message.
		Notification notification = shadowOf(notifications).getNotification(1);
		assertEquals("缘分来了", notification.tickerText.toString());
		// getSavedIntent gives back the Intent wrapped in the PendingIntent, so its target and
		// extras can be checked.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(HomeAct.class.getName(), open.getComponent().getClassName());
		// homeTab 2 in the JSON arrives as the "tab_idx" extra, 2; the default 0 would show up if
		// the extra were missing.
		assertEquals(2, open.getIntExtra("tab_idx", 0));

		// Other kinds of message, and text that is no JSON, are dropped.
		notifications.cancelAll();
		// These two pushes come after cancelAll, so any notification they posted would make the
		// count nonzero.
		push("{\"type\":2,\"homeTab\":1}");
		push("hello");
		assertEquals(0, shadowOf(notifications).size());
	}
}
