/*
 * Fills the profile photo grid, loading each thumbnail through the shared image loader with
 * sampled options and, for locked cells, adding a mask view and a blur step.
 */
package com.dorrobex.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.common.entity.PhotoEntity;
import com.common.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Photo grid where, for viewers who are not VIP (preferredSex 2), photos from index 3 on are
 * masked and blurred.
 */
final class PhotoGridAdapter extends ArrayAdapter {

	final ProfileFragment profileFragment;

	public PhotoGridAdapter(ProfileFragment profileFragment, Context context, List objects) {
		super(context, 0, objects);
		this.profileFragment = profileFragment;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = profileFragment.getSafeActivity().getLayoutInflater()
					.inflate(R.layout.fragment_profile_item_grid_photo, null);
		}

		PhotoEntity item = (PhotoEntity) getItem(position);
		DisplayImageOptions.Builder builder = ImageOptions.getSampledOptions();
		// Positions 0 to 2 are never masked; from position 3 on, cells are masked and blurred
		// unless a user is logged in with preferredSex 2, so a logged-out viewer sees only the
		// first three photos unmasked.
		if (position >= 3 && (UserSession.user == null || UserSession.user.preferredSex != 2)) {
			v.findViewById(R.id.small_avatar_mask).setVisibility(View.VISIBLE);
			builder.postProcessor(new PhotoBitmapProcessor(this));
		} else {
			// The mask is reset here because a recycled cell may have been masked for an earlier
			// position.
			v.findViewById(R.id.small_avatar_mask).setVisibility(View.INVISIBLE);
		}
		ImageLoader loader = ImageOptions.getImageLoader();
		loader.displayImage(item.thumbnailUrl, (ImageView) v.findViewById(R.id.small_avatar), builder.build());
		return v;
	}
}
