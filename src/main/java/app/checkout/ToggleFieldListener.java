package app.checkout;

import android.widget.CompoundButton;

import k7.Intrinsics;

/**
 * Mode 0 ignores the change. Any other mode copies the checked state into optionChecked.
 */
public final class ToggleFieldListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final PaymentCardFragment fragment;

    public ToggleFieldListener(PaymentCardFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        PaymentCardFragment fragment = this.fragment;
        switch (this.mode) {
            case 0: {
                Intrinsics.f(fragment, "this$0");
                return;
            }
            default: {
                Intrinsics.f(fragment, "this$0");
                fragment.optionChecked = isChecked;
                return;
            }
        }
    }
}
