/*
 * Handles the split screen's two buttons: next_btn submits the fragment's current split, while
 * prev_btn first sets the payment to everything still unpaid and clears the remaining amount.
 */
package app.listeners2;

import android.view.View;
import com.quarinix.android.bjsrestaurant.R;

public final class SplitButtonListener implements View.OnClickListener {
    public final SplitPaymentFragment fragment;

    public SplitButtonListener(SplitPaymentFragment splitPaymentFragment) {
        this.fragment = splitPaymentFragment;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.next_btn) {
            new SplitPaymentTask(fragment).execute(new Void[0]);
        } else if (view.getId() == R.id.prev_btn) {
            // For example, checkTotal "50.00" with 20 already paid gives payAmount 30.
            fragment.payAmount = Float.parseFloat(fragment.checkTotal) - fragment.amountPaid;
            fragment.remainingAmount = 0.0f;
            new SplitPaymentTask(fragment).execute(new Void[0]);
        }
    }
}
