package com.dorrobex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;

/**
 * The in-memory server on the port of the app's server setting, fresh for each test, and a wait
 * for what the app does in the background.
 */
public final class Backend extends ExternalResource {
	public BackendServer server;

	@Override
	protected void before() throws Throwable {
		server = BackendServer.start(8082);
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
