/*
 * Copies a checkbox's state into one of three boolean fields of CheckoutFormFragment, chosen by
 * the mode given at construction.
 */
package app.checkout;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the target field: 0 writes firstOptionChecked, 1 writes secondOptionChecked, and any
     * other value writes thirdOptionChecked.
     */
    public final int mode;
    public final CheckoutFormFragment fragment;

    public CheckedChangeListener(CheckoutFormFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkbox, boolean checked) {
        CheckoutFormFragment fragment = this.fragment;
        switch (this.mode) {
            case 0: {
                // checkNotNullParameter throws if the fragment reference is null, before any field
                // is written.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.firstOptionChecked = checked;
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.secondOptionChecked = checked;
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.thirdOptionChecked = checked;
                return;
            }
        }
    }
}
