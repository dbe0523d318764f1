/*
 * Time picker dialog on FixedTimePickerDialog, in the holo light theme, that keeps minutes on
 * multiples of the order interval read from DateTimeUtils when it is built. Each minute change is
 * snapped to the next or previous step and set back on the picker, with a flag stopping the
 * resulting callback from snapping again.
 */
package com.quarinix.android.utils;

import app.ui.FixedTimePickerDialog;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

public class MinuteIntervalTimePickerDialog extends FixedTimePickerDialog {

        public int minuteInterval;

        /**
         * True while this class sets the picker's minute, so the callback that this triggers is
         * ignored.
         */
        public boolean updatingTime;

    public MinuteIntervalTimePickerDialog(Context context,
                                          TimePickerDialog.OnTimeSetListener callBack, int hour,
                                          int minute) {
        super(context, AlertDialog.THEME_HOLO_LIGHT, callBack, hour, minute,
                false);
        applySpinnerMode(context,hour,minute,false);
        minuteInterval = 5;
        updatingTime = false;
        int minuteInterval2 = DateTimeUtils.getOrderTimeInterval();
        minuteInterval = minuteInterval2;
    }

    @Override
    public final void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {

        int orderTimeInterval = minuteInterval;
        super.onTimeChanged(timePicker, hourOfDay, minute);

        try {
            if (!updatingTime) {

                // A one-minute scroll past a step jumps a whole step: with interval 15, 16 becomes
                // 30, 14 becomes 0, 1 becomes 15, and 46 becomes 60. An interval of zero throws on
                // the modulo, which is caught, leaving the minute as picked.
                while (minute % orderTimeInterval != 0) {
                    int slots = 60 / orderTimeInterval;
                    if (minute == 1) {
                        minute = orderTimeInterval;
                        break;
                    }
                    if (minute == 0) {
                        break;
                    }
                    for (int i = 1; i <= slots; i++) {
                        if (minute == ((i * orderTimeInterval) + 1)) {
                            minute = minute + orderTimeInterval - minute % orderTimeInterval;
                            break;
                        } else if (minute == ((i * orderTimeInterval) - 1)) {
                            minute = minute - minute % orderTimeInterval;
                            break;
                        }
                    }
                    break;
                }

                updatingTime = true;
                // A minute of 60 rolls into the next hour, wrapping 23 to 0, with the minute reset
                // to 0.
                if (minute == 60) {
                    timePicker.setHour((hourOfDay + 1) % 24);
                    minute = 0;
                }

                timePicker.setCurrentMinute(DateTimeUtils.roundUpToInterval(minute, orderTimeInterval));
                updatingTime = false;
            }
        }catch(ArithmeticException ex){
            AdvancePayHolder.Companion holder = AdvancePayHolder.INSTANCE;
            holder.getClass();
        }
    }
}
