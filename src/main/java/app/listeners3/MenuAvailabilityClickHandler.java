/*
 * Handles a click on a menu item by showing its limited-availability notice. It first resets the
 * AppUtils helper state using the context of the MenuItemsFragment. It then shows an info dialog
 * with the entity's full availability message, but only when the entity's short availability
 * message is non-empty.
 */
package app.listeners3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quarinix.android.bjsentities.MenuEntity;
import com.quarinix.android.bjsrestaurant.MenuItemsFragment;
import com.quarinix.android.utils.AppUtils;

import androidx.fragment.app.Fragment;

/**
 * Both the action value 0 and every other action value run the same steps, so the action field
 * does not change what a click does.
 */
public final class MenuAvailabilityClickHandler implements View.OnClickListener {
    public final MenuEntity entity;
    public final int action;
    public final MenuItemsFragment menuItemsFragment;

    public MenuAvailabilityClickHandler(
            MenuItemsFragment menuItemsFragment,
            MenuEntity entity,
            int action
    ) {
        this.action = action;
        this.menuItemsFragment = menuItemsFragment;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        MenuEntity entity = this.entity;
        Fragment fragmentRef = this.menuItemsFragment;
        // The getClass() call on fragmentRef throws NullPointerException for a null fragment, and
        // requireContext throws IllegalStateException when the fragment is not attached, so both
        // checks happen before any state is reset.
        switch (action) {
            case 0: {
                boolean menuFlag = MenuItemsFragment.menuFlag;
                fragmentRef.getClass();
                AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
                Context requireContext = fragmentRef.requireContext();
                appUtilsHelper.getClass();
                AppUtils.AppUtilsHelper.resetState(requireContext);
                // The short message only decides whether the dialog appears; the dialog body is
                // the full message. For example, an empty short message means the state is reset
                // and no dialog is shown.
                if (!TextUtils.isEmpty(entity.getAvailableDayTimeShortMsg())) {
                    AppUtils.AppUtilsHelper.showInfoDialog("Limited Availability", entity.getAvailableDayTimeMsg());
                }

            }
            break;
            default: {
                boolean menuFlag = MenuItemsFragment.menuFlag;
                fragmentRef.getClass();
                AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
                Context context = fragmentRef.requireContext();
                appUtilsHelper.getClass();
                AppUtils.AppUtilsHelper.resetState(context);
                if (!TextUtils.isEmpty(entity.getAvailableDayTimeShortMsg())) {
                    AppUtils.AppUtilsHelper.showInfoDialog("Limited Availability", entity.getAvailableDayTimeMsg());
                }
            }
        }
    }
}
