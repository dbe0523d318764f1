/*
 * Watches the card number field of the host form. On each edit it may reveal the CVV and zip
 * fields, stores a Luhn check result in host.luhnValid, and reinserts dashes so the digits appear
 * in groups of four. The host supplies the bare digits through digitsOnly(). cardFormatted carries
 * state between calls, so the 16-character case reformats only after an earlier formatting pass.
 * Any exception during dash formatting is swallowed.
 */
package app.listeners2;

import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.quarinix.android.utils.AppUtils;

import java.util.logging.Level;

public final class CardNumberWatcher implements TextWatcher {
    public final PriceFormatter host;

    public CardNumberWatcher(PriceFormatter host) {
        this.host = host;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // No operation
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // No operation
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // In form mode 1 each edit clears the CVV; an INVISIBLE label (4) is shown whatever its
        // flag, while a GONE label (8) is shown only when its flag is "1".
        if (host.formMode == 1) {
            if ((host.cvvFlag.equalsIgnoreCase("1") && host.cvvLabel.getVisibility() == 8) || host.cvvLabel.getVisibility() == 4) {
                host.cvvLabel.setVisibility(View.VISIBLE);
                host.cvvInput.setVisibility(View.VISIBLE);
            }
            if ((host.zipFlag.equalsIgnoreCase("1") && host.zipLabel.getVisibility() == 8) || host.zipLabel.getVisibility() == 4) {
                host.zipLabel.setVisibility(View.VISIBLE);
                host.zipInput.setVisibility(View.VISIBLE);
                host.zipLabel.setText(Html.fromHtml("Zip Code<font color='#FF0000'>*</font>"));
            }
            host.cvvInput.setText("");
        }
        // Only digits count toward the checksum, so dashes in the field do not affect it.
        host.cardDigits = host.digitsOnly();
        int digits = host.cardDigits.length();
        // Above 16 digits the check is skipped, and luhnValid keeps its previous value.
        if (digits <= 16) {
            // Luhn checksum over the entered digits
            try {
                int numbers[] = new int[digits];
                for (int i = 0, index = 0; i < host.cardDigits.length(); i++) {
                    numbers[index++] = Integer.parseInt(host.cardDigits.substring(i, i + 1));
                }
                // Every second digit is doubled, counting from the second-to-last; a doubled value
                // above 9 becomes its digit sum, so 7 gives 14 and then 5.
                for (int i = digits - 2; i >= 0; i = i - 2) {
                    int aux = numbers[i];
                    aux = aux * 2;
                    if (aux > 9) {
                        aux = (aux % 10) + 1;
                    }
                    numbers[i] = aux;
                }
                int auxSum = 0;
                for (int number : numbers) {
                    auxSum += number;
                }
                // For 4111111111111111, the 4 doubles to 8, seven 1s double to 2 and eight 1s
                // stay, so the sum is 30 and the number passes.
                host.luhnValid = (auxSum % 10 == 0);
            } catch (final NumberFormatException nfe) {
                host.logger.log(Level.INFO, "Unexpected Exception in processing!", nfe);
            }
        }
        try {
            // Nineteen characters means sixteen digits with three dashes, as in
            // 1234-5678-9012-3456.
            if (editable.length() == 19) {
                host.cardFormatted = true;
                if (editable.length() > 0 && (editable.length() % 5) == 0) {
                    final char c = editable.charAt(editable.length() - 1);
                    if ('-' == c) {
                        editable.delete(editable.length() - 1, editable.length());
                    }
                }
                if (editable.length() > 0 && (editable.length() % 5) == 0) {
                    char c = editable.charAt(editable.length() - 1);
                    if (Character.isDigit(c) && TextUtils.split(editable.toString(), String.valueOf('-')).length <= 3) {
                        editable.insert(editable.length() - 1, String.valueOf('-'));
                    }
                }
            } else if (editable.length() == 18) {
                host.cardFormatted = true;
                String cardNumber = AppUtils.Helper.formatCardNumber(editable.toString());
                SpannableStringBuilder ssb = new SpannableStringBuilder(cardNumber);
                // setText calls this watcher again, so replacing the text only when the formatted
                // form differs stops the same rewrite from repeating.
                if (!TextUtils.isEmpty(ssb) && !cardNumber.equals(editable.toString())) {
                    host.cardInput.setText(ssb.toString());
                    host.cardInput.setSelection(host.cardInput.getText().length());
                }
            } else if (editable.length() == 16 && host.cardFormatted) {
                // cardFormatted is cleared before setText, so a re-entered call that again sees 16
                // characters skips this branch.
                host.cardFormatted = false;
                String cardNumber = AppUtils.Helper.formatCardNumber(editable.toString());
                SpannableStringBuilder ssb = new SpannableStringBuilder(cardNumber);
                if (!TextUtils.isEmpty(ssb)) {
                    host.cardInput.setText(ssb.toString());
                    host.cardInput.setSelection(host.cardInput.getText().length());
                }
            } else if (editable.length() == 15) {
                String cardNumber = AppUtils.Helper.formatCardNumber(editable.toString());
                SpannableStringBuilder ssb = new SpannableStringBuilder(cardNumber);
                if (!TextUtils.isEmpty(ssb)) {
                    host.cardInput.setText(ssb.toString());
                    host.cardInput.setSelection(host.cardInput.getText().length());
                }
            } else {
                // At lengths that are multiples of five, a trailing dash is removed, and a
                // trailing digit gets a dash inserted before it while at most two dashes exist, so
                // "12345" becomes "1234-5".
                if (editable.length() > 0 && (editable.length() % 5) == 0) {
                    final char c = editable.charAt(editable.length() - 1);
                    if ('-' == c) {
                        editable.delete(editable.length() - 1, editable.length());
                    }
                }
                if (editable.length() > 0 && (editable.length() % 5) == 0) {
                    final char c = editable.charAt(editable.length() - 1);
                    if (Character.isDigit(c) && TextUtils.split(editable.toString(), String.valueOf('-')).length <= 3) {
                        editable.insert(editable.length() - 1, String.valueOf('-'));
                    }
                }
            }
        } catch (Exception e) {
            // Formatting failures are ignored
        }

    }
}
