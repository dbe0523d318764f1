/*
 * Runs deferred spinner selections on a CheckoutFragment: action 0 for the size spinner and any
 * other action for the type spinner. Each branch selects position + 1 (for example, position 3
 * selects spinner item 4). It then records that same shifted index on the fragment and makes one
 * label visible.
 */
package app.profile;

import app.ui.binding.FormLayoutBinding;

import com.quarinix.android.utils.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedSelectRunnable implements Runnable {
    public final int action;
    public final CheckoutFragment fragment;
    public final int position;

    /**
     * Parameters arrive as fragment, position, action, so callers must pass the position second
     * and the action third.
     */
    public DelayedSelectRunnable(CheckoutFragment checkoutFragment, int i, int i2) {
        this.action = i2;
        this.fragment = checkoutFragment;
        this.position = i;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                CheckoutFragment checkoutFragment = this.fragment;
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                FormLayoutBinding formLayoutBinding = checkoutFragment.binding;
                Intrinsics.checkNotNull(formLayoutBinding);
                int i = this.position;
                int i2 = i + 1;
                formLayoutBinding.sizeSpinner.setSelection(i2);
                // stateIndex stores the same shifted value given to the spinner, which keeps the
                // two in step.
                checkoutFragment.stateIndex = i2;
                // Reads the cached location string from the rewards preferences. The value is null
                // when the key is absent.
                checkoutFragment.cachedLocation = PreferenceStore.getMemoryPrefsForRewards(checkoutFragment.getActivity()).getString("mostvisited_bj_location", null);
                FormLayoutBinding formLayoutBinding2 = checkoutFragment.binding;
                Intrinsics.checkNotNull(formLayoutBinding2);
                // 0 is View.VISIBLE.
                formLayoutBinding2.feedbackLabel.setVisibility(0);
                return;
            default:
                int i3 = this.position;
                CheckoutFragment checkoutFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(checkoutFragment2, "this$0");
                // Any exception in this branch is caught and the run ends. If it is thrown after
                // setSelection, selectedCountryIndex keeps its previous value.
                try {
                    FormLayoutBinding formLayoutBinding3 = checkoutFragment2.binding;
                    Intrinsics.checkNotNull(formLayoutBinding3);
                    int i4 = i3 + 1;
                    formLayoutBinding3.typeSpinner.setSelection(i4);
                    FormLayoutBinding formLayoutBinding4 = checkoutFragment2.binding;
                    Intrinsics.checkNotNull(formLayoutBinding4);
                    formLayoutBinding4.regionHint.setVisibility(0);
                    checkoutFragment2.selectedCountryIndex = i4;
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }
}
