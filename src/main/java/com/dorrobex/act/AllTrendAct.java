/*
 * Screen whose whole content is a TrendFragment, added directly into the window's content view
 * without a layout.
 */
package com.dorrobex.act;

import android.os.Bundle;

import com.dorrobex.profile.TrendFragment;

public class AllTrendAct extends BaseAct {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new TrendFragment())
				.commitAllowingStateLoss();
	}
}
