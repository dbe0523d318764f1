/*
 * Keeps a checkout screen's many text fields in step with their contents through one shared
 * TextWatcher, which works out which field fired by comparing the hash of each bound field's
 * current text with the hash of the edited text, in a fixed order where the first match wins.
 * beforeTextChanged stores the old length in previousLength, and the two later callbacks parse it,
 * so it must run first. onTextChanged sets or clears the owning fragment's per-section changed
 * flags, refreshes that section and notifies the host activity. afterTextChanged refreshes labels,
 * highlights and end-icon listeners, then groups the three card-number fields with dashes.
 */
package app.profile;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.quarinix.android.bjsrestaurant.BjsMainActivity;
import com.quarinix.android.utils.AppUtils;

import app.ui.binding.CardFormBinding;
import app.ui.binding.FormLayoutBinding;

import java.util.logging.Level;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Watches the checkout form inputs: keeps labels and highlights in step with the text,
 * marks form sections as changed and groups card numbers with dashes.
 */
public final class CardNumberWatcher implements TextWatcher {
    /**
     * Old length of the text being edited. beforeTextChanged stores it as a decimal string, and
     * both later callbacks parse it back with Integer.parseInt. One watcher serves many fields, so
     * it holds the length from the most recent beforeTextChanged call, whichever field that was.
     * It is null until that first call, and parsing null throws NumberFormatException. The other
     * callbacks therefore rely on the platform calling beforeTextChanged first, which TextWatcher
     * does for each edit.
     */
    public String previousLength;
    /**
     * Fragment that owns both form bindings, the saved values, the section changed flags and the
     * card formatting flags. Every callback reads and writes through it, mostly via its static
     * helpers, so this watcher keeps no form state of its own beyond previousLength.
     */
    public final CheckoutFragment owner;

    /**
     * Keeps only the fragment reference. One instance can serve any number of fields because every
     * callback identifies the field again from the text it receives.
     */
    public CardNumberWatcher(CheckoutFragment owner) {
        this.owner = owner;
    }

    /**
     * Runs after an edit has been applied, in two passes over the same text. The first if-chain
     * finds the field and refreshes its label, highlight and end-icon listener. The second chain
     * is a separate if, so for the three card-number fields both passes run, and it adds card
     * checks and dash grouping. Edits made to s here, and setText calls on the same field, notify
     * the field's watchers again, which re-enters this method with the new text.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        CheckoutFragment owner = this.owner;
        // A field is recognised when the hash of its current text equals the hash of s; s is
        // normally the very buffer that field's getText() returns. The chain is tested top to
        // bottom and the first match wins. If another field's text happens to hash to the same
        // value, the earlier branch handles the callback and the later branches never run.
        if (CheckoutFragment.getProfileFormBinding(owner).middleNameInput.getText().hashCode() == s.hashCode()) {
            // An emptied field only gets its label state refreshed. This path makes no highlight
            // call and installs no end-icon listener.
            if (s.length() == 0) {
                // Focus is read here and passed in with the input and its label, so the fragment's
                // label decision can depend on focus as well as on the field being empty.
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).middleNameInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).middleNameLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.middleNameInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).middleNameInput.hasFocus()) {
                // Reached when the text is not empty. previousLength is a parsed length, so the
                // first test holds whenever beforeTextChanged has run, and the branch in practice
                // depends on focus. A focused field gets a highlight refresh plus a new end-icon
                // click listener.
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).middleNameLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.middleNameError, layout);
                FormLayoutBinding iconBinding = CheckoutFragment.getProfileFormBinding(owner);
                // Each field passes its own integer to EndIconClickListener, whose constructor
                // takes only the fragment and that value. That value is what tells one field's
                // listener from another's, so a new field needs a value distinct from the ones
                // used in these branches.
                EndIconClickListener listener = new EndIconClickListener(owner, 2);
                // A new listener object is built and installed on every focused edit, replacing
                // the one already on this layout.
                iconBinding.middleNameLayout.setEndIconOnClickListener(listener);
            } else {
                // Non-empty but unfocused, for example text set from code while another field
                // holds focus. Only the highlight is refreshed and no listener is installed.
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).middleNameLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.middleNameError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).lastNameInput.getText().hashCode() == s.hashCode()) {
            // Last name repeats the middle-name handling with its own views and end-icon value.
            if (s.length() == 0) {
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).lastNameInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).lastNameLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.lastNameInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).lastNameInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).lastNameLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.lastNameError, layout);
                FormLayoutBinding iconBinding = CheckoutFragment.getProfileFormBinding(owner);
                EndIconClickListener listener = new EndIconClickListener(owner, 4);
                iconBinding.lastNameLayout.setEndIconOnClickListener(listener);
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).lastNameLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.lastNameError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).streetAddressInput.getText().hashCode() == s.hashCode()) {
            // Street address follows the same three cases. Empty refreshes the label, focused
            // refreshes the highlight and installs a listener, and anything else refreshes only
            // the highlight.
            if (s.length() == 0) {
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).streetAddressInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).streetAddressLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.streetAddressInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).streetAddressInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).streetAddressLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.streetAddressError, layout);
                FormLayoutBinding iconBinding = CheckoutFragment.getProfileFormBinding(owner);
                EndIconClickListener listener = new EndIconClickListener(owner, 9);
                iconBinding.streetAddressLayout.setEndIconOnClickListener(listener);
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).streetAddressLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.streetAddressError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).addressInput.getText().hashCode() == s.hashCode()) {
            // Address follows the same pattern, except that its unfocused branch also calls
            // applyCardNumberFilter.
            if (s.length() == 0) {
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).addressInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).addressLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.addressInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).addressInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).addressLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.addressError, layout);
                FormLayoutBinding iconBinding = CheckoutFragment.getProfileFormBinding(owner);
                EndIconClickListener listener = new EndIconClickListener(owner, 10);
                iconBinding.addressLayout.setEndIconOnClickListener(listener);
            } else {
                // Only this field's unfocused path runs applyCardNumberFilter, and it runs before
                // the highlight refresh. onTextChanged's unfocused address branch does the same,
                // so one such edit runs the helper in both callbacks.
                CheckoutFragment.applyCardNumberFilter(owner);
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).addressLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.addressError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).cityInput.getText().hashCode() == s.hashCode()) {
            // City differs in the focused case: there it installs the end-icon listener without
            // refreshing the highlight.
            if (s.length() == 0) {
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).cityInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).cityLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.cityInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).cityInput.hasFocus()) {
                // No setFieldHighlight call here, so a focused city edit leaves the highlight as
                // it was. onTextChanged's focused city branch does not refresh it either.
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                EndIconClickListener listener = new EndIconClickListener(owner, 11);
                binding.cityLayout.setEndIconOnClickListener(listener);
            } else {
                // When unfocused, the city highlight is refreshed like the other fields'.
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).cityLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.cityError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).phoneNumberInput.getText().hashCode() == s.hashCode()) {
            // The branches from here to the card-form block (phone, state, country, alternate
            // phone, company, card zip, billing city, card number, expiry, email, CVV) repeat the
            // middle-name pattern exactly. They differ only in the bound views and the end-icon
            // value, so a change to one usually has to be copied to each.
            if (s.length() == 0) {
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).phoneNumberInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).phoneNumberLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.phoneNumberInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).phoneNumberInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).phoneNumberLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.phoneNumberError, layout);
                FormLayoutBinding iconBinding = CheckoutFragment.getProfileFormBinding(owner);
                EndIconClickListener listener = new EndIconClickListener(owner, 12);
                iconBinding.phoneNumberLayout.setEndIconOnClickListener(listener);
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).phoneNumberLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.phoneNumberError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).stateInput.getText().hashCode() == s.hashCode()) {
            // State is handled here like every other field, although onTextChanged treats it
            // differently: there, emptying it does not reset any flag.
            if (s.length() == 0) {
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).stateInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).stateLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.stateInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).stateInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).stateLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.stateError, layout);
                FormLayoutBinding iconBinding = CheckoutFragment.getProfileFormBinding(owner);
                EndIconClickListener listener = new EndIconClickListener(owner, 14);
                iconBinding.stateLayout.setEndIconOnClickListener(listener);
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).stateLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.stateError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).countryInput.getText().hashCode() == s.hashCode()) {
            // Country uses the same label, highlight and listener handling as state.
            if (s.length() == 0) {
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).countryInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).countryLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.countryInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).countryInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).countryLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.countryError, layout);
                FormLayoutBinding iconBinding = CheckoutFragment.getProfileFormBinding(owner);
                EndIconClickListener listener = new EndIconClickListener(owner, 15);
                iconBinding.countryLayout.setEndIconOnClickListener(listener);
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).countryLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.countryError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).alternatePhoneInput.getText().hashCode() == s.hashCode()) {
            // onTextChanged treats alternate phone and the next fields as the billing group, but
            // this pass handles them the same way as the profile fields above.
            if (s.length() == 0) {
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).alternatePhoneInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).alternatePhoneLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.alternatePhoneInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).alternatePhoneInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).alternatePhoneLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.alternatePhoneError, layout);
                FormLayoutBinding iconBinding = CheckoutFragment.getProfileFormBinding(owner);
                EndIconClickListener listener = new EndIconClickListener(owner, 16);
                iconBinding.alternatePhoneLayout.setEndIconOnClickListener(listener);
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).alternatePhoneLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.alternatePhoneError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).companyNameInput.getText().hashCode() == s.hashCode()) {
            // Company name uses the billing-group views of the profile binding with the standard
            // three cases.
            if (s.length() == 0) {
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).companyNameInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).companyNameLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.companyNameInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).companyNameInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).companyNameLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.companyNameError, layout);
                FormLayoutBinding iconBinding = CheckoutFragment.getProfileFormBinding(owner);
                EndIconClickListener listener = new EndIconClickListener(owner, 17);
                iconBinding.companyNameLayout.setEndIconOnClickListener(listener);
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).companyNameLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.companyNameError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).cardZipCodeInput.getText().hashCode() == s.hashCode()) {
            // Card zip code uses the standard three cases on the profile binding.
            if (s.length() == 0) {
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).cardZipCodeInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).cardZipCodeLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.cardZipCodeInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).cardZipCodeInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).cardZipCodeLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.cardZipCodeError, layout);
                FormLayoutBinding iconBinding = CheckoutFragment.getProfileFormBinding(owner);
                EndIconClickListener listener = new EndIconClickListener(owner, 13);
                iconBinding.cardZipCodeLayout.setEndIconOnClickListener(listener);
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).cardZipCodeLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.cardZipCodeError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).billingCityInput.getText().hashCode() == s.hashCode()) {
            // Billing city, unlike the profile city, does refresh its highlight in the focused
            // case.
            if (s.length() == 0) {
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).billingCityInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).billingCityLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.billingCityInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).billingCityInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).billingCityLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.billingCityError, layout);
                FormLayoutBinding iconBinding = CheckoutFragment.getProfileFormBinding(owner);
                EndIconClickListener listener = new EndIconClickListener(owner, 18);
                iconBinding.billingCityLayout.setEndIconOnClickListener(listener);
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).billingCityLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.billingCityError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).cardNumberInput.getText().hashCode() == s.hashCode()) {
            // The profile card-number field is matched here for its label and highlight, and again
            // in the second chain below for grouping. Both run for one edit because the second
            // chain is a separate if.
            if (s.length() == 0) {
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).cardNumberInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).cardNumberLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.cardNumberInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).cardNumberInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).cardNumberLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.cardNumberError, layout);
                FormLayoutBinding iconBinding = CheckoutFragment.getProfileFormBinding(owner);
                EndIconClickListener listener = new EndIconClickListener(owner, 19);
                iconBinding.cardNumberLayout.setEndIconOnClickListener(listener);
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).cardNumberLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.cardNumberError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).expiryInput.getText().hashCode() == s.hashCode()) {
            // The profile expiry field uses the standard three cases.
            if (s.length() == 0) {
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).expiryInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).expiryLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.expiryInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).expiryInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).expiryLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.expiryError, layout);
                FormLayoutBinding iconBinding = CheckoutFragment.getProfileFormBinding(owner);
                EndIconClickListener listener = new EndIconClickListener(owner, 20);
                iconBinding.expiryLayout.setEndIconOnClickListener(listener);
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).expiryLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.expiryError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).contactEmailInput.getText().hashCode() == s.hashCode()) {
            // Contact email uses the standard three cases.
            if (s.length() == 0) {
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).contactEmailInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).contactEmailLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.contactEmailInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).contactEmailInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).contactEmailLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.contactEmailError, layout);
                FormLayoutBinding iconBinding = CheckoutFragment.getProfileFormBinding(owner);
                EndIconClickListener listener = new EndIconClickListener(owner, 21);
                iconBinding.contactEmailLayout.setEndIconOnClickListener(listener);
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).contactEmailLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.contactEmailError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).cvvInput.getText().hashCode() == s.hashCode()) {
            // The profile CVV field uses the standard three cases. It is also the field the second
            // chain clears through clearCvv when the profile card number changes.
            if (s.length() == 0) {
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).cvvInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).cvvLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.cvvInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).cvvInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).cvvLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.cvvError, layout);
                FormLayoutBinding iconBinding = CheckoutFragment.getProfileFormBinding(owner);
                EndIconClickListener listener = new EndIconClickListener(owner, 22);
                iconBinding.cvvLayout.setEndIconOnClickListener(listener);
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).cvvLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.cvvError, layout);
            }
        } else if (CheckoutFragment.getCardFormBinding(owner).numberInput.getText().hashCode() == s.hashCode()) {
            // Card-form fields come from a separate binding returned by getCardFormBinding. They
            // are tested only after every profile field has failed to match, so a card-form text
            // that hashes like a profile field's text is handled as that profile field.
            if (s.length() == 0) {
                Boolean hasFocus = CheckoutFragment.getCardFormBinding(owner).numberInput.hasFocus();
                CardFormBinding cardBinding = CheckoutFragment.getCardFormBinding(owner);
                TextView label = CheckoutFragment.getCardFormBinding(owner).numberLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, cardBinding.numberInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getCardFormBinding(owner).numberInput.hasFocus()) {
                // The focused card-form number gets the highlight refresh and its own end-icon
                // listener, as the profile fields do.
                CardFormBinding cardBinding = CheckoutFragment.getCardFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getCardFormBinding(owner).numberLayout;
                CheckoutFragment.setFieldHighlight(owner, cardBinding.numberError, layout);
                CardFormBinding iconCardBinding = CheckoutFragment.getCardFormBinding(owner);
                EndIconClickListener listener = new EndIconClickListener(owner, 23);
                iconCardBinding.numberLayout.setEndIconOnClickListener(listener);
            } else {
                CardFormBinding cardBinding = CheckoutFragment.getCardFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getCardFormBinding(owner).numberLayout;
                CheckoutFragment.setFieldHighlight(owner, cardBinding.numberError, layout);
            }
        } else if (CheckoutFragment.getCardFormBinding(owner).pinInput.getText().hashCode() == s.hashCode()) {
            // The card-form PIN shares the city's exception: its focused branch installs the
            // listener but skips the highlight refresh.
            if (s.length() == 0) {
                Boolean hasFocus = CheckoutFragment.getCardFormBinding(owner).pinInput.hasFocus();
                CardFormBinding cardBinding = CheckoutFragment.getCardFormBinding(owner);
                TextView label = CheckoutFragment.getCardFormBinding(owner).pinLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, cardBinding.pinInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getCardFormBinding(owner).pinInput.hasFocus()) {
                // Only the listener is installed here, and onTextChanged's focused PIN branch does
                // not refresh the highlight either.
                CardFormBinding cardBinding = CheckoutFragment.getCardFormBinding(owner);
                EndIconClickListener listener = new EndIconClickListener(owner, 24);
                cardBinding.pinLayout.setEndIconOnClickListener(listener);
            } else {
                CardFormBinding cardBinding = CheckoutFragment.getCardFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getCardFormBinding(owner).pinLayout;
                CheckoutFragment.setFieldHighlight(owner, cardBinding.pinError, layout);
            }
        } else if (CheckoutFragment.getCardFormBinding(owner).expiryInput.getText().hashCode() == s.hashCode()) {
            // Card-form expiry uses the standard three cases on the card-form binding.
            if (s.length() == 0) {
                Boolean hasFocus = CheckoutFragment.getCardFormBinding(owner).expiryInput.hasFocus();
                CardFormBinding cardBinding = CheckoutFragment.getCardFormBinding(owner);
                TextView label = CheckoutFragment.getCardFormBinding(owner).expiryLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, cardBinding.expiryInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getCardFormBinding(owner).expiryInput.hasFocus()) {
                CardFormBinding cardBinding = CheckoutFragment.getCardFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getCardFormBinding(owner).expiryLayout;
                CheckoutFragment.setFieldHighlight(owner, cardBinding.expiryError, layout);
                CardFormBinding iconCardBinding = CheckoutFragment.getCardFormBinding(owner);
                EndIconClickListener listener = new EndIconClickListener(owner, 25);
                iconCardBinding.expiryLayout.setEndIconOnClickListener(listener);
            } else {
                CardFormBinding cardBinding = CheckoutFragment.getCardFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getCardFormBinding(owner).expiryLayout;
                CheckoutFragment.setFieldHighlight(owner, cardBinding.expiryError, layout);
            }
        } else if (CheckoutFragment.getCardFormBinding(owner).holderInput.getText().hashCode() == s.hashCode()) {
            // The card holder field uses the standard three cases on the card-form binding.
            if (s.length() == 0) {
                Boolean hasFocus = CheckoutFragment.getCardFormBinding(owner).holderInput.hasFocus();
                CardFormBinding cardBinding = CheckoutFragment.getCardFormBinding(owner);
                TextView label = CheckoutFragment.getCardFormBinding(owner).holderLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, cardBinding.holderInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getCardFormBinding(owner).holderInput.hasFocus()) {
                CardFormBinding cardBinding = CheckoutFragment.getCardFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getCardFormBinding(owner).holderLayout;
                CheckoutFragment.setFieldHighlight(owner, cardBinding.holderError, layout);
                CardFormBinding iconCardBinding = CheckoutFragment.getCardFormBinding(owner);
                EndIconClickListener listener = new EndIconClickListener(owner, 3);
                iconCardBinding.holderLayout.setEndIconOnClickListener(listener);
            } else {
                CardFormBinding cardBinding = CheckoutFragment.getCardFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getCardFormBinding(owner).holderLayout;
                CheckoutFragment.setFieldHighlight(owner, cardBinding.holderError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberInput.getText().hashCode() == s.hashCode()) {
            // The payment card number is tested after the card-form fields in this chain. Its
            // grouping is handled by the first branch of the second chain.
            if (s.length() == 0) {
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.paymentCardNumberInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.paymentCardNumberError, layout);
                FormLayoutBinding iconBinding = CheckoutFragment.getProfileFormBinding(owner);
                EndIconClickListener listener = new EndIconClickListener(owner, 5);
                iconBinding.paymentCardNumberLayout.setEndIconOnClickListener(listener);
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.paymentCardNumberError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).paymentZipCodeInput.getText().hashCode() == s.hashCode()) {
            // Payment zip code uses the standard three cases.
            if (s.length() == 0) {
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).paymentZipCodeInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).paymentZipCodeLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.paymentZipCodeInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).paymentZipCodeInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).paymentZipCodeLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.paymentZipCodeError, layout);
                FormLayoutBinding iconBinding = CheckoutFragment.getProfileFormBinding(owner);
                EndIconClickListener listener = new EndIconClickListener(owner, 6);
                iconBinding.paymentZipCodeLayout.setEndIconOnClickListener(listener);
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).paymentZipCodeLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.paymentZipCodeError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).paymentExpiryInput.getText().hashCode() == s.hashCode()) {
            // Payment expiry here refreshes the highlight when focused, although onTextChanged's
            // focused payment expiry branch does not.
            if (s.length() == 0) {
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).paymentExpiryInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).paymentExpiryLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.paymentExpiryInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).paymentExpiryInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).paymentExpiryLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.paymentExpiryError, layout);
                FormLayoutBinding iconBinding = CheckoutFragment.getProfileFormBinding(owner);
                EndIconClickListener listener = new EndIconClickListener(owner, 7);
                iconBinding.paymentExpiryLayout.setEndIconOnClickListener(listener);
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).paymentExpiryLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.paymentExpiryError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).paymentCvvInput.getText().hashCode() == s.hashCode()) {
            // Payment CVV is the last field in this chain. Apartment, zip code, delivery company
            // name and delivery address have no branch here, so after an edit to them this pass
            // makes no label, highlight or listener refresh; only onTextChanged touches them.
            if (s.length() == 0) {
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).paymentCvvInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).paymentCvvLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.paymentCvvInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).paymentCvvInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).paymentCvvLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.paymentCvvError, layout);
                FormLayoutBinding iconBinding = CheckoutFragment.getProfileFormBinding(owner);
                EndIconClickListener listener = new EndIconClickListener(owner, 8);
                iconBinding.paymentCvvLayout.setEndIconOnClickListener(listener);
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).paymentCvvLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.paymentCvvError, layout);
            }
        }
        // Second, independent pass. Only the three card-number fields are tested here, and only
        // one of them can match, since this is an else-if chain tested in payment, profile,
        // card-form order.
        if (CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberInput.getText().hashCode() == s.hashCode()) {
            // Any edit to the payment card number wipes the payment CVV when a saved payment CVV
            // exists; TextUtils.isEmpty counts null and "" alike as empty. The setText call
            // notifies that CVV field's own watchers, which can re-enter these callbacks for the
            // CVV field before the grouping below continues.
            if (!TextUtils.isEmpty(owner.savedPaymentCvv)) {
                CheckoutFragment.getProfileFormBinding(owner).paymentCvvInput.setText("");
            }
            // The digit pass and grouping only run for non-empty text; an emptied field was
            // already handled by the label refresh in the first chain.
            if (s.length() > 0) {
                // The digit pass reads the fragment's payment card digits, not s, so it works on
                // whatever getPaymentCardDigits returns rather than on the dashed text being
                // edited.
                String digitsText = CheckoutFragment.getPaymentCardDigits(owner);
                // Text longer than 16 characters, or containing an upper-case X, skips the digit
                // pass; the match is case-sensitive because ignoreCase is false. The dash grouping
                // below still runs either way.
                if (digitsText.length() <= 16 && !StringsKt.contains(digitsText, "X", false)) {
                    try {
                        // One int per character. For an empty digit string the array has length 0
                        // and both loops below do nothing.
                        int length = digitsText.length();
                        int[] digits = new int[length];
                        int textLength = digitsText.length();
                        int next;
                        // next is advanced before parsing, so substring(index, next) always yields
                        // exactly one character. For "4539" it parses 4, 5, 3 and 9 into digits[0]
                        // through digits[3].
                        for (int index = 0; index < textLength; index = next) {
                            next = index + 1;
                            String digitText = digitsText.substring(index, next);
                            // Any non-digit character, such as a dash or space, makes parseInt
                            // throw NumberFormatException. The catch ends only this digit pass,
                            // and the grouping code after it still runs.
                            digits[index] = Integer.parseInt(digitText);
                        }
                        // Luhn: double every second digit from the right
                        for (int index = length - 2; index >= 0; index -= 2) {
                            // index starts at length - 2 and steps down by two. For 16 digits it
                            // visits 14, 12, …, 0; for 15 digits it visits 13, 11, …, 1. A
                            // one-digit string starts at -1, so the body never runs.
                            int doubled = digits[index] * 2;
                            if (doubled > 9) {
                                // For a doubled value from 10 to 18 this equals the sum of its two
                                // digits: 7 × 2 = 14 gives 14 % 10 + 1 = 5 = 1 + 4, and 9 × 2 = 18
                                // gives 9.
                                doubled = doubled % 10 + 1;
                            }
                            // The array is updated in place. After the loop, the visited positions
                            // hold the doubled and reduced values and the other positions keep
                            // their original digits.
                            digits[index] = doubled;
                        }
                        for (int index = 0; index < length; index++) {
                            int digit = digits[index];
                        }
                        int checkBase = CheckoutFragment.CARD_CHECK_BASE;
                    } catch (NumberFormatException e) {
                        // Parse failures are logged at INFO through the fragment's logger, while
                        // the other two card fields use printStackTrace. Either way control moves
                        // on to the grouping.
                        CheckoutFragment.getLogger(owner).log(Level.INFO, "Unexpected Exception in processing!", e);
                    }
                }
                // All grouping edits run inside this try. NullPointerException and any other
                // Exception are caught and ignored, so a failing step leaves the text as it stood
                // at that moment.
                try {
                    // Lengths 19, 18, 17, 16 and 15 get special handling. Sixteen digits plus
                    // three dashes make 19 characters, for example "1234-5678-9012-3456".
                    if (s.length() == 19) {
                        // Reaching 19 characters arms isPending, so the next edit that lands on
                        // 18, 17 or 16 characters sets the text again, once. The dash checks that
                        // follow test length % 5, and 19 % 5 = 4, so at this length they change
                        // nothing.
                        owner.isPending = true;
                        if (s.length() > 0 && s.length() % 5 == 0 && '-' == s.charAt(s.length() - 1)) {
                            s.delete(s.length() - 1, s.length());
                        }
                        if (s.length() > 0 && s.length() % 5 == 0 && Character.isDigit(s.charAt(s.length() - 1))
                                && TextUtils.split(s.toString(), String.valueOf('-')).length <= 3) {
                            s.insert(s.length() - 1, String.valueOf('-'));
                        }
                    } else if (s.length() == 18 && owner.isPending) {
                        // The flag is cleared before setText because setText notifies the field's
                        // watchers again. When this watcher is attached there, the re-entrant call
                        // at 18 characters finds the flag down and falls to the last branch, where
                        // 18 % 5 = 3 leaves the text alone. Example: backspacing
                        // "1234-5678-9012-3456" gives "1234-5678-9012-345", which is set again
                        // unchanged with the cursor at its end.
                        owner.isPending = false;
                        String text = s.toString();
                        // At 18 characters the text is set again exactly as it is, without
                        // normalize, unlike the 17- and 16-character cases.
                        SpannableStringBuilder builder = new SpannableStringBuilder(text);
                        if (!TextUtils.isEmpty(builder)) {
                            CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberInput.setText(builder.toString());
                            // setText replaces the whole buffer, so the cursor is moved to the end
                            // of the new text to keep further typing at the end.
                            CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberInput.setSelection(CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberInput.getText().length());
                        }
                    } else if (s.length() == 17 && owner.isPending) {
                        // Same one-shot handling at 17 characters, but the text goes through
                        // AppUtilsHelper.normalize first. If that returns an empty string, the
                        // isEmpty guard leaves the field unchanged.
                        owner.isPending = false;
                        String text = s.toString();
                        String normalized = AppUtils.AppUtilsHelper.normalize(text);
                        SpannableStringBuilder builder = new SpannableStringBuilder(normalized);
                        if (!TextUtils.isEmpty(builder)) {
                            CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberInput.setText(builder.toString());
                            CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberInput.setSelection(CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberInput.getText().length());
                        }
                    } else if (s.length() == 16 && owner.isPending) {
                        // At 16 characters the same normalize-and-reset runs, again only while
                        // isPending is still set from an earlier 19-character state. Deleting a
                        // three-character selection from a 19-character text, for example, lands
                        // here.
                        owner.isPending = false;
                        String text = s.toString();
                        String normalized = AppUtils.AppUtilsHelper.normalize(text);
                        SpannableStringBuilder builder = new SpannableStringBuilder(normalized);
                        if (!TextUtils.isEmpty(builder)) {
                            CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberInput.setText(builder.toString());
                            CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberInput.setSelection(CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberInput.getText().length());
                        }
                    } else if (s.length() == 15) {
                        // Length 15 is passed through normalize and set again on every edit that
                        // lands there, with no isPending check, whether the user typed up to it or
                        // deleted down to it.
                        String text = s.toString();
                        String normalized = AppUtils.AppUtilsHelper.normalize(text);
                        SpannableStringBuilder builder = new SpannableStringBuilder(normalized);
                        if (!TextUtils.isEmpty(builder)) {
                            CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberInput.setText(builder.toString());
                            CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberInput.setSelection(CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberInput.getText().length());
                        }
                    } else {
                        // Last branch, for every other length; it removes or inserts the dash
                        // between groups. A text whose length is a multiple of five and that ends
                        // in '-' loses that dash: "1234-" becomes "1234", and the re-entrant call
                        // at length 4 changes nothing.
                        if (s.length() > 0 && s.length() % 5 == 0 && '-' == s.charAt(s.length() - 1)) {
                            s.delete(s.length() - 1, s.length());
                        }
                        // A length that is a multiple of five and ends in a digit gets a dash
                        // before its last character, as long as splitting on '-' gives at most
                        // three pieces. "12345" becomes "1234-5", and "1234-56789" becomes
                        // "1234-5678-9". With three dashes already present the split gives four
                        // pieces, so nothing is inserted.
                        if (s.length() > 0 && s.length() % 5 == 0 && Character.isDigit(s.charAt(s.length() - 1))
                                && TextUtils.split(s.toString(), String.valueOf('-')).length <= 3) {
                            // insert notifies the watchers again with the longer text. At length 6
                            // or 11, 6 % 5 = 1 and 11 % 5 = 1, so the re-entrant call makes no
                            // further change.
                            s.insert(s.length() - 1, String.valueOf('-'));
                        }
                    }
                } catch (NullPointerException e) {
                    // formatting failures are ignored
                } catch (Exception e) {
                    // formatting failures are ignored
                }
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).cardNumberInput.getText().hashCode() == s.hashCode()) {
            // Profile card-number branch. A non-empty savedCvv is cleared through clearCvv before
            // grouping. The rest mirrors the payment branch, with the fragment's checked-in flag
            // in the place of isPending.
            if (!TextUtils.isEmpty(owner.savedCvv)) {
                CheckoutFragment.clearCvv(owner);
            }
            if (s.length() > 0) {
                // Digits for this pass come from owner.getTrimmedName(), not from s. The same
                // 16-character and no-X limits apply.
                String digitsText = owner.getTrimmedName();
                if (digitsText.length() <= 16 && !StringsKt.contains(digitsText, "X", false)) {
                    try {
                        int length = digitsText.length();
                        int[] digits = new int[length];
                        int textLength = digitsText.length();
                        int next;
                        for (int index = 0; index < textLength; index = next) {
                            next = index + 1;
                            String digitText = digitsText.substring(index, next);
                            digits[index] = Integer.parseInt(digitText);
                        }
                        // Luhn: double every second digit from the right
                        for (int index = length - 2; index >= 0; index -= 2) {
                            int doubled = digits[index] * 2;
                            if (doubled > 9) {
                                doubled = doubled % 10 + 1;
                            }
                            digits[index] = doubled;
                        }
                        for (int index = 0; index < length; index++) {
                            int digit = digits[index];
                        }
                        int checkBase = CheckoutFragment.CARD_CHECK_BASE;
                    } catch (NumberFormatException e) {
                        // Parse failures here go to printStackTrace rather than to the logger.
                        // Either way the grouping below still runs.
                        e.printStackTrace();
                    }
                }
                try {
                    if (s.length() == 19) {
                        // setCheckedIn(owner, true) arms the one-shot reset for the next edit that
                        // lands on 16 to 18 characters, as isPending does for the payment field.
                        CheckoutFragment.setCheckedIn(owner, true);
                        if (s.length() > 0 && s.length() % 5 == 0 && '-' == s.charAt(s.length() - 1)) {
                            s.delete(s.length() - 1, s.length());
                        }
                        if (s.length() > 0 && s.length() % 5 == 0 && Character.isDigit(s.charAt(s.length() - 1))
                                && TextUtils.split(s.toString(), String.valueOf('-')).length <= 3) {
                            s.insert(s.length() - 1, String.valueOf('-'));
                        }
                    } else if (s.length() == 18 && CheckoutFragment.isCheckedIn(owner)) {
                        // The flag is cleared before setText so the re-entrant call at 18
                        // characters does not repeat the reset. As in the payment branch, 18
                        // characters are set again without normalize.
                        CheckoutFragment.setCheckedIn(owner, false);
                        String text = s.toString();
                        SpannableStringBuilder builder = new SpannableStringBuilder(text);
                        if (!TextUtils.isEmpty(builder)) {
                            // The text is written back to the profile binding's cardNumberInput,
                            // so the re-entrant callback matches this same branch again.
                            CheckoutFragment.getProfileFormBinding(owner).cardNumberInput.setText(builder.toString());
                            CheckoutFragment.getProfileFormBinding(owner).cardNumberInput.setSelection(CheckoutFragment.getProfileFormBinding(owner).cardNumberInput.getText().length());
                        }
                    } else if (s.length() == 17 && CheckoutFragment.isCheckedIn(owner)) {
                        // At 17 characters the text goes through normalize and is set again once,
                        // while the flag is still armed.
                        CheckoutFragment.setCheckedIn(owner, false);
                        String text = s.toString();
                        String normalized = AppUtils.AppUtilsHelper.normalize(text);
                        SpannableStringBuilder builder = new SpannableStringBuilder(normalized);
                        if (!TextUtils.isEmpty(builder)) {
                            CheckoutFragment.getProfileFormBinding(owner).cardNumberInput.setText(builder.toString());
                            CheckoutFragment.getProfileFormBinding(owner).cardNumberInput.setSelection(CheckoutFragment.getProfileFormBinding(owner).cardNumberInput.getText().length());
                        }
                    } else if (s.length() == 16 && CheckoutFragment.isCheckedIn(owner)) {
                        // At 16 characters the handling is the same as at 17: normalize, then set
                        // again once while armed.
                        CheckoutFragment.setCheckedIn(owner, false);
                        String text = s.toString();
                        String normalized = AppUtils.AppUtilsHelper.normalize(text);
                        SpannableStringBuilder builder = new SpannableStringBuilder(normalized);
                        if (!TextUtils.isEmpty(builder)) {
                            CheckoutFragment.getProfileFormBinding(owner).cardNumberInput.setText(builder.toString());
                            CheckoutFragment.getProfileFormBinding(owner).cardNumberInput.setSelection(CheckoutFragment.getProfileFormBinding(owner).cardNumberInput.getText().length());
                        }
                    } else if (s.length() == 15) {
                        // At 15 characters the text goes through normalize and is set again on
                        // every such edit, with no flag check.
                        String text = s.toString();
                        String normalized = AppUtils.AppUtilsHelper.normalize(text);
                        SpannableStringBuilder builder = new SpannableStringBuilder(normalized);
                        if (!TextUtils.isEmpty(builder)) {
                            CheckoutFragment.getProfileFormBinding(owner).cardNumberInput.setText(builder.toString());
                            CheckoutFragment.getProfileFormBinding(owner).cardNumberInput.setSelection(CheckoutFragment.getProfileFormBinding(owner).cardNumberInput.getText().length());
                        }
                    } else {
                        // Other lengths get the same dash removal and insertion as the payment
                        // branch: "12345" becomes "1234-5", and a trailing dash at a
                        // multiple-of-five length is removed.
                        if (s.length() > 0 && s.length() % 5 == 0 && '-' == s.charAt(s.length() - 1)) {
                            s.delete(s.length() - 1, s.length());
                        }
                        if (s.length() > 0 && s.length() % 5 == 0 && Character.isDigit(s.charAt(s.length() - 1))
                                && TextUtils.split(s.toString(), String.valueOf('-')).length <= 3) {
                            s.insert(s.length() - 1, String.valueOf('-'));
                        }
                    }
                } catch (NullPointerException e) {
                    // formatting failures are ignored
                } catch (Exception e) {
                    // formatting failures are ignored
                }
            }
        } else if (CheckoutFragment.getCardFormBinding(owner).numberInput.getText().hashCode() == s.hashCode()) {
            // Card-form number branch. It tests savedCvv, the same value the profile card branch
            // tests, but clears it through clearCardPin. Both this branch and the profile card
            // branch drive the same setCheckedIn and isCheckedIn helpers.
            if (!TextUtils.isEmpty(owner.savedCvv)) {
                CheckoutFragment.clearCardPin(owner);
            }
            if (s.length() > 0) {
                // Digits again come from getTrimmedName(), the same source the profile card branch
                // uses.
                String digitsText = owner.getTrimmedName();
                if (digitsText.length() <= 16 && !StringsKt.contains(digitsText, "X", false)) {
                    try {
                        int length = digitsText.length();
                        int[] digits = new int[length];
                        int textLength = digitsText.length();
                        int next;
                        for (int index = 0; index < textLength; index = next) {
                            next = index + 1;
                            String digitText = digitsText.substring(index, next);
                            digits[index] = Integer.parseInt(digitText);
                        }
                        // Luhn: double every second digit from the right
                        for (int index = length - 2; index >= 0; index -= 2) {
                            int doubled = digits[index] * 2;
                            if (doubled > 9) {
                                doubled = doubled % 10 + 1;
                            }
                            digits[index] = doubled;
                        }
                        for (int index = 0; index < length; index++) {
                            int digit = digits[index];
                        }
                        int checkBase = CheckoutFragment.CARD_CHECK_BASE;
                    } catch (NumberFormatException e) {
                        // As in the profile card branch, a parse failure is printed and the
                        // grouping continues.
                        e.printStackTrace();
                    }
                }
                try {
                    if (s.length() == 19) {
                        // Arms the shared checked-in flag at 19 characters. The modulo checks
                        // below change nothing at this length because 19 % 5 = 4.
                        CheckoutFragment.setCheckedIn(owner, true);
                        if (s.length() > 0 && s.length() % 5 == 0 && '-' == s.charAt(s.length() - 1)) {
                            s.delete(s.length() - 1, s.length());
                        }
                        if (s.length() > 0 && s.length() % 5 == 0 && Character.isDigit(s.charAt(s.length() - 1))
                                && TextUtils.split(s.toString(), String.valueOf('-')).length <= 3) {
                            s.insert(s.length() - 1, String.valueOf('-'));
                        }
                    } else if (s.length() == 18 && CheckoutFragment.isCheckedIn(owner)) {
                        CheckoutFragment.setCheckedIn(owner, false);
                        String text = s.toString();
                        // Unlike the two profile-binding branches, the card form also passes the
                        // text through normalize at 18 characters before setting it again.
                        String normalized = AppUtils.AppUtilsHelper.normalize(text);
                        SpannableStringBuilder builder = new SpannableStringBuilder(normalized);
                        if (!TextUtils.isEmpty(builder)) {
                            // Writes go to the card-form binding's numberInput, so the re-entrant
                            // callback matches the card-form branch again.
                            CheckoutFragment.getCardFormBinding(owner).numberInput.setText(builder.toString());
                            CheckoutFragment.getCardFormBinding(owner).numberInput.setSelection(CheckoutFragment.getCardFormBinding(owner).numberInput.getText().length());
                        }
                    } else if (s.length() == 17 && CheckoutFragment.isCheckedIn(owner)) {
                        // At 17 characters the text goes through normalize and is set again once
                        // while the checked-in flag is up.
                        CheckoutFragment.setCheckedIn(owner, false);
                        String text = s.toString();
                        String normalized = AppUtils.AppUtilsHelper.normalize(text);
                        SpannableStringBuilder builder = new SpannableStringBuilder(normalized);
                        if (!TextUtils.isEmpty(builder)) {
                            CheckoutFragment.getCardFormBinding(owner).numberInput.setText(builder.toString());
                            CheckoutFragment.getCardFormBinding(owner).numberInput.setSelection(CheckoutFragment.getCardFormBinding(owner).numberInput.getText().length());
                        }
                    } else if (s.length() == 16 && CheckoutFragment.isCheckedIn(owner)) {
                        // At 16 characters the handling is the same as at 17, and the flag is
                        // cleared first so the re-entrant call does not repeat it.
                        CheckoutFragment.setCheckedIn(owner, false);
                        String text = s.toString();
                        String normalized = AppUtils.AppUtilsHelper.normalize(text);
                        SpannableStringBuilder builder = new SpannableStringBuilder(normalized);
                        if (!TextUtils.isEmpty(builder)) {
                            CheckoutFragment.getCardFormBinding(owner).numberInput.setText(builder.toString());
                            CheckoutFragment.getCardFormBinding(owner).numberInput.setSelection(CheckoutFragment.getCardFormBinding(owner).numberInput.getText().length());
                        }
                    } else if (s.length() == 15) {
                        // At 15 characters the text always goes through normalize and is set
                        // again, with no flag check.
                        String text = s.toString();
                        String normalized = AppUtils.AppUtilsHelper.normalize(text);
                        SpannableStringBuilder builder = new SpannableStringBuilder(normalized);
                        if (!TextUtils.isEmpty(builder)) {
                            CheckoutFragment.getCardFormBinding(owner).numberInput.setText(builder.toString());
                            CheckoutFragment.getCardFormBinding(owner).numberInput.setSelection(CheckoutFragment.getCardFormBinding(owner).numberInput.getText().length());
                        }
                    } else {
                        // Other lengths get the same dash removal at a trailing '-' and insertion
                        // before the last digit, capped at three dashes, as in the other two
                        // branches.
                        if (s.length() > 0 && s.length() % 5 == 0 && '-' == s.charAt(s.length() - 1)) {
                            s.delete(s.length() - 1, s.length());
                        }
                        if (s.length() > 0 && s.length() % 5 == 0 && Character.isDigit(s.charAt(s.length() - 1))
                                && TextUtils.split(s.toString(), String.valueOf('-')).length <= 3) {
                            s.insert(s.length() - 1, String.valueOf('-'));
                        }
                    }
                } catch (NullPointerException e) {
                    // formatting failures are ignored
                } catch (Exception e) {
                    // formatting failures are ignored
                }
            }
        }
    }

    /**
     * Runs first for every edit and records the length the text had before it, which the other two
     * callbacks parse. start, count and after are ignored.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // String.valueOf turns the int into a decimal string, so a 12-character text stores "12".
        // An edit to any field overwrites it, because the watcher is shared.
        previousLength = String.valueOf(s.length());
    }

    /**
     * Runs after the buffer changes but before afterTextChanged. For each field it decides whether
     * the field's section now differs from its saved value and records that in the fragment's
     * section flag: profile, billing, card form, payment or delivery. A focused, changed field
     * also passes a section string to the host activity's handleProfileAction. This callback
     * installs no end-icon listeners and does no formatting.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        CheckoutFragment owner = this.owner;
        // Fields are matched by comparing hash codes in the same order as in afterTextChanged,
        // with apartment and the three delivery fields added. The first match still wins.
        if (CheckoutFragment.getProfileFormBinding(owner).middleNameInput.getText().hashCode() == s.hashCode()) {
            // Emptying the field counts as unchanged. The profile flag is cleared and the section
            // refreshed before the label is updated.
            if (s.length() == 0) {
                // Each field writes the shared section flag on its own, so the most recently
                // edited field of a section decides its value, even if other fields in that
                // section still differ from their saved values.
                CheckoutFragment.setProfileChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshProfileState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).middleNameInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).middleNameLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.middleNameInput, label);
            } else if (Intrinsics.areEqual(s.toString(), CheckoutFragment.getMiddleName(owner))) {
                // Text equal to the saved middle name, as returned by getMiddleName, also clears
                // the flag, so typing a value back to what was saved undoes the changed state.
                // Intrinsics.areEqual is null-safe, so a null saved value never equals the
                // non-empty text here.
                CheckoutFragment.setProfileChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshProfileState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).middleNameInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).middleNameLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.middleNameInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).middleNameInput.hasFocus()) {
                // Focused and different from the saved value: the highlight is refreshed, the flag
                // set, the section refreshed and the host notified, in that order.
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).middleNameLayout;
                Boolean changed = Boolean.TRUE;
                CheckoutFragment.setFieldHighlight(owner, binding.middleNameError, layout);
                CheckoutFragment.setProfileChanged(owner, changed);
                CheckoutFragment.refreshProfileState(owner);
                // getActivityCallback may return null, and the notification is then skipped.
                CheckoutHost host = owner.getActivityCallback();
                // The non-null host is cast to the main activity class, so the host must be that
                // class or the cast throws ClassCastException. Every profile-group field (names,
                // addresses, city, phone, state, country, apartment) sends "1".
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("1");
                }
            } else {
                // Unfocused and different from the saved value: only the highlight is refreshed.
                // The profile flag keeps its value, so an unfocused edit never marks the section
                // changed.
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).middleNameLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.middleNameError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).lastNameInput.getText().hashCode() == s.hashCode()) {
            // Last name repeats the middle-name logic, comparing against getLastName.
            if (s.length() == 0) {
                CheckoutFragment.setProfileChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshProfileState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).lastNameInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).lastNameLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.lastNameInput, label);
            } else if (Intrinsics.areEqual(s.toString(), CheckoutFragment.getLastName(owner))) {
                CheckoutFragment.setProfileChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshProfileState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).lastNameInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).lastNameLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.lastNameInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).lastNameInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).lastNameLayout;
                Boolean changed = Boolean.TRUE;
                CheckoutFragment.setFieldHighlight(owner, binding.lastNameError, layout);
                CheckoutFragment.setProfileChanged(owner, changed);
                CheckoutFragment.refreshProfileState(owner);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("1");
                }
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).lastNameLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.lastNameError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).streetAddressInput.getText().hashCode() == s.hashCode()) {
            // Street address repeats the same logic, comparing against getStreetAddress.
            if (s.length() == 0) {
                CheckoutFragment.setProfileChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshProfileState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).streetAddressInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).streetAddressLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.streetAddressInput, label);
            } else if (Intrinsics.areEqual(s.toString(), CheckoutFragment.getStreetAddress(owner))) {
                CheckoutFragment.setProfileChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshProfileState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).streetAddressInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).streetAddressLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.streetAddressInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).streetAddressInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).streetAddressLayout;
                Boolean changed = Boolean.TRUE;
                CheckoutFragment.setFieldHighlight(owner, binding.streetAddressError, layout);
                CheckoutFragment.setProfileChanged(owner, changed);
                CheckoutFragment.refreshProfileState(owner);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("1");
                }
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).streetAddressLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.streetAddressError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).addressInput.getText().hashCode() == s.hashCode()) {
            // Address repeats the pattern, comparing against getAddress, and its unfocused path
            // also calls applyCardNumberFilter.
            if (s.length() == 0) {
                CheckoutFragment.setProfileChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshProfileState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).addressInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).addressLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.addressInput, label);
            } else if (Intrinsics.areEqual(s.toString(), CheckoutFragment.getAddress(owner))) {
                CheckoutFragment.setProfileChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshProfileState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).addressInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).addressLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.addressInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).addressInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).addressLayout;
                Boolean changed = Boolean.TRUE;
                CheckoutFragment.setFieldHighlight(owner, binding.addressError, layout);
                CheckoutFragment.setProfileChanged(owner, changed);
                CheckoutFragment.refreshProfileState(owner);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("1");
                }
            } else {
                // As in afterTextChanged, the filter helper runs before the highlight refresh on
                // unfocused address edits.
                CheckoutFragment.applyCardNumberFilter(owner);
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).addressLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.addressError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).cityInput.getText().hashCode() == s.hashCode()) {
            // City repeats the pattern, comparing against getCity, but its focused branch skips
            // setFieldHighlight, as afterTextChanged's focused city branch does.
            if (s.length() == 0) {
                CheckoutFragment.setProfileChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshProfileState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).cityInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).cityLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.cityInput, label);
            } else if (Intrinsics.areEqual(s.toString(), CheckoutFragment.getCity(owner))) {
                CheckoutFragment.setProfileChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshProfileState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).cityInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).cityLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.cityInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).cityInput.hasFocus()) {
                // Sets the flag, refreshes the section and notifies the host; no highlight call is
                // made on this path.
                CheckoutFragment.setProfileChanged(owner, Boolean.TRUE);
                CheckoutFragment.refreshProfileState(owner);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("1");
                }
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).cityLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.cityError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).phoneNumberInput.getText().hashCode() == s.hashCode()) {
            // Phone number writes the profile flag in three of its cases, but none of its branches
            // calls refreshProfileState, so the section is not refreshed from here.
            if (s.length() == 0) {
                CheckoutFragment.setProfileChanged(owner, Boolean.FALSE);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).phoneNumberInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).phoneNumberLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.phoneNumberInput, label);
            } else if (Intrinsics.areEqual(s.toString(), CheckoutFragment.getPhoneNumber(owner))) {
                CheckoutFragment.setProfileChanged(owner, Boolean.FALSE);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).phoneNumberInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).phoneNumberLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.phoneNumberInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).phoneNumberInput.hasFocus()) {
                // A focused change sets the flag and notifies the host, with no section refresh
                // and no highlight call.
                CheckoutFragment.setProfileChanged(owner, Boolean.TRUE);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("1");
                }
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).phoneNumberLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.phoneNumberError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).stateInput.getText().hashCode() == s.hashCode()) {
            // State, country and apartment never clear the profile flag. Emptying them only
            // refreshes the label and there is no saved-value comparison, so these fields never
            // set the flag back to false.
            if (s.length() == 0) {
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).stateInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).stateLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.stateInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).stateInput.hasFocus()) {
                // Sets the profile flag and notifies the host; like the phone branch, it does not
                // call refreshProfileState.
                CheckoutFragment.setProfileChanged(owner, Boolean.TRUE);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("1");
                }
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).stateLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.stateError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).countryInput.getText().hashCode() == s.hashCode()) {
            // Country is handled like state: a label update when empty, the flag and a
            // notification when focused, and the highlight otherwise.
            if (s.length() == 0) {
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).countryInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).countryLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.countryInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).countryInput.hasFocus()) {
                CheckoutFragment.setProfileChanged(owner, Boolean.TRUE);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("1");
                }
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).countryLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.countryError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).apartmentInput.getText().hashCode() == s.hashCode()) {
            // Apartment appears only in this callback, so its label and highlight are updated only
            // here.
            if (s.length() == 0) {
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).apartmentInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).apartmentLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.apartmentInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).apartmentInput.hasFocus()) {
                CheckoutFragment.setProfileChanged(owner, Boolean.TRUE);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("1");
                }
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).apartmentLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.apartmentError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).alternatePhoneInput.getText().hashCode() == s.hashCode()) {
            // Alternate phone starts the billing group. It has the same empty, saved-value,
            // focused and unfocused cases, but writes setBillingChanged, refreshes through
            // refreshBillingState and notifies the host with "2", as every billing field does.
            if (s.length() == 0) {
                CheckoutFragment.setBillingChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshBillingState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).alternatePhoneInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).alternatePhoneLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.alternatePhoneInput, label);
            } else if (Intrinsics.areEqual(s.toString(), CheckoutFragment.getAlternatePhone(owner))) {
                CheckoutFragment.setBillingChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshBillingState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).alternatePhoneInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).alternatePhoneLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.alternatePhoneInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).alternatePhoneInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).alternatePhoneLayout;
                Boolean changed = Boolean.TRUE;
                CheckoutFragment.setFieldHighlight(owner, binding.alternatePhoneError, layout);
                // The billing flag is set only after the highlight refresh, and
                // refreshBillingState follows at once, as in the profile group.
                CheckoutFragment.setBillingChanged(owner, changed);
                CheckoutFragment.refreshBillingState(owner);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("2");
                }
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).alternatePhoneLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.alternatePhoneError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).companyNameInput.getText().hashCode() == s.hashCode()) {
            // Company name follows the billing pattern, comparing against getCompanyName.
            if (s.length() == 0) {
                CheckoutFragment.setBillingChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshBillingState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).companyNameInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).companyNameLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.companyNameInput, label);
            } else if (Intrinsics.areEqual(s.toString(), CheckoutFragment.getCompanyName(owner))) {
                CheckoutFragment.setBillingChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshBillingState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).companyNameInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).companyNameLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.companyNameInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).companyNameInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).companyNameLayout;
                Boolean changed = Boolean.TRUE;
                CheckoutFragment.setFieldHighlight(owner, binding.companyNameError, layout);
                CheckoutFragment.setBillingChanged(owner, changed);
                CheckoutFragment.refreshBillingState(owner);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("2");
                }
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).companyNameLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.companyNameError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).cardZipCodeInput.getText().hashCode() == s.hashCode()) {
            // Card zip code follows the billing pattern, comparing against getCardZipCode.
            if (s.length() == 0) {
                CheckoutFragment.setBillingChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshBillingState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).cardZipCodeInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).cardZipCodeLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.cardZipCodeInput, label);
            } else if (Intrinsics.areEqual(s.toString(), CheckoutFragment.getCardZipCode(owner))) {
                CheckoutFragment.setBillingChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshBillingState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).cardZipCodeInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).cardZipCodeLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.cardZipCodeInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).cardZipCodeInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).cardZipCodeLayout;
                Boolean changed = Boolean.TRUE;
                CheckoutFragment.setFieldHighlight(owner, binding.cardZipCodeError, layout);
                CheckoutFragment.setBillingChanged(owner, changed);
                CheckoutFragment.refreshBillingState(owner);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("2");
                }
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).cardZipCodeLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.cardZipCodeError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).billingCityInput.getText().hashCode() == s.hashCode()) {
            // Billing city follows the billing pattern, comparing against getBillingCity, and
            // unlike the profile city it refreshes its highlight when focused.
            if (s.length() == 0) {
                CheckoutFragment.setBillingChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshBillingState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).billingCityInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).billingCityLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.billingCityInput, label);
            } else if (Intrinsics.areEqual(s.toString(), CheckoutFragment.getBillingCity(owner))) {
                CheckoutFragment.setBillingChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshBillingState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).billingCityInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).billingCityLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.billingCityInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).billingCityInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).billingCityLayout;
                Boolean changed = Boolean.TRUE;
                CheckoutFragment.setFieldHighlight(owner, binding.billingCityError, layout);
                CheckoutFragment.setBillingChanged(owner, changed);
                CheckoutFragment.refreshBillingState(owner);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("2");
                }
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).billingCityLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.billingCityError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).cardNumberInput.getText().hashCode() == s.hashCode()) {
            // The profile card number compares against owner.savedCardNumber directly rather than
            // through a static getter, and its unfocused branch also reports to the fragment.
            if (s.length() == 0) {
                CheckoutFragment.setBillingChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshBillingState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).cardNumberInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).cardNumberLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.cardNumberInput, label);
            } else if (Intrinsics.areEqual(s.toString(), owner.savedCardNumber)) {
                // Matching the saved card number clears the billing flag even if other billing
                // fields still differ, since each billing field writes the shared flag alone.
                CheckoutFragment.setBillingChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshBillingState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).cardNumberInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).cardNumberLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.cardNumberInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).cardNumberInput.hasFocus()) {
                // A focused edit that differs from the saved card number marks billing changed and
                // notifies the host with "2".
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).cardNumberLayout;
                Boolean changed = Boolean.TRUE;
                CheckoutFragment.setFieldHighlight(owner, binding.cardNumberError, layout);
                CheckoutFragment.setBillingChanged(owner, changed);
                CheckoutFragment.refreshBillingState(owner);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("2");
                }
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).cardNumberLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.cardNumberError, layout);
                // After the highlight refresh, onSavedCardChanged is called unless areEqual
                // reports savedCardNumber equal to s. The expiry branch below does the same for
                // unfocused edits.
                if (!Intrinsics.areEqual(owner.savedCardNumber, s)) {
                    owner.onSavedCardChanged();
                }
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).expiryInput.getText().hashCode() == s.hashCode()) {
            // Profile expiry follows the billing pattern, comparing against owner.savedExpiry.
            if (s.length() == 0) {
                CheckoutFragment.setBillingChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshBillingState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).expiryInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).expiryLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.expiryInput, label);
            } else if (Intrinsics.areEqual(s.toString(), owner.savedExpiry)) {
                CheckoutFragment.setBillingChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshBillingState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).expiryInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).expiryLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.expiryInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).expiryInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).expiryLayout;
                Boolean changed = Boolean.TRUE;
                CheckoutFragment.setFieldHighlight(owner, binding.expiryError, layout);
                CheckoutFragment.setBillingChanged(owner, changed);
                CheckoutFragment.refreshBillingState(owner);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("2");
                }
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).expiryLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.expiryError, layout);
                // As for the card number, an unfocused expiry edit reaches onSavedCardChanged
                // unless areEqual reports a match.
                if (!Intrinsics.areEqual(owner.savedExpiry, s)) {
                    owner.onSavedCardChanged();
                }
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).contactEmailInput.getText().hashCode() == s.hashCode()) {
            // Contact email follows the billing pattern, comparing against getContactEmail.
            if (s.length() == 0) {
                CheckoutFragment.setBillingChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshBillingState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).contactEmailInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).contactEmailLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.contactEmailInput, label);
            } else if (Intrinsics.areEqual(s.toString(), CheckoutFragment.getContactEmail(owner))) {
                CheckoutFragment.setBillingChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshBillingState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).contactEmailInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).contactEmailLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.contactEmailInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).contactEmailInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).contactEmailLayout;
                Boolean changed = Boolean.TRUE;
                CheckoutFragment.setFieldHighlight(owner, binding.contactEmailError, layout);
                CheckoutFragment.setBillingChanged(owner, changed);
                CheckoutFragment.refreshBillingState(owner);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("2");
                }
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).contactEmailLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.contactEmailError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).cvvInput.getText().hashCode() == s.hashCode()) {
            // Profile CVV follows the billing pattern, comparing against owner.savedCvv.
            // afterTextChanged may empty this field through clearCvv after a profile card edit.
            if (s.length() == 0) {
                CheckoutFragment.setBillingChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshBillingState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).cvvInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).cvvLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.cvvInput, label);
            } else if (Intrinsics.areEqual(s.toString(), owner.savedCvv)) {
                CheckoutFragment.setBillingChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshBillingState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).cvvInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).cvvLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.cvvInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).cvvInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).cvvLayout;
                Boolean changed = Boolean.TRUE;
                CheckoutFragment.setFieldHighlight(owner, binding.cvvError, layout);
                CheckoutFragment.setBillingChanged(owner, changed);
                CheckoutFragment.refreshBillingState(owner);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("2");
                }
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).cvvLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.cvvError, layout);
            }
        } else if (CheckoutFragment.getCardFormBinding(owner).numberInput.getText().hashCode() == s.hashCode()) {
            // Card-form number writes setCardFormChanged, refreshes through refreshCardFormState
            // and notifies the host with "8". No card-form field is compared with a saved value,
            // so only emptying a field clears the card-form flag.
            if (s.length() == 0) {
                CheckoutFragment.setCardFormChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshCardFormState(owner);
                Boolean hasFocus = CheckoutFragment.getCardFormBinding(owner).numberInput.hasFocus();
                CardFormBinding cardBinding = CheckoutFragment.getCardFormBinding(owner);
                TextView label = CheckoutFragment.getCardFormBinding(owner).numberLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, cardBinding.numberInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getCardFormBinding(owner).numberInput.hasFocus()) {
                // A focused edit refreshes the highlight, marks the card form changed and notifies
                // the host.
                CardFormBinding cardBinding = CheckoutFragment.getCardFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getCardFormBinding(owner).numberLayout;
                Boolean changed = Boolean.TRUE;
                CheckoutFragment.setFieldHighlight(owner, cardBinding.numberError, layout);
                CheckoutFragment.setCardFormChanged(owner, changed);
                CheckoutFragment.refreshCardFormState(owner);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("8");
                }
            } else {
                CardFormBinding cardBinding = CheckoutFragment.getCardFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getCardFormBinding(owner).numberLayout;
                CheckoutFragment.setFieldHighlight(owner, cardBinding.numberError, layout);
                // An unfocused card-form number edit also calls onCardFormChanged after the
                // highlight refresh. The PIN branch does the same; expiry and holder do not.
                owner.onCardFormChanged();
            }
        } else if (CheckoutFragment.getCardFormBinding(owner).pinInput.getText().hashCode() == s.hashCode()) {
            // The PIN's focused branch skips the highlight refresh, as it does in
            // afterTextChanged.
            if (s.length() == 0) {
                CheckoutFragment.setCardFormChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshCardFormState(owner);
                Boolean hasFocus = CheckoutFragment.getCardFormBinding(owner).pinInput.hasFocus();
                CardFormBinding cardBinding = CheckoutFragment.getCardFormBinding(owner);
                TextView label = CheckoutFragment.getCardFormBinding(owner).pinLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, cardBinding.pinInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getCardFormBinding(owner).pinInput.hasFocus()) {
                // A focused PIN edit sets the card-form flag, refreshes and notifies the host,
                // with no highlight call.
                CheckoutFragment.setCardFormChanged(owner, Boolean.TRUE);
                CheckoutFragment.refreshCardFormState(owner);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("8");
                }
            } else {
                CardFormBinding cardBinding = CheckoutFragment.getCardFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getCardFormBinding(owner).pinLayout;
                CheckoutFragment.setFieldHighlight(owner, cardBinding.pinError, layout);
                // As with the card-form number, an unfocused PIN edit reports to the fragment
                // through onCardFormChanged.
                owner.onCardFormChanged();
            }
        } else if (CheckoutFragment.getCardFormBinding(owner).expiryInput.getText().hashCode() == s.hashCode()) {
            // Card-form expiry uses the card-form pattern with a highlight refresh on focus and no
            // extra call when unfocused.
            if (s.length() == 0) {
                CheckoutFragment.setCardFormChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshCardFormState(owner);
                Boolean hasFocus = CheckoutFragment.getCardFormBinding(owner).expiryInput.hasFocus();
                CardFormBinding cardBinding = CheckoutFragment.getCardFormBinding(owner);
                TextView label = CheckoutFragment.getCardFormBinding(owner).expiryLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, cardBinding.expiryInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getCardFormBinding(owner).expiryInput.hasFocus()) {
                CardFormBinding cardBinding = CheckoutFragment.getCardFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getCardFormBinding(owner).expiryLayout;
                Boolean changed = Boolean.TRUE;
                CheckoutFragment.setFieldHighlight(owner, cardBinding.expiryError, layout);
                CheckoutFragment.setCardFormChanged(owner, changed);
                CheckoutFragment.refreshCardFormState(owner);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("8");
                }
            } else {
                CardFormBinding cardBinding = CheckoutFragment.getCardFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getCardFormBinding(owner).expiryLayout;
                CheckoutFragment.setFieldHighlight(owner, cardBinding.expiryError, layout);
            }
        } else if (CheckoutFragment.getCardFormBinding(owner).holderInput.getText().hashCode() == s.hashCode()) {
            // Card holder uses the same card-form pattern as expiry.
            if (s.length() == 0) {
                CheckoutFragment.setCardFormChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshCardFormState(owner);
                Boolean hasFocus = CheckoutFragment.getCardFormBinding(owner).holderInput.hasFocus();
                CardFormBinding cardBinding = CheckoutFragment.getCardFormBinding(owner);
                TextView label = CheckoutFragment.getCardFormBinding(owner).holderLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, cardBinding.holderInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getCardFormBinding(owner).holderInput.hasFocus()) {
                CardFormBinding cardBinding = CheckoutFragment.getCardFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getCardFormBinding(owner).holderLayout;
                Boolean changed = Boolean.TRUE;
                CheckoutFragment.setFieldHighlight(owner, cardBinding.holderError, layout);
                CheckoutFragment.setCardFormChanged(owner, changed);
                CheckoutFragment.refreshCardFormState(owner);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("8");
                }
            } else {
                CardFormBinding cardBinding = CheckoutFragment.getCardFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getCardFormBinding(owner).holderLayout;
                CheckoutFragment.setFieldHighlight(owner, cardBinding.holderError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberInput.getText().hashCode() == s.hashCode()) {
            // Payment group: every payment field writes setPaymentChanged, refreshes through
            // refreshPaymentState and notifies the host with "3". The card number compares against
            // owner.savedPaymentCardNumber.
            if (s.length() == 0) {
                CheckoutFragment.setPaymentChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshPaymentState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.paymentCardNumberInput, label);
            } else if (Intrinsics.areEqual(s.toString(), owner.savedPaymentCardNumber)) {
                CheckoutFragment.setPaymentChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshPaymentState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.paymentCardNumberInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberInput.hasFocus()) {
                // A focused payment card edit sets the payment flag. If afterTextChanged then
                // empties the payment CVV and this watcher is attached to that field, the CVV's
                // empty branch below writes FALSE to the same flag.
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberLayout;
                Boolean changed = Boolean.TRUE;
                CheckoutFragment.setFieldHighlight(owner, binding.paymentCardNumberError, layout);
                CheckoutFragment.setPaymentChanged(owner, changed);
                CheckoutFragment.refreshPaymentState(owner);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("3");
                }
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).paymentCardNumberLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.paymentCardNumberError, layout);
                // Unfocused payment card edits choose between onPaymentCardChanged and
                // onPaymentCardRestored by the areEqual result, so the fragment hears of both a
                // change and a return to the saved value.
                if (!Intrinsics.areEqual(owner.savedPaymentCardNumber, s)) {
                    owner.onPaymentCardChanged();
                } else {
                    owner.onPaymentCardRestored();
                }
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).paymentZipCodeInput.getText().hashCode() == s.hashCode()) {
            // Payment zip code follows the payment pattern, comparing against getPaymentZipCode.
            if (s.length() == 0) {
                CheckoutFragment.setPaymentChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshPaymentState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).paymentZipCodeInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).paymentZipCodeLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.paymentZipCodeInput, label);
            } else if (Intrinsics.areEqual(s.toString(), CheckoutFragment.getPaymentZipCode(owner))) {
                CheckoutFragment.setPaymentChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshPaymentState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).paymentZipCodeInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).paymentZipCodeLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.paymentZipCodeInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).paymentZipCodeInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).paymentZipCodeLayout;
                Boolean changed = Boolean.TRUE;
                CheckoutFragment.setFieldHighlight(owner, binding.paymentZipCodeError, layout);
                CheckoutFragment.setPaymentChanged(owner, changed);
                CheckoutFragment.refreshPaymentState(owner);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("3");
                }
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).paymentZipCodeLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.paymentZipCodeError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).paymentExpiryInput.getText().hashCode() == s.hashCode()) {
            // Payment expiry compares against owner.savedPaymentExpiry. Its focused branch skips
            // setFieldHighlight, unlike the payment card number, zip and CVV.
            if (s.length() == 0) {
                CheckoutFragment.setPaymentChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshPaymentState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).paymentExpiryInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).paymentExpiryLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.paymentExpiryInput, label);
            } else if (Intrinsics.areEqual(s.toString(), owner.savedPaymentExpiry)) {
                // Restoring the saved payment expiry clears the payment flag, as the other
                // payment fields do.
                CheckoutFragment.setPaymentChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshPaymentState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).paymentExpiryInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).paymentExpiryLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.paymentExpiryInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).paymentExpiryInput.hasFocus()) {
                // Sets the flag, refreshes and notifies the host with "3", without a highlight
                // refresh.
                CheckoutFragment.setPaymentChanged(owner, Boolean.TRUE);
                CheckoutFragment.refreshPaymentState(owner);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("3");
                }
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).paymentExpiryLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.paymentExpiryError, layout);
                // As for the payment card number, the areEqual result picks between
                // onPaymentCardChanged and onPaymentCardRestored.
                if (!Intrinsics.areEqual(owner.savedPaymentExpiry, s)) {
                    owner.onPaymentCardChanged();
                } else {
                    owner.onPaymentCardRestored();
                }
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).paymentCvvInput.getText().hashCode() == s.hashCode()) {
            // Payment CVV follows the payment pattern, comparing against owner.savedPaymentCvv.
            // Its empty branch is where a setText("") from afterTextChanged's payment card branch
            // lands when this watcher is attached here.
            if (s.length() == 0) {
                CheckoutFragment.setPaymentChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshPaymentState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).paymentCvvInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).paymentCvvLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.paymentCvvInput, label);
            } else if (Intrinsics.areEqual(s.toString(), owner.savedPaymentCvv)) {
                CheckoutFragment.setPaymentChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshPaymentState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).paymentCvvInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).paymentCvvLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.paymentCvvInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).paymentCvvInput.hasFocus()) {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).paymentCvvLayout;
                Boolean changed = Boolean.TRUE;
                CheckoutFragment.setFieldHighlight(owner, binding.paymentCvvError, layout);
                CheckoutFragment.setPaymentChanged(owner, changed);
                CheckoutFragment.refreshPaymentState(owner);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("3");
                }
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).paymentCvvLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.paymentCvvError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).zipCodeInput.getText().hashCode() == s.hashCode()) {
            // Delivery group: zip code, delivery company name and delivery address write
            // setDeliveryChanged, refresh through refreshDeliveryState and notify the host with
            // "4". None of them refreshes a highlight on a focused edit.
            if (s.length() == 0) {
                CheckoutFragment.setDeliveryChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshDeliveryState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).zipCodeInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).zipCodeLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.zipCodeInput, label);
            } else if (Intrinsics.areEqual(s.toString(), CheckoutFragment.getZipCode(owner))) {
                CheckoutFragment.setDeliveryChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshDeliveryState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).zipCodeInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).zipCodeLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.zipCodeInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).zipCodeInput.hasFocus()) {
                // A focused zip-code change marks delivery changed and notifies the host; the
                // highlight is only refreshed on unfocused edits.
                CheckoutFragment.setDeliveryChanged(owner, Boolean.TRUE);
                CheckoutFragment.refreshDeliveryState(owner);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("4");
                }
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).zipCodeLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.zipCodeError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).deliveryCompanyNameInput.getText().hashCode() == s.hashCode()) {
            // Delivery company name follows the delivery pattern, comparing against
            // getDeliveryCompanyName.
            if (s.length() == 0) {
                CheckoutFragment.setDeliveryChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshDeliveryState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).deliveryCompanyNameInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).deliveryCompanyNameLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.deliveryCompanyNameInput, label);
            } else if (Intrinsics.areEqual(s.toString(), CheckoutFragment.getDeliveryCompanyName(owner))) {
                CheckoutFragment.setDeliveryChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshDeliveryState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).deliveryCompanyNameInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).deliveryCompanyNameLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.deliveryCompanyNameInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).deliveryCompanyNameInput.hasFocus()) {
                CheckoutFragment.setDeliveryChanged(owner, Boolean.TRUE);
                CheckoutFragment.refreshDeliveryState(owner);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("4");
                }
            } else {
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).deliveryCompanyNameLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.deliveryCompanyNameError, layout);
            }
        } else if (CheckoutFragment.getProfileFormBinding(owner).deliveryAddressInput.getText().hashCode() == s.hashCode()) {
            // Delivery address follows the delivery pattern, comparing against getDeliveryAddress.
            if (s.length() == 0) {
                CheckoutFragment.setDeliveryChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshDeliveryState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).deliveryAddressInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).deliveryAddressLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.deliveryAddressInput, label);
            } else if (Intrinsics.areEqual(s.toString(), CheckoutFragment.getDeliveryAddress(owner))) {
                CheckoutFragment.setDeliveryChanged(owner, Boolean.FALSE);
                CheckoutFragment.refreshDeliveryState(owner);
                Boolean hasFocus = CheckoutFragment.getProfileFormBinding(owner).deliveryAddressInput.hasFocus();
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextView label = CheckoutFragment.getProfileFormBinding(owner).deliveryAddressLabel;
                CheckoutFragment.updateLabelState(owner, hasFocus, binding.deliveryAddressInput, label);
            } else if (Integer.parseInt(previousLength) >= 0 && CheckoutFragment.getProfileFormBinding(owner).deliveryAddressInput.hasFocus()) {
                CheckoutFragment.setDeliveryChanged(owner, Boolean.TRUE);
                CheckoutFragment.refreshDeliveryState(owner);
                CheckoutHost host = owner.getActivityCallback();
                if (host != null) {
                    ((BjsMainActivity) host).handleProfileAction("4");
                }
            } else {
                // The delivery fields have no branch in afterTextChanged, so this unfocused path
                // is the only place their highlight is refreshed.
                FormLayoutBinding binding = CheckoutFragment.getProfileFormBinding(owner);
                TextInputLayout layout = CheckoutFragment.getProfileFormBinding(owner).deliveryAddressLayout;
                CheckoutFragment.setFieldHighlight(owner, binding.deliveryAddressError, layout);
            }
        }
    }
}
