/*
 * Keeps an item options dialog's quantity in step with a seek bar. Progress is zero-based, so
 * progress 0 becomes quantity 1 and progress 4 becomes 5. The value is stored as text, parsed into
 * the default quantity and shown in the footer. The price is recomputed last, after the new
 * quantity is set. Any exception is only logged.
 */
package app.listeners3;

import android.widget.SeekBar;
import android.widget.TextView;

import com.quarinix.android.bjsrestaurant.ItemOptionsDialog;
import com.quarinix.android.utils.AppUtils;

import java.util.logging.Level;

public final class QuantitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ItemOptionsDialog owner;

    public QuantitySeekBarListener(ItemOptionsDialog itemCustomiseSheet) {
        this.owner = itemCustomiseSheet;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            String text = String.valueOf(progress + 1);
            this.owner.getClass();
            this.owner.quantityText = text;
            this.owner.setDefaultQuantity(Integer.parseInt(this.owner.quantityText));
            TextView footerText = this.owner.getFooterText();
            footerText.setText("Quantity: " + this.owner.quantityText);
            this.owner.updatePrice();
        } catch (Exception e) {
            AppUtils.helper.getClass();
            AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
