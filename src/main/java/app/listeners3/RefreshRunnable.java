/*
 * Deferred task that redraws the option groups of an item customisation screen and then its price.
 * The constructor captures whether one group or all groups are refreshed and at which position.
 * run() casts the target by mode and calls that class's row refresher before its price refresher.
 */
package app.listeners3;

import androidx.fragment.app.Fragment;

import com.quarinix.android.bjsrestaurant.ItemOptionsDialog;
import com.quarinix.android.bjsrestaurant.ItemDetailFragment;

import app.order2.MenuItemDialog;
import kotlin.jvm.internal.Intrinsics;

/**
 * Refreshes group rows, then the price. mode 0 expects an ItemDetailFragment, mode 1 an
 * ItemOptionsDialog, and any other mode a MenuItemDialog. Any other target type fails the cast
 * with ClassCastException.
 */
public final class RefreshRunnable implements Runnable {
    public final int mode;
    /**
     * When true and groupPosition is non-negative, only that group is refreshed; otherwise every
     * group of the adapter is.
     */
    public final boolean singleGroup;
    /**
     * A negative value such as -1 falls back to refreshing all groups even when singleGroup is
     * true.
     */
    public final int groupPosition;
    public final Fragment target;

    public RefreshRunnable(boolean singleGroup, int groupPosition, Fragment target, int mode) {
        this.mode = mode;
        this.singleGroup = singleGroup;
        this.groupPosition = groupPosition;
        this.target = target;
    }

    @Override
    public final void run() {
        boolean singleGroup = this.singleGroup;
        Fragment fragment = this.target;
        int mode = this.mode;
        switch (mode) {
            case 0:
                ItemDetailFragment.Companion companion = ItemDetailFragment.Companion;
                ItemDetailFragment m_FragmentRef = (ItemDetailFragment) fragment;
                // A null target passes the cast but throws at this check.
                Intrinsics.checkNotNullParameter(m_FragmentRef, "this$0");

                int groupPosition = this.groupPosition;
                if (singleGroup && groupPosition >= 0) {
                    m_FragmentRef.updateGroup(groupPosition);
                } else {
                    // The adapter must be set before run; its group count bounds the loop, so zero
                    // groups refreshes no rows and goes straight to the price.
                    ItemDetailFragment.MenuExpandableAdapter menuExpandableAdapter = m_FragmentRef.sideName;
                    Intrinsics.checkNotNull(menuExpandableAdapter);

                    int groupCount = menuExpandableAdapter.getGroupCount();
                    for (int i = 0; i < groupCount; i++) {
                        m_FragmentRef.updateGroup(i);
                    }
                }

                // Price is refreshed after the rows on every path of this mode.
                m_FragmentRef.refreshPrice();
                break;

            case 1:
                ItemOptionsDialog.Companion companion2 = ItemOptionsDialog.Companion;
                ItemOptionsDialog m_FragmentRef2 = (ItemOptionsDialog) fragment;
                Intrinsics.checkNotNullParameter(m_FragmentRef2, "this$0");

                int groupPosition2 = this.groupPosition;
                if (singleGroup && groupPosition2 >= 0) {
                    // Same single-or-all rule as mode 0, using this dialog's row refresher and its
                    // adapter.
                    m_FragmentRef2.refreshCategoryRow(groupPosition2);
                } else {
                    ItemOptionsDialog.AttributeExpandableAdapter attributeExpandableAdapter = m_FragmentRef2.getAdapter();
                    Intrinsics.checkNotNull(attributeExpandableAdapter);

                    int groupCount2 = attributeExpandableAdapter.getGroupCount();
                    for (int i2 = 0; i2 < groupCount2; i2++) {
                        m_FragmentRef2.refreshCategoryRow(i2);
                    }
                }

                // As in mode 0, the price follows the row refresh.
                m_FragmentRef2.updatePrice();
                break;

            default:
                MenuItemDialog.Companion companion3 = MenuItemDialog.companion;
                MenuItemDialog delegate = (MenuItemDialog) fragment;
                Intrinsics.checkNotNullParameter(delegate, "this$0");

                // updateGroupLabels does not return normally.
                int groupPosition3 = this.groupPosition;
                if (singleGroup && groupPosition3 >= 0) {
                    delegate.updateGroupLabels(groupPosition3);
                    throw null;
                }

                // Reached only when the single-group case does not apply.
                MenuItemDialog.CustomiseAdapter customiseAdapter = delegate.groupAdapter;
                Intrinsics.checkNotNull(customiseAdapter);

                if (customiseAdapter.getGroupCount() > 0) {
                    delegate.updateGroupLabels(0);
                    throw null;
                }

                // Reached only when the adapter reports zero groups.
                delegate.updatePrice();
        }
    }
}
