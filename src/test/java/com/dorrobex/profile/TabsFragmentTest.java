/*
 * Robolectric tests of the friends tab of HomeAct, covering its follows list (pager page 0) and
 * its fans list (page 1), run against the Backend rule. Users and follows are created through
 * direct Backend calls, so each test only drives the screens it checks. open signs a user in and
 * builds the home screen on that tab. page then moves the pager and waits until the page's list
 * has loaded the expected number of rows. rows and name read that list past its header view, and
 * unfollow taps a row's button and answers the confirmation dialog.
 */
package com.dorrobex.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.common.entity.BriefEntity;
import com.dorrobex.Backend;
import com.dorrobex.NetReceiver;
import com.dorrobex.R;
import com.dorrobex.act.HomeAct;
import com.dorrobex.act.OtherInfoAct;
import com.dorrobex.act.UserMatchAct;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabsFragmentTest {
	@Rule
	public Backend backend = new Backend();

	/**
	 * Registers a user and sets its nickname through an apiLevel 2 request 000003, so the lists
	 * can later be checked by name. Returns the new uid.
	 */
	static int named(int sex, String nickname) throws Exception {
		int uid = Backend.register(sex);
		Backend.call("000003", uid, 2, new JSONObject().put("nickName", nickname));
		return uid;
	}

	/**
	 * Makes uid follow target with a type 1 request 000005, bypassing the screens.
	 */
	static void follow(int uid, int target) throws Exception {
		Backend.call("000005", uid, 1, new JSONObject().put("uid", target).put("type", 1));
	}

	/** The home screen on the friends tab. */
	static HomeAct open(int uid) throws Exception {
		// Signs in before the activity is built, so the screen starts as that user.
		Backend.signIn(uid);
		HomeAct home = Robolectric.buildActivity(HomeAct.class, new Intent().putExtra("tab_idx", 2)).setup().get();
		// Runs the work that setup posted to the main looper before the caller reads any views.
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	/** The list of page 0 (follows) or 1 (fans), once shown and loaded with count rows. */
	static ListView page(HomeAct home, int index, int count) throws Exception {
		((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(index);
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". Setting
		// the current item first lets the page be found here.
		BaseFragment page = (BaseFragment) home.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
		ListView list = (ListView) page.getView().findViewById(android.R.id.list);
		// The list has a header view at child 0, so count rows need more than count children. For
		// example, count 2 waits for 2 adapter rows and at least 3 children, so row views exist
		// for name to read.
		Backend.waitFor(() -> rows(list) == count && list.getChildCount() > count);
		return list;
	}

	static int rows(ListView list) {
		// Gives -1 while no adapter is set, so waiting for a count of 0 cannot pass before the
		// first load. The wrapped adapter's count leaves out the header.
		return list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	static String name(ListView list, int row) {
		// Child row + 1 skips the header view.
		return ((TextView) list.getChildAt(row + 1).findViewById(R.id.name_caption)).getText().toString();
	}

	@Test
	public void aFollowShowsInMyListAndAsTheirFan() throws Exception {
		int woman = named(0, "小芳");
		int man = named(1, "阿明");
		// A third user, a man, is the one signed in. tab_idx 1 opens the home screen on its search
		// tab.
		Backend.signIn(Backend.register(1));
		HomeAct home = Robolectric.buildActivity(HomeAct.class, new Intent().putExtra("tab_idx", 1)).setup().get();
		SearchFragment search = WallFragmentTest.tab(home, "tab_search");
		// Waits for a single search result and its row view, which is child 1 after the header.
		Backend.waitFor(() -> search.briefs.size() == 1 && search.listView.getChildCount() > 1);
		SearchFragmentTest.button(search, 0, R.id.bt_attention).performClick();
		// The button's label turning to "取消关注" shows that the follow went through.
		Backend.waitFor(() -> "取消关注".equals(SearchFragmentTest.button(search, 0, R.id.bt_attention).getText().toString()));
		home.switchTab("tab_favor");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("小芳", name(page(home, 0, 1), 0));

		// The man now follows the woman too, so she has two fans: the signed-in user from above
		// and the man.
		follow(man, woman);
		// New fans show on the friends tab, which then opens on them.
		Backend.signIn(woman);
		HomeAct hers = Robolectric.buildActivity(HomeAct.class).setup().get();
		TextView badge = (TextView) ((TabHost) hers.findViewById(android.R.id.tabhost)).getTabWidget()
				.findViewWithTag("tab_favor").findViewById(R.id.tab_badge);
		// The friends tab's badge counts both new fans.
		Backend.waitFor(() -> "2".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);
		hers.switchTab("tab_favor");
		shadowOf(Looper.getMainLooper()).idle();
		// With new fans, the tab opens on page 1 (fans), and viewing them hides the badge.
		assertEquals(1, ((ViewPager) hers.findViewById(R.id.pager)).getCurrentItem());
		assertEquals(View.GONE, badge.getVisibility());
		ListView fans = page(hers, 1, 2);
		// The man followed last and is listed first.
		assertEquals("阿明", name(fans, 0));
		// Child 1 is row 0, the man's row. Its match button starts UserMatchAct for his uid.
		fans.getChildAt(1).findViewById(R.id.match_button).performClick();
		Intent match = shadowOf(hers).getNextStartedActivity();
		assertEquals(UserMatchAct.class.getName(), match.getComponent().getClassName());
		assertEquals(man, match.getIntExtra("uid", 0));
		// Position 1 counts the header, so this is row 0 again; the click opens the man's profile.
		shadowOf(fans).performItemClick(1);
		Intent profile = shadowOf(hers).getNextStartedActivity();
		assertEquals(OtherInfoAct.class.getName(), profile.getComponent().getClassName());
		assertEquals(man, ((BriefEntity) profile.getParcelableExtra("user_info")).entityId);
	}

	/** Taps the row's unfollow button and confirms. */
	static void unfollow(ListView list, int row) {
		// On the follows page the row's match_button is the unfollow button, and it asks for
		// confirmation first.
		list.getChildAt(row + 1).findViewById(R.id.match_button).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定取消关注吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the unfollow work posted by the positive button run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void unfollowTakesTheUserOffTheList() throws Exception {
		int man = Backend.register(1);
		// 小芳 is followed before 小丽.
		follow(man, named(0, "小芳"));
		follow(man, named(0, "小丽"));
		ListView follows = page(open(man), 0, 2);
		// The latest follow comes first, so 小丽 is row 0.
		assertEquals("小丽", name(follows, 0));
		assertEquals("取消关注", ((TextView) follows.getChildAt(1).findViewById(R.id.match_button)).getText().toString());
		unfollow(follows, 0);
		Backend.waitFor(() -> rows(follows) == 1);
		assertEquals("小芳", name(follows, 0));
		// The server's follow list (type 1) agrees that one follow is left.
		assertEquals(1, Backend.call("000028", man, 1, new JSONObject().put("type", 1)).getJSONArray("items").length());

		// With the network flag off, the unfollow fails: a toast appears and the row stays.
		NetReceiver.connected = false;
		unfollow(follows, 0);
		Backend.waitFor(() -> "Ta希望您是他的粉丝，请稍后再试~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, rows(follows));
	}
}
