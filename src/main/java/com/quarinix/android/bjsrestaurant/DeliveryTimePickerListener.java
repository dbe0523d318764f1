/*
 * Handles a time picked for an order on the cart screen. A picked time earlier than the fragment's
 * earliest allowed time is moved up to it. The result is packed into a BjsTimeVO and passed to
 * TimeUtils.validateAndUpdateTime, and then validateSelectedTime checks the slot. That check reads
 * the fragment's end time and uses the next date as the order date when the time lands on midnight
 * with an AM time. It then asks OrderSlotValidator whether the slot is available and shows the
 * allowed range when it is not. All state is read from the CartFragment passed in, and any failure
 * inside onTimeSet ends in a short toast.
 */
package com.quarinix.android.bjsrestaurant;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import com.quarinix.android.bjsentities.BjsTimeVO;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.OrderSlotValidator;
import com.quarinix.android.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public final class DeliveryTimePickerListener implements TimePickerDialog.OnTimeSetListener {
   public final CartFragment fragment;

   public DeliveryTimePickerListener(CartFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * endMillis must be set; when deliveryTimeView exists, formattedTime, orderType, siteId3 and
    * the saved order date must also be non-null, or requireNonNull throws.
    */
   public final void validateSelectedTime() {
      try {
         Context activity = this.fragment.getActivity();
         Objects.requireNonNull(activity);
         // The order date is read from the private "Memory" preferences and is null when it was
         // never saved.
         SharedPreferences prefs = activity.getSharedPreferences("Memory", Context.MODE_PRIVATE);
         String orderDate = prefs.getString("orderdate", null);

         Calendar cal = Calendar.getInstance();
         Long endMillis = this.fragment.endMillis;
         Objects.requireNonNull(endMillis);
         // selectedDate2 is overwritten with the end time before any rounding, so it keeps the
         // unrounded minute.
         cal.setTime(this.fragment.selectedDate2 = new Date(endMillis));

         int hour = cal.get(Calendar.HOUR_OF_DAY);

         int selectedMinute = cal.get(Calendar.MINUTE);
         // If the rounding yields 60, the lenient Calendar rolls it into minute 0, e.g. 23:50
         // rounded to 60 reads back as 0 and the hour becomes 24. The rounded value only feeds the
         // midnight check; cal is not stored anywhere.
         int roundedMin = TimeUtils.roundUpToInterval(cal.get(Calendar.MINUTE), TimeUtils.getOrderTimeInterval());
         cal.set(Calendar.MINUTE, roundedMin);

         roundedMin = cal.get(Calendar.MINUTE);
         // rounding the minutes up wrapped to the next hour
         if (selectedMinute > 0 && roundedMin == 0) {
            ++hour;
         }


         // Hour 24 arises only from the increment above, while hour 0 is a time already past
         // midnight.
         boolean isMidnight = (hour == 0 || hour == 24);

         // The AM test is a case-insensitive search for the letter A in the fragment's formatted
         // time.
         if (isMidnight && (this.fragment.formattedTime != null && (StringsKt.contains(this.fragment.formattedTime, "A", false) || StringsKt.contains(this.fragment.formattedTime, "a", false)))) {
            // a midnight time changes the order date
            orderDate = AppUtils.AppUtilsHelper.getNextDate();
            Toast.makeText(this.fragment.requireActivity(), "Date has been changed to " + orderDate, Toast.LENGTH_SHORT).show();
         }

         String date = orderDate;
         if (this.fragment.deliveryTimeView != null) {
            // ASAP mode is switched off before the chosen slot is checked.
            TimeUtils.deactivateAsap(1);
            FragmentActivity fragmentActivity = this.fragment.requireActivity();
            Objects.requireNonNull(date);
            Objects.requireNonNull(this.fragment.formattedTime);
            Objects.requireNonNull(this.fragment.orderType);
            Objects.requireNonNull(this.fragment.siteId3);
            // A false result means the slot cannot be used, and an alert with the permitted range
            // follows.
            boolean slotAvailable = OrderSlotValidator.handleSlotRequest(fragmentActivity, date, this.fragment.formattedTime, this.fragment.orderType, this.fragment.siteId3, null, false, false);
            if (!slotAvailable) {
               if ("Curbside".equals(this.fragment.orderType)) {
                  // the site's curbside hours, "start::end"; the last order time comes before the end
                  String curbsideHours = TimeUtils.getCurbsideTimeRange(fragmentActivity, this.fragment.siteId3, date);
                  Objects.requireNonNull(curbsideHours);
                  // Index 0 of the split is the start and index 1 is the end; a string without
                  // "::" has no index 1, so get(1) throws.
                  List<String> curbsideTimes = new Regex("::").split(curbsideHours, 0);
                  AppUtils.currentActivity = this.fragment.requireActivity();
                  AppUtils.AppUtilsHelper.showAlert("Please select a valid time between " + TimeUtils.toDisplayTime(curbsideTimes.get(0))
                          + " to " + TimeUtils.getLatestOrderTime(AppUtils.AppUtilsHelper.toTimeFormat(curbsideTimes.get(1))));
                  return;
               }
               // For other order types, the alert's end is whatever the delivery time view
               // currently shows and its start comes from toDisplayTime with null.
               FragmentActivity currentActivity = this.fragment.requireActivity();
               AppUtils.currentActivity = currentActivity;
               String startTime = TimeUtils.toDisplayTime(null);
               TextView timeView = this.fragment.deliveryTimeView;
               Objects.requireNonNull(timeView);
               AppUtils.AppUtilsHelper.showAlert("Please select a valid time between " + startTime + " to " + timeView.getText());
            }
         }
         return;
      } catch (Exception e) {
         // Any failure is rethrown unchecked. When called from onTimeSet, it is caught there and
         // reported to the user with a message.
         throw new RuntimeException(e);
      }

   }

   @Override
   public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
      try {
         // Both the picked time and the fragment's formattedTime are turned into 24-hour times and
         // parsed against the fragment's time text, so they can be compared as dates.
         String selectedTime = AppUtils.AppUtilsHelper.formatTime(hourOfDay, minute);
         Calendar cal = Calendar.getInstance();
         Calendar selCal = Calendar.getInstance();
         Calendar.getInstance();
         String timeText = this.fragment.getTimeText();
         String earliestTime = AppUtils.AppUtilsHelper.to24HourTime(this.fragment.formattedTime);
         cal.setTime(AppUtils.AppUtilsHelper.parseDateTime(timeText, earliestTime));
         timeText = this.fragment.getTimeText();
         selCal.setTime(AppUtils.AppUtilsHelper.parseDateTime(timeText, AppUtils.AppUtilsHelper.to24HourTime(selectedTime)));
         // a time before the earliest allowed one is moved up to it
         if (selCal.before(cal)) {
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat displayFormat = new SimpleDateFormat("h:mm a");

            Date earliest = cal.getTime();
            selectedTime = displayFormat.format(earliest);
         }

         // The picker-origin flags are set, while the opening time, closing time and delivery
         // slots are left null for validateAndUpdateTime.
         BjsTimeVO timeInfo = new BjsTimeVO();
         timeInfo.setSelectedTime(selectedTime);
         timeInfo.setSelectedDate(this.fragment.orderDate);
         timeInfo.setOpeningTime(null);
         timeInfo.setClosingTime(null);
         timeInfo.setTimeTV(this.fragment.deliveryTimeView);
         timeInfo.setSelectedMode(this.fragment.orderType);
         timeInfo.setSiteId(this.fragment.siteId3);
         timeInfo.setFromTimePicker(true);
         timeInfo.setFromDatePicker(true);
         timeInfo.setDeliveryTimeSlots(null);
         timeInfo.setFromChangeLocation(false);

         Context context = this.fragment.getContext();
         Objects.requireNonNull(context);
         TimeUtils.validateAndUpdateTime(context, timeInfo);
         // The slot check runs after validateAndUpdateTime, and an exception from either one ends
         // in the toast below.
         this.validateSelectedTime();

      } catch (Exception ignored) {
         Context ctx = this.fragment.getContext();
         if (ctx != null) {
            Toast.makeText(ctx, "Unable to set the selected time", Toast.LENGTH_SHORT).show();
         }
      }
   }
}
