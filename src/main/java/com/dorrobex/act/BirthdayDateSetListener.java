/*
 * Stores the birthday picked in the date dialog on MyDetailActivity's fields and shows it as text.
 */
package com.dorrobex.act;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class BirthdayDateSetListener implements android.app.DatePickerDialog.OnDateSetListener {
    final MyDetailAct activity;

    BirthdayDateSetListener(MyDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        activity.year = year;
        // DatePicker months start at zero, so January arrives as 0 and is stored as 1.
        activity.month = month + 1;
        activity.day = dayOfMonth;
        // For example, 1990, 0, 5 becomes 1990-01-05; zero-padding keeps the yyyy-MM-dd width
        // fixed.
        activity.birthday.setText(String.format("%04d-%02d-%02d", new Object[] {
            Integer.valueOf(activity.year), Integer.valueOf(activity.month), Integer.valueOf(activity.day)
        }));
    }
}
