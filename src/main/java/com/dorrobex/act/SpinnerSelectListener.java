/*
 * Province spinner listener: each selection stores the position as MyDetailAct's province index,
 * then reloads the city choices.
 */
package com.dorrobex.act;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final MyDetailAct activity;

    SpinnerSelectListener(MyDetailAct act) {
        activity = act;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        activity.provinceIndex = position;
        activity.loadCityOptions();
    }

    /**
     * When the selection is cleared, the last province and its cities stay in place.
     */
    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
