/*
 * Binds each trend in a user's timeline to a row showing message text, age, height, region, badge,
 * like count, avatar and an optional thumbnail. Four shared listeners are made once in the
 * constructor and serve every row. Each clickable view carries its trend as a tag, so a listener
 * learns which trend was tapped. On the session user's own timeline the time since posting is
 * shown and the like count is disabled. Visitors instead see whether they already liked each
 * trend.
 */
package com.dorrobex.act;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.common.entity.TrendEntity;
import com.common.util.DateUtil;
import com.common.util.ImageOptions;
import com.common.util.RegionCodes;

import java.util.List;

final class UserTrendAdapter extends ArrayAdapter {

    /**
     * The listeners keep only the adapter and read its activity when clicked, so building them
     * before the activity field is set does no harm.
     */
    private View.OnClickListener likeListener = null;
    private View.OnClickListener chatListener = null;
    private View.OnClickListener closeListener = null;
    private View.OnClickListener imageListener = null;
    final UserTrendAct activity;

    public UserTrendAdapter(UserTrendAct activity, Context context, List list) {
        super(context, R.layout.user_trend_item, list);
        this.likeListener = new TrendLikeClickListener(this);
        this.chatListener = new TrendChatClickListener(this);
        this.closeListener = new TrendFinishClickListener(this);
        this.imageListener = new TrendImageClickListener(this);
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        View rowView = null;

        // Rows are recycled, so visibilities, texts, tags and listeners are set again on each
        // bind; otherwise a reused row would show the previous trend.
        if (view == null) {
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.user_trend_item, null);
        } else {
            rowView = view;
        }

        TrendEntity item = (TrendEntity) getItem(position);

        ImageView avatarImage = (ImageView) rowView.findViewById(R.id.trendPhotoView);

        ImageView trendChat = (ImageView) rowView.findViewById(R.id.btnTrendChat);

        TextView nicknameText = (TextView) rowView.findViewById(R.id.userGenderText);
        ImageView badgeImage = (ImageView) rowView.findViewById(R.id.gridItemBadge);

        ImageView statusImage = (ImageView) rowView.findViewById(R.id.status_image);
        TextView ageText = (TextView) rowView.findViewById(R.id.statusTextView);
        TextView heightText = (TextView) rowView.findViewById(R.id.heightTextView);

        TextView msgText = (TextView) rowView.findViewById(R.id.nicknameText);
        TextView timeAgo = (TextView) rowView.findViewById(R.id.timeAgoTextView);

        TextView likeCountText = (TextView) rowView.findViewById(R.id.countTextView);

        TextView regionText = (TextView) rowView.findViewById(R.id.userRegionText);

        // A null or empty message hides the text view, so the row leaves no blank line.
        if (TextUtils.isEmpty(item.msg)) {
            msgText.setVisibility(View.GONE);
        } else {
            msgText.setVisibility(View.VISIBLE);
            msgText.setText(item.msg);
        }

        ageText.setText(item.age + "");
        heightText.setText(item.height + "");

        regionText.setText(RegionCodes.getRegionName(getContext(), item.regionCode, item.cityCode));

        // Each tappable view holds its trend. The photo opens the full-size dialog, the avatar may
        // finish the screen, and the chat button opens a chat.
        statusImage.setTag(item);
        statusImage.setOnClickListener(this.imageListener);

        avatarImage.setTag(item);
        avatarImage.setOnClickListener(this.closeListener);

        trendChat.setTag(item);
        trendChat.setOnClickListener(this.chatListener);

        nicknameText.setText(item.nickname);
        // A points value of 2 shows the badge; any other value hides it.
        if (item.points == 2) {
            badgeImage.setVisibility(View.VISIBLE);
        } else {
            badgeImage.setVisibility(View.GONE);
        }

        likeCountText.setText(String.valueOf(item.likeCount));

        likeCountText.setTag(item);
        likeCountText.setOnClickListener(this.likeListener);

        // For visitors, the selected state mirrors whether the activity has a like marker for this
        // trend id, and the time label is hidden.
        if (this.activity.uid != UserSession.uid) {
            boolean isLike = false;

            isLike = UserTrendAct.hasMarker(this.activity, String.valueOf(item.id));

            if (isLike) {
                likeCountText.setSelected(true);
            } else {
                likeCountText.setSelected(false);
            }

            ImageOptions.getImageLoader().displayImage(item.avatar, avatarImage,
                    ImageOptions.getDefaultDisplayOptions().build());

            timeAgo.setVisibility(View.GONE);
        } else {
            // On one's own timeline, the time since posting is shown, the avatar uses the
            // secondary display options, and the like count is disabled.
            timeAgo.setVisibility(View.VISIBLE);
            timeAgo.setText(DateUtil.timeAgo(item.time));

            ImageOptions.getImageLoader().displayImage(item.avatar, avatarImage,
                    ImageOptions.getSecondaryDisplayOptions().build());

            likeCountText.setEnabled(false);
        }

        // Without a thumbnail the photo view is hidden. Otherwise one placeholder, chosen by the
        // row's position, serves for loading, an empty address and a failed load alike.
        if (TextUtils.isEmpty(item.thumbnail)) {
            statusImage.setVisibility(View.GONE);
        } else {
            statusImage.setVisibility(View.VISIBLE);

            ImageOptions.getImageLoader().displayImage(item.thumbnail, statusImage,
                    ImageOptions.getSampledOptions().showImageOnLoading(ImageOptions.getPlaceholderId(position)).
                    showImageForEmptyUri(ImageOptions.getPlaceholderId(position)).
                    showImageOnFail(ImageOptions.getPlaceholderId(position)).
                    build());
        }

        return rowView;
    }
}
