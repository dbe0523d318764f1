/*
 * Reacts to text edits for several different screens through one TextWatcher, where the integer
 * kind chosen at construction decides which screen's logic runs and how target is cast.
 * afterTextChanged formats the split-evenly dollar amount, turns a lone "." into "0.", and
 * reinstalls phone-number input filters. onTextChanged drives clear icons, hint styles, button
 * enabling, the customer-lookup text normalisation and the one-time-code verify button.
 * beforeTextChanged only null-checks its argument for some kinds. Branches that rewrite their own
 * field detach a watcher before calling setText and reattach it afterwards, so the rewrite does
 * not start the same logic again.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.checkout.BeerClubRedeemFragment;
import app.listeners2.SplitEvenlyFragment2;
import app.listeners3.AccountInfoFragment;
import app.listeners3.ForgotPasswordFragment2;
import app.listeners3.OtpVerifyDialog;
import app.listeners3.SiteSearchDialogFragment;
import com.quarinix.android.login.BjsLoginScreenFragment;
import app.menu2.UiUtils;
import app.ui.AsapClickListener;
import app.ui.binding.CustomerLookupBinding;
import app.ui.binding.DialogLayoutBinding;
import app.ui.binding.BindingFieldsA;
import app.ui.binding.BindingFieldsD;
import app.ui.binding.BindingFieldsC;

import androidx.core.content.ContextCompat;
import app.forms.FormStateHolder;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.quarinix.android.bjsrestaurant.ConfirmOrderFragment;
import com.quarinix.android.bjsrestaurant.CouponAdapterHolder;
import com.quarinix.android.bjsrestaurant.CustomerLookupFragment;
import com.quarinix.android.bjsrestaurant.WaitListFragment;

import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;
import com.quarinix.android.bjsrestaurant.R;

/**
 * Shared TextWatcher; {@code kind} selects which screen's behaviour is applied to {@code target}.
 */
public final class MultiTextWatcher implements TextWatcher {
    /**
     * Selects the branch in all three callbacks; values 0 to 16 are handled, and any other value
     * makes every callback return without doing anything.
     */
    public final int kind;
    /**
     * The object each branch casts to its expected type, such as a fragment, a dialog, a Button or
     * an adapter holder; a target of the wrong type for its kind fails with ClassCastException on
     * the first matching event.
     */
    public final Object target;

    /**
     * Kind and target are fixed for the life of the watcher, so one instance always serves the
     * same screen field.
     */
    public MultiTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each kind reads its own fields from target, and several kinds return at once; a break leaves
     * the switch with the same result as a return.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        Object obj = this.target;
        switch (this.kind) {
            // Kinds 0, 4, 5, 9 and 15 do nothing here but the Kotlin null check, which throws when
            // editable is null.
            case 0:
                Intrinsics.checkNotNullParameter(editable, "s");
                return;
            // Kind 1 keeps amountInput as a dollar amount that starts with "$" and has at most two
            // decimal places.
            case 1: {
                SplitEvenlyFragment2 splitEvenlyFragment2 = (SplitEvenlyFragment2) obj;
                // The "$" to "$0" change only alters the local copy, so the rest of this branch
                // sees "$0" while the field still shows "$".
                String trimmedText = UiUtils.getTrimmedText(splitEvenlyFragment2.amountInput);
                if (trimmedText.equalsIgnoreCase("$")) {
                    trimmedText = "$0";
                }
                // Worked example: "$5.999" gives "999" after the dot, which is longer than 2, so
                // the text is cut to "$5.99" and parsed from "5.99"; the digits are truncated, not
                // rounded.
                if (trimmedText.contains(".") || trimmedText.startsWith(".")) {
                    String substring = trimmedText.substring(trimmedText.indexOf(".") + 1);
                    if (substring.length() > 2) {
                        // Cut the amount down to two decimal places
                        splitEvenlyFragment2.displayAmount = Float.parseFloat(trimmedText.substring(0, trimmedText.indexOf(".") + 3).substring(1));
                        // The float is written back through string concatenation, so 5.99f becomes
                        // "$5.99". This setText runs while the watcher is still attached, so a
                        // nested call sees the shortened text before the outer call goes on.
                        trimmedText = "$" + splitEvenlyFragment2.displayAmount;
                        splitEvenlyFragment2.amountInput.setText(trimmedText);
                        splitEvenlyFragment2.amountInput.setSelection(trimmedText.length());
                    }
                }
                // From here the watcher is detached, so the setText calls below do not call this
                // method again for the text they set.
                splitEvenlyFragment2.amountInput.removeTextChangedListener(this);
                try {
                    // Only text that already begins with "$" is kept; in that case only an amount
                    // starting with "." is rewritten.
                    if (trimmedText.startsWith("$")) {
                        String amount = trimmedText.substring(1);
                        // Worked example: "$.5" becomes "$0.50". The format uses a dot whatever
                        // the locale, since the field is parsed back with Float.parseFloat.
                        if (amount.startsWith(".")) {
                            float parsedAmount = Float.parseFloat("0".concat(amount));
                            splitEvenlyFragment2.amountInput.setText("$".concat(String.format(Locale.US, "%.2f", parsedAmount)));
                            splitEvenlyFragment2.amountInput.setSelection(splitEvenlyFragment2.amountInput.getText().length());
                        }
                    } else {
                        // Text without a leading "$" is replaced by "$" alone and the cursor is
                        // placed after it. For example, an empty field or "5" both become "$", so
                        // a digit typed in front of a missing sign is dropped.
                        splitEvenlyFragment2.amountInput.setText("$");
                        splitEvenlyFragment2.amountInput.setSelection(1);
                    }
                } catch (Exception e) {
                    splitEvenlyFragment2.log.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
                // Runs after both the normal path and the catch block, so the watcher is attached
                // again even when formatting threw.
                splitEvenlyFragment2.amountInput.addTextChangedListener(this);
                return;
            }
            case 2:
                break;
            case 3:
                // Kind 3 only acts when the whole text is exactly "."; it becomes "0." with the
                // cursor placed at the end, and any other text is left alone.
                try {
                    if (editable.toString().equals(".")) {
                        SiteSearchDialogFragment siteSearchDialogFragment = (SiteSearchDialogFragment) obj;
                        siteSearchDialogFragment.phoneField.setText("0".concat("."));
                        Selection.setSelection(siteSearchDialogFragment.phoneField.getText(), siteSearchDialogFragment.phoneField.getText().length());
                        return;
                    }
                    return;
                } catch (Exception e) {
                    ((SiteSearchDialogFragment) obj).LOGGER.log(Level.INFO, "Unexpected Exception in processing!", e);
                    return;
                }
            // The break leads to the end of the method, the same result as a return.
            case 4:
                Intrinsics.checkNotNullParameter(editable, "s");
                break;
            case 5:
                Intrinsics.checkNotNullParameter(editable, "s");
                return;
            case 6:
                return;
            // Kinds 7 and 10 set the filters on AccountInfoFragment's phoneField on every edit,
            // using an InputFormatFilter mode followed by a 12-character length cap.
            case 7: {
                InputFormatFilter inputFormatFilter2 = new InputFormatFilter(5);
                EditText editText2 = ((AccountInfoFragment) obj).phoneField;
                InputFilter[] filterArr = new InputFilter[2];
                filterArr[0] = inputFormatFilter2;
                // setFilters replaces the whole filter array, so any filter set on this field
                // elsewhere is dropped after the first edit.
                filterArr[1] = new InputFilter.LengthFilter(12);
                editText2.setFilters(filterArr);
                return;
            }
            case 8:
                return;
            case 9:
                Intrinsics.checkNotNullParameter(editable, "s");
                return;
            // Same as kind 7 but with InputFormatFilter mode 6 instead of 5, on the same
            // phoneField and with the same 12-character cap.
            case 10: {
                InputFormatFilter inputFormatFilter3 = new InputFormatFilter(6);
                EditText editText3 = ((AccountInfoFragment) obj).phoneField;
                InputFilter[] filterArr2 = new InputFilter[2];
                filterArr2[0] = inputFormatFilter3;
                filterArr2[1] = new InputFilter.LengthFilter(12);
                editText3.setFilters(filterArr2);
                return;
            }
            // Kind 11 targets ConfirmOrderFragment's phoneNumberEditText with mode 9 and a longer
            // cap of 14 characters.
            case 11: {
                InputFormatFilter inputFormatFilter4 = new InputFormatFilter(9);
                EditText editText4 = ((ConfirmOrderFragment) obj).phoneNumberEditText;
                InputFilter[] filterArr3 = new InputFilter[2];
                filterArr3[0] = inputFormatFilter4;
                filterArr3[1] = new InputFilter.LengthFilter(14);
                editText4.setFilters(filterArr3);
                return;
            }
            case 12:
                return;
            // Kind 13 puts mode 12 and a 12-character cap on WaitListFragment's phoneEditText,
            // which is reached here through its TextView type.
            case 13: {
                InputFormatFilter inputFormatFilter5 = new InputFormatFilter(12);
                TextView phoneEditText = ((WaitListFragment) obj).phoneEditText;
                InputFilter[] filterArr4 = new InputFilter[2];
                filterArr4[0] = inputFormatFilter5;
                filterArr4[1] = new InputFilter.LengthFilter(12);
                phoneEditText.setFilters(filterArr4);
                return;
            }
            case 14:
                return;
            case 15:
                Intrinsics.checkNotNullParameter(editable, "s");
                return;
            // Kind 16 and unknown kinds make no change here.
            case 16:
                break;
            default:
                return;
        }
    }

    /**
     * Only kinds 0, 4, 5 and 15 do anything, and that is only a null check on the sequence; every
     * other kind returns at once.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.kind;
        switch (i4) {
            case 0:
                Intrinsics.checkNotNullParameter(charSequence, "s");
                return;
            case 1:
            case 2:
            case 3:
                break;
            case 4:
                Intrinsics.checkNotNullParameter(charSequence, "s");
                break;
            case 5:
                Intrinsics.checkNotNullParameter(charSequence, "s");
                return;
            // Kind 15 has no return of its own, so after the null check it falls through into the
            // shared return below.
            case 15:
                Intrinsics.checkNotNullParameter(charSequence, "s");
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                return;
            default:
                return;
        }
    }

    /**
     * Android passes the new text plus start, before and count; i is where the change starts, i2
     * is how many characters were replaced, and i3 is how many were inserted. Only kind 4 reads
     * one of these numbers.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(charSequence, "s");
                return;
            case 1:
                return;
            // Kind 2 updates BeerClubRedeemFragment's code field decoration. views must be
            // non-null, or checkNotNull throws.
            case 2: {
                BeerClubRedeemFragment beerClubRedeemFragment = (BeerClubRedeemFragment) obj;
                BindingFieldsA inputBinding = beerClubRedeemFragment.views;
                Intrinsics.checkNotNull(inputBinding);
                // Proceeds only when the hash of the code field's current text equals the hash of
                // the reported sequence. A null sequence is compared as 0, and other events are
                // ignored.
                if (((EditText) inputBinding.codeField).getText().hashCode() == (charSequence != null ? charSequence.hashCode() : 0)) {
                    Intrinsics.checkNotNull(charSequence);
                    // An empty field hands focus, field and title to updateClearIconVisibility; a
                    // non-empty field applies styleInputField to the scroll view and input layout.
                    if (charSequence.length() == 0) {
                        BindingFieldsA inputBinding2 = beerClubRedeemFragment.views;
                        Intrinsics.checkNotNull(inputBinding2);
                        Boolean valueOf = ((EditText) inputBinding2.codeField).hasFocus();
                        BindingFieldsA inputBinding3 = beerClubRedeemFragment.views;
                        Intrinsics.checkNotNull(inputBinding3);
                        BindingFieldsA inputBinding4 = beerClubRedeemFragment.views;
                        Intrinsics.checkNotNull(inputBinding4);
                        BeerClubRedeemFragment.updateClearIconVisibility(valueOf, (EditText) inputBinding3.codeField, (TextView) inputBinding4.registrationTitle);
                        return;
                    }
                    BindingFieldsA inputBinding5 = beerClubRedeemFragment.views;
                    Intrinsics.checkNotNull(inputBinding5);
                    BindingFieldsA inputBinding6 = beerClubRedeemFragment.views;
                    Intrinsics.checkNotNull(inputBinding6);
                    TextInputLayout inputLayout = (TextInputLayout) inputBinding6.inputLayout;
                    beerClubRedeemFragment.styleInputField((View) inputBinding5.scrollView, inputLayout);
                }
                return;
            }
            case 3:
                return;
            // Kind 4 normalises CustomerLookupFragment's input as the user types. Normalisation
            // runs only when characters were inserted, while the clear-button and background
            // update below run for every change, including deletions.
            case 4: {
                Intrinsics.checkNotNullParameter(charSequence, "s");
                CustomerLookupFragment customerLookupFragment = (CustomerLookupFragment) obj;
                // i3 is the inserted count, so a pure deletion, where i3 is 0, skips the rewriting
                // and filter changes.
                if (i3 != 0) {
                    CustomerLookupBinding lookupBinding = customerLookupFragment.getBinding();
                    Intrinsics.checkNotNull(lookupBinding);
                    // The watcher from getTextWatcher() is removed before setText and added back
                    // below, so the rewrite does not come back into this branch.
                    MultiTextWatcher multiTextWatcher = customerLookupFragment.getTextWatcher();
                    ((EditText) lookupBinding.inputField).removeTextChangedListener(multiTextWatcher);
                    boolean isNumeric = true;
                    // Text counts as numeric only if Long.parseLong accepts it. For example,
                    // "5551234" and "-5" pass, while a 20-digit string overflows a long, is logged
                    // at INFO, and is treated as text.
                    try {
                        Long.parseLong(charSequence.toString());
                    } catch (NumberFormatException e) {
                        customerLookupFragment.getLogger().log(Level.INFO, "Unexpected Exception in processing!", e);
                        isNumeric = false;
                    }
                    // Numbers get the numeric filters; e-mail addresses and longer text are lower-cased, short text upper-cased
                    if (charSequence.length() > 0) {
                        if (isNumeric) {
                            CustomerLookupBinding lookupBinding2 = customerLookupFragment.getBinding();
                            Intrinsics.checkNotNull(lookupBinding2);
                            ((EditText) lookupBinding2.inputField).setFilters(customerLookupFragment.maxTenCharFilters);
                        } else {
                            boolean containsAt = StringsKt.contains(charSequence.toString(), "@", false);
                            InputFilter[] inputFilterArr = customerLookupFragment.maxFiftyCharFilters;
                            if (containsAt) {
                                CustomerLookupBinding lookupBinding3 = customerLookupFragment.getBinding();
                                Intrinsics.checkNotNull(lookupBinding3);
                                String lowerCase = charSequence.toString().toLowerCase();
                                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                                ((EditText) lookupBinding3.inputField).setText(lowerCase);
                                CustomerLookupBinding lookupBinding4 = customerLookupFragment.getBinding();
                                Intrinsics.checkNotNull(lookupBinding4);
                                ((EditText) lookupBinding4.inputField).setFilters(inputFilterArr);
                            } else if (charSequence.length() < 8) {
                                CustomerLookupBinding lookupBinding5 = customerLookupFragment.getBinding();
                                Intrinsics.checkNotNull(lookupBinding5);
                                String upperCase = charSequence.toString().toUpperCase();
                                Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                                ((EditText) lookupBinding5.inputField).setText(upperCase);
                            } else {
                                CustomerLookupBinding lookupBinding6 = customerLookupFragment.getBinding();
                                Intrinsics.checkNotNull(lookupBinding6);
                                String lowerCase2 = charSequence.toString().toLowerCase();
                                Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                                ((EditText) lookupBinding6.inputField).setText(lowerCase2);
                                CustomerLookupBinding lookupBinding7 = customerLookupFragment.getBinding();
                                Intrinsics.checkNotNull(lookupBinding7);
                                ((EditText) lookupBinding7.inputField).setFilters(inputFilterArr);
                            }
                        }
                    }
                    // After any setText the cursor is moved to the end of the new text, then the
                    // watcher is reattached; both steps run whenever i3 is not 0, even if no text
                    // was rewritten.
                    CustomerLookupBinding lookupBinding8 = customerLookupFragment.getBinding();
                    Intrinsics.checkNotNull(lookupBinding8);
                    CustomerLookupBinding lookupBinding9 = customerLookupFragment.getBinding();
                    Intrinsics.checkNotNull(lookupBinding9);
                    int length = ((EditText) lookupBinding9.inputField).getText().length();
                    ((EditText) lookupBinding8.inputField).setSelection(length);
                    CustomerLookupBinding lookupBinding10 = customerLookupFragment.getBinding();
                    Intrinsics.checkNotNull(lookupBinding10);
                    ((EditText) lookupBinding10.inputField).addTextChangedListener(customerLookupFragment.getTextWatcher());
                }
                // Checked against the sequence passed in; an empty one updates the clear button
                // from the field's focus, and a non-empty one restyles the underline and layout
                // with TRUE.
                if (charSequence.length() == 0) {
                    CustomerLookupBinding lookupBinding11 = customerLookupFragment.getBinding();
                    Intrinsics.checkNotNull(lookupBinding11);
                    Boolean valueOf2 = ((EditText) lookupBinding11.inputField).hasFocus();
                    CustomerLookupBinding lookupBinding12 = customerLookupFragment.getBinding();
                    Intrinsics.checkNotNull(lookupBinding12);
                    CustomerLookupBinding lookupBinding13 = customerLookupFragment.getBinding();
                    Intrinsics.checkNotNull(lookupBinding13);
                    customerLookupFragment.updateClearButton(valueOf2, (EditText) lookupBinding12.inputField, (TextView) lookupBinding13.clearButton);
                    return;
                }
                CustomerLookupBinding lookupBinding14 = customerLookupFragment.getBinding();
                Intrinsics.checkNotNull(lookupBinding14);
                CustomerLookupBinding lookupBinding15 = customerLookupFragment.getBinding();
                Intrinsics.checkNotNull(lookupBinding15);
                TextInputLayout inputLayout = (TextInputLayout) lookupBinding15.inputLayout;
                customerLookupFragment.updateInputBackground((View) lookupBinding14.underline, inputLayout, Boolean.TRUE);
                return;
            }
            // Kind 5 decorates the user-name field of ForgotPasswordFragment2 and acts only when
            // the field's text hashes the same as the reported sequence.
            case 5: {
                Intrinsics.checkNotNullParameter(charSequence, "s");
                BindingFieldsA formBinding = FormStateHolder.bindings;
                Intrinsics.checkNotNull(formBinding);
                // This reads the static FormStateHolder.bindings, not a binding held by the target,
                // so that binding must be set before text changes arrive.
                if (((EditText) formBinding.userNameInput).getText().hashCode() == charSequence.hashCode()) {
                    // An empty field passes focus, field and hint view to updateHintVisibility; a
                    // non-empty field calls setFocusStyle on the separator and layout with true.
                    int length = charSequence.length();
                    ForgotPasswordFragment2 forgotPasswordFragment2 = (ForgotPasswordFragment2) obj;
                    if (length == 0) {
                        BindingFieldsA formBinding2 = FormStateHolder.bindings;
                        Intrinsics.checkNotNull(formBinding2);
                        Boolean hasFocus = ((EditText) formBinding2.userNameInput).hasFocus();
                        BindingFieldsA formBinding3 = FormStateHolder.bindings;
                        Intrinsics.checkNotNull(formBinding3);
                        BindingFieldsA formBinding4 = FormStateHolder.bindings;
                        Intrinsics.checkNotNull(formBinding4);
                        ForgotPasswordFragment2.updateHintVisibility(hasFocus, (EditText) formBinding3.userNameInput, (TextView) formBinding4.hintView);
                    } else {
                        BindingFieldsA formBinding2 = FormStateHolder.bindings;
                        Intrinsics.checkNotNull(formBinding2);
                        BindingFieldsA formBinding3 = FormStateHolder.bindings;
                        Intrinsics.checkNotNull(formBinding3);
                        TextInputLayout inputLayout = (TextInputLayout) formBinding3.userNameLayout;
                        forgotPasswordFragment2.setFocusStyle((View) formBinding2.separatorView, inputLayout, true);
                    }
                }
                return;
            }
            // Kind 6 treats target as a Button and keeps it enabled exactly while the watched text
            // is non-empty, so clearing the field disables it again.
            case 6:
                Intrinsics.checkNotNullParameter(charSequence, "s");
                if (TextUtils.isEmpty(charSequence)) {
                    ((Button) obj).setEnabled(false);
                    return;
                } else {
                    ((Button) obj).setEnabled(true);
                    return;
                }
            case 7:
                return;
            // Kind 8 switches the coupon apply button between two backgrounds depending on whether
            // any text is present.
            case 8: {
                String text = charSequence.toString();
                CouponAdapterHolder couponAdapterHolder = (CouponAdapterHolder) obj;
                int length = text.length();
                if (length > 0) {
                    couponAdapterHolder.applyButton.setBackgroundResource(2131230911);
                    // A new AsapClickListener is created and set on every edit that leaves text in
                    // the field, replacing the previous one.
                    couponAdapterHolder.applyButton.setOnClickListener(new AsapClickListener(22, this));
                    return;
                } else {
                    // The empty branch changes the background and makes applyContainer
                    // non-clickable; it does not change applyButton's click listener.
                    couponAdapterHolder.applyButton.setBackgroundResource(2131231331);
                    couponAdapterHolder.applyContainer.setClickable(false);
                    return;
                }
            }
            // Kind 9 acts only when the OTP field's text hashes the same as the reported sequence,
            // with null compared as 0; binding must be non-null.
            case 9: {
                OtpVerifyDialog otpVerifyDialog = (OtpVerifyDialog) obj;
                BindingFieldsC otpBinding = otpVerifyDialog.binding;
                Intrinsics.checkNotNull(otpBinding);
                if (otpBinding.otpEdit.getText().hashCode() == (charSequence != null ? charSequence.hashCode() : 0)) {
                    Intrinsics.checkNotNull(charSequence);
                    // Worked thresholds: with 5 characters the verify button is disabled and not
                    // clickable; with 6 it is enabled, clickable and given
                    // tip_selected_background.
                    if (charSequence.length() >= 6) {
                        BindingFieldsC otpBinding2 = otpVerifyDialog.binding;
                        Intrinsics.checkNotNull(otpBinding2);
                        otpBinding2.verifyButton.setEnabled(true);
                        BindingFieldsC otpBinding3 = otpVerifyDialog.binding;
                        Intrinsics.checkNotNull(otpBinding3);
                        otpBinding3.verifyButton.setClickable(true);
                        BindingFieldsC otpBinding4 = otpVerifyDialog.binding;
                        Intrinsics.checkNotNull(otpBinding4);
                        otpBinding4.verifyButton.setBackgroundResource(R.drawable.tip_selected_background);
                    } else {
                        BindingFieldsC otpBinding5 = otpVerifyDialog.binding;
                        Intrinsics.checkNotNull(otpBinding5);
                        otpBinding5.verifyButton.setEnabled(false);
                        BindingFieldsC otpBinding6 = otpVerifyDialog.binding;
                        Intrinsics.checkNotNull(otpBinding6);
                        otpBinding6.verifyButton.setClickable(false);
                        BindingFieldsC otpBinding7 = otpVerifyDialog.binding;
                        Intrinsics.checkNotNull(otpBinding7);
                        otpBinding7.verifyButton.setBackgroundResource(2131230912);
                    }
                    // Up to 6 characters the info text is hidden and the clear icon follows focus;
                    // with 7 or more the button stays enabled, but the info text is shown and the
                    // divider and hint are restyled.
                    if (charSequence.length() <= 6) {
                        BindingFieldsC otpBinding8 = otpVerifyDialog.binding;
                        Intrinsics.checkNotNull(otpBinding8);
                        otpBinding8.infoText.setVisibility(View.GONE);
                        BindingFieldsC otpBinding9 = otpVerifyDialog.binding;
                        Intrinsics.checkNotNull(otpBinding9);
                        Boolean hasFocus = otpBinding9.otpEdit.hasFocus();
                        BindingFieldsC otpBinding10 = otpVerifyDialog.binding;
                        Intrinsics.checkNotNull(otpBinding10);
                        BindingFieldsC otpBinding11 = otpVerifyDialog.binding;
                        Intrinsics.checkNotNull(otpBinding11);
                        OtpVerifyDialog.toggleClearIcon(hasFocus, otpBinding10.otpEdit, otpBinding11.clearIcon);
                    } else {
                        BindingFieldsC otpBinding12 = otpVerifyDialog.binding;
                        Intrinsics.checkNotNull(otpBinding12);
                        otpBinding12.infoText.setVisibility(View.VISIBLE);
                        BindingFieldsC otpBinding13 = otpVerifyDialog.binding;
                        Intrinsics.checkNotNull(otpBinding13);
                        BindingFieldsC otpBinding14 = otpVerifyDialog.binding;
                        Intrinsics.checkNotNull(otpBinding14);
                        TextInputLayout textInputLayout = otpBinding14.otpInputLayout;
                        // requireContext throws if the dialog is not attached to a context when
                        // this runs.
                        otpBinding13.divider.setBackground(ContextCompat.getDrawable(otpVerifyDialog.requireContext(), 2131230870));
                        textInputLayout.setHintTextAppearance(R.style.HintTextNormal);
                    }
                }
                return;
            }
            // Kinds 10, 11, 12, 13 and 14 make no change on text change; kind 12 only null-checks
            // the sequence.
            case 10:
            case 11:
                break;
            case 12:
                Intrinsics.checkNotNullParameter(charSequence, "s");
                break;
            case 14:
            case 13:
                return;
            // Kind 15 serves the login fragment's user-name and password fields from one watcher,
            // working out which field changed by comparing text hashes.
            case 15: {
                Intrinsics.checkNotNullParameter(charSequence, "s");
                BjsLoginScreenFragment loginFragment = (BjsLoginScreenFragment) obj;
                BindingFieldsD loginBinding = loginFragment.getBinding();
                Intrinsics.checkNotNull(loginBinding);
                // The user-name field is tested first; if the sequence hashes like its text, the
                // password field is not examined.
                if (loginBinding.loginUserName.getText().hashCode() == charSequence.hashCode()) {
                    if (charSequence.length() == 0) {
                        BindingFieldsD loginBinding2 = loginFragment.getBinding();
                        Intrinsics.checkNotNull(loginBinding2);
                        Boolean valueOf5 = loginBinding2.loginUserName.hasFocus();
                        BindingFieldsD loginBinding3 = loginFragment.getBinding();
                        Intrinsics.checkNotNull(loginBinding3);
                        BindingFieldsD loginBinding4 = loginFragment.getBinding();
                        Intrinsics.checkNotNull(loginBinding4);
                        BjsLoginScreenFragment.toggleClearIcon(valueOf5, loginBinding3.loginUserName, loginBinding4.userNameLabel);
                    } else {
                        BindingFieldsD loginBinding5 = loginFragment.getBinding();
                        Intrinsics.checkNotNull(loginBinding5);
                        BindingFieldsD loginBinding6 = loginFragment.getBinding();
                        Intrinsics.checkNotNull(loginBinding6);
                        TextInputLayout textInputLayout3 = loginBinding6.userNameLayout;
                        View firstUnderline = loginBinding5.userNameUnderline;
                        // getActivity returns null when the fragment is not attached, and
                        // checkNotNull then throws instead of styling the underline.
                        FragmentActivity activity = loginFragment.getActivity();
                        Intrinsics.checkNotNull(activity);
                        firstUnderline.setBackground(ContextCompat.getDrawable(activity, R.drawable.edittext_focused_underline));
                        textInputLayout3.setHintTextAppearance(R.style.MyHintTextAppearance);
                    }
                } else {
                    BindingFieldsD loginBinding7 = loginFragment.getBinding();
                    Intrinsics.checkNotNull(loginBinding7);
                    // Matching the password text gives the same behaviour as the user-name branch,
                    // using the password label, layout and underline; a sequence matching neither
                    // field changes nothing.
                    if (loginBinding7.loginPassword.getText().hashCode() == charSequence.hashCode()) {
                        if (charSequence.length() == 0) {
                            BindingFieldsD loginBinding8 = loginFragment.getBinding();
                            Intrinsics.checkNotNull(loginBinding8);
                            Boolean valueOf6 = loginBinding8.loginPassword.hasFocus();
                            BindingFieldsD loginBinding9 = loginFragment.getBinding();
                            Intrinsics.checkNotNull(loginBinding9);
                            BindingFieldsD loginBinding10 = loginFragment.getBinding();
                            Intrinsics.checkNotNull(loginBinding10);
                            BjsLoginScreenFragment.toggleClearIcon(valueOf6, loginBinding9.loginPassword, loginBinding10.passwordLabel);
                        } else {
                            BindingFieldsD loginBinding11 = loginFragment.getBinding();
                            Intrinsics.checkNotNull(loginBinding11);
                            BindingFieldsD loginBinding12 = loginFragment.getBinding();
                            Intrinsics.checkNotNull(loginBinding12);
                            TextInputLayout textInputLayout4 = loginBinding12.passwordLayout;
                            View secondUnderline = loginBinding11.passwordUnderline;
                            FragmentActivity activity = loginFragment.getActivity();
                            Intrinsics.checkNotNull(activity);
                            secondUnderline.setBackground(ContextCompat.getDrawable(activity, R.drawable.edittext_focused_underline));
                            textInputLayout4.setHintTextAppearance(R.style.MyHintTextAppearance);
                        }
                    }
                }
                return;
            }
            // Unknown kinds are ignored, as in the other two callbacks.
            default:
                return;
        }
    }
}
