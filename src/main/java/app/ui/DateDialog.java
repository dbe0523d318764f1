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

import app.profile.CheckoutFragment;

import com.quarinix.android.bjsrestaurant.R;

import java.util.Calendar;
import java.util.logging.Level;

/**
 * Month and year picker dialog. In mode 1 it writes the result into a CheckoutFragment, and in
 * mode 0 it hands it to listener.
 */
public final class DateDialog extends AlertDialog implements DialogInterface.OnClickListener {
    // 0: plain listener, 1: checkout fragment
    public final int mode;
    public final OnDateSetListener listener;
    public final DatePickerHelper helper;

    /**
     * The fragment is stored as listener, which compiles only because CheckoutFragment implements
     * OnDateSetListener.
     */
    public DateDialog(FragmentActivity context, CheckoutFragment fragment, int year, int month) {
        super(context, 0);
        this.mode = 1;
        this.listener = fragment;
        Context themeContext = getContext();
        View view = LayoutInflater.from(themeContext).inflate(R.layout.date_dialog, null);
        this.setView(view);
        this.setButton(BUTTON_POSITIVE, themeContext.getString(android.R.string.ok), this);
        this.setButton(BUTTON_NEGATIVE, themeContext.getString(android.R.string.cancel), this);
        helper = new DatePickerHelper(view);
        // setYearMonth clamps the requested month into the helper's range before the wheels are
        // refreshed.
        helper.setYearMonth(year, month);
        helper.updatePickers();
        helper.dialog = this;
    }

    /**
     * month is zero-based here, unlike the one-based month passed to onDateSet.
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
        helper.dialog = this;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case BUTTON_NEGATIVE:
                cancel();
                break;
            case BUTTON_POSITIVE:
                if (mode == 0) {
                    if (listener != null) {
                        // Adding 1 turns Calendar's zero-based month into 1 to 12.
                        listener.onDateSet(helper.selected.get(Calendar.YEAR), helper.selected.get(Calendar.MONTH) + 1);
                    }
                } else {
                    // This cast holds because only the CheckoutFragment constructor sets mode 1.
                    CheckoutFragment fragment = (CheckoutFragment) listener;
                    if (fragment != null) {
                        int year = helper.selected.get(Calendar.YEAR);
                        int month = helper.selected.get(Calendar.MONTH) + 1;
                        // paymentMode 0 hands the expiry to onExpirySelected. Any other mode
                        // writes cardBinding fields directly.
                        if (fragment.paymentMode == 0) {
                            // a masked number is cleared before the new expiry is applied
                            if (!TextUtils.isEmpty(fragment.formBinding.numberInput.getText())) {
                                Editable text = fragment.formBinding.numberInput.getText();
                                if (text.toString().contains("X")) {
                                    fragment.clearMaskedNumber();
                                } else {
                                    Editable text1 = fragment.formBinding.numberInput.getText();
                                    if (text1.toString().contains("x")) {
                                        fragment.clearMaskedNumber();
                                    }
                                }
                            }
                            fragment.onExpirySelected(year, month);
                        } else {
                            if (!TextUtils.isEmpty(fragment.cardBinding.numberInput.getText())) {
                                Editable text = fragment.cardBinding.numberInput.getText();
                                // A masked number contains X in either case.
                                boolean masked = text.toString().contains("X");
                                if (!masked) {
                                    Editable text1 = fragment.cardBinding.numberInput.getText();
                                    masked = text1.toString().contains("x");
                                }
                                // The masked number is cleared together with its code, so neither
                                // stays paired with the new expiry.
                                if (masked) {
                                    fragment.cardBinding.codeInput.setText("");
                                    fragment.cardBinding.numberInput.setText("");
                                }
                            }
                            try {
                                // The expiry text is MM/ followed by the year. Month 3 gives "03"
                                // and month 11 gives "11".
                                String monthText = month < 10 ? "0" + month : String.valueOf(month);
                                EditText expiryInput = fragment.cardBinding.expiryInput;
                                CheckoutFragment.updateFieldState(Boolean.TRUE, expiryInput, fragment.cardBinding.expiryLayout);
                                fragment.cardBinding.expiryInput.setText(new StringBuilder().append(monthText).append("/").append(String.valueOf(year)));
                                fragment.cardBinding.expiryInput.setError(null);
                            } catch (Exception e) {
                                fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt("year", helper.selected.get(Calendar.YEAR));
        // The month is saved zero-based, which is what setYearMonth takes on restore.
        state.putInt("month", helper.selected.get(Calendar.MONTH));
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // Missing keys read as 0. setYearMonth then lifts year 0 up to minDate.
        int year = state.getInt("year");
        int month = state.getInt("month");
        helper.setYearMonth(year, month);
        helper.updatePickers();
        helper.dialog = this;
    }
}
