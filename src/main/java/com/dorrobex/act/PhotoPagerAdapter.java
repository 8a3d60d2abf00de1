/*
 * Pages MyPhotoAct's own photos, creating one fit-centred ImageView per page that loads the full
 * photo URL. Each view is added to the container, registered with the activity's pager and
 * returned as its own key, so isViewFromObject compares by identity.
 */
package com.dorrobex.act;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.entity.PhotoEntity;
import com.common.util.ImageOptions;

import java.util.List;

final class PhotoPagerAdapter extends PagerAdapter {

    final MyPhotoAct activity;
    /**
     * Set once at construction; reassigning MyPhotoAct.photos, as PhotoFetchCallback does, does
     * not change what this adapter counts or shows.
     */
    private List photos;

    public PhotoPagerAdapter(final MyPhotoAct activity, List photos) {
        this.activity = activity;
        this.photos = photos;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return this.photos.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final ImageView imageView = new ImageView(this.activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final PhotoEntity entity = (PhotoEntity) photos.get(position);
        ImageOptions.getImageLoader().displayImage(entity.url, imageView,
                ImageOptions.getSampledAltOptions().build());
        container.addView(imageView);
        this.activity.pager.setObjectForPosition(imageView, position);
        return imageView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
