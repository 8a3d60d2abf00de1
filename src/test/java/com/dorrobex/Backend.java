package com.dorrobex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import backend.BackendServer;

import com.common.database.ContactDao;
import com.common.database.MailDbHelper;
import com.common.database.MailStore;
import com.common.util.ConfigCache;
import com.common.util.ListenerRegistry;
import com.common.util.DateUtil;
import com.dorrobex.act.RecommendDailyAct;
import com.dorrobex.act.UserMatchAct;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;

/**
 * For each test: the in-memory server on the port of the app's server setting, and the app's
 * static state as a fresh start leaves it (Robolectric keeps statics from test to test). Also a
 * wait for what the app does in the background, and direct server calls to set a test up.
 */
public final class Backend extends ExternalResource {
	/**
	 * Made anew for each test: started in before and stopped in after.
	 */
	public BackendServer server;

	@Override
	protected void before() throws Throwable {
		// Must be the port of the app's server setting, or the app's requests reach nothing.
		server = BackendServer.start(8082);
		// With the singletons cleared, the next getInstance builds them anew, as on a fresh start.
		setStatic(AppSettings.class, "instance", null);
		setStatic(MailDbHelper.class, "instance", null);
		// Screens of earlier tests are never destroyed: their listeners go with them.
		for (Class<?> type : new Class<?>[] {UserSession.class, MailStore.class, ContactDao.class, ListenerRegistry.class}) {
			Field field = type.getDeclaredField("listeners");
			field.setAccessible(true);
			((List<?>) field.get(null)).clear();
		}
		// Each product list starts empty and as a new object, so nothing a past test held on to is
		// shared.
		for (String products : new String[] {"typeOneItems", "typeTwoItems", "typeThreeItems"}) {
			setStatic(ConfigCache.class, products, new LinkedList<Object>());
		}
		// As after a fresh start, no user is signed in; signIn and some tests set a real uid.
		UserSession.uid = -99999999;
		UserSession.user = null;
		UserMatchAct.userFilter = null;
		setStatic(RecommendDailyAct.class, "recommendList", new ArrayList<Object>());
		// Tests that go offline set this to false; each test starts online.
		NetReceiver.connected = true;
		// Must come after the resets above, so the settings are built from the cleared state.
		AppSettings.getInstance();
	}

	@Override
	protected void after() {
		// The port is freed, so the next test can start its server on the same one.
		server.stop();
	}

	/**
	 * Sets a private static field; the null target is what makes the set static.
	 */
	static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline is counted from the call. The check comes after each try, so the condition
		// is always tried at least once.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs the work that background tasks posted to the main thread before the condition
			// is read.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Gives background threads time to finish between tries.
			Thread.sleep(20);
		}
	}

	/** Posts one request to the server as the user uid and returns the parsed body. */
	public static JSONObject call(String code, int uid, int apiLevel, JSONObject body) throws Exception {
		JSONObject request = new JSONObject().put("code", code).put("body", body)
				.put("head", new JSONObject().put("uid", uid).put("apiLevel", apiLevel));
		HttpURLConnection http = (HttpURLConnection) new URL(AppConfig.apiUrl).openConnection();
		http.setDoOutput(true);
		OutputStream out = http.getOutputStream();
		out.write(request.toString().getBytes(StandardCharsets.UTF_8));
		out.close();
		// An error status still has a body, so it is read from the error stream and parsed the
		// same way.
		InputStream in = http.getResponseCode() == 200 ? http.getInputStream() : http.getErrorStream();
		// "\\A" makes the whole stream one token; an empty reply throws NoSuchElementException.
		String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		// The body comes as a JSON string inside the reply, so it is parsed a second time.
		return new JSONObject(new JSONObject(text).getString("body"));
	}

	/** A new user of the given sex; returns the uid. */
	public static int register(int sex) throws Exception {
		return call("000001", -1, 2, new JSONObject().put("sex", sex).put("birthday", "2000-05-05")).getInt("uid");
	}

	/** Gives the user an account name and password. */
	public static void setAccount(int uid, String name, String password) throws Exception {
		// The password is sent as its DateUtil.md5 hash; the login call in AccountActTest checks
		// the same form.
		call("000003", uid, 2, new JSONObject().put("userName", name).put("password", DateUtil.md5(password)));
	}

	/** Uploads a small square avatar of the given colour, as the profile screen does. */
	public static void uploadAvatar(int uid, int color) throws Exception {
		upload(AppConfig.uploadAvatarUrl, "avatar", uid, color);
	}

	/** Uploads a small square picture of the given colour as the file part named field. */
	public static void upload(String url, String field, int uid, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
		http.setDoOutput(true);
		// Every part below is fenced with this boundary "B"; the two must match.
		http.setRequestProperty("Content-Type", "multipart/form-data; boundary=B");
		OutputStream out = http.getOutputStream();
		// The uid part comes first, then the file part, whose headers end in the blank line before
		// the PNG bytes.
		out.write(("--B\r\nContent-Disposition: form-data; name=\"uid\"\r\n\r\n" + uid + "\r\n--B\r\n"
				+ "Content-Disposition: form-data; name=\"" + field + "\"; filename=\"a.png\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.write("\r\n--B--\r\n".getBytes(StandardCharsets.UTF_8));
		out.close();
		assertTrue(http.getResponseCode() == 200);
	}

	/** A text post of the user, made as the post screen uploads it. */
	public static void postTrend(int uid, String msg) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(AppConfig.trendTextUrl).openConnection();
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", "multipart/form-data; boundary=B");
		OutputStream out = http.getOutputStream();
		out.write(("--B\r\nContent-Disposition: form-data; name=\"uid\"\r\n\r\n" + uid + "\r\n--B\r\n"
				+ "Content-Disposition: form-data; name=\"msg\"\r\n\r\n" + msg + "\r\n--B--\r\n").getBytes(StandardCharsets.UTF_8));
		out.close();
		assertTrue(http.getResponseCode() == 200);
	}

	/** Logs the user in as the app does after a login, and waits for the profile. */
	public static void signIn(int uid) throws Exception {
		// The order matters: the uid is set and saved before the profile load reads it.
		UserSession.uid = uid;
		AppSettings.getInstance().saveUserInfo();
		AichengApp.instance.loadProfileIfLoggedIn();
		waitFor(() -> UserSession.user != null);
	}
}
