/*
 * Holds the state behind a month and year picker pair: the selected date, min and max bounds, and
 * a scratch calendar for intermediate arithmetic. The constructor wires both NumberPickers to one
 * DateChangeListener, sets the bounds and selects today. Callers move the date with setYearMonth
 * or the bound setters, which keep selected inside the bounds. They then call updatePickers, which
 * rebuilds the pickers' ranges, labels and values from that state.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;

import com.quarinix.android.bjsrestaurant.R;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerHelper {

    public final Calendar minDate;
    public final Calendar maxDate;
    public final Calendar selected;
    public final int monthCount;
    public String[] monthNames;
    public final NumberPicker monthPicker;
    public final NumberPicker yearPicker;
    public AlertDialog dialog;
    public Locale locale;
    /**
     * Scratch calendar reused by the constructor, the bound setters and DateChangeListener; its
     * value means nothing between calls.
     */
    public final Calendar current;

    public DatePickerHelper(View view) {
        this.dialog = null;
        Locale newLocale = Locale.getDefault();
        if (!newLocale.equals(this.locale)) {
            this.locale = newLocale;
        }

        this.current = DatePickerHelper.copyCalendar(null, locale);
        this.minDate = DatePickerHelper.copyCalendar(null, locale);
        this.maxDate = DatePickerHelper.copyCalendar(null, locale);
        this.selected = DatePickerHelper.copyCalendar(null, locale);

        // month names
        monthCount = this.current.getActualMaximum(Calendar.MONTH) + 1;
        monthNames = new DateFormatSymbols().getShortMonths();
        // Locales whose short month names start with a digit get plain numbers instead. The index
        // is taken before ++m, so monthNames[0] is "1" and monthNames[11] is "12".
        if (Character.isDigit(monthNames[0].charAt(0))) {
            monthNames = new String[monthCount];
            int m = 0;
            while (m < monthCount) {
                monthNames[m] = String.format("%d", ++m);
            }
        }

        DateChangeListener dateChangeListener = new DateChangeListener(this);

        // calendar view month
        monthPicker = view.findViewById(R.id.month);
        monthPicker.setMinValue(0);
        // The range is set before the labels, since the label array has to cover it.
        monthPicker.setMaxValue(monthCount - 1);
        monthPicker.setDisplayedValues(monthNames);
        monthPicker.setOnLongPressUpdateInterval(200);
        monthPicker.setOnValueChangedListener(dateChangeListener);

        // calendar view year
        yearPicker = view.findViewById(R.id.year);
        yearPicker.setOnLongPressUpdateInterval(100);
        yearPicker.setOnValueChangedListener(dateChangeListener);

        // min date
        current.clear();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        current.set(year, Calendar.JANUARY, 1);
        setMinDate(current.getTimeInMillis());

        // max date
        current.clear();
        current.set(2100, Calendar.DECEMBER, 31);
        setMaxDate(current.getTimeInMillis());

        // Today is chosen only after both bounds exist, so setYearMonth can clamp it.
        selected.setTimeInMillis(System.currentTimeMillis());
        setYearMonth(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH));
        updatePickers();
    }

    public static Calendar copyCalendar(Calendar calendar, Locale locale) {
        if (calendar == null) {
            return Calendar.getInstance(locale);
        } else {
            final long currentTime = calendar.getTimeInMillis();
            final Calendar newCalendar = Calendar.getInstance(locale);
            newCalendar.setTimeInMillis(currentTime);
            return newCalendar;
        }
    }

    /**
     * Sets current year and month.
     *
     * @param year  year
     * @param month month
     */
    public final void setYearMonth(int year, int month) {
        // Only year and month change; time is kept and the day is capped at the new month's last
        // day. The result is then clamped into [minDate, maxDate].
        int day = selected.get(Calendar.DAY_OF_MONTH);
        // Day 1 is set first so lenient Calendar doesn't roll over. For example, January 31 moved
        // to February becomes February 1, then is capped to the 28th or 29th.
        selected.set(year, month, 1);
        // Caps the day at the month's length; the clamp into [minDate, maxDate] follows.
        selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (selected.before(minDate)) {
            selected.setTimeInMillis(minDate.getTimeInMillis());
        } else if (selected.after(maxDate)) {
            selected.setTimeInMillis(maxDate.getTimeInMillis());
        }
    }


    public final void setMaxDate(long maxDate) {
        this.current.setTimeInMillis(maxDate);
        if (this.current.get(Calendar.YEAR) != this.maxDate.get(Calendar.YEAR) || this.current.get(Calendar.DAY_OF_YEAR) == this.maxDate.get(Calendar.DAY_OF_YEAR)) {
            this.maxDate.setTimeInMillis(maxDate);
            // Keeps selected at or before the new maximum.
            if (this.selected.after(this.maxDate)) {
                this.selected.setTimeInMillis(this.maxDate.getTimeInMillis());
            }
            this.updatePickers();
        }
    }

    public final void setMinDate(long minDate) {
        this.current.setTimeInMillis(minDate);
        // Only a different calendar day updates the bound; a new time on the same day is ignored.
        if (this.current.get(Calendar.YEAR) != this.minDate.get(Calendar.YEAR) || this.current.get(Calendar.DAY_OF_YEAR) != this.minDate.get(Calendar.DAY_OF_YEAR)) {
            this.minDate.setTimeInMillis(minDate);
            if (this.selected.before(this.minDate)) {
                // Keeps selected at or after the new minimum.
                this.selected.setTimeInMillis(this.minDate.getTimeInMillis());
            }
            this.updatePickers();
        }
    }

    public final void updatePickers() {
        // Exact equality happens when selected was clamped to minDate; months before it are hidden
        // and wrapping is turned off.
        if (selected.equals(minDate)) {
            // Labels are cleared before min and max change, so the old array never has to match
            // the new range.
            monthPicker.setDisplayedValues(null);
            monthPicker.setMinValue(selected.get(Calendar.MONTH));
            monthPicker.setMaxValue(selected.getActualMaximum(Calendar.MONTH));
            monthPicker.setWrapSelectorWheel(false);
        } else if (selected.equals(maxDate)) {
            monthPicker.setDisplayedValues(null);
            monthPicker.setMinValue(selected.getActualMinimum(Calendar.MONTH));
            monthPicker.setMaxValue(selected.get(Calendar.MONTH));
            monthPicker.setWrapSelectorWheel(false);
        } else {
            monthPicker.setDisplayedValues(null);
            monthPicker.setMinValue(0);
            monthPicker.setMaxValue(11);
            monthPicker.setWrapSelectorWheel(true);
        }
        // The labels are the slice matching the range; for example, min 3 and max 11 take the nine
        // names monthNames[3..11].
        monthPicker.setDisplayedValues(Arrays.copyOfRange(monthNames, monthPicker.getMinValue(), monthPicker.getMaxValue() + 1));
        yearPicker.setMinValue(minDate.get(Calendar.YEAR));
        yearPicker.setMaxValue(maxDate.get(Calendar.YEAR));
        yearPicker.setWrapSelectorWheel(false);
        // Values are set after the ranges because NumberPicker clamps setValue into its current
        // range.
        yearPicker.setValue(selected.get(Calendar.YEAR));
        // The month number works directly as picker value because the range uses real month
        // indexes.
        monthPicker.setValue(selected.get(Calendar.MONTH));
    }
}
