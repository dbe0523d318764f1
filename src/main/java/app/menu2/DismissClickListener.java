/*
 * Closes a stored Dialog when the view it is attached to is clicked. The int given at construction
 * picks the switch branch, and values other than 0 to 11 fall to the default branch. Branches 1
 * and 3 call dismiss without a Kotlin null check; every other branch checks first.
 */
package app.menu2;

import android.app.Dialog;
import android.view.View;

import com.quarinix.android.bjsrestaurant.ItemDetailFragment;
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment;

import app.click.ComboEditFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every type ends by dismissing the dialog; the cases differ only in their null checks and in the
 * companion or singleton they read.
 */
public final class DismissClickListener implements View.OnClickListener {

    /**
     * Branch selector fixed at construction. Values 0 to 11 have their own case, and anything
     * else, including negative numbers, runs the default case.
     */
    public final int type;

    /**
     * The single dialog that every branch closes. It is captured when the listener is created, so
     * the listener must be built after the dialog exists.
     */
    public final Dialog dialog;

    /**
     * The dialog comes first and the type second, which is the reverse of
     * OrderActionClickListener's trailing type argument.
     */
    public DismissClickListener(Dialog dialog, int i) {
        this.type = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        switch (this.type) {
            case 0:
                OrderHistoryAdapter.Companion orderCompanion = OrderHistoryAdapter.Companion;
                // checkNotNullParameter throws before dismiss when the dialog is null, with
                // "$popDialog" as the name in the exception message; the other checked branches
                // differ only in that name.
                Intrinsics.checkNotNullParameter(dialog, "$popDialog");
                dialog.dismiss();
                return;
            case 1:
                // There is no null check here or in case 3, so a null dialog fails inside dismiss
                // with a plain NullPointerException instead of the named Kotlin check.
                ItemDetailFragment.Companion itemCompanion = ItemDetailFragment.Companion;
                dialog.dismiss();
                return;
            case 2:
                ItemDetailFragment.Companion detailCompanion = ItemDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 3:
                dialog.dismiss();
                return;
            case 4:
                ShoppingCartFragment.Companion cartCompanion = ShoppingCartFragment.companion;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 5:
                Intrinsics.checkNotNullParameter(dialog, "$messageInfoDialog");
                dialog.dismiss();
                return;
            case 6:
                Intrinsics.checkNotNullParameter(dialog, "$restaurantDialog");
                dialog.dismiss();
                return;
            case 7:
                Intrinsics.checkNotNullParameter(dialog, "$restaurantDialog");
                dialog.dismiss();
                return;
            case 8:
                Intrinsics.checkNotNullParameter(dialog, "$exceedDialog");
                dialog.dismiss();
                return;
            case 9:
                Intrinsics.checkNotNullParameter(dialog, "$exceedDialog");
                dialog.dismiss();
                return;
            case 10:
                Intrinsics.checkNotNullParameter(dialog, "$messageInfoDialog");
                dialog.dismiss();
                return;
            case 11:
                ComboEditFragment.Companion comboCompanion = ComboEditFragment.Companion;
                Intrinsics.checkNotNullParameter(dialog, "$commonDialog");
                dialog.dismiss();
                return;
            // The default branch also catches unlisted values such as 12 or -1 and behaves exactly
            // like case 11.
            default:
                ComboEditFragment.Companion editCompanion = ComboEditFragment.Companion;
                Intrinsics.checkNotNullParameter(dialog, "$commonDialog");
                dialog.dismiss();
                return;
        }
    }
}
