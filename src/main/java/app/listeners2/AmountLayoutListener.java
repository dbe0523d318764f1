/*
 * On each global layout pass, reads the split fragment's amount field, turns it into a "$x.xx"
 * amount, checks it against remainingRounded, and then recomputes yourPercentage, remainingAmount
 * and the two display strings on the fragment. The listener keeps no state of its own and reads
 * and writes the fragment's public fields directly. extraText and yourPercentage are left for
 * PayButtonClickListener and BeerClubDialog to read later. After an amount is handled, the chart
 * page is reloaded and recalculateSplit runs.
 */
package app.listeners2;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AppUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.Locale;
import java.util.Objects;

public final class AmountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SplitEvenlyFragment2 fragment;
    public final View rootView;

    public AmountLayoutListener(SplitEvenlyFragment2 fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public final void onGlobalLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        // The exact text "$." skips every branch below and only shows the exceeding message in the
        // final else.
        if (!fragment.amountInput.getText().toString().contentEquals("$.")) {
            // The text after the leading character must be non-empty; a lone "$" goes to the
            // branch that resets the field to "$0.00".
            if (fragment.amountInput.getText().toString().substring(1).length() > 0) {
                // extraText holds the bare number without the dollar sign, and
                // PayButtonClickListener validates this same field when the pay button is tapped.
                fragment.extraText = fragment.amountInput.getText().toString().replace("$", "");
                if (Float.parseFloat(fragment.extraText) <= fragment.remainingRounded) {
                    // Text that is not digits, an optional dot and digits, such as ".5", gets a
                    // leading zero: ".5" becomes "$0.5" and yourPercentage becomes 0.5.
                    if (!fragment.extraText.matches("^[0-9]+\\.?[0-9]*$")) {
                        fragment.payingText = "$0" + fragment.extraText;
                        fragment.amountInput.setText(fragment.payingText);
                        String amount = fragment.payingText.replace("$", "").trim();
                        fragment.yourPercentage = Float
                                .parseFloat(amount);
                        // When checkTotal2 equals remainingRounded, either base gives the same
                        // result; for example, remainingRounded 40 with 0.5 entered leaves 39.5.
                        if (fragment.checkTotal2 == fragment.remainingRounded) {
                            fragment.remainingAmount = (float)
                                    fragment.checkTotal2 - fragment.yourPercentage;
                        } else {
                            fragment.remainingAmount = (float)
                                    fragment.remainingRounded - fragment.yourPercentage;
                        }
                        // Formatting to a "%.2f" string with Locale.US and parsing it back keeps
                        // two decimals and a dot separator that parseFloat accepts.
                        fragment.remainingAmount = Float.parseFloat(String.format(Locale.US, "%.2f", SplitEvenlyFragment2.roundToTwoDecimals(fragment.remainingAmount)));
                        // Concatenating a float prints its shortest form, so 39.5 shows as
                        // "$39.5", not "$39.50".
                        fragment.remainingText = "$" + fragment.remainingAmount + " " + "Remaining Amount";
                        fragment.payingText = "$" + String.format("%.2f", SplitEvenlyFragment2.roundToTwoDecimals(Float.parseFloat(amount))) + "  " + "Amount I Am Paying";
                        fragment.amountInput.setCursorVisible(false);
                    } else {
                        // Whole numbers followed only by dots are padded, so "12" and "12." both
                        // become "$12.00"; an amount such as "12.5" is left as typed.
                        if (fragment.extraText.matches("^[0-9]+\\.?[.]*$")) {
                            if (fragment.extraText.contains(".")) {
                                fragment.payingText = "$" + fragment.extraText + "00";
                                fragment.amountInput.setText(fragment.payingText);
                            } else {
                                fragment.payingText = "$" + fragment.extraText + ".00";
                                fragment.amountInput.setText(fragment.payingText);
                            }
                        }
                        // The field is read back so that payingText and yourPercentage follow the
                        // padded text whenever padding happened.
                        String amount = fragment.amountInput.getText().toString();
                        fragment.payingText = amount;
                        amount = amount.replace("$", "").trim();
                        fragment.yourPercentage = (Float.parseFloat(amount));
                        amount = String.format(Locale.US, "%.2f", SplitEvenlyFragment2.roundToTwoDecimals(Float.parseFloat(amount)));

                        fragment.recalculateSplit();
                        // This branch subtracts both the entered amount and alreadyPaidAmount from
                        // checkTotal2; for example, 50 minus 12 minus 10 leaves 28.0.
                        fragment.remainingAmount = (float)
                                fragment.checkTotal2 - fragment.yourPercentage -
                                fragment.alreadyPaidAmount;
                        fragment.remainingAmount = Float.parseFloat(String.format(Locale.US, "%.2f", SplitEvenlyFragment2.roundToTwoDecimals(fragment.remainingAmount)));
                        fragment.remainingText = "$" + fragment.remainingAmount + " " + "Remaining Amount";
                        fragment.payingText = "$" + String.format("%.2f", SplitEvenlyFragment2.roundToTwoDecimals(Float.parseFloat(amount))) + "  " + "Amount I Am Paying";
                        fragment.amountInput.setCursorVisible(false);
                    }
                } else {
                    // An amount above remainingRounded shows the exceeding message and resets the
                    // field to "$0.00", while the computed fields keep their earlier values.
                    FragmentActivity activity = fragment.getActivity();
                    Objects.requireNonNull(activity);
                    AppUtils.currentActivity = activity;
                    AppUtils.Helper.showMessage(fragment.getActivity().getResources().getString(R.string.error_splitpay_check_exceeding_msg));
                    fragment.amountInput.setText("$0.00");
                }
                if (AppUtils.debugEnabled)
                    Log.i("Text and Percent", fragment.payingText + "\n"
                            + fragment.yourPercentage + "\n" + fragment.remainingAmount);
                // This point is also reached after the exceeding case, so the chart reloads and
                // recalculateSplit runs with whatever values the fields now hold.
                fragment.chart.loadUrl("file:///android_asset/chart.html");
                fragment.recalculateSplit();
            } else {
                // A lone "$" resets the field to "$0.00", so yourPercentage becomes 0.
                fragment.payingText = "$0.00";
                fragment.amountInput.setText(fragment.payingText);
                String amount = fragment.amountInput.getText().toString();
                fragment.payingText = amount;
                amount = amount.replace("$", "").trim();
                fragment.yourPercentage = (Float.parseFloat(amount));

                fragment.recalculateSplit();
                // Here orderAmount, not yourPercentage, is subtracted from checkTotal2 together
                // with alreadyPaidAmount.
                fragment.remainingAmount = (float)
                        fragment.checkTotal2 - fragment.orderAmount -
                        fragment.alreadyPaidAmount;
                fragment.remainingAmount = Float.parseFloat(String.format(Locale.US, "%.2f", SplitEvenlyFragment2.roundToTwoDecimals(fragment.remainingAmount)));
                fragment.remainingText = "$" + fragment.remainingAmount + " " + "Remaining Amount";
                fragment.payingText = "$" + String.format("%.2f", SplitEvenlyFragment2.roundToTwoDecimals(Float.parseFloat(amount))) + "  " + "Amount I Am Paying";
                // This log is written without the debugEnabled check used in the other branch.
                Log.i("Text and Percent", fragment.payingText + "\n"
                        + fragment.yourPercentage + "\n" + fragment.remainingAmount);
                fragment.chart.loadUrl("file:///android_asset/chart.html");
                fragment.recalculateSplit();
            }
        } else {
            // The exact text "$." shows the exceeding message and leaves the field and all amounts
            // unchanged.
            FragmentActivity activity = fragment.getActivity();
            Objects.requireNonNull(activity);
            AppUtils.currentActivity = activity;
            AppUtils.Helper.showMessage(fragment.getActivity().getResources().getString(R.string.error_splitpay_check_exceeding_msg));
        }
    }
}
