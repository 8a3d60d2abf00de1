/*
 * Tests the membership purchase screens. The VIP screen is reached as a user would reach it: from
 * the banner on HomeAct's search tab, once ConfigCache holds three type-two items. Its buy button
 * starts PayAct with a product id, amount and service type. Membership2Act falls back to its own
 * offer when no products are loaded, Membership3Act closes with a toast, and MembershipSelectAct
 * shows hints and links to the first two screens.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.util.ConfigCache;
import com.dorrobex.Backend;
import com.dorrobex.R;
import com.dorrobex.profile.SearchFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MembershipActTest {
	@Rule
	public Backend backend = new Backend();

	/**
	 * Reads a view's current text as a plain string; it throws ClassCastException if the id is not
	 * a TextView.
	 */
	static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks a view and returns the intent it started, or null when the click started nothing.
	 */
	static Intent clickAndGetStarted(Activity act, int id) {
		act.findViewById(id).performClick();
		return shadowOf(act).getNextStartedActivity();
	}

	@Test
	public void theSearchBannerOpensTheServersProductsAndTheirPayment() throws Exception {
		Backend.signIn(Backend.register(1));
		HomeAct home = Robolectric.buildActivity(HomeAct.class, new Intent().putExtra("tab_idx", 1)).setup().get();
		// The banner is clicked only after three type-two items are cached, since the VIP screen
		// builds its offers from them.
		Backend.waitFor(() -> ConfigCache.getTypeTwoItems().size() == 3);
		SearchFragment search = (SearchFragment) home.getSupportFragmentManager().findFragmentByTag("tab_search");
		search.getView().findViewById(R.id.ad_image).performClick();
		// The intent the banner started is used to build MembershipAct, so its extras reach the
		// screen as in a real launch.
		MembershipAct vip = Robolectric.buildActivity(MembershipAct.class, shadowOf(home).getNextStartedActivity()).setup().get();

		assertEquals("您好，您当前未购买该服务", text(vip, R.id.tvActMembershipStatus));
		assertEquals("会员服务30天", text(vip, R.id.tvActMembershipBuy200Desc1));
		assertEquals("会员服务 365天 200元", text(vip, R.id.tvActMembershipBuy50Desc2));
		// btnActMembershipBuy50 is expected to start PayAct for product 1103, amount 200 and
		// service type 2, which matches the 365-day 200 text above.
		Intent pay = clickAndGetStarted(vip, R.id.btnActMembershipBuy50);
		assertEquals(PayAct.class.getName(), pay.getComponent().getClassName());
		assertEquals(1103, pay.getIntExtra("product_id", 0));
		assertEquals(200, pay.getIntExtra("amount", 0));
		assertEquals(2, pay.getIntExtra("service_type", 0));
		// The history link carries the same service type as the purchases on this screen.
		assertEquals(2, clickAndGetStarted(vip, R.id.btnActMembershipHistory).getIntExtra("service_type", 0));
	}

	@Test
	public void withoutProductsTheScreensFallBackOrClose() throws Exception {
		Backend.signIn(Backend.register(0));
		// No HomeAct is opened in this test, so no products are loaded and Membership2Act uses its
		// own offer: product 1003, service type 1.
		Membership2Act mess = Robolectric.buildActivity(Membership2Act.class).setup().get();
		assertEquals("您好，您当前未购买该服务", text(mess, R.id.tvActMembershipStatus));
		assertEquals("200元（365天）", text(mess, R.id.tvActMembershipBuy200Desc1));
		Intent pay = clickAndGetStarted(mess, R.id.btnActMembershipBuy200);
		assertEquals(1003, pay.getIntExtra("product_id", 0));
		assertEquals(1, pay.getIntExtra("service_type", 0));

		Membership3Act bundle = Robolectric.buildActivity(Membership3Act.class).setup().get();
		assertTrue(bundle.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("该服务已经停止"));
	}

	@Test
	public void theChoiceScreenShowsWhatTheUserLacks() throws Exception {
		Backend.signIn(Backend.register(1));
		MembershipSelectAct select = Robolectric.buildActivity(MembershipSelectAct.class).setup().get();
		assertEquals("怎么还没购买？", text(select, R.id.tvActMemberSelectVIPHint));
		assertEquals("你少的是钱", text(select, R.id.tvActMemberSelectPackageHint));
		// The package button is expected to be hidden for this new user.
		assertEquals(View.GONE, select.findViewById(R.id.btnActMemberSelectPackage).getVisibility());
		assertEquals(MembershipAct.class.getName(),
				clickAndGetStarted(select, R.id.btnActMemberSelectVIP).getComponent().getClassName());
		assertEquals(Membership2Act.class.getName(),
				clickAndGetStarted(select, R.id.btnActMemberSelectMess).getComponent().getClassName());
	}
}
