/*
 * Receives a list of combos with a success flag, and stores the list in the fragment's
 * pendingCombos only when the flag is true. Results with a false flag are ignored.
 */
package app.click;

import app.loyalty.ResultCallback2;

import com.quarinix.android.utils.AdvancePayHolder;

import java.util.ArrayList;

public final class ListCallback implements ResultCallback2 {
    public final ComboFragment fragment;

    public ListCallback(ComboFragment comboFragment) {
        this.fragment = comboFragment;
    }

    @Override
    public final void onResult(ArrayList combos, boolean success) {
        if (success) {
            try {
                // The list is stored as given. It is not merged with or checked against earlier
                // pending combos.
                this.fragment.pendingCombos = combos;
            } catch (NullPointerException e) {
                AdvancePayHolder.INSTANCE.getClass();
            } catch (Exception e2) {
                AdvancePayHolder.INSTANCE.getClass();
            }
        }
    }
}
