/*
 * Builds rows of the follow list from BriefEntity items, filling the same name, vip icon, region,
 * age, height and avatar fields as the fans rows. The row's match_button becomes an unfollow
 * button. Its UnfollowClickListener carries the item's entityId and starts the
 * confirm-then-request chain that ends in FollowHandler.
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

final class FollowAdapter extends ArrayAdapter<BriefEntity> {

	final FollowListFragment fragment;

	public FollowAdapter(FollowListFragment fragment, Context context, List<BriefEntity> list) {
		// Shares the item_fans layout with FansAdapter, so every view id looked up below must
		// exist in that layout.
		super(context, R.layout.item_fans, list);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// Inflates only when nothing is recycled. All views are set again below because a reused
		// row keeps its last item's values.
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
		// Set in both branches so a recycled row never keeps an earlier item's icon; only bodyType
		// 2 shows it.
		if (item.bodyType == 2) {
			vipIcon.setVisibility(View.VISIBLE);
		} else {
			vipIcon.setVisibility(View.GONE);
		}
		regionCaption.setText(RegionCodes.getRegionName(fragment.getSafeActivity(), item.regionCode,
				item.cityCode));
		ageCaption.setText(item.age + "岁");
		heightCaption.setText(item.height + "cm");
		// Only the id is captured, so the whole unfollow path works from the id and not from the
		// BriefEntity.
		int userId = item.entityId;
		// Made visible explicitly, and unlike FansAdapter no text is set here.
		matchButton.setVisibility(View.VISIBLE);
		matchButton.setOnClickListener(new UnfollowClickListener(this, userId));

		ImageLoader imageLoader = ImageOptions.getImageLoader();
		imageLoader.displayImage(item.avatar, iconImage, ImageOptions.getDefaultDisplayOptions()
		        .build());

		return rowView;
	}
}
