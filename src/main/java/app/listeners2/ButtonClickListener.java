/*
 * Validates or adjusts the amounts held by SplitEvenlyFragment, then passes that fragment and its
 * activity to FinalizeSplitPaymentTask3, which works with whatever the fragment's fields hold at
 * that moment. A pay-now click checks for negative amounts and refills the fragment's textBuilder
 * from itemList. A pay-full click sets amountPaying to everything still owed and zeroes
 * remainingAmount. A click from any other view reaches the task with the fields unchanged.
 */
package app.listeners2;

import com.quarinix.android.bjsrestaurant.R;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import com.quarinix.android.utils.AppUtils;

import java.util.logging.Level;

/**
 * Handles the pay-now and pay-full buttons of SplitEvenlyFragment. Any click that is not rejected
 * starts FinalizeSplitPaymentTask3.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final SplitEvenlyFragment fragment;

    public ButtonClickListener(SplitEvenlyFragment splitEvenlyFragment) {
        this.fragment = splitEvenlyFragment;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        final SplitEvenlyFragment splitEvenlyFragment = fragment;
        if (id == R.id.payNowButton) {
            try {
                // refuse negative remaining or paying amounts
                if (splitEvenlyFragment.remainingAmount < 0.0f || splitEvenlyFragment.amountPaying < 0.0f) {
                    AppUtils.helper.showMessage(splitEvenlyFragment.getResources().getString(R.string.Custom_Split_Check_Amount_Msg));
                    return;
                }
            } catch (Resources.NotFoundException exe) {
                splitEvenlyFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", exe);
            }
            // The builder is cleared here, so repeated taps rebuild the selected items from scratch.
            // It must already be non-null.
            splitEvenlyFragment.textBuilder.setLength(0);
            if (splitEvenlyFragment.itemList != null) {
                for (int i = 0; i < splitEvenlyFragment.itemList.size(); i++) {
                    // Entries are appended back to back with no separator. Each entry must be a
                    // String, or the cast throws ClassCastException.
                    splitEvenlyFragment.textBuilder = splitEvenlyFragment.textBuilder.append((String) splitEvenlyFragment.itemList.get(i));
                }
            }
            if (AppUtils.debugMode) {
                String sb = "Stringbuilder" + splitEvenlyFragment.textBuilder.toString();
                Log.i("StringBuilder", sb);
            }
        } else if (view.getId() == R.id.payFullButton) {
            // The amount owed is the check total less the amount already paid and the tax already
            // paid. For example, checkTotal "50.00", amountPaid 20 and taxPaid "2.00" give 28.0.
            // Both strings must parse as floats, or NumberFormatException propagates out of
            // onClick.
            splitEvenlyFragment.amountPaying = (Float.parseFloat(splitEvenlyFragment.checkTotal) - splitEvenlyFragment.amountPaid) - Float.parseFloat(splitEvenlyFragment.taxPaid);
            splitEvenlyFragment.remainingAmount = 0.0f;
        }
        // Reached after a pay-now click that passed the checks, after a pay-full click, and for
        // any other view that has this listener.
        new FinalizeSplitPaymentTask3(splitEvenlyFragment, splitEvenlyFragment.getActivity()).execute();
    }
}
