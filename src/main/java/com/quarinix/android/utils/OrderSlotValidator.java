/*
 * Checks whether an order slot (date, time, order type and store) can be used and, when it cannot,
 * tells the user or reschedules. handleSlotRequest is the entry point: it runs status and block
 * checks, then isSlotAvailable, and it falls back to applySlotChange or
 * AppState.scheduleSlotChange. The methods read slot times as an "opening::closing" string, chosen
 * by order type: delivery range, curbside range, or the weekday slot times for other types.
 * Failures are logged to the shared class logger and turned into a false result rather than
 * thrown.
 */
package com.quarinix.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quarinix.android.bjsrestaurant.BjsApplication;

import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.errors.SlotException;

public class OrderSlotValidator {
    /**
     * Named after the class's simple name and shared by all three methods.
     */
    public static final Logger logger = Logger.getLogger(OrderSlotValidator.class.getSimpleName());

    /**
     * Returns true only when the request is accepted as is: the order type is unchanged from the
     * previous one, or the slot is available. Every other path shows a message, applies a change
     * or schedules one, and returns false, except the case described at the second catch.
     */
    public static boolean handleSlotRequest(Context activityParent, String selectedDate, String selectedTime,
            String orderType, String storeCode, String previousOrderType, boolean showAlert,
            boolean useCurrentTime) {
        boolean result = false;
        Exception error;
        AppHelpers.AppState appState;
        String slotDate;
        String slotTime;
        boolean refreshed;
        try {
            // A delivery order with no time is rejected at once, before any status lookup.
            if (orderType.equalsIgnoreCase("Delivery") && TextUtils.isEmpty(selectedTime)) {
                AppHelpers.INSTANCE.getClass();
                AppHelpers.AppState.clearSlotError(activityParent);
                AppHelpers.AppState.showMessage("Delivery slot not available for selected date. Please select different date.");
                return result;
            }
            appState = AppHelpers.INSTANCE;
            // A status of 1 for the date and a blocked slot are both rejected, with the shared
            // error message shown only when showAlert is set.
            if (appState.getSlotChecker().checkStatus(activityParent, selectedDate) == 1) {
                if (showAlert) {
                    String message = AppHelpers.errorMessage;
                    appState.getClass();
                    AppHelpers.AppState.clearSlotError(activityParent);
                    AppHelpers.AppState.showMessage(message);
                }
                return result;
            }
            if (appState.getSlotChecker().isSlotBlocked(activityParent, selectedDate, selectedTime)) {
                if (showAlert) {
                    String message = AppHelpers.errorMessage;
                    appState.getClass();
                    AppHelpers.AppState.clearSlotError(activityParent);
                    AppHelpers.AppState.showMessage(message);
                }
                return result;
            }
            // The && binds first, so a non-empty, case-insensitively equal previous order type
            // accepts the request without checking availability.
            if (!TextUtils.isEmpty(previousOrderType) && orderType.equalsIgnoreCase(previousOrderType)
                    || isSlotAvailable(activityParent, orderType, selectedDate, selectedTime, storeCode)) {
                return true;
            }
            // Without alerts nothing is corrected or scheduled; the caller just gets false.
            if (!showAlert) {
                return result;
            }
            // When a refresh is needed, the current date and rounded current time replace the
            // user's selection, and refreshed records that switch.
            if (AppHelpers.AppState.needsSlotRefresh(activityParent, storeCode, selectedDate, selectedTime)) {
                slotDate = AppHelpers.AppState.getCurrentDate();
                slotTime = DateTimeUtils.getCurrentRoundedTime();
                refreshed = true;
            } else {
                slotDate = selectedDate;
                slotTime = selectedTime;
                refreshed = false;
            }
        } catch (Exception e) {
            // The first block returns on any failure, so slotDate, slotTime, refreshed and
            // appState are always assigned when the second block runs.
            error = e;
            // Records logged at Level.SEVERE are published at the logger's default level.
            Level level = Level.SEVERE;
            logger.log(level, "Unexpected Exception in processing!", error);
            return result;
        }
        try {
            // A refreshed slot is applied if it is available and scheduled if not; either way
            // false is returned.
            if (refreshed) {
                if (isSlotAvailable(activityParent, orderType, slotDate, slotTime, storeCode)) {
                    applySlotChange(activityParent, showAlert, orderType, slotDate, slotTime, storeCode);
                    return result;
                }
                appState.scheduleSlotChange(activityParent, orderType, slotDate, slotTime, useCurrentTime);
                return result;
            }
            String slotTimes;
            if (orderType.equalsIgnoreCase("Delivery")) {
                slotTimes = DateTimeUtils.getDeliveryTimeRange(BjsApplication.Companion.getInstance2(), storeCode, slotDate);
            } else if (orderType.equalsIgnoreCase("Curbside")) {
                slotTimes = DateTimeUtils.getCurbsideTimeRange(BjsApplication.Companion.getInstance2(), storeCode, slotDate);
            } else {
                appState.getSlotChecker();
                slotTimes = AppHelpers.AppState.getSlotTimes(activityParent, AppHelpers.getCalendarForDate(slotDate).get(Calendar.DAY_OF_WEEK), storeCode);
            }
            // Index 1 is the closing part of the "opening::closing" string, and the lead-time
            // check runs against that closing time on the slot date.
            if (DateTimeUtils.hasMinimumLeadTime(slotDate, AppHelpers.AppState.normalizeTime(slotTimes.split("::")[1]))) {
                applySlotChange(activityParent, showAlert, orderType, slotDate, slotTime, storeCode);
            } else {
                appState.scheduleSlotChange(activityParent, orderType, slotDate, slotTime, useCurrentTime);
            }
            // Refreshed is always false when this line is reached, because the refreshed branch
            // has already returned.
            return refreshed;
        } catch (Exception e) {
            error = e;
            // Exceptions from applySlotChange other than SlotException land here, so a failure in
            // the refreshed branch returns true.
            result = refreshed;
        }
        Level level = Level.SEVERE;
        logger.log(level, "Unexpected Exception in processing!", error);
        return result;
    }

    /**
     * Returns whether the selected time can be ordered on the selected date for the store and
     * order type. Any exception is logged at INFO and gives false, as does a selected time already
     * in the past. The earliest time is the opening time adjusted by the total order time. The
     * latest is the last slot before closing, moved onto the selected date.
     */
    public static boolean isSlotAvailable(Context activityParent, String orderType, String selectedDate,
            String selectedTime, String storeCode) {
        boolean available = false;
        try {
            String slotTimes;
            if (orderType.equalsIgnoreCase("Delivery")) {
                slotTimes = DateTimeUtils.getDeliveryTimeRange(BjsApplication.Companion.getInstance2(), storeCode, selectedDate);
            } else if (orderType.equalsIgnoreCase("Curbside")) {
                slotTimes = DateTimeUtils.getCurbsideTimeRange(BjsApplication.Companion.getInstance2(), storeCode, selectedDate);
            } else {
                AppHelpers.INSTANCE.getSlotChecker();
                slotTimes = AppHelpers.AppState.getSlotTimes(activityParent, AppHelpers.getCalendarForDate(selectedDate).get(Calendar.DAY_OF_WEEK), storeCode);
            }
            AppHelpers.AppState appState = AppHelpers.INSTANCE;
            // The slot string must contain "::", or indexing the split result throws and the
            // method returns false.
            String openingTime = slotTimes.split("::")[0];
            appState.getClass();
            String rangeStart = DateTimeUtils.toDisplayTime(AppHelpers.AppState.normalizeTime(openingTime));
            // getTotalOrderTime is used here, while the closing-time check below uses
            // getTotalOrderTimeForSite(storeCode).
            String earliestTime = DateTimeUtils.adjustTimeForWindow(DateTimeUtils.getTotalOrderTime(), selectedDate, rangeStart);
            String closingTime = AppHelpers.AppState.normalizeTime(slotTimes.split("::")[1]);
            String lastSlot = DateTimeUtils.getLastTimeSlot(AppHelpers.AppState.normalizeTime(slotTimes.split("::")[1]));
            Date selectedDateTime = AppHelpers.AppState.parseDateTime(selectedDate, selectedTime);
            Date earliestDateTime = AppHelpers.AppState.parseDateTime(selectedDate, earliestTime);
            // The last slot is built on today's date, and only its hour and minute (HOUR_OF_DAY and
            // MINUTE) carry over to the selected date.
            Date lastSlotToday = AppHelpers.AppState.parseDateTime(AppHelpers.AppState.getCurrentDate(), lastSlot);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(lastSlotToday);
            calendar.add(Calendar.MINUTE, 0);
            // Last slot time of day, applied to the selected date
            Date latestDateTime = AppHelpers.AppState.parseDateTime(selectedDate,
                    AppHelpers.AppState.formatHourMinute(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));
            // Because ?: has the lowest precedence, the whole OR chain is the condition and
            // isSlotOpenForSite is consulted only when all three cases fail.
            if (!DateTimeUtils.isTimeInPast(selectedDate, selectedTime)) {
                // The cases are: a future date with minimum lead time; a time inside the
                // earliest-to-latest range with lead time; or a selected time containing "p" with
                // a closing time containing "a", at or after the earliest time, with lead time and
                // enough duration before closing.
                available = AppHelpers.AppState.isFutureDate(selectedDate) && DateTimeUtils.hasMinimumLeadTime(selectedDate, selectedTime)
                        || selectedDateTime.compareTo(earliestDateTime) >= 0 && selectedDateTime.compareTo(latestDateTime) <= 0
                        && DateTimeUtils.hasMinimumLeadTime(selectedDate, selectedTime)
                        || selectedTime.toLowerCase().contains("p") && closingTime.toLowerCase().contains("a")
                        && selectedDateTime.compareTo(earliestDateTime) >= 0 && DateTimeUtils.hasMinimumLeadTime(selectedDate, selectedTime)
                        && DateTimeUtils.hasSufficientDuration(selectedDate, selectedTime, closingTime, DateTimeUtils.getTotalOrderTimeForSite(storeCode))
                        ? true
                        : AppHelpers.AppState.isSlotOpenForSite(activityParent, storeCode, selectedDate, selectedTime.replace(" ", ""));
            }
        } catch (Exception e) {
            // Failures here are logged at INFO, below the SEVERE level used in handleSlotRequest.
            Level level = Level.INFO;
            logger.log(level, "Unexpected Exception in processing!", e);
        }
        return available;
    }

    /**
     * Works out the earliest and end times of the slot range, as isSlotAvailable does, and passes
     * them with the selection to showUnavailableMessage, which also receives showAlert. Only
     * SlotException is caught and logged here, so other exceptions reach the caller.
     */
    public static void applySlotChange(Context activityParent, boolean showAlert, String orderType, String selectedDate,
            String selectedTime, String storeCode) {
        try {
            // The callees can throw SlotException without declaring it
            if (false) {
                throw (SlotException) null;
            }
            String slotTimes;
            if (orderType.equalsIgnoreCase("Delivery")) {
                slotTimes = DateTimeUtils.getDeliveryTimeRange(BjsApplication.Companion.getInstance2(), storeCode, selectedDate);
            } else if (orderType.equalsIgnoreCase("Curbside")) {
                slotTimes = DateTimeUtils.getCurbsideTimeRange(BjsApplication.Companion.getInstance2(), storeCode, selectedDate);
            } else {
                AppHelpers.INSTANCE.getSlotChecker();
                slotTimes = AppHelpers.AppState.getSlotTimes(activityParent, AppHelpers.getCalendarForDate(selectedDate).get(Calendar.DAY_OF_WEEK), storeCode);
            }
            AppHelpers.AppState appState = AppHelpers.INSTANCE;
            String openingTime = slotTimes.split("::")[0];
            appState.getClass();
            String rangeStart = DateTimeUtils.toDisplayTime(AppHelpers.AppState.normalizeTime(openingTime));
            String earliestTime = DateTimeUtils.adjustTimeForWindow(DateTimeUtils.getTotalOrderTime(), selectedDate, rangeStart);
            String rangeEnd = DateTimeUtils.getEndTimeSlot(AppHelpers.AppState.normalizeTime(slotTimes.split("::")[1]));
            // The earliest and end times are normalized again before being passed on.
            DateTimeUtils.showUnavailableMessage(storeCode, orderType, activityParent, selectedDate, selectedTime,
                    AppHelpers.AppState.normalizeTime(earliestTime), AppHelpers.AppState.normalizeTime(rangeEnd), showAlert);
        } catch (SlotException e) {
            // A SlotException is logged at INFO and not rethrown, so the caller cannot tell that
            // no message was shown.
            Level level = Level.INFO;
            logger.log(level, "Unexpected Exception in processing!", e);
        }
    }
}
