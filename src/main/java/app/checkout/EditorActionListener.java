/*
 * Advances focus between form fields when the soft keyboard's Next action fires. The constructor
 * used decides which form is driven: one stores a `BeerGiftFragment` and the other a
 * `CheckoutFormFragment`, leaving the other reference null. `onEditorAction` sends the event down
 * the sign-up path whenever the checkout fragment is set, and otherwise down the gift path. Each
 * branch drops focus from the current field and hides the keyboard. It then makes the target
 * focusable, clicks it and requests focus on it. The variant only picks which target field is
 * used.
 */
package app.checkout;

import android.location.Location;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.ui.binding.FormViewBinding;
import app.ui.binding.GiftFormBinding;
import app.ui.binding.SettingsBinding;
import app.ui.binding.RegistrationFormBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Moves focus to the next field when the keyboard's Next key is pressed. On the gift form,
 * variants 0, 1 and 2 target phoneInput, codeInput and addressInput in mainBinding, and any other
 * variant targets inputField in giftBinding. On the sign-up form (CheckoutFormFragment), 0 is
 * primarySelector, 1 is optionSelector in settingsBinding, 2 is countrySpinner, and any other
 * value is secondarySelector.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    /**
     * Which field a value maps to depends on which constructor built the listener, so the same
     * number points at different fields on the two forms.
     */
    public final int variant;
    /**
     * Exactly one of `fragment` and `checkoutFormFragment` is non-null, as each constructor sets
     * the other to null.
     */
    public final BeerGiftFragment fragment;
    public final CheckoutFormFragment checkoutFormFragment;

    public EditorActionListener(BeerGiftFragment beerGiftFragment, int variant) {
        this.variant = variant;
        this.fragment = beerGiftFragment;
        this.checkoutFormFragment = null;
    }

    public EditorActionListener(CheckoutFormFragment fragment, int mode) {
        this.variant = mode;
        this.fragment = null;
        this.checkoutFormFragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Testing the checkout fragment first means a listener built for the sign-up form never
        // touches the gift-form bindings.
        if (this.checkoutFormFragment != null) {
            return onCheckoutFormEditorAction(textView, actionId);
        }
        BeerGiftFragment beerGiftFragment = this.fragment;
        switch (this.variant) {
            case 0:
                Location location = BeerGiftFragment.lastLocation;
                Intrinsics.checkNotNullParameter(beerGiftFragment, "this$0");
                // Every action, including ones ignored here,
                // returns true, so the default editor handling never runs.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // Focus is released from the source field before the keyboard is hidden, so
                    // the field no longer holds input when the target is clicked.
                    textView.clearFocus();
                    beerGiftFragment.hideKeyboard();
                    FormViewBinding formViewBinding = beerGiftFragment.mainBinding;
                    Intrinsics.checkNotNull(formViewBinding);
                    // A view that is not focusable ignores `requestFocus`, so focusability is
                    // switched on before the focus request below.
                    formViewBinding.phoneInput.setFocusable(true);
                    FormViewBinding formViewBinding2 = beerGiftFragment.mainBinding;
                    Intrinsics.checkNotNull(formViewBinding2);
                    // Runs the target's click listener just as a real tap would, for example to
                    // open whatever picker that field uses.
                    formViewBinding2.phoneInput.performClick();
                    FormViewBinding formViewBinding3 = beerGiftFragment.mainBinding;
                    Intrinsics.checkNotNull(formViewBinding3);
                    formViewBinding3.phoneInput.requestFocus();
                    FormViewBinding formViewBinding4 = beerGiftFragment.mainBinding;
                    Intrinsics.checkNotNull(formViewBinding4);
                    // Leaves the field focusable by touch from then on.
                    formViewBinding4.phoneInput.setFocusableInTouchMode(true);
                }
                return true;
            case 1:
                Location location2 = BeerGiftFragment.lastLocation;
                Intrinsics.checkNotNullParameter(beerGiftFragment, "this$0");
                // Same sequence as variant 0, aimed at the code field.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    textView.clearFocus();
                    beerGiftFragment.hideKeyboard();
                    FormViewBinding formViewBinding5 = beerGiftFragment.mainBinding;
                    Intrinsics.checkNotNull(formViewBinding5);
                    formViewBinding5.codeInput.setFocusable(true);
                    FormViewBinding formViewBinding6 = beerGiftFragment.mainBinding;
                    Intrinsics.checkNotNull(formViewBinding6);
                    formViewBinding6.codeInput.performClick();
                    FormViewBinding formViewBinding7 = beerGiftFragment.mainBinding;
                    Intrinsics.checkNotNull(formViewBinding7);
                    formViewBinding7.codeInput.requestFocus();
                    FormViewBinding formViewBinding8 = beerGiftFragment.mainBinding;
                    Intrinsics.checkNotNull(formViewBinding8);
                    formViewBinding8.codeInput.setFocusableInTouchMode(true);
                }
                return true;
            case 2:
                Location location3 = BeerGiftFragment.lastLocation;
                Intrinsics.checkNotNullParameter(beerGiftFragment, "this$0");
                // Same sequence, aimed at the address field.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    textView.clearFocus();
                    beerGiftFragment.hideKeyboard();
                    FormViewBinding formViewBinding9 = beerGiftFragment.mainBinding;
                    Intrinsics.checkNotNull(formViewBinding9);
                    formViewBinding9.addressInput.setFocusable(true);
                    FormViewBinding formViewBinding10 = beerGiftFragment.mainBinding;
                    Intrinsics.checkNotNull(formViewBinding10);
                    formViewBinding10.addressInput.performClick();
                    FormViewBinding formViewBinding11 = beerGiftFragment.mainBinding;
                    Intrinsics.checkNotNull(formViewBinding11);
                    formViewBinding11.addressInput.requestFocus();
                    FormViewBinding formViewBinding12 = beerGiftFragment.mainBinding;
                    Intrinsics.checkNotNull(formViewBinding12);
                    formViewBinding12.addressInput.setFocusableInTouchMode(true);
                }
                return true;
            // Any variant other than 0, 1 or 2, including negative values, lands here.
            default:
                Location location4 = BeerGiftFragment.lastLocation;
                Intrinsics.checkNotNullParameter(beerGiftFragment, "this$0");
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    textView.clearFocus();
                    beerGiftFragment.hideKeyboard();
                    // This branch reads `giftBinding` instead of `mainBinding`, so that binding
                    // must be inflated when this listener is used.
                    GiftFormBinding giftFormBinding = beerGiftFragment.giftBinding;
                    Intrinsics.checkNotNull(giftFormBinding);
                    giftFormBinding.inputField.setFocusable(true);
                    GiftFormBinding giftFormBinding2 = beerGiftFragment.giftBinding;
                    Intrinsics.checkNotNull(giftFormBinding2);
                    giftFormBinding2.inputField.performClick();
                    GiftFormBinding giftFormBinding3 = beerGiftFragment.giftBinding;
                    Intrinsics.checkNotNull(giftFormBinding3);
                    giftFormBinding3.inputField.requestFocus();
                    GiftFormBinding giftFormBinding4 = beerGiftFragment.giftBinding;
                    Intrinsics.checkNotNull(giftFormBinding4);
                    giftFormBinding4.inputField.setFocusableInTouchMode(true);
                }
                return true;
        }
    }

    /**
     * Handles the sign-up form. Unlike the gift path, it hides the keyboard before clearing focus,
     * and it always returns true so the default editor handling is skipped.
     */
    private boolean onCheckoutFormEditorAction(TextView v, int actionId) {
        CheckoutFormFragment fragment = this.checkoutFormFragment;
        switch (this.variant) {
            case 0: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    fragment.hideKeyboard();
                    v.clearFocus();
                    RegistrationFormBinding binding = fragment.formBinding;
                    Intrinsics.checkNotNull(binding);
                    binding.primarySelector.setFocusable(true);
                    binding = fragment.formBinding;
                    Intrinsics.checkNotNull(binding);
                    binding.primarySelector.performClick();
                    binding = fragment.formBinding;
                    Intrinsics.checkNotNull(binding);
                    binding.primarySelector.requestFocus();
                    binding = fragment.formBinding;
                    Intrinsics.checkNotNull(binding);
                    binding.primarySelector.setFocusableInTouchMode(true);
                }
                return true;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    fragment.hideKeyboard();
                    v.clearFocus();
                    // Variant 1 reads the settings binding rather than `formBinding`, so
                    // `fragment.binding` must be non-null for this listener.
                    SettingsBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.optionSelector.setFocusable(true);
                    binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    // In variants 1 and 2, focus is requested before the click, which is the
                    // reverse of variants 0 and 3.
                    binding.optionSelector.requestFocus();
                    binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.optionSelector.performClick();
                    binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.optionSelector.setFocusableInTouchMode(true);
                }
                return true;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    fragment.hideKeyboard();
                    v.clearFocus();
                    RegistrationFormBinding binding = fragment.formBinding;
                    Intrinsics.checkNotNull(binding);
                    binding.countrySpinner.setFocusable(true);
                    binding = fragment.formBinding;
                    Intrinsics.checkNotNull(binding);
                    binding.countrySpinner.requestFocus();
                    binding = fragment.formBinding;
                    Intrinsics.checkNotNull(binding);
                    // Clicking a Spinner opens its choice list, so pressing Next here pops up the
                    // country choices.
                    binding.countrySpinner.performClick();
                    binding = fragment.formBinding;
                    Intrinsics.checkNotNull(binding);
                    binding.countrySpinner.setFocusableInTouchMode(true);
                }
                return true;
            }
            // Any variant value other than 0, 1 or 2 targets the secondary selector.
            default: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    fragment.hideKeyboard();
                    v.clearFocus();
                    RegistrationFormBinding binding = fragment.formBinding;
                    Intrinsics.checkNotNull(binding);
                    binding.secondarySelector.setFocusable(true);
                    binding = fragment.formBinding;
                    Intrinsics.checkNotNull(binding);
                    binding.secondarySelector.performClick();
                    binding = fragment.formBinding;
                    Intrinsics.checkNotNull(binding);
                    binding.secondarySelector.requestFocus();
                    binding = fragment.formBinding;
                    Intrinsics.checkNotNull(binding);
                    binding.secondarySelector.setFocusableInTouchMode(true);
                }
                return true;
            }
        }
    }
}
