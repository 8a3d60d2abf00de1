/*
 * Adapter for a strip of related-user avatars whose final slot is a "more" entry rather than a
 * user. That slot gets its own view type, item id -1 and a separate layout, and
 * RelationItemClickListener tells the two apart by the id.
 */
package com.dorrobex.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dorrobex.R;
import com.common.entity.BriefEntity;
import com.common.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

final class BriefUserAdapter extends ArrayAdapter {

	final ProfileFragment profileFragment;

	public BriefUserAdapter(ProfileFragment profileFragment, Context context, List objects) {
		super(context, 0, objects);
		this.profileFragment = profileFragment;
	}

	@Override
	public final int getViewTypeCount() {
		// Two view types keep recycled rows from mixing the avatar layout with the "more" layout.
		return 2;
	}

	@Override
	public final long getItemId(int position) {
		// The last position is always the "more" slot; e.g. with five elements, positions 0 to 3
		// return their entityId and position 4 returns -1, so its element is never cast to
		// BriefEntity.
		if (position == super.getCount() - 1) {
			return -1;
		}
		BriefEntity item = (BriefEntity) getItem(position);
		return item.entityId;
	}

	@Override
	public final int getItemViewType(int position) {
		return position == super.getCount() - 1 ? 1 : 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (getItemViewType(position) == 1) {
			if (v == null) {
				v = profileFragment.getSafeActivity().getLayoutInflater()
						.inflate(R.layout.fragment_profile_item_list_relation_more, null);
			}
		} else {
			if (v == null) {
				v = profileFragment.getSafeActivity().getLayoutInflater()
						.inflate(R.layout.fragment_profile_item_list_relation, null);
			}
			BriefEntity item = (BriefEntity) getItem(position);
			DisplayImageOptions.Builder builder = ImageOptions.getDefaultDisplayOptions();
			ImageLoader loader = ImageOptions.getImageLoader();
			loader.displayImage(item.avatar, (ImageView) v.findViewById(R.id.small_avatar), builder.build());
		}
		return v;
	}
}
