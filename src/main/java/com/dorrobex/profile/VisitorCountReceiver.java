/*
 * Receives the refresh-visitor-count broadcast and updates the badge in the message list's first
 * row, using the same rules as HomeListAdapter's visitor row. It acts only when the list exists
 * and is scrolled to the top, so child 0 is the list's first item. In every other case nothing
 * changes now, and the adapter draws the current count the next time it binds that row.
 */
package com.dorrobex.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrobex.R;
import com.dorrobex.act.HomeAct;

final class VisitorCountReceiver extends BroadcastReceiver {
    final MessageFragment fragment;

    VisitorCountReceiver(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!"dorrobex.action.REFRESH_VISITOR_COUNT".equals(intent.getAction()))
            return;

        if (fragment.listView == null)
            return;

        // 只有访问在第1项的时候才能显示未读
        if (fragment.listView.getFirstVisiblePosition() == 0 && fragment.listView.getChildAt(0) != null) {
            TextView countView = (TextView) fragment.listView.getChildAt(0).findViewById(R.id.leftMsg);
            // A first row without a leftMsg view is left unchanged.
            if (countView == null) return;
            // The cast assumes the fragment is hosted by HomeAct; any other host throws
            // ClassCastException.
            int visitorCount = ((HomeAct) fragment.getSafeActivity()).visitorCount;
            if (visitorCount > 0) {
                // For example, 12 shows a visible badge with empty text, and 3 shows "3".
                if (visitorCount > 9) {
                    countView.setText("");
                } else {
                    countView.setText(String.valueOf(visitorCount));
                }
                countView.setVisibility(View.VISIBLE);
            } else {
                countView.setVisibility(View.GONE);
            }
        }
    }
}
