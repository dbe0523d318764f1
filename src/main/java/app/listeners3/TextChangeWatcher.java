/*
 * Watches delivery-address dialog fields, with kind picking the behaviour. Kind 0 acts only after
 * a change: text of exactly 12 characters re-evaluates the submit state, and any other length
 * disables submit. Other kinds act before and during a change. Before it, a one-character edit
 * disables submit and a larger change re-evaluates it. During it, non-empty text filters the place
 * suggestions and shows their list, and empty text hides the list.
 */
package app.listeners3;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import app.menu2.PlacesAddressAdapter;
import app.menu2.SuggestionFilter;

import com.quarinix.android.bjsrestaurant.DeliveryAddressDialog;

import java.util.Objects;

public final class TextChangeWatcher implements TextWatcher {
    public final int kind;
    public final DeliveryAddressDialog owner;

    public TextChangeWatcher(DeliveryAddressDialog owner, int kind) {
        this.kind =  kind;
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (kind) {
            case 0:
                String text = s.toString();
                int zeroValue = DeliveryAddressDialog.ZERO_VALUE;
                DeliveryAddressDialog dialog = owner;
                dialog.getClass();
                // Text of 11 or 13 characters, like empty text, disables submit.
                if (!TextUtils.isEmpty(text) && text.length() == 12) {
                    dialog.updateSubmitState();
                } else {
                    dialog.disableSubmitButton();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (kind) {
            case 0:
                break;
            default:
                int zeroValue;
                // count is the number of characters replaced and after is their new length. Typing
                // one character (0 to 1) disables submit, pasting ten (0 to 10) re-evaluates it,
                // and a same-length swap (1 to 1) gives 0 and also re-evaluates.
                if (Math.abs(after - count) == 1) {
                    zeroValue = DeliveryAddressDialog.ZERO_VALUE;
                    owner.disableSubmitButton();
                } else {
                    zeroValue = DeliveryAddressDialog.ZERO_VALUE;
                    owner.updateSubmitState();
                }

                Log.d("User Changes", "isAddressChange");
        }

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
            case 0:
                break;
            default:
                if (!s.toString().equals("")) {
                    PlacesAddressAdapter adapter = owner.placesAdapter;
                    Objects.requireNonNull(adapter);
                    // A new filter is built on every change, over the dialog's adapter.
                    SuggestionFilter filter = new SuggestionFilter(adapter, 0);
                    filter.filter(s.toString());
                    View suggestions = owner.suggestionList;
                    Objects.requireNonNull(suggestions);
                    // 8 is GONE, so the list is shown only when it was gone and is left alone
                    // otherwise.
                    if (suggestions.getVisibility() == 8) {
                        suggestions = owner.suggestionList;
                        Objects.requireNonNull(suggestions);
                        suggestions.setVisibility(View.VISIBLE);
                    }
                } else {
                    View suggestions = owner.suggestionList;
                    Objects.requireNonNull(suggestions);
                    // Hides only a VISIBLE list, and only then re-evaluates submit; an INVISIBLE
                    // list is left as it is.
                    if (suggestions.getVisibility() == 0) {
                        suggestions = owner.suggestionList;
                        Objects.requireNonNull(suggestions);
                        suggestions.setVisibility(View.GONE);
                        owner.updateSubmitState();
                    }
                }
        }

    }
}
