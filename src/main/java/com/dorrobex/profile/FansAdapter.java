/*
 * Builds the rows of the fans list from BriefEntity items, reusing recycled row views and filling
 * name, vip icon, region, age, height and avatar on every bind. FansHandler creates a new instance
 * around each loaded list. Each row's match button gets a MatchClickListener that reaches back
 * through the fragment field.
 */
package com.dorrobex.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrobex.R;
import com.common.entity.BriefEntity;
import com.common.util.ImageOptions;
import com.common.util.RegionCodes;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

final class FansAdapter extends ArrayAdapter<BriefEntity> {

	/**
	 * Owning fragment. It supplies the activity for inflating and region lookup, and
	 * MatchClickListener reads it to start activities.
	 */
	final FansListFragment fragment;

	public FansAdapter(FansListFragment fragment, Context context, List<BriefEntity> list) {
		super(context, R.layout.item_fans, list);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// A row is inflated only when the list has none to recycle. A reused row still holds the
		// previous item's values, so every field below is set again.
		if (rowView == null) {
			LayoutInflater inflater = fragment.getSafeActivity().getLayoutInflater();
			rowView = inflater.inflate(R.layout.item_fans, null);
		}
		BriefEntity item = getItem(position);
		ImageView iconImage = (ImageView) rowView.findViewById(R.id.icon_image);
		TextView nameCaption = (TextView) rowView.findViewById(R.id.name_caption);
		ImageView vipIcon = (ImageView) rowView.findViewById(R.id.vip_icon);
		TextView regionCaption = (TextView) rowView.findViewById(R.id.region_caption);
		TextView ageCaption = (TextView) rowView.findViewById(R.id.age_caption);
		TextView heightCaption = (TextView) rowView.findViewById(R.id.height_caption);
		Button matchButton = (Button) rowView.findViewById(R.id.match_button);
		nameCaption.setText(item.nickname);
		// Both branches are needed because a recycled row may keep the icon visible from an
		// earlier item; only bodyType 2 shows it.
		if (item.bodyType == 2) {
			vipIcon.setVisibility(View.VISIBLE);
		} else {
			vipIcon.setVisibility(View.GONE);
		}
		regionCaption.setText(RegionCodes.getRegionName(fragment.getSafeActivity(), item.regionCode,
				item.cityCode));
		// Age and height get fixed suffixes, so age 25 and height 170 render as "25岁" and "170cm".
		ageCaption.setText(item.age + "岁");
		heightCaption.setText(item.height + "cm");
		matchButton.setText("查看匹配");
		// A fresh listener on each bind ties a recycled button to the item now at this position,
		// not the one the row was first built for.
		matchButton.setOnClickListener(new MatchClickListener(this, item));
		ImageLoader imageLoader = ImageOptions.getImageLoader();
		imageLoader.displayImage(item.avatar, iconImage, ImageOptions.getDefaultDisplayOptions()
		        .build());

		return rowView;
	}
}
