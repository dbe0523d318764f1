/*
 * Passes tab selection on the order history screen to its fragment: position 0 or 1 calls showTab
 * with that position, and any other position does nothing. Unselect and reselect events are
 * ignored.
 */
package app.listeners3;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final OrderHistoryFragment owner;

    public TabSelectionListener(OrderHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // The tab position is passed unchanged to showTab as the tab index.
        int gravity = tab.getPosition();
        OrderHistoryFragment orderHistoryFragment = this.owner;
        if (gravity == 0) {
            orderHistoryFragment.showTab(gravity);
        } else if (gravity == 1) {
            orderHistoryFragment.showTab(gravity);
        } else {
            orderHistoryFragment.getClass();
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
