/*
 * Touch handler for CheckoutFragment inputs. When a trimmed fragment value contains an uppercase
 * X, it turns on select-all-on-focus for one field, so a later focus selects the whole text.
 * Action 0 tests the trimmed card number and changes the employer input. Action 1 and every other
 * value test the trimmed name: action 1 changes the state input, and the default changes the card
 * number input of the card form. onTouch always returns false, so the touch is not consumed and
 * the view's normal handling still runs.
 */
package app.profile;

import kotlin.text.StringsKt;

import android.view.MotionEvent;
import android.view.View;

import app.ui.binding.CardFormBinding;
import app.ui.binding.FormLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SelectAllTouchListener implements View.OnTouchListener {
    public final int action;
    public final CheckoutFragment fragment;

    /**
     * Action codes are 0, 1, and any other value for the default branch.
     */
    public SelectAllTouchListener(CheckoutFragment checkoutFragment, int i) {
        this.action = i;
        this.fragment = checkoutFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        CheckoutFragment checkoutFragment = this.fragment;
        switch (this.action) {
            case 0:
                int i = CheckoutFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                // The match is case-sensitive (ignoreCase is false). For example, XXXX1234
                // triggers it but xxxx1234 does not.
                if (StringsKt.contains(checkoutFragment.getTrimmedCardNumber(), "X", false)) {
                    FormLayoutBinding formLayoutBinding = checkoutFragment.binding;
                    Intrinsics.checkNotNull(formLayoutBinding);
                    // The flag is only ever set to true here. Once set, it stays on for later
                    // touches even if the value no longer contains X.
                    formLayoutBinding.employerInput.setSelectAllOnFocus(true);
                    return false;
                }
                return false;
            case 1:
                int i2 = CheckoutFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                if (StringsKt.contains(checkoutFragment.getTrimmedName(), "X", false)) {
                    FormLayoutBinding formLayoutBinding2 = checkoutFragment.binding;
                    Intrinsics.checkNotNull(formLayoutBinding2);
                    formLayoutBinding2.stateInput.setSelectAllOnFocus(true);
                    return false;
                }
                return false;
            default:
                int i3 = CheckoutFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(checkoutFragment, "this$0");
                if (StringsKt.contains(checkoutFragment.getTrimmedName(), "X", false)) {
                    // This branch needs secondaryBinding to be inflated; checkNotNull throws if it
                    // is null.
                    CardFormBinding cardFormBinding = checkoutFragment.secondaryBinding;
                    Intrinsics.checkNotNull(cardFormBinding);
                    cardFormBinding.cardNumberInput.setSelectAllOnFocus(true);
                    return false;
                }
                return false;
        }
    }
}
