/*
 * Robolectric tests for the daily recommendation screen, reached the way the home screen reaches
 * it: HomeAct fetches the day's users on one visit and starts RecommendDailyAct on the next. The
 * list lives in the static recommendList, and every user starts out chosen. A tap on a cell takes
 * that user out or puts them back. The collect button sends a greeting to the users still chosen,
 * both to the server and to the local MailStore, while the skip button sends nothing. The
 * once-a-day state kept by AppSettings and the AichengSettings preferences is checked too.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.common.database.MailStore;
import com.common.util.DateUtil;
import com.dorrobex.AppSettings;
import com.dorrobex.Backend;
import com.dorrobex.R;
import com.dorrobex.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RecommendDailyActTest {
	@Rule
	public Backend backend = new Backend();

	/** The day's users as the home screen shows them: fetched on one visit, opened on the next. */
	static RecommendDailyAct open(int users) throws Exception {
		// Users of sex 0 are registered before the viewer of sex 1 signs in, so they exist when
		// HomeAct fetches.
		for (int i = 0; i < users; i++) {
			Backend.register(0);
		}
		Backend.signIn(Backend.register(1));
		ActivityController<HomeAct> home = Robolectric.buildActivity(HomeAct.class).setup();
		// The first HomeAct visit fetches the recommendations. pause and resume act as the next
		// visit, which starts the screen, and its intent is captured.
		Backend.waitFor(RecommendDailyAct::hasRecommendations);
		home.pause().resume();
		RecommendDailyAct act = Robolectric.buildActivity(RecommendDailyAct.class,
				shadowOf(home.get()).getNextStartedActivity()).setup().get();
		// Waits until the grid has laid out one child per user, because tap() and the overlay
		// checks read children by position.
		Backend.waitFor(() -> act.findViewById(R.id.recommend_grid) != null
				&& ((GridView) act.findViewById(R.id.recommend_grid)).getChildCount() == users);
		return act;
	}

	static int uid(RecommendDailyAct act, int position) {
		// The uid comes from the static recommendList entry at that position.
		return ((RecommendItem) RecommendDailyAct.recommendList.get(position)).entity.entityId;
	}

	/** Taps the user's cell, which takes the user out of the greeting or back in. */
	static void tap(RecommendDailyAct act, int position) {
		GridView grid = (GridView) act.findViewById(R.id.recommend_grid);
		grid.performItemClick(grid.getChildAt(position), position, 0);
	}

	/** Mail the server holds for the user. */
	static JSONArray mail(int uid) throws Exception {
		// Reads the server-side mail for a user, which the tests use to see whether a greeting
		// arrived.
		return Backend.call("000027", uid, 2, new JSONObject().put("myState", 1)).getJSONArray("items");
	}

	@Test
	public void theDaysUsersShowOnceAndTheChosenGetAGreeting() throws Exception {
		RecommendDailyAct act = open(3);
		// Showing the screen marks today's recommendation as done.
		assertFalse(AppSettings.getInstance().needsRecommendToday());
		int[] uids = {uid(act, 0), uid(act, 1), uid(act, 2)};
		// Back does not close the screen, so leaving needs collect or skip.
		act.onBackPressed();
		assertFalse(act.isFinishing());
		tap(act, 1);
		GridView grid = (GridView) act.findViewById(R.id.recommend_grid);
		// Only the tapped cell shows its titleOverlay.
		assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.titleOverlay).getVisibility());
		assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.titleOverlay).getVisibility());

		act.findViewById(R.id.ar_do_collect).performClick();
		assertTrue(act.isFinishing());
		// Greetings reach users 0 and 2 but not 1. Each is stored with the viewer as contactId and
		// type 2, and the one to user 2 is also in MailStore. Afterwards no recommendations are
		// left.
		Backend.waitFor(() -> mail(uids[0]).length() == 1 && mail(uids[2]).length() == 1
				&& MailStore.hasMessages(UserSession.uid, uids[2]));
		assertEquals(UserSession.uid, mail(uids[0]).getJSONObject(0).getInt("contactId"));
		assertEquals(2, mail(uids[0]).getJSONObject(0).getInt("type"));
		assertEquals(0, mail(uids[1]).length());
		assertFalse(RecommendDailyAct.hasRecommendations());
	}

	@Test
	public void noOneChosenOrASkipSendsNothing() throws Exception {
		RecommendDailyAct act = open(2);
		int[] uids = {uid(act, 0), uid(act, 1)};
		// Tapping both cells leaves no one chosen, so collect closes the screen without a send.
		tap(act, 0);
		tap(act, 1);
		act.findViewById(R.id.ar_do_collect).performClick();
		assertTrue(act.isFinishing());

		// A fresh fetch refills the static list, so a screen built with no intent still has users.
		RecommendDailyAct.fetchRecommendations();
		Backend.waitFor(RecommendDailyAct::hasRecommendations);
		RecommendDailyAct again = Robolectric.buildActivity(RecommendDailyAct.class).setup().get();
		again.findViewById(R.id.ar_do_unlock).performClick();
		assertTrue(again.isFinishing());
		// A skip also passes over tomorrow.
		assertEquals(DateUtil.tomorrow(), RuntimeEnvironment.getApplication()
				.getSharedPreferences("AichengSettings", Context.MODE_PRIVATE).getString("last_recommend_day", ""));
		// The pause gives any background send time to reach the server before the mail counts are
		// read.
		Thread.sleep(500);
		assertEquals(0, mail(uids[0]).length() + mail(uids[1]).length());
	}
}
