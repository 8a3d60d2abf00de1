package com.dorrobex.act;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.entity.BriefEntity;
import com.common.util.ImageOptions;

import java.util.List;

/**
 * Grid adapter that shows one avatar per BriefEntity, sized by InitAct's static dimensions.
 */
final class BriefEntityAdapter extends ArrayAdapter {
    final InitAct activity;

    public BriefEntityAdapter(InitAct initact, Context context, List list) {
        // The layout id given to super is unused for views, since getView inflates it itself.
        super(context, 0x7f040037, list);
        activity = initact;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            // Inflating without a parent means layout params may be missing, which the branch
            // below handles.
            view = (FrameLayout)activity.getLayoutInflater().inflate(0x7f040037, null, false);
        }
        ImageView imageview = (ImageView)view.findViewById(0x7f0700ea);
        if (imageview.getLayoutParams() != null) {
            FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams)imageview.getLayoutParams();
            // Width comes from itemSize and height from itemWidth; both must be set before the
            // adapter draws.
            layoutparams.width = InitAct.itemSize;
            layoutparams.height = InitAct.itemWidth;
        } else {
            // New params are created when inflation left none.
            imageview.setLayoutParams(new android.widget.FrameLayout.LayoutParams(InitAct.itemSize, InitAct.itemWidth));
        }
        // A genderCode of 1 picks the alternate placeholder; every other code uses the default
        // one.
        if (((BriefEntity)getItem(i)).genderCode == 1) {
            // The alias field is passed as the image address.
            ImageOptions.getImageLoader().displayImage(((BriefEntity)getItem(i)).alias, imageview, ImageOptions.getAltPlaceholderOptions().build());
        } else {
            ImageOptions.getImageLoader().displayImage(((BriefEntity)getItem(i)).alias, imageview, ImageOptions.getPlaceholderOptions().build());
        }
        return view;
    }
}
