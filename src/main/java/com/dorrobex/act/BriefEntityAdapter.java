/*
 * Fills InitAct's grid with avatar images. Each cell's image view is sized to InitAct's shared
 * item size, then the avatar is loaded through ImageOptions' loader with a placeholder chosen by
 * the entity's gender code.
 */
package com.dorrobex.act;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorrobex.R;
import com.common.entity.BriefEntity;
import com.common.util.ImageOptions;

import java.util.List;

final class BriefEntityAdapter extends ArrayAdapter {
    final InitAct activity;

    public BriefEntityAdapter(InitAct activity, Context context, List list) {
        // The item layout passed here is not used to build rows, because getView inflates its own
        // view.
        super(context, R.layout.item_init_grid, list);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused as is; only a null view is inflated, and with no parent
        // attached.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_init_grid, null, false);
        }
        ImageView avatarView = (ImageView)view.findViewById(R.id.grid_item_icon);
        // Existing params are cast to FrameLayout.LayoutParams, so the icon's params must be of
        // that type; when the icon has no params, new ones are made.
        if (avatarView.getLayoutParams() != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)avatarView.getLayoutParams();
            // Width comes from itemWidth and height from itemHeight; both must be set before the
            // adapter draws.
            layoutParams.width = InitAct.itemWidth;
            layoutParams.height = InitAct.itemHeight;
        } else {
            avatarView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(InitAct.itemWidth, InitAct.itemHeight));
        }
        // Gender code 1 gets the alternate placeholder; any other value, including 0, gets the
        // default one.
        if (((BriefEntity)getItem(position)).genderCode == 1) {
            ImageOptions.getImageLoader().displayImage(((BriefEntity)getItem(position)).avatar, avatarView, ImageOptions.getAltPlaceholderOptions().build());
        } else {
            ImageOptions.getImageLoader().displayImage(((BriefEntity)getItem(position)).avatar, avatarView, ImageOptions.getPlaceholderOptions().build());
        }
        return view;
    }
}
