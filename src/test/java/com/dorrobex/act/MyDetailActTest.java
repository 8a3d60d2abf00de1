/*
 * Tests the profile editor MyDetailAct for a freshly registered, signed-in user. Changes made
 * through the birthday picker, province and city spinners, hobby dialog and check boxes are saved
 * to the server, read back with call 000015 and mirrored into UserSession.user. An empty nickname
 * and an out-of-range age are rejected by toast. A nickname with contact details, or one another
 * user already holds, is rejected by alert dialog. In every rejected case the screen stays open.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrobex.Backend;
import com.dorrobex.R;
import com.dorrobex.UserSession;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyDetailActTest {
	@Rule
	public Backend backend = new Backend();

	/**
	 * Registers a gender-0 user, signs in and opens the editor, so callers get a screen already
	 * bound to that session.
	 */
	static MyDetailAct open() throws Exception {
		Backend.signIn(Backend.register(0));
		return Robolectric.buildActivity(MyDetailAct.class).setup().get();
	}

	/**
	 * DatePicker months are zero-based, so month 4 and day 20 become 1995-05-20 in the text.
	 * Idling the looper lets the date listener run.
	 */
	static void pickBirthday(MyDetailAct act, int year) {
		act.findViewById(R.id.birthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, 4, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sets the nickname and taps save. Idling runs the checks done on the main thread, while
	 * server results still need Backend.waitFor.
	 */
	static void save(MyDetailAct act, String nickname) {
		((EditText) act.findViewById(R.id.nickname)).setText(nickname);
		act.findViewById(R.id.save).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void savesTheChangedDetails() throws Exception {
		MyDetailAct act = open();
		pickBirthday(act, 1995);
		assertEquals("1995-05-20", ((TextView) act.findViewById(R.id.birthdayText)).getText().toString());
		((Spinner) act.findViewById(R.id.province)).setSelection(9);
		Backend.waitFor(() -> "南京".equals(((Spinner) act.findViewById(R.id.city)).getItemAtPosition(1)));
		((Spinner) act.findViewById(R.id.city)).setSelection(1);
		((EditText) act.findViewById(R.id.height)).setText("168");
		((Spinner) act.findViewById(R.id.education)).setSelection(3);
		act.findViewById(R.id.hobbies).performClick();
		AlertDialog hobbies = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Hobby items 0 and 2 are sent as interest 1,3, which is again one-based, and are shown by
		// name joined with a comma.
		shadowOf(hobbies).clickOnItem(0);
		shadowOf(hobbies).clickOnItem(2);
		hobbies.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("旅游,电影", ((TextView) act.findViewById(R.id.hobbiesText)).getText().toString());
		save(act, "小芳");
		Backend.waitFor(act::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		JSONObject me = Backend.call("000015", UserSession.uid, 1, new JSONObject());
		assertEquals("小芳", me.getString("nickName"));
		// Only the nickname is written, not the account userName.
		assertFalse(me.has("userName"));
		assertEquals("1995-05-20", me.getString("birthday"));
		assertEquals(320000, me.getInt("province"));
		assertEquals(320100, me.getInt("city"));
		assertEquals(168, me.getInt("height"));
		assertEquals(4, me.getInt("education"));
		assertEquals("1,3", me.getString("interest"));
		Backend.waitFor(() -> "小芳".equals(UserSession.user.nickname));
	}

	@Test
	public void aTickedCarIsTickedOnReopening() throws Exception {
		MyDetailAct act = open();
		((CheckBox) act.findViewById(R.id.hasCar)).setChecked(true);
		save(act, "小芳");
		// Waiting on both the finish and the session field ensures the reopened screen reads the
		// saved value.
		Backend.waitFor(() -> act.isFinishing() && UserSession.user.hasCar == 1);
		MyDetailAct again = Robolectric.buildActivity(MyDetailAct.class).setup().get();
		assertTrue(((CheckBox) again.findViewById(R.id.hasCar)).isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.hasHouse)).isChecked());
	}

	@Test
	public void aCityBeyondItsProvincesListShowsTheProvinceAlone() throws Exception {
		int me = Backend.register(0);
		// Writes the location straight to the server as this user. City 449900 is not in province
		// 440000's list, so after the 600 ms idle the city spinner is expected to show the
		// province name instead.
		Backend.call("000003", me, 2, new JSONObject().put("province", 440000).put("city", 449900));
		Backend.signIn(me);
		MyDetailAct act = Robolectric.buildActivity(MyDetailAct.class).setup().get();
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		assertEquals("广东", ((Spinner) act.findViewById(R.id.city)).getSelectedItem());
	}

	@Test
	public void aNicknameMustBeGivenFreeOfContactsAndNotTaken() throws Exception {
		int other = Backend.register(1);
		// Another user takes this nickname first, so the third save meets the server's duplicate
		// check.
		Backend.call("000003", other, 2, new JSONObject().put("nickName", "阿明"));
		MyDetailAct act = open();
		save(act, "");
		assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());
		save(act, "加我qq12345678");
		Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("昵称不能包含联系方式", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		save(act, "阿明");
		Backend.waitFor(() -> "昵称已经被注册，请换一个".equals(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		assertFalse(act.isFinishing());
		// None of the rejected names reached the server.
		assertFalse(Backend.call("000015", UserSession.uid, 1, new JSONObject()).has("nickName"));
	}

	@Test
	public void theBirthdayMustGiveAnAgeFrom18To70() throws Exception {
		MyDetailAct act = open();
		// A 2020 birthday gives an age under 18, so the save is refused with a toast.
		pickBirthday(act, 2020);
		save(act, "小芳");
		assertEquals("年龄范围从18岁到70岁", ShadowToast.getTextOfLatestToast());
		assertTrue(!act.isFinishing());
	}
}
