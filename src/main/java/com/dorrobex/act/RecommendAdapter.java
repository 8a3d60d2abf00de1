/*
 * Renders recommendation items as grid cards. Each card shows the entity's region name, height and
 * avatar and is sized from the activity's static column width and item height. A title overlay is
 * shown or hidden by the item's collapsed flag. Views are recycled, so a card whose item has an
 * entity resets its size and overlay visibility on every bind instead of keeping an earlier item's
 * state.
 */
package com.dorrobex.act;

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

/**
 * Recommendation list adapter
 */
final class RecommendAdapter extends ArrayAdapter<RecommendItem> {

	/**
	 * activity
	 */
	final RecommendDailyAct activity;

	/**
	 * construct list
	 */
	public RecommendAdapter(RecommendDailyAct act, Context context, List data) {
		// The layout id goes to the base adapter, but getView below inflates its own rows and
		// never uses the base class's view creation.
		super(context, R.layout.adapter_recommend, data);
		activity = act;
	}

	/**
	 * id of the item's entity
	 */
	@Override
	public final long getItemId(int position) {
		RecommendItem item = getItem(position);
		if(item != null)
		{
            // The id comes from the entity, so it follows the user rather than the position.
            return item.entity.entityId;
		}
        else
        {
            // Returned when the position holds a null item.
            return -99999999;
        }
	}

	/**
	 * list renderer
	 * 
	 * @param position
	 *            position
	 * @param view
	 *            view
	 * @param parent
	 *            container
	 */
	@Override
	public final View getView(int position, View view, ViewGroup parent) {

		View grid = null;
		if (view == null) {
			grid = activity.getLayoutInflater().inflate(
					R.layout.adapter_recommend, null, false);
		} else {
			grid = view;
		}

		RecommendItem item = getItem(position);
		// getItem is not null-checked here, so each element of the list must be a non-null
		// RecommendItem.
		BriefEntity entity = item.entity;

		if (entity != null) {
			// location
			TextView locationView = (TextView) grid
					.findViewById(R.id.locationText);
			locationView.setText(RegionCodes.getRegionName(activity,
					entity.regionCode, entity.regionCode));

			// height
			TextView heightView = (TextView) grid.findViewById(R.id.heightText);
			// Concatenation turns the height into text; if height is an int, passing it directly
			// would make setText look it up as a string resource id.
			heightView.setText(entity.height + "");

			// image
			ImageView cardImage = (ImageView) grid
					.findViewById(R.id.cardImage);
			FrameLayout.LayoutParams imageLayout = (FrameLayout.LayoutParams) cardImage
					.getLayoutParams();
			// Existing params are edited in place so the image takes the column width and item
			// height. Otherwise new FrameLayout params are created; like the cast, this expects
			// the image's parent to be a FrameLayout.
			if (imageLayout != null) {
				imageLayout.width = RecommendDailyAct.columnWidth;
				imageLayout.height = RecommendDailyAct.itemHeight;
			} else {
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						RecommendDailyAct.columnWidth,
						RecommendDailyAct.itemHeight);
				cardImage.setLayoutParams(layoutParams);
			}

			TextView titleOverlay = (TextView) grid
					.findViewById(R.id.titleOverlay);
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleOverlay
					.getLayoutParams();
			// The overlay gets the same width and height as the image, so it covers the whole
			// card.
			if (layoutParams != null) {
				layoutParams.width = RecommendDailyAct.columnWidth;
				layoutParams.height = RecommendDailyAct.itemHeight;
			} else {
				layoutParams = new FrameLayout.LayoutParams(
						RecommendDailyAct.columnWidth,
						RecommendDailyAct.itemHeight);
				titleOverlay.setLayoutParams(layoutParams);
			}

			// overlay visibility
			if (item.collapsed) {
				titleOverlay.setVisibility(View.GONE);
			} else {
				titleOverlay.setVisibility(View.VISIBLE);
			}

			// Builds a fresh default options object on each bind and loads the avatar into the
			// recycled image view.
			ImageOptions.getImageLoader().displayImage(entity.avatar, cardImage,
					ImageOptions.getDefaultDisplayOptions().build());
		}

		return grid;
	}
}
