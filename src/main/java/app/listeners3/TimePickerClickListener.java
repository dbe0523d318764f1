/*
 * Opens a time chooser for the menu screen. For delivery orders it hands off to the fragment's
 * delivery time options. Otherwise it shows a minute-interval time picker preset from the
 * fragment's selected time.
 */
package app.listeners3;

import android.app.Dialog;
import android.view.View;

import com.quarinix.android.bjsrestaurant.MenuItemsFragment;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.AppUtils.AppUtilsHelper;
import com.quarinix.android.utils.MinuteIntervalTimePickerDialog;
import com.quarinix.android.utils.TimeUtils;

import java.util.Calendar;

public final class TimePickerClickListener implements View.OnClickListener {
    public final MenuItemsFragment owner;

    public TimePickerClickListener(MenuItemsFragment menuItemsFragment) {
        this.owner = menuItemsFragment;
    }

    @Override
    public final void onClick(View view) {
        Dialog minuteIntervalTimePickerDialog;
        boolean z = MenuItemsFragment.initialized;
        MenuItemsFragment menuItemsFragment = this.owner;
        // The match is case-sensitive, so only the exact string "Delivery" takes the delivery
        // path; getOrderType must not return null.
        if (!menuItemsFragment.getOrderType().equals("Delivery")) {
            Calendar instance = Calendar.getInstance();
            AppUtilsHelper appUtilsHelper = AppUtils.helper;
            appUtilsHelper.getClass();
            instance.setTime(AppUtilsHelper.parseDate(AppUtilsHelper.getDatePattern(), menuItemsFragment.selectedTime));
            // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE. The minute goes
            // through TimeUtils.roundToInterval with a step of 5 before it presets the picker, and
            // the fragment's timeSetListener is passed to the dialog.
            int i = instance.get(11);
            int i2 = instance.get(12);
            minuteIntervalTimePickerDialog = new MinuteIntervalTimePickerDialog(menuItemsFragment.activityContext, menuItemsFragment.timeSetListener, i, TimeUtils.roundToInterval(i2, 5));
            minuteIntervalTimePickerDialog.setTitle("Select Time");
            minuteIntervalTimePickerDialog.show();
            return;
        }
        menuItemsFragment.showDeliveryTimeOptions();
    }
}
