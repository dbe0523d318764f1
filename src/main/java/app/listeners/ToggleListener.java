package app.listeners;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

/**
 * Writes a checkbox state into the target FocusTouchListener.
 */
public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final FocusTouchListener target;

    public ToggleListener(FocusTouchListener focusTouchListener, int i) {
        this.kind = i;
        this.target = focusTouchListener;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        FocusTouchListener listener = this.target;
        // Kind 0 stores the state in firstOptionChecked, and every other kind stores it in
        // secondOptionChecked.
        switch (this.kind) {
            case 0:
                int i = FocusTouchListener.classInit;
                Intrinsics.checkNotNullParameter(listener, "this$0");
                listener.firstOptionChecked = z;
                return;
            default:
                int i2 = FocusTouchListener.classInit;
                Intrinsics.checkNotNullParameter(listener, "this$0");
                listener.secondOptionChecked = z;
                return;
        }
    }
}
