/*
 * Tests the search tab. open registers the given number of users named woman0, woman1 and so on,
 * signs in another user on tab 1, and waits for their briefs and rows. button reaches a button in
 * a brief's row. The tests greet and follow from a row, page by pull-up, exhaust the free quotas,
 * and set a filter that AppSettings keeps and that matches nobody.
 */
package com.dorrobex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.common.database.MailStore;
import com.dorrobex.AppSettings;
import com.dorrobex.Backend;
import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.dorrobex.act.HomeAct;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
	@Rule
	public Backend backend = new Backend();

	/** A man logged in on the search tab; the women are registered first. */
	static SearchFragment open(int women) throws Exception {
		for (int i = 0; i < women; i++) {
			int uid = Backend.register(0);
			Backend.call("000003", uid, 2, new JSONObject().put("nickName", "woman" + i));
		}
		Backend.signIn(Backend.register(1));
		HomeAct home = Robolectric.buildActivity(HomeAct.class, new Intent().putExtra("tab_idx", 1)).setup().get();
		SearchFragment search = WallFragmentTest.tab(home, "tab_search");
		// Requiring more children than briefs means every brief row is laid out besides the
		// header.
		Backend.waitFor(() -> search.briefs.size() == women && search.listView.getChildCount() > women);
		return search;
	}

	/** The row of the brief at position (the list's first child is the pull header). */
	static Button button(SearchFragment search, int position, int id) {
		// Adding the header count makes position 0 the first brief.
		return (Button) search.listView.getChildAt(position + search.listView.getHeaderViewsCount()).findViewById(id);
	}

	@Test
	public void searchListsWomenAndSaysHiAndFollows() throws Exception {
		SearchFragment search = open(2);
		int uid = search.briefs.get(0).entityId;
		button(search, 0, R.id.bt_talk).performClick();
		// The greeting shows a toast naming woman0 and leaves a message to her in the local store.
		Backend.waitFor(() -> "已经向woman0打了个招呼,请耐心等待回复".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(MailStore.hasMessages(UserSession.uid, uid));

		button(search, 0, R.id.bt_attention).performClick();
		// Following flips the first row's button to unfollow, while the second row still offers to
		// follow.
		Backend.waitFor(() -> "取消关注".equals(button(search, 0, R.id.bt_attention).getText().toString()));
		assertEquals("woman0已经被加入关注列表", ShadowToast.getTextOfLatestToast());
		assertEquals("加关注", button(search, 1, R.id.bt_attention).getText().toString());

		// The pull-up must grow the brief list from 2 to 4 rather than replace it.
		search.onPullUpToRefresh(search.pullToRefreshList);
		Backend.waitFor(() -> search.briefs.size() == 4);
	}

	@Test
	public void usedUpFreeQuotasOfferMembership() throws Exception {
		SearchFragment search = open(1);
		// Ten greetings and ten follows to fresh users, made directly through the backend, use up
		// the free quotas before the buttons are tried.
		for (int i = 0; i < 10; i++) {
			int other = Backend.register(0);
			Backend.call("000008", UserSession.uid, 5, new JSONObject().put("uid", other).put("content", "hi").put("type", 1));
			Backend.call("000005", UserSession.uid, 1, new JSONObject().put("uid", other).put("type", 1));
		}
		button(search, 0, R.id.bt_talk).performClick();
		Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("打招呼的免费次数用完了，升级会员打招呼无限制。",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Clearing the last alert lets the wait below see only the dialog raised by the follow
		// click.
		ShadowAlertDialog.reset();
		button(search, 0, R.id.bt_attention).performClick();
		Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("不能关注了"));
	}

	@Test
	public void theFilterIsKeptAndANarrowOneFindsNobody() throws Exception {
		SearchFragment search = open(1);
		search.getView().findViewById(R.id.filter_btn).performClick();
		Dialog filter = ShadowDialog.getLatestDialog();
		((Spinner) filter.findViewById(R.id.filter_min_height)).setSelection(6);
		((Spinner) filter.findViewById(R.id.filter_max_height)).setSelection(8);
		((Spinner) filter.findViewById(R.id.filter_marriage)).setSelection(1);
		// Idling lets the spinners' selection callbacks run before done is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		filter.findViewById(R.id.filter_done).performClick();

		// Selections 6 and 8 of the height spinners are stored as 180 and 190, and marriage
		// selection 1 as 1.
		assertEquals(180, AppSettings.getInstance().heightMin);
		assertEquals(190, AppSettings.getInstance().heightMax);
		assertEquals(1, AppSettings.getInstance().marriage);
		// The summary shows the age range 20-30, which this test never set, beside the new height
		// range.
		assertEquals("年龄：20-30   身高：180-190cm",
				((TextView) search.getView().findViewById(R.id.filter_desc)).getText().toString());
		// No registered user matches the narrow filter, so the list empties and the empty view
		// says nobody was found.
		Backend.waitFor(() -> search.briefs.isEmpty());
		assertTrue(search.emptyView.getText().toString().startsWith("没有搜到符合条的人"));
	}
}
