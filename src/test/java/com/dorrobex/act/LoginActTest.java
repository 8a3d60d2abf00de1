/*
 * Tests LoginAct. Correct credentials finish the screen with RESULT_OK, store the uid in
 * UserSession and load the profile. Wrong ones show a toast and keep the screen open; with the
 * need_forget_alert extra set, three failures bring up a dialog that opens FeedbackAct prefilled
 * with the account. An empty account is rejected with a toast and no login.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorrobex.Backend;
import com.dorrobex.R;
import com.dorrobex.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActTest {
	@Rule
	public Backend backend = new Backend();

	/**
	 * The boolean extra decides whether repeated failures lead to the password-help dialog.
	 */
	static LoginAct open(boolean needForgetAlert) {
		Intent intent = new Intent().putExtra("need_forget_alert", needForgetAlert);
		return Robolectric.buildActivity(LoginAct.class, intent).setup().get();
	}

	/**
	 * Fills both fields and taps login. The result arrives asynchronously, so callers wait for a
	 * toast or for the activity to finish.
	 */
	static void login(LoginAct act, String account, String password) {
		((EditText) act.findViewById(R.id.etActLoginAccount)).setText(account);
		((EditText) act.findViewById(R.id.etActLoginPassword)).setText(password);
		act.findViewById(R.id.btnActLoginLogin).performClick();
	}

	@Test
	public void loginStoresTheSessionAndLoadsTheProfile() throws Exception {
		int uid = Backend.register(1);
		// Backend.setAccount gives the registered uid a user name and password to log in with.
		Backend.setAccount(uid, "zhangwei", "secret1");
		LoginAct act = open(false);
		login(act, "zhangwei", "secret1");
		Backend.waitFor(() -> act.isFinishing());

		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		assertEquals(uid, UserSession.uid);
		Backend.waitFor(() -> UserSession.user != null);
		assertEquals("zhangwei", UserSession.user.userName);
		assertEquals(1, UserSession.user.gender);
	}

	@Test
	public void aWrongPasswordIsNoLoginAndThreeOfThemOfferHelp() throws Exception {
		int uid = Backend.register(0);
		Backend.setAccount(uid, "lina", "right");
		LoginAct act = open(true);
		for (int i = 1; i <= 3; i++) {
			// Clearing toasts first means the wait below sees this attempt's toast rather than the
			// previous one.
			ShadowToast.reset();
			login(act, "lina", "wrong");
			Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("登录失败，帐号或密码不正确。", ShadowToast.getTextOfLatestToast());
		}
		assertFalse(act.isFinishing());
		assertTrue(UserSession.uid < 0);

		// A dialog is expected after the third failure; confirming it starts FeedbackAct with the
		// account name appended to the help request text.
		InitActTest.confirm();
		Intent feedback = shadowOf(act).getNextStartedActivity();
		assertEquals(FeedbackAct.class.getName(), feedback.getComponent().getClassName());
		assertEquals("请帮我找回密码，我的账号是：lina", feedback.getStringExtra("content"));
	}

	@Test
	public void anEmptyAccountIsNotSent() throws Exception {
		LoginAct act = open(false);
		login(act, "", "x");
		Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("帐号或密码不能为空。", ShadowToast.getTextOfLatestToast());
		assertFalse(act.isFinishing());
	}
}
