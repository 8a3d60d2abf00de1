/*
 * Handles taps on the recommend tab: a tap from another tab switches to it, and a tap while it is
 * current calls onFinish on its fragment.
 */
package com.dorrobex.act;

import android.text.TextUtils;
import android.view.View;

import com.dorrobex.profile.SimpleFragment;

final class RecommendTabClickListener implements android.view.View.OnClickListener {
    final HomeAct activity;

    RecommendTabClickListener(HomeAct act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.equals(activity.tabHost.getCurrentTabTag(), "tab_recommend")) {
            SimpleFragment fragment = (SimpleFragment)activity.getSupportFragmentManager().findFragmentByTag("tab_recommend");
            // The fragment is looked up by the tab's own tag and may be absent, so a null result
            // is skipped.
            if (fragment != null) {
                fragment.onFinish();
            }
        } else {
            activity.tabHost.setCurrentTabByTag("tab_recommend");
        }
    }
}
