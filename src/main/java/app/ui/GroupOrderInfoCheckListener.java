/*
 * Saves every checked-state change right away into the "grouporder" private shared preferences,
 * under the organizer-tab info popup key. apply writes it in the background, and the stored flag
 * follows the latest state.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.utils.AppUtils;

/**
 * Stores the checked state as the group order info popup flag.
 */
public final class GroupOrderInfoCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
        SharedPreferences.Editor edit = BjsApplication.Companion.getContext().getSharedPreferences("grouporder", 0).edit();
        edit.putBoolean("IS_GROUP_ORDER_INFO_POP_DISPLAYED_IN_ORGANIZER_TAB", z);
        edit.apply();
    }
}
