/*
 * Fills a grid of ranked users; each cell shows region, height, avatar and a badge, and carries
 * the user's entity id as its tag. Item ids are also the entity ids, so a cell's user can be found
 * from its position or from the cell itself. The avatar is forced to the activity's fixed item
 * width and height on every bind.
 */
package com.dorrobex.act;

import android.content.Context;
import android.view.LayoutInflater;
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

final class UserRankAdapter extends ArrayAdapter {

    final UserRankAct activity;

    public UserRankAdapter(UserRankAct activity, Context context, List list) {
        super(context, R.layout.user_grid_item, list);
        this.activity = activity;
    }

    /**
     * Returns the user's entity id widened to long, rather than the position.
     */
    @Override
    public final long getItemId(int position) {
        BriefEntity user = (BriefEntity) getItem(position);
        return user.entityId;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        View frame = null;

        if (view == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            frame = inflater.inflate(R.layout.user_grid_item, null, false);
        } else {
            frame = view;
        }

        BriefEntity user = (BriefEntity) getItem(position);

        TextView text = (TextView) frame.findViewById(R.id.userGridSubText2);
        text.setText(RegionCodes.getRegionName(activity, user.regionCode, user.regionCode));

        text = (TextView) frame.findViewById(R.id.userGridSubText3);
        text.setText(user.height + "");

        // Tagged with the entity id so that code holding only the cell can tell which user it
        // shows.
        frame.setTag(user.entityId);

        ImageView avatar = (ImageView) frame.findViewById(R.id.gridItemAvatar);

        // A recycled cell already has params, which are changed in place; a new one gets fresh
        // params. The cast assumes the avatar sits in a FrameLayout.
        if (avatar.getLayoutParams() != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) avatar.getLayoutParams();
            params.width = UserRankAct.ITEM_WIDTH;
            params.height = UserRankAct.ITEM_HEIGHT;
        } else {
            avatar.setLayoutParams(new FrameLayout.LayoutParams(UserRankAct.ITEM_WIDTH, UserRankAct.ITEM_HEIGHT));
        }

        ImageOptions.getImageLoader().displayImage(user.avatar, avatar, ImageOptions.getDefaultDisplayOptions().build());

        // The badge shows only when bodyType is 2 and is hidden otherwise, so a recycled cell
        // never keeps a stale badge.
        if (user.bodyType == 2) {
            frame.findViewById(R.id.gridItemBadge).setVisibility(View.VISIBLE);
        } else {
            frame.findViewById(R.id.gridItemBadge).setVisibility(View.GONE);
        }

        return frame;
    }
}
