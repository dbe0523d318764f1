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

/**
 * Dispatches ComboFragment clicks by id. Id 0 closes the alert and opens combo selection, id 1
 * picks a time, and any other id resets the selection and closes the bottom sheet.
 */
public final class OrderOptionClickListener implements View.OnClickListener {
    public final int $r8$classId;
    public final ComboFragment f$0;

    public OrderOptionClickListener(ComboFragment comboFragment, int i) {
        this.$r8$classId = i;
        this.f$0 = comboFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.$r8$classId;
        ComboFragment this$0 = this.f$0;
        // The id picks which of the fragment's click actions this listener runs.
        switch (i) {
            case 0:
                ComboFragment.Companion companion = ComboFragment.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Dialog dialog = this$0.alertDialog;
                Intrinsics.checkNotNull(dialog);
                dialog.dismiss();
                this$0.showComboSelection();
                return;
            case 1:
                ComboFragment.Companion companion2 = ComboFragment.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Any order type other than exactly "Delivery" gets a local time picker. Delivery
                // runs DeliveryTimeListTask instead.
                if (!this$0.getOrderType().equals("Delivery")) {
                    Calendar cal = Calendar.getInstance();
                    AppUtils.helper.getClass();
                    String currentDate = AppUtils.AppUtilsHelper.getCurrentDate();
                    String date = this$0.dayName;
                    Intrinsics.checkNotNull(date);
                    cal.setTime(AppUtils.AppUtilsHelper.parseDateTime(currentDate, date));
                    // The picker starts at the parsed date's hour of day (Calendar field 11). The
                    // minute (field 12) is passed through roundUpToInterval with step 5.
                    MinuteIntervalTimePickerDialog minuteIntervalTimePickerDialog = new MinuteIntervalTimePickerDialog(this$0.getContext(), this$0.fragmentCallback, cal.get(11), TimeUtils.roundUpToInterval(cal.get(12), 5));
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
                // Guests read their id from a separate preferences file, defaulting to "0".
                // Signed-in users read "customerid" from "Memory", defaulting to null.
                if (AppUtils.AppUtilsHelper.isGuestUser(application)) {
                    Context applicationContext = companion3.getInstance2();
                    Intrinsics.checkNotNull(applicationContext);
                    customerId = applicationContext.getSharedPreferences("guestUserCustomerId", 0).getString("customerIdGuestUser", "0");
                } else {
                    Context applicationContext2 = companion3.getInstance2();
                    Intrinsics.checkNotNull(applicationContext2);
                    customerId = applicationContext2.getSharedPreferences("Memory", 0).getString("customerid", null);
                }
                FragmentActivity appActivity = this$0.getActivity();
                Intrinsics.checkNotNull(appActivity);
                Intrinsics.checkNotNull(customerId);
                String str = this$0.siteId;
                Intrinsics.checkNotNull(str);
                String str2 = this$0.orderDate;
                Intrinsics.checkNotNull(str2);
                DeliveryTimeListTask deliveryTimeListTask = new DeliveryTimeListTask(appActivity, customerId, str, StringsKt.replace(str2, "/", "-", false), false, false);
                // The fragment is set as the callback before execute, so it receives the delivery
                // time list.
                deliveryTimeListTask.deliveryTimeCallback = this$0;
                deliveryTimeListTask.execute(new Void[0]);
                return;
            default:
                ComboFragment.Companion companion4 = ComboFragment.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Resets the in-progress combo. The reload flag is turned off, the restaurant name
                // is emptied and both selection lists are cleared before the sheet closes.
                this$0.shouldReload = false;
                this$0.siteName = "";
                ArrayList arrayList = this$0.selectedComboList;
                if (arrayList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectedComboList");
                    throw null;
                }
                arrayList.clear();
                ArrayList arrayList2 = this$0.selectedComboCatIds;
                if (arrayList2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectedComboCatIds");
                    throw null;
                }
                arrayList2.clear();
                Dialog appDialog = this$0.bottomSheetDialog;
                Intrinsics.checkNotNull(appDialog);
                appDialog.dismiss();
                return;
        }
    }
}
