/*
 * Robolectric tests of the trend feed. They post with a picture through TrendAddAct and page
 * AllTrendAct's TrendFragment, including the retry after a failed load. They also cover likes, the
 * author buttons on a post's row, and the sweep of old like marks from the cache. Helpers seed
 * posting users and posts through Backend, then wait on the fragment's adapter. waitWithClock also
 * advances the main looper, for the screens that use delayed messages.
 */
package com.dorrobex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.entity.BriefEntity;
import com.dorrobex.Backend;
import com.dorrobex.NetReceiver;
import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.dorrobex.act.AllTrendAct;
import com.dorrobex.act.ChatAct;
import com.dorrobex.act.HomeAct;
import com.dorrobex.act.OtherInfoAct;
import com.dorrobex.act.TrendAddAct;
import com.dorrobex.act.UserTrendAct;
import com.lzy.imagepicker.bean.ImageItem;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrendFragmentTest {
	@Rule
	public Backend backend = new Backend();

	/** Like Backend.waitFor, with the main looper's clock running for the screens' delayed messages. */
	public static void waitWithClock(Callable<Boolean> condition) throws Exception {
		Backend.waitFor(() -> {
			// Each poll first moves the main looper's clock by 100 ms, so messages posted with a
			// delay come due while the wait runs.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return condition.call();
		});
	}

	/** A user with an avatar and a nickname, the profile that may post. */
	public static int poster(int sex, String nickname) throws Exception {
		int uid = Backend.register(sex);
		// The avatar is a plain blue picture, so the user passes as a poster.
		Backend.uploadAvatar(uid, Color.BLUE);
		Backend.call("000003", uid, 2, new JSONObject().put("nickName", nickname));
		return uid;
	}

	/** count posts by new authors, five each; returns the last author. */
	static int posts(int count) throws Exception {
		int author = 0;
		for (int i = 0; i < count; i++) {
			// The server takes five posts a day from one user.
			author = i % 5 == 0 ? poster(0, "小美" + i) : author;
			Backend.postTrend(author, "第" + i + "条");
		}
		return author;
	}

	static TrendFragment open(AllTrendAct act, int count) throws Exception {
		TrendFragment trends = (TrendFragment) act.getSupportFragmentManager().findFragmentById(android.R.id.content);
		// Ready means the adapter exists, holds count items and the refresh spinner has stopped.
		// Count 0 waits for an empty first load.
		Backend.waitFor(() -> trends.adapter != null && trends.adapter.getCount() == count && !trends.refreshView.isRefreshing());
		return trends;
	}

	static View row(TrendFragment trends, int position) {
		// Builds a fresh row from the adapter with no recycled view, so the test can read and
		// click it without waiting for the ListView to lay out.
		return trends.adapter.getView(position, null, trends.listView);
	}

	static JSONObject onServer(int index) throws Exception {
		// Page 1 of 15 of all trends, as the signed-in user, so index matches the row position on
		// the feed's first page.
		return Backend.call("000037", UserSession.uid, 1, new JSONObject().put("page", 1).put("pageSize", 15))
				.getJSONArray("items").getJSONObject(index);
	}

	@Test
	public void aPostWithAPictureShowsInAllTrendsAndInItsAuthorsTrends() throws Exception {
		Backend.signIn(poster(1, "阿明"));
		HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
		WallFragment wall = WallFragmentTest.tab(home, "tab_recommend");
		// The wall's home button starts AllTrendAct, which is then built from that started intent.
		wall.getView().findViewById(R.id.home_button).performClick();
		AllTrendAct all = Robolectric.buildActivity(AllTrendAct.class, shadowOf(home).getNextStartedActivity()).setup().get();
		TrendFragment trends = open(all, 0);

		all.findViewById(R.id.btn_edit_trends).performClick();
		TrendAddAct add = Robolectric.buildActivity(TrendAddAct.class, shadowOf(all).getNextStartedActivity()).setup().get();
		add.findViewById(R.id.btnAdd).performClick();
		Intent picker = shadowOf(add).getNextStartedActivity();
		// A 300x200 red PNG in the app's files dir stands for the picked picture.
		File picture = new File(add.getFilesDir(), "picture.png");
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(picture);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ImageItem item = new ImageItem();
		item.path = picture.getPath();
		ArrayList<ImageItem> items = new ArrayList<ImageItem>();
		items.add(item);
		// Returns the picker's result as request code 1004, with the chosen items under
		// "extra_result_items".
		shadowOf(add).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
		Backend.waitFor(() -> add.findViewById(R.id.imagePreview).getVisibility() == View.VISIBLE);
		((EditText) add.findViewById(R.id.textContent)).setText("今天天气好");
		add.findViewById(R.id.btnSend).performClick();
		// The add screen finishes only after a delayed step, hence the running clock.
		waitWithClock(() -> add.isFinishing());
		assertEquals("个人动态上传成功，继续加油哟~~~", ShadowToast.getTextOfLatestToast());

		// Pulling down reloads the first page, which now holds the new post.
		trends.onPullDownToRefresh(trends.refreshView);
		Backend.waitFor(() -> trends.adapter.getCount() == 1);
		View row = row(trends, 0);
		assertEquals("阿明", ((TextView) row.findViewById(R.id.text_nickname)).getText().toString());
		assertEquals("今天天气好", ((TextView) row.findViewById(R.id.signature)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.image).getVisibility());
		InputStream in = new URL(trends.adapter.getItem(0).thumbnail).openStream();
		Bitmap shown = BitmapFactory.decodeStream(in);
		in.close();
		// The thumbnail URL serves the picture at its full 300x200, read back from the server.
		assertEquals(300, shown.getWidth());
		assertEquals(200, shown.getHeight());
		row.findViewById(R.id.image).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// Built with no extras, so it shows the signed-in user's own trends.
		UserTrendAct mine = Robolectric.buildActivity(UserTrendAct.class).setup().get();
		waitWithClock(() -> mine.findViewById(R.id.status_image) != null
				&& mine.findViewById(R.id.status_image).getVisibility() == View.VISIBLE);
		// The view with id nicknameText shows the post's text here.
		assertEquals("今天天气好", ((TextView) mine.findViewById(R.id.nicknameText)).getText().toString());
		mine.findViewById(R.id.status_image).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aPageAfterAFailedFirstPageStartsTheList() throws Exception {
		// 16 posts by other users make a full first page of 15 and a second page of 1.
		posts(16);
		Backend.signIn(poster(1, "阿明"));
		NetReceiver.connected = false;
		AllTrendAct all = Robolectric.buildActivity(AllTrendAct.class).setup().get();
		TrendFragment trends = (TrendFragment) all.getSupportFragmentManager().findFragmentById(android.R.id.content);
		// The first page load fails offline and shows a toast.
		Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		NetReceiver.connected = true;
		trends.onPullUpToRefresh(trends.refreshView);
		// The pull-up after the failure brings in one post, the single one on page 2, and it
		// starts the list.
		Backend.waitFor(() -> trends.adapter != null && trends.adapter.getCount() == 1);
	}

	@Test
	public void everyonesPostsPageAreLikedOnceAndOpenTheirAuthor() throws Exception {
		// 15 posts from three authors. The signed-in user's own post is then the newest, so the
		// feed's first page holds it plus 14 others, and page 2 holds 1.
		int author = posts(15);
		Backend.signIn(poster(1, "阿明"));
		Backend.postTrend(UserSession.uid, "我的");
		AllTrendAct all = Robolectric.buildActivity(AllTrendAct.class).setup().get();
		TrendFragment trends = open(all, 15);
		// A failed pull-up leaves the next one asking for the same page.
		NetReceiver.connected = false;
		trends.onPullUpToRefresh(trends.refreshView);
		Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		NetReceiver.connected = true;
		trends.onPullUpToRefresh(trends.refreshView);
		// The retried pull-up adds the one post of page 2.
		Backend.waitFor(() -> trends.adapter.getCount() == 16 && !trends.refreshView.isRefreshing());
		trends.onPullUpToRefresh(trends.refreshView);
		// Page 3 is empty, which shows the end-of-list toast.
		Backend.waitFor(() -> "已经到底啦~".equals(ShadowToast.getTextOfLatestToast()));

		// Row 1 is the newest post by another user, "第14条" by the returned author.
		View row = row(trends, 1);
		TextView like = (TextView) row.findViewById(R.id.like_bt);
		like.performClick();
		// The count changes on screen at once; the server's count is checked next.
		assertEquals("1", like.getText().toString());
		Backend.waitFor(() -> onServer(1).getInt("likeCount") == 1);
		// A second like is refused with a toast, and the shown count stays 1.
		like.performClick();
		assertEquals("已经赞过", ShadowToast.getTextOfLatestToast());
		assertEquals("1", like.getText().toString());

		row.findViewById(R.id.icon_avatar).performClick();
		Intent profile = shadowOf(all).getNextStartedActivity();
		assertEquals(OtherInfoAct.class.getName(), profile.getComponent().getClassName());
		assertEquals(author, ((BriefEntity) profile.getParcelableExtra("user_info")).entityId);
		row.findViewById(R.id.img_mail).performClick();
		Intent chat = shadowOf(all).getNextStartedActivity();
		assertEquals(ChatAct.class.getName(), chat.getComponent().getClassName());
		assertEquals(author, chat.getIntExtra("uid", 0));

		// One's own post is not liked; its author and mail buttons lead to the home screen's tabs.
		View own = row(trends, 0);
		assertFalse(own.findViewById(R.id.like_bt).isEnabled());
		own.findViewById(R.id.icon_avatar).performClick();
		Intent home = shadowOf(all).getNextStartedActivity();
		assertEquals(HomeAct.class.getName(), home.getComponent().getClassName());
		assertEquals(4, home.getIntExtra("tab_idx", -1));
		own.findViewById(R.id.img_mail).performClick();
		assertEquals(3, shadowOf(all).getNextStartedActivity().getIntExtra("tab_idx", -1));
	}

	@Test
	public void aLikeMayBeGivenAgainAfterAWeek() throws Exception {
		Backend.signIn(Backend.register(1));
		File cache = StorageUtils.getCacheDirectory(RuntimeEnvironment.getApplication());
		// Two like marks, named "<id>.lc", in the image loader's cache directory.
		File old = new File(cache, "7.lc");
		File recent = new File(cache, "8.lc");
		old.createNewFile();
		recent.createNewFile();
		// Eight days back, older than a week. Only the int factors 8 * 24 * 3600 are multiplied
		// before the 1000L, and 691200 fits in an int, so nothing overflows.
		old.setLastModified(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);
		// The home screen sweeps the marks of likes when it starts.
		Robolectric.buildActivity(HomeAct.class).setup();
		Backend.waitFor(() -> !old.exists());
		// A mark younger than a week is kept.
		assertTrue(recent.exists());
	}
}
