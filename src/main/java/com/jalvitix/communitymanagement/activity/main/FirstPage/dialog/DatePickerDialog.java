package com.jalvitix.communitymanagement.activity.main.FirstPage.dialog;

import android.content.Context;

/**
 * The platform date picker dialog, taking the app's own listener type.
 */
public class DatePickerDialog extends android.app.DatePickerDialog {

    public interface DateSetListener extends android.app.DatePickerDialog.OnDateSetListener {
    }

    public DatePickerDialog(Context context, int themeResId, DateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, themeResId, listener, year, monthOfYear, dayOfMonth);
    }
}
