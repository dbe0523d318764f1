/*
 * Handles the time chosen in the menu screen's time picker. onTimeSet raises a pick that is
 * earlier than the fragment's current selected time up to that time. It passes the result, with
 * the fragment's date, hours, order type and site, to TimeUtils.validateAndUpdateTime. It then
 * calls checkSelectedTime, which may reset the date to today and asks OrderSlotValidator whether
 * the slot is allowed, showing errors if not.
 */
package com.quarinix.android.bjsrestaurant;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import com.quarinix.android.bjsentities.BjsTimeVO;
import com.quarinix.android.utils.AppUtils;
import com.quarinix.android.utils.OrderSlotValidator;
import com.quarinix.android.utils.TimeUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class TimePickerListener implements
        TimePickerDialog.OnTimeSetListener {
    /**
     * Menu screen whose selection fields are read and, for selectedDate, overwritten.
     */
    public final MenuItemsFragment fragment;

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfTheDay, int min) {
        // Every exception, including the RuntimeException rethrown by checkSelectedTime, ends
        // here, and the user is told that the time could not be set.
        try {
            String selectedTimeStr = AppUtils.helper.formatHourMinute(hourOfTheDay, min);
            Calendar currentCal = Calendar.getInstance();
            Calendar pickedCal = Calendar.getInstance();
            Calendar.getInstance();
            // Both calendars use the fragment's selected date, so only the times differ: the
            // currently selected time versus the picked one.
            currentCal.setTime(AppUtils.helper.parseDateTime(fragment.selectedDate, AppUtils.helper.toTimeFormat(fragment.selectedTime)));
            pickedCal.setTime(AppUtils.helper.parseDateTime(fragment.selectedDate, AppUtils.helper.toTimeFormat(selectedTimeStr)));
            // Earlier picks are replaced by the current selection, formatted as "h:mm a"; picking
            // 9:15 while 10:30 AM is selected yields "10:30 AM".
            if (pickedCal.before(currentCal)) {
                DateFormat timeFormat = new SimpleDateFormat("h:mm a");
                selectedTimeStr = timeFormat.format(currentCal.getTime());
            }
            BjsTimeVO timeVO = new BjsTimeVO();
            timeVO.setSelectedTime(selectedTimeStr);
            timeVO.setSelectedDate(fragment.selectedDate);
            timeVO.setOpeningTime(fragment.openTime);
            timeVO.setClosingTime(fragment.closeTime);
            timeVO.setTimeTV(fragment.timeTextView);
            timeVO.setSelectedMode(fragment.getOrderType());
            timeVO.setSiteId(fragment.siteId);
            // These flags mark the request as coming from the time picker, not the date picker or
            // a location change, with no delivery slots.
            timeVO.setFromTimePicker(true);
            timeVO.setFromDatePicker(false);
            timeVO.setDeliveryTimeSlots(null);
            timeVO.setFromChangeLocation(false);
            TimeUtils.validateAndUpdateTime(fragment.requireContext(), timeVO);
            checkSelectedTime();
        } catch (Exception e) {
            if (fragment.getContext() != null) {
                Toast.makeText(fragment.getContext(), "Unable to set the selected time", Toast.LENGTH_SHORT).show();
            }
        }
    }


    public final void checkSelectedTime() {
        try {
            // When selectedHour is 0 or 24 and selectedTime holds an "A" or "a", selectedDate is
            // reset to today and a toast names the new date.
            if (fragment.selectedHour.intValue() == 0 || fragment.selectedHour.intValue() == 24) {
                if (fragment.selectedTime != null && (fragment.selectedTime.contains("A") || fragment.selectedTime.contains("a"))) {
                    fragment.selectedDate = AppUtils.helper.getCurrentDate();
                    Toast.makeText(fragment.requireActivity(), "Date has been changed to " + fragment.selectedDate, Toast.LENGTH_SHORT).show();
                }
            }
            if (fragment.timeTextView != null) {
                TimeUtils.deactivateAsap(1);
                // Slot check with no delivery slots and both trailing flags false; it uses the
                // fragment's selectedTime, not the picked string.
                boolean isValidSlot = OrderSlotValidator.handleSlotRequest(fragment.requireActivity(), fragment.selectedDate, fragment.selectedTime, fragment.getOrderType(), fragment.siteId, null, false, false);
                if (!isValidSlot) {
                    if ("Curbside".equals(fragment.getOrderType())) {
                        // the curbside path shows the error dialog only
                        AppUtils.helper.showErrorDialog(fragment.requireActivity());
                        return;
                    }
                    // Order types other than Curbside get the dialog plus a message naming the
                    // opening and closing hours.
                    AppUtils.helper.showErrorDialog(fragment.requireActivity());
                    // The upper bound in the message is closingTime.
                    String errMsg = "Please select a valid time between " + TimeUtils.toDisplayTime(fragment.openTime) + " to " + TimeUtils.toDisplayTime(fragment.closeTime);
                    AppUtils.helper.showMessage(errMsg);
                }
            }

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public TimePickerListener(MenuItemsFragment fragment) {
        this.fragment = fragment;
    }


}
