/*
 * Watches the address form's text fields, with one instance per field selected by kind. Kind 0
 * checks a code field: empty text or any length other than 12 disables the action button, and
 * exactly 12 characters runs form validation. Kind 1 revalidates on every change and drives
 * address suggestions. Non-empty text runs a SuggestionFilter over the fragment's
 * PlacesAddressAdapter and shows the suggestion list, while empty text hides it. Kind 2 and any
 * other kind only revalidate. beforeTextChanged only checks its argument.
 */
package app.menu2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class AddressTextWatcher implements TextWatcher {
 /**
  * Selects the branch in every callback: 0 is the code field, 1 is the address line with
  * suggestions, and 2 or any other value is a validate-only field.
  */
 public final int kind;
    public final AddressFormFragment owner;

    public AddressTextWatcher(AddressFormFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        AddressFormFragment fragment;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(editable, "s");
                String promoCode = editable.toString();
                AddressFormFragment.Companion companion = AddressFormFragment.companion;
                fragment = ((AddressFormFragment) this.owner);
                // Example: "ABC123" (6 characters) falls through to disableActionButton, while a
                // 12-character entry calls validateForm instead.
                if (!TextUtils.isEmpty(promoCode)) {
                    if (promoCode.length() == 12) {
                        fragment.validateForm();
                        return;
                    }
                }
                // Reached for empty text and for any length other than 12, including 13 or more.
                fragment.disableActionButton();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(editable, "editable");
                return;
            case 2:
                Intrinsics.checkNotNullParameter(editable, "editable");
                return;
            default:
                Intrinsics.checkNotNullParameter(editable, "editable");
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(charSequence, "s");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(charSequence, "addressFirst");
                return;
            case 2:
                Intrinsics.checkNotNullParameter(charSequence, "cityValue");
                return;
            default:
                Intrinsics.checkNotNullParameter(charSequence, "zipcodeValue");
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        AddressFormFragment fragment = (AddressFormFragment) this.owner;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(charSequence, "s");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(charSequence, "addressFirst");
                AddressFormFragment.Companion companion = AddressFormFragment.companion;
                // Validation runs before the suggestion logic, so it also happens when the field
                // is cleared.
                fragment.validateForm();
                // Only non-empty text starts a lookup. Clearing the field hides the list and sends
                // no query.
                if (!Intrinsics.areEqual(charSequence.toString(), "")) {
                    PlacesAddressAdapter placesAddressAdapter = fragment.listenerHolder;
                    // listenerHolder and itemRecyclerView must be set before the user types.
                    // Otherwise checkNotNull throws NullPointerException.
                    Intrinsics.checkNotNull(placesAddressAdapter);
                    // Filter.filter queues the work. performFiltering runs on a worker thread and
                    // publishResults on the main thread, so the list refreshes after this call
                    // returns.
                    new SuggestionFilter(placesAddressAdapter, 0).filter(charSequence.toString());
                    View recyclerView = fragment.itemRecyclerView;
                    Intrinsics.checkNotNull(recyclerView);
                    // 8 is View.GONE and 0 is View.VISIBLE. Visibility changes only when the list
                    // is hidden, so a list that is already showing is left alone.
                    if (recyclerView.getVisibility() == 8) {
                        View recyclerView2 = fragment.itemRecyclerView;
                        Intrinsics.checkNotNull(recyclerView2);
                        recyclerView2.setVisibility(0);
                        return;
                    }
                    return;
                }
                View recyclerView3 = fragment.itemRecyclerView;
                Intrinsics.checkNotNull(recyclerView3);
                // Hides the list only when it is showing. An already-hidden list needs no change.
                if (recyclerView3.getVisibility() == 0) {
                    View recyclerView4 = fragment.itemRecyclerView;
                    Intrinsics.checkNotNull(recyclerView4);
                    recyclerView4.setVisibility(8);
                    return;
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(charSequence, "cityValue");
                AddressFormFragment.Companion companion3 = AddressFormFragment.companion;
                fragment.validateForm();
                return;
            default:
                Intrinsics.checkNotNullParameter(charSequence, "zipcodeValue");
                AddressFormFragment.Companion companion4 = AddressFormFragment.companion;
                fragment.validateForm();
                return;
        }
    }
}
