/*
 * Renders each blacklisted user as a row with avatar, nickname and two buttons, and gives those
 * buttons click listeners that carry the row's user. Rows are recycled by the list view, so the
 * nickname, avatar and both listeners are set again on every call.
 */
package com.dorrobex.act;

import android.content.Context;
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

import java.util.List;

final class BlackListAdapter extends ArrayAdapter {

    final BlackListAct activity;

    /**
     * The activity is kept apart from the context because it supplies the layout inflater and the
     * dialog owner for the buttons.
     */
    public BlackListAdapter(BlackListAct activity, Context context, List list) {
        super(context, R.layout.user_black_item, list);
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        View rowView = null;

        if (view == null) {
            LayoutInflater inflater = this.activity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.user_black_item, null);
        } else {
            rowView = view;
        }

        BriefEntity user = (BriefEntity) getItem(position);

        ImageView avatarImage = (ImageView) rowView.findViewById(R.id.trendPhotoView);
        TextView nicknameText = (TextView) rowView.findViewById(R.id.userGenderText);
        Button removeButton = (Button) rowView.findViewById(R.id.del_button);
        Button reportButton = (Button) rowView.findViewById(R.id.invite_button);

        nicknameText.setText(user.nickname);

        ImageOptions.getImageLoader().displayImage(user.avatar, avatarImage,
                ImageOptions.getDefaultDisplayOptions().build());

        // New listeners are made on each bind, so a recycled row never keeps the id of the user it
        // showed before.
        removeButton.setOnClickListener(new BlackListRemoveClickListener(this, user.entityId));

        reportButton.setOnClickListener(new BlackListReportClickListener(this, user.entityId, user.nickname));

        return rowView;
    }
}
