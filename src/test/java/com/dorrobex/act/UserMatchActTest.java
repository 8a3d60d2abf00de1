/*
 * Checks the match screen, which puts the shown user's profile beside the signed-in user's terms
 * and paints in orange each profile value that falls outside them. text reads a field's text and
 * mark reads its background color. The main test seeds both users through the backend, starts the
 * screen offline and then retries online. A screen started without a uid must close with a toast.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.dorrobex.Backend;
import com.dorrobex.NetReceiver;
import com.dorrobex.R;
import com.dorrobex.UserSession;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserMatchActTest {
	@Rule
	public Backend backend = new Backend();

	static String text(UserMatchAct act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** The orange of a value outside the terms, or 0. */
	static int mark(UserMatchAct act, int id) {
		// The cast requires every checked view to carry a plain color background; any other
		// drawable throws here.
		return ((ColorDrawable) act.findViewById(id).getBackground()).getColor();
	}

	@Test
	public void matchComparesAUserWithMyTerms() throws Exception {
		// The shown user gets the profile, and the signed-in user gets the terms it is compared
		// with.
		int other = Backend.register(0);
		Backend.call("000003", other, 2, new JSONObject().put("birthday", "2000-01-01").put("height", 180)
				.put("province", 110000).put("income", 2).put("education", 2));
		Backend.signIn(Backend.register(1));
		Backend.call("000002", UserSession.uid, 1, new JSONObject().put("location", 440000).put("ageFrom", 20)
				.put("ageTo", 60).put("heightFrom", 160).put("heightTo", 175).put("income", 2).put("education", 3));
		// Starting offline makes the first load end in a toast; the send button then retries once
		// the flag is back on.
		NetReceiver.connected = false;
		// Started as a fan's match button starts it.
		UserMatchAct act = Robolectric.buildActivity(UserMatchAct.class, new Intent().putExtra("uid", other)).setup().get();
		Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		NetReceiver.connected = true;
		act.findViewById(R.id.btnSend).performClick();
		// A filled education field is taken as the sign that the profile has been shown.
		Backend.waitFor(() -> text(act, R.id.txtEducation).length() > 0);

		assertEquals("年龄：20~60", text(act, R.id.txtPreMatchAge));
		assertEquals("身高：160~175", text(act, R.id.txtPreMatchHeight));
		assertEquals("居住地：广东", text(act, R.id.txtPreMatchRegion));
		assertEquals("最低收入：2000-5000元", text(act, R.id.txtPreMatchIncome));
		assertEquals("最低学历：本科", text(act, R.id.txtPreMatchEducation));
		assertTrue(text(act, R.id.txtRegion).startsWith("居住地：北京"));
		assertEquals("身高：180", text(act, R.id.txtHeight));
		assertEquals("收入：2000-5000元", text(act, R.id.txtIncome));
		assertEquals("学历：大专", text(act, R.id.txtEducation));
		// Expected marks traced from the seeded data: height 180 lies outside 160 to 175, region
		// 110000 (shown as Beijing) is not the required 440000, and education 2 (shown as 大专) is
		// below the required 3 (本科). Income 2 meets the minimum of 2, and the seeded birthday
		// gives an age inside 20 to 60.
		int orange = 0xffff6600;
		assertEquals(0, mark(act, R.id.txtAge));
		assertEquals(orange, mark(act, R.id.txtHeight));
		assertEquals(orange, mark(act, R.id.txtRegion));
		assertEquals(0, mark(act, R.id.txtIncome));
		assertEquals(orange, mark(act, R.id.txtEducation));

		// A province the app does not list has no name to show.
		int unset = Backend.register(0);
		Backend.call("000003", unset, 2, new JSONObject().put("province", 990000));
		UserMatchAct plain = Robolectric.buildActivity(UserMatchAct.class, new Intent().putExtra("uid", unset)).setup().get();
		Backend.waitFor(() -> text(plain, R.id.txtEducation).length() > 0);
		assertEquals("居住地：", text(plain, R.id.txtRegion));
	}

	@Test
	public void withoutAUserThereIsNothingToMatch() {
		// With no uid extra the screen finishes during setup and reports that no user information
		// was found.
		UserMatchAct act = Robolectric.buildActivity(UserMatchAct.class).setup().get();
		assertTrue(act.isFinishing());
		assertEquals("未找到用户信息", ShadowToast.getTextOfLatestToast());
	}
}
