/*
 * Reacts to edits in an OrderFragment's input fields according to mode: 0 is the address field, 1
 * the secondary field, 2 the phone field. In onTextChanged, modes 0 to 2 switch their field
 * between empty and filled styling through OrderFragment's static helpers. Mode 0 also drops the
 * selected-address flag on one-character edits. In afterTextChanged, mode 0 runs the places
 * suggestion filter on non-empty text and shows or hides the suggestion list. Any other mode
 * reinstalls the phone input filters.
 */
package app.listeners3;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import app.listeners.InputFormatFilter;
import app.menu2.PlacesAddressAdapter;
import app.menu2.SuggestionFilter;

import com.quarinix.android.bjsrestaurant.OrderFragment;
import android.view.View;

public final class InputTextWatcher2 implements TextWatcher {
    /**
     * Values 0, 1 and 2 select a field. Any other value takes the default branches.
     */
    public final int mode;
    /**
     * Fragment whose fields and adapter every branch reads and updates.
     */
    public final OrderFragment searchFragment;

    public InputTextWatcher2(OrderFragment orderFragment, int i) {
        this.mode = i;
        this.searchFragment = orderFragment;
    }

    private final void handleEditable(Editable editable) {
    }

    private final void handleEditableAlt(Editable editable) {
    }

    private final void handleChangeD(int start, int before, int count, CharSequence charSequence) {
    }

    private final void handleChangeE(int start, int before, int count, CharSequence charSequence) {
    }

    private final void handleChangeF(int start, int before, int count, CharSequence charSequence) {
    }

    private final void handleChangeG(int start, int before, int count, CharSequence charSequence) {
    }

    private final void handleChangeH(int start, int before, int count, CharSequence charSequence) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        int i = this.mode;
        OrderFragment orderFragment = this.searchFragment;
        switch (i) {
            case 0:
                // Empty text skips filtering and only hides the suggestion list.
                if (!editable.toString().equals("")) {
                    PlacesAddressAdapter placesAddressAdapter = orderFragment.placesAdapter;
                    placesAddressAdapter.getClass();
                    // A new SuggestionFilter (mode 0) is built for each change and runs over the
                    // whole current text.
                    new SuggestionFilter(placesAddressAdapter, 0).filter(editable.toString());
                    // 8 is View.GONE, so the list is shown only if it was hidden. Below, 0 is
                    // View.VISIBLE.
                    if (orderFragment.suggestionList.getVisibility() == 8) {
                        orderFragment.suggestionList.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                if (orderFragment.suggestionList.getVisibility() == 0) {
                    orderFragment.suggestionList.setVisibility(View.GONE);
                    return;
                }
                return;
            // Modes 1 and 2 make no change after an edit. Their styling happens in onTextChanged.
            case 1:
                return;
            case 2:
                return;
            default:
                // setFilters replaces the whole filter array, so repeated edits do not pile up
                // filters. The phone field keeps one InputFormatFilter(7) and a 12-character
                // length cap.
                InputFormatFilter inputFormatFilter = new InputFormatFilter(7);
                orderFragment.phoneInput.setFilters(new InputFilter[]{inputFormatFilter, new InputFilter.LengthFilter(12)});
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        int currentMode = this.mode;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int currentMode = this.mode;
        OrderFragment orderFragment = this.searchFragment;
        switch (currentMode) {
            case 0:
                // A null or empty sequence takes the empty-field path. Any other text takes the
                // filled path.
                if (charSequence == null || charSequence.length() == 0) {
                    OrderFragment.updateEmptyFieldState(orderFragment.addressInput.hasFocus(), orderFragment.addressInput, orderFragment.addressHint);
                } else {
                    OrderFragment.updateFilledFieldState(orderFragment, orderFragment.addressLabel, orderFragment.addressLine);
                }
                // Only a net change of exactly one character clears the selection. Typing one
                // letter (before 0, count 1) or deleting one (before 1, count 0) clears it.
                // Pasting "Main St" (count 7) or replacing one letter with another (before 1,
                // count 1) keeps it.
                if (Math.abs(count - before) == 1) {
                    orderFragment.setAddressSelected(false);
                    return;
                }
                return;
            case 1:
                if (charSequence == null || charSequence.length() == 0) {
                    // Same styling switch as the address field, but without touching the address
                    // selection.
                    OrderFragment.updateEmptyFieldState(orderFragment.secondaryInput.hasFocus(), orderFragment.secondaryInput, orderFragment.secondaryHint);
                    return;
                } else {
                    OrderFragment.updateFilledFieldState(orderFragment, orderFragment.secondaryLabel, orderFragment.secondaryLine);
                    return;
                }
            case 2:
                if (charSequence == null || charSequence.length() == 0) {
                    OrderFragment.updateEmptyFieldState(orderFragment.phoneInput.hasFocus(), orderFragment.phoneInput, orderFragment.phoneHint);
                    return;
                } else {
                    OrderFragment.updateFilledFieldState(orderFragment, orderFragment.phoneLabel, orderFragment.phoneLine);
                    return;
                }
            // Any other mode has no per-keystroke work.
            default:
                return;
        }
    }
}
