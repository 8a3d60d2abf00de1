/*
 * Checks AccountAct, the screen where a signed-in user creates an account name and password. The
 * create helper fills both fields and presses the submit button. Each test registers and signs in
 * a user first, because the screen reads the current user from UserSession. The tests cover four
 * cases: a successful creation, which is then confirmed by logging in to the server by name, a
 * taken name, empty input, and the two links to other screens.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrobex.Backend;
import com.dorrobex.R;
import com.dorrobex.UserSession;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountActTest {
	@Rule
	public Backend backend = new Backend();

	/**
	 * The button keeps its layout id login_go even though on this screen it creates an account.
	 */
	static void create(AccountAct act, String name, String password) {
		((EditText) act.findViewById(R.id.acc_name)).setText(name);
		((EditText) act.findViewById(R.id.acc_pwd)).setText(password);
		act.findViewById(R.id.login_go).performClick();
	}

	@Test
	public void createsAnAccountNameAndPassword() throws Exception {
		int uid = Backend.register(1);
		Backend.signIn(uid);
		AccountAct act = Robolectric.buildActivity(AccountAct.class).setup().get();
		// The id line is "ID:" followed by the uid that signIn stored.
		assertEquals("ID:" + uid, ((TextView) act.findViewById(R.id.acc_id)).getText().toString());
		assertEquals("未创建账号密码", ((TextView) act.findViewById(R.id.acc_txt)).getText().toString());

		create(act, "wangfang", "pw123");
		// The toast comes after the server replies, so the test waits for it instead of reading it
		// at once.
		Backend.waitFor(() -> "账号创建成功。".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("账号：wangfang", ((TextView) act.findViewById(R.id.acc_txt)).getText().toString());
		// After success the form is hidden and the alternative link becomes visible.
		assertEquals(View.GONE, act.findViewById(R.id.acc_form).getVisibility());
		assertEquals(View.VISIBLE, act.findViewById(R.id.acc_forget_alt).getVisibility());
		// Request code 000013 is a login by name and md5 password as an anonymous uid (-1). It
		// returns the same uid only if the account was stored under this user.
		assertEquals(uid, Backend.call("000013", -1, 1,
				new JSONObject().put("userName", "wangfang").put("password", com.common.util.DateUtil.md5("pw123"))).getInt("uid"));
	}

	@Test
	public void aTakenNameIsRefused() throws Exception {
		// A first user, of sex 0, claims the name before the signed-in user tries it.
		Backend.setAccount(Backend.register(0), "taken", "a");
		Backend.signIn(Backend.register(1));
		AccountAct act = Robolectric.buildActivity(AccountAct.class).setup().get();
		create(act, "taken", "b");
		// The refusal arrives asynchronously as an alert dialog, not as a toast.
		Backend.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
		assertEquals("账号已经被注册",
				shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
		// A refused name must leave the session user's userName unset.
		assertEquals(null, UserSession.user.userName);
	}

	@Test
	public void emptyFieldsAreNotSent() throws Exception {
		Backend.signIn(Backend.register(1));
		AccountAct act = Robolectric.buildActivity(AccountAct.class).setup().get();
		// An empty password fails the check before any request is made, so the toast can be read
		// at once without waiting.
		create(act, "name", "");
		assertEquals("帐号或密码不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theLinksOpenLoginAndPasswordChange() throws Exception {
		Backend.signIn(Backend.register(1));
		AccountAct act = Robolectric.buildActivity(AccountAct.class).setup().get();
		act.findViewById(R.id.acc_forget).performClick();
		// getNextStartedActivity pops the recorded start, so the second click's activity is read
		// fresh below.
		android.content.Intent login = shadowOf(act).getNextStartedActivity();
		assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
		// The default false makes the assertion fail if the extra was not set at all.
		assertEquals(true, login.getBooleanExtra("need_forget_alert", false));
		act.findViewById(R.id.acc_forget_alt).performClick();
		assertEquals(UpdatePwdAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}
}
