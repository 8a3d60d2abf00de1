/*
 * Tests MyTermsAct, the editor for the terms held in UserMatchAct.userFilter. Once loaded, each
 * spinner position maps to a stored value. The save button writes the values to the server and the
 * in-memory filter and finishes the screen, and reopening shows what was saved. A save with the
 * network down keeps the screen open with an error alert.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import com.dorrobex.Backend;
import com.dorrobex.NetReceiver;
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

@RunWith(RobolectricTestRunner.class)
public class MyTermsActTest {
	@Rule
	public Backend backend = new Backend();

	/** The screen once its terms have loaded (the upper bounds are set half a second later). */
	static MyTermsAct open() throws Exception {
		// Clearing the shared static filter first makes the wait below see this screen's load
		// rather than a value left by an earlier screen.
		UserMatchAct.userFilter = null;
		MyTermsAct act = Robolectric.buildActivity(MyTermsAct.class).setup().get();
		Backend.waitFor(() -> UserMatchAct.userFilter != null);
		shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
		return act;
	}

	static Spinner spinner(MyTermsAct act, int id) {
		return (Spinner) act.findViewById(id);
	}

	static void select(MyTermsAct act, int id, int position) {
		spinner(act, id).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loadsAndSavesTheTerms() throws Exception {
		Backend.signIn(Backend.register(1));
		MyTermsAct act = open();
		// With nothing saved the screen starts from defaults: any location, and 69 as the top age.
		assertEquals("不限", spinner(act, R.id.spn_category).getSelectedItem());
		assertEquals("69", spinner(act, R.id.spn_max_age).getSelectedItem());
		// Expected mapping: category 10 gives location 320000, min age 12 gives 22, max age 4
		// gives 30, min height 2 gives 160, max weight 5 gives heightTo 175, min edu 3 gives
		// education 3, and status 2 gives income 2.
		select(act, R.id.spn_category, 10);
		select(act, R.id.spn_min_age, 12);
		select(act, R.id.spn_max_age, 4);
		select(act, R.id.spn_min_height, 2);
		select(act, R.id.spn_max_weight, 5);
		select(act, R.id.spn_min_edu, 3);
		select(act, R.id.spn_status, 2);
		act.findViewById(R.id.btn_right).performClick();
		Backend.waitFor(act::isFinishing);

		JSONObject terms = Backend.call("000019", UserSession.uid, 1, new JSONObject());
		assertEquals(320000, terms.getInt("location"));
		assertEquals(22, terms.getInt("ageFrom"));
		assertEquals(30, terms.getInt("ageTo"));
		assertEquals(160, terms.getInt("heightFrom"));
		assertEquals(175, terms.getInt("heightTo"));
		assertEquals(3, terms.getInt("education"));
		assertEquals(2, terms.getInt("income"));
		// Saving also updates the in-memory filter, not just the server.
		assertEquals(3, UserMatchAct.userFilter.education);

		// open clears the filter and loads again, so these spinners are rebuilt from the terms the
		// server stored.
		MyTermsAct again = open();
		assertEquals("江苏", spinner(again, R.id.spn_category).getSelectedItem());
		assertEquals("30", spinner(again, R.id.spn_max_age).getSelectedItem());
		assertEquals("175", spinner(again, R.id.spn_max_weight).getSelectedItem());
		assertEquals("本科", spinner(again, R.id.spn_min_edu).getSelectedItem());
		assertEquals("2000-5000元", spinner(again, R.id.spn_status).getSelectedItem());
	}

	@Test
	public void aFailedSaveKeepsTheScreen() throws Exception {
		Backend.signIn(Backend.register(0));
		MyTermsAct act = open();
		// Marking the network down makes the save request fail.
		NetReceiver.connected = false;
		act.findViewById(R.id.btn_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("保存失败，请重试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(act.isFinishing());
	}
}
