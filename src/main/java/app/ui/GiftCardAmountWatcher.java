/*
 * Handles edits to a gift card's redeem amount at checkout. It writes the formatted amount into
 * the adapter item and into the checkout's gift card list, then updates the totals. At runtime it
 * must be a ValidatedEditTextWatcher, because it casts itself to reach the watched text view and a
 * DecimalFilterInstaller parent that holds the item list and the owning CheckoutFragment. While it
 * edits, the watcher takes itself off the text view so its own setText calls don't trigger it
 * again, and it adds itself back on both the success path and the failure path.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.listeners3.DecimalFilterInstaller;
import app.listeners3.ValidatedEditTextWatcher;
import com.quarinix.android.baseobject.GiftCardData;
import com.quarinix.android.bjsrestaurant.CheckoutFragment;
import com.quarinix.android.utils.AdvancePayHolder;

import java.util.ArrayList;

/**
 * Text change listener for the redeem amount field of a gift card at checkout.
 */
public abstract class GiftCardAmountWatcher implements TextWatcher {

    /**
     * The amount is read from this field, which is rewritten when isWithinBalance rejects the
     * entered value.
     */
    public final EditText amountField;
    /**
     * Position of the gift card. The same index is used for the parent's items, the adapter and
     * giftcardlist.
     */
    public final int index;

    public GiftCardAmountWatcher(EditText amountField, int index) {
        this.amountField = amountField;
        this.index = index;
    }

    @Override
    public final void afterTextChanged(Editable s) { //updating amount to model variable and then formating the value in edit text
        String value = amountField.getText().toString();
        // A subclass that is not a ValidatedEditTextWatcher makes this cast throw
        // ClassCastException.
        ValidatedEditTextWatcher watcher = (ValidatedEditTextWatcher) this;
        TextView editText = watcher.editText;
        DecimalFilterInstaller parent = watcher.parentWatcher;
        ArrayList items = parent.items;
        CheckoutFragment checkout = parent.owner;
        int i = index;
        // Indexes at or above items.size() are ignored.
        if (i < items.size()) {
            try {
                // Taking the listener off first keeps the setText calls below from calling
                // afterTextChanged again.
                editText.removeTextChangedListener(watcher);
                ((GiftCardData) checkout.giftCardListView.getAdapter().getItem(i)).setGiftCardRedeemedAmount(CheckoutFragment.formatAmount(checkout, value));
                // When the amount is within the balance, the list entry is replaced by a new
                // GiftCardData. It keeps the card number, balance and PIN and takes the new
                // formatted amount.
                if (CheckoutFragment.isWithinBalance(checkout, i)) {
                    GiftCardData giftCardData = new GiftCardData(((GiftCardData) checkout.giftcardlist.get(i)).getGiftCardNumber(), ((GiftCardData) checkout.giftcardlist.get(i)).getGiftCardBalanceAmount(), CheckoutFragment.formatAmount(checkout, value), ((GiftCardData) checkout.giftcardlist.get(i)).getGiftCardPinNumber());
                    try {
                        checkout.giftcardlist.set(i, giftCardData);
                    } catch (Exception e) {
                        AdvancePayHolder.Companion.getClass();
                    }
                } else {
                    // Otherwise adjustRedeemAmount produces a corrected amount, which is written
                    // back to the field. An empty or 0.00 result clears the field, shows the
                    // invalid-amount label and is stored as 0.00.
                    String amount = CheckoutFragment.adjustRedeemAmount(checkout, CheckoutFragment.formatAmount(checkout, value), i);
                    amountField.setText(amount);
                    if (amount.equalsIgnoreCase("") || amount.equalsIgnoreCase("0.00")) {
                        amount = "0.00";
                        amountField.setText("");
                        checkout.lblGiftCardInvalidRedeemed.setVisibility(View.VISIBLE);
                        checkout.lblGiftCardInvalidRedeemed.setText(checkout.getResources().getString(2131886749));
                    } else {
                        checkout.lblGiftCardInvalidRedeemed.setVisibility(View.GONE);
                    }
                    GiftCardData giftCardData1 = new GiftCardData(((GiftCardData) checkout.giftcardlist.get(i)).getGiftCardNumber(), ((GiftCardData) checkout.giftcardlist.get(i)).getGiftCardBalanceAmount(), amount, ((GiftCardData) checkout.giftcardlist.get(i)).getGiftCardPinNumber());
                    try {
                        checkout.giftcardlist.set(i, giftCardData1);
                    } catch (Exception e) {
                        AdvancePayHolder.Companion.getClass();
                    }
                }
                // Totals are recalculated after the list entry is replaced, so they include the
                // new amount.
                checkout.updateTotals();
                editText.addTextChangedListener(watcher);
            } catch (Exception e) {
                AdvancePayHolder.Companion holder = AdvancePayHolder.Companion;
                String tag = checkout.tag;
                holder.getClass();
                Log.e(tag, "Gift card amount update failed", e);
                editText.addTextChangedListener(watcher);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
