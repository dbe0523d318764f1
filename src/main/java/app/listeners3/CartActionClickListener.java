/*
 * Handles clicks from the item customization sheet, and the constructor's variant chooses one of
 * three actions. Variant 0 opens a non-cancelable suggested-items dialog for the sheet's category
 * and site, then dismisses the sheet. Variant 1 hands off to the sheet's secondary action. Any
 * other value stores the sheet's primary and secondary text as the current group order label. The
 * listener keeps no state of its own beyond the sheet and the variant.
 */
package app.listeners3;

import android.text.TextUtils;
import android.view.View;

import java.util.Objects;
import java.util.logging.Level;

import com.quarinix.android.bjsrestaurant.ItemCustomizeSheet;
import com.quarinix.android.bjsrestaurant.SuggestedItemsConstants;
import com.quarinix.android.bjsrestaurant.SuggestedItemsDialog;
import com.quarinix.android.utils.AppUtils;

public final class CartActionClickListener implements View.OnClickListener {
    // Selects which of the sheet's click actions runs.
    public final int variant;
    public final ItemCustomizeSheet sheet;

    public CartActionClickListener(ItemCustomizeSheet sheet, int variant) {
        this.variant = variant;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0: {

                // These null checks sit outside the try, so a missing order helper or category ID
                // throws out of onClick and the sheet stays open.
                Objects.requireNonNull(sheet.sc_orderHelper);

                String categoryId = Objects.requireNonNull(sheet.categoryId);

                try {
                    // A new dialog is made only when none is stored or the stored one is hidden,
                    // so repeated clicks don't stack dialogs.
                    if (sheet.callback == null || !sheet.callback.isVisible()) {
                        SuggestedItemsDialog suggestedItemsDialog;
                        synchronized (SuggestedItemsDialog.Companion) {
                            suggestedItemsDialog = new SuggestedItemsDialog();
                        }
                        // The dialog is stored on the sheet before it is shown, which is what the
                        // visibility check above reads on the next click.
                        sheet.callback = suggestedItemsDialog;
                        // A null site ID or activity throws inside the try, so it is only logged
                        // and the sheet is still dismissed below.
                        suggestedItemsDialog.setSuggestedItems(categoryId, Objects.requireNonNull(sheet.siteId), null);
                        sheet.callback.show(Objects.requireNonNull(sheet.getActivity()).getSupportFragmentManager(), SuggestedItemsConstants.TAG);
                        sheet.callback.setCancelable(false);
                    }
                } catch (Exception e) {
                    AppUtils.logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
                // Runs whether the dialog was shown, skipped, or failed with a logged exception.
                sheet.dismiss();
                return;
            }
            case 1: {
                sheet.handleSecondaryAction();
                return;
            }
            default: {
                // Both texts are joined with a newline when both are non-empty, so "Lunch" and
                // "Team" give "Lunch\nTeam". When both are empty or null, nothing is stored.
                if (!TextUtils.isEmpty(sheet.primaryText) && !TextUtils.isEmpty(sheet.secondaryText)) {
                    AppUtils.setCurrentGroupOrder(sheet.primaryText + "\n" + sheet.secondaryText);
                } else if (!TextUtils.isEmpty(sheet.primaryText)) {
                    AppUtils.setCurrentGroupOrder(sheet.primaryText);
                } else if (!TextUtils.isEmpty(sheet.secondaryText)) {
                    AppUtils.setCurrentGroupOrder(sheet.secondaryText);
                }
                return;
            }
        }
    }
}
