/*
 * Binds trend posts to rows showing the poster, text, thumbnail and like count. It also wires four
 * shared listeners for like, chat, profile and full-photo clicks. Liked state is not kept in the
 * entity; it is read from a marker file in the image loader's cache directory, which
 * TrendLikeClickListener creates on a like. Rows posted by the session user have liking disabled.
 */
package com.dorrobex.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrobex.R;
import com.common.entity.TrendEntity;
import com.common.util.ImageOptions;
import com.common.util.RegionCodes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.List;

/**
 * Trend list rows; clickable parts carry their TrendEntity as the view tag for shared listeners.
 */
final class TrendAdapter extends ArrayAdapter<TrendEntity>
{
    /**
     * Package-visible so the listeners can reach the fragment, its dialog field and its activity.
     */
    final TrendFragment fragment;
    private View.OnClickListener likeListener;
    private View.OnClickListener chatListener;
    private View.OnClickListener profileListener;
    private View.OnClickListener photoListener;

    public TrendAdapter(TrendFragment fragment, Context context, List<TrendEntity> list)
    {
        super(context, R.layout.trend_list_item, list);

        // The listeners are built before fragment is assigned. They read adapter.fragment only
        // when clicked, and by then it is set.
        this.likeListener = new TrendLikeClickListener(this);
        this.chatListener = new TrendChatClickListener(this);
        this.profileListener = new TrendProfileClickListener(this);
        this.photoListener = new TrendPhotoClickListener(this);
        this.fragment = fragment;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View result = convertView;

        if (result == null)
        {
            // Inflating with a null parent means the list does not supply layout parameters to the
            // row root.
            result = LayoutInflater.from(getContext()).inflate(R.layout.trend_list_item, null);
        }

        TrendEntity trend = getItem(position);

        ImageView avatar = (ImageView) result.findViewById(R.id.icon_avatar);
        ImageView mail = (ImageView) result.findViewById(R.id.img_mail);
        TextView nickname = (TextView) result.findViewById(R.id.text_nickname);
        ImageView sex = (ImageView) result.findViewById(R.id.sex);
        ImageView image = (ImageView) result.findViewById(R.id.image);
        TextView age = (TextView) result.findViewById(R.id.age);
        TextView height = (TextView) result.findViewById(R.id.stature);
        TextView signature = (TextView) result.findViewById(R.id.signature);
        TextView like_word = (TextView) result.findViewById(R.id.like_word);
        TextView like_bt = (TextView) result.findViewById(R.id.like_bt);
        TextView location = (TextView) result.findViewById(R.id.location);

        image.setTag(trend);
        image.setOnClickListener(photoListener);
        avatar.setTag(trend);
        avatar.setOnClickListener(profileListener);
        ImageOptions.getImageLoader().displayImage(trend.avatar, avatar,
                ImageOptions.getDefaultDisplayOptions().build());
        nickname.setText(trend.nickname);
        // like_word is hidden on every row.
        like_word.setVisibility(View.INVISIBLE);
        // TrendLikeClickListener increments likeCount on the entity and rewrites this text, so the
        // two stay in step across rebinds.
        like_bt.setText(String.valueOf(trend.likeCount));
        like_bt.setTag(trend);
        like_bt.setOnClickListener(likeListener);
        mail.setTag(trend);
        mail.setOnClickListener(chatListener);
        // Both the region code and the city code are passed to getRegionName for the location
        // text.
        location.setText(RegionCodes.getRegionName(getContext(), trend.regionCode, trend.cityCode));
        // An empty or null msg hides the text view entirely instead of leaving a blank line.
        if(TextUtils.isEmpty(trend.msg)) {
            signature.setVisibility(View.GONE);
        } else {
            signature.setVisibility(View.VISIBLE);
            signature.setText(trend.msg);
        }
        // points 2 shows the sex icon. The trend listeners copy points into bodyType, which
        // SearchAdapter tests against the same value.
        if (trend.points == 2) {
            sex.setVisibility(View.VISIBLE);
        } else {
            sex.setVisibility(View.GONE);
        }
        // Fixed suffixes follow the numbers, as in SearchAdapter.
        age.setText(trend.age + "\u5c81");
        height.setText(trend.height + "cm");

        // Own trends cannot be liked; others show whether a like marker file exists
        if (com.dorrobex.UserSession.uid != trend.userId) {
            like_bt.setEnabled(true);
            // A like is recorded as an empty file named after the trend id plus ".lc" in the image
            // loader's cache directory; the same name is checked in TrendLikeClickListener.
            File file = new File(StorageUtils.getCacheDirectory(fragment.getSafeActivity()),
                    String.valueOf(trend.id) + ".lc");

            // Selected state mirrors the marker file on every bind; for example, trend id 42 is
            // shown liked when "42.lc" exists.
            if(file.exists()) {
                like_bt.setSelected(true);
            } else {
                like_bt.setSelected(false);
            }
        } else {
            // Own trends disable the button; the selected state is left as the recycled view had
            // it, and the branch above enables it again for others.
            like_bt.setEnabled(false);
        }

        // An empty thumbnail hides the image.
        if (TextUtils.isEmpty(trend.thumbnail)) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            // getSampledOptions returns a builder, which is then given a placeholder chosen by row
            // position.
            DisplayImageOptions.Builder builder = ImageOptions.getSampledOptions();

            // One placeholder id, depending only on position, is used for the loading, empty-URI
            // and failure states.
            builder.showImageOnLoading(ImageOptions.getPlaceholderId(position))
                .showImageForEmptyUri(ImageOptions.getPlaceholderId(position))
                .showImageOnFail(ImageOptions.getPlaceholderId(position));
            ImageOptions.getImageLoader().displayImage(trend.thumbnail, image, builder.build());
        }

        return result;
    }

}
