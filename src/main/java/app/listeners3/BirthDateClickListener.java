package app.listeners3;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * Opens a date picker for the birth date of AccountInfoFragment. The picked date goes, in the
 * fragment's dateFormat, to onDateSelected, which checks the minimum age.
 */
public final class BirthDateClickListener implements View.OnClickListener {
    public final AccountInfoFragment fragment;

    public BirthDateClickListener(AccountInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(view.getContext(), (picker, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            fragment.onDateSelected(fragment.dateFormat.format(picked.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
