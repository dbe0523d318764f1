package app.checkout;

import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.quarinix.android.utils.AdvancePayHolder;
import com.quarinix.android.utils.AppUtils;

import app.ui.binding.RegistrationFormBinding;
import app.ui.binding.SettingsBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.listeners.InputFormatFilter;

/**
 * Single TextWatcher shared by many fields across the fragment's formBinding and binding.
 * onTextChanged works out which field fired and shows either its hint or its error state.
 * afterTextChanged only ever changes recoveryInput.
 */
public final class CardNumberWatcher2 implements TextWatcher {

    /**
     * Both bindings are read on every callback, so the fragment must keep them non-null for as
     * long as this watcher is attached.
     */
    public final CheckoutFormFragment fragment;

    public CardNumberWatcher2(CheckoutFormFragment fragment) {
        this.fragment = fragment;
    }

    // The changed field is identified by checking whether its text is the same object as the given text.
    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
        // Every Intrinsics.checkNotNull below throws if the binding is null, so a callback after
        // the view is gone fails here. formBinding is always needed; binding is only read once no
        // formBinding field has matched.
        RegistrationFormBinding registrationFormBinding1 = fragment.formBinding;
        Intrinsics.checkNotNull(registrationFormBinding1);
        // Fields are tried in a fixed order and the first match wins, so a later field is
        // never reached when an earlier one matches. Each branch returns, so at most one field is
        // updated per call.
        if ((registrationFormBinding1.zipInput.getText() == charSequence))
        {

            // Empty text hands the hint decision to toggleHintVisibility, passing in the field's
            // current focus. The error state is left as it was.
            if (charSequence.length() == 0) {
                RegistrationFormBinding registrationFormBinding2 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding2);
                Boolean hasFocus1 = Boolean.valueOf(registrationFormBinding2.zipInput.hasFocus());
                RegistrationFormBinding registrationFormBinding3 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding3);
                RegistrationFormBinding registrationFormBinding4 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding4);
                CheckoutFormFragment.toggleHintVisibility(hasFocus1, registrationFormBinding3.zipInput, registrationFormBinding4.zipLabel);
                return;
            }
            // Any non-empty text always passes true as the error flag. Only the divider view and
            // the layout are given to the fragment.
            RegistrationFormBinding registrationFormBinding2 = fragment.formBinding;
            Intrinsics.checkNotNull(registrationFormBinding2);
            RegistrationFormBinding registrationFormBinding3 = fragment.formBinding;
            Intrinsics.checkNotNull(registrationFormBinding3);
            TextInputLayout textInputLayout1 = registrationFormBinding3.zipInputLayout;
            Boolean hasError1 = true;
            fragment.setFieldErrorState(registrationFormBinding2.zipLine, textInputLayout1, hasError1);
            return;
        }
        RegistrationFormBinding registrationFormBinding4 = fragment.formBinding;
        Intrinsics.checkNotNull(registrationFormBinding4);
        if (registrationFormBinding4.carInput.getText() == charSequence)
        {
            if (charSequence.length() == 0) {
                RegistrationFormBinding registrationFormBinding5 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding5);
                Boolean hasFocus2 = Boolean.valueOf(registrationFormBinding5.carInput.hasFocus());
                RegistrationFormBinding registrationFormBinding6 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding6);
                RegistrationFormBinding registrationFormBinding7 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding7);
                // The label passed for carInput is territoryLabel, and the divider below is
                // territoryDivider. These pairings set which views change, so keep them when
                // renaming.
                CheckoutFormFragment.toggleHintVisibility(hasFocus2, registrationFormBinding6.carInput, registrationFormBinding7.territoryLabel);
                return;
            }
            RegistrationFormBinding registrationFormBinding5 = fragment.formBinding;
            Intrinsics.checkNotNull(registrationFormBinding5);
            RegistrationFormBinding registrationFormBinding6 = fragment.formBinding;
            Intrinsics.checkNotNull(registrationFormBinding6);
            TextInputLayout textInputLayout2 = registrationFormBinding6.carLayout;
            Boolean hasError2 = true;
            fragment.setFieldErrorState(registrationFormBinding5.territoryDivider, textInputLayout2, hasError2);
            return;
        }
        RegistrationFormBinding registrationFormBinding7 = fragment.formBinding;
        Intrinsics.checkNotNull(registrationFormBinding7);
        if ((registrationFormBinding7.noteInput.getText() == charSequence)) {
            if (charSequence.length() == 0) {
                RegistrationFormBinding registrationFormBinding8 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding8);
                Boolean hasFocus3 = Boolean.valueOf(registrationFormBinding8.noteInput.hasFocus());
                RegistrationFormBinding registrationFormBinding9 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding9);
                RegistrationFormBinding registrationFormBinding10 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding10);
                CheckoutFormFragment.toggleHintVisibility(hasFocus3, registrationFormBinding9.noteInput, registrationFormBinding10.vehicleLabel);
                return;
            }
            RegistrationFormBinding registrationFormBinding8 = fragment.formBinding;
            Intrinsics.checkNotNull(registrationFormBinding8);
            RegistrationFormBinding registrationFormBinding9 = fragment.formBinding;
            Intrinsics.checkNotNull(registrationFormBinding9);
            TextInputLayout textInputLayout3 = registrationFormBinding9.noteLayout;
            Boolean hasError3 = true;
            fragment.setFieldErrorState(registrationFormBinding8.vehicleDivider, textInputLayout3, hasError3);
            return;
        }
        RegistrationFormBinding registrationFormBinding10 = fragment.formBinding;
        Intrinsics.checkNotNull(registrationFormBinding10);
        if ((registrationFormBinding10.accountNumberInput.getText() == charSequence)) {
            if (charSequence.length() == 0) {
                RegistrationFormBinding registrationFormBinding11 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding11);
                Boolean hasFocus4 = Boolean.valueOf(registrationFormBinding11.accountNumberInput.hasFocus());
                RegistrationFormBinding registrationFormBinding12 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding12);
                RegistrationFormBinding registrationFormBinding13 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding13);
                CheckoutFormFragment.toggleHintVisibility(hasFocus4, registrationFormBinding12.accountNumberInput, registrationFormBinding13.accountNumberLabel);
                return;
            }
            // A new filter pair is built and installed on every non-empty change, and setFilters
            // replaces whatever filters the field had before. LengthFilter(12) caps the text at 12
            // characters, and any longer edit is cut by the framework.
            InputFormatFilter inputFilter = new InputFormatFilter(2);
            RegistrationFormBinding registrationFormBinding11 = fragment.formBinding;
            Intrinsics.checkNotNull(registrationFormBinding11);
            // Installing the filters during onTextChanged does not trim text already in the field.
            // Only later edits pass through them.
            registrationFormBinding11.accountNumberInput.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(12)});
            RegistrationFormBinding registrationFormBinding12 = fragment.formBinding;
            Intrinsics.checkNotNull(registrationFormBinding12);
            RegistrationFormBinding registrationFormBinding13 = fragment.formBinding;
            Intrinsics.checkNotNull(registrationFormBinding13);
            TextInputLayout textInputLayout4 = registrationFormBinding13.accountNumberLayout;
            Boolean hasError4 = true;
            fragment.setFieldErrorState(registrationFormBinding12.accountNumberDivider, textInputLayout4, hasError4);
            return;
        }
        RegistrationFormBinding registrationFormBinding13 = fragment.formBinding;
        Intrinsics.checkNotNull(registrationFormBinding13);
        if (registrationFormBinding13.exInput.getText() == charSequence){

            if (charSequence.length() == 0) {
                RegistrationFormBinding registrationFormBinding14 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding14);
                Boolean hasFocus5 = Boolean.valueOf(registrationFormBinding14.exInput.hasFocus());
                RegistrationFormBinding registrationFormBinding15 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding15);
                RegistrationFormBinding registrationFormBinding16 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding16);
                CheckoutFormFragment.toggleHintVisibility(hasFocus5, registrationFormBinding15.exInput, registrationFormBinding16.exLabel);
                return;
            }
            RegistrationFormBinding registrationFormBinding14 = fragment.formBinding;
            Intrinsics.checkNotNull(registrationFormBinding14);
            RegistrationFormBinding registrationFormBinding15 = fragment.formBinding;
            Intrinsics.checkNotNull(registrationFormBinding15);
            TextInputLayout textInputLayout5 = registrationFormBinding15.exLayout;
            Boolean hasError5 = true;
            fragment.setFieldErrorState(registrationFormBinding14.exLine, textInputLayout5, hasError5);
            return;
        }
        RegistrationFormBinding registrationFormBinding16 = fragment.formBinding;
        Intrinsics.checkNotNull(registrationFormBinding16);
        if ((registrationFormBinding16.jobInput.getText() == charSequence)) {
            if (charSequence.length() == 0) {
                RegistrationFormBinding registrationFormBinding17 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding17);
                Boolean hasFocus6 = Boolean.valueOf(registrationFormBinding17.jobInput.hasFocus());
                RegistrationFormBinding registrationFormBinding18 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding18);
                RegistrationFormBinding registrationFormBinding19 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding19);
                CheckoutFormFragment.toggleHintVisibility(hasFocus6, registrationFormBinding18.jobInput, registrationFormBinding19.jobLabel);
                return;
            }
            RegistrationFormBinding registrationFormBinding17 = fragment.formBinding;
            Intrinsics.checkNotNull(registrationFormBinding17);
            RegistrationFormBinding registrationFormBinding18 = fragment.formBinding;
            Intrinsics.checkNotNull(registrationFormBinding18);
            TextInputLayout textInputLayout6 = registrationFormBinding18.jobLayout;
            Boolean hasError6 = true;
            fragment.setFieldErrorState(registrationFormBinding17.jobLine, textInputLayout6, hasError6);
            return;
        }
        RegistrationFormBinding registrationFormBinding19 = fragment.formBinding;
        Intrinsics.checkNotNull(registrationFormBinding19);
        if (registrationFormBinding19.accountInput.getText() == charSequence)
        {
            if (charSequence.length() == 0) {
                RegistrationFormBinding registrationFormBinding20 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding20);
                Boolean hasFocus7 = Boolean.valueOf(registrationFormBinding20.accountInput.hasFocus());
                RegistrationFormBinding registrationFormBinding21 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding21);
                RegistrationFormBinding registrationFormBinding22 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding22);
                CheckoutFormFragment.toggleHintVisibility(hasFocus7, registrationFormBinding21.accountInput, registrationFormBinding22.accountLabel);
                return;
            }
            RegistrationFormBinding registrationFormBinding20 = fragment.formBinding;
            Intrinsics.checkNotNull(registrationFormBinding20);
            RegistrationFormBinding registrationFormBinding21 = fragment.formBinding;
            Intrinsics.checkNotNull(registrationFormBinding21);
            TextInputLayout textInputLayout7 = registrationFormBinding21.accountLayout;
            Boolean hasError7 = true;
            fragment.setFieldErrorState(registrationFormBinding20.accountLine, textInputLayout7, hasError7);
            return;
        }
        RegistrationFormBinding registrationFormBinding22 = fragment.formBinding;
        Intrinsics.checkNotNull(registrationFormBinding22);
        if ((registrationFormBinding22.monthYearPicker.getText() == charSequence)) {
            if (charSequence.length() == 0) {
                RegistrationFormBinding registrationFormBinding23 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding23);
                Boolean hasFocus8 = Boolean.valueOf(registrationFormBinding23.monthYearPicker.hasFocus());
                RegistrationFormBinding registrationFormBinding24 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding24);
                RegistrationFormBinding registrationFormBinding25 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding25);
                CheckoutFormFragment.toggleHintVisibility(hasFocus8, registrationFormBinding24.monthYearPicker, registrationFormBinding25.dateOfBirthLabel);
                return;
            }
            RegistrationFormBinding registrationFormBinding23 = fragment.formBinding;
            Intrinsics.checkNotNull(registrationFormBinding23);
            RegistrationFormBinding registrationFormBinding24 = fragment.formBinding;
            Intrinsics.checkNotNull(registrationFormBinding24);
            TextInputLayout textInputLayout8 = registrationFormBinding24.dobLayout;
            Boolean hasError8 = true;
            fragment.setFieldErrorState(registrationFormBinding23.dateOfBirthLine, textInputLayout8, hasError8);
            return;
        }
        RegistrationFormBinding registrationFormBinding25 = fragment.formBinding;
        Intrinsics.checkNotNull(registrationFormBinding25);
        if (registrationFormBinding25.zipInputField.getText() == charSequence){

            if (charSequence.length() == 0) {
                RegistrationFormBinding registrationFormBinding26 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding26);
                Boolean hasFocus9 = Boolean.valueOf(registrationFormBinding26.zipInputField.hasFocus());
                RegistrationFormBinding registrationFormBinding27 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding27);
                RegistrationFormBinding registrationFormBinding28 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding28);
                CheckoutFormFragment.toggleHintVisibility(hasFocus9, registrationFormBinding27.zipInputField, registrationFormBinding28.zipFieldLabel);
                return;
            }
            RegistrationFormBinding registrationFormBinding26 = fragment.formBinding;
            Intrinsics.checkNotNull(registrationFormBinding26);
            RegistrationFormBinding registrationFormBinding27 = fragment.formBinding;
            Intrinsics.checkNotNull(registrationFormBinding27);
            TextInputLayout textInputLayout9 = registrationFormBinding27.footerLayout;
            Boolean hasError9 = true;
            fragment.setFieldErrorState(registrationFormBinding26.footerDivider, textInputLayout9, hasError9);
            return;
        }
        RegistrationFormBinding registrationFormBinding28 = fragment.formBinding;
        Intrinsics.checkNotNull(registrationFormBinding28);
        if (registrationFormBinding28.hintInput.getText() == charSequence){

            if (charSequence.length() == 0) {
                RegistrationFormBinding registrationFormBinding29 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding29);
                Boolean hasFocus10 = Boolean.valueOf(registrationFormBinding29.hintInput.hasFocus());
                RegistrationFormBinding registrationFormBinding30 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding30);
                RegistrationFormBinding registrationFormBinding31 = fragment.formBinding;
                Intrinsics.checkNotNull(registrationFormBinding31);
                CheckoutFormFragment.toggleHintVisibility(hasFocus10, registrationFormBinding30.hintInput, registrationFormBinding31.errorLabel);
                return;
            }
            RegistrationFormBinding registrationFormBinding29 = fragment.formBinding;
            Intrinsics.checkNotNull(registrationFormBinding29);
            RegistrationFormBinding registrationFormBinding30 = fragment.formBinding;
            Intrinsics.checkNotNull(registrationFormBinding30);
            TextInputLayout textInputLayout10 = registrationFormBinding30.errorLayout;
            Boolean hasError10 = true;
            fragment.setFieldErrorState(registrationFormBinding29.errorDivider, textInputLayout10, hasError10);
            return;
        }
        // From here on the fields come from binding rather than formBinding. If the text matches
        // none of the fields below, the method returns without doing anything.
        SettingsBinding settingsBinding1 = fragment.binding;
        Intrinsics.checkNotNull(settingsBinding1);
        if ((settingsBinding1.searchField.getText() == charSequence)){

            if (charSequence.length() == 0) {
                SettingsBinding settingsBinding2 = fragment.binding;
                Intrinsics.checkNotNull(settingsBinding2);
                Boolean hasFocus11 = Boolean.valueOf(settingsBinding2.searchField.hasFocus());
                SettingsBinding settingsBinding3 = fragment.binding;
                Intrinsics.checkNotNull(settingsBinding3);
                SettingsBinding settingsBinding4 = fragment.binding;
                Intrinsics.checkNotNull(settingsBinding4);
                CheckoutFormFragment.toggleHintVisibility(hasFocus11, settingsBinding3.searchField, settingsBinding4.searchLabel);
                return;
            }
            SettingsBinding settingsBinding2 = fragment.binding;
            Intrinsics.checkNotNull(settingsBinding2);
            SettingsBinding settingsBinding3 = fragment.binding;
            Intrinsics.checkNotNull(settingsBinding3);
            TextInputLayout textInputLayout11 = settingsBinding3.searchLayout;
            Boolean hasError11 = true;
            fragment.setFieldErrorState(settingsBinding2.searchDivider, textInputLayout11, hasError11);
            return;
        }
        SettingsBinding settingsBinding4 = fragment.binding;
        Intrinsics.checkNotNull(settingsBinding4);
        if ((settingsBinding4.passwordField.getText() == charSequence)){

            if (charSequence.length() == 0) {
                SettingsBinding settingsBinding5 = fragment.binding;
                Intrinsics.checkNotNull(settingsBinding5);
                Boolean hasFocus12 = Boolean.valueOf(settingsBinding5.passwordField.hasFocus());
                SettingsBinding settingsBinding6 = fragment.binding;
                Intrinsics.checkNotNull(settingsBinding6);
                SettingsBinding settingsBinding7 = fragment.binding;
                Intrinsics.checkNotNull(settingsBinding7);
                CheckoutFormFragment.toggleHintVisibility(hasFocus12, settingsBinding6.passwordField, settingsBinding7.passwordLabel);
                return;
            }
            SettingsBinding settingsBinding5 = fragment.binding;
            Intrinsics.checkNotNull(settingsBinding5);
            SettingsBinding settingsBinding6 = fragment.binding;
            Intrinsics.checkNotNull(settingsBinding6);
            TextInputLayout textInputLayout12 = settingsBinding6.passwordLayout;
            Boolean hasError12 = true;
            fragment.setFieldErrorState(settingsBinding5.passwordDivider, textInputLayout12, hasError12);
            return;
        }
        SettingsBinding settingsBinding7 = fragment.binding;
        Intrinsics.checkNotNull(settingsBinding7);
        if ((settingsBinding7.recoveryInput.getText() == charSequence))
        {
            if (charSequence.length() == 0) {
                SettingsBinding settingsBinding8 = fragment.binding;
                Intrinsics.checkNotNull(settingsBinding8);
                Boolean hasFocus13 = Boolean.valueOf(settingsBinding8.recoveryInput.hasFocus());
                SettingsBinding settingsBinding9 = fragment.binding;
                Intrinsics.checkNotNull(settingsBinding9);
                SettingsBinding settingsBinding10 = fragment.binding;
                Intrinsics.checkNotNull(settingsBinding10);
                CheckoutFormFragment.toggleHintVisibility(hasFocus13, settingsBinding9.recoveryInput, settingsBinding10.recoveryLabel);
                return;
            }
            SettingsBinding settingsBinding8 = fragment.binding;
            Intrinsics.checkNotNull(settingsBinding8);
            SettingsBinding settingsBinding9 = fragment.binding;
            Intrinsics.checkNotNull(settingsBinding9);
            TextInputLayout textInputLayout13 = settingsBinding9.securityLayout;
            Boolean hasError13 = true;
            fragment.setFieldErrorState(settingsBinding8.securityDivider, textInputLayout13, hasError13);
            return;
        }
        SettingsBinding settingsBinding10 = fragment.binding;
        Intrinsics.checkNotNull(settingsBinding10);
        if ((settingsBinding10.usernameInput.getText() == charSequence)){

            if (charSequence.length() == 0) {
                SettingsBinding settingsBinding11 = fragment.binding;
                Intrinsics.checkNotNull(settingsBinding11);
                Boolean hasFocus14 = Boolean.valueOf(settingsBinding11.usernameInput.hasFocus());
                SettingsBinding settingsBinding12 = fragment.binding;
                Intrinsics.checkNotNull(settingsBinding12);
                SettingsBinding settingsBinding13 = fragment.binding;
                Intrinsics.checkNotNull(settingsBinding13);
                CheckoutFormFragment.toggleHintVisibility(hasFocus14, settingsBinding12.usernameInput, settingsBinding13.usernameLabel);
                return;
            }
            SettingsBinding settingsBinding11 = fragment.binding;
            Intrinsics.checkNotNull(settingsBinding11);
            SettingsBinding settingsBinding12 = fragment.binding;
            Intrinsics.checkNotNull(settingsBinding12);
            // The error for usernameInput goes to phoneLayout, while phoneField below uses
            // phoneLayout2.
            TextInputLayout textInputLayout14 = settingsBinding12.phoneLayout;
            Boolean hasError14 = true;
            fragment.setFieldErrorState(settingsBinding11.usernameDivider, textInputLayout14, hasError14);
            return;
        }
        SettingsBinding settingsBinding13 = fragment.binding;
        Intrinsics.checkNotNull(settingsBinding13);
        if ((settingsBinding13.phoneField.getText() == charSequence)){

            if (charSequence.length() == 0) {
                SettingsBinding settingsBinding14 = fragment.binding;
                Intrinsics.checkNotNull(settingsBinding14);
                Boolean hasFocus15 = Boolean.valueOf(settingsBinding14.phoneField.hasFocus());
                SettingsBinding settingsBinding15 = fragment.binding;
                Intrinsics.checkNotNull(settingsBinding15);
                SettingsBinding settingsBinding16 = fragment.binding;
                Intrinsics.checkNotNull(settingsBinding16);
                CheckoutFormFragment.toggleHintVisibility(hasFocus15, settingsBinding15.phoneField, settingsBinding16.phoneLabel);
                return;
            }
            SettingsBinding settingsBinding14 = fragment.binding;
            Intrinsics.checkNotNull(settingsBinding14);
            SettingsBinding settingsBinding15 = fragment.binding;
            Intrinsics.checkNotNull(settingsBinding15);
            TextInputLayout textInputLayout15 = settingsBinding15.phoneLayout2;
            Boolean hasError15 = true;
            fragment.setFieldErrorState(settingsBinding14.phoneDivider, textInputLayout15, hasError15);
            return;
        }
        SettingsBinding settingsBinding16 = fragment.binding;
        Intrinsics.checkNotNull(settingsBinding16);
        if ((settingsBinding16.emailField.getText() == charSequence)){

            if (charSequence.length() == 0) {
                SettingsBinding settingsBinding17 = fragment.binding;
                Intrinsics.checkNotNull(settingsBinding17);
                Boolean hasFocus16 = Boolean.valueOf(settingsBinding17.emailField.hasFocus());
                SettingsBinding settingsBinding18 = fragment.binding;
                Intrinsics.checkNotNull(settingsBinding18);
                SettingsBinding settingsBinding19 = fragment.binding;
                Intrinsics.checkNotNull(settingsBinding19);
                CheckoutFormFragment.toggleHintVisibility(hasFocus16, settingsBinding18.emailField, settingsBinding19.licenseLabel);
                return;
            }
            SettingsBinding settingsBinding17 = fragment.binding;
            Intrinsics.checkNotNull(settingsBinding17);
            SettingsBinding settingsBinding18 = fragment.binding;
            Intrinsics.checkNotNull(settingsBinding18);
            TextInputLayout textInputLayout16 = settingsBinding18.emailTextInputLayout;
            Boolean hasError16 = true;
            fragment.setFieldErrorState(settingsBinding17.emailDivider, textInputLayout16, hasError16);
            return;
        }
        SettingsBinding settingsBinding19 = fragment.binding;
        Intrinsics.checkNotNull(settingsBinding19);
        if ((settingsBinding19.emailAltField.getText() == charSequence)){
            if (charSequence.length() == 0) {
                SettingsBinding settingsBinding20 = fragment.binding;
                Intrinsics.checkNotNull(settingsBinding20);
                Boolean hasFocus17 = Boolean.valueOf(settingsBinding20.emailAltField.hasFocus());
                SettingsBinding settingsBinding21 = fragment.binding;
                Intrinsics.checkNotNull(settingsBinding21);
                SettingsBinding settingsBinding22 = fragment.binding;
                Intrinsics.checkNotNull(settingsBinding22);
                CheckoutFormFragment.toggleHintVisibility(hasFocus17, settingsBinding21.emailAltField, settingsBinding22.termsLabel);
                return;
            }
            SettingsBinding settingsBinding20 = fragment.binding;
            Intrinsics.checkNotNull(settingsBinding20);
            SettingsBinding settingsBinding21 = fragment.binding;
            Intrinsics.checkNotNull(settingsBinding21);
            TextInputLayout textInputLayout17 = settingsBinding21.emailLayoutAlt;
            Boolean hasError17 = true;
            fragment.setFieldErrorState(settingsBinding20.emailDividerAlt, textInputLayout17, hasError17);
            return;
        }
        SettingsBinding settingsBinding22 = fragment.binding;
        Intrinsics.checkNotNull(settingsBinding22);
        if ((settingsBinding22.secretInput.getText() == charSequence)) {
            if (charSequence.length() == 0) {
                SettingsBinding settingsBinding23 = fragment.binding;
                Intrinsics.checkNotNull(settingsBinding23);
                Boolean hasFocus18 = Boolean.valueOf(settingsBinding23.secretInput.hasFocus());
                SettingsBinding settingsBinding24 = fragment.binding;
                Intrinsics.checkNotNull(settingsBinding24);
                SettingsBinding settingsBinding25 = fragment.binding;
                Intrinsics.checkNotNull(settingsBinding25);
                CheckoutFormFragment.toggleHintVisibility(hasFocus18, settingsBinding24.secretInput, settingsBinding25.buildLabel);
                return;
            }
            SettingsBinding settingsBinding23 = fragment.binding;
            Intrinsics.checkNotNull(settingsBinding23);
            SettingsBinding settingsBinding24 = fragment.binding;
            Intrinsics.checkNotNull(settingsBinding24);
            TextInputLayout textInputLayout18 = settingsBinding24.emailLayout2;
            Boolean hasError18 = true;
            fragment.setFieldErrorState(settingsBinding23.topDivider, textInputLayout18, hasError18);
            return;
        }

    }

    /**
     * Only reacts when the edited text is recoveryInput's. Editing the Editable or calling setText
     * on that field starts this method again, so every branch must settle on a length that makes
     * no further change.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        Intrinsics.checkNotNullParameter(editable, "s");
        SettingsBinding fragmentSettingsBinding = fragment.binding;
        SettingsBinding settingsBinding = fragmentSettingsBinding;
        Intrinsics.checkNotNull(settingsBinding);
        if (settingsBinding.recoveryInput.getText().hashCode() == editable.hashCode())
        {
            if (editable.length() > 0) {
                // rangeNumber is used twice: for the digit pass just below, and for the "X" test
                // in the 16-character branch.
                String rangeNumber = fragment.getTrimmedValue();
                String question = rangeNumber;
                // The per-digit pass runs only when the value is at most 16 characters long and
                // has no capital X. The X test is case-sensitive, so a lowercase x does not block
                // it.
                boolean isAmeriCard = question.length() <= 16 && !StringsKt.contains(question, "X", false);
                if (isAmeriCard) {
                    try {
                        int cardNumberLength = rangeNumber.length();
                        // One array slot per character. Integer.parseInt throws
                        // NumberFormatException on any non-digit such as '-', which ends the pass
                        // early through the catch below.
                        int[] arrayOfDigits = new int[cardNumberLength];
                        int next;
                        for (int i = 0; i < cardNumberLength; i = next) {
                            next = i + 1;
                            String digit = rangeNumber.substring(i, next);
                            Intrinsics.checkNotNullExpressionValue(digit, "substring(...)");
                            arrayOfDigits[i] = Integer.parseInt(digit);
                        }
                        // Doubles every second digit from the right, folding results above 9 (Luhn)
                        int position = cardNumberLength - 2;
                        while (true) {
                            if (position < 0) {
                                break;
                            }
                            int doubled = arrayOfDigits[position] * 2;
                            if (doubled > 9) {
                                // For example, 7 doubles to 14, which folds to 1 + 4 = 5. The
                                // largest possible value, 9 * 2 = 18, folds to 9, so each slot
                                // stays within 0..9.
                                doubled = (doubled / 10) + (doubled % 10);
                            }
                            arrayOfDigits[position] = doubled;
                            position += -2;
                        }
                        int sumOfDigits = 0;
                        for (int digitValue : arrayOfDigits) {
                            sumOfDigits += digitValue;
                        }
                    } catch (NumberFormatException e) {
                        // A non-digit only abandons the digit pass. The length-based formatting
                        // below still runs.
                        e.printStackTrace();
                    }
                }
                // The branches depend on the raw length of the Editable, counting dashes, not on
                // the trimmed value.
                try {
                    if (editable.length() == 19) {
                        // Reaching 19 or 18 characters sets isGuestUser. The 16-character branch
                        // further down checks it and clears it.
                        fragment.isGuestUser = true;
                        // Shared dash rule: at a length that is a multiple of 5, a trailing '-' is
                        // dropped. For example, "1234-" becomes "1234".
                        if (editable.length() > 0 && editable.length() % 5 == 0 && '-' == editable.charAt(editable.length() - 1)) {
                            editable.delete(editable.length() - 1, editable.length());
                        }
                        // At a multiple of 5 ending in a digit, a '-' goes in before that last
                        // digit, but only while the text splits into at most 3 groups. For
                        // example, "12345" becomes "1234-5", length 6. The insert runs this method
                        // again, and 6 is not a multiple of 5, so nothing more changes.
                        if (editable.length() > 0 && editable.length() % 5 == 0 && Character.isDigit(editable.charAt(editable.length() - 1)) && TextUtils.split(editable.toString(), String.valueOf('-')).length <= 3) {
                            editable.insert(editable.length() - 1, String.valueOf('-'));
                        }
                    } else if (editable.length() == 18) {
                        // At 18 characters, the text is replaced by the result of
                        // AppUtils.Helper.format. The result is only written back when it is
                        // non-empty.
                        fragment.isGuestUser = true;
                        AppUtils.Helper appUtils = AppUtils.helper;
                        String terminal = editable.toString();
                        appUtils.getClass();
                        String gatewayLabel = AppUtils.Helper.format(terminal);
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(gatewayLabel);
                        if (!TextUtils.isEmpty(spannableStringBuilder)) {
                            SettingsBinding fragmentSettingsBinding2 = fragment.binding;
                            SettingsBinding settingsBinding2 = fragmentSettingsBinding2;
                            Intrinsics.checkNotNull(settingsBinding2);
                            // setText replaces the whole text and fires the watchers again. The
                            // new length then decides which branch runs next.
                            settingsBinding2.recoveryInput.setText(spannableStringBuilder.toString());
                            SettingsBinding fragmentSettingsBinding3 = fragment.binding;
                            SettingsBinding settingsBinding3 = fragmentSettingsBinding3;
                            Intrinsics.checkNotNull(settingsBinding3);
                            EditText editText = settingsBinding3.recoveryInput;
                            SettingsBinding fragmentSettingsBinding4 = fragment.binding;
                            SettingsBinding settingsBinding4 = fragmentSettingsBinding4;
                            Intrinsics.checkNotNull(settingsBinding4);
                            // setText leaves the caret at the start, so it is moved back to the
                            // end to let typing continue where it was.
                            editText.setSelection(settingsBinding4.recoveryInput.getText().length());
                        }
                    } else {
                        // This branch handles every length other than 18 and 19. The inner path is
                        // taken unless the length is 16 and isGuestUser is set.
                        if (editable.length() != 16 || !fragment.isGuestUser) {

                            // Exactly 16 characters with a capital X in the trimmed value are
                            // reformatted through AppUtils.Helper.format, in the same way as at
                            // 18.
                            if (editable.length() == 16 && StringsKt.contains(rangeNumber, "X", false)) {
                                AppUtils.Helper appUtils = AppUtils.helper;
                                String terminal = editable.toString();
                                appUtils.getClass();
                                String gatewayLabel = AppUtils.Helper.format(terminal);
                                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(gatewayLabel);
                                if (!TextUtils.isEmpty(spannableStringBuilder)) {
                                    SettingsBinding fragmentSettingsBinding2 = fragment.binding;
                                    SettingsBinding settingsBinding2 = fragmentSettingsBinding2;
                                    Intrinsics.checkNotNull(settingsBinding2);
                                    settingsBinding2.recoveryInput.setText(spannableStringBuilder.toString());
                                    SettingsBinding fragmentSettingsBinding3 = fragment.binding;
                                    SettingsBinding settingsBinding3 = fragmentSettingsBinding3;
                                    Intrinsics.checkNotNull(settingsBinding3);
                                    EditText editText = settingsBinding3.recoveryInput;
                                    SettingsBinding fragmentSettingsBinding4 = fragment.binding;
                                    SettingsBinding settingsBinding4 = fragmentSettingsBinding4;
                                    Intrinsics.checkNotNull(settingsBinding4);
                                    editText.setSelection(settingsBinding4.recoveryInput.getText().length());
                                }
                            } else if (editable.length() == 15) {
                                // At 15 characters the text is always reformatted, whatever
                                // isGuestUser is.
                                AppUtils.Helper appUtils = AppUtils.helper;
                                String terminal = editable.toString();
                                appUtils.getClass();
                                String gatewayLabel = AppUtils.Helper.format(terminal);
                                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(gatewayLabel);
                                if (!TextUtils.isEmpty(spannableStringBuilder)) {
                                    SettingsBinding fragmentSettingsBinding2 = fragment.binding;
                                    SettingsBinding settingsBinding2 = fragmentSettingsBinding2;
                                    Intrinsics.checkNotNull(settingsBinding2);
                                    settingsBinding2.recoveryInput.setText(spannableStringBuilder.toString());
                                    SettingsBinding fragmentSettingsBinding3 = fragment.binding;
                                    SettingsBinding settingsBinding3 = fragmentSettingsBinding3;
                                    Intrinsics.checkNotNull(settingsBinding3);
                                    EditText editText = settingsBinding3.recoveryInput;
                                    SettingsBinding fragmentSettingsBinding4 = fragment.binding;
                                    SettingsBinding settingsBinding4 = fragmentSettingsBinding4;
                                    Intrinsics.checkNotNull(settingsBinding4);
                                    editText.setSelection(settingsBinding4.recoveryInput.getText().length());
                                }
                            } else {
                                // Every other length uses the dash rule: drop a trailing '-' at a
                                // multiple of 5, or put one in before the last digit. An empty
                                // Editable never reaches this point, because of the length check
                                // above.
                                if (editable.length() > 0 && editable.length() % 5 == 0 && '-' == editable.charAt(editable.length() - 1)) {
                                    editable.delete(editable.length() - 1, editable.length());
                                }
                                if (editable.length() > 0 && editable.length() % 5 == 0 && Character.isDigit(editable.charAt(editable.length() - 1)) && TextUtils.split(editable.toString(), String.valueOf('-')).length <= 3) {
                                    editable.insert(editable.length() - 1, String.valueOf('-'));
                                }
                            }

                        } else {
                            // The flag is cleared first, so if the reformatted text is 16
                            // characters again, the next pass takes the other path instead of
                            // coming back here.
                            fragment.isGuestUser = false;
                            AppUtils.Helper appUtils = AppUtils.helper;
                            String terminal = editable.toString();
                            appUtils.getClass();
                            String gatewayLabel = AppUtils.Helper.format(terminal);
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(gatewayLabel);
                            if (!TextUtils.isEmpty(spannableStringBuilder)) {
                                SettingsBinding fragmentSettingsBinding2 = fragment.binding;
                                SettingsBinding settingsBinding2 = fragmentSettingsBinding2;
                                Intrinsics.checkNotNull(settingsBinding2);
                                settingsBinding2.recoveryInput.setText(spannableStringBuilder.toString());
                                SettingsBinding fragmentSettingsBinding3 = fragment.binding;
                                SettingsBinding settingsBinding3 = fragmentSettingsBinding3;
                                Intrinsics.checkNotNull(settingsBinding3);
                                EditText editText = settingsBinding3.recoveryInput;
                                SettingsBinding fragmentSettingsBinding4 = fragment.binding;
                                SettingsBinding settingsBinding4 = fragmentSettingsBinding4;
                                Intrinsics.checkNotNull(settingsBinding4);
                                editText.setSelection(settingsBinding4.recoveryInput.getText().length());
                            }
                        }
                    }
                } catch (NullPointerException nullPointerException) {
                    // Exceptions from formatting or from the bindings are caught here and the text
                    // is left as it stands, so none leaves the text callback.
                    AdvancePayHolder.INSTANCE.getClass();
                } catch (Exception exception) {
                    AdvancePayHolder.INSTANCE.getClass();
                }
            }
        }

    }

    /**
     * The only effect is the non-null check on s, which throws if s is null.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(charSequence, "s");

    }
}
