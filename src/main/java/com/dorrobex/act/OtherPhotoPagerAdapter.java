/*
 * Pages another user's photos for OtherPhotoAct, inflating one photo_gallery view per page with a
 * zoomable PhotoView and a mask overlay. Each view is added to the container, registered with the
 * activity's pager for its position and returned as its own key, so isViewFromObject compares by
 * identity and destroyItem removes that same view.
 */
package com.dorrobex.act;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.AppConfig;
import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.common.entity.PhotoEntity;
import com.common.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import uk.co.senab.photoview.PhotoView;

final class OtherPhotoPagerAdapter extends PagerAdapter {

	final OtherPhotoAct activity;

	OtherPhotoPagerAdapter(final OtherPhotoAct activity) {
		this.activity = activity;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final int getCount() {
		return this.activity.photos.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		final View view = this.activity.getLayoutInflater().inflate(R.layout.photo_gallery, null);
		final PhotoView photoView = (PhotoView) view.findViewById(R.id.imageView);
		final View maskView = view.findViewById(R.id.maskView);
		photoView.setZoomable(true);
		if (this.activity.photos != null && this.activity.photos.size() > position) {
			final PhotoEntity entity = (PhotoEntity) this.activity.photos.get(position);
			boolean loadThumbnail = false;
			final DisplayImageOptions.Builder builder = ImageOptions.getSampledOptions();
			// From the fourth photo on, users other than member type 2 see a masked, processed image
			if (position >= 3) {
				if (UserSession.user != null && UserSession.user.preferredSex == 2) {
					maskView.setVisibility(View.INVISIBLE);
				} else {
					maskView.setVisibility(View.VISIBLE);
					// Taps on the mask go to the activity's click handler.
					maskView.setOnClickListener(activity);
					// The image loader runs the blur step on each decoded bitmap of this page.
					builder.postProcessor(new PhotoBitmapProcessor(this));
					// Masked pages load the thumbnail, which the blur step works on; zoom is
					// turned off.
					loadThumbnail = true;
					photoView.setZoomable(false);
				}
			} else {
				view.findViewById(R.id.maskView).setVisibility(View.INVISIBLE);
			}
			// Unmasked pages use the full photo.
			ImageOptions.getImageLoader().displayImage(loadThumbnail ? entity.thumbnailUrl : entity.url, photoView,
					builder.build());
		} else {
			// A position past the end of the list shows the default avatar with no mask.
			maskView.setVisibility(View.INVISIBLE);
			photoView.setImageResource(AppConfig.avatarRes);
		}
		container.addView(view);
		this.activity.pager.setObjectForPosition(view, position);
		return view;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
