/*
 * Formats and styles the payment card fields of PaymentCardFragment as their text changes.
 * onTextChanged restyles whichever field changed. afterTextChanged reformats the card number by
 * its length: at 15, 16 or 18 characters it swaps in the output of
 * AppUtilsHelper.formatCardNumber, and otherwise it deletes or inserts a dash at every fifth
 * position. The fragment's pendingFlag carries state between calls: lengths 18 and 19 set it, and
 * the next call at exactly 16 characters clears it and reformats. Each edit of the text fires the
 * watchers again, so afterTextChanged re-enters with the new value.
 */
package app.checkout;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.ui.binding.FragmentBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.quarinix.android.utils.AdvancePayHolder;
import com.quarinix.android.utils.AppUtils;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;
import com.quarinix.android.bjsrestaurant.R;

/**
 * One watcher is shared by the card number, expiration, CVV and zip fields. onTextChanged works
 * out which field fired by its text object, while afterTextChanged only acts on the card number.
 */
public final class CardNumberWatcher3 implements TextWatcher {
    /**
     * Source of the binding whose fields are watched, and owner of pendingFlag, which this watcher
     * both reads and writes across calls.
     */
    public final PaymentCardFragment fragment;

    public CardNumberWatcher3(PaymentCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        Intrinsics.checkNotNullParameter(s, "s");
        PaymentCardFragment fragment = this.fragment;
        FragmentBinding binding = fragment.binding;
        // If the fragment has not assigned binding yet, throwUninitializedPropertyAccessException
        // throws, so the throw null after it is never reached. Every later re-read of
        // fragment.binding below repeats this same check.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        // Runs only when s is not empty and is the card number field's text object. Text
        // from the other fields leaves afterTextChanged without any change.
        if (binding.cardNumberInput.getText() == s && s.length() > 0) {
            binding = fragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            // Spaces become dashes before anything else, matching case-sensitively since
            // ignoreCase is false, so "4111 1111" turns into "4111-1111".
            String kartNo = StringsKt.replace(binding.cardNumberInput.getText().toString(), " ", "-", false);

            // trim leading and trailing whitespace
            int endIndex = kartNo.length() - 1;
            int startIndex = 0;
            boolean startFound = false;
            // A character counts as blank when its code is 32 or less. The scan first moves
            // startIndex past leading blanks, then moves endIndex back over trailing ones. Spaces
            // are already dashes by now, so only characters below code 32 get stripped. If every
            // character is blank, startIndex passes endIndex and the result is empty.
            while (startIndex <= endIndex) {
                boolean match = Intrinsics.compare(kartNo.charAt(!startFound ? startIndex : endIndex), 32) <= 0;
                if (!startFound) {
                    if (!match) {
                        startFound = true;
                        continue;
                    }
                    startIndex++;
                    continue;
                }
                if (!match) {
                    break;
                }
                endIndex--;
            }

            // endIndex is inclusive, so endIndex + 1 is passed as the exclusive end; a kept range
            // of 0 to 3 yields four characters.
            kartNo = kartNo.subSequence(startIndex, endIndex + 1).toString();

            // The digit pass runs only on values of at most 16 characters with no uppercase X,
            // which is the masked form that the 16-character branch further down also tests for.
            if (kartNo.length() <= 16 && !StringsKt.contains(kartNo, "X", false)) {
                try {
                    int length = kartNo.length();
                    int[] digits = new int[length];
                    int digitCount = kartNo.length();
                    int next;
                    for (int i = 0; i < digitCount; i = next) {
                        next = i + 1;
                        String digit = kartNo.substring(i, next);
                        Intrinsics.checkNotNullExpressionValue(digit, "substring(...)");
                        // Each character is parsed on its own. A dash or any other non-digit makes
                        // parseInt throw NumberFormatException, which the catch below prints
                        // before the length checks continue, so a dashed number never finishes
                        // this pass.
                        digits[i] = Integer.parseInt(digit);
                    }
                    // double every second digit from the right
                    for (int i = length - 2; i >= 0; i -= 2) {
                        int doubled = digits[i] * 2;
                        if (doubled > 9) {
                            // For doubled values 10 to 18 this equals summing the two digits: 7
                            // doubles to 14, and 14 % 10 + 1 = 5, the same as 1 + 4.
                            doubled = doubled % 10 + 1;
                        }
                        digits[i] = doubled;
                    }
                    for (int i = 0; i < length; i++) {
                        int digit = digits[i];
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // From here on the live Editable s is edited, not kartNo. The branches are tried in
            // order by length, and each one returns, so at most one applies per call.
            try {
                // At 19 characters, which fits 16 digits and three dashes, the call sets
                // pendingFlag and returns without reaching any formatCardNumber branch.
                if (s.length() == 19) {
                    fragment.pendingFlag = true;
                    if (s.length() > 0 && s.length() % 5 == 0 && '-' == s.charAt(s.length() - 1)) {
                        s.delete(s.length() - 1, s.length());
                    }
                    if (s.length() > 0 && s.length() % 5 == 0 && Character.isDigit(s.charAt(s.length() - 1))
                            && TextUtils.split(s.toString(), String.valueOf('-')).length <= 3) {
                        s.insert(s.length() - 1, String.valueOf('-'));
                    }
                    return;
                }
                // At 18 characters pendingFlag is set and the field text is replaced by the
                // formatted result. setText fires the watchers again, and setSelection then puts
                // the cursor after the last character. An empty formatted result leaves the field
                // untouched.
                if (s.length() == 18) {
                    fragment.pendingFlag = true;
                    AppUtils.AppUtilsHelper helper = AppUtils.helper;
                    String text = s.toString();
                    helper.getClass();
                    String formatted = AppUtils.AppUtilsHelper.formatCardNumber(text);
                    SpannableStringBuilder builder = new SpannableStringBuilder(formatted);
                    if (!TextUtils.isEmpty(builder)) {
                        binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding.cardNumberInput.setText(builder.toString());
                        binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        EditText cardNumberInput = binding.cardNumberInput;
                        cardNumberInput.setSelection(cardNumberInput.getText().length());
                        return;
                    }
                    return;
                }
                // Exactly 16 characters are reformatted here only while pendingFlag is set,
                // meaning an earlier call saw 18 or 19. Clearing the flag first keeps a later
                // 16-character call out of this branch unless 18 or 19 is seen again in between.
                if (s.length() == 16 && fragment.pendingFlag) {
                    fragment.pendingFlag = false;
                    AppUtils.AppUtilsHelper helper = AppUtils.helper;
                    String text = s.toString();
                    helper.getClass();
                    String formatted = AppUtils.AppUtilsHelper.formatCardNumber(text);
                    SpannableStringBuilder builder = new SpannableStringBuilder(formatted);
                    if (!TextUtils.isEmpty(builder)) {
                        binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding.cardNumberInput.setText(builder.toString());
                        binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        EditText cardNumberInput = binding.cardNumberInput;
                        cardNumberInput.setSelection(cardNumberInput.getText().length());
                        return;
                    }
                    return;
                }
                // A 16-character value containing an uppercase X is reformatted whatever
                // pendingFlag holds. The X test uses kartNo, which differs from s only in having
                // dashes for spaces and trimmed ends.
                if (s.length() == 16 && StringsKt.contains(kartNo, "X", false)) {
                    AppUtils.AppUtilsHelper helper = AppUtils.helper;
                    String text = s.toString();
                    helper.getClass();
                    String formatted = AppUtils.AppUtilsHelper.formatCardNumber(text);
                    SpannableStringBuilder builder = new SpannableStringBuilder(formatted);
                    if (!TextUtils.isEmpty(builder)) {
                        binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding.cardNumberInput.setText(builder.toString());
                        binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        EditText cardNumberInput = binding.cardNumberInput;
                        cardNumberInput.setSelection(cardNumberInput.getText().length());
                        return;
                    }
                    return;
                }
                // Every 15-character value is reformatted the same way, with no flag involved.
                if (s.length() == 15) {
                    AppUtils.AppUtilsHelper helper = AppUtils.helper;
                    String text = s.toString();
                    helper.getClass();
                    String formatted = AppUtils.AppUtilsHelper.formatCardNumber(text);
                    SpannableStringBuilder builder = new SpannableStringBuilder(formatted);
                    if (!TextUtils.isEmpty(builder)) {
                        binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding.cardNumberInput.setText(builder.toString());
                        binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        EditText cardNumberInput = binding.cardNumberInput;
                        cardNumberInput.setSelection(cardNumberInput.getText().length());
                        return;
                    }
                    return;
                }
                // When the length lands on a multiple of 5 and the text ends in a dash, that dash
                // is removed: "1234-" becomes "1234".
                if (s.length() > 0 && s.length() % 5 == 0 && '-' == s.charAt(s.length() - 1)) {
                    s.delete(s.length() - 1, s.length());
                }
                // When the length lands on a multiple of 5 and the text ends in a digit, a dash
                // goes in before that digit, as long as splitting on dashes yields at most three
                // parts. Typing the fifth digit of "12345" gives "1234-5", and "1234-56789", which
                // has two parts, gives "1234-5678-9".
                if (s.length() > 0 && s.length() % 5 == 0 && Character.isDigit(s.charAt(s.length() - 1))
                        && TextUtils.split(s.toString(), String.valueOf('-')).length <= 3) {
                    s.insert(s.length() - 1, String.valueOf('-'));
                }
                return;
            } catch (NullPointerException e) {
                AdvancePayHolder.Companion.getClass();
                return;
            } catch (Exception e) {
                AdvancePayHolder.Companion.getClass();
                return;
            }
        }
    }

    /**
     * Gives a field with text its bordered look: the given view gets the edit_text_border drawable
     * as its background, and the layout gets the MyHintTextAppearance hint style. requireContext
     * throws IllegalStateException if the fragment is not attached.
     */
    public final void applyFieldStyle(View view, TextInputLayout layout) {
        view.setBackground(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.edit_text_border));
        layout.setHintTextAppearance(R.style.MyHintTextAppearance);
    }

    /**
     * Nothing is needed before a change; the method exists only because TextWatcher declares it.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Finds the source field by checking whether s is the text object of each field, in the order
     * card number, expiration, CVV, zip. The first match wins, and a null s matches none. An
     * empty field has its hint visibility updated for its focus, a field with text gets
     * applyFieldStyle, and no match does nothing.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        PaymentCardFragment fragment = this.fragment;
        FragmentBinding binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Fields are told apart by the identity of their Editable, not by content, so two fields
        // holding equal text never match each other.
        if (binding.cardNumberInput.getText() == s) {
            Intrinsics.checkNotNull(s);
            if (s.length() == 0) {
                binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // For an empty field, the hint depends on whether that field has focus right now.
                // hasFocus is boxed to a Boolean for the static updateHintVisibility.
                Boolean focused = binding.cardNumberInput.hasFocus();
                binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                PaymentCardFragment.updateHintVisibility(focused, binding.cardNumberInput, binding.cardNumberHint);
            } else {
                binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextInputLayout layout = binding.cardNumberLayout;
                // For a field with text, its divider view takes the border background and its
                // TextInputLayout takes the hint style. The same pattern repeats below for
                // expiration, CVV and zip.
                applyFieldStyle(binding.cardNumberDivider, layout);
            }
        } else {
            binding = fragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            if (binding.expirationInput.getText() == s) {
                Intrinsics.checkNotNull(s);
                if (s.length() == 0) {
                    binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Boolean focused = binding.expirationInput.hasFocus();
                    binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    PaymentCardFragment.updateHintVisibility(focused, binding.expirationInput, binding.expirationHint);
                } else {
                    binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextInputLayout layout = binding.expirationLayout;
                    applyFieldStyle(binding.expirationDivider, layout);
                }
            } else {
                binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                if (binding.cvvInput.getText() == s) {
                    Intrinsics.checkNotNull(s);
                    if (s.length() == 0) {
                        binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Boolean focused = binding.cvvInput.hasFocus();
                        binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        PaymentCardFragment.updateHintVisibility(focused, binding.cvvInput, binding.cvvHint);
                    } else {
                        binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        TextInputLayout layout = binding.cvvLayout;
                        applyFieldStyle(binding.cvvDivider, layout);
                    }
                } else {
                    binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    if (binding.zipInput.getText() == s) {
                        Intrinsics.checkNotNull(s);
                        if (s.length() == 0) {
                            binding = fragment.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Boolean focused = binding.zipInput.hasFocus();
                            binding = fragment.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            PaymentCardFragment.updateHintVisibility(focused, binding.zipInput, binding.zipHint);
                        } else {
                            binding = fragment.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            TextInputLayout layout = binding.zipLayout;
                            applyFieldStyle(binding.zipDivider, layout);
                        }
                    }
                }
            }
        }
    }
}
