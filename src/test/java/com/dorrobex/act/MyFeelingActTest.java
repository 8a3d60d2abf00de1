/*
 * Tests the self-description editor MyFeelingAct. Saving first shows a confirm dialog stating the
 * edit rule, then sends the text. A second, changed text saved right after is refused with the
 * twelve-hour message. Blank text and text with contact details are refused with an alert, and the
 * field keeps at most 80 characters.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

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

@RunWith(RobolectricTestRunner.class)
public class MyFeelingActTest {
	@Rule
	public Backend backend = new Backend();

	/**
	 * After opening the screen, waits until RequestDispatcher's executor has run every queued
	 * task, then drains the main looper so the loaded text is already shown before a test types.
	 */
	static MyFeelingAct open() throws Exception {
		Backend.signIn(Backend.register(0));
		MyFeelingAct act = Robolectric.buildActivity(MyFeelingAct.class).setup().get();
		// The saved text comes back on a pool thread; text typed before it lands would be replaced.
		Class<?> type = Class.forName("com.common.protocol.RequestDispatcher");
		// Both fields are private. The singleton is read as a static field through get(null), and
		// its executor is then read from it.
		Field instance = type.getDeclaredField("instance"), executor = type.getDeclaredField("executor");
		instance.setAccessible(true);
		executor.setAccessible(true);
		ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.get(instance.get(null));
		// Equal counts mean every submitted task has finished. Both counts are approximate in
		// ThreadPoolExecutor, which is enough for a polling wait.
		Backend.waitFor(() -> pool.getCompletedTaskCount() == pool.getTaskCount());
		shadowOf(Looper.getMainLooper()).idle();
		return act;
	}

	/** Types the text, taps save and returns the dialog that comes up. */
	static AlertDialog save(MyFeelingAct act, String text) {
		((EditText) act.findViewById(R.id.feel)).setText(text);
		act.findViewById(R.id.save).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Returns the latest alert dialog, which can be one left from an earlier save if this save
		// showed none.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void savesTheFeelingAfterTheConfirm() throws Exception {
		MyFeelingAct act = open();
		AlertDialog confirm = save(act, "喜欢安静的周末");
		// The counter works from the 80-character limit: seven characters typed leaves 73.
		assertEquals("还可以输入 73 字", ((TextView) act.findViewById(R.id.feelLength)).getText().toString());
		assertEquals("独白每12小时可以修改1次,请您认真填写", message(confirm));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Backend.waitFor(act::isFinishing);
		assertEquals("喜欢安静的周末", Backend.call("000029", UserSession.uid, 1, new JSONObject()).getString("feeling"));

		MyFeelingAct again = Robolectric.buildActivity(MyFeelingAct.class).setup().get();
		EditText feel = (EditText) again.findViewById(R.id.feel);
		Backend.waitFor(() -> "喜欢安静的周末".equals(feel.getText().toString()));
		AlertDialog confirm2 = save(again, "换一句");
		confirm2.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The wait ends when a new dialog replaces the confirm; that dialog is the refusal.
		Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm2);
		assertEquals("独白每12小时只能修改一次。", message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void emptyLongAndContactTextIsNotSent() throws Exception {
		MyFeelingAct act = open();
		assertEquals("请填写您的心情独白，不要一贫如洗呦~~~", message(save(act, "   ")));
		assertEquals("为了安全，请不要泄漏你的银行卡号、网址、手机号码、QQ号码等信息", message(save(act, "微信 abc123456")));
		StringBuilder text = new StringBuilder();
		// 90 characters are set but only 80 are kept, the same limit the counter uses.
		for (int i = 0; i < 90; i++) {
			text.append('好');
		}
		((EditText) act.findViewById(R.id.feel)).setText(text);
		assertEquals(80, ((EditText) act.findViewById(R.id.feel)).length());
		assertFalse(act.isFinishing());
		// The server has no feeling key, so none of the attempts was saved.
		assertFalse(Backend.call("000029", UserSession.uid, 1, new JSONObject()).has("feeling"));
	}
}
