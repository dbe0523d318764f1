/*
 * Reacts to DatePickerHelper's month and year pickers. It applies the change to a copy of the
 * selected date in the helper's scratch calendar, then feeds the resulting year and month back
 * through setYearMonth and updatePickers, which clamp and redraw.
 */
package app.ui;

import android.widget.NumberPicker;

import java.util.Calendar;

public final class DateChangeListener implements NumberPicker.OnValueChangeListener {
    public final DatePickerHelper owner;

    public DateChangeListener(DatePickerHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        DatePickerHelper owner = this.owner;
        owner.current.setTimeInMillis(owner.selected.getTimeInMillis());
        if (picker == owner.monthPicker) {
            // A wrap from December to January steps into the next year, not back 11 months. For
            // example, December 2024 becomes January 2025.
            if (oldVal == 11 && newVal == 0) {
                owner.current.add(Calendar.MONTH, 1);
            } else if (oldVal == 0 && newVal == 11) {
                owner.current.add(Calendar.MONTH, -1);
            } else {
                owner.current.add(Calendar.MONTH, newVal - oldVal);
            }
        } else if (picker == owner.yearPicker) {
            owner.current.set(Calendar.YEAR, newVal);
        } else {
            // Only the helper's two pickers register this listener.
            throw new IllegalArgumentException();
        }
        owner.setYearMonth(owner.current.get(Calendar.YEAR), owner.current.get(Calendar.MONTH));
        owner.updatePickers();
        if (owner.dialog != null) {
            owner.selected.get(1);
            owner.selected.get(2);
        }
    }
}
