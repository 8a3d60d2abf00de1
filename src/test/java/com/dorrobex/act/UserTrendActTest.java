/*
 * Exercises the trend list in two modes: the signed-in user's own posts, started without a uid,
 * and another user's posts, started with one. open builds the screen, runs the main looper past
 * the delayed reload, then waits with the clock running until the adapter holds the expected count
 * and refreshing has stopped. likes reads a user's first post's like count from the backend. The
 * tests cover paging to the end, the editor button, a page arriving after a failed first load, a
 * like that counts once, and the chat and avatar taps.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrobex.Backend;
import com.dorrobex.NetReceiver;
import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.common.entity.TrendEntity;
import com.dorrobex.profile.TrendFragmentTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserTrendActTest {
	@Rule
	public Backend backend = new Backend();

	/**
	 * Returns only once both the delayed reload and the load it starts are done, so callers can
	 * read rows at once. count must equal the number of posts the backend holds.
	 */
	static UserTrendAct open(Intent intent, int count) throws Exception {
		UserTrendAct act = Robolectric.buildActivity(UserTrendAct.class, intent).setup().get();
		// The list loads again 200 ms after the screen shows.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		TrendFragmentTest.waitWithClock(() -> act.adapter != null && act.adapter.getCount() == count
				&& !act.refreshList.isRefreshing());
		return act;
	}

	/**
	 * Takes item 0 of page 1 of that user's posts, which is the single post in the test that uses
	 * it.
	 */
	static int likes(int uid) throws Exception {
		return Backend.call("000038", uid, 1, new JSONObject().put("uid", uid).put("page", 1))
				.getJSONArray("items").getJSONObject(0).getInt("likeCount");
	}

	@Test
	public void myTrendsListMyPostsPageAndOpenTheEditor() throws Exception {
		Backend.signIn(TrendFragmentTest.poster(1, "阿明"));
		// Posts are created from 0 to 4; the first row shows the last one posted, so the list runs
		// newest first.
		for (int i = 0; i < 5; i++) {
			Backend.postTrend(UserSession.uid, "第" + i + "条");
		}
		// Started as the "my info" tab starts it, without a uid.
		UserTrendAct act = open(new Intent(), 5);
		assertEquals("我的动态", ((TextView) act.findViewById(R.id.nav_title)).getText().toString());
		View row = act.adapter.getView(0, null, act.listView);
		assertEquals("第4条", ((TextView) row.findViewById(R.id.nicknameText)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.timeAgoTextView).getVisibility());
		// On one's own posts the like counter is disabled.
		assertFalse(row.findViewById(R.id.countTextView).isEnabled());
		// All five posts fit on the first page, so a pull-up only brings the already-at-the-bottom
		// toast and the count stays 5.
		act.onPullUpToRefresh(act.refreshList);
		TrendFragmentTest.waitWithClock(() -> "已经到底啦~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, act.adapter.getCount());

		act.findViewById(R.id.nav_add_section).performClick();
		assertEquals(TrendAddAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aLaterPageStartsTheListWhenTheFirstFailed() throws Exception {
		Backend.signIn(TrendFragmentTest.poster(1, "阿明"));
		// With the network flag off the first load fails and leaves no filled list behind.
		NetReceiver.connected = false;
		UserTrendAct act = Robolectric.buildActivity(UserTrendAct.class).setup().get();
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		// Page 2 as the server sends it to a pull-up (the server takes only five posts a day).
		TrendEntity older = new TrendEntity();
		older.msg = "上周的";
		// A one-item list is sent straight to the screen's handler with what 101, standing for a
		// later page; it must start the list on its own.
		act.handler.obtainMessage(101, new ArrayList<>(Arrays.asList(older))).sendToTarget();
		ShadowLooper.idleMainLooper();
		assertEquals(1, act.adapter.getCount());
	}

	@Test
	public void anotherUsersTrendsAreLikedOnceAndOpenAChat() throws Exception {
		int author = TrendFragmentTest.poster(0, "小美");
		Backend.postTrend(author, "你好");
		Backend.signIn(Backend.register(1));
		UserTrendAct act = open(new Intent().putExtra("uid", author), 1);
		assertEquals("Ta的动态", ((TextView) act.findViewById(R.id.nav_title)).getText().toString());
		// Someone else's list hides the add button.
		assertEquals(View.GONE, act.findViewById(R.id.nav_add_section).getVisibility());

		View row = act.adapter.getView(0, null, act.listView);
		TextView like = (TextView) row.findViewById(R.id.countTextView);
		// The count and selected state change at once on the click, before the backend has
		// confirmed the like.
		like.performClick();
		assertEquals("1", like.getText().toString());
		assertTrue(like.isSelected());
		Backend.waitFor(() -> likes(author) == 1);
		// Once the backend shows one like, a second click leaves the count at 1.
		like.performClick();
		assertEquals("1", like.getText().toString());

		row.findViewById(R.id.btnTrendChat).performClick();
		Intent chat = shadowOf(act).getNextStartedActivity();
		assertEquals(ChatAct.class.getName(), chat.getComponent().getClassName());
		assertEquals(author, chat.getIntExtra("uid", 0));
		// The author's avatar leads back to where the list was opened from.
		row.findViewById(R.id.trendPhotoView).performClick();
		assertTrue(act.isFinishing());
	}
}
