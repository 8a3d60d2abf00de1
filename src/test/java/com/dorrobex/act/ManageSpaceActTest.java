/*
 * Checks that the manifest names ManageSpaceAct as the app's manage-space activity, then taps its
 * two clear buttons. Both buttons show the same progress dialog while they work. Image clearing
 * finishes asynchronously, so the test polls for its completion toast. File clearing completes on
 * the main looper within one second of virtual time.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.dorrobex.Backend;
import com.dorrobex.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManageSpaceActTest {
	@Rule
	public Backend backend = new Backend();

	@Test
	public void theManifestsManageSpaceScreenClearsTheCaches() throws Exception {
		assertEquals(ManageSpaceAct.class.getName(),
				RuntimeEnvironment.getApplication().getApplicationInfo().manageSpaceActivityName);
		ManageSpaceAct act = Robolectric.buildActivity(ManageSpaceAct.class).setup().get();

		act.findViewById(R.id.tvActManageSpaceClear).performClick();
		// This dialog from the first click is checked again after the second click, so the
		// activity must reuse one dialog instance.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		Backend.waitFor(() -> "清理缓存图片完成".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(progress.isShowing());

		act.findViewById(R.id.tvActManageSpaceClearFile).performClick();
		assertTrue(progress.isShowing());
		// One second of virtual time is enough for file clearing to post its toast and close the
		// dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("清理缓存文件完成", ShadowToast.getTextOfLatestToast());
		assertFalse(progress.isShowing());
	}
}
