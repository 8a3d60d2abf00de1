/*
 * Tests the rank screen, which lists users most followed first, loads further pages on pull-up and
 * opens a profile on tap. A second test checks that a first page which failed offline leaves a
 * retry view inside the grid, and that clicking it reloads.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.common.entity.BriefEntity;
import com.dorrobex.Backend;
import com.dorrobex.NetReceiver;
import com.dorrobex.UserSession;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserRankActTest {
	@Rule
	public Backend backend = new Backend();

	@Test
	public void theRankShowsTheMostFollowedFirstPagesAndOpensAUser() throws Exception {
		// Registers 25 users and keeps the eighth, the only one followed below, so it must head
		// the list.
		int popular = 0;
		for (int i = 0; i < 25; i++) {
			int uid = Backend.register(0);
			popular = i == 7 ? uid : popular;
		}
		Backend.signIn(Backend.register(1));
		Backend.call("000005", UserSession.uid, 1, new JSONObject().put("uid", popular).put("type", 1));
		UserRankAct act = Robolectric.buildActivity(UserRankAct.class).setup().get();
		// The first page is expected to hold 24 entries; the pull-up adds the remaining one for
		// 25.
		Backend.waitFor(() -> act.rankList.size() == 24);
		assertEquals(popular, ((BriefEntity) act.rankList.get(0)).entityId);
		assertEquals(View.VISIBLE, act.rankGrid.getVisibility());
		assertEquals(View.GONE, act.emptyText.getVisibility());

		act.onPullUpToRefresh(act.rankGrid);
		Backend.waitFor(() -> act.rankList.size() == 25);
		// A further pull-up finds nothing more: a toast appears, the page index stays at 2 and the
		// list keeps 25 entries.
		act.onPullUpToRefresh(act.rankGrid);
		Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(2, act.pageIndex);
		assertEquals(25, act.rankList.size());

		GridView grid = act.rankGrid.getRefreshableView();
		// Position 0 is the most followed user, whose brief is passed to the profile screen as
		// user_info.
		grid.performItemClick(null, 0, 0);
		Intent profile = shadowOf(act).getNextStartedActivity();
		assertEquals(OtherInfoAct.class.getName(), profile.getComponent().getClassName());
		assertEquals(popular, ((BriefEntity) profile.getParcelableExtra("user_info")).entityId);
	}

	@Test
	public void aFailedFirstPageOffersARetry() throws Exception {
		Backend.register(0);
		Backend.signIn(Backend.register(1));
		NetReceiver.connected = false;
		UserRankAct act = Robolectric.buildActivity(UserRankAct.class).setup().get();
		// The first load fails, yet the grid turns visible; its empty view acts as the retry and
		// sits two levels below the refresh grid.
		Backend.waitFor(() -> act.rankGrid.getVisibility() == View.VISIBLE);
		View retry = act.rankGrid.getRefreshableView().getEmptyView();
		assertEquals(View.VISIBLE, retry.getVisibility());
		assertEquals(act.rankGrid, retry.getParent().getParent());

		NetReceiver.connected = true;
		retry.performClick();
		// Apart from the signed-in user only one user was registered, so a successful retry yields
		// one entry.
		Backend.waitFor(() -> act.rankList.size() == 1);
	}
}
