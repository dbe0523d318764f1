/*
 * Handles touches on views of a PayNowGroupCheck payment screen, chosen by mode. Mode 0 focuses
 * the card-number field, selects its text on focus when the number contains "X", and sets
 * cardFocusState to 1. Other modes mark a tip as selected and recompute the tip and total shown.
 * onTouch always returns false, so the view's own touch handling still runs.
 */
package app.listeners2;

import com.quarinix.android.splitpayment.PayNowGroupCheck;
import app.menu2.UiUtils;

import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

public final class TipTouchListener implements View.OnTouchListener {
    public final int mode;
    public final PayNowGroupCheck checkoutFragment;

    public TipTouchListener(PayNowGroupCheck priceFormatter, int mode) {
        this.mode = mode;
        this.checkoutFragment = priceFormatter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean returnValue = false;
        Object[] paymentArgs;
        Object[] totalArgs = new Object[1];
        PayNowGroupCheck checkoutFragment;
        String cardString;
        switch (this.mode) {
            case 0:
                checkoutFragment = this.checkoutFragment;
                checkoutFragment.cardNumberField.requestFocus();
                cardString = checkoutFragment.getCardNumber();
                if (cardString.contains("X")) {
                    checkoutFragment.cardNumberField.setSelectAllOnFocus(true);
                }
                checkoutFragment.cardFocusState = 1;
                break;
            default:
                paymentArgs = new Object[1];
                checkoutFragment = this.checkoutFragment;
                checkoutFragment.tipSelected = true;
                checkoutFragment.tipLabel.setText(checkoutFragment.tipPercent + "% Tip:");
                // The tip is computed in float as subtotal / 100 * tipPercent. For example,
                // subtotal 40.00 with tipPercent 15 gives 6.00 and a total of 46.00, each
                // formatted with "%.2f" and passed along with "$".
                checkoutFragment.tipAmount = checkoutFragment.subtotal / 100.0F * checkoutFragment.tipPercent;
                Object parse1 = Float.valueOf(checkoutFragment.tipAmount);
                paymentArgs[0] = parse1;
                app.menu2.UiUtils.setFormattedText(Locale.getDefault(), "%.2f", paymentArgs, "$", checkoutFragment.tipInput);
                checkoutFragment.total = checkoutFragment.tipAmount + checkoutFragment.subtotal;
                // The total goes through formatAmount before formatting, whereas the tip is passed
                // as a raw Float.
                Object parse2 = PayNowGroupCheck.formatAmount(checkoutFragment.total);
                totalArgs[0] = parse2;
                UiUtils.setFormattedText(Locale.getDefault(), "%.2f", totalArgs, "$", checkoutFragment.totalView);
                // Puts the cursor at the end of the newly set tip text.
                checkoutFragment.tipInput.setSelection(checkoutFragment.tipInput.getText().toString().length());
                break;
        }
        return returnValue;
    }
}
