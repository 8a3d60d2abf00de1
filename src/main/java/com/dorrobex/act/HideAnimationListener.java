/*
 * Finishes a hide animation for OtherPhotoAct: the control bar is set to GONE only when the
 * animation ends, so it stays visible while animating out; start and repeat are ignored.
 */
package com.dorrobex.act;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {

	final OtherPhotoAct activity;

	HideAnimationListener(final OtherPhotoAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.activity.controlBar.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
