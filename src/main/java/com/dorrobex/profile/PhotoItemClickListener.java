/*
 * Opens the full-screen photo viewer for the tapped grid cell, passing the profile's uid, the
 * tapped index and the whole photo list so the viewer can start at that photo.
 */
package com.dorrobex.profile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrobex.act.OtherPhotoAct;

final class PhotoItemClickListener implements AdapterView.OnItemClickListener {

	final ProfileFragment profileFragment;

	PhotoItemClickListener(ProfileFragment profileFragment) {
		super();
		this.profileFragment = profileFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(profileFragment.getSafeActivity(), OtherPhotoAct.class);
		intent.putExtra("uid", profileFragment.targetUid);
		intent.putExtra("index", position);
		// photos must be an ArrayList of Parcelable items for this extra.
		intent.putParcelableArrayListExtra("photo_list", profileFragment.photos);
		profileFragment.startActivity(intent);
	}
}
