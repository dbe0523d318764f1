/*
 * Handles taps on the plus and minus buttons of a CustomQuantityView and keeps its quantity within
 * the view's min and max. Each button needs its own instance, since the mode fixed at construction
 * picks the direction. An enabled tap writes the view's quantity field, passes it to
 * setQuantitySize, updates button backgrounds and the label, and then notifies the view's
 * QuantityChangeListener.
 */
package app.ui;


import android.view.View;
import android.widget.TextView;

import com.quarinix.android.utils.CustomQuantityView;

import kotlin.jvm.internal.Intrinsics;
import com.quarinix.android.bjsrestaurant.R;

public final class QuantityClickListener implements View.OnClickListener {
    /**
     * Fixed per instance, so the plus and minus buttons each need their own listener.
     */
    public final int mode;
    public final CustomQuantityView quantityView;

    public QuantityClickListener(CustomQuantityView customQuantityView, int i) {
        this.mode = i;
        this.quantityView = customQuantityView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CustomQuantityView customQuantityView = this.quantityView;
        // mode 0 increments the quantity, any other mode decrements it
        switch (this.mode) {
            case 0:
                int plusDefaultIndex = CustomQuantityView.DEFAULT_INDEX;
                // The label is set to the current quantity before the disabled check, so it
                // refreshes even when the tap is ignored.
                String plusText = String.valueOf(customQuantityView.quantitySize);
                TextView textView = customQuantityView.quantityText;
                textView.setText(plusText);
                System.out.println((Object) ("disableQuantityView ::" + customQuantityView.disableQuantityView));
                // When the view is disabled, the tap does nothing beyond that label refresh and no
                // listener is called.
                if (!customQuantityView.disableQuantityView) {
                    System.out.println((Object) ("Plus11:: " + customQuantityView.quantitySize));
                    System.out.println((Object) ("maxQuantitySize:: " + customQuantityView.maxQuantitySize));
                    int current = customQuantityView.quantitySize;
                    // Increments only while below the max: with a max of 5, a quantity of 4
                    // becomes 5 and 5 stays 5.
                    if (current <= customQuantityView.maxQuantitySize - 1) {
                        int increased = current + 1;
                        customQuantityView.quantitySize = increased;
                        customQuantityView.setQuantitySize(increased);
                        System.out.println((Object) ("Plus:: " + customQuantityView.quantitySize));
                    }
                    // Fires on every enabled plus tap, even when the max blocked the increment.
                    QuantityChangeListener quantityChangeListener = customQuantityView.qtyButtonInterface;
                    if (quantityChangeListener != null) {
                        quantityChangeListener.onQuantityTapped();
                    }
                    // Minus is shown enabled for any quantity above 1, whatever minQuantitySize
                    // is.
                    if (customQuantityView.quantitySize > 1) {
                        View minusButton = customQuantityView.minusButton;
                        // Throws if the view has no minus button bound.
                        Intrinsics.checkNotNull(minusButton);
                        minusButton.setBackgroundResource(R.drawable.quantity_minus_enabled);
                    }
                    // Reaching the max greys out plus, and the minus path turns it back on.
                    if (customQuantityView.quantitySize == customQuantityView.maxQuantitySize) {
                        View plusButton = customQuantityView.plusButton;
                        Intrinsics.checkNotNull(plusButton);
                        plusButton.setBackgroundResource(R.drawable.quantity_plus_disabled);
                    }
                    System.out.println((Object) ("Plus22:: " + customQuantityView.quantitySize));
                    // Rewritten here because the earlier setText showed the value from before the
                    // increment.
                    textView.setText(String.valueOf(customQuantityView.quantitySize));
                    QuantityChangeListener changeListener = customQuantityView.qtyButtonInterface;
                    if (changeListener != null) {
                        // groupPos lets the receiver tell which row's quantity changed.
                        changeListener.onQuantityChanged(customQuantityView.groupPos, customQuantityView.quantitySize);
                        return;
                    }
                    return;
                }
                return;
            default:
                int minusDefaultIndex = CustomQuantityView.DEFAULT_INDEX;
                String minusText = String.valueOf(customQuantityView.quantitySize);
                customQuantityView.quantityText.setText(minusText);
                if (customQuantityView.disableQuantityView) {
                    return;
                }
                int currentSize = customQuantityView.quantitySize;
                // Decrements only above minQuantitySize: with a min of 1, 2 becomes 1 and 1 stays
                // 1. At the min, no part of this block runs, including the tap callback and the
                // background updates.
                if (currentSize > customQuantityView.minQuantitySize) {
                    int decreased = currentSize - 1;
                    customQuantityView.quantitySize = decreased;
                    customQuantityView.setQuantitySize(decreased);
                    System.out.println("Minus:: " + customQuantityView.quantitySize);
                    QuantityChangeListener minusTapListener = customQuantityView.qtyButtonInterface;
                    if (minusTapListener != null) {
                        minusTapListener.onQuantityTapped();
                    }
                    int sizeAfter = customQuantityView.quantitySize;
                    View minusButtonView = customQuantityView.minusButton;
                    // Exactly 1 disables minus and anything above 1 enables it, so a value below 1
                    // leaves the background as it was.
                    if (sizeAfter == 1) {
                        Intrinsics.checkNotNull(minusButtonView);
                        minusButtonView.setBackgroundResource(R.drawable.quantity_minus_disabled);
                    }
                    if (customQuantityView.quantitySize > 1) {
                        Intrinsics.checkNotNull(minusButtonView);
                        minusButtonView.setBackgroundResource(R.drawable.quantity_minus_enabled);
                    }
                    // Any quantity under the max turns plus back on, undoing the disabled look set
                    // on reaching the max.
                    if (customQuantityView.quantitySize < customQuantityView.maxQuantitySize) {
                        View plusButtonView = customQuantityView.plusButton;
                        Intrinsics.checkNotNull(plusButtonView);
                        plusButtonView.setBackgroundResource(R.drawable.quantity_plus_enabled);
                    }
                }
                // Runs on every enabled minus tap, even when the min blocked the decrement and the
                // quantity did not change.
                QuantityChangeListener minusChangeListener = customQuantityView.qtyButtonInterface;
                if (minusChangeListener != null) {
                    minusChangeListener.onQuantityChanged(customQuantityView.groupPos, customQuantityView.quantitySize);
                    return;
                }
                return;
        }
    }
}
