/*
 * Runnable that, depending on mode, either scrolls a MenuCustomizationActivity to its scroll
 * target or refreshes its menu list.
 */
package app.listeners3;

import com.quarinix.android.bjsentities.BjsViewUtility;
import com.quarinix.android.bjsrestaurant.MenuCustomizationActivity;
import com.quarinix.android.bjsrestaurant.MenuStore;
import com.quarinix.android.utils.AppLog;
import com.quarinix.android.utils.AppUtils;

public final class ScrollOrRefreshTask implements Runnable {

    public final MenuCustomizationActivity target;
    /**
     * 0 selects scrolling; any other value selects the refresh.
     */
    public final int mode;


    public ScrollOrRefreshTask(MenuCustomizationActivity menuCustActivity, int mode) {

        this.mode = mode;
        this.target = menuCustActivity;

    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                target.getClass();
                try {
                    // Scrolls so that scrollTarget lands 160 dp, converted by dpToPx, below the
                    // top of the scroll view; any exception while scrolling is caught.
                    target.scrollView.smoothScrollTo(0, BjsViewUtility.getRelativeTop(target.scrollTarget) - AppUtils.Companion.dpToPx(target.scrollView.getContext(), 160));

                } catch (Exception e) {
                    AppLog.Companion.getClass();
                }
                break;
            }
            default: {
                // The adapter is redrawn before MenuStore.refresh receives the activity's
                // menuItems.
                target.adapter.notifyDataSetChanged();
                String tag = MenuStore.TAG;
                MenuStore.refresh(target.menuItems);
                break;
            }
        }
    }

}
