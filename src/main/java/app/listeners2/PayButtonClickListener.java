/*
 * Handles the split fragment's two pay buttons, and each one starts BeerClubDialog. The pay-now
 * button first validates the amount that AmountLayoutListener left in extraText. The complete
 * button pays the whole remaining rounded amount.
 */
package app.listeners2;

import android.view.View;

import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.AppUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

public final class PayButtonClickListener implements View.OnClickListener {
    public final SplitEvenlyFragment2 fragment;

    public PayButtonClickListener(SplitEvenlyFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.payNow) {
            // A null extraText and a blank extraText both show the same prompt to enter an amount.
            if (fragment.extraText != null) {
                if (fragment.extraText.trim().length() > 0) {
                    // Amounts above remainingRounded show the exceeding message. The request sends
                    // yourPercentage, not enteredAmount.
                    if (Float.parseFloat(fragment.extraText) <= fragment.remainingRounded) {
                        // enteredAmount takes the typed amount, so "12.50" gives 12.5.
                        fragment.enteredAmount = Float.parseFloat(fragment.extraText);
                        BeerClubDialog beerClubDialog = new BeerClubDialog(fragment, fragment.getActivity());
                        beerClubDialog.execute(new Void[0]);
                    } else {
                        FragmentActivity activity = fragment.getActivity();
                        Objects.requireNonNull(activity);
                        AppUtils.currentActivity = activity;
                        AppUtils.Helper.showMessage(activity.getResources().getString(R.string.error_splitpay_check_exceeding_msg));
                    }
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    Objects.requireNonNull(activity);
                    AppUtils.currentActivity = activity;
                    AppUtils.Helper.showMessage("Please enter an amount greater than $0.00 and less than total amount.");
                }
            } else {
                FragmentActivity activity = fragment.getActivity();
                Objects.requireNonNull(activity);
                AppUtils.currentActivity = activity;
                AppUtils.Helper.showMessage("Please enter an amount greater than $0.00 and less than total amount.");
            }
        } else if (view.getId() == R.id.btnpaynowcomplete) {
            // yourPercentage, the value the request sends, is set to remainingRounded and the
            // remaining amount is zeroed, with no check of extraText.
            fragment.yourPercentage = fragment.remainingRounded;
            fragment.remainingAmount = 0.0f;
            BeerClubDialog beerClubDialog = new BeerClubDialog(fragment, fragment.getActivity());
            beerClubDialog.execute(new Void[0]);
        }
    }
}
