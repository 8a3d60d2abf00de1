/*
 * Shows one conversation held in MailStore and sends new mail with SendMailRequest. The static
 * helpers take the screen as an argument, for the callbacks and ChatHandler that are built with
 * it. onCreate sets up chatUser, loads the messages, registers mailListener and, for non-system
 * users, requests a fresh profile; onDestroy undoes the last two. The messages list is shared by
 * the adapter, sendMessage, reportUser and deleteMessage, and list-view positions index it
 * directly.
 */
package com.dorrobex.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.database.Contact;
import com.common.database.ContactDao;
import com.common.database.MailListener;
import com.common.database.MailMessage;
import com.common.database.MailStore;
import com.common.entity.BriefEntity;
import com.common.entity.ProfileEntity;
import com.common.protocol.GetShortInfoReq;
import com.common.protocol.GetShortInfoResp;
import com.common.protocol.SendMailRequest;
import com.common.util.ContactValidator;
import com.common.util.DateUtil;
import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.viewpagerindicator.IconPageIndicator;

import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * The chat with one user: the stored conversation, sending through the server, and the member
 * locks. A non-member sees locked mail, and mail that holds contact details, behind an upgrade
 * prompt, after which the input gives way to the upgrade button; nor may a non-member send contact
 * details. Uids below 2000 are system accounts, which are not checked for contact details.
 */
public class ChatAct extends BaseAct {
	/**
	 * Offered as a single-choice list with the first entry preselected; the chosen reason text is
	 * placed before the quoted message in the report.
	 */
	static String[] reportReasons = {"色情低俗", "广告骚扰", "欺诈骗钱", "其他"};

	ListView messageList;
	List messages;
	BriefEntity chatUser;
	boolean fromOtherInfo;
	boolean isSystemUser;
	boolean isVip;
	/** A tap on a received message's avatar offers to report or block that message. */
	View.OnClickListener moreMenuClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			// getPositionForView maps the tapped avatar back to its row, which is the index the
			// report and block actions use in messages.
			showMoreMenu(messageList.getPositionForView(view));
		}
	};
	private ChatMessageAdapter adapter;
	private boolean inputLocked;
	private EditText input;
	private View inputBar;
	private View upgradeButton;
	private View emotionLayout;
	private TextView title;
	/**
	 * Stays null for system users, which is why onDestroy checks it before cancelling.
	 */
	private GetShortInfoReq infoRequest;
	private final MailListener mailListener = new ChatMailListener(this);

	/** Opens a link of a type-4 message. */
	static class IntentSpan extends ClickableSpan {
		private final Intent intent;

		IntentSpan(Intent intent) {
			this.intent = intent;
		}

		@Override
		public void onClick(View widget) {
			widget.getContext().startActivity(intent);
		}
	}

	static void refreshMessages(ChatAct act) {
		act.adapter.notifyDataSetChanged();
	}

	/** The user's profile, without a way back to this chat. */
	static void openUserInfo(ChatAct act) {
		Intent intent = new Intent(act, OtherInfoAct.class);
		intent.putExtra("user_info", act.chatUser);
		intent.putExtra("disable_msg", true);
		act.startActivity(intent);
	}

	/** The server holds back the user's mail as suspect. */
	static void handleBlocked(ChatAct act) {
		act.showAlert("提示", "你的私信涉嫌违规，暂时不能发送。", "确定");
	}

	static void handleRefused(ChatAct act) {
		act.showToast("你已经被对方拉黑，私信发送失败");
	}

	static void handleNewMessage(ChatAct act) {
		// After the conversation is marked read, a new adapter over the same messages list
		// replaces the old one. The scroll is posted, not run at once, so it runs after this call
		// returns; handler must already be set, as onCreate does before its first call here.
		MailStore.markRead(UserSession.uid, act.chatUser.entityId);
		act.adapter = new ChatMessageAdapter(act, act, act.messages);
		act.messageList.setAdapter(act.adapter);
		act.handler.post(new ChatScrollToBottomTask(act));
	}

	/** The user's profile as the server has it now, for the title, the avatar and later opens. */
	static void showUserInfo(ChatAct act) {
		// The response is read as a GetShortInfoResp; when parseUserInfo returns null, the stored
		// contact, the title and the list stay as they were.
		ProfileEntity info = ((GetShortInfoResp) act.infoRequest.getResponse()).parseUserInfo();
		if (info != null) {
			act.chatUser.nickname = info.nickname;
			act.chatUser.avatar = info.avatar;
			act.chatUser.age = DateUtil.ageFromBirthday(info.birthday);
			act.chatUser.height = info.height;
			act.chatUser.regionCode = info.regionCode;
			// goal takes seekSex and bodyType takes preferredSex, the same pairing that
			// saveContact and onCreate use, so a round trip through the contact store keeps each
			// value in its field.
			act.chatUser.goal = info.seekSex;
			act.chatUser.bodyType = info.preferredSex;
			act.saveContact();
			act.title.setText(act.chatUser.nickname);
			act.adapter.notifyDataSetChanged();
		}
	}

	/** A received message this user may not read locks the input until an upgrade. */
	static void checkMessageLock(ChatAct act) {
		act.inputLocked = true;
	}

	void updateInputViews() {
		// The input bar and the upgrade button are shown as opposites; a lock also hides the
		// emotion panel, while unlocking leaves the panel hidden until the emotion button opens
		// it.
		inputBar.setVisibility(inputLocked ? View.GONE : View.VISIBLE);
		upgradeButton.setVisibility(inputLocked ? View.VISIBLE : View.GONE);
		if (inputLocked) {
			emotionLayout.setVisibility(View.GONE);
		}
	}

	/** Reports the user to the service account, quoting the message at position. */
	static void reportUser(ChatAct act, String text, int position, String nickname) {
		// The reason text and the quoted message's content are joined with a newline; position
		// must still be a valid index into messages.
		String content = text + "\n" + ((MailMessage) act.messages.get(position)).content;
		SendMailRequest report = new SendMailRequest();
		// Addressed to uid 1000 with mail type 3, where ordinary chat mail in sendMessage uses
		// type 1; setBlackUser adds the chatted user's id and nickname.
		report.setMail(1000, content, 3);
		report.setBlackUser(act.chatUser.entityId, nickname);
		report.setCallback(new ChatReportSendCallback(act, content));
		report.sendDirect();
	}

	static void deleteMessage(ChatAct act, int position) {
		MailStore.deleteMessage((MailMessage) act.messages.get(position));
	}

	private void showMoreMenu(final int position) {
		final String nickname = chatUser.nickname;
		new AlertDialog.Builder(this).setItems(new String[] {"举报", "屏蔽"}, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface menu, int which) {
				// Item 0 opens the report dialog and any other item opens the block confirmation;
				// either dialog is kept in the inherited dialog field before it is shown.
				if (which == 0) {
					ReasonChoiceListener reason = new ReasonChoiceListener();
					dialog = new AlertDialog.Builder(ChatAct.this).setTitle("举报" + nickname)
							.setSingleChoiceItems(reportReasons, 0, reason)
							.setPositiveButton("举报", new ReportDialogListener(ChatAct.this, nickname, reason, position))
							.setNegativeButton("举报并屏蔽", new ReportConfirmListener(ChatAct.this, nickname, reason, position))
							.create();
				} else {
					dialog = new AlertDialog.Builder(ChatAct.this).setMessage("屏蔽这条私信？")
							.setPositiveButton("屏蔽", new BlockDialogListener(ChatAct.this, position))
							.setNegativeButton("取消", null).create();
				}
				dialog.show();
			}
		}).show();
	}

	/** Keeps the user as a contact, so that the chat opens again by uid. */
	private void saveContact() {
		// Each field is copied from chatUser and stamped with the current time;
		// ContactDao.saveContact is given the owner uid and the chatted uid as its key.
		Contact contact = new Contact();
		contact.ownerUid = UserSession.uid;
		contact.uid = chatUser.entityId;
		contact.nickname = chatUser.nickname;
		contact.avatarUrl = chatUser.avatar;
		contact.regionCode = chatUser.regionCode;
		contact.age = chatUser.age;
		contact.height = chatUser.height;
		contact.seekSex = chatUser.goal;
		contact.preferredSex = chatUser.bodyType;
		contact.updateTime = DateUtil.nowDateTime();
		ContactDao.saveContact(UserSession.uid, contact.uid, contact);
	}

	/** Sends the text, shown at once as sending; ChatSendResultCallback stores it once it is sent. */
	void sendMessage() {
		String text = input.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			return;
		}
		input.setText("");
		// Blank input returned above without clearing the field. Members and system chats skip
		// this check; for others, text that ContactValidator.isValidNickname accepts brings up the
		// upgrade prompt and is not sent, though the field is already empty.
		if (!isVip && !isSystemUser && ContactValidator.isValidNickname(text)) {
			showConfirmAlert("提示", "私信中有联系方式，升级会员才能发送。", "升级会员", "继续单身",
					new ChatMessPackDialogListener(this), new ChatSingleDialogListener(this));
			return;
		}
		MailMessage message = new MailMessage();
		message.myId = UserSession.uid;
		// The id is the clock's milliseconds cast to an int, so only the low 32 bits are kept and
		// the value can be negative.
		message.msgId = (int) System.currentTimeMillis();
		message.contact = chatUser.entityId;
		message.sender = 1;
		message.read = 1;
		message.type = 1;
		message.content = text;
		message.date = DateUtil.nowDateTime();
		message.extra = 2;
		// The message is listed and drawn before the request goes out; the scroll is posted so
		// that it runs after this adapter update.
		messages.add(message);
		adapter.notifyDataSetChanged();
		handler.post(new ChatScrollToBottomTask(this));
		SendMailRequest request = new SendMailRequest();
		request.setMail(chatUser.entityId, text, 1);
		request.setCallback(new ChatSendResultCallback(this, message));
		request.sendDirect();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_send:
			sendMessage();
			break;
		case R.id.ib_emotion:
			emotionLayout.setVisibility(emotionLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.upgrade_btn:
			startActivity(new Intent(this, MembershipSelectAct.class));
			break;
		default:
			super.onClick(view);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_chat);
		// Must be set before handleNewMessage below, which posts to it.
		handler = new ChatHandler(this);
		Intent intent = getIntent();
		// -1 when the extra is missing; with no user_info either, that uid is below 2000, so the
		// chat counts as a system user and no profile is requested.
		int uid = intent.getIntExtra("uid", -1);
		fromOtherInfo = intent.getBooleanExtra("from_otherinfo", false);
		chatUser = intent.getParcelableExtra("user_info");
		// A passed profile is saved as a contact at once; otherwise chatUser is built from the uid
		// and filled from the stored contact, and with no contact only entityId is set, so the
		// title shows no name.
		if (chatUser != null) {
			saveContact();
		} else {
			chatUser = new BriefEntity();
			chatUser.entityId = uid;
			Contact contact = ContactDao.getContact(UserSession.uid, uid);
			if (contact != null) {
				chatUser.nickname = contact.nickname;
				chatUser.avatar = contact.avatarUrl;
				chatUser.regionCode = contact.regionCode;
				chatUser.age = contact.age;
				chatUser.height = contact.height;
				chatUser.goal = contact.seekSex;
				chatUser.bodyType = contact.preferredSex;
			}
		}
		isSystemUser = chatUser.entityId < 2000;
		// Membership here means the session user's preferredSex is 2; with no session user it is
		// false.
		isVip = UserSession.user != null && UserSession.user.preferredSex == 2;

		title = (TextView) findViewById(R.id.chat_title);
		title.setText(chatUser.nickname);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.btn_info).setOnClickListener(new ChatInfoClickListener(this));
		input = (EditText) findViewById(R.id.ed_msg);
		input.setOnKeyListener(new ChatEnterKeyListener(this));
		inputBar = findViewById(R.id.chat_input);
		upgradeButton = findViewById(R.id.upgrade_btn);
		emotionLayout = findViewById(R.id.layout_emotion);
		findViewById(R.id.ib_send).setOnClickListener(this);
		findViewById(R.id.ib_emotion).setOnClickListener(this);
		upgradeButton.setOnClickListener(this);
		ViewPager pager = (ViewPager) findViewById(R.id.chat_pager);
		pager.setAdapter(new ChatPagerAdapter(this, getSupportFragmentManager()));
		((IconPageIndicator) findViewById(R.id.chat_indicator)).setViewPager(pager);

		messageList = (ListView) findViewById(R.id.lv_chat);
		messages = MailStore.getMessages(UserSession.uid, chatUser.entityId);
		handleNewMessage(this);
		MailStore.addListener(mailListener);
		if (!isSystemUser) {
			infoRequest = new GetShortInfoReq();
			infoRequest.setUid(chatUser.entityId);
			infoRequest.setCallback(new ChatUserInfoCallback(this));
			infoRequest.sendDirect();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops store changes reaching this closed screen; the profile request exists only for
		// non-system users, hence the null check.
		MailStore.removeListener(mailListener);
		if (infoRequest != null) {
			infoRequest.cancel();
		}
	}
}
