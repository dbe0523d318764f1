/*
 * AlertDialog showing date_dialog's month and year pickers, driven by a DatePickerHelper. OK
 * reports the picked year and month, and Cancel cancels. The picked year and month survive
 * recreation through the instance-state bundle and go back through the helper, which clamps them
 * before redrawing.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.IntRange;
import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.bjsrestaurant.R;

import java.util.Calendar;
import java.util.logging.Level;

/**
 * Month and year picker dialog; it hands the result to listener.
 */
public final class DateDialog extends AlertDialog implements DialogInterface.OnClickListener {
    // 0: plain listener
    public final int mode;
    public final OnDateSetListener listener;
    public final DatePickerHelper helper;

    /**
     * Month is 0-based. The helper clamps to its bounds of January 1 of the current year through
     * December 31, 2100, so a past year such as 2020 ends up at the minimum date.
     */
    public DateDialog(FragmentActivity context, OnDateSetListener listener, @IntRange(from = 1) int year, @IntRange(from = 0, to = 11) int month) {
        super(context, 0);
        this.mode = 0;
        this.listener = listener;
        Context themeContext = getContext();
        View view = LayoutInflater.from(themeContext).inflate(R.layout.date_dialog, null);
        this.setView(view);
        this.setButton(BUTTON_POSITIVE, themeContext.getString(android.R.string.ok), this);
        this.setButton(BUTTON_NEGATIVE, themeContext.getString(android.R.string.cancel), this);
        helper = new DatePickerHelper(view);
        helper.setYearMonth(year, month);
        helper.updatePickers();
        // Links the helper to this dialog; DateChangeListener checks this field.
        helper.dialog = this;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case BUTTON_NEGATIVE:
                cancel();
                break;
            case BUTTON_POSITIVE:
                if (listener != null) {
                    // Calendar.MONTH is 0-based, so the listener gets 1 to 12; March arrives as 3.
                    listener.onDateSet(helper.selected.get(Calendar.YEAR), helper.selected.get(Calendar.MONTH) + 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        // Stored 0-based, matching what setYearMonth expects on restore.
        state.putInt("year", helper.selected.get(Calendar.YEAR));
        state.putInt("month", helper.selected.get(Calendar.MONTH));
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // A missing key reads as 0, which the helper then clamps into its bounds.
        int year = state.getInt("year");
        int month = state.getInt("month");
        helper.setYearMonth(year, month);
        helper.updatePickers();
        helper.dialog = this;
    }
}
