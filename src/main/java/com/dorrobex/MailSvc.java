/*
 * Runs one mail fetch per start command. When the uid is at least 10289842 and the network is up,
 * it sends a GetMailReq and stores the parsed items with MailStore.insertMessages. It then posts
 * message 100 with the list to its handler if any row was new; otherwise, and on any refusal or
 * failure, it posts 101. The static helpers turn such a list into one notification per contact,
 * shown through NotificationImageListener.
 */
package com.dorrobex;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.common.database.Contact;
import com.common.database.ContactDao;
import com.common.database.MailMessage;
import com.common.database.MailStore;
import com.common.protocol.BaseRequest;
import com.common.protocol.GetMailReq;
import com.common.protocol.GetMailResp;
import com.common.protocol.ResponseListener;
import com.common.util.ImageOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The mail poll, started by TimeoutReceiver: fetches the mail newer than what is stored, stores
 * it, notifies of it per sender, and stops.
 */
public class MailSvc extends Service {
	Context context;
	Handler handler;
	private GetMailReq request;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		handler = new MailHandler(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// While a fetch is in flight, further starts return at once.
		if (request != null) {
			return START_NOT_STICKY;
		}
		if (UserSession.uid < 10289842 || !NetReceiver.connected) {
			handler.sendEmptyMessage(101);
			return START_NOT_STICKY;
		}
		request = new GetMailReq();
		request.setCallback(new ResponseListener() {
			public void onSuccess(BaseRequest req) {
				ArrayList list = ((GetMailResp) req.getResponse()).parseItems();
				// Cleared in both callbacks, so an empty or failed fetch does not block later
				// starts.
				request = null;
				// When at least one item was new, the whole fetched list goes with message 100,
				// including items that were already stored.
				if (list != null && MailStore.insertMessages(list) > 0) {
					handler.obtainMessage(100, list).sendToTarget();
				} else {
					handler.sendEmptyMessage(101);
				}
			}

			public void onFailure(BaseRequest req) {
				request = null;
				handler.sendEmptyMessage(101);
			}
		});
		request.sendDirect();
		return START_NOT_STICKY;
	}

	/** One notification per sender, with the newest of the new mail. */
	static void showMailNotifications(MailSvc service, ArrayList list) {
		LinkedHashMap<Integer, MailMessage> newest = new LinkedHashMap<Integer, MailMessage>();
		LinkedHashMap<Integer, Integer> counts = new LinkedHashMap<Integer, Integer>();
		for (Object item : list) {
			MailMessage message = (MailMessage) item;
			// A later item for the same contact overwrites the earlier one, while the
			// LinkedHashMap keeps the contact at the place of its first item. For example, items
			// from A, B, A give notices for A then B, with A's showing the third item's text and a
			// count of 2.
			newest.put(message.contact, message);
			Integer count = counts.get(message.contact);
			counts.put(message.contact, count == null ? 1 : count + 1);
		}
		for (MailMessage message : newest.values()) {
			Contact contact = ContactDao.getContact(UserSession.uid, message.contact);
			// Without a stored contact or nickname, the title falls back to the fixed text.
			String nick = contact == null || TextUtils.isEmpty(contact.nickname) ? "新私信" : contact.nickname;
			// Locked mail is for members to read, also in the notification.
			String text = message.lock == 1 ? "你收到一封私信" : message.content;
			showChatNotification(service, counts.get(message.contact), message.contact, nick, text);
		}
	}

	/** Shows count new messages from talkId, with the sender's avatar once it has loaded. */
	static void showChatNotification(MailSvc service, int count, int talkId, String nick, String text) {
		AppSettings settings = AppSettings.getInstance();
		if (!settings.notifyEnabled) {
			return;
		}
		// With count 3 the content reads "[3条] " followed by the text; a single message shows the
		// text alone.
		String content = count > 1 ? "[" + count + "条] " + text : text;
		NotificationCompat.Builder builder = new NotificationCompat.Builder(service.context);
		int defaults = 0;
		if (settings.notifySound) {
			defaults |= Notification.DEFAULT_SOUND;
		}
		if (settings.notifyVibrate) {
			defaults |= Notification.DEFAULT_VIBRATE;
		}
		// Defaults are set only when sound or vibration is on, so with both off the builder keeps
		// none.
		if (defaults > 0) {
			builder.setDefaults(defaults);
		}
		builder.setAutoCancel(true);
		builder.setSmallIcon(R.drawable.icon);
		builder.setTicker(nick + "：" + content);
		builder.setContentTitle(nick);
		builder.setContentText(content);
		Contact contact = ContactDao.getContact(UserSession.uid, talkId);
		// The notification is built before the avatar loads, talkId is passed as its id, and a
		// null uri is passed when the contact is not stored.
		ImageOptions.getImageLoader().loadImage(contact == null ? null : contact.avatarUrl,
				new NotificationImageListener(service, nick, content, builder.getNotification(), talkId));
	}
}
