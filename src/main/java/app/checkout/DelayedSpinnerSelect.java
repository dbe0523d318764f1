/*
 * When run, selects a country spinner entry on the form of CheckoutFormFragment, shows the hint
 * label and then loads site taxes for the given step.
 */
package app.checkout;

import android.view.View;

import app.ui.binding.RegistrationFormBinding;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedSpinnerSelect implements Runnable {
    public final CheckoutFormFragment fragment;
    public final int position;
    public final int step;

    public DelayedSpinnerSelect(CheckoutFormFragment fragment, int position, int step) {
        this.fragment = fragment;
        this.position = position;
        this.step = step;
    }

    @Override
    public final void run() {
        CheckoutFormFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        RegistrationFormBinding binding = fragment.formBinding;
        // formBinding is read when the runnable runs, not when it is built, and checkNotNull
        // throws NullPointerException if it is null by then.
        Intrinsics.checkNotNull(binding);
        // Spinner entries sit one past the position, so position 2 selects entry 3.
        int selection = position + 1;
        binding.countrySpinner.setSelection(selection);
        binding = fragment.formBinding;
        Intrinsics.checkNotNull(binding);
        binding.hintLabel.setVisibility(View.VISIBLE);
        CheckoutFormFragment.loadSiteTaxes(fragment, step);
    }
}
