/*
 * A compound quantity picker: it inflates a layout with minus and plus buttons, a number and two
 * labels, styles the text with fonts from assets, and starts the count at 1. Both buttons share
 * QuantityClickListener, built with this view and a code (0 for plus, 1 for minus). The count, its
 * limits, a group position and a change listener are kept in public fields. setQuantitySize keeps
 * the field and the shown number in step, while setDisableQuantityButtons swaps only the button
 * backgrounds to show which steps are open.
 */
package com.quarinix.android.utils;

import app.ui.QuantityChangeListener;
import app.ui.QuantityClickListener;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinix.android.bjsrestaurant.R;

public final class CustomQuantityView extends LinearLayout {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set by setListener or its accessor pair and only stored; this class never calls it itself.
     */
    public QuantityChangeListener qtyButtonInterface;
    public final TextView leftLabel;
    public final TextView rightLabel;
    public final TextView quantityText;
    public int quantitySize;
    public final Button minusButton;
    public final Button plusButton;
    /**
     * Fixed at 1 by the constructor. A count equal to it gives the minus button its disabled
     * background.
     */
    public final int minQuantitySize;
    /**
     * Zero until setMaxQuantitySize runs. A count equal to it gives the plus button its disabled
     * background.
     */
    public int maxQuantitySize;
    public Typeface typefaceBold;
    public Typeface typefaceBook;
    public Typeface typefaceMedium;
    public Typeface typefaceSemiBold;
    /**
     * -1 until setGroupPos assigns a position; this class only stores it.
     */
    public int groupPos = -1;
    public boolean disableQuantityView;

    public CustomQuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        minQuantitySize = 1;
        quantitySize    = 1;

        // Inflates quantity_view into this layout itself, so the findViewById calls below find its
        // children only after this runs.
        View.inflate(context, R.layout.quantity_view, this);

        plusButton = (Button) findViewById(R.id.quantity_plus);
        minusButton = (Button) findViewById(R.id.quantity_minus);
        leftLabel = (TextView) findViewById(R.id.quantity_leftlabel);
        rightLabel = (TextView) findViewById(R.id.quantity_rightlabel);

        quantityText = (TextView) findViewById(R.id.txt_quantity);

        typefaceBold = Typeface.createFromAsset(context.getAssets(), "Metropolis-Bold.ttf");
        typefaceMedium = Typeface.createFromAsset(context.getAssets(), "Metropolis-Medium.ttf");
        typefaceBook = Typeface.createFromAsset(context.getAssets(), "Metropolis-Book.ttf");
        typefaceSemiBold = Typeface.createFromAsset(context.getAssets(), "Metropolis-SemiBold.ttf");

        quantityText.setTypeface(typefaceSemiBold);
        leftLabel.setTypeface(typefaceBold);
        rightLabel.setTypeface(typefaceBold);

        // Shows the starting count, so the first display reads "1".
        quantityText.setText(getQuantitySize());

        // The second argument tells the shared listener class which button was pressed: 0 here, 1
        // for minus below.
        plusButton.setOnClickListener(new QuantityClickListener(this, 0));

        minusButton.setOnClickListener(new QuantityClickListener(this, 1));

    }

    public final String getQuantitySize() {
        return String.valueOf(quantitySize);
    }

    /**
     * Accepts any int without clamping it to the limits. The button backgrounds change only
     * through setDisableQuantityButtons.
     */
    public final void setQuantitySize(int quantitySize) {
        this.quantitySize = quantitySize;
        quantityText.setText(String.valueOf(quantitySize));
    }

    /**
     * These accessor pairs only swap fields. A new typeface set here does not restyle text that
     * was already styled.
     */
    public final Typeface getTypefaceSemiBold$Bjs_Restaurants_release() {
        return typefaceSemiBold;
    }

    public final void setTypefaceSemiBold$Bjs_Restaurants_release(Typeface typefaceSemiBold) {
        this.typefaceSemiBold = typefaceSemiBold;
    }

    public final Typeface getTypefaceMedium$Bjs_Restaurants_release() {
        return typefaceMedium;
    }

    public final void setTypefaceMedium$Bjs_Restaurants_release(Typeface typefaceMedium) {
        this.typefaceMedium = typefaceMedium;
    }


    public final Typeface getTypefaceBook$Bjs_Restaurants_release() {
        return typefaceBook;
    }

    public final void setTypefaceBook$Bjs_Restaurants_release(Typeface typefaceBook) {
        this.typefaceBook = typefaceBook;
    }

    public final Typeface getTypefaceBold$Bjs_Restaurants_release() {
        return typefaceBold;
    }

    public final void setTypefaceBold$Bjs_Restaurants_release(Typeface typefaceBold) {
        this.typefaceBold = typefaceBold;
    }

    public final void setGroupPos(int groupPos) {
        this.groupPos = groupPos;
    }

    public final void setListener(QuantityChangeListener qtyButtonInterface) {
        this.qtyButtonInterface = qtyButtonInterface;
    }

    public final QuantityChangeListener getQtyButtonInterface$Bjs_Restaurants_release() {
        return qtyButtonInterface;
    }

    public final void setQtyButtonInterface$Bjs_Restaurants_release(QuantityChangeListener qtyButtonInterface) {
        this.qtyButtonInterface = qtyButtonInterface;
    }

    public final boolean getDisableQuantityView$Bjs_Restaurants_release() {
        return disableQuantityView;
    }

    public final void setDisableQuantityView$Bjs_Restaurants_release(boolean disableQuantityView) {
        this.disableQuantityView = disableQuantityView;
    }

    /**
     * Only the background drawables change; setEnabled is never called. With disable false, a
     * count of 1 and a max of 5, minus shows disabled and plus enabled. With disable true, both
     * show disabled.
     */
    public final void setDisableQuantityButtons(boolean disable) {
        disableQuantityView = disable;

        if (!disableQuantityView) {
            // Equality tests only, so a button looks disabled just when the count sits exactly on
            // its limit.
            if (quantitySize == minQuantitySize) {
                minusButton.setBackgroundResource(R.drawable.quantity_minus_disabled);
            } else {
                minusButton.setBackgroundResource(R.drawable.quantity_minus_enabled);
            }

            if (quantitySize == maxQuantitySize) {
                plusButton.setBackgroundResource(R.drawable.quantity_plus_disabled);
            } else {
                plusButton.setBackgroundResource(R.drawable.quantity_plus_enabled);
            }
        } else {
            plusButton.setBackgroundResource(R.drawable.quantity_plus_disabled);
            minusButton.setBackgroundResource(R.drawable.quantity_minus_disabled);
        }
    }

    /**
     * Only stores the limit. The plus button's look updates on the next setDisableQuantityButtons
     * call.
     */
    public final void setMaxQuantitySize(int maxQuantitySize) {
        this.maxQuantitySize = maxQuantitySize;
    }
}
