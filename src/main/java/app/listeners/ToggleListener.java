package app.listeners;

import android.widget.CompoundButton;

import app.checkout.CheckoutFormFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Writes a checkbox state into the target CheckoutFormFragment.
 */
public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final CheckoutFormFragment target;

    public ToggleListener(CheckoutFormFragment focusTouchListener, int i) {
        this.kind = i;
        this.target = focusTouchListener;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        CheckoutFormFragment listener = this.target;
        // Kind 0 stores the state in firstOptionChecked, and every other kind stores it in
        // secondOptionChecked.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(listener, "this$0");
                listener.firstOptionChecked = z;
                return;
            default:
                Intrinsics.checkNotNullParameter(listener, "this$0");
                listener.secondOptionChecked = z;
                return;
        }
    }
}
