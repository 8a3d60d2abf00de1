/*
 * Shows a trend's full photo in a full-screen dialog stored on TrendFragment. Any dialog already
 * showing is dismissed and replaced, so the fragment holds one at a time. Tapping the content or
 * outside it, or pressing back, closes it.
 */
package com.dorrobex.profile;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorrobex.AppConfig;
import com.dorrobex.R;
import com.common.entity.TrendEntity;
import com.common.util.ImageOptions;

final class TrendPhotoClickListener implements View.OnClickListener
{
    final TrendAdapter adapter;

    TrendPhotoClickListener(TrendAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view)
    {
        // This dialog loads the full photo, while the row loads the thumbnail.
        TrendEntity trend = (TrendEntity) view.getTag();

        if (adapter.fragment.dialog != null && adapter.fragment.dialog.isShowing()) {
            adapter.fragment.dialog.dismiss();
        }

        adapter.fragment.dialog = new Dialog(adapter.fragment.getSafeActivity(),
                R.style.dialog_trans_full);
        adapter.fragment.dialog.setCancelable(true);
        adapter.fragment.dialog.setCanceledOnTouchOutside(true);

        View content = LayoutInflater.from(adapter.fragment.getSafeActivity()).inflate(
                R.layout.dialog_show_trend_image, null);
        ImageView imgView = (ImageView) content.findViewById(R.id.image);

        // The image view is sized to the screen dimensions held in AppConfig.
        imgView.setLayoutParams(new FrameLayout.LayoutParams(AppConfig.screenWidth, AppConfig.screenHeight));
        // TrendDialogDismissListener reads fragment.dialog, which was assigned above, so a tap
        // closes this new dialog.
        content.setOnClickListener(new TrendDialogDismissListener(adapter));
        ImageOptions.getImageLoader().displayImage(trend.photo, imgView,
                ImageOptions.getSampledOptions().build());
        adapter.fragment.dialog.setContentView(content);
        adapter.fragment.dialog.show();
    }

}
