/*
 * Robolectric tests for the settings screen of a newly signed-in user of sex 1. The sound and
 * vibration toggles write through AppSettings into the AichengSettings preferences, and the
 * account, black list and feedback rows open their screens. The clear row asks for confirmation
 * and then empties mail both locally and on the server. A hidden gesture of fast title taps
 * followed by volume up turns on uid display. MembershipActTest helpers are reused to click a row
 * and read the started intent.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.common.database.MailMessage;
import com.common.database.MailStore;
import com.dorrobex.AppSettings;
import com.dorrobex.Backend;
import com.dorrobex.NetReceiver;
import com.dorrobex.R;
import com.dorrobex.UserSession;

import java.time.Duration;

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
public class SettingActTest {
	@Rule
	public Backend backend = new Backend();

	static SettingAct open() throws Exception {
		Backend.signIn(Backend.register(1));
		return Robolectric.buildActivity(SettingAct.class).setup().get();
	}

	@Test
	public void theSettingsChangeWhatAppSettingsStoresAndOpenTheirScreens() throws Exception {
		SettingAct act = open();
		CheckBox sound = (CheckBox) act.findViewById(R.id.box_notify_sound);
		// Sound starts checked. Clicking its row clears both the box and AppSettings.notifySound.
		assertTrue(sound.isChecked());
		act.findViewById(R.id.setting_notify_sound).performClick();
		act.findViewById(R.id.box_notify_vibrate).performClick();
		assertFalse(sound.isChecked());
		assertFalse(AppSettings.getInstance().notifySound);
		// The default of true in the read means the false here was stored by the vibrate click.
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("AichengSettings", 0).getBoolean("notify_vibrate", true));

		int[] rows = {R.id.setting_accont, R.id.setting_black, R.id.setting_feedback};
		Class<?>[] screens = {AccountAct.class, BlackListAct.class, FeedbackAct.class};
		for (int i = 0; i < rows.length; i++) {
			assertEquals(screens[i].getName(), MembershipActTest.clickAndGetStarted(act, rows[i]).getComponent().getClassName());
		}
	}

	/**
	 * Confirms the clear dialog and checks that the row is disabled with progress shown while
	 * clearing runs. Advancing the clock two seconds then lets the result post.
	 */
	static void confirmClear(SettingAct act) {
		act.findViewById(R.id.setting_clear).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(act.findViewById(R.id.setting_clear).isEnabled());
		assertEquals(View.VISIBLE, act.findViewById(R.id.setting_clear_progress).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void clearingEmptiesTheMailHereAndOnTheServer() throws Exception {
		SettingAct act = open();
		int other = Backend.register(0);
		// Mail is placed both on the server, sent by the other user to the viewer, and in the
		// local MailStore, so the clear has to empty both.
		Backend.call("000008", other, 5, new JSONObject().put("uid", UserSession.uid).put("content", "hi").put("type", 1));
		MailMessage mail = new MailMessage();
		mail.myId = UserSession.uid;
		mail.contact = other;
		mail.content = "hi";
		mail.date = "2024-01-01 10:00:00";
		MailStore.insertMessage(mail);

		confirmClear(act);
		Backend.waitFor(() -> "私信已经清空".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(MailStore.hasMessages(UserSession.uid, other));
		assertEquals(0, Backend.call("000027", UserSession.uid, 1, new JSONObject()).getJSONArray("items").length());
		assertTrue(act.findViewById(R.id.setting_clear).isEnabled());
		assertEquals(View.GONE, act.findViewById(R.id.setting_clear_progress).getVisibility());

		// With NetReceiver.connected false the second clear shows the network toast and enables
		// the row again.
		NetReceiver.connected = false;
		confirmClear(act);
		Backend.waitFor(() -> "网络不给力，请稍后在试".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(act.findViewById(R.id.setting_clear).isEnabled());
	}

	static void tapTitle(SettingAct act, int times) {
		for (int i = 0; i < times; i++) {
			act.findViewById(R.id.ab_title).performClick();
		}
	}

	@Test
	public void tenFastTitleTapsThenVolumeUpShowUids() throws Exception {
		SettingAct act = open();
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		// Eleven taps followed by a one-second pause before volume up leave the mode off.
		tapTitle(act, 11);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		act.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up);
		assertFalse(AppSettings.getInstance().isUidShown());

		// The same taps followed at once by volume up turn it on, and onKeyDown reports the key as
		// handled.
		tapTitle(act, 11);
		assertTrue(act.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up));
		assertTrue(AppSettings.getInstance().isUidShown());
		assertEquals("开启显示uid模式，你真牛逼！", ShadowToast.getTextOfLatestToast());
	}
}
