/*
 * Shows a trend's photo full screen in a translucent dialog stored on the activity. Keeping it
 * there means one such dialog is tracked at a time and the dismiss listener can reach it. Back, a
 * touch outside or a tap on the content closes it.
 */
package com.dorrobex.act;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorrobex.AppConfig;
import com.dorrobex.R;
import com.common.entity.TrendEntity;
import com.common.util.ImageOptions;

final class TrendImageClickListener implements View.OnClickListener{

    final UserTrendAdapter adapter;

    TrendImageClickListener(UserTrendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        TrendEntity trend = (TrendEntity)v.getTag();

        // An open dialog is dismissed before the field is overwritten, so it is not left on screen
        // with nothing referring to it.
        if (this.adapter.activity.dialog != null && this.adapter.activity.dialog.isShowing()) {
            this.adapter.activity.dialog.dismiss();
        }

        this.adapter.activity.dialog = new Dialog(this.adapter.activity, R.style.AppTheme_Translucent);
        this.adapter.activity.dialog.setCancelable(true);
        this.adapter.activity.dialog.setCanceledOnTouchOutside(true);

        View content = LayoutInflater.from(adapter.activity).inflate(R.layout.user_trend_dialog, null);
        ImageView image = (ImageView)content.findViewById(R.id.status_image);

        // The image is sized to the screen dimensions held in the app config, so it fills the
        // dialog.
        image.setLayoutParams(new FrameLayout.LayoutParams(AppConfig.screenWidth, AppConfig.screenHeight));

        // The full photo is loaded here, not the thumbnail the row shows, using the sampled
        // display options.
        ImageOptions.getImageLoader().displayImage(trend.photo, image,
                ImageOptions.getSampledOptions().build());

        content.setOnClickListener(new TrendDialogDismissListener(this.adapter));
        this.adapter.activity.dialog.setContentView(content);
        this.adapter.activity.dialog.show();
    }
}
