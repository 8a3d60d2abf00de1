/*
 * Tests the first-run screen InitAct. Choosing a gender asks for confirmation, registers a new
 * account, stores the uid in shared preferences and moves to HomeAct. The grid behind the buttons
 * lists only users who have an avatar, a failed registration offers a retry with the same gender,
 * and the login button opens LoginAct. Results that arrive asynchronously are awaited with
 * Backend.waitFor rather than a single looper idle.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.dorrobex.AichengApp;
import com.dorrobex.Backend;
import com.dorrobex.NetReceiver;
import com.dorrobex.R;
import com.dorrobex.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InitActTest {
	@Rule
	public Backend backend = new Backend();

	/**
	 * Presses the positive button of the most recent alert dialog and drains the main looper so
	 * work posted by the click runs. LoginActTest reuses it. It fails if no alert dialog has been
	 * shown yet.
	 */
	static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pickingAGenderRegistersAndGoesHome() throws Exception {
		InitAct act = Robolectric.buildActivity(InitAct.class).setup().get();
		// The female button must lead to gender 0, as checked at the end.
		act.findViewById(R.id.btn_female).performClick();
		confirm();
		Backend.waitFor(() -> act.isFinishing());

		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(HomeAct.class.getName(), next.getComponent().getClassName());
		// New uids are expected at or above 10290000.
		assertTrue(UserSession.uid >= 10290000);
		// The uid must also be persisted under key uid in the AichengSettings preferences.
		assertEquals(UserSession.uid, AichengApp.instance.getSharedPreferences("AichengSettings", 0).getInt("uid", 0));
		Backend.waitFor(() -> UserSession.user != null);
		assertEquals(0, UserSession.user.gender);
	}

	@Test
	public void theBackgroundShowsTheUsersWithAnAvatar() throws Exception {
		// This first user has no avatar and must not appear on the wall. The two registered in the
		// loop, one per gender, each get one, so the expected count is 2.
		Backend.register(1);
		for (int sex = 0; sex < 2; sex++) {
			Backend.uploadAvatar(Backend.register(sex), 0xff3366cc);
		}
		InitAct act = Robolectric.buildActivity(InitAct.class).setup().get();
		GridView wall = (GridView) act.findViewById(R.id.gv_init);
		Backend.waitFor(() -> wall.getAdapter() != null);
		assertEquals(2, wall.getAdapter().getCount());
	}

	@Test
	public void aFailedRegistrationOffersToTryTheSameGenderAgain() throws Exception {
		InitAct act = Robolectric.buildActivity(InitAct.class).setup().get();
		// Marking the network as down makes the registration request fail.
		NetReceiver.connected = false;
		act.findViewById(R.id.btn_male).performClick();
		confirm();
		Backend.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null
				&& shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString().contains("注册失败"));
		assertTrue(UserSession.uid < 0);

		// The network is restored before confirming. The first confirm turns the failure dialog
		// into a retry prompt that names the male gender again, and the second confirm registers.
		NetReceiver.connected = true;
		confirm();
		assertTrue(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString().contains("男"));
		confirm();
		Backend.waitFor(() -> act.isFinishing());
		assertTrue(UserSession.uid >= 10290000);
	}

	@Test
	public void loginButtonOpensTheLoginScreen() {
		InitAct act = Robolectric.buildActivity(InitAct.class).setup().get();
		act.findViewById(R.id.btn_login).performClick();
		assertEquals(LoginAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}
}
