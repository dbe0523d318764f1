/*
 * Reacts to edits in the wait-list guest form by adjusting hints and field backgrounds while text
 * changes, and by copying the finished text into the fragment. During a change, an emptied field
 * passes its focus state, the field and its label to WaitListFragment2.toggleHintVisibility. A
 * non-empty field instead passes a neighboring view and its TextInputLayout, with TRUE, to
 * updateFieldBackground. After a change, the chosen field's whole text is read back from its view
 * and stored on the fragment, or the phone field's input filters are replaced. Each instance holds
 * only its mode and its fragment.
 */
package app.listeners3;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.quarinix.android.bjsrestaurant.WaitListFragment2;
import app.listeners.InputFormatFilter;
import kotlin.jvm.internal.Intrinsics;

/**
 * One watcher class serves the WaitListFragment2 form, and mode selects its behavior. In
 * onTextChanged, mode 0 is shared by the name, email, phone and instruction fields, modes 1 to 4
 * only check that s is non-null, and other modes handle the phone field only. In afterTextChanged, mode
 * 1 stores email, 2 first name, 3 last name and 4 phone, other modes reset the phone filters, and
 * mode 0 does nothing. beforeTextChanged only checks that s is non-null.
 */
public final class FormTextWatcher implements TextWatcher {
    /**
     * Fixed at construction. Any value other than 0 to 4 selects the default branches, which work
     * only on the phone views.
     */
    public final int mode;
    /**
     * Source of every view read here, and target of the email, first name, last name and phone
     * values stored in afterTextChanged.
     */
    public final WaitListFragment2 fragment;

    public FormTextWatcher(WaitListFragment2 fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        WaitListFragment2 fragment2 = fragment;
        switch (mode) {
            case 0:
                // Kotlin's parameter check throws when s is null, before any view is touched.
                // Every branch of the three callbacks starts with this check.
                Intrinsics.checkNotNullParameter(s, "s");
                // The changed field is found by checking whether each field's text is the same
                // object as s. Fields are tested in order: first name, last name, email, phone,
                // instruction. The first match wins, and no match does nothing.
                if (fragment2.getFirstNameGuestUser().getText() == s) {
                    // An emptied field shows or hides its label through toggleHintVisibility,
                    // based on whether the field still has focus.
                    if (s.length() == 0) {
                        Boolean firstNameFocused = Boolean.valueOf(fragment2.getFirstNameGuestUser().hasFocus());
                        EditText firstNameGuestInput = fragment2.getFirstNameGuestUser();
                        TextView firstNameFormInput = fragment2.getFirstNameLabel();
                        WaitListFragment2.toggleHintVisibility(firstNameFocused, firstNameGuestInput, firstNameFormInput);
                    } else {
                        // Each field pairs with its own neighbor view for the background update:
                        // first name with the hidden view, last name with the bottom view, email
                        // with the first separator, phone with the second and instructions with
                        // the third.
                        View firstNameContainer = fragment2.getHiddenView();
                        TextInputLayout firstNameInputLayout = fragment2.getFirstNameLayout();
                        // A null layout throws here instead of being passed on to
                        // updateFieldBackground.
                        Intrinsics.checkNotNull(firstNameInputLayout);
                        WaitListFragment2.updateFieldBackground(fragment2, firstNameContainer, firstNameInputLayout, Boolean.TRUE);
                    }
                } else if (fragment2.getLastNameGuestUser().getText() == s) {
                    if (s.length() == 0) {
                        Boolean lastNameFocused = Boolean.valueOf(fragment2.getLastNameGuestUser().hasFocus());
                        EditText lastNameGuestInput = fragment2.getLastNameGuestUser();
                        TextView lastNameFormInput = fragment2.getLastNameLabel();
                        WaitListFragment2.toggleHintVisibility(lastNameFocused, lastNameGuestInput, lastNameFormInput);
                    } else {
                        View lastNameContainer = fragment2.getBottomView();
                        TextInputLayout lastNameInputLayout = fragment2.getLastNameLayout();
                        Intrinsics.checkNotNull(lastNameInputLayout);
                        WaitListFragment2.updateFieldBackground(fragment2, lastNameContainer, lastNameInputLayout, Boolean.TRUE);
                    }
                } else if (fragment2.getEmailView().getText() == s) {
                    if (s.length() == 0) {
                        Boolean emailFocused = Boolean.valueOf(fragment2.getEmailView().hasFocus());
                        EditText emailInput2 = fragment2.getEmailView();
                        TextView emailFormInput = fragment2.getEmailLabel();
                        WaitListFragment2.toggleHintVisibility(emailFocused, emailInput2, emailFormInput);
                    } else {
                        View emailContainer = fragment2.getFirstSeparator();
                        TextInputLayout emailInputLayout = fragment2.getEmailLayout();
                        Intrinsics.checkNotNull(emailInputLayout);
                        WaitListFragment2.updateFieldBackground(fragment2, emailContainer, emailInputLayout, Boolean.TRUE);
                    }
                } else {
                    // The phone view must be non-null at this point, or the check throws. The
                    // instruction field is tested only after this check.
                    EditText editText = fragment2.getPhoneView();
                    Intrinsics.checkNotNull(editText);
                    if (editText.getText() == s) {
                        if (s.length() == 0) {
                            TextView textView = fragment2.getPhoneView();
                            Intrinsics.checkNotNull(textView);
                            Boolean phoneFocused = Boolean.valueOf(textView.hasFocus());
                            EditText phoneInput2 = fragment2.getPhoneView();
                            TextView phoneFormInput = fragment2.getPhoneLabel();
                            WaitListFragment2.toggleHintVisibility(phoneFocused, phoneInput2, phoneFormInput);
                        } else {
                            View phoneContainer = fragment2.getSecondSeparator();
                            TextInputLayout phoneInputLayout = fragment2.getPhoneLayout();
                            Intrinsics.checkNotNull(phoneInputLayout);
                            WaitListFragment2.updateFieldBackground(fragment2, phoneContainer, phoneInputLayout, Boolean.TRUE);
                        }
                    } else if (fragment2.getInstructionEtEd().getText() == s) {
                        if (s.length() == 0) {
                            Boolean instructionFocused = Boolean.valueOf(fragment2.getInstructionEtEd().hasFocus());
                            EditText instructionInput2 = fragment2.getInstructionEtEd();
                            TextView instructionFormInput = fragment2.getNotesLabel();
                            WaitListFragment2.toggleHintVisibility(instructionFocused, instructionInput2, instructionFormInput);
                        } else {
                            View instructionContainer = fragment2.getThirdSeparator();
                            TextInputLayout instructionInputLayout = fragment2.getNotesLayout();
                            Intrinsics.checkNotNull(instructionInputLayout);
                            WaitListFragment2.updateFieldBackground(fragment2, instructionContainer, instructionInputLayout, Boolean.TRUE);
                            // Unlike the other fields in this mode, the instruction field also
                            // forces its notes label visible once it has text.
                            TextView instructionLabelHint = fragment2.getNotesLabel();
                            Intrinsics.checkNotNull(instructionLabelHint);
                            instructionLabelHint.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
            case 2:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
            case 3:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
            case 4:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
            // The text is never compared with the phone view, so the phone hint, background and
            // label are updated whichever field this watcher is attached to. A non-empty value
            // also makes the phone label visible.
            default:
                Intrinsics.checkNotNullParameter(s, "s");
                if (s.length() == 0) {
                    TextView textView2 = fragment2.getPhoneView();
                    Intrinsics.checkNotNull(textView2);
                    Boolean phoneFocused = Boolean.valueOf(textView2.hasFocus());
                    EditText phoneInput3 = fragment2.getPhoneView();
                    TextView phoneFormInput2 = fragment2.getPhoneLabel();
                    WaitListFragment2.toggleHintVisibility(phoneFocused, phoneInput3, phoneFormInput2);
                } else {
                    View phoneContainer2 = fragment2.getSecondSeparator();
                    TextInputLayout phoneInputLayout2 = fragment2.getPhoneLayout();
                    Intrinsics.checkNotNull(phoneInputLayout2);
                    WaitListFragment2.updateFieldBackground(fragment2, phoneContainer2, phoneInputLayout2, Boolean.TRUE);
                    TextView phoneLabelHint = fragment2.getPhoneLabel();
                    Intrinsics.checkNotNull(phoneLabelHint);
                    phoneLabelHint.setVisibility(View.VISIBLE);
                }
                return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Every mode does the same null check here and nothing else.
        int i = mode;
        String str = "s";
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(s, str);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(s, str);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(s, str);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(s, str);
                return;
            case 4:
                Intrinsics.checkNotNullParameter(s, str);
                return;
            default:
                Intrinsics.checkNotNullParameter(s, str);
                return;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        WaitListFragment2 fragment2 = fragment;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(s, "s");
                // The stored value is the email view's whole text, read from the view rather than
                // from s.
                String email = fragment2.getEmailView().getText().toString();
                fragment2.getClass();
                // The value is null-checked under the setter's parameter name before it is stored.
                Intrinsics.checkNotNullParameter(email, "<set-?>");
                fragment2.setGuestEmailCache(email);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(s, "s");
                String firstName = fragment2.getFirstNameGuestUser().getText().toString();
                fragment2.getClass();
                Intrinsics.checkNotNullParameter(firstName, "<set-?>");
                // First name is written straight to the fragment's public field instead of through
                // a setter; last name is handled the same way below.
                fragment2.firstName = firstName;
                return;
            case 3:
                Intrinsics.checkNotNullParameter(s, "s");
                String lastName = fragment2.getLastNameGuestUser().getText().toString();
                fragment2.getClass();
                Intrinsics.checkNotNullParameter(lastName, "<set-?>");
                fragment2.lastName = lastName;
                return;
            case 4:
                Intrinsics.checkNotNullParameter(s, "s");
                // Same pattern as the other modes: the value is taken from phoneInput itself and
                // stored in phone.
                EditText editText = fragment2.getPhoneView();
                Intrinsics.checkNotNull(editText);
                String phone = editText.getText().toString();
                fragment2.getClass();
                Intrinsics.checkNotNullParameter(phone, "<set-?>");
                fragment2.setPhone(phone);
                return;
            default:
                Intrinsics.checkNotNullParameter(s, "s");
                // Every change replaces the phone field's whole filter array, with
                // InputFormatFilter(8) first and a 12-character cap second. TextView applies
                // filters in array order, so the cap sees the formatted text; pasting 15
                // characters leaves at most 12.
                InputFormatFilter formatFilter = new InputFormatFilter(8);
                TextView textView = fragment2.getPhoneView();
                Intrinsics.checkNotNull(textView);
                textView.setFilters(new InputFilter[]{formatFilter, new InputFilter.LengthFilter(12)});
                return;
        }
    }
}
