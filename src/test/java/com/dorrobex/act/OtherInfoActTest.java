/*
 * Robolectric tests for the screen that shows another user's profile, run against the in-process
 * Backend rule. Each test registers users through the backend and signs in as a newly registered
 * viewer of sex 1. It then starts OtherInfoAct, either with a BriefEntity or with the intent the
 * home wall started, and clicks views on the current ProfileFragment page. open() must run before
 * page, text() or grid() are used, because it sets act and page and waits for the profile to load.
 * Outcomes are checked on screen and by calling the backend directly for follows, blocks, visitors
 * and mail.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.common.entity.BriefEntity;
import com.dorrobex.AppConfig;
import com.dorrobex.Backend;
import com.dorrobex.R;
import com.dorrobex.profile.WallFragment;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherInfoActTest {
	@Rule
	public Backend backend = new Backend();

	/**
	 * Uids from Backend.register. They are set by openLily, or by a test itself, before open runs.
	 */
	int me, lily;
	/**
	 * Both are assigned by open. page is the view of the fragment at the pager's current item when
	 * open runs, and nothing here updates it after the pager moves.
	 */
	OtherInfoAct act;
	View page;

	/**
	 * Registers a user of the given sex, then one backend call as that user sets nickname, height
	 * 165 and education 3, and the new uid is returned. The first test expects these values to
	 * show as 165cm in profile_brief and as 学历：本科 in content.
	 */
	static int user(int sex, String nick) throws Exception {
		int uid = Backend.register(sex);
		Backend.call("000003", uid, 2, new JSONObject().put("nickName", nick).put("height", 165).put("education", 3));
		return uid;
	}

	/** Me, a man, looking at Lily's page alone (as the chat and list screens open it). */
	void openLily(int photos) throws Exception {
		lily = user(0, "Lily");
		// Each upload is made as Lily. Adding i gives each photo a different value.
		for (int i = 0; i < photos; i++) {
			Backend.upload(AppConfig.uploadPhotoUrl, "photo", lily, 0xFF2196F3 + i);
		}
		// The viewer is registered and signed in only after Lily's data is in place, so the
		// session belongs to the viewer when the activity starts.
		me = Backend.register(1);
		Backend.signIn(me);
		// Only entityId and nickname are filled in before the entity goes under the user_info
		// extra.
		BriefEntity brief = new BriefEntity();
		brief.entityId = lily;
		brief.nickname = "Lily";
		open(new Intent().putExtra("user_info", brief));
	}

	/**
	 * setClass points any intent at OtherInfoAct, which includes one captured from HomeAct. setup
	 * runs the activity through resume. The page view comes from the fragment the pager adapter
	 * returns for the current item.
	 */
	void open(Intent intent) throws Exception {
		act = Robolectric.buildActivity(OtherInfoAct.class, intent.setClass(RuntimeEnvironment.getApplication(), OtherInfoAct.class)).setup().get();
		page = ((com.dorrobex.profile.ProfileFragment) act.adapter.instantiateItem(act.pager, act.pager.getCurrentItem())).getView();
		// Blocks until the content line starts with 学历 and the photo grid has an adapter, which is
		// taken as the profile having loaded. The similar-users grid and the trend count load
		// separately, so tests that need them wait again.
		Backend.waitFor(() -> text(R.id.content).startsWith("学历") && grid(R.id.photo_grid).getAdapter() != null);
	}

	String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	GridView grid(int id) {
		return (GridView) page.findViewById(id);
	}

	/**
	 * Presses the positive button of the latest dialog, then drains the main looper so whatever
	 * the click posted has run before the test goes on. A dialog must already be showing.
	 */
	static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theWallOpensAUsersDetailsPhotosAndSimilarUsersAndTheVisitIsRecorded() throws Exception {
		lily = user(0, "Lily");
		Backend.uploadAvatar(lily, 0xFFE91E63);
		Backend.upload(AppConfig.uploadPhotoUrl, "photo", lily, 0xFF2196F3);
		user(0, "Rose");
		me = Backend.register(1);
		Backend.signIn(me);
		HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
		WallFragment wall = (WallFragment) home.getSupportFragmentManager().findFragmentByTag("tab_recommend");
		GridView cells = ((PullToRefreshGridView) wall.getView().findViewById(R.id.listview_pulltorefresh)).getRefreshableView();
		Backend.waitFor(() -> cells.getAdapter() != null && cells.getAdapter().getCount() == 2);
		cells.performItemClick(null, 0, cells.getAdapter().getItemId(0));
		// The intent HomeAct started is reused, and open sets its class again.
		open(shadowOf(home).getNextStartedActivity());

		assertEquals("Lily", ((TextView) act.findViewById(R.id.txt_action_title)).getText().toString());
		assertEquals("Lily", text(R.id.nickName));
		assertTrue(text(R.id.profile_brief).contains("165cm"));
		assertTrue(text(R.id.content).startsWith("学历：本科"));
		assertEquals(1, grid(R.id.photo_grid).getAdapter().getCount());
		Backend.waitFor(() -> grid(R.id.gridPeople).getAdapter() != null && text(R.id.btn_trends).equals("Ta的动态(0)")
				&& text(R.id.profile_terms).startsWith("年龄"));
		assertEquals(2, grid(R.id.gridPeople).getAdapter().getCount());
		// The visit is recorded by the time the page loads: the first entry in Lily's visitors
		// array is the viewer.
		assertEquals(me, Backend.call("000014", lily, 1, new JSONObject()).getJSONArray("visitors").getJSONObject(0).getInt("uid"));

		// After the latest dialog is confirmed, the pager adapter grows to 4 pages. btn_right then
		// moves to item 1, and the title switches to Rose, the other user from the wall.
		confirm();
		Backend.waitFor(() -> act.adapter.getCount() == 4);
		act.findViewById(R.id.btn_right).performClick();
		assertEquals(1, act.pager.getCurrentItem());
		assertEquals("Rose", ((TextView) act.findViewById(R.id.txt_action_title)).getText().toString());
	}

	@Test
	public void followingTwiceUnfollows() throws Exception {
		openLily(0);
		// The first click follows Lily: the label becomes 取消关注 and Lily is the first item of the
		// server list.
		page.findViewById(R.id.bt_attention).performClick();
		Backend.waitFor(() -> text(R.id.bt_attention).equals("取消关注"));
		assertEquals("Lily已经被加入关注列表", ShadowToast.getTextOfLatestToast());
		assertEquals(lily, Backend.call("000028", me, 1, new JSONObject()).getJSONArray("items").getJSONObject(0).getInt("uid"));

		// A second click on the same button unfollows, so the label reverts and the server list is
		// empty.
		page.findViewById(R.id.bt_attention).performClick();
		Backend.waitFor(() -> text(R.id.bt_attention).equals("加关注"));
		assertEquals(0, Backend.call("000028", me, 1, new JSONObject()).getJSONArray("items").length());
	}

	@Test
	public void sayHiOnceThenWriteBlockAndReport() throws Exception {
		openLily(0);
		// The first greeting is stored as one mail for Lily on the test server.
		page.findViewById(R.id.bt_talk).performClick();
		Backend.waitFor(() -> "已经向Lily打了个招呼,请耐心等待回复".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, backend.server.mail(lily).size());
		// This toast is asserted with no wait, so the refusal of a second greeting is expected to
		// come right away.
		page.findViewById(R.id.bt_talk).performClick();
		assertEquals("已经打过招呼啦", ShadowToast.getTextOfLatestToast());

		page.findViewById(R.id.bt_mail).performClick();
		Intent chat = shadowOf(act).getNextStartedActivity();
		assertEquals(ChatAct.class.getName(), chat.getComponent().getClassName());
		assertEquals(lily, chat.getIntExtra("uid", 0));

		// Blocking needs the dialog confirmed. The server list read afterwards holds Lily first.
		page.findViewById(R.id.btn_block).performClick();
		confirm();
		Backend.waitFor(() -> "已把Lily加入黑名单".equals(ShadowToast.getTextOfLatestToast()));
		JSONArray blocked = Backend.call("000032", me, 1, new JSONObject()).getJSONArray("items");
		assertEquals(lily, blocked.getJSONObject(0).getInt("uid"));

		// Report opens FeedbackAct and passes Lily's uid under the extra black_uset_id.
		page.findViewById(R.id.btn_report).performClick();
		Intent report = shadowOf(act).getNextStartedActivity();
		assertEquals(FeedbackAct.class.getName(), report.getComponent().getClassName());
		assertEquals(lily, report.getIntExtra("black_uset_id", 0));
	}

	@Test
	public void aBlockedGreetingAndTheFollowLimitSaySo() throws Exception {
		openLily(0);
		// Lily blocks the viewer through the backend only after the page has loaded. The greeting
		// request is what meets the block, and it answers with an alert.
		Backend.call("000033", lily, 1, new JSONObject().put("shieldUserId", me));
		page.findViewById(R.id.bt_talk).performClick();
		Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("您好，您已经被对方拉黑，不能给Ta发送信息",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Clearing the recorded dialog makes the wait below see only the dialog from the follow
		// button.
		ShadowAlertDialog.reset();
		// Ten fresh users are added for the viewer through the backend first. The button press
		// then gets a dialog instead of a follow; confirming it opens MembershipAct, and the label
		// stays 加关注.
		for (int i = 0; i < 10; i++) {
			Backend.call("000005", me, 1, new JSONObject().put("uid", Backend.register(0)).put("type", 1));
		}
		page.findViewById(R.id.bt_attention).performClick();
		Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		confirm();
		assertEquals(MembershipAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertEquals("加关注", text(R.id.bt_attention));
	}

	@Test
	public void photosFromTheFourthAreLockedForNonMembersAndOpenFullSize() throws Exception {
		openLily(4);
		GridView photos = grid(R.id.photo_grid);
		// With four photos and a viewer who is not a member, the mask is hidden on position 2 and
		// shown on position 3, the fourth photo.
		assertEquals(View.INVISIBLE, photos.getAdapter().getView(2, null, photos).findViewById(R.id.small_avatar_mask).getVisibility());
		assertEquals(View.VISIBLE, photos.getAdapter().getView(3, null, photos).findViewById(R.id.small_avatar_mask).getVisibility());
		// Clicking the masked cell still opens OtherPhotoAct at index 3 with all four photos.
		photos.performItemClick(null, 3, 3);
		Intent viewer = shadowOf(act).getNextStartedActivity();
		assertEquals(OtherPhotoAct.class.getName(), viewer.getComponent().getClassName());
		assertEquals(3, viewer.getIntExtra("index", 0));
		assertEquals(4, viewer.getParcelableArrayListExtra("photo_list").size());
	}

	@Test
	public void aSimilarUserLoadsInPlaceAndMoreOpensTheRanking() throws Exception {
		// Rose exists before openLily, so Lily's page lists her: gridPeople has 2 cells.
		int rose = user(0, "Rose");
		openLily(0);
		GridView people = grid(R.id.gridPeople);
		Backend.waitFor(() -> people.getAdapter() != null);
		assertEquals(2, people.getAdapter().getCount());
		// Clicking position 0 with Rose's uid as the id reloads the current page with Rose's
		// profile, and the test waits for both the name and the education line.
		people.performItemClick(null, 0, rose);
		Backend.waitFor(() -> text(R.id.nickName).equals("Rose") && text(R.id.content).startsWith("学历"));
		// Position 1 with id -1 opens UserRankAct.
		people.performItemClick(null, 1, -1);
		assertEquals(UserRankAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theLastLoginIsForMembersAndTheAvatarOpensLarge() throws Exception {
		openLily(0);
		// The avatar opens a large dialog. Clicking the image's parent view closes it.
		page.findViewById(R.id.avatar).performClick();
		android.app.Dialog large = ShadowDialog.getLatestDialog();
		assertTrue(large.isShowing());
		((View) large.findViewById(R.id.image).getParent()).performClick();
		assertEquals(false, large.isShowing());
		// The last-login line stays hidden for this viewer. Clicking it shows a dialog, and
		// confirming that opens MembershipAct.
		assertEquals("最近登录：升级会员可见", text(R.id.statusTextView));
		page.findViewById(R.id.statusTextView).performClick();
		confirm();
		assertEquals(MembershipAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}
}
