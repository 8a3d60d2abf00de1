/*
 * Binds search result users to list rows. Each row has three buttons, and each button type shares
 * one listener instance built in the constructor. Every button's tag is set to the row's
 * BriefEntity so the listener can tell which user was clicked. The follow label is recomputed from
 * the host's follow state on each bind, and AttentionClickListener later reads that label to
 * choose between follow and unfollow.
 */
package com.dorrobex.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrobex.R;
import com.common.entity.BriefEntity;
import com.common.util.ImageOptions;
import com.common.util.RegionCodes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

final class SearchAdapter extends ArrayAdapter<BriefEntity>
{
    /**
     * Package-visible so the three click listeners can reach the fragment's actions and its
     * activity.
     */
    final SearchFragment host;
    private View.OnClickListener sayHiListener;
    private View.OnClickListener chatListener;
    private View.OnClickListener attentionListener;

    public SearchAdapter(SearchFragment host, Context context,
            List<BriefEntity> list)
    {
        super(context, R.layout.profile_list_item, list);

        // One listener per button type serves every row; the listeners read the user from the view
        // tag, not from any field of their own.
        this.sayHiListener = new SayHiClickListener(this);
        this.chatListener = new ChatClickListener(this);
        this.attentionListener = new AttentionClickListener(this);
        this.host = host;
    }

    @Override
    public final long getItemId(int position)
    {
        BriefEntity item = getItem(position);

        // A null item returns a fixed sentinel id instead of dereferencing null.
        return (item != null) ? item.entityId : -99999999L;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent)
    {
        if (view == null)
        {
            LayoutInflater inflater = host.getSafeActivity().getLayoutInflater();

            // Inflating with a null parent means the list does not supply layout parameters to the
            // row root.
            view = inflater.inflate(R.layout.profile_list_item, null);
        }

        BriefEntity user = getItem(position);

        ImageView avatarView = (ImageView) view.findViewById(R.id.icon_avatar);
        TextView nicknameView = (TextView) view.findViewById(R.id.text_nickname);
        ImageView sex = (ImageView) view.findViewById(R.id.sex);
        TextView location = (TextView) view.findViewById(R.id.location);
        TextView age = (TextView) view.findViewById(R.id.age);
        TextView height = (TextView) view.findViewById(R.id.stature);
        TextView signature_text = (TextView) view.findViewById(R.id.signature_text);

        Button bt_talk = (Button) view.findViewById(R.id.bt_talk);

        bt_talk.setOnClickListener(this.sayHiListener);
        // Tags are set on every bind because a recycled row view still carries the previous row's
        // user.
        bt_talk.setTag(user);

        Button bt_mail = (Button) view.findViewById(R.id.bt_mail);

        bt_mail.setOnClickListener(this.chatListener);
        bt_mail.setTag(user);

        Button bt_follow = (Button) view.findViewById(R.id.bt_attention);

        bt_follow.setOnClickListener(this.attentionListener);
        bt_follow.setTag(user);
        // The not-followed label set here must match the text AttentionClickListener compares
        // against, or clicks would always unfollow.
        bt_follow.setText(host.isFollowed(user.entityId) ? "\u53d6\u6d88\u5173\u6ce8" : "\u52a0\u5173\u6ce8");
        // Enabled on every bind, so a recycled view never keeps a disabled state.
        bt_follow.setEnabled(true);

        // Unread message badge
        ImageView msg_img = (ImageView ) view.findViewById(R.id.msg_img);
        TextView number = (TextView ) view.findViewById(R.id.number);

        // A flag above zero shows the badge with its count, so a flag of 3 shows "3". Zero or a
        // negative flag hides both views.
        if(user.flag  > 0) {
            msg_img.setVisibility(View.VISIBLE);
            number.setVisibility(View.VISIBLE);
            number.setText(String.valueOf(user.flag));
        } else {
            msg_img.setVisibility(View.GONE);
            number.setVisibility(View.GONE);
        }

        ImageLoader loader = ImageOptions.getImageLoader();
        DisplayImageOptions options = ImageOptions.getDefaultDisplayOptions().build();

        loader.displayImage(user.avatar, avatarView, options);
        nicknameView.setText(user.nickname);
        // Only bodyType 2 shows the sex icon. Any other value hides it, which also clears the icon
        // on recycled rows.
        if(user.bodyType  == 2) {
            sex.setVisibility(View.VISIBLE);
        } else {
            sex.setVisibility(View.GONE);
        }
        location.setText(RegionCodes.getRegionName(host.getSafeActivity(),
                user.regionCode, user.regionCode));
        // Age and height get fixed suffixes after the number, so a height of 170 is shown as
        // "170cm".
        age.setText(user.age + "\u5c81");
        height.setText(user.height + "cm");
        // An empty or null feeling falls back to fixed placeholder text after the same prefix.
        if (!TextUtils.isEmpty(user.feeling)) {
            signature_text.setText("\u5fc3\u60c5\u72ec\u767d\uff1a" +
                    user.feeling);
        } else {
            signature_text.setText("\u5fc3\u60c5\u72ec\u767d\uff1a\u8fd9\u5bb6\u4f19\u5f88\u61d2\uff0c\u4ec0\u4e48\u90fd\u6ca1\u6709\u7559\u4e0b");
        }

        return (view);
    }
}
