/*
 * Click handler for a MenuBottomSheetFragment that dismisses the sheet and then asks its callback
 * to show the shopping cart, passing whether an item was clicked. Both kind cases run the same
 * steps, and a non-null callback must be a ShoppingCartFragment.
 */
package app.listeners3;

import android.view.View;

import com.quarinix.android.bjsrestaurant.MenuBottomSheetFragment;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;

public final class DialogDismissListener implements View.OnClickListener {

    public final int kind;
    public final MenuBottomSheetFragment dialog;

    public DialogDismissListener(MenuBottomSheetFragment dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MenuBottomSheetFragment dialog = this.dialog;
        switch (this.kind) {
            case 0: {

                MenuBottomSheetFragment.Companion companion = MenuBottomSheetFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "this$0");
                // The item-clicked flag is read from the sheet after dismissal. A null callback
                // leaves the dismissal as the only effect.
                dialog.dismiss();
                EntityMarker listener = dialog.getCallback();
                // The callback is typed as EntityMarker, so any implementation other than
                // ShoppingCartFragment fails the cast with ClassCastException.
                if (listener != null) {
                    boolean itemClicked = dialog.getItemClicked();
                    ((ShoppingCartFragment) listener).showShoppingCartFragment(itemClicked);
                }
                return;

            }
            default: {
                MenuBottomSheetFragment.Companion companion = MenuBottomSheetFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                EntityMarker listener = dialog.getCallback();
                if (listener != null) {
                    boolean itemClicked = dialog.getItemClicked();
                    ((ShoppingCartFragment) listener).showShoppingCartFragment(itemClicked);
                }
            }
        }
    }
}
