/*
 * Applies the tip choice made on the checkout screen; the index fixed at construction selects a
 * preset tip option or the custom amount mode. A preset click computes the tip from the chosen
 * option and the fragment's tipPercent and writes it into both the tip display and the custom
 * input. It then recomputes the order total, shows the preset layout, records the raw option in
 * OrderHelper and saves it through CheckoutFragment.saveTip. The custom mode instead hides the
 * presets, clears the input and zeroes the stored tip. State is shared through fields of the
 * fragment and static fields of OrderHelper.
 */
package app.listeners3;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;
import com.quarinix.android.bjsrestaurant.CheckoutFragment;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.utils.AdvancePayHolder;

import java.util.Locale;
import java.util.Objects;
import com.quarinix.android.bjsrestaurant.R;

public final class TipClickListener implements View.OnClickListener {
    public final int index;
    public final CheckoutFragment fragment;
    public final LinearLayout layout;

    /**
     * layout is the view made visible for a preset choice and hidden for the custom one.
     */
    public TipClickListener(CheckoutFragment fragment, LinearLayout layout, int i) {
        this.index = i;
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        View linearLayout = this.layout;
        CheckoutFragment checkoutFragment = this.fragment;
        int i = this.index;
        checkoutFragment.getClass();
        switch (i) {
            // Case 0 picks the second preset tip, case 1 the third, the default case the first.
            case 0: {
                OrderHelper.guestMode = false;
                checkoutFragment.customTipActive = true;
                checkoutFragment.setSelectedIndex(1);
                // tipOptions must hold at least three entries, since the presets read positions 0,
                // 1 and 2.
                checkoutFragment.setSelectedAmount((String) checkoutFragment.tipOptions.get(1));
                // The tip is the option value times tipPercent over 100. For example, option "20"
                // with tipPercent 50.0 gives 20 × 0.5 = 10.0, shown as "$" plus formatCurrency of
                // "10.00".
                checkoutFragment.tipAmount = (float) (Double.parseDouble((String) checkoutFragment.tipOptions.get(1)) * (checkoutFragment.tipPercent / 100.0F));
                TextView textView = checkoutFragment.tipAmountView;
                Locale locale = Locale.US;
                textView.setText("$" + checkoutFragment.formatCurrency(String.format(locale, "%.2f", Float.valueOf(checkoutFragment.tipAmount)), true));
                checkoutFragment.customTipInput.setText("$" + checkoutFragment.formatCurrency(String.format(locale, "%.2f", Float.valueOf(checkoutFragment.tipAmount)), true));
                // The total is cartTotal minus the parsed discountAmount plus the tip, e.g. 50.00
                // − 5.00 + 10.00 = 55.00. A discountAmount that is not a number throws
                // NumberFormatException.
                checkoutFragment.orderTotal = checkoutFragment.cartTotal - Float.parseFloat(checkoutFragment.discountAmount) + checkoutFragment.tipAmount;
                checkoutFragment.updateTotalText(CheckoutFragment.formatTotal(checkoutFragment.orderTotal));
                EditText editText = checkoutFragment.customTipInput;
                // Moves the cursor to the end of the text just written.
                editText.setSelection(editText.getText().toString().length());
                checkoutFragment.customTipLayout.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                // The raw option value, not the computed tipAmount, is stored: into tipTotal when
                // isAlternateTip is set, otherwise into selectedTip.
                if (checkoutFragment.isAlternateTip) {
                    OrderHelper.tipTotal = Double.parseDouble((String) checkoutFragment.tipOptions.get(1));
                } else {
                    OrderHelper.selectedTip = Double.parseDouble((String) checkoutFragment.tipOptions.get(1));
                }
                CheckoutFragment.saveTip((String) checkoutFragment.tipOptions.get(1));
                return;
            }
            case 1: {
                OrderHelper.guestMode = false;
                checkoutFragment.customTipActive = true;
                checkoutFragment.setSelectedIndex(2);
                checkoutFragment.setSelectedAmount((String) checkoutFragment.tipOptions.get(2));
                checkoutFragment.tipAmount = (float) (Double.parseDouble((String) checkoutFragment.tipOptions.get(2)) * (checkoutFragment.tipPercent / 100.0F));
                TextView textView = checkoutFragment.tipAmountView;
                Locale locale = Locale.US;
                textView.setText("$" + checkoutFragment.formatCurrency(String.format(locale, "%.2f", Float.valueOf(checkoutFragment.tipAmount)), true));
                checkoutFragment.customTipInput.setText("$" + checkoutFragment.formatCurrency(String.format(locale, "%.2f", Float.valueOf(checkoutFragment.tipAmount)), true));
                checkoutFragment.orderTotal = checkoutFragment.cartTotal - Float.parseFloat(checkoutFragment.discountAmount) + checkoutFragment.tipAmount;
                checkoutFragment.updateTotalText(CheckoutFragment.formatTotal(checkoutFragment.orderTotal));
                EditText editText = checkoutFragment.customTipInput;
                editText.setSelection(editText.getText().toString().length());
                checkoutFragment.customTipLayout.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                if (checkoutFragment.isAlternateTip) {
                    OrderHelper.tipTotal = Double.parseDouble((String) checkoutFragment.tipOptions.get(2));
                } else {
                    OrderHelper.selectedTip = Double.parseDouble((String) checkoutFragment.tipOptions.get(2));
                }
                CheckoutFragment.saveTip((String) checkoutFragment.tipOptions.get(2));
                return;
            }
            case 2: {
                // Switches to a custom tip amount entered by the user.
                String header = OrderHelper.guestModeHeader;
                Button button = checkoutFragment.tipButton;
                FragmentActivity activity = checkoutFragment.getActivity();
                Objects.requireNonNull(activity);
                Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.tip_selected_background);
                Objects.requireNonNull(drawable);
                OrderHelper.applyButtonStyle(button, drawable, ContextCompat.getColor(checkoutFragment.getActivity(), R.color.white));
                // Passes -1 rather than a preset position to setSelectedIndex, after the tip
                // button gets the selected background and white text.
                checkoutFragment.setSelectedIndex(-1);
                checkoutFragment.customTipLayout.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
                checkoutFragment.customTipInput.getText().clear();
                checkoutFragment.customTipInput.setHint("$0.00");
                checkoutFragment.tipLabel.setText(R.string.enter_amount);
                checkoutFragment.customTipInput.setTextColor(ContextCompat.getColor(checkoutFragment.getActivity(), R.color.custom_tip_text));
                // Only the non-alternate path sets guestMode to true. In both paths the stored tip
                // becomes 0, and orderTotal is not recomputed here.
                if (checkoutFragment.isAlternateTip) {
                    OrderHelper.tipTotal = 0.0d;
                } else {
                    OrderHelper.guestMode = true;
                    OrderHelper.selectedTip = 0.0d;
                }
                // tipAmountText is reset to "0.00" and customTipActive is set to false, the
                // reverse of what the preset cases set.
                checkoutFragment.tipAmountText = "0.00";
                checkoutFragment.customTipActive = false;
                return;
            }
            // Every index other than 0, 1 and 2 applies the first preset; apart from the position
            // used, it matches the preset cases above.
            default: {
                OrderHelper.guestMode = false;
                checkoutFragment.customTipActive = true;
                checkoutFragment.setSelectedIndex(0);
                checkoutFragment.setSelectedAmount((String) checkoutFragment.tipOptions.get(0));
                checkoutFragment.tipAmount = (float) (Double.parseDouble((String) checkoutFragment.tipOptions.get(0)) * (checkoutFragment.tipPercent / 100.0F));
                TextView textView = checkoutFragment.tipAmountView;
                Locale locale = Locale.US;
                textView.setText("$" + checkoutFragment.formatCurrency(String.format(locale, "%.2f", Float.valueOf(checkoutFragment.tipAmount)), true));
                checkoutFragment.customTipInput.setText("$" + checkoutFragment.formatCurrency(String.format(locale, "%.2f", Float.valueOf(checkoutFragment.tipAmount)), true));
                checkoutFragment.orderTotal = checkoutFragment.cartTotal - Float.parseFloat(checkoutFragment.discountAmount) + checkoutFragment.tipAmount;
                checkoutFragment.updateTotalText(CheckoutFragment.formatTotal(checkoutFragment.orderTotal));
                EditText editText = checkoutFragment.customTipInput;
                editText.setSelection(editText.getText().toString().length());
                checkoutFragment.customTipLayout.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                if (checkoutFragment.isAlternateTip) {
                    OrderHelper.tipTotal = Double.parseDouble((String) checkoutFragment.tipOptions.get(0));
                } else {
                    OrderHelper.selectedTip = Double.parseDouble((String) checkoutFragment.tipOptions.get(0));
                }
                AdvancePayHolder.Companion companion = AdvancePayHolder.Companion;
                Double.parseDouble((String) checkoutFragment.tipOptions.get(0));
                companion.getClass();
                CheckoutFragment.saveTip((String) checkoutFragment.tipOptions.get(0));
                return;
            }
        }
    }
}
