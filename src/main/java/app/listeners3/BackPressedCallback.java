/*
 * Handles a back press according to the integer kind fixed at construction. Kind 0 treats target
 * as an item detail fragment: it re-enables the next and confirm buttons of the fragment tagged
 * "Combo Item List Fragment", if that fragment is present, and then pops the back stack. Any other
 * kind casts target to the main activity and hands the press to its handleBackNavigation.
 */
package app.listeners3;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.bjsrestaurant.ComboSpecialFragment;
import com.quarinix.android.bjsrestaurant.ItemDetailFragment;

public final class BackPressedCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    public BackPressedCallback(int kind, Object target) {
        // Passing true creates the callback enabled, so it takes back presses as soon as it is
        // added to a dispatcher.
        super(true);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handleOnBackPressed() {
        Object target = this.target;
        switch (kind) {
            case 0:{
                // The cast throws ClassCastException if a kind-0 callback was built with any other
                // target type.
                ItemDetailFragment fragment = (ItemDetailFragment) target;
                FragmentManager fragmentManager = fragment.requireActivity().getSupportFragmentManager();
                Fragment fragments = fragmentManager.findFragmentByTag("Combo Item List Fragment");
                // The tag lookup can return null or a fragment of another type; both give null
                // here, and the button step is skipped.
                ComboSpecialFragment comboFragment = fragments instanceof ComboSpecialFragment ? (ComboSpecialFragment) fragments : null;
                if (comboFragment != null) {
                    comboFragment.nextButton.setEnabled(true);
                    comboFragment.confirmButton.setEnabled(true);
                }
                fragment.requireActivity().getSupportFragmentManager().popBackStack();
                return; }
            default:
                BjsMainActivity.SharedState sharedState = BjsMainActivity.sharedState;
                ((BjsMainActivity)target).handleBackNavigation();
        }
    }
}
