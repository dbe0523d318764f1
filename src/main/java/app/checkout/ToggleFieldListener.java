/*
 * Handles a toggle on PaymentCardFragment. Mode 0 only checks the fragment reference and ignores
 * the new state, while any other mode copies the state into autoRenewChecked.
 */
package app.checkout;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

public final class ToggleFieldListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Fixed at construction; every value other than 0 behaves the same.
     */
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
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.autoRenewChecked = isChecked;
                return;
            }
        }
    }
}
