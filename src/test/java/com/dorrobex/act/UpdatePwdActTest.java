/*
 * Drives the password change screen against the Backend rule. submit fills both fields and presses
 * the button. Matching entries must show a success dialog, close the screen once it is confirmed,
 * and let the new password sign in. Differing entries must only raise a toast.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.common.util.DateUtil;
import com.dorrobex.Backend;
import com.dorrobex.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdatePwdActTest {
	@Rule
	public Backend backend = new Backend();

	/**
	 * Sets both fields before the click, so the screen compares exactly these two strings; callers
	 * do their own waiting afterwards.
	 */
	static void submit(UpdatePwdAct act, String password, String again) {
		((EditText) act.findViewById(R.id.textNewPassword)).setText(password);
		((EditText) act.findViewById(R.id.textConfirmPassword)).setText(again);
		act.findViewById(R.id.btnSubmit).performClick();
	}

	@Test
	public void changesThePassword() throws Exception {
		int uid = Backend.register(0);
		Backend.setAccount(uid, "xiaomei", "old");
		Backend.signIn(uid);
		UpdatePwdAct act = Robolectric.buildActivity(UpdatePwdAct.class).setup().get();
		submit(act, "new", "new");
		// The change goes through the backend asynchronously, so the test polls for the dialog
		// instead of reading it at once.
		Backend.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
		assertEquals("修改密码成功，请牢记新密码：new",
				shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
		InitActTest.confirm();
		assertTrue(act.isFinishing());
		// Proves the change took effect: the account name with the md5 of the new password must
		// return the uid registered above.
		assertEquals(uid, Backend.call("000013", -1, 1,
				new JSONObject().put("userName", "xiaomei").put("password", DateUtil.md5("new"))).getInt("uid"));
	}

	@Test
	public void twoDifferentEntriesAreRefused() throws Exception {
		Backend.signIn(Backend.register(0));
		UpdatePwdAct act = Robolectric.buildActivity(UpdatePwdAct.class).setup().get();
		submit(act, "one", "two");
		// The mismatch is caught before any request is made, which is why there is only a toast
		// and no dialog at all.
		assertEquals("两次输入的密码不一致，请检查", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ShadowAlertDialog.getLatestDialog());
	}
}
