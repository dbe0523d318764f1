/*
 * Editor action listener for the guest registration form that turns the keyboard's Next action
 * into a customer lookup. Both switch branches behave the same way. On IME_ACTION_NEXT they move
 * focus to the email field, read the email and phone values, call lookupCustomer and report the
 * event as handled. Any other action ID returns false, so the editor's default handling goes
 * ahead.
 */
package app.listeners3;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.menu2.UiUtils;
import com.quarinix.android.bjsrestaurant.GuestRegistrationFragment;

public final class FieldSubmitListener implements TextView.OnEditorActionListener {
    // Selects which of the shared editor actions runs; both currently submit the lookup.
    public final int variant;
    public final GuestRegistrationFragment fragment;

    public FieldSubmitListener(GuestRegistrationFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        switch (variant) {
            case 0: {
                // Only the Next action is consumed, and the KeyEvent argument is never read.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    fragment.emailField.requestFocus();
                    String emailId = UiUtils.getEditTextValue(fragment.emailField);
                    // The phone is read straight from the field text, while the email goes through
                    // UiUtils.getEditTextValue.
                    String phoneNumber = fragment.phoneField.getText().toString();
                    // The lookup runs every time Next is pressed, even when either value is empty.
                    fragment.lookupCustomer(emailId, phoneNumber);
                    handled = true;
                }
                return handled;
            }
            default: {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    fragment.emailField.requestFocus();
                    String emailId = UiUtils.getEditTextValue(fragment.emailField);
                    String phoneNumber = fragment.phoneField.getText().toString();
                    fragment.lookupCustomer(emailId, phoneNumber);
                    handled = true;
                }
                return handled;
            }
        }
    }
}
