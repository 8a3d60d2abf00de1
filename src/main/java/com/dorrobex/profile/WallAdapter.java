/*
 * Binds BriefEntity items to the wall grid cells: region name, height in cm, a square avatar
 * loaded by the image loader at WallFragment's item size, and a marker visible only when bodyType
 * is 2. WallFragment and WallHandler build it on BriefCache.getList().
 */
package com.dorrobex.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrobex.R;
import com.common.entity.BriefEntity;
import com.common.util.ImageOptions;
import com.common.util.RegionCodes;

import java.util.List;

final class WallAdapter extends ArrayAdapter<BriefEntity> {
	final WallFragment wall;
	public WallAdapter(WallFragment wall, Context context, List<BriefEntity> objects) {
		super(context, R.layout.layout_match_item, objects);
		this.wall = wall;
	}

	/**
	 * Row ids are entity ids, which WallFragment.onItemClick then sends as the uid.
	 */
	@Override
	public final long getItemId(int position) {
		BriefEntity item = getItem(position);
		return item.entityId;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		// Reusing a cell is fine because every view below is set on each call, the marker's
		// visibility included.
		if (convertView == null) {
			convertView = wall.getSafeActivity().getLayoutInflater()
					.inflate(R.layout.layout_match_item, null, false);
		}
		final BriefEntity item = getItem(position);

		((TextView) convertView.findViewById(R.id.txt_region)).setText(RegionCodes
				.getRegionName(wall.getSafeActivity(), item.regionCode,
						item.regionCode));
		((TextView) convertView.findViewById(R.id.txt_height)).setText(item.height
				+ "cm");
		convertView.setTag(item.entityId);

		ImageView avatarImage = (ImageView) convertView.findViewById(R.id.img_match_item);
		// Params are reset on every bind so a reused cell keeps the square size; the cast expects
		// the image's parent to be a FrameLayout.
		if (avatarImage.getLayoutParams() != null) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) avatarImage
					.getLayoutParams();
			lp.width = WallFragment.itemWidth;
			lp.height = WallFragment.itemHeight;
		} else {
			avatarImage.setLayoutParams(new FrameLayout.LayoutParams(
					WallFragment.itemWidth, WallFragment.itemHeight));
		}
		ImageOptions.getImageLoader().displayImage(item.avatar,
				avatarImage, ImageOptions.getDefaultDisplayOptions().build());

		if (item.bodyType == 2) {
			convertView.findViewById(R.id.img_body_type).setVisibility(
					View.VISIBLE);
		} else {
			convertView.findViewById(R.id.img_body_type).setVisibility(
					View.GONE);
		}

		return convertView;
	}
}
