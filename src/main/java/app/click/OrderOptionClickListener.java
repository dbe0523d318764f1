/*
 * Runs one of three kinds of action on a ComboFragment, chosen by the action id given at
 * construction. Id 0 closes the fragment's alert dialog and shows combo selection. Id 1 picks an
 * order time: for order types other than "Delivery" it opens a time picker seeded from a parsed
 * date, and for "Delivery" it starts a DeliveryTimeListTask whose results go back to the fragment.
 * Any other id resets the fragment's combo selection state and closes its bottom sheet.
 */
package app.click;


import kotlin.text.StringsKt;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.loyalty.DeliveryTimeListTask;

import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.MinuteIntervalTimePickerDialog;
import com.quarinix.android.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class OrderOptionClickListener implements View.OnClickListener {
    /**
     * Ids 0 and 1 have their own branches; every other value takes the reset path.
     */
    public final int actionId;
    public final ComboFragment fragment;

    public OrderOptionClickListener(ComboFragment comboFragment, int actionId) {
        this.actionId = actionId;
        this.fragment = comboFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.actionId;
        ComboFragment fragment = this.fragment;
        // The id picks which of the fragment's click actions this listener runs.
        switch (i) {
            case 0:
                ComboFragment.Companion companion = ComboFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Dialog dialog = fragment.alertDialog;
                Intrinsics.checkNotNull(dialog);
                dialog.dismiss();
                fragment.showComboSelection();
                return;
            case 1:
                ComboFragment.Companion companion2 = ComboFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The comparison is exact and case-sensitive, so only "Delivery" takes the
                // delivery-time request path.
                if (!fragment.getOrderType().equals("Delivery")) {
                    Calendar cal = Calendar.getInstance();
                    AppUtils.helper.getClass();
                    String currentDate = AppUtils.AppUtilsHelper.getCurrentDate();
                    String date = fragment.dayName;
                    Intrinsics.checkNotNull(date);
                    // The calendar is set to the date parsed from the current date string together
                    // with the fragment's dayName, and its hour and minute seed the picker.
                    cal.setTime(AppUtils.AppUtilsHelper.parseDateTime(currentDate, date));
                    // The picker starts at the parsed date's hour of day. The minute
                    // is passed through roundUpToInterval with step 5.
                    MinuteIntervalTimePickerDialog minuteIntervalTimePickerDialog = new MinuteIntervalTimePickerDialog(fragment.getContext(), fragment.fragmentCallback, cal.get(Calendar.HOUR_OF_DAY), TimeUtils.roundUpToInterval(cal.get(Calendar.MINUTE), 5));
                    minuteIntervalTimePickerDialog.setTitle("Select Time");
                    minuteIntervalTimePickerDialog.show();
                    return;
                }
                BjsApplication.AppHolder companion3 = BjsApplication.Companion;
                TimeUtils.getOrderTime(companion3.getInstance2());
                AppUtils.AppUtilsHelper appUtilsHelper = AppUtils.helper;
                BjsApplication application = companion3.getInstance2();
                Intrinsics.checkNotNull(application);
                appUtilsHelper.getClass();
                String customerId;
                // A guest user's id comes from the "guestUserCustomerId" preferences, defaulting
                // to "0". Other users read "customerid" from "Memory" with a null default, which
                // makes the null check below throw when no id is stored.
                if (AppUtils.AppUtilsHelper.isGuestUser(application)) {
                    Context applicationContext = companion3.getInstance2();
                    Intrinsics.checkNotNull(applicationContext);
                    customerId = applicationContext.getSharedPreferences("guestUserCustomerId", Context.MODE_PRIVATE).getString("customerIdGuestUser", "0");
                } else {
                    Context applicationContext2 = companion3.getInstance2();
                    Intrinsics.checkNotNull(applicationContext2);
                    customerId = applicationContext2.getSharedPreferences("Memory", Context.MODE_PRIVATE).getString("customerid", null);
                }
                FragmentActivity appActivity = fragment.getActivity();
                Intrinsics.checkNotNull(appActivity);
                Intrinsics.checkNotNull(customerId);
                String siteId = fragment.siteId;
                Intrinsics.checkNotNull(siteId);
                String orderDate = fragment.orderDate;
                Intrinsics.checkNotNull(orderDate);
                // Slashes in the order date are replaced with dashes, so "a/b/c" is sent as
                // "a-b-c".
                DeliveryTimeListTask deliveryTimeListTask = new DeliveryTimeListTask(appActivity, customerId, siteId, StringsKt.replace(orderDate, "/", "-", false), false, false);
                // The callback is set before execute so that the task's results reach the
                // fragment.
                deliveryTimeListTask.deliveryTimeCallback = fragment;
                deliveryTimeListTask.execute(new Void[0]);
                return;
            default:
                ComboFragment.Companion companion4 = ComboFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Reload is turned off, the site name is cleared and both selection lists are
                // emptied before the sheet closes. A list that was never assigned raises an
                // uninitialized-property exception rather than being skipped.
                fragment.shouldReload = false;
                fragment.siteName = "";
                ArrayList selectedComboList = fragment.selectedComboList;
                if (selectedComboList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectedComboList");
                    throw null;
                }
                selectedComboList.clear();
                ArrayList selectedComboCatIds = fragment.selectedComboCatIds;
                if (selectedComboCatIds == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectedComboCatIds");
                    throw null;
                }
                selectedComboCatIds.clear();
                Dialog appDialog = fragment.bottomSheetDialog;
                Intrinsics.checkNotNull(appDialog);
                // Requires the fragment's bottomSheetDialog to be set, or the null check throws
                // before anything is dismissed.
                appDialog.dismiss();
                return;
        }
    }
}
