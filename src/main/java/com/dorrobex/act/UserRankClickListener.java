/*
 * On click, hides the ranking grid, shows the empty text and calls loadFirstPage.
 */
package com.dorrobex.act;

import android.view.View;

final class UserRankClickListener implements View.OnClickListener {

	final UserRankAct activity;

	UserRankClickListener(UserRankAct act) {
		activity = act;
	}

	@Override
	public final void onClick(View view) {
		activity.rankGrid.setVisibility(View.GONE);
		activity.emptyText.setVisibility(View.VISIBLE);

		activity.loadFirstPage();
	}
}
