/*
 * Robolectric tests for paying with a prepaid phone card for product 1102 at amount 100. Each
 * attempt picks a card type radio button, fills the number and password with prefixes of fixed
 * digit strings of the wanted lengths, and presses submit. A card that fits is sent: submit is
 * disabled until the answer comes back, then enabled again with the failed-payment toast. Cards
 * whose lengths do not fit the chosen type get their own toast and leave submit enabled.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.dorrobex.Backend;
import com.dorrobex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneCardActTest {
	@Rule
	public Backend backend = new Backend();

	static PhoneCardAct open() {
		return Robolectric.buildActivity(PhoneCardAct.class, new Intent().putExtra("product_id", 1102).putExtra("amount", 100))
				.setup().get();
	}

	/** Pays with a card of the given number and password lengths on the given card type. */
	static void pay(PhoneCardAct act, int radio, int numberLength, int passwordLength) {
		// substring(0, n) allows lengths up to 22, the length of both source strings. A length of
		// 0 leaves the field empty.
		act.findViewById(radio).performClick();
		((EditText) act.findViewById(R.id.card_number)).setText("1234567890123456789012".substring(0, numberLength));
		((EditText) act.findViewById(R.id.card_password)).setText("9876543210987654321098".substring(0, passwordLength));
		act.findViewById(R.id.submit).performClick();
	}

	@Test
	public void aValidCardIsSentAndStaysUnpaid() throws Exception {
		Backend.signIn(Backend.register(1));
		PhoneCardAct act = open();
		// The unicom option's label combines the amount extra, 100元, with the card type.
		assertEquals("100元 联通充值卡", MembershipActTest.text(act, R.id.unicom));
		pay(act, R.id.recommended, 17, 18);
		assertFalse(act.findViewById(R.id.submit).isEnabled());
		Backend.waitFor(() -> act.findViewById(R.id.submit).isEnabled());
		assertEquals("支付失败？或者您还可以选择其他支付方式", ShadowToast.getTextOfLatestToast());
		assertFalse(act.isFinishing());
	}

	@Test
	public void cardsThatDoNotFitAreNotSent() throws Exception {
		PhoneCardAct act = open();
		// Each row holds a card type, a number length, a password length and the expected toast:
		// an empty number, 15 and 19 on recommended, 10 and 8 on unicom, and 12 and 12, which no
		// type accepts.
		Object[][] cases = {{R.id.recommended, 0, 18, "请输入充值卡卡号和密码"},
				{R.id.recommended, 15, 19, "充值卡类型不符，这是联通充值卡"},
				{R.id.unicom, 10, 8, "充值卡类型不符，这是神州行充值卡"},
				{R.id.unicom, 12, 12, "不支持该充值卡"}};
		for (Object[] c : cases) {
			pay(act, (Integer) c[0], (Integer) c[1], (Integer) c[2]);
			// The toast is checked for each case, and submit stays enabled throughout.
			Backend.waitFor(() -> c[3].equals(ShadowToast.getTextOfLatestToast()));
			assertTrue(act.findViewById(R.id.submit).isEnabled());
		}
		// Without extras the screen finishes during setup.
		assertTrue(Robolectric.buildActivity(PhoneCardAct.class).setup().get().isFinishing());
	}
}
