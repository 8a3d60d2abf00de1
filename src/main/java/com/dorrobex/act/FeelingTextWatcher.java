/*
 * Updates MyFeelingAct's remaining-characters label after each edit to the feeling text.
 */
package com.dorrobex.act;

import android.text.Editable;
import android.text.TextWatcher;

final class FeelingTextWatcher implements TextWatcher {

    final MyFeelingAct activity;

    FeelingTextWatcher(MyFeelingAct activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Remaining equals 80 minus the current length, so 75 typed characters shows 5; text
        // longer than 80 gives a negative number.
        activity.feelLength.setText(String.format("\u8fd8\u53ef\u4ee5\u8f93\u5165 %d \u5b57", new Object[] {
            Integer.valueOf(80 - editable.length())
        }));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
