/*
 * Tests the my-info tab of the home screen: the profile header, the menu entries and logos that
 * start other screens, and the avatar flow. In that flow a tip dialog leads to the image picker,
 * the picked image is uploaded and the hint disappears. open signs in and shows tab 4, started
 * pops the next started screen's class name, and confirmPick presses the latest alert's positive
 * button and returns the picker intent it started.
 */
package com.dorrobex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorrobex.Backend;
import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.dorrobex.act.HomeAct;
import com.dorrobex.act.Membership2Act;
import com.dorrobex.act.MembershipAct;
import com.dorrobex.act.MembershipSelectAct;
import com.dorrobex.act.MyDetailAct;
import com.dorrobex.act.MyFeelingAct;
import com.dorrobex.act.MyPhotoAct;
import com.dorrobex.act.MyPhotoActTest;
import com.dorrobex.act.MyTermsAct;
import com.dorrobex.act.SettingAct;
import com.dorrobex.act.UserTrendAct;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyInfoFragmentTest {
	@Rule
	public Backend backend = new Backend();

	/** The home screen on the my-info tab, once the avatar tip has had its time to come up. */
	static HomeAct open(int uid) throws Exception {
		Backend.signIn(uid);
		HomeAct home = Robolectric.buildActivity(HomeAct.class, new Intent().putExtra("tab_idx", 4)).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		return home;
	}

	static String text(HomeAct home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	static String started(HomeAct home) {
		Intent next = shadowOf(home).getNextStartedActivity();
		// Returns null when nothing more was started, so a test can assert that a click started no
		// screen.
		return next == null ? null : next.getComponent().getClassName();
	}

	/** Answers the dialog that is up with its button and returns the picker it opens. */
	static Intent confirmPick(HomeAct home) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The started intent is consumed here, so each picker start can be claimed only once.
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
		return pick;
	}

	@Test
	public void showsMyProfileAndOpensItsScreens() throws Exception {
		int uid = Backend.register(0);
		// A user who already has an avatar gets no hint and no tip dialog.
		Backend.uploadAvatar(uid, 0xFFE91E63);
		Backend.call("000003", uid, 2, new JSONObject().put("nickName", "小芳"));
		HomeAct home = open(uid);
		assertEquals("昵称：小芳", text(home, R.id.nickName));
		// The ID line begins with four spaces.
		assertEquals("    ID：" + uid, text(home, R.id.idText));
		assertEquals(View.GONE, home.findViewById(R.id.avatarHint).getVisibility());
		assertNull(ShadowDialog.getLatestDialog());

		MyInfoFragment info = (MyInfoFragment) home.getSupportFragmentManager().findFragmentByTag("tab_myinfo");
		Class<?>[] screens = {MembershipSelectAct.class, UserTrendAct.class, MyDetailAct.class, MyPhotoAct.class,
				MyFeelingAct.class, MyTermsAct.class, SettingAct.class};
		// Menu position i must start screens[i], with its id taken from menuItems; position 3 is
		// the photo screen.
		for (int i = 0; i < screens.length; i++) {
			info.onItemClick(null, null, i, MyInfoFragment.menuItems[i].id);
			assertEquals(screens[i].getName(), started(home));
		}
		// Each start was popped as it was checked, so nothing is left over.
		assertNull("the photo screen opens once", started(home));
		home.findViewById(R.id.nickName).performClick();
		assertEquals(MyDetailAct.class.getName(), started(home));
		// The two logos lead to two different membership screens.
		home.findViewById(R.id.vipLogo).performClick();
		assertEquals(MembershipAct.class.getName(), started(home));
		home.findViewById(R.id.messLogo).performClick();
		assertEquals(Membership2Act.class.getName(), started(home));
	}

	@Test
	public void anAvatarIsPickedUploadedAndShown() throws Exception {
		int uid = Backend.register(1);
		HomeAct home = open(uid);
		// Without a nickname the field prompts for one; without an avatar the hint shows and a tip
		// titled avatar settings is up.
		assertEquals("修改昵称", text(home, R.id.nickName));
		assertEquals(View.VISIBLE, home.findViewById(R.id.avatarHint).getVisibility());
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("头像设置", shadowOf(tip).getTitle().toString());
		// The picker result with the items code starts the upload; the hint hides when it
		// succeeds, and the backend then reports an avatar.
		shadowOf(home).receiveResult(confirmPick(home), ImagePicker.RESULT_CODE_ITEMS, MyPhotoActTest.picked());
		Backend.waitFor(() -> home.findViewById(R.id.avatarHint).getVisibility() == View.GONE);
		assertTrue(Backend.call("000015", uid, 1, new JSONObject()).has("avatar"));
		assertTrue(UserSession.user.avatar.length() > 0);

		// The picker now opens straight away; the photo screen, when it finds no avatar, asks for it.
		home.findViewById(R.id.layoutAvatar).performClick();
		assertEquals(ImageGridActivity.class.getName(),
				shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
		MyInfoFragment info = (MyInfoFragment) home.getSupportFragmentManager().findFragmentByTag("tab_myinfo");
		// Position 3 with id 4 opens the photo screen. Its result with launch_avatar true makes
		// the fragment put up a fresh dialog, and confirming it starts the picker again.
		info.onItemClick(null, null, 3, 4L);
		shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("launch_avatar", true));
		shadowOf(Looper.getMainLooper()).idle();
		// Compared by identity with the first tip, so the dialog must be a new one.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != tip);
		confirmPick(home);
	}

	@Test
	public void aFailedUploadIsReported() throws Exception {
		HomeAct home = open(Backend.register(0));
		Intent pick = confirmPick(home);
		// The server stops after the picker was started but before the upload, so the upload must
		// end in the failure toast.
		backend.server.stop();
		shadowOf(home).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, MyPhotoActTest.picked());
		Backend.waitFor(() -> "头像上传失败，请检查网络或重试".equals(ShadowToast.getTextOfLatestToast()));
	}
}
