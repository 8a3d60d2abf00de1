/*
 * Mailbox tab hosted inside MainAct, showing either private chats or system notices in one
 * ListView, switched by a radio group that swaps adapters. Data comes from ChatHistory,
 * CountProvider and UserInfoStore; listeners registered in onCreate forward their changes to the
 * handler as numbered messages. The refresh button marks the parent tab dirty, starts
 * TimeoutReceiver and posts a 5-second timeout; finishRefresh cancels that timeout and re-enables
 * the button. Static helpers take the activity as a parameter so the nested listener, handler and
 * adapter classes can act on its state.
 */
package com.dorrobex.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorrobex.AppConfig;
import com.dorrobex.AppState;
import com.dorrobex.R;
import com.dorrobex.TimeoutReceiver;
import com.dorrobex.data.BadgeListener;
import com.dorrobex.data.ChatHistory;
import com.dorrobex.data.ChatInfo;
import com.dorrobex.data.ChatListener;
import com.dorrobex.data.CountProvider;
import com.dorrobex.data.InfoListener;
import com.dorrobex.data.UserInfoStore;
import com.dorrobex.ds.BriefInfo;
import com.dorrobex.task.ContactTask;
import com.dorrobex.util.ImageCache;
import com.dorrobex.util.ImageLoadListener;
import com.dorrobex.util.ImageLoader;
import com.dorrobex.util.TimeUtil;

import java.util.ArrayList;

public class MailAct extends BaseAct
		implements View.OnClickListener, AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener {
	/**
	 * Density-scaled pixels: at density 2.0 this is 200. avatarSize is also the size requested
	 * from ImageCache in refreshAvatar.
	 */
	static final int avatarSize = (int) (AppConfig.density * 100);
	static final int thumbSize = (int) (AppConfig.density * 100);
	MainAct parentAct;
	Button refreshButton;
	private RadioGroup tabGroup;
	RadioButton privateTab;
	RadioButton noticeTab;
	private TextView emptyView;
	ListView listView;
	ArrayList chatItems;
	/**
	 * Holds ChatInfo objects, as the cast in refreshAvatar expects; set to null by reloadContacts
	 * when there are no contacts.
	 */
	ArrayList contacts;
	private ContactTask contactTask;
	private ChatListener contactListener = new MailChatListener(this);
	private BadgeListener messageListener = new MailBadgeListener(this);
	private InfoListener unreadListener = new MailInfoListener(this);
	/**
	 * -9999999 marks "no notice row selected"; every reset in this class uses that same value.
	 */
	int selectedUid = -9999999;
	boolean privateMode = true;
	/**
	 * The refresh button is enabled only when both loading flags are false, as updateRefreshButton
	 * checks.
	 */
	boolean privateLoading = false;
	boolean noticeLoading = false;
	private Runnable refreshTimeout = new RefreshTimeoutTask(this);
	private ImageLoadListener imageCallback = new AvatarLoadListener(this);
	ImageLoader imageLoader =
			new ImageLoader(AppConfig.cacheDir, imageCallback);

	/**
	 * Both loading flags are cleared just above, so the refresh button always ends up enabled here.
	 */
	final void finishRefresh() {
		handler.removeCallbacks(refreshTimeout);
		parentAct.setTabDirty(3, false);
		privateLoading = false;
		noticeLoading = false;
		if (!privateLoading && !noticeLoading) refreshButton.setEnabled(true);
		else refreshButton.setEnabled(false);
	}

	/**
	 * Fetches details for uids reported by UserInfoStore's dirty flags and returns early when
	 * there are none. If uid 1000 is among them, a fixed ChatInfo entry for it is saved locally
	 * first, so it does not depend on the network task.
	 */
	final void loadContacts() {
		int[] uids = UserInfoStore.getDirtyFlags(
				MailAct.this, AppState.currentUid);
		if (uids == null || uids.length == 0) return;
		boolean hasServiceContact = false;
		for (int i = 0; i < uids.length; i++) {
			// uid 1000 is the customer-service contact
			if (uids[i] == 1000) hasServiceContact = true;
		}
		if (hasServiceContact) {
			ArrayList chats = new ArrayList();
			ChatInfo info = new ChatInfo();
			info.ownerUid = AppState.currentUid;
			info.uid = 1000;
			info.nickname = "客服小妹";
			info.avatar = "http://203.0.113.10:8082/pic/kefu.jpg";
			info.lastSeen = 1100000;
			info.age = 24;
			info.height = 170;
			info.sortType = 1;
			info.timestamp = TimeUtil.now();
			chats.add(info);
			UserInfoStore.saveChats(MailAct.this,
					AppState.currentUid, chats);
		}

		// Cancelling the previous task ensures only the latest contact request delivers results.
		if (contactTask != null) {
			contactTask.cancel();
			contactTask = null;
		}

		contactTask = new ContactTask(MailAct.this);
		contactTask.setUids(uids);
		contactTask.setListener(new ContactLoadListener(this));
		contactTask.start();
	}

	private void openChat(int uid) {
		// A chat opens only when a stored ChatInfo exists for the uid; it is marked read right
		// after ChatAct is started.
		ChatInfo info = UserInfoStore.getChat(this, AppState.currentUid, uid);
		if (info != null) {
			Intent intent = new Intent(this, ChatAct.class);
			intent.putExtra("uid", uid);
			startActivity(intent);
			ChatHistory.markRead(this, AppState.currentUid, uid);
		}
	}

	static void deleteNotice(MailAct act, int id) {
		CountProvider.delete(act, AppState.currentUid, id);
	}

	static void confirmDelete(MailAct act, int uid) {
		if (act.dialog != null && act.dialog.isShowing()) {
			act.dialog.dismiss();
		}
		// The pronoun in the confirmation text depends on the current user's gender: 0 selects the
		// first form, any other value the second.
		String pronoun = AppState.profile.gender == 0 ? "他" : "她";
		act.dialog = new AlertDialog.Builder(act).setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage("删除所有聊天纪录，和" + pronoun + "一刀两断？")
				.setPositiveButton("删除", new DeleteContactListener(act, uid))
				.setNegativeButton("取消", new CancelDeleteListener(act)).show();
	}

	static void refreshPrivateList(MailAct act) {
		if (act.privateMode) {
			((BaseAdapter) act.listView.getAdapter()).notifyDataSetChanged();
		}
	}

	/**
	 * Finds the row by its uid tag, takes the avatar URL from the first matching contact and
	 * applies the bitmap only if ImageCache already holds it; with no row, no URL or a cache miss
	 * the view is left unchanged. Exceptions from the tag lookup are swallowed.
	 */
	static void refreshAvatar(MailAct act, int uid) {
		Bitmap bitmap = null;
		ViewGroup itemView = null;
		try {
			itemView = (ViewGroup) act.listView.findViewWithTag(uid);
		} catch (Exception e) {}
		if (itemView != null) {
			ImageView avatarView = (ImageView) itemView.findViewById(2131361982);
			String avatarUrl = null;
			for (int i = 0; i < act.contacts.size(); i++) {
				ChatInfo info = (ChatInfo) act.contacts.get(i);
				if (uid == info.uid) {
					avatarUrl = info.avatar;
					break;
				}
			}
			if (!TextUtils.isEmpty(avatarUrl)) {
				bitmap = ImageCache.get(avatarUrl, avatarSize, avatarSize);
			}
			if (bitmap != null) {
				avatarView.setImageBitmap(bitmap);
			}
			return;
		}
	}

	static void openProfile(MailAct act, int uid) {
		// The service contact opens its chat directly; other uids open a read-only profile built
		// from the stored chat.
		if (uid == 1000) {
			act.openChat(uid);
		} else {
			ChatInfo chat = UserInfoStore.getChat(act, AppState.currentUid, uid);
			if (chat != null) {
				BriefInfo info = new BriefInfo();
				info.uid = chat.uid;
				info.nickname = chat.nickname;
				info.age = chat.age;
				info.avatar = chat.avatar;
				info.lastSeen = chat.lastSeen;
				info.height = chat.height;
				// Gender is set opposite to the user's own: profile gender 1 gives 0, any other
				// value gives 1.
				info.gender = AppState.profile.gender == 1 ? 0 : 1;
				info.sortType = chat.sortType;
				Intent intent = new Intent(act, OtherInfoAct.class);
				intent.putExtra("user_info", info);
				intent.putExtra("disable_msg", true);
				act.startActivity(intent);
			}
		}
	}

	/**
	 * Clears the private loading flag and always returns false.
	 */
	static boolean stopPrivateLoading(MailAct act) {
		act.privateLoading = false;
		return false;
	}

	static void updateRefreshButton(MailAct act) {
		if (!act.privateLoading && !act.noticeLoading) {
			act.refreshButton.setEnabled(true);
		} else {
			act.refreshButton.setEnabled(false);
		}
	}

	static void deleteChat(MailAct act, int uid) {
		ChatHistory.deleteChat(act, AppState.currentUid, uid);
	}

	static void updateTabTitles(MailAct act) {
		// A positive count is shown in brackets, so a privateCount of 3 yields the title with
		// "[3]"; zero or less shows the bare title.
		String privateTitle = act.parentAct.privateCount > 0
				? "私信[" + act.parentAct.privateCount + "]" : "私信";
		String noticeTitle = act.parentAct.noticeCount > 0
				? "通知[" + act.parentAct.noticeCount + "]" : "通知";
		act.privateTab.setText(privateTitle);
		act.noticeTab.setText(noticeTitle);
	}

	static void refreshNoticeList(MailAct act) {
		if (!act.privateMode) {
			((BaseAdapter) act.listView.getAdapter()).notifyDataSetChanged();
		}
	}

	static boolean stopNoticeLoading(MailAct act) {
		act.noticeLoading = false;
		return false;
	}

	/**
	 * Hides the action button on the previously selected row when that row is still on screen,
	 * then clears the selection in every case.
	 */
	static void hideSelectedButton(MailAct act) {
		if (act.selectedUid != -9999999) {
			ViewGroup prevView = (ViewGroup) act.listView.findViewWithTag(act.selectedUid);
			if (prevView != null) {
				((Button) prevView.findViewById(R.id.sbutton)).setVisibility(View.GONE);
			}
		}
		act.selectedUid = -9999999;
	}

	/**
	 * Contact uids and times from ChatHistory are merged into UserInfoStore, details are fetched
	 * and the list reloaded; with no contacts the stored chats are cleared. Both branches post
	 * 1414.
	 */
	static void reloadContacts(MailAct act) {
		int[] uids = ChatHistory.getContactUids(act, AppState.currentUid);
		int[] times = ChatHistory.getContactTimes(act, AppState.currentUid);
		if (uids != null && uids.length != 0) {
			UserInfoStore.mergeContacts(act, AppState.currentUid, uids, times);
			act.loadContacts();
			act.contacts = UserInfoStore.getChats(act, AppState.currentUid);
			act.handler.sendEmptyMessage(1414);
		} else {
			UserInfoStore.clearChats(act, AppState.currentUid);
			act.contacts = null;
			act.handler.sendEmptyMessage(1414);
		}
	}

	static int clearSelection(MailAct act) {
		act.selectedUid = -9999999;
		return -9999999;
	}

	/**
	 * Any tab switch clears the selection and installs a fresh adapter. Choosing notices also
	 * resets the stored counts and drops the count from the notices title.
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.privateTab) {
			privateMode = true;
			selectedUid = -9999999;
			listView.setAdapter(new ChatListAdapter(MailAct.this,
					MailAct.this));
			if (privateMode) ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
			emptyView.setText("你还没有私信\n\n主动联系是成功的秘诀！");
			handler.sendEmptyMessage(1416);
		} else {
			privateMode = false;
			selectedUid = -9999999;
			listView.setAdapter(new NoticeListAdapter(MailAct.this,
					MailAct.this));
			listView.setOnTouchListener(new NoticeTouchListener(this));

			CountProvider.resetCounts(this, AppState.currentUid);
			noticeTab.setText("通知");
			if (!privateMode) ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
			emptyView.setText("没有系统通知");
		}
	}

	public void onClick(View v) {
		// The refresh takes effect through 1416 and TimeoutReceiver; the delayed refreshTimeout is
		// the fallback that finishRefresh removes.
		if (v.equals(refreshButton)) {
			handler.sendEmptyMessage(1416);
			refreshButton.setEnabled(false);
			parentAct.setTabDirty(3, true);
			TimeoutReceiver.start(MailAct.this);
			handler.postDelayed(refreshTimeout, 5000);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail);

		// The handler is created before any message is sent and before listeners can forward
		// changes.
		handler = new MailHandler(this, (byte) 0);
		// The cast assumes this activity is hosted inside MainAct.
		parentAct = (MainAct) getParent();

		refreshButton = (Button) findViewById(R.id.sendButton);
		refreshButton.setOnClickListener(this);
		tabGroup = (RadioGroup) findViewById(R.id.tabGroup);
		tabGroup.setOnCheckedChangeListener(this);
		privateTab = (RadioButton) findViewById(R.id.privateTab);
		noticeTab = (RadioButton) findViewById(R.id.noticeTab);
		listView = (ListView) findViewById(R.id.list);
		emptyView = (TextView) findViewById(R.id.empty);
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(this);

		selectedUid = -9999999;
		listView.setAdapter(new ChatListAdapter(MailAct.this,
				MailAct.this));
		// listen for chat, count and contact changes
		ChatHistory.registerListener(contactListener);
		CountProvider.registerListener(messageListener);
		UserInfoStore.registerListener(unreadListener);

		// refresh the list
		handler.sendEmptyMessage(1413);
	}

	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		// Rows without a tag are ignored; otherwise the tag holds the row's uid as an Integer.
		if (view.getTag() == null) return;
		int uid = (Integer) view.getTag();
		if (privateMode) {
			openChat(uid);
		} else {
			// In notice mode a pending 1416 is dropped, the previous row's action button is hidden
			// and the tapped row's button is shown.
			handler.removeMessages(1416);
			
			if (selectedUid != -9999999) {
				ViewGroup prevView = (ViewGroup) listView.findViewWithTag(selectedUid);
				if (prevView != null) {
					Button sbutton = (Button) prevView.findViewById(R.id.sbutton);
					sbutton.setVisibility(View.GONE);
				}
			}
			
			ViewGroup currentView = (ViewGroup) listView.findViewWithTag(uid);
			Button sbutton = (Button) currentView.findViewById(R.id.sbutton);
			sbutton.setVisibility(View.VISIBLE);
			selectedUid = uid;
		}
	}

	protected void onPause() {
		super.onPause();
		// Ending the refresh here removes the pending timeout, so it does not fire while the
		// screen is paused.
		finishRefresh();
	}

	protected void onResume() {
		super.onResume();
		// Each resume posts three handler messages in a fixed order: 1412, 1413 and then 1415.
		handler.sendEmptyMessage(1412);
		handler.sendEmptyMessage(1413);
		handler.sendEmptyMessage(1415);
	}
}
