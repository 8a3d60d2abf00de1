/*
 * Dialog click listener for OtherInfoAct that, on any button, calls DateUtil.putBooleanFalse with
 * the key fisrt_personal_show_alert; which is not checked.
 */
package com.dorrobex.act;

import android.content.DialogInterface;

import com.common.util.DateUtil;

final class PersonalAlertListener implements DialogInterface.OnClickListener {

    final OtherInfoAct activity;

    PersonalAlertListener(final OtherInfoAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DateUtil.putBooleanFalse("fisrt_personal_show_alert");
    }

}
