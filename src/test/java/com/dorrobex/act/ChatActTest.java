package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.database.MailMessage;
import com.common.database.MailStore;
import com.common.entity.BriefEntity;
import com.dorrobex.Backend;
import com.dorrobex.MailSvcTest;
import com.dorrobex.NetReceiver;
import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.dorrobex.profile.MessageFragmentTest;
import com.common.util.DateUtil;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatActTest {
	@Rule
	public Backend backend = new Backend();

	/**
	 * Only the entityId is set on the user; the title is filled in after the chat loads.
	 */
	static ChatAct open(int uid) {
		BriefEntity user = new BriefEntity();
		user.entityId = uid;
		return Robolectric.buildActivity(ChatAct.class, new Intent().putExtra("uid", uid).putExtra("user_info", user))
				.setup().get();
	}

	static void send(ChatAct chat, String text) {
		((EditText) chat.findViewById(R.id.ed_msg)).setText(text);
		chat.findViewById(R.id.ib_send).performClick();
	}

	/** The user, greeted by lily, has fetched the greeting and opened her chat. */
	static ChatAct chatWithLily() throws Exception {
		int me = Backend.register(1);
		int her = MessageFragmentTest.greeter("lily", me);
		Backend.signIn(me);
		MailSvcTest.poll();
		// The greeting must be in the store before the chat opens, or the chat shows nothing.
		Backend.waitFor(() -> MailStore.hasMessages(me, her));
		ChatAct chat = open(her);
		// One row, plus lily in the title, shows the chat has loaded both the greeting and her
		// profile.
		Backend.waitFor(() -> chat.messageList.getChildCount() == 1
				&& "lily".equals(((TextView) chat.findViewById(R.id.chat_title)).getText().toString()));
		return chat;
	}

	@Test
	public void aGreetingIsAnswered() throws Exception {
		ChatAct chat = chatWithLily();
		int me = UserSession.uid;
		int her = chat.chatUser.entityId;
		send(chat, "你好，lily");
		Backend.waitFor(() -> chat.messages.size() == 2 && ((MailMessage) chat.messages.get(1)).extra == 1);
		// Her inbox, read from the server, must hold my reply first, sent from me.
		JSONArray inbox = Backend.call("000027", her, 2, new JSONObject()).getJSONArray("items");
		assertEquals("你好，lily", inbox.getJSONObject(0).getString("content"));
		assertEquals(me, inbox.getJSONObject(0).getInt("contactId"));
	}

	static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void whatMayNotBeSentStaysUnsent() throws Exception {
		int her = Backend.register(0);
		Backend.signIn(Backend.register(1));
		ChatAct chat = open(her);
		// Blank text is dropped with no dialog and no message.
		send(chat, "   ");
		assertEquals(0, chat.messages.size());
		// A phone number or a messaging account is refused before sending, and nothing is added to
		// the list.
		send(chat, "我的电话13812345678");
		assertEquals("私信中有联系方式，升级会员才能发送。", dialogMessage());
		assertEquals(0, chat.messages.size());
		send(chat, "我的微信是abc12345");
		assertEquals("私信中有联系方式，升级会员才能发送。", dialogMessage());
		assertEquals(0, chat.messages.size());

		// The free messages of the day are used up on others.
		for (int i = 0; i < 10; i++) {
			// Ten messages sent through the server itself, so the chat's send is the one past the
			// free ones.
			Backend.call("000008", UserSession.uid, 5, new JSONObject().put("uid", Backend.register(0)).put("content", "hi").put("type", 1));
		}
		send(chat, "在吗");
		Backend.waitFor(() -> ((MailMessage) chat.messages.get(0)).extra == 3);
		// Advances the looper clock, so work posted with a delay, such as the dialog, runs.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertEquals("今天的免费私信息次数已用完，升级会员私信无限。", dialogMessage());
		assertEquals("发送失败", ((TextView) chat.messageList.getChildAt(0).findViewById(R.id.ms_date)).getText().toString());
		// A refused message is not kept in the store.
		assertFalse(MailStore.hasMessages(UserSession.uid, her));
	}

	@Test
	public void aNonMemberSeesLockedMailLockedButTheServiceAccountWhole() throws Exception {
		int her = Backend.register(0);
		int me = Backend.register(1);
		// The day's free mails came from others; hers is past them.
		for (int i = 0; i < 10; i++) {
			Backend.call("000008", Backend.register(0), 5, new JSONObject().put("uid", me).put("content", "hi").put("type", 1));
		}
		// The eleventh mail, past the day's free ones.
		Backend.call("000008", her, 5, new JSONObject().put("uid", me).put("content", "想认识你").put("type", 1));
		Backend.signIn(me);
		MailSvcTest.poll();
		Backend.waitFor(() -> MailStore.hasMessages(me, her));
		ChatAct chat = open(her);
		Backend.waitFor(() -> chat.messageList.getChildCount() == 1);
		View lock = chat.messageList.getChildAt(0).findViewById(R.id.ms_stop_section);
		assertEquals(View.VISIBLE, lock.getVisibility());
		// With hers locked, the input is hidden.
		assertEquals(View.GONE, chat.findViewById(R.id.chat_input).getVisibility());
		lock.performClick();
		assertEquals("今天的免费私信息次数已用完，升级会员私信无限。", dialogMessage());
		chat.findViewById(R.id.upgrade_btn).performClick();
		assertEquals(MembershipSelectAct.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

		// A mail from the service account (1000), put straight into the store. It holds a phone
		// number that must not be locked.
		MailMessage service = new MailMessage();
		service.myId = me;
		service.contact = 1000;
		service.type = 1;
		service.content = "客服电话13812345678";
		service.date = DateUtil.nowDateTime();
		MailStore.insertMessage(service);
		ChatAct support = open(1000);
		Backend.waitFor(() -> support.messageList.getChildCount() == 1);
		assertEquals(service.content, ((TextView) support.messageList.getChildAt(0).findViewById(R.id.ms_lbl)).getText().toString());
		send(support, "我的电话13912345678");
		// A phone number may be sent to the service account: both mails are stored.
		Backend.waitFor(() -> MailStore.getMessages(me, 1000).size() == 2);
	}

	@Test
	public void aMessageIsReportedToTheServiceAccountAndBlocked() throws Exception {
		ChatAct chat = chatWithLily();
		int me = UserSession.uid;
		int her = chat.chatUser.entityId;
		// A report that cannot leave says so after the thanks.
		NetReceiver.connected = false;
		chat.messageList.getChildAt(0).findViewById(R.id.ms_avatar).performClick();
		// Picks the first reason, which the report text below ends with.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("举报发送失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
		NetReceiver.connected = true;
		chat.messageList.getChildAt(0).findViewById(R.id.ms_avatar).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// A sent report removes her chat and leaves a mail with the service account.
		Backend.waitFor(() -> !MailStore.hasMessages(me, her) && MailStore.hasMessages(me, 1000));
		assertEquals(1, backend.server.reports().size());
		assertTrue(backend.server.reports().get(0).contains(me + " -> " + her + " (lily): 我要举报昵称[lily]用户，我的理由是：色情低俗"));
	}
}
