package com.dorrobex.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.common.database.MailListener;
import com.common.database.MailStore;
import com.common.protocol.GetVisitorCountReq;
import com.common.protocol.GetNewFollowCntReq;
import com.common.util.ConfigCache;
import com.common.util.ListenerRegistry;
import com.common.view.FragmentTabHost;
import com.dorrobex.AppSettings;
import com.dorrobex.LoginStateListener;
import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.dorrobex.profile.MessageFragment;
import com.dorrobex.profile.MyInfoFragment;
import com.dorrobex.profile.SearchFragment;
import com.dorrobex.profile.SimpleFragment;
import com.dorrobex.profile.TabsFragment;
import com.dorrobex.profile.WallFragment;
import com.umeng.update.UpdateResponse;

/**
 * The home screen: its tabs hold the main fragments. It also starts the background work (update
 * check, mail alarm, cache sweep) and keeps the counts shown on the tabs.
 */
public class HomeAct extends BaseAct {
	/** The tab tags, in the order of the "tab_idx" extra. */
	static final String[] TAB_TAGS = {"tab_recommend", "tab_search", "tab_favor", "tab_mail", "tab_myinfo"};

	/** New followers since the list was last seen. */
	private static int followCount;

	FragmentTabHost tabHost;
	/** New visitors. */
	public int visitorCount;
	/** Unread mail. */
	int mailCount;
	UpdateResponse updateResponse;
	private LoginStateListener loginListener;
	private MailListener mailListener;

	/**
	 * The count is static, so it outlives this activity; the badge appears only when it is above
	 * 0.
	 */
	static void updateFollowCount(HomeAct act, int count) {
		followCount = count;
		act.showBadge("tab_favor", count);
	}

	/**
	 * Clears the stored count without touching the badge; clearFollowBadge does both.
	 */
	static void resetFollowCount() {
		followCount = 0;
	}

	/** Without a session there is nothing to show: back to the first-run screen. */
	static void restartLogin(HomeAct act) {
		act.startActivity(new Intent(act, InitAct.class));
		act.finish();
	}

	/** Also the day's recommendation: fetched on one return to the home screen, shown on the next. */
	static void refreshHome(HomeAct act) {
		act.loadUnreadStatus();
		act.loadUserStatus();
		// The day is saved before the screen opens; the fetch runs only when nothing is waiting.
		if (RecommendDailyAct.hasRecommendations()) {
			AppSettings.getInstance().saveRecommendDayToday();
			act.startActivity(new Intent(act, RecommendDailyAct.class));
		} else if (AppSettings.getInstance().needsRecommendToday()) {
			RecommendDailyAct.fetchRecommendations();
		}
	}

	public int getFollowCount() {
		return followCount;
	}

	public void clearFollowBadge() {
		followCount = 0;
		showBadge("tab_favor", 0);
	}

	/** The mail tab shows unread mail and new visitors together. */
	void refreshMailBadge() {
		// For example, 2 unread and 3 visitors show 5.
		showBadge("tab_mail", mailCount + visitorCount);
	}

	private void showBadge(String tag, int count) {
		// Finds the indicator by the tag set in addTab; a tag with no tab updates nothing.
		View tab = tabHost.getTabWidget().findViewWithTag(tag);
		if (tab != null) {
			TextView badge = (TextView) tab.findViewById(R.id.tab_badge);
			badge.setText(String.valueOf(count));
			// The text is set either way, and the badge is hidden for 0 or less.
			badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		}
	}

	void loadUnreadStatus() {
		// Reuses the mail listener rather than running a separate count.
		mailListener.onMailChanged();
	}

	/** Asks the server for new visitors and new followers. */
	public void loadUserStatus() {
		GetVisitorCountReq visitors = new GetVisitorCountReq();
		// The two requests are independent, and their replies can arrive in either order.
		visitors.setCallback(new VisitorCountCallback(this));
		visitors.sendDirect();
		GetNewFollowCntReq follows = new GetNewFollowCntReq();
		follows.setCallback(new FollowCountCallback(this));
		follows.sendDirect();
	}

	public void switchTab(String tag) {
		tabHost.setCurrentTabByTag(tag);
	}

	private void addTab(String tag, String title, Class<? extends Fragment> fragment, View.OnClickListener reselect) {
		View indicator = getLayoutInflater().inflate(R.layout.tab_home, null);
		// The tag lets showBadge find this indicator later.
		indicator.setTag(tag);
		((TextView) indicator.findViewById(R.id.tab_title)).setText(title);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator), fragment);
		if (reselect != null) {
			indicator.setOnClickListener(reselect);
		}
	}

	private void selectTab(Intent intent) {
		// A missing or out-of-range index keeps the current tab.
		int index = intent.getIntExtra("tab_idx", -1);
		if (index >= 0 && index < TAB_TAGS.length) {
			tabHost.setCurrentTabByTag(TAB_TAGS[index]);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_home);
		handler = new HomeActHandler(this);
		// A uid under this bound counts as no session; onCreate stops before the tabs exist, so
		// tabHost and the listeners stay null.
		if (UserSession.uid < 10289842) {
			handler.sendEmptyMessage(105);
			return;
		}
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.tab_fragments);
		addTab("tab_recommend", "缘分", WallFragment.class, new RecommendTabClickListener(this));
		addTab("tab_search", "搜索", SearchFragment.class, new SearchTabClickListener(this));
		addTab("tab_favor", "关注", TabsFragment.class, null);
		addTab("tab_mail", "私信", MessageFragment.class, null);
		addTab("tab_myinfo", "我的", MyInfoFragment.class, null);
		// Selected before the change listener is attached, so this first tab gets no onRelease or
		// onPrepare call.
		selectTab(getIntent());
		// From here on the tab that is left is released and the one that comes to the front is
		// told to get ready.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			private String current = tabHost.getCurrentTabTag();

			public void onTabChanged(String tag) {
				SimpleFragment left = (SimpleFragment) getSupportFragmentManager().findFragmentByTag(current);
				// Re-selecting the same tab skips onRelease but still calls onPrepare.
				if (left != null && !tag.equals(current)) {
					left.onRelease();
				}
				current = tag;
				((SimpleFragment) getSupportFragmentManager().findFragmentByTag(tag)).onPrepare();
			}
		});

		// Registered only past the session check; onDestroy uses loginListener being set as the
		// sign that both need removing.
		loginListener = new HomeLoginCallback(this);
		UserSession.addListener(loginListener);
		mailListener = new UnreadMailListener(this);
		MailStore.addListener(mailListener);
		ListenerRegistry.reload();
		ConfigCache.refresh();
		// Queued after the listeners are in place, so these messages are handled on a later pass
		// of the main loop.
		handler.sendEmptyMessage(107);
		handler.sendEmptyMessage(109);
		// Startup work and the cache sweep run on their own threads, off the main thread.
		new Thread(new HomeStartupTask(this)).start();
		new Thread(new CacheCleanupTask(this)).start();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored as the current intent so later getIntent calls see the new tab index.
		setIntent(intent);
		selectTab(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// tabHost is null when onCreate stopped at the session check, and then nothing is
		// refreshed.
		if (tabHost != null) {
			handler.post(new HomeActRefreshTask(this));
		}
	}

	/** The "my info" tab starts the picker and the photo screen, whose results land here. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Fragment tags are the tab tags; if this tab was never created, the result goes to the
		// activity.
		Fragment myInfo = getSupportFragmentManager().findFragmentByTag("tab_myinfo");
		if (myInfo != null) {
			myInfo.onActivityResult(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// loginListener is set only when onCreate passed the session check, and mailListener is
		// then set too.
		if (loginListener != null) {
			UserSession.removeListener(loginListener);
			MailStore.removeListener(mailListener);
		}
	}
}
