/*
 * Robolectric tests of HomeAct's recommend tab (WallFragment), run against the Backend rule. They
 * check its first load, paging, refresh, opening a profile, and the failure toast. Its tab helper
 * is shared by the other screen tests to find a home-screen fragment by its tag.
 */
package com.dorrobex.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorrobex.Backend;
import com.dorrobex.NetReceiver;
import com.dorrobex.act.HomeAct;
import com.dorrobex.act.OtherInfoAct;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallFragmentTest {
	@Rule
	public Backend backend = new Backend();

	static <T> T tab(HomeAct home, String tag) {
		// An unchecked cast to whatever type the caller assigns to, so a wrong type fails with
		// ClassCastException at the call site.
		return (T) home.getSupportFragmentManager().findFragmentByTag(tag);
	}

	@Test
	public void theWallListsOtherUsersLoadsMoreAndOpensOne() throws Exception {
		int first = Backend.register(0);
		Backend.register(0);
		Backend.register(1);
		// Two women and a man are registered before the signed-in man. The wall is expected to
		// list the two women, first registered first.
		Backend.signIn(Backend.register(1));
		HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
		WallFragment wall = tab(home, "tab_recommend");
		Backend.waitFor(() -> wall.adapter.getCount() == 2);
		assertEquals(first, wall.adapter.getItem(0).entityId);

		wall.onPullUpToRefresh(wall.refreshLayout);
		// A pull-up loads more and the count grows to 4.
		Backend.waitFor(() -> wall.adapter.getCount() == 4);
		wall.onPullDownToRefresh(wall.refreshLayout);
		// A pull-down replaces the list with a fresh first load of 2.
		Backend.waitFor(() -> wall.adapter.getCount() == 2);

		wall.gridView.performItemClick(wall.gridView.getChildAt(0), 0, wall.adapter.getItemId(0));
		Intent profile = shadowOf(home).getNextStartedActivity();
		assertEquals(OtherInfoAct.class.getName(), profile.getComponent().getClassName());
		assertEquals(first, profile.getIntExtra("uid", 0));
	}

	@Test
	public void aFailedLoadSaysSo() throws Exception {
		Backend.signIn(Backend.register(1));
		HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
		WallFragment wall = tab(home, "tab_recommend");
		// Waits for the first load to end, so the offline failure below is the only one tested.
		Backend.waitFor(() -> wall.refreshLayout != null && !wall.refreshLayout.isRefreshing());
		NetReceiver.connected = false;
		// Clears earlier toasts, so the wait below only sees the one this failure shows.
		ShadowToast.reset();
		wall.onFinish();
		Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("加载失败，请确保网络良好重新尝试", ShadowToast.getTextOfLatestToast());
	}
}
