/*
 * Robolectric tests of the launch screen. One test resolves the package's launcher intent, builds
 * GuidAct from it, checks the first frame and follows the hand-off to InitAct. The other sets a
 * stored UserSession.uid and expects HomeAct instead. Both advance the main looper two seconds of
 * virtual time before reading which activity was started next.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dorrobex.AppConfig;
import com.dorrobex.Backend;
import com.dorrobex.R;
import com.dorrobex.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuidActTest {
	@Rule
	public Backend backend = new Backend();

	@Test
	public void launcherShowsTheGuideAndGoesOnToTheFirstRunScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Null here would mean the manifest declares no launcher activity for the package;
		// building GuidAct from this intent starts it the way the home screen would.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull(launch);
		ActivityController<GuidAct> controller = Robolectric.buildActivity(GuidAct.class, launch).setup();
		GuidAct activity = controller.get();

		assertEquals(View.GONE, activity.findViewById(R.id.offline_layout).getVisibility());
		// Setup is expected to leave a positive screen width in AppConfig.
		assertTrue(AppConfig.screenWidth > 0);
		screenshot(activity, "launcher.png");

		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(InitAct.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aStoredSessionGoesHome() throws Exception {
		// Setting the uid directly makes setup see a session already present; with it the guide
		// routes to HomeAct rather than InitAct.
		UserSession.uid = Backend.register(1);
		Robolectric.buildActivity(GuidAct.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HomeAct.class.getName(), next.getComponent().getClassName());
	}

	/**
	 * Draws the window's decor view into an ARGB_8888 bitmap and writes it as a lossless PNG under
	 * target/screenshots, relative to the working directory. The view must already be laid out,
	 * since a zero width or height makes createBitmap throw.
	 */
	static void screenshot(android.app.Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screenshots");
		// The mkdirs result is ignored because a folder that already exists returns false yet is
		// still usable.
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
