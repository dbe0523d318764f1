package app.listeners3;

import android.view.View;

import com.quarinix.android.bjsrestaurant.CheckoutFragment;
import com.quarinix.android.bjsrestaurant.R;

/**
 * A single focus listener for several targets. kind decides how target is cast, so a mismatched
 * pair throws ClassCastException on the first focus change.
 */
public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeDispatcher(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View v, boolean z) {
        switch (this.kind) {
            case 0:
                // The amount is reset only on gaining focus; leaving the field keeps what was
                // typed.
                if (z) {
                    CheckoutFragment fragment = (CheckoutFragment) this.target;
                    fragment.amountInput.setText("");
                    fragment.amountInput.setHint("$0.00");
                    fragment.amountLabel.setText(R.string.enter_amount);
                }
                return;
            default:
                // Kinds 1 and up were the focus hooks of SearchView's query field and of the
                // Material text field's end icons, private to those libraries (they install
                // their own); nothing of the app passes those targets here.
                return;
        }
    }
}
