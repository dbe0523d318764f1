/*
 * Writes the date picked in a dialog into the search fragment's minDate calendar, set to the start
 * of that day, and shows it formatted in the fragment's nameField. Any exception is logged at INFO
 * level and not rethrown, so a bad pick leaves the field as it was.
 */
package app.listeners3;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.quarinix.android.utils.AppUtils;

import java.util.Calendar;
import java.util.logging.Level;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final SiteSearchDialogFragment fragment;

    public DatePickerListener(SiteSearchDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        SiteSearchDialogFragment fragment = this.fragment;
        try {
            fragment.minDate.set(Calendar.YEAR, year);
            // DatePicker gives a zero-based month, which is what Calendar.MONTH expects; March
            // arrives as 2 and is stored as 2.
            fragment.minDate.set(Calendar.MONTH, month);
            fragment.minDate.set(Calendar.DAY_OF_MONTH, day);
            // Hour, minute and second are set to zero so minDate marks the start of the chosen
            // day; milliseconds are left unchanged.
            fragment.minDate.set(Calendar.HOUR_OF_DAY, 0);
            fragment.minDate.set(Calendar.MINUTE, 0);
            fragment.minDate.set(Calendar.SECOND, 0);
            TextView textView = fragment.nameField;
            AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
            appUtilsHelper.getClass();
            textView.setText(AppUtils.AppUtilsHelper.formatDate(fragment.minDate,true));
        } catch (Exception e) {
            fragment.LOGGER.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }
}
