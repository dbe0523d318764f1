package com.quarinix.android.utils;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * Base of the app's time picker dialogs: a platform TimePickerDialog, opened in the theme the
 * caller names (the spinner theme where one is given). Subclasses narrow the times through
 * onTimeChanged and updateTime.
 */
public class TimePickerDialogFixedNougatSpinner extends TimePickerDialog {

    public TimePickerDialogFixedNougatSpinner(Context context, OnTimeSetListener listener,
            int hourOfDay, int minute, boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);
    }

    public TimePickerDialogFixedNougatSpinner(Context context, int themeResId,
            OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, themeResId, listener, hourOfDay, minute, is24HourView);
    }
}
