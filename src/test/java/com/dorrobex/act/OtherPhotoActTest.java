/*
 * Robolectric tests for the full-size photo viewer, started with a list of empty PhotoEntity
 * objects and a start index. They check the position counter in the title, that pages use
 * PhotoView, and that the control bar hides on its own and toggles on each tap. They also check
 * that a signed-in non-member finds one masked page that leads to MembershipAct, and that an empty
 * list closes the viewer with a toast.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.common.entity.PhotoEntity;
import com.dorrobex.Backend;
import com.dorrobex.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class OtherPhotoActTest {
	@Rule
	public Backend backend = new Backend();

	/**
	 * The photos hold no data: only their count and the index reach the activity through the
	 * intent, and setup runs it through resume.
	 */
	static OtherPhotoAct open(int count, int index) {
		ArrayList<PhotoEntity> photos = new ArrayList<PhotoEntity>();
		for (int i = 0; i < count; i++) {
			photos.add(new PhotoEntity());
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherPhotoAct.class)
				.putExtra("index", index).putParcelableArrayListExtra("photo_list", photos);
		return Robolectric.buildActivity(OtherPhotoAct.class, intent).setup().get();
	}

	/**
	 * A down and an up at the same point 50 ms apart make one tap. Advancing the looper a second
	 * lets delayed work from the tap run before the bar is checked.
	 */
	static void tap(OtherPhotoAct act) {
		long now = SystemClock.uptimeMillis();
		act.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		act.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void showsThePhotosFullSizeWithABarThatHidesAndComesBackOnATap() throws Exception {
		OtherPhotoAct act = open(4, 1);
		// Index 1 of 4 shows as 2/4, so the counter starts at one.
		assertEquals("2/4", ((TextView) act.findViewById(R.id.txt_action_title)).getText().toString());
		assertEquals(1, act.pager.getCurrentItem());
		assertTrue(act.pager.getChildAt(0).findViewById(R.id.imageView) instanceof PhotoView);

		// After four seconds with no touch the bar is GONE. Each tap then flips it between VISIBLE
		// and GONE.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(View.GONE, act.controlBar.getVisibility());
		tap(act);
		assertEquals(View.VISIBLE, act.controlBar.getVisibility());
		tap(act);
		assertEquals(View.GONE, act.controlBar.getVisibility());
	}

	@Test
	public void theFourthPhotoIsLockedForNonMembersAndLeadsToMembership() throws Exception {
		// A newly registered user of sex 1 is signed in, and the test expects the photo at index 3
		// to be locked for this user.
		Backend.signIn(Backend.register(1));
		OtherPhotoAct act = open(4, 3);
		View locked = null;
		// Only the pages the pager has created are scanned. At most one may show its mask, and the
		// click below needs one to be found.
		for (int i = 0; i < act.pager.getChildCount(); i++) {
			View mask = act.pager.getChildAt(i).findViewById(R.id.maskView);
			if (mask.getVisibility() == View.VISIBLE) {
				assertEquals(null, locked);
				locked = mask;
			}
		}
		locked.performClick();
		assertEquals(MembershipAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noPhotosCloseTheViewer() throws Exception {
		// An empty list with index 0 toasts and finishes the activity during setup.
		OtherPhotoAct act = open(0, 0);
		assertEquals("没有相片可看呦~", ShadowToast.getTextOfLatestToast());
		assertTrue(act.isFinishing());
	}
}
