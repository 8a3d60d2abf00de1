/*
 * Screen hosting a visitor list fragment that gets this activity's intent extras as its arguments;
 * it closes by a swipe from the left edge and slides out to the right.
 */
package com.dorrobex.act;

import android.os.Bundle;
import android.view.View;

import com.dorrobex.AppConfig;
import com.dorrobex.R;
import com.dorrobex.profile.VisitorListFragment;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class VisitorAct extends BaseAct {
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(
				R.animator.act_in_from_left, R.animator.act_out_to_right);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
	private SwipeBackLayout swipeBackLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_more_frag1);
		VisitorListFragment fragment = new VisitorListFragment();
		fragment.setArguments(getIntent().getExtras());
		// commitAllowingStateLoss lets the add go through even after state was saved, at the cost
		// of losing it on restore.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, fragment)
				.commitAllowingStateLoss();
		
		View view = findViewById(R.id.nav_back);
		if (null != view) {
			view.setOnClickListener(this);
		}
		
		setSwipeBackEnable(true);
		swipeBackLayout = getSwipeBackLayout();
		// Swipes that start within the left third of the screen count, for example 360 px on a
		// 1080 px wide screen.
		swipeBackLayout.setEdgeSize(AppConfig.screenWidth / 3);
		swipeBackLayout.setEdgeTrackingEnabled(
				SwipeBackLayout.EDGE_LEFT);
	}

}
