/*
 * Robolectric tests for posting a trend. send() opens TrendAddAct, fills the text and presses
 * send, and posts() counts what the server holds for the signed-in user. The tests cover blank
 * text and contact details being refused on the device, the prompt for users without an avatar and
 * name, and a failed upload that keeps the editor open. They also cover the per-day limit kept in
 * the trend_add preferences under total_count and last_time, which UserTrendAct and AllTrendAct
 * both check before opening the editor.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.dorrobex.Backend;
import com.dorrobex.NetReceiver;
import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.dorrobex.profile.TrendFragmentTest;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrendAddActTest {
	@Rule
	public Backend backend = new Backend();

	/**
	 * Returns as soon as send is clicked, so callers wait for the toast or for finishing
	 * themselves.
	 */
	static TrendAddAct send(String text) {
		TrendAddAct act = Robolectric.buildActivity(TrendAddAct.class).setup().get();
		((EditText) act.findViewById(R.id.textContent)).setText(text);
		act.findViewById(R.id.btnSend).performClick();
		return act;
	}

	/**
	 * Counts only page 1 of the user's posts, which is enough for the zero and one counts here.
	 */
	static int posts() throws Exception {
		return Backend.call("000038", UserSession.uid, 1, new JSONObject().put("uid", UserSession.uid).put("page", 1))
				.getJSONArray("items").length();
	}

	@Test
	public void emptyPostsAndContactDetailsAreNotSent() throws Exception {
		// A user from TrendFragmentTest.poster gets past the avatar and name prompt, which a bare
		// register meets in the next test.
		Backend.signIn(TrendFragmentTest.poster(1, "阿明"));
		send("  ");
		assertEquals("请填写文字内容", ShadowToast.getTextOfLatestToast());
		// Text holding a run of phone-number digits is refused, just like blank text, and the
		// server holds no post.
		send("加我 138 1234 5678");
		assertEquals("为了安全，请您不要泄露个人信息", ShadowToast.getTextOfLatestToast());
		assertEquals(0, posts());
	}

	@Test
	public void withoutAnAvatarAndANameThePostAsksForThemFirst() throws Exception {
		Backend.signIn(Backend.register(1));
		TrendAddAct act = send("你好");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请先上传头像并取个好名字，再来发布动态~", shadowOf(dialog).getMessage().toString());
		// Confirming the prompt starts HomeAct and posts nothing.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(HomeAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, posts());
	}

	@Test
	public void aFailedUploadSaysSoAndKeepsTheText() throws Exception {
		Backend.signIn(TrendFragmentTest.poster(1, "阿明"));
		// With the network flag off the upload fails. The editor stays open so the text is not
		// lost.
		NetReceiver.connected = false;
		TrendAddAct act = send("你好");
		TrendFragmentTest.waitWithClock(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("个人动态上传失败，请检查网络连接是否正常，或稍后再试。", ShadowToast.getTextOfLatestToast());
		assertFalse(act.isFinishing());
	}

	@Test
	public void fivePostsADayCloseTheEditorUntilTheNextDay() throws Exception {
		Backend.signIn(TrendFragmentTest.poster(1, "阿明"));
		UserTrendAct mine = Robolectric.buildActivity(UserTrendAct.class).setup().get();
		mine.findViewById(R.id.nav_add_section).performClick();
		assertEquals(TrendAddAct.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
		TrendAddAct add = send("你好");
		// A post that succeeds closes the editor and records 1 in total_count.
		TrendFragmentTest.waitWithClock(() -> add.isFinishing());
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("trend_add", Context.MODE_PRIVATE);
		assertEquals(1, prefs.getInt("total_count", 0));

		// Setting total_count to 5 reaches the limit, so both entry points toast the limit message
		// and start nothing.
		prefs.edit().putInt("total_count", 5).commit();
		String limit = "发言不在多，要能让ta注意到你才够好！今天不能再说啦，ta已经悄悄关注你啦～～";
		mine.findViewById(R.id.nav_add_section).performClick();
		assertEquals(limit, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(mine).getNextStartedActivity());
		// Clearing the toast keeps the AllTrendAct check from passing on the UserTrendAct toast.
		ShadowToast.reset();
		AllTrendAct all = Robolectric.buildActivity(AllTrendAct.class).setup().get();
		all.findViewById(R.id.btn_edit_trends).performClick();
		assertEquals(limit, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(all).getNextStartedActivity());

		// Moving last_time back 25 hours opens the editor again and resets total_count to 0.
		prefs.edit().putLong("last_time", System.currentTimeMillis() - 25 * 3600 * 1000L).commit();
		mine.findViewById(R.id.nav_add_section).performClick();
		assertEquals(TrendAddAct.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, prefs.getInt("total_count", -1));
	}
}
