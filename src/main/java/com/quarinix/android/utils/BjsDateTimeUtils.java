/*
 * Decides which order time to show for a site and date, and works out the opening, closing and
 * next-slot limits that the time is checked against. validateSelectedTime is the main entry point.
 * It fills in a missing date or time and reads the opening and closing times from the value
 * object. It then compares the chosen time with the next reachable slot and with the opening and
 * closing slots, and either writes the time into the supplied TextView or passes control to
 * handleInvalidTime. Lead time and slot interval come from site rows in the local database,
 * through one lazily opened static helper shared by those lookups. Other helpers round minutes,
 * build date strings, read saved order dates and times, and store ASAP flags.
 */
package com.quarinix.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.TextView;

import com.quarinix.android.bjsentities.BjsTimeVO;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.Utility;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.utils.BjsUtility.Companion;
import com.quarinix.android.exception.BjsDateTimeException;
import com.quarinix.android.exception.InvalidTimeException;
import com.quarinix.android.exception.InvalidViewException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BjsDateTimeUtils extends BjsUtility {

    /**
     * Canonical class name passed as the tag to AppLog whenever a lookup below fails and falls
     * back to a default value.
     */
    private static final String TAG = BjsDateTimeUtils.class.getCanonicalName();
    /**
     * java.util.logging logger used only by the alert helpers and roundOffCalendarMinutes; every
     * other caught exception goes to AppLog instead.
     */
    private static Logger log = Logger.getLogger(BjsDateTimeUtils.class.getName());

    /**
     * 12-hour pattern with an AM/PM marker. addMinutesToTimeString formats with it in the device
     * locale, and callers then strip the space before the marker.
     */
    private static final String TIME_DATE_FORMAT = "hh:mm a";
    /**
     * Shared database helper, created and opened by whichever lead-time or interval lookup runs
     * first and reused by all of them afterwards. It is not closed anywhere in this class, unlike
     * the per-call helpers in the curbside and delivery lookups.
     */
    private static BJSRestaurantDB helper;

    /**
     * Selects which ASAP preference key or keys the activate, deactivate and query methods touch.
     * ALL reaches the default branch of each switch.
     */
    public enum OrderType {
        INDIVIDUAL_ORDER,
        GROUP_ORDER,
        ALL
    }

    /**
     * Returns true when the selected time is accepted or replaced and written to the view, and
     * false when handleInvalidTime took over. The checks run in a fixed order: date-picker input,
     * delivery mode, location change, then the isValidClosingTime shortcut, and finally the
     * opening, closing and next-slot range test. Changing that order changes which inputs bypass
     * the range test.
     */
    public static boolean validateSelectedTime(Context context, BjsTimeVO bjsTimeVO) throws
            BjsDateTimeException {
        // For modes other than delivery, an empty time or a range string containing '-' is
        // replaced before anything else. A future date gets the rounded opening time; today gets
        // the next rounded slot from now plus the lead time. Delivery keeps its stored value.
        if (!bjsTimeVO.getSelectedMode().equalsIgnoreCase("Delivery") &&
                (TextUtils.isEmpty(bjsTimeVO.getSelectedTime()) || bjsTimeVO.getSelectedTime
                        ().contains("-"))) {
            if (Companion.isFutureDate(bjsTimeVO.getSelectedDate()))
                bjsTimeVO.setSelectedTime(getOpeningTimeWithRoundOff(bjsTimeVO.getOpeningTime()));
            else
                bjsTimeVO.setSelectedTime(getNextRoundOffTimeSlot());
        }
        // An empty date defaults to today. This must happen before selectedDate is read below,
        // because every date comparison parses it.
        if (TextUtils.isEmpty(bjsTimeVO.getSelectedDate()))
            bjsTimeVO.setSelectedDate(Companion.getCurrentDateString());

        TextView tvTime = bjsTimeVO.getTimeTV();
        String selectedTime = Companion.getFormattedTime(bjsTimeVO.getSelectedTime());
        String selectedDate = bjsTimeVO.getSelectedDate();
        String selectedMode = bjsTimeVO.getSelectedMode();
        boolean isFromDatePicker = bjsTimeVO.isFromDatePicker();
        boolean isFromChangeLocation = bjsTimeVO.isFromChangeLocation();
        // Opening is rounded up to the slot interval. Closing goes through the one-argument
        // round-off, which turns a closing string containing 'a' or 'A' into hour 23, minute 59.
        // unroundedClosingTime keeps the raw value so the after-midnight branch can still see the
        // AM marker.
        String openingTime = getOpeningTimeWithRoundOff(Companion.getFormattedTime(bjsTimeVO
                .getOpeningTime()).trim());
        String closingTime = getClosingTimeWithRoundOff(Companion.getFormattedTime(bjsTimeVO
                .getClosingTime())).trim();
        String unroundedClosingTime = Companion.getFormattedTime(bjsTimeVO.getClosingTime());
        String siteId = bjsTimeVO.getSiteId();

        // The view is checked before any branch writes to it, so each return path below can call
        // setTimeValue.
        if (tvTime == null) {
            throw new InvalidViewException("Date and time textView should not be null");
        }
        // A date-picker choice at or after the current instant is shown without checking opening
        // or closing hours.
        if (isFromDatePicker && Companion.getDateFromString(selectedDate, selectedTime).compareTo
                (Companion.getCurrentDateTime()) >= 0) {
            setTimeValue(tvTime, selectedTime);
            return true;
        }

        // Delivery never reaches the range checks. A range string on a set date is shown
        // unchanged; otherwise the first delivery slot is shown, or an empty text when there are
        // none. True is returned in each delivery case.
        if (selectedMode.equalsIgnoreCase("Delivery")) {
            if (!TextUtils.isEmpty(selectedDate) && selectedTime.contains("-"))
                setTimeValue(tvTime, selectedTime);
            else {
                if (bjsTimeVO.getDeliveryTimeSlots() != null && !bjsTimeVO.getDeliveryTimeSlots()
                        .isEmpty())
                    setTimeValue(tvTime, bjsTimeVO.getDeliveryTimeSlots().get(0).getDeliveryTime
                            ());
                else setTimeValue(tvTime, "");
            }
            return true;
        }

        // After a location change the time is not validated but replaced by setValidTimeSlot. The
        // call therefore reports true even when the old time lies outside the new site's hours.
        if (isFromChangeLocation) {
            setValidTimeSlot(selectedDate, selectedTime, openingTime, closingTime, tvTime);
            return true;
        }

        // Four instants on the selected date: the chosen time, the closing slot built from the
        // already capped closing string, the opening slot, and the earliest slot still reachable
        // from getValidNextTimeSlot.
        Date selectedDateTime = Companion.getDateFromString(selectedDate, selectedTime);
        Date closingTimeSlot = getValidClosingTimeSlot(selectedDate, closingTime);
        Date openingTimeSlot = getValidOpeningTimeSlotInDate(selectedDate, openingTime);
        Date nextAvailableTimeSlot = getValidNextTimeSlot(selectedDate, selectedTime,
                openingTime, closingTime);
        // When isValidClosingTime reports true, the time is accepted immediately and none of the
        // checks below run.
        boolean isValidTime, isValidClosingTime =
                Companion.isValidClosingTime(context, siteId, selectedDate, selectedTime);

        if (isValidClosingTime) {
            setTimeValue(tvTime, selectedTime);
            return true;
        }

        // A time in the past or before the next reachable slot is rejected. Otherwise there are
        // two cases. A PM time at a site whose raw closing contains 'a' passes if it is at or
        // after opening, has the lead time from now, and still leaves the site's lead time before
        // the next-day closing. Any other time must lie inclusively between the opening and
        // closing slots.
        if (isSelectedTimeIsPast(selectedDate, selectedTime) || selectedDateTime.compareTo
                (nextAvailableTimeSlot) < 0)
            isValidTime = false;
        else {
            // Closing time falls after midnight
            if (selectedTime.toLowerCase().contains("p")
                    && unroundedClosingTime.toLowerCase().contains("a")
                    && selectedDateTime.compareTo(openingTimeSlot) >= 0
                    && havingEnoughAheadTime(selectedDate, selectedTime, 0)
                    && havingEnoughClosingTime(selectedDate, selectedTime, unroundedClosingTime,
                    getMinAheadTime(siteId))) {
                // Example: opening 11:00 AM, closing 1:00 AM, lead 15, now 9:00 PM, selected 11:30
                // PM. Closing becomes 12:45 AM the next day, a gap of 75 minutes, and there are
                // 150 minutes from now, so the time is accepted.
                isValidTime = true;
            } else if (selectedDateTime.compareTo(openingTimeSlot) >= 0
                    && selectedDateTime.compareTo(closingTimeSlot) <= 0)
                isValidTime = true;
            else isValidTime = false;
        }
        // Invalid times are not shown. handleInvalidTime either raises an alert (time-picker
        // input) or writes a corrected slot, and the method returns false in both cases.
        if (isValidTime) {
            setTimeValue(tvTime, selectedTime);
            return true;
        } else {
            handleInvalidTime(context, bjsTimeVO);
            return false;
        }
    }

    /**
     * Returns whether the whole-minute gap from the selected time to closing is at least
     * minAheadTime. A closing string containing 'a' is placed on the following day and moved
     * earlier by getMinAheadTime() minutes; a PM closing is compared on the same date unchanged.
     * Example: selected 10:00 PM, closing 1:00 AM, lead 15. Closing becomes 12:45 AM the next day,
     * the gap is 165 minutes, and with minAheadTime 15 the result is true.
     */
    static boolean havingEnoughClosingTime(String selectedDate, String selectedTime, String
            unroundedClosingTime, int minAheadTime) {
        boolean status;
        Date selectedDateTime = Companion.getDateFromString(selectedDate, selectedTime);
        Date closingDateTime = Companion.getDateFromString(selectedDate, unroundedClosingTime);
        if (unroundedClosingTime.toLowerCase().contains("a")) {
            Calendar c = Calendar.getInstance();
            c.setTime(closingDateTime);
            c.add(Calendar.DAY_OF_YEAR, 1);
            c.set(Calendar.MINUTE, c.get(Calendar.MINUTE) - (getMinAheadTime()));
            closingDateTime = c.getTime();
        }
        int timeDifference = (int) (TimeUnit.MILLISECONDS.toMinutes(closingDateTime.getTime()) -
                TimeUnit.MILLISECONDS.toMinutes(selectedDateTime.getTime()));
        status = timeDifference >= minAheadTime;
        return status;
    }

    /**
     * Time-picker input keeps the user's choice and shows an alert whose range ends at the closing
     * time rounded up to the interval, without the after-midnight cap. Any other source overwrites
     * the view through setValidTimeSlot, using the capped closing time instead.
     */
    private static void handleInvalidTime(Context context, BjsTimeVO bjsTimeVO) throws
            BjsDateTimeException {
        String openingTime = getOpeningTimeWithRoundOff(Companion.getFormattedTime(bjsTimeVO
                .getOpeningTime()).trim());
        if (bjsTimeVO.isFromTimePicker()) {
            String closingTime = getClosingTimeWithoutRoundOff(Companion.getFormattedTime
                    (bjsTimeVO.getClosingTime())).trim();
            showInvalidTimeAlert(bjsTimeVO.getSiteId(), bjsTimeVO.getSelectedMode(), context,
                    bjsTimeVO.getSelectedDate(),
                    bjsTimeVO.getSelectedTime(), openingTime, closingTime, true);
        } else {
            String closingTime = getClosingTimeWithRoundOff(Companion.getFormattedTime(bjsTimeVO
                    .getClosingTime())).trim();
            setValidTimeSlot(bjsTimeVO.getSelectedDate(), bjsTimeVO.getSelectedTime(),
                    openingTime, closingTime,
                    bjsTimeVO.getTimeTV());
        }
    }

    /**
     * A null time or view throws InvalidTimeException. Range strings containing '-' and empty
     * strings are written verbatim, so delivery ranges and a cleared field survive; any other time
     * is normalised by getFormattedTime first.
     */
    private static void setTimeValue(TextView tvTime, String time) {
        if (time == null || tvTime == null)
            throw new InvalidTimeException("Time or textView is null");
        else if (time.contains("-") || time.isEmpty())
            tvTime.setText(time);
        else tvTime.setText(Companion.getFormattedTime(time));
    }

    /**
     * Combines the selected date with the opening time. The Calendar round trip returns an equal
     * instant.
     */
    private static Date getValidOpeningTimeSlotInDate(String selectedDate, String openingtime) {
        Date selectedDateTime = Companion.getDateFromString(selectedDate, openingtime);
        Calendar c = Calendar.getInstance();
        c.setTime(selectedDateTime);
        return c.getTime();
    }

    /**
     * Parses the time on today's date, rounds its minute up to the slot interval and rebuilds a
     * 12-hour string from the hour and minute. Today is only an anchor; the date is not part of
     * the result. Example with a 15-minute interval: 10:05 AM gives minute 5, which rounds to 15,
     * so the result is 10:15 AM.
     */
    public static String getOpeningTimeWithRoundOff(String openingTime) throws BjsDateTimeException {
        Date openingDateTime = Companion.getDateFromString(Companion.getCurrentDateString(),
                Companion.getFormattedTime(openingTime));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(openingDateTime);
        int minutes = getRoundedMinute(calendar.get(Calendar.MINUTE), getRoundOffMinutes());
        int hour_of_day = calendar.get(Calendar.HOUR_OF_DAY);
        return Companion.generateValidTimeWithAmPm(hour_of_day, minutes);
    }

    /**
     * Rounds the closing minute up like the opening version. Example with 15: 9:40 PM gives 40 +
     * 15 = 55, minus 10 is 45, so 9:45 PM. A closing string containing 'a' or 'A' is replaced by
     * hour 23, minute 59, so after-midnight closing ends the current day. If that check throws, it
     * is logged and the rounded values are kept.
     */
    public static String getClosingTimeWithRoundOff(String closingTime) throws BjsDateTimeException {
        Date closingday = Companion.getDateFromString(Companion.getCurrentDateString(), Companion
                .getFormattedTime
                        (closingTime));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(closingday);
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        int minutes = getRoundedMinute(calendar.get(Calendar.MINUTE), getRoundOffMinutes());
        int hour_of_day = calendar.get(Calendar.HOUR_OF_DAY);
        try {
            if (!TextUtils.isEmpty(closingTime) && closingTime.contains("a") || !TextUtils.isEmpty
                    (closingTime) && closingTime.contains("A")) {
                minutes = 59;
                hour_of_day = 23;
            }
        } catch (Exception e) {
            AppLog.Companion.print("Date and Time", e);
        }
        return Companion.generateValidTimeWithAmPm(hour_of_day, minutes);
    }

    /**
     * Moves closing earlier by the lead time rounded up to the interval, then rounds the resulting
     * minute up. Calendar is lenient, so a negative minute borrows an hour. Example: closing 9:10
     * PM, lead 15, interval 5 gives 10 - 15 = -5, which becomes 8:55 PM. For an AM closing the
     * result is hour 23, minute 60 - minutes. When that is negative it moves to hour 22: minutes
     * 75 gives -15 + 60 = 45, so 10:45 PM.
     */
    public static String getClosingTimeWithRoundOff(String closingTime, int minutes)
            throws BjsDateTimeException {
        Date closingday = Companion.getDateFromString(Companion.getCurrentDateString(), Companion
                .getFormattedTime
                        (closingTime));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(closingday);
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) -
                getRoundedMinute(getMinAheadTime(), getRoundOffMinutes()));
        int selectedMinute = getRoundedMinute(calendar.get(Calendar.MINUTE), getRoundOffMinutes());
        int hour_of_day = calendar.get(Calendar.HOUR_OF_DAY);
        if (!TextUtils.isEmpty(closingTime) && closingTime.contains("a") || !TextUtils.isEmpty
                (closingTime) && closingTime.contains("A")) {
            selectedMinute = 60 - minutes;
            hour_of_day = 23;
            if (selectedMinute < 0) {
                selectedMinute += 60;
                hour_of_day = 22;
            }
        }
        return Companion.generateValidTimeWithAmPm(hour_of_day, selectedMinute);
    }

    /**
     * Works like the two-argument version, except that the lead time comes from
     * getMinAheadTimeOrderType for the given order type rather than the saved mode. For 'Dine In'
     * or 'DineIn' that is the user order time alone.
     */
    public static String getClosingTimeWithRoundOff(String closingTime, int minutes, String
            orderType) throws BjsDateTimeException {
        Date closingday = Companion.getDateFromString(Companion.getCurrentDateString(), Companion
                .getFormattedTime
                (closingTime));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(closingday);
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) - getRoundedMinute
                (getMinAheadTimeOrderType(orderType), getRoundOffMinutes()));
        int selectedMinute = getRoundedMinute(calendar.get(Calendar.MINUTE), getRoundOffMinutes());
        int hour_of_day = calendar.get(Calendar.HOUR_OF_DAY);
        if (!TextUtils.isEmpty(closingTime) && closingTime.contains("a") || !TextUtils.isEmpty
                (closingTime) && closingTime.contains("A")) {
            selectedMinute = 60 - minutes;
            hour_of_day = 23;
            if (selectedMinute < 0) {
                selectedMinute += 60;
                hour_of_day = 22;
            }
        }
        return Companion.generateValidTimeWithAmPm(hour_of_day, selectedMinute);
    }

    /**
     * The subtraction uses getRoundedMinute(0, interval), which is 0, so only the minute rounding
     * takes effect. Example with 15: 10:20 PM becomes 10:30 PM. Unlike the round-off versions, an
     * AM closing is not capped at the end of the day.
     */
    public static String getClosingTimeWithoutRoundOff(String closingTime) throws
            BjsDateTimeException {
        Date closingday = Companion.getDateFromString(Companion.getCurrentDateString(), Companion
                .getFormattedTime
                        (closingTime));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(closingday);
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) -
                getRoundedMinute(0, getRoundOffMinutes()));
        int selectedMinute = getRoundedMinute(calendar.get(Calendar.MINUTE), getRoundOffMinutes());
        int hour_of_day = calendar.get(Calendar.HOUR_OF_DAY);

        return Companion.generateValidTimeWithAmPm(hour_of_day, selectedMinute);
    }

    /**
     * Builds the closing instant on the selected date. Any input containing 'a' or 'A' is replaced
     * by hour 23 and minute 60 minus the lead, so a 15-minute lead gives 23:45.
     */
    private static Date getValidClosingTimeSlot(String selectedDate, String closingTime) throws
            BjsDateTimeException {
        Date validClosingDateTime;
        if (closingTime.contains("a") || (closingTime.contains("A")))
        // Closing after midnight is capped to the end of the selected day
            closingTime = Companion.generateValidTimeWithAmPm(23, 60 - getMinAheadTime());

        validClosingDateTime = Companion.getDateFromString(selectedDate, closingTime);
        Calendar c = Calendar.getInstance();
        c.setTime(validClosingDateTime);
        return c.getTime();
    }

    /**
     * For today, once opening has passed, the earliest reachable instant is either the closing
     * slot (if the selected time is already at or beyond it) or the next available slot. For a
     * future date, or for today before opening, it is the opening instant.
     */
    private static Date getValidNextTimeSlot(String selectedDate, String selectedTime, String
            openingTime, String closingTime) throws
            BjsDateTimeException {
        if (!Companion.isFutureDate(selectedDate) && getValidOpeningTimeSlotInDate(selectedDate,
                openingTime).compareTo(Companion.getCurrentDateTime()) <= 0) {
            if (Companion.getDateFromString(selectedDate, selectedTime).compareTo(
                    getValidClosingTimeSlot(selectedDate, closingTime)) >= 0) {
                return getValidClosingTimeSlot(selectedDate, closingTime);
            } else {
                return Companion.getDateFromString(selectedDate, getNextAvailableTimeSlot
                        (selectedDate, openingTime, closingTime));
            }
        } else {
            return getValidOpeningTimeSlotInDate(selectedDate, openingTime);
        }
    }

    /**
     * Current time plus the lead minutes, with seconds and milliseconds zeroed. Lenient Calendar
     * normalises minute overflow, so 10:55 plus 15 gives 11:10.
     */
    private static Date getDeviceAheadDate() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MINUTE, c.get(Calendar.MINUTE) + getMinAheadTime());
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * True when the selected time is at least the lead time after now minus minutesBefore, with
     * both sides truncated to the minute. Example: lead 15 and minutesBefore 5; a time 10 minutes
     * ahead gives a difference of 15, so it passes. Every caller in this class passes 0.
     */
    public static boolean havingEnoughAheadTime(String selectedDate, String selectedTime, int
            minutesBefore) {
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.set(Calendar.SECOND, 0);
        currentCalendar.set(Calendar.MILLISECOND, 0);
        currentCalendar.set(Calendar.MINUTE, currentCalendar.get(Calendar.MINUTE) - minutesBefore);

        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTime(Companion.getDateFromString(selectedDate, Companion
                .getFormattedTime(selectedTime)));
        selectedCalendar.set(Calendar.SECOND, 0);
        selectedCalendar.set(Calendar.MILLISECOND, 0);
        long timeDifference = TimeUnit.MILLISECONDS.toMinutes(selectedCalendar.getTime()
                .getTime()) - TimeUnit.MILLISECONDS.toMinutes(currentCalendar.getTime().getTime
                ());
        return timeDifference >= getMinAheadTime();
    }

    /**
     * Same minute-truncated comparison with no minutesBefore shift. The threshold is the lead time
     * for the given order type rather than for the saved mode.
     */
    public static boolean havingEnoughAheadTimeForOrderType(String selectedDate, String
            selectedTime, String orderType) {
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.set(Calendar.SECOND, 0);
        currentCalendar.set(Calendar.MILLISECOND, 0);
        currentCalendar.set(Calendar.MINUTE, currentCalendar.get(Calendar.MINUTE));

        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTime(Companion.getDateFromString(selectedDate, Companion
                .getFormattedTime(selectedTime)));
        selectedCalendar.set(Calendar.SECOND, 0);
        selectedCalendar.set(Calendar.MILLISECOND, 0);
        long timeDifference = TimeUnit.MILLISECONDS.toMinutes(selectedCalendar.getTime
                ().getTime()) - TimeUnit.MILLISECONDS.toMinutes(currentCalendar.getTime().getTime
                ());
        return timeDifference >= getMinAheadTimeForOderType(orderType);
    }

    /**
     * Lead time for orderType at the saved site, or at the group-order site when the group toggle
     * is on. 'Dine In' and 'DineIn' use the user order time alone; any other type adds the prep
     * time and clamps a negative sum to 0. Example: prep 20 and user 10 give 30 for pickup and 10
     * for dine-in. Any exception, including a null orderType, is logged and 15 is returned.
     */
    public static int getMinAheadTimeForOderType(String orderType) {
        try {
            SharedPreferences prefs = SharedPreferenceData.getSaveSiteDetails(BjsApplication
                    .Companion.getContext());
            String siteid = prefs.getString("siteid", null);
            boolean fromGroupOrderNative = Utility.INSTANCE.getToggleStatusForGroupOrder();// group orders use the group site
            if (fromGroupOrderNative) {
                siteid = GroupOrderSharedPreference.getsaveGroupSite(BjsApplication
                        .Companion.getInstance()).getString("SITE_ID_FOR_GROUP_ORDER", null);
            }
            // Lazily creates and opens the shared helper; later lookups in this class reuse the
            // same instance.
            if (helper == null) {
                helper = new BJSRestaurantDB(BjsApplication.Companion.getInstance());
                helper.open();
            }

            int orderPrepTime = helper.getOrderPrepTime(siteid);
            int userOrderTime = helper.getUserOrderTime(siteid);

            if (orderType.equalsIgnoreCase("Dine In") || orderType.equalsIgnoreCase
                    ("DineIn")) {
                return userOrderTime;
            } else
                return Math.max(orderPrepTime + userOrderTime, 0);
        } catch (Exception e) {
            AppLog.Companion.print(TAG, e);
        }
        return 15;
    }

    /**
     * Compares at minute resolution. A time inside the current minute is not past; only a strictly
     * earlier minute returns true.
     */
    public static boolean isSelectedTimeIsPast(String selectedDate, String
            selectedTime) {
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.set(Calendar.SECOND, 0);
        currentCalendar.set(Calendar.MILLISECOND, 0);

        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTime(Companion.getDateFromString(selectedDate, Companion
                .getFormattedTime(selectedTime)));
        selectedCalendar.set(Calendar.SECOND, 0);
        selectedCalendar.set(Calendar.MILLISECOND, 0);
        long timeDifference = TimeUnit.MILLISECONDS.toMinutes(selectedCalendar.getTime()
                .getTime()) - TimeUnit.MILLISECONDS.toMinutes(currentCalendar.getTime().getTime
                ());
        return timeDifference < 0;
    }

    /**
     * Follows the same branches as getValidNextTimeSlot but writes strings to the view. It writes
     * the closing string when the selection is at or past the closing slot, and the next available
     * slot otherwise. For a future date, or for today before opening, it writes the opening time.
     */
    private static void setValidTimeSlot(String selectedDate, String selectedTime,
                                         String openingTime, String closingTime, TextView tvTime)
            throws
            BjsDateTimeException {
        if (!Companion.isFutureDate(selectedDate) && getValidOpeningTimeSlotInDate(selectedDate,
                openingTime).compareTo(Companion.getCurrentDateTime()) <= 0) {
            if (Companion.getDateFromString(selectedDate, selectedTime).compareTo(
                    getValidClosingTimeSlot(selectedDate, closingTime)) >= 0) {
                setTimeValue(tvTime, closingTime);
            } else {
                setTimeValue(tvTime, getNextAvailableTimeSlot(selectedDate, openingTime,
                        closingTime));
            }
        } else {
            setTimeValue(tvTime, openingTime);
        }
    }

    /**
     * Chooses the start of the range shown to the user. A future date shows opening to closing.
     * For today, the next rounded slot becomes the start in either of two cases: it leaves enough
     * time before closing, is reachable and passes isValidClosingTime; or it lies after opening
     * and not past the closing slot. A selection inside opening hours starts at opening if now
     * plus lead is past the closing slot, otherwise at the next slot. Any other case starts at
     * opening. Exceptions are logged and no alert appears.
     */
    static void showInvalidTimeAlert(String siteId, String selectedMode, Context context, String
            selectedDate, String selectedTime, String openingTime, String closingTime, boolean
            isFromTimePicker) {
        try {
            String roundOffTitle = "Please select a valid time between";
            // Curbside gets its own title and every other mode uses the generic one; the mode
            // comparison ignores case.
            if (selectedMode.equalsIgnoreCase("Curbside"))
                roundOffTitle = "Valid time for Curbside Order is between";

            openingTime = Companion.getFormattedTime(openingTime);
            Date selectedDateTime = Companion.getDateFromString(selectedDate, selectedTime);
            Date openingTimeSlot = getValidOpeningTimeSlotInDate(selectedDate, openingTime);
            Date closingTimeSlot1 = getValidClosingTimeSlot(selectedDate, closingTime);
            Date closingTimeSlot = getValidClosingTimeSlot(selectedDate, closingTime);
            // Next slot is now plus the lead time rounded to the interval. It is anchored on the
            // selected date only for the comparisons below.
            String nextRoundedTimeSlot = getNextRoundOffTimeSlot();
            Date nextOffTimeSlot = Companion.getDateFromString(selectedDate, nextRoundedTimeSlot);

            if (Companion.isFutureDate(selectedDate)) {
                showTimeRangeAlert(context, roundOffTitle, openingTime, closingTime,
                        isFromTimePicker);
            } else if (havingEnoughClosingTime(selectedDate, selectedTime, closingTime,
                    getMinAheadTime())
                    && havingEnoughAheadTime(selectedDate, nextRoundedTimeSlot, 0)
                    && BjsUtility.Companion.isValidClosingTime(context, siteId, selectedDate,
                    getNextRoundOffTimeSlot())) {
                showTimeRangeAlert(context, roundOffTitle, nextRoundedTimeSlot, closingTime,
                        isFromTimePicker);
            } else if (nextOffTimeSlot.compareTo(openingTimeSlot) > 0 && nextOffTimeSlot
                    .compareTo(closingTimeSlot1) <= 0) {
                showTimeRangeAlert(context, roundOffTitle, nextRoundedTimeSlot, closingTime,
                        isFromTimePicker);
            } else if (selectedDateTime.compareTo(openingTimeSlot) >= 0 && selectedDateTime
                    .compareTo(closingTimeSlot) <= 0) {
                if (getDeviceAheadDate().compareTo(closingTimeSlot) > 0) {
                    showTimeRangeAlert(context, roundOffTitle, openingTime, closingTime,
                            isFromTimePicker);
                } else {
                    showTimeRangeAlert(context, roundOffTitle, nextRoundedTimeSlot, closingTime,
                            isFromTimePicker);
                }
            } else {
                showTimeRangeAlert(context, roundOffTitle, openingTime, closingTime,
                        isFromTimePicker);
            }
        } catch (Exception e) {
            log.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    /**
     * Formats the title followed by the upper-cased opening and closing times, joined by 'and'.
     * The alert is shown only for time-picker input, after the context is registered with
     * BjsUtility; otherwise nothing is shown. Exceptions are logged.
     */
    private static void showTimeRangeAlert(Context context, String roundOffTitle, String
            openingTime, String closingTime, boolean isFromTimePicker) {
        try {
            String range = String.format("%s %s and %s", roundOffTitle, openingTime.toUpperCase(),
                    closingTime.toUpperCase());
            if (isFromTimePicker) {
                BjsUtility.Companion.setCurrentContext(context);
                BjsUtility.Companion.showAlert(range);
            }
        } catch (Exception e) {
            log.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    /**
     * Rounds a minute up to the next multiple of roundMinute and leaves 0 and exact multiples
     * unchanged. Example with 15: 7 gives 22 - 7 = 15, and 50 gives 65 - 5 = 60, which callers
     * must carry into the hour. A roundMinute of 0 returns the input unchanged.
     */
    public static int getRoundedMinute(int minute, int roundMinute) {
        if (roundMinute == 0) return minute;
        if (minute != 0 && minute % roundMinute != 0) {
            minute += roundMinute;
            minute = minute - minute % roundMinute;
        }
        return minute;
    }

    /**
     * Rounds the calendar's minute in place and zeroes seconds and milliseconds. A rounded value
     * of 60 rolls into the next hour through lenient set. Failures are logged.
     */
    public static void roundOffCalendarMinutes(Calendar calendar, int roundMinute) {
        try {
            calendar.set(Calendar.MINUTE, getRoundedMinute(calendar.get(Calendar.MINUTE),
                    roundMinute));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        } catch (Exception e) {
            log.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
    }

    /**
     * Saved individual-order date. Today is substituted when the key is missing or empty, or when
     * isPastDate reports the saved date as past.
     */
    public static String getCurrentSelectedDate(Context context) {
        String selectedDate = SharedPreferenceData.getForSubmitOrder(context).getString("orderdate",
                Companion.getCurrentDateString());
        if (TextUtils.isEmpty(selectedDate)) {
            selectedDate = Companion.getCurrentDateString();
        }
        // a past date falls back to today
        if (BjsUtility.Companion.isPastDate(selectedDate)) selectedDate = Companion
                .getCurrentDateString();
        return selectedDate;
    }

    /**
     * Unlike the individual version, a past saved date is returned unchanged; only a missing or
     * empty value becomes today.
     */
    public static String getGroupOrderSelectedDate(Context context) {
        String selectedDate = GroupOrderSharedPreference.getgroupordettimeanddate(context)
                .getString("orderdate", null);
        if (TextUtils.isEmpty(selectedDate))
            selectedDate = Companion.getCurrentDateString();
        return selectedDate;
    }

    /**
     * A missing or empty saved time falls back to the current time string, not to a rounded slot.
     */
    public static String getGroupOrderSelectedTime(Context context) {
        String selectedTime = GroupOrderSharedPreference.getgroupordettimeanddate(context)
                .getString("ordertime", null);
        if (TextUtils.isEmpty(selectedTime)) {
            selectedTime = Companion.getCurrentTimeString();
        }
        return selectedTime;
    }

    /**
     * Returns the saved individual-order time as stored, or null when the key is absent.
     */
    public static String getCurrentSelectedTime(Context context) {
        String selectedTime = SharedPreferenceData.getForSubmitOrder(context).getString
                ("ordertime", null);
        return selectedTime;
    }

    /**
     * Reads the group or the individual saved time. Outside delivery, an empty time or a range
     * containing '-' is replaced by the next available slot. Delivery returns the stored value,
     * which may be null.
     */
    public static String getCurrentSelectedTime(Context context, String selectedMode, String
            selectedDate, String openingTime, String closingTime, boolean fromGroupOrder) throws
            BjsDateTimeException {
        String selectedTime;
        if (fromGroupOrder)
            selectedTime = getGroupOrderSelectedTime(context);
        else
            selectedTime = SharedPreferenceData.getForSubmitOrder(context).getString("ordertime",
                    null);
        if (TextUtils.isEmpty(selectedTime) && !selectedMode.equalsIgnoreCase("Delivery"))
            selectedTime = getNextAvailableTimeSlot(selectedDate, openingTime, closingTime);
        if (!selectedMode.equalsIgnoreCase("Delivery") && !TextUtils.isEmpty
                (selectedTime) && selectedTime.contains("-"))
            selectedTime = getNextAvailableTimeSlot(selectedDate, openingTime, closingTime);
        return selectedTime;
    }

    /**
     * Returns 'start::end' built from the site row's curbside hours, and closes the helper even if
     * the query throws. When either time is empty, it falls back to the site's general hours for
     * the weekday of selectedDate. It expects at least one row for siteId, since get(0) throws
     * otherwise.
     */
    public static String getCurbsideOpeningClosingTime(Context context, String siteId, String
            selectedDate)
            throws Exception {
        BJSRestaurantDB helper = new BJSRestaurantDB(context);
        helper.open();
        List<SiteEntity> siteList;
        try {
            siteList = helper.getAddressDetails(siteId);
        } finally {
            helper.close();
        }
        String curbsideStartTime = BjsUtility.Companion.getInstance().getFormattedCurbsideTime
                (siteList.get(0).getCurbsideStartTime());
        String curbsideEndTime = BjsUtility.Companion.getInstance().getFormattedCurbsideTime
                (siteList.get(0).getCurbsideEndTime());

        if (TextUtils.isEmpty(curbsideStartTime) || TextUtils.isEmpty(curbsideEndTime)) {
            Calendar calendar = BjsUtility.Companion.getInstance().getSelectedDateCalender
                    (selectedDate);
            return BjsUtility.Companion.getOpeningClosingTime(context, siteId, calendar.get
                    (Calendar.DAY_OF_WEEK));
        }
        return curbsideStartTime + "::" + curbsideEndTime;
    }

    /**
     * Same 'start::end' contract as the curbside lookup, using the delivery start and end columns,
     * formatted through the same curbside formatter, with the same weekday fallback.
     */
    static String getDeliveryOpeningClosingTime(Context context, String siteId, String
            selectedDate) throws Exception {
        BJSRestaurantDB helper = new BJSRestaurantDB(context);
        helper.open();
        List<SiteEntity> siteList;
        try {
            siteList = helper.getAddressDetails(siteId);
        } finally {
            helper.close();
        }
        String deliveryStartTime = BjsUtility.Companion.getInstance().getFormattedCurbsideTime
                (siteList.get(0).getDeliveryStartTime());
        String deliveryEndTime = BjsUtility.Companion.getInstance().getFormattedCurbsideTime
                (siteList.get(0).getDeliveryEndTime());

        if (TextUtils.isEmpty(deliveryStartTime) || TextUtils.isEmpty(deliveryEndTime)) {
            Calendar calendar = BjsUtility.Companion.getInstance().getSelectedDateCalender
                    (selectedDate);
            return BjsUtility.Companion.getOpeningClosingTime(context, siteId, calendar.get
                    (Calendar.DAY_OF_WEEK));
        }

        return deliveryStartTime + "::" + deliveryEndTime;
    }

    /**
     * Starts from now plus the lead time, rounded to the interval. For today after opening, it
     * keeps that slot if it is not past and strictly before the closing slot; otherwise it keeps
     * the end time. For a future date or before opening, it uses getOpeningTimeWithMinAheadTime
     * instead.
     */
    public static String getNextAvailableTimeSlot(String selectedDate, String defaultStartTime,
                                                  String defaultEndTime) throws
            BjsDateTimeException {
        int minAheadTime = getMinAheadTime();
        Calendar calendar = Calendar.getInstance();
        int minute = calendar.get(Calendar.MINUTE) + minAheadTime;
        int hour_of_day = calendar.get(Calendar.HOUR_OF_DAY);
        String nextAvailableTime = defaultEndTime;

        String nextAvailableTimeSlot = get12HourFormatTime(hour_of_day, minute,
                getRoundOffMinutes());
        if (!Companion.isFutureDate(selectedDate) && getValidOpeningTimeSlotInDate(selectedDate,
                defaultStartTime).compareTo(Companion.getCurrentDateTime()) <= 0) {
            // use the next slot if it is not past and before closing, otherwise keep the closing time
            if (!isSelectedTimeIsPast(selectedDate, nextAvailableTimeSlot) && Companion.getDateFromString(selectedDate, nextAvailableTimeSlot).compareTo(getValidClosingTimeSlot(selectedDate, defaultEndTime)) < 0) {
                nextAvailableTime = nextAvailableTimeSlot;
            }
        } else {
            // opening time with min ahead time
            nextAvailableTime = Companion.getFormattedTime(getOpeningTimeWithMinAheadTime(
                    selectedDate, defaultStartTime, minAheadTime));
        }
        // The chosen string is parsed again and rounded, which puts opening or closing values on
        // the slot grid too. Example: closing 10:52 PM with a 5-minute interval becomes 10:55 PM.
        calendar.setTime(Companion.getDateFromString(selectedDate, nextAvailableTime));
        minute = calendar.get(Calendar.MINUTE);
        hour_of_day = calendar.get(Calendar.HOUR_OF_DAY);
        return get12HourFormatTime(hour_of_day, minute, getRoundOffMinutes());
    }

    /**
     * Tries the next rounded slot first and otherwise falls back to the three-argument
     * calculation. The slot wins in three cases: for today, when isValidClosingTime accepts it;
     * for today, when it is a PM slot at a site with AM closing, is after opening, reachable, and
     * the site lead time still fits before next-day closing; or, for any date, when it is
     * reachable, fits before closing and passes isValidClosingTime. A BjsDateTimeException in
     * these checks is printed and leads to the fallback.
     */
    public static String getNextAvailableTimeSlot(String selectedDate, String defaultStartTime,
                                                  String defaultEndTime, String
                                                          unroundedClosingTime, String siteId) throws
            BjsDateTimeException {
        try {
            // get 12hr nextAvailableTimeSlot
            String nextRoundOffTimeSlot = getNextRoundOffTimeSlot();
            Date openingTimeSlot = getValidOpeningTimeSlotInDate(selectedDate, defaultStartTime);
            if (!Companion.isFutureDate(selectedDate) && BjsUtility.Companion.isValidClosingTime
                    (BjsApplication.Companion.getInstance(), siteId, selectedDate, nextRoundOffTimeSlot))
                return nextRoundOffTimeSlot;

            // Closing time falls after midnight
            if (!Companion.isFutureDate(selectedDate) && nextRoundOffTimeSlot.toLowerCase().contains
                    ("p")
                    && !TextUtils.isEmpty(unroundedClosingTime) && unroundedClosingTime
                    .toLowerCase().contains("a")
                    && BjsUtility.Companion.getDateFromString(selectedDate, nextRoundOffTimeSlot)
                    .compareTo(openingTimeSlot) >= 0
                    && havingEnoughAheadTime(selectedDate, nextRoundOffTimeSlot, 0)
                    && havingEnoughClosingTime(selectedDate, nextRoundOffTimeSlot, unroundedClosingTime,
                    getMinAheadTime(siteId))) {
                return nextRoundOffTimeSlot;
            } else if (havingEnoughAheadTime(selectedDate, nextRoundOffTimeSlot, 0) && !TextUtils
                    .isEmpty(unroundedClosingTime) && havingEnoughClosingTime(selectedDate,
                    nextRoundOffTimeSlot, unroundedClosingTime, getMinAheadTime(siteId))
                    && BjsUtility.Companion.isValidClosingTime(BjsApplication.Companion.getInstance(),
                    siteId, selectedDate, nextRoundOffTimeSlot)) {
                return nextRoundOffTimeSlot;
            }
        } catch (BjsDateTimeException exception) {
            exception.printStackTrace();
        }
        return getNextAvailableTimeSlot(selectedDate, defaultStartTime, defaultEndTime);
    }

    /**
     * Current clock time plus the lead, rounded up and carried into the hour. It refers to the
     * current clock regardless of any selected date.
     */
    public static String getNextRoundOffTimeSlot() throws BjsDateTimeException {
        int minAheadTime = getMinAheadTime();
        Calendar calendar = Calendar.getInstance();
        int minute = calendar.get(Calendar.MINUTE) + minAheadTime;
        int hour_of_day = calendar.get(Calendar.HOUR_OF_DAY);
        return get12HourFormatTime(hour_of_day, minute, getRoundOffMinutes());
    }

    /**
     * Rounds the minute up and carries overflow into the hour. Example: hour 10, minute 52 + 15 =
     * 67, interval 5, gives 70; subtracting 60 leaves minute 10 and hour 11, so 11:10 AM. The
     * first check handles one hour of overflow and the division handles any beyond it.
     */
    private static String get12HourFormatTime(int hour, int minute, int roundOffTime) throws
            BjsDateTimeException {
        minute = getRoundedMinute(minute, roundOffTime);
        if (minute >= 60) {
            minute -= 60;
            hour += 1;
        }
        if (minute >= 60) {
            hour += minute / 60;
            minute = minute % 60;
        }
        return Companion.generateValidTimeWithAmPm(hour, minute);
    }

    /**
     * Returns the minimum lead time for the current site and order type.
     *
     * @return minute count
     */
    public static int getMinAheadTime() {
        // The order type comes from the saved mode and defaults to 'Dine In' when unset, so with
        // no saved mode only the user order time counts. The site id comes from the saved site
        // details unless the group-order toggle selects the group site. Failures are logged and 15
        // is returned.
        try {
            SharedPreferences prefs = SharedPreferenceData.getSaveSiteDetails(BjsApplication
                    .Companion.getContext());
            String siteid = prefs.getString("siteid", null);
            SharedPreferences modeprefs = SharedPreferenceData.getSaveModeSelect(BjsApplication
                    .Companion.getContext());
            String orderType = modeprefs.getString("OrderType", "Dine In");

            boolean fromGroupOrderNative = Utility.INSTANCE.getToggleStatusForGroupOrder();// group orders use the group site
            if (fromGroupOrderNative) {
                siteid = GroupOrderSharedPreference.getsaveGroupSite(BjsApplication
                        .Companion.getInstance())
                        .getString("SITE_ID_FOR_GROUP_ORDER", null);
            }
            if (helper == null) {
                helper = new BJSRestaurantDB(BjsApplication.Companion.getContext());
                helper.open();
            }

            int orderPrepTime = helper.getOrderPrepTime(siteid);
            int userOrderTime = helper.getUserOrderTime(siteid);

            if (orderType.equalsIgnoreCase("Dine In") || orderType.equalsIgnoreCase
                    ("DineIn")) {
                return userOrderTime;
            } else
                return Math.max(orderPrepTime + userOrderTime, 0);
        } catch (Exception e) {
            AppLog.Companion.print(TAG, e);
        }
        return 15;
    }

    /**
     * Same lookup as getMinAheadTimeForOderType, with the order type passed in rather than read
     * from the saved mode. The three-argument closing round-off uses it.
     */
    private static int getMinAheadTimeOrderType(String orderType) {
        try {
            SharedPreferences prefs = SharedPreferenceData.getSaveSiteDetails(BjsApplication
                    .Companion.getContext());
            String siteid = prefs.getString("siteid", null);
            boolean fromGroupOrderNative = Utility.INSTANCE.getToggleStatusForGroupOrder();// group orders use the group site
            if (fromGroupOrderNative) {
                siteid = GroupOrderSharedPreference.getsaveGroupSite(BjsApplication
                        .Companion.getInstance())
                        .getString("SITE_ID_FOR_GROUP_ORDER", null);
            }
            if (helper == null) {
                helper = new BJSRestaurantDB(BjsApplication.Companion.getContext());
                helper.open();
            }

            int orderPrepTime = helper.getOrderPrepTime(siteid);
            int userOrderTime = helper.getUserOrderTime(siteid);

            if (orderType.equalsIgnoreCase("Dine In") || orderType.equalsIgnoreCase
                    ("DineIn")) {
                return userOrderTime;
            } else
                return Math.max(orderPrepTime + userOrderTime, 0);
        } catch (Exception e) {
            AppLog.Companion.print(TAG, e);
        }
        return 15;
    }

    /**
     * Uses the given site id directly, with no group-order substitution, and takes the order type
     * from the saved mode. Any failure gives 15.
     */
    public static int getMinAheadTime(String siteid) {
        try {
            SharedPreferences modeprefs = SharedPreferenceData.getSaveModeSelect(BjsApplication
                    .Companion.getContext());
            String orderType = modeprefs.getString("OrderType", "Dine In");
            if (helper == null) {
                helper = new BJSRestaurantDB(BjsApplication.Companion.getContext());
                helper.open();
            }
            int orderPrepTime = helper.getOrderPrepTime(siteid);
            int userOrderTime = helper.getUserOrderTime(siteid);

            if (orderType.equalsIgnoreCase("Dine In") || orderType.equalsIgnoreCase
                    ("DineIn")) {
                return userOrderTime;
            } else
                return Math.max(orderPrepTime + userOrderTime, 0);
        } catch (Exception e) {
            AppLog.Companion.print(TAG, e);
        }
        return 15;
    }

    /**
     * Slot interval in minutes, read from the saved or group site's order time interval, or 5 when
     * the lookup fails. getRoundedMinute treats a stored 0 as no rounding.
     */
    static int getMinimumTimeInterval() {
        try {
            SharedPreferences prefs = SharedPreferenceData.getSaveSiteDetails(BjsApplication
                    .Companion.getContext());
            String siteid = prefs.getString("siteid", null);
            boolean fromGroupOrderNative = Utility.INSTANCE.getToggleStatusForGroupOrder();// group orders use the group site
            if (fromGroupOrderNative) {
                siteid = GroupOrderSharedPreference.getsaveGroupSite(BjsApplication
                        .Companion.getInstance()).getString
                        ("SITE_ID_FOR_GROUP_ORDER", null);
            }
            if (helper == null) {
                helper = new BJSRestaurantDB(BjsApplication.Companion.getContext());
                helper.open();
            }
            return helper.getOrderTimeInterval(siteid);
        } catch (Exception e) {
            AppLog.Companion.print(TAG, e);
        }
        // default interval
        return 5;
    }

    /**
     * Each call queries the site interval again through the shared helper; the value is not
     * cached.
     */
    public static int getRoundOffMinutes() {
        return getMinimumTimeInterval();
    }

    /**
     * Anchors all three times on today and checks start <= selected <= end, both bounds inclusive.
     */
    public static boolean isTimeWithinRange(String start, String end, String selectedTime) {
        String currentDate = BjsUtility.Companion.getCurrentDateString();
        Date openstrat = BjsUtility.Companion.getDateFromString(currentDate, start);
        Date closeend = BjsUtility.Companion.getDateFromString(currentDate, end);
        Date selectedTimesDate = BjsUtility.Companion.getDateFromString(currentDate, selectedTime);

        if (selectedTimesDate.compareTo(openstrat) >= 0 && selectedTimesDate.compareTo(closeend)
                <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Builds a MM/dd/yy date string.
     *
     * @return selected date
     */
    public static String populateDateString(int year, int monthOfYear,
                                            int dayOfMonth) {
        // monthOfYear is zero-based, as Calendar supplies it, so 1 is added. Month index 0 with
        // day 5 gives '01/05/' followed by the short year.
        String month = Integer.toString(monthOfYear + 1);
        if (month.length() == 1) {
            month = "0" + month;
        }
        String year1 = Integer.toString(year);
        // Only a four-digit year is cut to its last two digits; a year of any other length is used
        // as it is.
        if (year1.length() == 4) {
            year1 = year1.substring(2, 4);
        }
        String day = (dayOfMonth < 10) ? "0" + dayOfMonth : Integer
                .toString(dayOfMonth);
        if (monthOfYear < 9) {
            month = "0" + Integer.toString(monthOfYear + 1);
        }
        String selectedDate = month + "/" + day + "/" + year1;
        return selectedDate;
    }

    /**
     * Parses with sourceFormat in the US locale, so English month and AM/PM names parse on any
     * device, then formats in the device locale. Input that does not match throws ParseException
     * to the caller.
     */
    public static String getGenericFormattedDateTime(String sourceString, String sourceFormat,
                                                     String formatedString) throws ParseException {
        SimpleDateFormat input_formatter = new SimpleDateFormat(sourceFormat, Locale.US);
        Date input_date = input_formatter.parse(sourceString); /*parse input string*/
        SimpleDateFormat output_formatter = new SimpleDateFormat(formatedString, Locale
                .getDefault());
        return output_formatter.format(input_date);
    }

    /**
     * Returns the opening time, pushed later when the lead time would not fit before it. For
     * today, if opening is ahead by at most minAheadTime minutes, it adds the shortfall and
     * rounds: opening 11:00, now 10:50, lead 15 gives a difference of 10, so 5 is added for 11:05.
     * For a future date the gap runs from now to opening on that date, and opening moves only when
     * that gap is under minAheadTime. Adjusted results have their spaces removed.
     */
    public static String getOpeningTimeWithMinAheadTime(String selected_date, String
            openingTimeString, int minAheadTime) {
        String roundOffTime;
        try {
            roundOffTime = BjsUtility.Companion.getFormattedTime(openingTimeString);
        } catch (Exception e) {
            AppLog.Companion.print(TAG, e);
            return openingTimeString;
        }
        try {
            if (BjsUtility.Companion.getDateFromString(selected_date).compareTo(
                    BjsUtility.Companion.getDateFromString(BjsUtility.Companion
                            .getCurrentDateString())) == 0) {
                Date selectedDate = BjsUtility.Companion.getDateFromString(selected_date,
                        roundOffTime);
                Date currentDate = BjsUtility.Companion.getDateFromString(BjsUtility.Companion
                                .getCurrentDateString(),
                        BjsUtility.Companion.getCurrentTimeString());
                Calendar selectedCalendar = Calendar.getInstance();
                selectedCalendar.setTime(selectedDate);
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.setTime(currentDate);
                long timeDifference = TimeUnit.MILLISECONDS.toMinutes(selectedCalendar
                        .getTimeInMillis())
                        - TimeUnit.MILLISECONDS.toMinutes(currentCalendar.getTimeInMillis());
                if (currentDate.compareTo(selectedDate) < 0 && timeDifference >= 0 && (int)
                        timeDifference <= minAheadTime) {
                    roundOffTime = addMinutesToTimeString(openingTimeString, (int)
                            (minAheadTime - timeDifference), getRoundOffMinutes()).replaceAll(" ",
                            "");
                }
            } else if (BjsUtility.Companion.getDateFromString(selected_date).compareTo(
                    BjsUtility.Companion.getDateFromString(BjsUtility.Companion
                            .getCurrentDateString())) > 0) {
                long timeDifference;
                Date selectedDateTime = BjsUtility.Companion.getDateFromString(selected_date,
                        openingTimeString);
                Date currentDateTime = BjsUtility.Companion.getDateFromString(BjsUtility.Companion
                                .getCurrentDateString(),
                        BjsUtility.Companion.getCurrentTimeString());
                timeDifference = (int) (TimeUnit.MILLISECONDS.toMinutes(selectedDateTime.getTime
                        ()) -
                        TimeUnit.MILLISECONDS.toMinutes(currentDateTime.getTime()));
                if ((int) timeDifference < minAheadTime) {
                    roundOffTime = addMinutesToTimeString(openingTimeString, minAheadTime - (int)
                            timeDifference, getRoundOffMinutes()).replaceAll(" ", "");
                }
            }
        } catch (Exception e) {
            AppLog.Companion.print(TAG, e);
        }
        return roundOffTime;
    }

    /**
     * Adds minutes to the time on today's date, rounds the new minute up and formats it with
     * TIME_DATE_FORMAT. Example: 10:58 plus 5 is 11:03, and interval 5 gives 11:05 AM. A rounded
     * 60 rolls into the next hour, and any failure returns timeStr unchanged.
     */
    public static String addMinutesToTimeString(String timeStr, int minutes, int roundOffInterval) {
        String sampleFormat = TIME_DATE_FORMAT;
        try {
            Date timeDate = BjsUtility.Companion.getDateFromString(BjsUtility.Companion
                            .getCurrentDateString(),
                    timeStr);
            Calendar deviceCalendar = Calendar.getInstance();
            deviceCalendar.setTime(timeDate);
            deviceCalendar.add(Calendar.MINUTE, minutes);
            int roundedMinutes = getRoundedMinute(deviceCalendar.get(Calendar.MINUTE),
                    roundOffInterval);
            deviceCalendar.set(Calendar.MINUTE, roundedMinutes);
            Date date = deviceCalendar.getTime();
            SimpleDateFormat outputFormat = new SimpleDateFormat(sampleFormat, Locale.getDefault());
            return outputFormat.format(date);
        } catch (Exception e) {
            AppLog.Companion.print(TAG, e);
            return timeStr;
        }
    }

    /**
     * True only when the date is not a future date, the time is a plain time without '-', and the
     * current time is past that day's closing time for the site. Sites '123' and '125' compare
     * against the raw closing time; all others use the one-argument round-off, which caps AM
     * closing at hour 23, minute 59. Any exception, such as a timings string without '::', yields
     * false.
     */
    public static boolean requiresDateReset(String selectedDate, String selectedTime, String
            siteId) {
        try {
            if (!TextUtils.isEmpty(selectedDate) && !TextUtils.isEmpty(selectedTime) && !selectedTime.contains("-")) {
                Calendar calendar = BjsUtility.Companion.getInstance().getSelectedDateCalender
                        (selectedDate);
                String timings = BjsUtility.Companion.getOpeningClosingTime(BjsApplication.Companion.getInstance(), siteId,
                        calendar.get(Calendar.DAY_OF_WEEK));
                String closingTime = "";
                if (siteId.equalsIgnoreCase("123")) {
                    closingTime = Companion.getFormattedTime(timings.split("::")[1]);
                } else if (siteId.equalsIgnoreCase("125")) {
                    closingTime = Companion.getFormattedTime(timings.split("::")[1]);
                } else {
                    closingTime = getClosingTimeWithRoundOff(Companion.getFormattedTime(timings.split("::")[1]));
                }
                Date currentDateTime = BjsUtility.Companion.getCurrentDateTime();
                Date closingDateTime = BjsUtility.Companion.getDateFromString(selectedDate, closingTime);
                boolean isFutureDate = Companion.isFutureDate(selectedDate);
                if (!isFutureDate && currentDateTime.compareTo(closingDateTime) > 0)
                    return true;
            }
        } catch (Exception e) {
            AppLog.Companion.print(TAG, e);
        }
        return false;
    }

    /**
     * INDIVIDUAL_ORDER and GROUP_ORDER each clear their own flag, and ALL clears both. A null
     * orderType throws in the switch, and that is logged.
     */
    public static void deActivateASAP(OrderType orderType) {
        try {
            switch (orderType) {
                case INDIVIDUAL_ORDER:
                    SharedPreferenceData.getInstance(BjsApplication.Companion.getInstance()).saveBooleanValue("asap_activated", false);
                    break;

                case GROUP_ORDER:
                    SharedPreferenceData.getInstance(BjsApplication.Companion.getInstance()).saveBooleanValue("group_asap_activated", false);
                    break;

                default:
                    SharedPreferenceData.getInstance(BjsApplication.Companion.getInstance()).saveBooleanValue("asap_activated", false);
                    SharedPreferenceData.getInstance(BjsApplication.Companion.getInstance()).saveBooleanValue("group_asap_activated", false);
                    break;
            }
        } catch (Exception e) {
            AppLog.Companion.print(TAG, e);
        }
    }

    /**
     * The two flags are independent, so activating one order type leaves the other flag as it was.
     */
    public static void activateASAP(OrderType orderType) {
        try {
            switch (orderType) {
                case INDIVIDUAL_ORDER:
                    SharedPreferenceData.getInstance(BjsApplication.Companion.getInstance())
                            .saveBooleanValue("asap_activated", true);
                    break;

                case GROUP_ORDER:
                    SharedPreferenceData.getInstance(BjsApplication.Companion.getInstance()).saveBooleanValue("group_asap_activated", true);
                    break;

                default:
                    SharedPreferenceData.getInstance(BjsApplication.Companion.getInstance())
                            .saveBooleanValue("asap_activated", true);
                    SharedPreferenceData.getInstance(BjsApplication.Companion.getInstance()).saveBooleanValue("group_asap_activated", true);
                    break;
            }
        } catch (Exception e) {
            AppLog.Companion.print(TAG, e);
        }
    }

    /**
     * Reads the single flag for individual or group orders. ALL falls to the default branch and
     * returns false without reading either key, and a failing read also returns false.
     */
    public static boolean isASAPActivated(OrderType orderType) {
        boolean asapSelected = false;
        try {
            switch (orderType) {
                case INDIVIDUAL_ORDER:
                    asapSelected = SharedPreferenceData.getInstance(BjsApplication.Companion.getInstance())
                            .getBooleanValue("asap_activated");
                    break;

                case GROUP_ORDER:
                    asapSelected = SharedPreferenceData.getInstance(BjsApplication.Companion.getInstance()).getBooleanValue("group_asap_activated");
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            AppLog.Companion.print(TAG, e);
        }
        return asapSelected;
    }
}
