/*
 * Tests the visitor list. Two users visit the signed-in one, and the screen is started with a
 * new_count of 1. Only the newest visitor is named and marked new, while the older row shows a
 * members-only caption and leads to the membership screen. row skips list headers, and text reads
 * a row's TextView.
 */
package com.dorrobex.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.common.entity.BriefEntity;
import com.dorrobex.Backend;
import com.dorrobex.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VisitorActTest {
	@Rule
	public Backend backend = new Backend();

	static View row(ListView list, int index) {
		// Adding the header count maps data index 0 to the first visitor's view; it assumes the
		// row is laid out.
		return list.getChildAt(index + list.getHeaderViewsCount());
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheVisitorsAndKeepsAllButTheFirstForMembers() throws Exception {
		int me = Backend.register(1);
		int first = Backend.register(0);
		int second = Backend.register(0);
		Backend.call("000003", first, 2, new JSONObject().put("nickName", "小芳"));
		Backend.call("000003", second, 2, new JSONObject().put("nickName", "小丽"));
		// Both visit me, first before second; the list shows second (小丽) at the top, so the latest
		// visit comes first.
		Backend.call("000015", first, 2, new JSONObject().put("uid", me));
		Backend.call("000015", second, 2, new JSONObject().put("uid", me));
		Backend.signIn(me);
		VisitorAct act = Robolectric.buildActivity(VisitorAct.class, new Intent().putExtra("new_count", 1)).setup().get();
		ListView list = (ListView) act.findViewById(android.R.id.list);
		Backend.waitFor(() -> list.getChildCount() > 2);

		assertEquals("小丽", text(row(list, 0), R.id.name_caption));
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.new_label).getVisibility());
		// With new_count 1 the older row has no new label and shows a caption saying only VIP
		// members can see it.
		assertEquals("VIP可查看", text(row(list, 1), R.id.name_caption));
		assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.new_label).getVisibility());

		// These positions count the header: 2 is the hidden visitor and 1 is the newest one.
		shadowOf(list).performItemClick(2);
		assertEquals(MembershipAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		shadowOf(list).performItemClick(1);
		Intent profile = shadowOf(act).getNextStartedActivity();
		assertEquals(OtherInfoAct.class.getName(), profile.getComponent().getClassName());
		assertEquals(second, ((BriefEntity) profile.getParcelableExtra("user_info")).entityId);
		// Once the profile has opened, 400 ms of main looper time let the new label on that row
		// clear.
		shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
		assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.new_label).getVisibility());

		act.findViewById(R.id.nav_back).performClick();
		assertTrue(act.isFinishing());
	}
}
