/*
 * One TextWatcher serves many checkout inputs and tells them apart by comparing the hashCode of
 * each field's current text with that of the changed text. afterTextChanged runs the address
 * autocomplete for the name field. It also reformats the gift card number with dashes, keeping
 * fragment.cardFormatted between calls to remember that a long formatted number was seen.
 * onTextChanged walks the fields in a fixed order; for the first match it toggles the floating
 * label when the text is empty, or calls setFieldErrorStyle with TRUE when it is not.
 * beforeTextChanged does nothing.
 */
package app.checkout;

import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.menu2.SuggestionFilter;
import com.quarinix.android.utils.AdvancePayHolder;
import com.quarinix.android.utils.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class CardNumberWatcher implements TextWatcher {
    public final CheckoutFragment fragment;

    public CardNumberWatcher(CheckoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        CheckoutFragment fragment = this.fragment;
        // Name field: non-empty text filters the place adapter and opens the suggestion list,
        // while emptied text closes it.
        if (fragment.mainBinding.nameInput.getText().hashCode() == s.hashCode()) {
            if (s.toString().length() > 0) {
                fragment.checkFocusOnLeave = true;
                PlaceAutocompleteAdapter placeAutoCompleteAdapter = fragment.placeAdapter;
                if (placeAutoCompleteAdapter == null) {
                    // When placeAdapter has not been assigned yet, this throws
                    // UninitializedPropertyAccessException naming the property, so the throw null
                    // after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("placeAdapter");
                    throw null;
                }
                // A new SuggestionFilter wraps the adapter on each change and filters it by the
                // typed text.
                new SuggestionFilter(placeAutoCompleteAdapter, 2).filter(s.toString());
                // The list and footer are shown together, and only when the list is currently
                // GONE, so repeated keystrokes do not reset their visibility.
                if (fragment.mainBinding.listView.getVisibility() == View.GONE) {
                    fragment.mainBinding.listView.setVisibility(View.VISIBLE);
                    fragment.mainBinding.footerLayout.setVisibility(View.VISIBLE);
                }
            } else if (fragment.mainBinding.listView.getVisibility() == View.VISIBLE) {
                fragment.mainBinding.listView.setVisibility(View.GONE);
                fragment.mainBinding.footerLayout.setVisibility(View.GONE);
            }
        }
        // Card number field. This is a separate if, not an else, so it is still checked after the
        // name branch has run.
        if (fragment.gift_formBinding.cardNumberInput.getText().hashCode() == s.hashCode()) {
            // Held in a Ref so that the posted SpannableTextUpdater and the branches below share
            // one slot. It starts as s and may be swapped for a formatted builder.
            Ref.ObjectRef<Object> actionCallback = new Ref.ObjectRef<>();
            actionCallback.element = s;
            if (s.length() > 0) {
                // Reads the field's text rather than s and turns spaces into dashes, so "1234
                // 5678" becomes "1234-5678".
                String str = StringsKt.replace(
                        fragment.gift_formBinding.cardNumberInput.getText().toString(), " ", "-", false);
                // Trim leading and trailing blanks
                int end = str.length() - 1;
                // Trims every char with code 32 or lower from both ends. No spaces are left after
                // the replace above, so only control characters such as tabs or newlines are
                // removed: a tab, then "12-34", then a newline gives "12-34".
                int start = 0;
                boolean startFound = false;
                while (start <= end) {
                    // Looks at the start index until a non-blank char is found, then at the end
                    // index, moving left.
                    boolean isBlank = Intrinsics.compare(str.charAt(!startFound ? start : end), 32) <= 0;
                    if (!startFound) {
                        if (!isBlank) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else {
                        if (!isBlank) {
                            break;
                        }
                        end--;
                    }
                }
                // end is inclusive, hence end + 1. An all-blank string leaves start past end and
                // yields an empty result.
                String trimmed = str.subSequence(start, end + 1).toString();
                // The digits are checked only when the trimmed text has at most 16 chars and no
                // uppercase X, so masked numbers skip this block.
                if (trimmed.length() <= 16 && !StringsKt.contains(trimmed, "X", false)) {
                    try {
                        int length = trimmed.length();
                        int[] digits = new int[length];
                        int digitCount = trimmed.length();
                        int next;
                        // Each char is parsed on its own. Any dash or other non-digit throws
                        // NumberFormatException, which is caught below, so "1234-5678" stops at
                        // index 4 before any doubling.
                        for (int index = 0; index < digitCount; index = next) {
                            next = index + 1;
                            String digitText = trimmed.substring(index, next);
                            digits[index] = Integer.parseInt(digitText);
                        }
                        // Double every second digit from the right (Luhn)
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
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // The branches below choose a formatting step by the current text length. Each one
                // returns, so at most one runs per change.
                try {
                    // 19 chars is sixteen digits with three dashes. The field is marked formatted
                    // so that a later drop to 16 chars gets reformatted.
                    if (((Editable) actionCallback.element).length() == 19) {
                        fragment.cardFormatted = true;
                        if (((Editable) actionCallback.element).length() > 0
                                && ((Editable) actionCallback.element).length() % 5 == 0) {
                            Editable editable = (Editable) actionCallback.element;
                            if ('-' == editable.charAt(editable.length() - 1)) {
                                editable.delete(editable.length() - 1, editable.length());
                            }
                        }
                        if (((Editable) actionCallback.element).length() > 0
                                && ((Editable) actionCallback.element).length() % 5 == 0) {
                            Editable editable = (Editable) actionCallback.element;
                            if (Character.isDigit(editable.charAt(editable.length() - 1))
                                    && TextUtils.split(actionCallback.element.toString(), String.valueOf('-')).length <= 3) {
                                editable.insert(editable.length() - 1, String.valueOf('-'));
                                return;
                            }
                        }
                        return;
                    }
                    // 18 chars: the text is rebuilt with AppUtils.helper.formatCardNumber and
                    // written back, and the cursor moves to the end. setText calls this watcher
                    // again with the new text.
                    if (((Editable) actionCallback.element).length() == 18) {
                        fragment.cardFormatted = true;
                        String formatted = AppUtils.helper.formatCardNumber(actionCallback.element.toString());
                        SpannableStringBuilder builder = new SpannableStringBuilder(formatted);
                        actionCallback.element = builder;
                        // An empty formatted result leaves the field untouched.
                        if (!TextUtils.isEmpty(builder)) {
                            fragment.gift_formBinding.cardNumberInput.setText(actionCallback.element.toString());
                            fragment.gift_formBinding.cardNumberInput.setSelection(
                                    fragment.gift_formBinding.cardNumberInput.getText().length());
                        }
                        return;
                    }
                    // 16 chars after a formatted length: the flag is cleared first, so a setText
                    // re-entry at 16 chars does not take this branch again. The text is then
                    // reformatted the same way as at 18.
                    if (((Editable) actionCallback.element).length() == 16 && fragment.cardFormatted) {
                        fragment.cardFormatted = false;
                        String formatted = AppUtils.helper.formatCardNumber(actionCallback.element.toString());
                        SpannableStringBuilder builder = new SpannableStringBuilder(formatted);
                        actionCallback.element = builder;
                        if (!TextUtils.isEmpty(builder)) {
                            fragment.gift_formBinding.cardNumberInput.setText(actionCallback.element.toString());
                            fragment.gift_formBinding.cardNumberInput.setSelection(
                                    fragment.gift_formBinding.cardNumberInput.getText().length());
                        }
                        return;
                    }
                    // Masked number of 16 chars: a SpannableTextUpdater built with 0 is posted to
                    // this thread's Looper with no delay. It therefore runs after the current
                    // callback instead of editing the text inside it.
                    if (((Editable) actionCallback.element).length() == 16 && StringsKt.contains(trimmed, "X", false)) {
                        new Handler().postDelayed(new SpannableTextUpdater(actionCallback, fragment, 0), 0L);
                        return;
                    }
                    // 15 chars: the same deferred update, built with 1.
                    if (((Editable) actionCallback.element).length() == 15) {
                        new Handler().postDelayed(new SpannableTextUpdater(actionCallback, fragment, 1), 0L);
                        return;
                    }
                    // Default path. When the length is a multiple of 5 and the last char is a
                    // dash, that dash is removed, so deleting back to "1234-" leaves "1234".
                    if (((Editable) actionCallback.element).length() > 0
                            && ((Editable) actionCallback.element).length() % 5 == 0) {
                        Editable editable = (Editable) actionCallback.element;
                        if ('-' == editable.charAt(editable.length() - 1)) {
                            editable.delete(editable.length() - 1, editable.length());
                        }
                    }
                    // When the length is a multiple of 5 and ends in a digit, a dash goes in
                    // before that digit: "12345" becomes "1234-5", and "1234-56789" becomes
                    // "1234-5678-9". The text must first split into three or fewer groups, which
                    // caps it at three dashes. Each Editable change re-runs this watcher.
                    if (((Editable) actionCallback.element).length() > 0
                            && ((Editable) actionCallback.element).length() % 5 == 0) {
                        Editable editable = (Editable) actionCallback.element;
                        if (Character.isDigit(editable.charAt(editable.length() - 1))
                                && TextUtils.split(actionCallback.element.toString(), String.valueOf('-')).length <= 3) {
                            editable.insert(editable.length() - 1, String.valueOf('-'));
                            return;
                        }
                    }
                    return;
                } catch (NullPointerException e) {
                    AdvancePayHolder.helper.getClass();
                    return;
                } catch (Exception e) {
                    AdvancePayHolder.helper.getClass();
                    return;
                }
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs during each change. The else-if chain stops at the first field whose text hash matches,
     * so only one field is handled per call.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        CheckoutFragment fragment = this.fragment;
        // A null s is compared as hash 0. For empty text, toggleLabel gets the field's focus
        // state, the field and its label view. Otherwise setFieldErrorStyle gets a divider or
        // label view, the field's layout and TRUE.
        if (fragment.mainBinding.passwordInput.getText().hashCode() == (s != null ? s.hashCode() : 0)) {
            if (s.length() == 0) {
                CheckoutFragment.toggleLabel(
                        fragment.mainBinding.passwordInput.hasFocus(),
                        fragment.mainBinding.passwordInput,
                        fragment.mainBinding.hintView);
            } else {
                fragment.setFieldErrorStyle(
                        fragment.mainBinding.dividerThird,
                        fragment.mainBinding.countryInputLayout,
                        Boolean.TRUE);
            }
        } else if (fragment.mainBinding.confirmInput.getText().hashCode() == (s != null ? s.hashCode() : 0)) {
            if (s.length() == 0) {
                CheckoutFragment.toggleLabel(
                        fragment.mainBinding.confirmInput.hasFocus(),
                        fragment.mainBinding.confirmInput,
                        fragment.mainBinding.confirmLabel);
            } else {
                fragment.setFieldErrorStyle(
                        fragment.mainBinding.dividerSixth,
                        fragment.mainBinding.zipLayout,
                        Boolean.TRUE);
            }
        } else if (fragment.mainBinding.emailInput.getText().hashCode() == (s != null ? s.hashCode() : 0)) {
            if (s.length() == 0) {
                CheckoutFragment.toggleLabel(
                        fragment.mainBinding.emailInput.hasFocus(),
                        fragment.mainBinding.emailInput,
                        fragment.mainBinding.errorView);
            } else {
                fragment.setFieldErrorStyle(
                        fragment.mainBinding.dividerSecond,
                        fragment.mainBinding.phoneLayout,
                        Boolean.TRUE);
            }
        } else if (fragment.mainBinding.phoneInput.getText().hashCode() == (s != null ? s.hashCode() : 0)) {
            if (s.length() == 0) {
                CheckoutFragment.toggleLabel(
                        fragment.mainBinding.phoneInput.hasFocus(),
                        fragment.mainBinding.phoneInput,
                        fragment.mainBinding.summaryView);
            } else {
                fragment.setFieldErrorStyle(
                        fragment.mainBinding.dividerFirst,
                        fragment.mainBinding.addressLayout,
                        Boolean.TRUE);
            }
        } else if (fragment.mainBinding.nameInput.getText().hashCode() == (s != null ? s.hashCode() : 0)) {
            if (s.length() == 0) {
                CheckoutFragment.toggleLabel(
                        fragment.mainBinding.nameInput.hasFocus(),
                        fragment.mainBinding.nameInput,
                        fragment.mainBinding.countryLabel);
            } else {
                fragment.setFieldErrorStyle(
                        fragment.mainBinding.dividerFifth,
                        fragment.mainBinding.nameLayout,
                        Boolean.TRUE);
            }
        } else if (fragment.mainBinding.cityInput.getText().hashCode() == (s != null ? s.hashCode() : 0)) {
            if (s.length() == 0) {
                CheckoutFragment.toggleLabel(
                        fragment.mainBinding.cityInput.hasFocus(),
                        fragment.mainBinding.cityInput,
                        fragment.mainBinding.stateLabel);
            } else {
                fragment.setFieldErrorStyle(
                        fragment.mainBinding.dividerEighth,
                        fragment.mainBinding.stateLayout,
                        Boolean.TRUE);
            }
        } else if (fragment.mainBinding.zipInput.getText().hashCode() == (s != null ? s.hashCode() : 0)) {
            if (s.length() == 0) {
                CheckoutFragment.toggleLabel(
                        fragment.mainBinding.zipInput.hasFocus(),
                        fragment.mainBinding.zipInput,
                        fragment.mainBinding.cityLabel);
            } else {
                fragment.setFieldErrorStyle(
                        fragment.mainBinding.dividerSeventh,
                        fragment.mainBinding.cityLayout,
                        Boolean.TRUE);
            }
        } else if (fragment.mainBinding.codeInput.getText().hashCode() == (s != null ? s.hashCode() : 0)) {
            if (s.length() == 0) {
                CheckoutFragment.toggleLabel(
                        fragment.mainBinding.codeInput.hasFocus(),
                        fragment.mainBinding.codeInput,
                        fragment.mainBinding.captionView);
            } else {
                fragment.setFieldErrorStyle(
                        fragment.mainBinding.dividerFourth,
                        fragment.mainBinding.emailLayout,
                        Boolean.TRUE);
            }
        } else if (fragment.gift_formBinding.cardNumberInput.getText().hashCode() == (s != null ? s.hashCode() : 0)) {
            if (s.length() == 0) {
                CheckoutFragment.toggleLabel(
                        fragment.gift_formBinding.cardNumberInput.hasFocus(),
                        fragment.gift_formBinding.cardNumberInput,
                        fragment.gift_formBinding.cardNumberHint);
            } else {
                fragment.setFieldErrorStyle(
                        fragment.gift_formBinding.cardLabel,
                        fragment.gift_formBinding.cardLayout,
                        Boolean.TRUE);
            }
        } else if (fragment.gift_formBinding.expiryInput.getText().hashCode() == (s != null ? s.hashCode() : 0)) {
            if (s.length() == 0) {
                CheckoutFragment.toggleLabel(
                        fragment.gift_formBinding.expiryInput.hasFocus(),
                        fragment.gift_formBinding.expiryInput,
                        fragment.gift_formBinding.expiryHint);
            } else {
                // Unlike the other branches, the expiry field passes itself as the first argument
                // and shares cardLayout with the card number branch.
                fragment.setFieldErrorStyle(
                        fragment.gift_formBinding.expiryInput,
                        fragment.gift_formBinding.cardLayout,
                        Boolean.TRUE);
            }
        } else if (fragment.gift_formBinding.cvvInput.getText().hashCode() == (s != null ? s.hashCode() : 0)) {
            if (s.length() == 0) {
                CheckoutFragment.toggleLabel(
                        fragment.gift_formBinding.cvvInput.hasFocus(),
                        fragment.gift_formBinding.cvvInput,
                        fragment.gift_formBinding.cvvHint);
            } else {
                fragment.setFieldErrorStyle(
                        fragment.gift_formBinding.cvvLabel,
                        fragment.gift_formBinding.cvvLayout,
                        Boolean.TRUE);
            }
        } else if (fragment.gift_formBinding.zipCodeInput.getText().hashCode() == (s != null ? s.hashCode() : 0)) {
            // Last field checked; text that matches none of the fields leaves every view
            // unchanged.
            if (s.length() == 0) {
                CheckoutFragment.toggleLabel(
                        fragment.gift_formBinding.zipCodeInput.hasFocus(),
                        fragment.gift_formBinding.zipCodeInput,
                        fragment.gift_formBinding.zipCodeHint);
            } else {
                fragment.setFieldErrorStyle(
                        fragment.gift_formBinding.zipCodeLabel,
                        fragment.gift_formBinding.zipCodeLayout,
                        Boolean.TRUE);
            }
        }
    }
}
