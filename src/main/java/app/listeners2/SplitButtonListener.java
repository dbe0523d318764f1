package app.listeners2;

import android.view.View;

public final class SplitButtonListener implements View.OnClickListener {
    public final SplitPaymentFragment fragment;

    public SplitButtonListener(SplitPaymentFragment splitPaymentFragment) {
        this.fragment = splitPaymentFragment;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == 2131364996) {
            new SplitPaymentTask(fragment).execute(new Void[0]);
        } else if (view.getId() == 2131361818) {
            // Pays whatever the check total still lacks. For example, 44 total with 20 paid gives
            // 24, and nothing then remains.
            fragment.payAmount = Float.parseFloat(fragment.checkTotal) - fragment.amountPaid;
            fragment.remainingAmount = 0.0f;
            new SplitPaymentTask(fragment).execute(new Void[0]);
        }
    }
}
