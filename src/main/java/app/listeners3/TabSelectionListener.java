package app.listeners3;

import com.google.android.material.tabs.TabLayout;

/**
 * showTab is called only when tab.d is 0 or 1, with that value. Any other value does nothing.
 */
public final class TabSelectionListener implements com.google.android.material.tabs.c_2 {
    public final OrderHistoryFragment owner;

    public TabSelectionListener(OrderHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void a(TabLayout.a_2 tab) {
        int gravity = tab.d;
        OrderHistoryFragment orderHistoryFragment = this.owner;
        if (gravity == 0) {
            orderHistoryFragment.showTab(gravity);
        } else if (gravity == 1) {
            orderHistoryFragment.showTab(gravity);
        } else {
            orderHistoryFragment.getClass();
        }
    }
}
