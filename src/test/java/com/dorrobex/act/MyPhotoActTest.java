/*
 * Tests the photo album MyPhotoAct. Adding a photo goes through a tips dialog, the ImagePicker
 * grid and an upload, after which the title shows position over total; deleting the photo leaves
 * an empty-album status. Ten photos is the limit, enforced with an alert before any picker starts.
 * A user without an avatar is sent back with a launch_avatar flag instead. The server's album is
 * checked through call 000021.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.dorrobex.AppConfig;
import com.dorrobex.Backend;
import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyPhotoActTest {
	@Rule
	public Backend backend = new Backend();

	/**
	 * Counts the items array the server returns for this user's album.
	 */
	static int photos(int uid) throws Exception {
		return Backend.call("000021", uid, 1, new JSONObject()).getJSONArray("items").length();
	}

	static String title(MyPhotoAct act) {
		return ((TextView) act.findViewById(R.id.txt_action_title)).getText().toString();
	}

	/** What the picker returns for a picture file on the device (also for the avatar). */
	public static Intent picked() throws Exception {
		// A 40 by 40 blank PNG is written to the app cache, and its path goes into a one-item
		// ImageItem list under ImagePicker.EXTRA_RESULT_ITEMS.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ImageItem item = new ImageItem();
		item.path = file.getPath();
		ArrayList<ImageItem> items = new ArrayList<ImageItem>();
		items.add(item);
		return new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
	}

	@Test
	public void addsAndDeletesAPhoto() throws Exception {
		int uid = Backend.register(0);
		// The avatar is uploaded first, because without one the add button leads to the avatar
		// prompt covered by the last test.
		Backend.uploadAvatar(uid, 0xFFE91E63);
		Backend.signIn(uid);
		MyPhotoAct act = Robolectric.buildActivity(MyPhotoAct.class).setup().get();
		// The title is expected to show the album name once loading finishes with no photos.
		Backend.waitFor(() -> "我的相册".equals(title(act)));

		act.findViewById(R.id.btn_right).performClick();
		AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
		tips.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
		// Feeds the picked file back as the picker's result, which starts the upload.
		shadowOf(act).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, picked());
		// The upload reports its result 200 ms after it ends.
		Backend.waitFor(() -> {
			// Each poll advances virtual time, so the delayed report can run and the title becomes
			// 1/1.
			shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
			return "1/1".equals(title(act));
		});
		assertEquals(1, photos(uid));
		// The upload must leave the source file in place.
		assertTrue("the picked file stays", new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png").exists());

		act.findViewById(R.id.btn_del_photo).performClick();
		Backend.waitFor(() -> "没有照片".equals(((TextView) act.findViewById(R.id.txt_photo_status)).getText().toString()));
		assertEquals(0, photos(uid));
	}

	@Test
	public void tenPhotosAreTheMost() throws Exception {
		int uid = Backend.register(1);
		Backend.uploadAvatar(uid, 0xFF1976D2);
		for (int i = 0; i < 10; i++) {
			// Each upload gets a different ARGB value, and ten of them fill the album to its
			// limit.
			Backend.upload(AppConfig.uploadPhotoUrl, "photo", uid, 0xFF000000 + i);
		}
		Backend.signIn(uid);
		MyPhotoAct act = Robolectric.buildActivity(MyPhotoAct.class).setup().get();
		Backend.waitFor(() -> "1/10".equals(title(act)));
		act.findViewById(R.id.btn_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("最多只能上传10张个人魅力照片。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The limit alert must stop the flow before any picker activity is started.
		assertEquals(null, shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void withoutAnAvatarTheAvatarComesFirst() throws Exception {
		// No avatar is uploaded for this user.
		Backend.signIn(Backend.register(1));
		MyPhotoAct act = Robolectric.buildActivity(MyPhotoAct.class).setup().get();
		act.findViewById(R.id.btn_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你还没有头像。头像非常重要，请先上传头像。", shadowOf(alert).getMessage().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(act.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		assertTrue(shadowOf(act).getResultIntent().getBooleanExtra("launch_avatar", false));
		// The session user was loaded for the signed-in uid.
		assertEquals(UserSession.uid, UserSession.user.userId);
	}
}
