/*
 * Text watcher for the invitee form whose mode is fixed at construction. Mode 0 enables the submit
 * button only when both the name and contact fields have text. Any other mode validates the
 * contact field as an email address or phone number, normalises its text and records which kind it
 * holds in isEmailMode. Only afterTextChanged does any work.
 */
package app.listeners3;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;

import com.quarinix.android.bjsrestaurant.InviteeFragment;
import com.quarinix.android.bjsrestaurant.R;

public final class FieldValidationWatcher implements TextWatcher {
    public final int mode;
    public final InviteeFragment fragment;
    public final Button button;

    public FieldValidationWatcher(InviteeFragment inviteeFragment, Button button, int mode) {
        this.mode = mode;
        this.fragment = inviteeFragment;
        this.button = button;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0: {
                // Enables the button only while both fields have text.
                InviteeFragment inviteeFragment = this.fragment;
                int length = inviteeFragment.nameField.getText().length();
                Button button = this.button;
                if (length > 0 && inviteeFragment.contactField.getText().length() > 0) {
                    button.setClickable(true);
                    button.setBackgroundResource(R.drawable.rounded_button);
                } else {
                    button.setClickable(false);
                    button.setBackgroundResource(R.drawable.rounded_button_gray);
                }
                return;
            }
            default: {
                InviteeFragment inviteeFragment = this.fragment;
                // The watcher detaches itself before calling setText so its own edits do not fire
                // it again. Both exits below re-attach it.
                inviteeFragment.contactField.removeTextChangedListener(this);
                String text = editable.toString().trim();
                // The trimmed input is rejected only when it matches neither Android's email
                // pattern nor its phone pattern; a rejection sets the field error and disables and
                // greys the button.
                boolean matches = Patterns.EMAIL_ADDRESS.matcher(text).matches();
                Button button = this.button;
                if (!matches) {
                    if (!Patterns.PHONE.matcher(text).matches()) {
                        inviteeFragment.contactField.setError("Invalid email or phone number");
                        button.setClickable(false);
                        button.setBackgroundResource(R.drawable.rounded_button_gray);
                        inviteeFragment.contactField.addTextChangedListener(this);
                        return;
                    }
                }
                // All-digit input is capped at ten digits, e.g. "123456789012" becomes
                // "1234567890", with the cursor moved to the end. Shorter digit strings are
                // rewritten trimmed. Both cases set isEmailMode false.
                if (text.matches("\\d+")) {
                    if (text.length() >= 10) {
                        inviteeFragment.contactField.setText(text.substring(0, 10));
                        EditText editText = inviteeFragment.contactField;
                        editText.setSelection(editText.getText().length());
                    } else {
                        inviteeFragment.contactField.setText(text);
                        inviteeFragment.contactField.setSelection(text.length());
                    }
                    inviteeFragment.isEmailMode = false;
                } else {
                    // Any other accepted text, including phone numbers with separators that passed
                    // the phone pattern, is rewritten trimmed and sets isEmailMode true.
                    inviteeFragment.contactField.setText(text);
                    inviteeFragment.contactField.setSelection(text.length());
                    inviteeFragment.isEmailMode = true;
                }
                // An accepted value clears the field error and enables the button with the normal
                // background.
                inviteeFragment.contactField.setError(null);
                button.setClickable(true);
                button.setBackgroundResource(R.drawable.rounded_button);
                inviteeFragment.contactField.addTextChangedListener(this);
                return;
            }
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
