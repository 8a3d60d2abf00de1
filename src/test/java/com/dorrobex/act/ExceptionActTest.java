/*
 * Tests ExceptionAct, a web page screen with an optional retry button. With "show_btn" false, the
 * screen loads the disclaimer page from the configured server, and the test fetches that page to
 * prove the in-memory server serves it. The screen then hides its progress bar and retry button
 * when loading finishes, and closes on back. With the default intent, back is ignored and retry
 * closes the screen and starts InitAct.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dorrobex.AppConfig;
import com.dorrobex.Backend;
import com.dorrobex.R;

import java.net.URL;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExceptionActTest {
	@Rule
	public Backend backend = new Backend();

	@Test
	public void thePageComesFromTheServerSetting() throws Exception {
		ExceptionAct act = Robolectric.buildActivity(ExceptionAct.class, new Intent().putExtra("show_btn", false)).setup().get();
		WebView web = (WebView) act.findViewById(R.id.webShow);
		// Robolectric's WebView does not fetch anything; the shadow only records the URL that was
		// loaded.
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(AppConfig.serverUrl + "/pic/mianze.html", url);
		assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("免责声明"));
		// The page-finished callback is invoked by hand, since a shadowed WebView never calls it
		// itself.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(View.GONE, act.progressBar.getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.retry_btn).getVisibility());
		act.onBackPressed();
		assertTrue(act.isFinishing());
	}

	@Test
	public void withTheRetryButtonBackIsSwallowedAndRetryGoesOn() throws Exception {
		// No "show_btn" extra, so the screen takes its default and shows the retry button.
		ExceptionAct act = Robolectric.buildActivity(ExceptionAct.class).setup().get();
		act.onBackPressed();
		assertFalse(act.isFinishing());
		act.findViewById(R.id.retry_btn).performClick();
		assertTrue(act.isFinishing());
		// InitAct is started on the application, possibly after a post to the looper, so the test
		// waits for the start to be recorded.
		Backend.waitFor(() -> shadowOf(act.getApplication()).peekNextStartedActivity() != null);
		assertEquals(InitAct.class.getName(), shadowOf(act.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
