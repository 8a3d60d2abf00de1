/*
 * Draws the message fragment's home list, with three kinds of row chosen by ListItem.type. Type 1
 * is the visitor row with an unread-visitor badge, type 2 is the footer that opens the home tab,
 * and any other value is a conversation row for one contact. A conversation row shows the
 * contact's avatar, name, region, age and height, plus the latest mail date and an unread marker
 * looked up in MailStore for the session uid. Taps go to the fragment through small listener
 * classes; an avatar tap travels as handler message 103 carrying the contact's uid.
 */
package com.dorrobex.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.dorrobex.act.HomeAct;
import com.common.database.MailStore;
import com.common.util.ImageOptions;
import com.common.util.RegionCodes;

import java.util.ArrayList;

final class HomeListAdapter extends ArrayAdapter {
    final MessageFragment fragment;

    /**
     * items must hold ListItem objects: getItemViewType and getView cast each element, and
     * anything else throws ClassCastException.
     */
    public HomeListAdapter(MessageFragment fragment, Context context, ArrayList items) {
        super(context, 0, items);
        this.fragment = fragment;
    }

    @Override
    public final int getItemViewType(int position) {
        // The stored type is returned as is, so it must lie in 0 to 2; ListView requires each view
        // type to be below getViewTypeCount.
        ListItem item = (ListItem) getItem(position);
        return item.type;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 2:
                if (convertView == null) {
                    convertView = fragment.getSafeActivity().getLayoutInflater().inflate(R.layout.item_home_bottom, null);
                }
                convertView.setOnClickListener(new FooterClickListener(this));
                break;
            case 1:
                if (convertView == null) {
                    convertView = fragment.getSafeActivity().getLayoutInflater().inflate(R.layout.item_home_visitor, null);
                }
                TextView countView = (TextView) convertView.findViewById(R.id.leftMsg);
                // The cast assumes the fragment is hosted by HomeAct; any other host throws
                // ClassCastException.
                int visitorCount = ((HomeAct) fragment.getSafeActivity()).visitorCount;
                // Badge rule: 0 or less hides it, 1 to 9 shows the number, and 10 or more shows
                // the badge with empty text. For example, 12 gives a visible, blank badge.
                // VisitorCountReceiver repeats this rule.
                if (visitorCount > 0) {
                    if (visitorCount > 9) {
                        countView.setText("");
                    } else {
                        countView.setText(String.valueOf(visitorCount));
                    }
                    countView.setVisibility(View.VISIBLE);
                } else {
                    countView.setVisibility(View.GONE);
                }
                convertView.setOnClickListener(new VisitorItemClickListener(this));
                break;
            default:
                if (convertView == null) {
                    convertView = fragment.getSafeActivity().getLayoutInflater().inflate(R.layout.item_home_message, null);
                }

                ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
                TextView nickName = (TextView) convertView.findViewById(R.id.nickName);
                ImageView vipIcon = (ImageView) convertView.findViewById(R.id.vipIcon);
                TextView regionName = (TextView) convertView.findViewById(R.id.regionName);
                TextView ageText = (TextView) convertView.findViewById(R.id.ageText);
                TextView heightText = (TextView) convertView.findViewById(R.id.heightText);
                TextView switchDate = (TextView) convertView.findViewById(R.id.switchDate);
                ImageView switchStatus = (ImageView) convertView.findViewById(R.id.switchStatus);

                // Conversation rows come from ListItem(Contact), which sets user, so user is not
                // null here.
                ListItem u = (ListItem) getItem(position);
                ImageOptions.getImageLoader().displayImage(u.user.avatarUrl, avatar, ImageOptions.getDefaultDisplayOptions().build());
                // A new listener is bound on every call, so a recycled row taps through to its
                // current contact, not the one it showed before.
                avatar.setOnClickListener(new AvatarClickListener(this, u.user));

                // With no nickname, the label is chosen from the session user's gender, not the
                // contact's; with no session user it is left empty.
                if (TextUtils.isEmpty(u.user.nickname)) {
                    if (UserSession.user != null) {
                        nickName.setText(UserSession.user.gender == 0 ? "男士" : "女士");
                    } else {
                        nickName.setText("");
                    }
                } else {
                    nickName.setText(u.user.nickname);
                }
                // Uses the same test, preferredSex == 2, that ProfileFragment applies to a loaded
                // profile's vip logo.
                vipIcon.setVisibility(u.user.preferredSex == 2 ? View.VISIBLE : View.GONE);
                // regionCode is passed as both the province and the city code.
                regionName.setText(RegionCodes.getRegionName(fragment.getSafeActivity(), u.user.regionCode, u.user.regionCode));
                // the system account has no age or height
                if (u.user.uid == 1000) {
                    // INVISIBLE rather than GONE keeps the views' space, so the system row keeps
                    // the same layout as the others.
                    ageText.setVisibility(View.INVISIBLE);
                    heightText.setVisibility(View.INVISIBLE);
                } else {
                    ageText.setText(u.user.age + "岁");
                    heightText.setText(u.user.height + "cm");
                    ageText.setVisibility(View.VISIBLE);
                    heightText.setVisibility(View.VISIBLE);
                }

                // Any exception from the lookup leaves the date blank instead of propagating out
                // of getView.
                try {
                    switchDate.setText(MailStore.getLatestDate(UserSession.uid, u.user.uid));
                } catch (Exception e) {
                    switchDate.setText("");
                }

                // Starts false, so a failed lookup falls back to the same icon as a conversation
                // with no unread mail.
                boolean hasUnread = false;
                try {
                    hasUnread = MailStore.hasUnread(UserSession.uid, u.user.uid);
                } catch (Exception e) {
                }
                switchStatus.setImageResource(hasUnread ? R.drawable.message_chatsy : R.drawable.message_chatwsy);
                break;
        }

        // The tag is rewritten on every bind, so a recycled view always carries its current
        // position.
        convertView.setTag(position);
        return convertView;
    }

    @Override
    public final int getViewTypeCount() {
        // Must cover every value getItemViewType can return: 0, 1 and 2.
        return 3;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Positions 0 and getCount() - 1 are disabled whatever their type. With 5 items only 1 to
        // 3 are enabled, and with one item that single row is disabled. The visitor and footer
        // rows still react through their own click listeners.
        return position != 0 && position != getCount() - 1;
    }
}
