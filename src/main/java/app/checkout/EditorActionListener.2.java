package app.checkout;

import android.view.KeyEvent;
import android.widget.TextView;

import app.ui.binding.RegistrationFormBinding;
import app.ui.binding.SettingsBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Moves focus from a text field to a selector when the keyboard's next action fires. The mode
 * value picks the target: 0 is primarySelector, 1 is optionSelector in settingsBinding, 2 is
 * countrySpinner, and any other value is secondarySelector.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int mode;
    public final CheckoutFormFragment fragment;

    public EditorActionListener(CheckoutFormFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        CheckoutFormFragment fragment = this.fragment;
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // 5 is the IME "next" action
                if (actionId == 5) {
                    // The keyboard is hidden and the field's focus cleared before the selector is
                    // prepared, so focus can pass to the selector.
                    fragment.hideKeyboard();
                    v.clearFocus();
                    RegistrationFormBinding binding = fragment.formBinding;
                    Intrinsics.checkNotNull(binding);
                    // requestFocus has no effect on a view that is not focusable, so focusability
                    // is turned on first.
                    binding.primarySelector.setFocusable(true);
                    binding = fragment.formBinding;
                    Intrinsics.checkNotNull(binding);
                    // Mode 0 and the default case click before requesting focus. Modes 1 and 2
                    // request focus first and then click.
                    binding.primarySelector.performClick();
                    binding = fragment.formBinding;
                    Intrinsics.checkNotNull(binding);
                    binding.primarySelector.requestFocus();
                    binding = fragment.formBinding;
                    Intrinsics.checkNotNull(binding);
                    binding.primarySelector.setFocusableInTouchMode(true);
                }
                // Returns true for every action id, so other IME actions are also reported as
                // handled.
                return true;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (actionId == 5) {
                    fragment.hideKeyboard();
                    v.clearFocus();
                    SettingsBinding binding = fragment.settingsBinding;
                    Intrinsics.checkNotNull(binding);
                    binding.optionSelector.setFocusable(true);
                    binding = fragment.settingsBinding;
                    Intrinsics.checkNotNull(binding);
                    binding.optionSelector.requestFocus();
                    binding = fragment.settingsBinding;
                    Intrinsics.checkNotNull(binding);
                    binding.optionSelector.performClick();
                    binding = fragment.settingsBinding;
                    Intrinsics.checkNotNull(binding);
                    binding.optionSelector.setFocusableInTouchMode(true);
                }
                return true;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (actionId == 5) {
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
                    binding.countrySpinner.performClick();
                    binding = fragment.formBinding;
                    Intrinsics.checkNotNull(binding);
                    binding.countrySpinner.setFocusableInTouchMode(true);
                }
                return true;
            }
            default: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (actionId == 5) {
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
