/*
 * Watches one text field of the checkout screen and picks its behaviour from the mode given at
 * construction. Only afterTextChanged does work; the before and on callbacks route to empty
 * helpers. Mode 0 rewrites the card number field, mode 1 forwards each change to the checkout
 * fragment, and every other mode normalises the tip text, recomputes the tip percentage label and
 * passes the text to applyTip. Whenever it writes back into a field it first detaches itself,
 * because setText would otherwise call this watcher again.
 */
package app.listeners3;

import android.text.Editable;
import android.text.TextWatcher;

import app.menu2.UiUtils;

import com.quarinix.android.bjsrestaurant.CheckoutFragment;

import java.util.Locale;
import java.util.logging.Level;

/**
 * Mode 0 formats the card number with dashes, mode 1 notifies the checkout screen.
 * <p>
 * Other modes: logic for calculating the tip percentage,
 * adding $ by default and limiting the number of decimals.
 */
public final class FormattingTextWatcher implements TextWatcher {
    /**
     * Fixed at construction; 0 and 1 have their own branches, and any other value selects the tip
     * handling.
     */
    public final int mode;
    public final CheckoutFragment target;

    public FormattingTextWatcher(CheckoutFragment checkout, int mode) {
        this.mode = mode;
        this.target = checkout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (mode) {
            case 0:
                noOpF(start, count, after, s);
                return;
            case 1:
                noOpG(start, count, after, s);
                return;
            default:
                noOpE(start, count, after, s);
                return;
        }
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
                noOpD(start, before, count, s);
                return;
            case 1:
                noOpB(start, before, count, s);
                return;
            default:
                noOpC(start, before, count, s);
                return;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            case 0:
                CheckoutFragment checkout0 = this.target;
                try {
                    //remove listener before changing string and adding listener again
                    checkout0.cardNumberField.removeTextChangedListener(this);

                    //get string from edittext and remove '-' mark if any
                    String cardNum = checkout0.cardNumberField.getText().toString();

                    // Stripping dashes first lets the grouping below be rebuilt from scratch on
                    // each edit, so dashes the user types or deletes never pile up.
                    cardNum = cardNum.replaceAll("-", "");

                    //add '-' after every four chars
                    int count = 0;
                    StringBuilder cardStr = new StringBuilder();
                    // Example: 1234567890 becomes 1234-5678-90; count reaching 5 puts a dash
                    // before the fifth, ninth, thirteenth character and so on.
                    for (int i = 0; i < cardNum.length(); i++) {
                        count++;
                        if (count == 5) {
                            cardStr.append("-");
                            count = 1;
                        }
                        cardStr.append(cardNum.charAt(i));

                    }
                    // Without the removal above, this setText would run afterTextChanged again
                    // from inside itself.
                    checkout0.cardNumberField.setText(cardStr.toString());

                    //set focus to last location of cursor ie at last string
                    checkout0.cardNumberField.setSelection(checkout0.cardNumberField.getText().toString().length());
                    //again restore listener
                    checkout0.cardNumberField.addTextChangedListener(this);
                } catch (Exception ex) {
                    checkout0.logger.log(Level.INFO, "Unexpected Exception in processing!", ex);
                    // Reattaching in the catch keeps formatting active for later edits even when
                    // this pass failed.
                    checkout0.cardNumberField.addTextChangedListener(this);
                }
                return;
            case 1:
                this.target.onFieldChanged();
                return;
            default:
                CheckoutFragment checkout2 = this.target;
                checkout2.tipChanged = true;
                String trim = UiUtils.getTrimmedText(checkout2.tipField);
                // A missing dollar sign is put at the front and stray ones are dropped, so 1$2
                // becomes $12; a lone $ then becomes $0.
                if (!trim.startsWith("$")) {
                    trim = "$" + trim.replace("$", "");
                }
                if (trim.equalsIgnoreCase("$")) {
                    trim = "$0";
                }

                if (trim.startsWith("$")) {
                    // $. counts as zero because parsing a bare point would fail. Example: $12.345
                    // with an orderTotal of 50 gives an amount of 12.345 and a percentage of about
                    // 24.69.
                    float amount = trim.equals("$.") ? 0f : Float.parseFloat(trim.substring(1));
                    float tipPerc = (amount / checkout2.orderTotal) * 100;
                    checkout2.tipValue = tipPerc;
                    checkout2.tipPercentLabel.setText(String.format(Locale.US, "%.2f", CheckoutFragment.roundPercent(tipPerc)) + "% Tip:");
                }

                if ((trim.contains(".") || trim.startsWith("."))) {
                    //ADD THE LOGIC OF REMOVING EXTRA VALUE AFTER DECIMAL
                    String valAfterDecimal = trim.substring(trim.indexOf(".") + 1); //get chars after decimal point

                    // Digits past the second after the point are cut, not rounded: $12.345 puts
                    // 12.34 in tipValue and the field is rewritten as $12.34, with the cursor at
                    // the end.
                    if (valAfterDecimal.length() > 2) {
                        checkout2.tipValue = Float.parseFloat(trim.substring(1, trim.indexOf(".") + 3));

                        trim = "$" + checkout2.tipValue;
                        checkout2.tipField.removeTextChangedListener(this);
                        checkout2.tipField.setText(trim);
                        checkout2.tipField.setSelection(trim.length());
                    }
                }
                String str2 = trim;
                // The watcher stays detached while applyTip runs, so text set there does not
                // re-enter this method; the single add afterwards also restores it after the
                // rewrite above.
                checkout2.tipField.removeTextChangedListener(this);
                checkout2.applyTip(str2);
                checkout2.tipField.addTextChangedListener(this);
                return;
        }
    }

    /**
     * Empty hooks used by the before and on callbacks in every mode.
     */
    private void noOpB(int start, int before, int count, CharSequence s) {
    }

    private void noOpC(int start, int before, int count, CharSequence s) {
    }

    private void noOpD(int start, int before, int count, CharSequence s) {
    }

    private void noOpE(int start, int count, int after, CharSequence s) {
    }

    private void noOpF(int start, int count, int after, CharSequence s) {
    }

    private void noOpG(int start, int count, int after, CharSequence s) {
    }
}
