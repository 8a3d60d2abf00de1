/*
 * Draws MyInfoFragment's menu list from the static MyInfoFragment.menuItems array. The count, the
 * items, the ids and the rows all index straight into that array, so changing the array changes
 * the menu. Each row inflates item_profile and fills it with the item's title and icon.
 */
package com.dorrobex.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrobex.R;

final class MenuAdapter extends BaseAdapter {
    final MyInfoFragment fragment;

    public MenuAdapter(MyInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return MyInfoFragment.menuItems.length;
    }

    @Override
    public final Object getItem(int position) {
        return MyInfoFragment.menuItems[position];
    }

    @Override
    public final long getItemId(int position) {
        // Returns the MenuItem's own id, not the position, so item clicks receive the id that the
        // fragment matches on.
        return MyInfoFragment.menuItems[position].id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused as they are; the title and icon below are always rewritten.
            convertView = LayoutInflater.from(fragment.getSafeActivity()).inflate(R.layout.item_profile, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.title);
        title.setText(MyInfoFragment.menuItems[position].title);
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        icon.setImageResource(MyInfoFragment.menuItems[position].iconRes);
        return convertView;
    }
}
