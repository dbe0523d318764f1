/*
 * Click listener that refreshes the menu fragment. The variant given at construction picks a
 * switch branch, but every branch, including the default for any unlisted value, makes the same
 * refreshMenu call.
 */
package app.listeners3;

import android.view.View;

import com.quarinix.android.bjsrestaurant.MenuItemsFragment;

public final class ActionClickListener4 implements View.OnClickListener {
    // Selects which of the shared click actions runs; both currently refresh the menu.
    public final int variant;
    public final MenuItemsFragment fragment;

    public ActionClickListener4(MenuItemsFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // No branch does anything else, so any int value is accepted.
        switch (variant) {
            case 0:
                fragment.refreshMenu();
                return;
            default:
                fragment.refreshMenu();
                return;
        }
    }
}
