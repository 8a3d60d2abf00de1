/*
 * Launch screen: on creation it refreshes the guide images and records the display metrics, and on
 * each resume it checks the network. Offline shows a notice; online hides it and asks the
 * application to schedule its refresh. createBackgroundDrawable works on the guide_image table,
 * where each row holds an image path and a start and an end time.
 */
package com.dorrobex.act;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.common.database.MailDbHelper;
import com.common.util.GuideRefresher;
import com.dorrobex.AichengApp;
import com.dorrobex.AppConfig;
import com.dorrobex.NetReceiver;
import com.dorrobex.R;

import java.io.File;

/**
 * The launcher: shows the current guide image, notes the screen figures and, when online, goes on
 * to the next screen after a short wait.
 */
public final class GuidAct extends BaseAct {
	private View offlineLayout;

	/**
	 * Drops expired guide images, then returns the newest current one, or null when there is none
	 * at least 320 wide or 480 high.
	 */
	static Drawable createBackgroundDrawable(GuidAct activity) {
		SQLiteDatabase db = MailDbHelper.getInstance().getWritableDatabase();
		String now = String.valueOf(System.currentTimeMillis());
		// The paths of expired rows are read and their files deleted before the rows are removed;
		// in the other order the files would be left with no row pointing to them.
		Cursor cursor = db.rawQuery("select imagepath from guide_image where endtime<?", new String[]{now});
		while (cursor.moveToNext()) {
			new File(cursor.getString(0)).delete();
		}
		cursor.close();
		db.delete("guide_image", "endtime<?", new String[]{now});
		cursor = db.rawQuery("select imagepath from guide_image where starttime<=? and endtime>=? order by _id desc",
				new String[]{now, now});
		String path = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
		// An image is refused only when it is under both limits: 300x600 is kept and 300x400 gives
		// null, as do a missing path and a file that does not decode.
		if (bitmap == null || (bitmap.getWidth() < 320 && bitmap.getHeight() < 480)) {
			return null;
		}
		return new BitmapDrawable(activity.getResources(), bitmap);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_guide);
		findViewById(R.id.layout_holder).getViewTreeObserver()
				.addOnGlobalLayoutListener(new GuidBackgroundLayoutListener(this));
		new GuideRefresher().refresh();
		AppConfig.setScreen(getResources().getDisplayMetrics());
		offlineLayout = findViewById(R.id.offline_layout);
		findViewById(R.id.enter_btn).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		NetReceiver.check(this);
		if (NetReceiver.connected) {
			offlineLayout.setVisibility(View.GONE);
			((AichengApp) getApplicationContext()).scheduleRefresh();
		} else {
			offlineLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.enter_btn) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
	}
}
