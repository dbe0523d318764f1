/*
 * Time picker dialog whose minute spinner moves in steps of the app's minimum time interval.
 * onTimeChanged moves an off-step minute to the next or previous step. It also rolls a minute of
 * 60 into the next hour and writes the result back to the picker. Writing back fires onTimeChanged
 * again, and mIgnoreEvent blocks that nested call.
 */
package com.quarinix.android.utils;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Build;
import android.widget.TimePicker;

/**
 * Custom Time Picker dialog that snaps the minute spinner to the
 * configured minimum time interval.
 */
public class BjsCustomTimePickerDialog extends TimePickerDialogFixedNougatSpinner {

    /**
     * Replaced by the app's minimum interval in the constructor. An interval of 0 makes the modulo
     * throw ArithmeticException, which onTimeChanged catches and logs.
     */
    private int timePickerInterval = 5;
    private boolean mIgnoreEvent = false;
    private static final boolean IS_24_HR_FORMAT = false;

    public BjsCustomTimePickerDialog(Context context, TimePickerDialog.OnTimeSetListener listener, int hourOfDay, int minuteOfHour) {

        super(context, THEME_HOLO_LIGHT, listener, hourOfDay, minuteOfHour,
                IS_24_HR_FORMAT);
        timePickerInterval = BjsDateTimeUtils.getMinimumTimeInterval();
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        super.onTimeChanged(view, hourOfDay, minute);

        try {
            if (!mIgnoreEvent) {
                // A minute one past a multiple means the spinner moved up, and one short means it
                // moved down. Example with interval 5: 11 becomes 15, 9 becomes 5, and 56 becomes
                // 60, then 0 of the next hour.
                if (minute % timePickerInterval != 0) {
                    int arraySize = 60 / timePickerInterval;
                    // Moving up from 0 lands on 1, which jumps straight to the first step.
                    if (minute == 1) {
                        minute = timePickerInterval;
                    } else if (minute != 0) {
                        for (int i = 1; i <= arraySize; i++) {
                            if (minute == ((timePickerInterval * i) + 1)) {
                                minute = minute + timePickerInterval - minute % timePickerInterval;
                                break;
                            } else if (minute == ((timePickerInterval * i) - 1)) {
                                minute = minute - minute % timePickerInterval;
                                break;
                            }
                        }
                    }
                }

                // Set before writing the hour and minute, so the callbacks those writes trigger
                // are ignored.
                mIgnoreEvent = true;
                if (minute == 60) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        view.setHour((hourOfDay + 1) % 24);
                    } else {
                        view.setCurrentHour((hourOfDay + 1) % 24);
                    }
                    minute = 0;
                }
                view.setCurrentMinute(BjsDateTimeUtils.getRoundedMinute(minute, timePickerInterval));
                mIgnoreEvent = false;
            }
        } catch (ArithmeticException arithmeticException) {
            AppLog.Companion.print("Time Picker", arithmeticException);
        }
    }


}
