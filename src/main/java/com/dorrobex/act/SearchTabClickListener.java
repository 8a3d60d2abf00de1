/*
 * Handles taps on the search tab: a tap from another tab switches to it, and a tap while it is
 * current calls onFinish on its fragment.
 */
package com.dorrobex.act;

import android.text.TextUtils;
import android.view.View;

import com.dorrobex.profile.SimpleFragment;

final class SearchTabClickListener implements android.view.View.OnClickListener {
    final HomeAct activity;

    SearchTabClickListener(HomeAct act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.equals(activity.tabHost.getCurrentTabTag(), "tab_search")) {
            SimpleFragment fragment = (SimpleFragment)activity.getSupportFragmentManager().findFragmentByTag("tab_search");
            // The fragment is looked up by the tab's tag and may be absent.
            if (fragment != null) {
                fragment.onFinish();
            }
        } else {
            activity.tabHost.setCurrentTabByTag("tab_search");
        }
    }
}
