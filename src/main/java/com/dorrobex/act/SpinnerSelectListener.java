package com.dorrobex.act;

import android.view.View;
import android.widget.AdapterView;

/**
 * Records the chosen province position and reloads the city choices for it.
 */
final class SpinnerSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final MyDetailAct activity;

    SpinnerSelectListener(MyDetailAct mydetailact) {
        activity = mydetailact;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        // Set before loading because loadCityOptions reads this index.
        activity.provinceIndex = i;
        activity.loadCityOptions();
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }
}
