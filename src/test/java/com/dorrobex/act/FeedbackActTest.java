/*
 * Tests FeedbackAct, which sends the typed text to the server and finishes. The open helper signs
 * in a fresh user before each screen is built, so calling it twice signs in a second user. Plain
 * feedback lands in the service account 1000's mail on the server and in the local MailStore, and
 * empty text sends nothing. A report intent prefills text that ends up in the server's report log,
 * and a "content" extra prefills the input.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.common.database.MailStore;
import com.dorrobex.Backend;
import com.dorrobex.R;
import com.dorrobex.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActTest {
	@Rule
	public Backend backend = new Backend();

	static FeedbackAct open(Intent intent) throws Exception {
		Backend.signIn(Backend.register(1));
		// setClass points any given Intent, including one from reportIntent, at FeedbackAct while
		// keeping its extras.
		return Robolectric.buildActivity(FeedbackAct.class, intent.setClass(RuntimeEnvironment.getApplication(), FeedbackAct.class))
				.setup().get();
	}

	static void send(FeedbackAct act, String text) {
		((EditText) act.findViewById(R.id.feedback_input)).setText(text);
		act.findViewById(R.id.feedback_submit).performClick();
	}

	@Test
	public void feedbackReachesTheServiceAccountsMail() throws Exception {
		FeedbackAct act = open(new Intent());
		send(act, "照片加载太慢");
		// The screen finishes only after the send completes, so waiting for isFinishing also waits
		// for the server.
		Backend.waitFor(() -> act.isFinishing());
		assertEquals("反馈信息已经发送，请耐心等待回复。", ShadowToast.getTextOfLatestToast());
		// Entries in the server's mail log start with the sender uid, then a number in
		// parentheses, then the text.
		assertEquals(UserSession.uid + " (1): 照片加载太慢", backend.server.mail(1000).get(0));
		// The sent feedback is also kept locally as a conversation with uid 1000.
		assertTrue(MailStore.hasMessages(UserSession.uid, 1000));
	}

	@Test
	public void anEmptyTextIsNotSent() throws Exception {
		FeedbackAct act = open(new Intent());
		send(act, "");
		// The empty check runs before any request, so the toast is there at once and the server's
		// mail for 1000 stays empty.
		assertEquals("反馈信息不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, backend.server.mail(1000).size());
	}

	@Test
	public void aComplaintNamesTheUserAndTheForgottenPasswordTheAccount() throws Exception {
		FeedbackAct act = open(FeedbackAct.reportIntent(RuntimeEnvironment.getApplication(), 2000001, "Lily"));
		EditText input = (EditText) act.findViewById(R.id.feedback_input);
		assertEquals("我要举报昵称[Lily]用户，我的理由是：", input.getText().toString());
		// The prefilled prefix is kept and the reason is appended, so the report carries the full
		// text.
		send(act, input.getText() + "骗子");
		Backend.waitFor(() -> act.isFinishing());
		// endsWith skips the sender part of the log entry and checks the reported uid, the
		// nickname and the text.
		assertTrue(backend.server.reports().get(0).endsWith(" -> 2000001 (Lily): 我要举报昵称[Lily]用户，我的理由是：骗子"));

		// The "content" extra alone prefills the input, without any report extras.
		FeedbackAct forgot = open(new Intent().putExtra("content", "请帮我找回密码，我的账号是：wang"));
		assertEquals("请帮我找回密码，我的账号是：wang",
				((EditText) forgot.findViewById(R.id.feedback_input)).getText().toString());
	}

	@Test
	public void theDisclaimerOpensWithoutItsRetryButton() throws Exception {
		FeedbackAct act = open(new Intent());
		act.findViewById(R.id.exception_page).performClick();
		Intent page = shadowOf(act).getNextStartedActivity();
		assertEquals(ExceptionAct.class.getName(), page.getComponent().getClassName());
		// Passing true as the default makes the assertion fail if the extra was not set to false.
		assertEquals(false, page.getBooleanExtra("show_btn", true));
	}
}
