/*
 * Builds rows of the visitor list, reusing recycled views and filling avatar, age, height, visit
 * time, vip icon and a new label. The fragment's newCount decides how many leading rows get the
 * new label. The name shown depends on the row position and on the signed-in user in UserSession.
 * VisitorHandler creates a new instance for each loaded list.
 */
package com.dorrobex.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.common.entity.BriefEntity;
import com.common.util.DateUtil;
import com.common.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

final class VisitorAdapter extends ArrayAdapter<BriefEntity> {

	final VisitorListFragment fragment;

	public VisitorAdapter(VisitorListFragment fragment, Context context, List<BriefEntity> list) {
		super(context, R.layout.item_visitor, list);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// A view is inflated only when nothing is recycled; every field below is set again because
		// a reused row keeps the previous item's values.
		if (rowView == null) {
			LayoutInflater inflater = fragment.getSafeActivity().getLayoutInflater();
			rowView = inflater.inflate(R.layout.item_visitor, null);
		}
		BriefEntity item = getItem(position);
		ImageView iconImage = (ImageView) rowView.findViewById(R.id.icon_image);
		TextView nameCaption = (TextView) rowView.findViewById(R.id.name_caption);
		ImageView vipIcon = (ImageView) rowView.findViewById(R.id.vip_icon);
		TextView ageCaption = (TextView) rowView.findViewById(R.id.age_caption);
		TextView heightCaption = (TextView) rowView.findViewById(R.id.height_caption);
		TextView timeCaption = (TextView) rowView.findViewById(R.id.time_caption);

		// The first newCount rows get the label: with newCount 3, positions 0 to 2 show it and
		// positions 3 onward hide it. INVISIBLE keeps the label's space, so rows stay aligned.
		// Because onPause sets newCount to 0, rows bound after a pause show no label.
		if (position < fragment.newCount) {
			rowView.findViewById(R.id.new_label).setVisibility(View.VISIBLE);
		} else {
			rowView.findViewById(R.id.new_label).setVisibility(View.INVISIBLE);
		}
		// for first item
		if (position == 0 || (UserSession.user != null && UserSession.user.preferredSex == 2)) {
			// The real nickname appears when the row is position 0 or the session user's
			// preferredSex is 2. Every other row, including all rows after the first when no user
			// is signed in, gets a fixed placeholder text.
			nameCaption.setText(item.nickname);
		} else {
			nameCaption.setText("VIP可查看");
		}
		// Set in both branches so a recycled row does not keep an earlier item's icon; only
		// bodyType 2 shows it.
		if (item.bodyType == 2) {
			vipIcon.setVisibility(View.VISIBLE);
		} else {
			vipIcon.setVisibility(View.GONE);
		}
		// Age and height get fixed suffixes, so age 30 and height 170 render as "30岁" and "170cm".
		ageCaption.setText(item.age + "岁");
		heightCaption.setText(item.height + "cm");
		timeCaption.setVisibility(View.VISIBLE);
		// The time text goes through DateUtil.timeAgo.
		timeCaption.setText(DateUtil.timeAgo(item.visitTime));
		ImageLoader imageLoader = ImageOptions.getImageLoader();
		imageLoader.displayImage(item.avatar, iconImage, ImageOptions.getDefaultDisplayOptions()
		        .build());

		return rowView;
	}
}
