/*
 * Routes a checkbox's checked state into one of two boolean flags on a CheckoutFormFragment,
 * chosen by kind when the listener is built.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.checkout.CheckoutFormFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Writes a checkbox state into the target CheckoutFormFragment.
 */
public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 writes firstOptionChecked; any other value writes secondOptionChecked.
     */
    public final int kind;
    public final CheckoutFormFragment target;

    public ToggleListener(CheckoutFormFragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        CheckoutFormFragment fragment = this.target;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.firstOptionChecked = isChecked;
                return;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.secondOptionChecked = isChecked;
                return;
        }
    }
}
