package com.dorrobex.profile;

import android.view.View;

/**
 * Posted with a delay by the visitor list to hide a row's "new" label.
 */
final class HideViewRunnable implements Runnable {

	final VisitorListFragment fragment;
	final View view;

	HideViewRunnable(VisitorListFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void run() {
		// INVISIBLE keeps the label's space, so the row layout does not shift.
		view.setVisibility(View.INVISIBLE);
	}

}
