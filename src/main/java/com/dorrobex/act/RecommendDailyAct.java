/*
 * Shows a daily grid of recommended users held in the static recommendList, which
 * fetchRecommendations fills through GetRecommendReq's callback. Tapping a cell flips that item's
 * collapsed flag and hides or shows its title overlay. The collect button sends a mail request for
 * every collapsed item, while the other button defers the recommendation to tomorrow. Both buttons
 * finish the activity, and finish empties the shared list.
 */
package com.dorrobex.act;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrobex.AppConfig;
import com.dorrobex.AppSettings;
import com.dorrobex.R;
import com.common.protocol.GetRecommendReq;
import com.common.protocol.SendMailRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class RecommendDailyAct extends BaseAct implements
		AdapterView.OnItemClickListener {

	/**
	 * Computed once when the class loads, so AppConfig.screenWidth must already be set by then;
	 * for example, a width of 1080 gives 360-pixel square cells.
	 */
	static final int columnWidth = (AppConfig.screenWidth / 3);

	static final int itemHeight = columnWidth;

	private static GetRecommendReq recommendTask;

	private GridView recommendGrid;

	private RecommendAdapter recommendAdapter;

	static ArrayList recommendList = new ArrayList(
			16);

	public static void fetchRecommendations() {
		recommendTask = new GetRecommendReq();
		recommendTask.setCallback(new RecommendLoadCallback());
		recommendTask.sendDirect();
	}

	public static boolean hasRecommendations() {
		return (recommendList != null && recommendList.size() > 0);
	}

	@Override
	public void finish() {
		// Emptying the shared list makes hasRecommendations false, and a later onCreate finishes
		// at once until new data is fetched.
		if (recommendList != null) {
			recommendList.clear();
		}
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// 点击按钮前不能按返回键
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ar_do_collect:
			// The button is disabled first so that a second tap cannot repeat the send loop before
			// finish takes effect.
			v.setEnabled(false);

			MobclickAgent.onEvent(this, "dailyRecommendSend");
			if (recommendList != null && recommendList.size() > 0) {
				SendMailRequest task;
				RecommendItem item;
				int uid;
				// Each item the user tapped into the collapsed state gets one mail request of type
				// 2 addressed to its entityId, and its callback is given that uid.
				for (Object object : recommendList) {
					item = (RecommendItem) object;
					if (item.collapsed) {
						uid = item.entity.entityId;

						task = new SendMailRequest();
						task.setMail(uid, "", 2);
						task.setCallback(new RecommendSendCallback(this, uid));
						task.sendDirect();
					}
				}
			}

			finish();
			break;
		case R.id.ar_do_unlock:
			v.setEnabled(false);
			MobclickAgent.onEvent(this, "dailyRecommendCancel");
			AppSettings.getInstance().saveRecommendDayTomorrow();
			finish();
			break;
		default:
			super.onClick(v);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no data the screen closes without inflating a layout.
		if (recommendList == null || recommendList.size() == 0) {
			finish();
		} else {
			setContentView(R.layout.act_recommend);

			View v = findViewById(R.id.ar_do_unlock);
			if (v != null) {
				v.setOnClickListener(this);
			}
			v = findViewById(R.id.ar_do_collect);
			if (v != null) {
				v.setOnClickListener(this);
			}
			findViewById(R.id.ar_do_collect).setEnabled(true);

			recommendAdapter = new RecommendAdapter(this, this, recommendList);
			recommendGrid = (GridView) findViewById(R.id.recommend_grid);
			recommendGrid.setOnItemClickListener(this);
			recommendGrid.setAdapter(recommendAdapter);

			MobclickAgent.onEvent(this, "dailyRecommendShow");
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The size check ignores positions beyond the current list, which shrinks to empty when
		// finish clears it.
		if (recommendList != null && recommendList.size() > position) {
			RecommendItem item = (RecommendItem) recommendList.get(position);
			item.collapsed = !item.collapsed;

			TextView titleOverlay = (TextView) view.findViewById(R.id.titleOverlay);
			titleOverlay.setVisibility(item.collapsed ? View.GONE : View.VISIBLE);
		}
	}
}
