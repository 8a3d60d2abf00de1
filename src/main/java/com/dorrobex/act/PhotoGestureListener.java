/*
 * Toggles OtherPhotoAct's controls on a confirmed single tap; returning false reports the event as
 * not consumed.
 */
package com.dorrobex.act;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PhotoGestureListener extends GestureDetector.SimpleOnGestureListener {

	final OtherPhotoAct activity;

	PhotoGestureListener(final OtherPhotoAct activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		OtherPhotoAct.toggleControls(this.activity);
		return false;
	}

}
