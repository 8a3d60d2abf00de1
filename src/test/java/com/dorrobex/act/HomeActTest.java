/*
 * Tests HomeAct as the signed-in container. The tab host opens on the recommend tab holding a
 * WallFragment, a new intent with tab_idx 1 switches to the search tab, and a tab click switches
 * back. Setup also schedules a repeating alarm aimed at TimeoutReceiver. Without a signed-in user
 * the activity finishes at once and starts InitAct.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.dorrobex.Backend;
import com.dorrobex.TimeoutReceiver;
import com.dorrobex.profile.SearchFragment;
import com.dorrobex.profile.WallFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActTest {
	@Rule
	public Backend backend = new Backend();

	@Test
	public void homeHoldsTheTabsAndStartsTheBackgroundWork() throws Exception {
		Backend.signIn(Backend.register(1));
		ActivityController<HomeAct> controller = Robolectric.buildActivity(HomeAct.class).setup();
		HomeAct act = controller.get();

		assertEquals("tab_recommend", act.tabHost.getCurrentTabTag());
		assertTrue(act.getSupportFragmentManager().findFragmentByTag("tab_recommend") instanceof WallFragment);
		// newIntent delivers to the running activity, so this exercises the onNewIntent path
		// rather than a fresh launch; index 1 maps to the tab tagged tab_search.
		controller.newIntent(new Intent().putExtra("tab_idx", 1));
		assertEquals("tab_search", act.tabHost.getCurrentTabTag());
		assertTrue(act.getSupportFragmentManager().findFragmentByTag("tab_search") instanceof SearchFragment);
		act.tabHost.getTabWidget().getChildTabViewAt(0).performClick();
		assertEquals("tab_recommend", act.tabHost.getCurrentTabTag());

		// The shadow alarm manager records scheduled alarms, so the test can read the repeat
		// interval and the PendingIntent's saved target.
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm poll = shadowOf(alarms).getNextScheduledAlarm();
		// 480000 ms means the alarm repeats every 8 minutes.
		assertEquals(480000L, poll.interval);
		assertEquals(TimeoutReceiver.class.getName(),
				shadowOf(poll.operation).getSavedIntent().getComponent().getClassName());
		// The update check never finds an update, so nothing asks to install one.
		assertNull(ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void withoutASessionHomeGoesBackToTheFirstRunScreen() {
		// No signIn call is made here, so setup runs with no session.
		HomeAct act = Robolectric.buildActivity(HomeAct.class).setup().get();
		assertTrue(act.isFinishing());
		assertEquals(InitAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}
}
