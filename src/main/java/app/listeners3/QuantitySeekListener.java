/*
 * Keeps the item options dialog's quantity in step with a seek bar. Each progress change sets the
 * quantity to progress plus one, shows it in the footer and recalculates the price.
 */
package app.listeners3;

import android.widget.SeekBar;
import android.widget.TextView;

import com.quarinix.android.bjsrestaurant.ItemOptionsDialog;
import com.quarinix.android.utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.logging.Level;

public final class QuantitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ItemOptionsDialog owner;

    public QuantitySeekListener(ItemOptionsDialog itemCustomizeSheet) {
        this.owner = itemCustomizeSheet;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        ItemOptionsDialog itemCustomizeSheet = this.owner;
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // Progress starts at 0 while quantity starts at 1, so progress 0 gives "1" and progress 4
        // gives "5". Changes made from code and by the user are treated alike.
        String valueOf = String.valueOf(i + 1);
        itemCustomizeSheet.getClass();
        Intrinsics.checkNotNullParameter(valueOf, "<set-?>");
        itemCustomizeSheet.quantityText = valueOf;
        // The text is parsed back to an int for setDefaultQuantity. A failure in the footer or
        // price update is logged, and the quantityText already stored is kept.
        try {
            itemCustomizeSheet.setDefaultQuantity(Integer.parseInt(itemCustomizeSheet.quantityText));
            TextView textView = itemCustomizeSheet.getFooterText();
            Intrinsics.checkNotNull(textView);
            textView.setText("Quantity: ".concat(itemCustomizeSheet.quantityText));
            itemCustomizeSheet.updatePrice();
        } catch (Exception e) {
            AppUtils.helper.getClass();
            AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Touch start and stop only check the argument for null; nothing else happens.
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }
}
