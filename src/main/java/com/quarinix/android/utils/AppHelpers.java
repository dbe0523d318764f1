package com.quarinix.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quarinix.android.bjsrestaurant.BjsApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Base of the date-time helpers: the order-date and slot rules shared by DateTimeUtils,
 * HolidayUtils, OrderSlotValidator and StoreHoursChecker. Dates are "MM/dd/yy" (a four-digit
 * year is read too), times "hh:mma" (a space before AM/PM is accepted).
 */
public class AppHelpers {
    /** The one {@link AppState}; {@link #appState} is the same object for subclasses. */
    public static final AppState INSTANCE = new AppState();
    protected static AppState appState = INSTANCE;
    /** Turns the debug logging of the date helpers on. */
    public static boolean debugEnabled = false;
    /** The message of the last rejected slot, shown by the slot validator. */
    public static String errorMessage = "Selected time is not available. Please select a different time.";

    private static final String DATE_FORMAT = "MM/dd/yy";
    private static final String TIME_FORMAT = "hh:mma";

    /** Calendar for a "MM/dd/yy" date; today when the text doesn't parse. */
    public static Calendar getCalendarForDate(String date) {
        Calendar calendar = Calendar.getInstance();
        Date parsed = AppState.parseDate(date);
        if (parsed != null) {
            calendar.setTime(parsed);
        }
        return calendar;
    }

    protected static Calendar toCalendar(String date) {
        return getCalendarForDate(date);
    }

    /** The date, time and slot rules; static where callers name the class, instance where they hold it. */
    public static class AppState {

        public static boolean isBlank(String text) {
            return text == null || text.trim().isEmpty();
        }

        /** "MM/dd/yy" or "MM/dd/yyyy" as a Date, or null. */
        public static Date parseDate(String date) {
            if (isBlank(date)) {
                return null;
            }
            String text = normalizeDate(date);
            try {
                SimpleDateFormat format = new SimpleDateFormat(text.length() > 8 ? "MM/dd/yyyy" : DATE_FORMAT, Locale.US);
                format.setLenient(false);
                return format.parse(text);
            } catch (ParseException e) {
                return null;
            }
        }

        /** Date and time of day together; null when either doesn't parse. */
        public static Date parseDateTime(String date, String time) {
            Date day = parseDate(date);
            if (day == null || isBlank(time)) {
                return day;
            }
            try {
                Date clock = new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(normalizeTime(time));
                Calendar result = Calendar.getInstance();
                result.setTime(day);
                Calendar timeOfDay = Calendar.getInstance();
                timeOfDay.setTime(clock);
                result.set(Calendar.HOUR_OF_DAY, timeOfDay.get(Calendar.HOUR_OF_DAY));
                result.set(Calendar.MINUTE, timeOfDay.get(Calendar.MINUTE));
                result.set(Calendar.SECOND, 0);
                result.set(Calendar.MILLISECOND, 0);
                return result.getTime();
            } catch (ParseException e) {
                return day;
            }
        }

        /** "hh:mma": no space before AM/PM, capital marker, two-digit hour. */
        public static String normalizeTime(String time) {
            if (time == null) {
                return "";
            }
            String text = time.trim().replace(" ", "").replace(".", "").toUpperCase(Locale.US);
            if (text.length() == 6 && text.indexOf(':') == 1) {
                text = "0" + text;
            }
            return text;
        }

        /** Date text without time part, with a two-digit month and day. */
        public static String normalizeDate(String date) {
            if (date == null) {
                return "";
            }
            String text = date.trim();
            int space = text.indexOf(' ');
            if (space > 0) {
                text = text.substring(0, space);
            }
            String[] parts = text.split("/");
            if (parts.length == 3) {
                text = pad(parts[0]) + "/" + pad(parts[1]) + "/" + parts[2];
            }
            return text;
        }

        private static String pad(String part) {
            return part.length() == 1 ? "0" + part : part;
        }

        public static String getCurrentDate() {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
        }

        /** "MM/dd/yy" (or "MM/dd/yyyy" when twoDigitYear is false) of the calendar. */
        public static String formatCalendar(Calendar calendar, boolean twoDigitYear) {
            return new SimpleDateFormat(twoDigitYear ? DATE_FORMAT : "MM/dd/yyyy", Locale.US).format(calendar.getTime());
        }

        public static String formatHourMinute(int hour, int minute) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(calendar.getTime());
        }

        /** After today. */
        public static boolean isFutureDate(String date) {
            Date day = parseDate(date);
            return day != null && day.after(parseDate(getCurrentDate()));
        }

        /** "open::close" hours of the site on that weekday (Calendar.DAY_OF_WEEK), "" when unknown. */
        public static String getSlotTimes(Context context, int dayOfWeek, String siteId) {
            try {
                return BjsUtility.Companion.getOpeningClosingTime(context, siteId == null ? "" : siteId, dayOfWeek);
            } catch (Exception e) {
                return "";
            }
        }

        /** The site is open at that date and time. */
        public static boolean isSlotOpenForSite(Context context, String siteId, String date, String time) {
            String hours = getSlotTimes(context, getCalendarForDate(date).get(Calendar.DAY_OF_WEEK), siteId);
            String[] range = hours.split("::");
            if (range.length < 2) {
                return false;
            }
            Date when = parseDateTime(date, time);
            Date open = parseDateTime(date, range[0]);
            Date close = parseDateTime(date, INSTANCE.adjustEndTime(range[1], true));
            return when != null && open != null && close != null && !when.before(open) && !when.after(close);
        }

        /** The selection is gone by: an empty or past date/time is replaced by now. */
        public static boolean needsSlotRefresh(Context context, String siteId, String date, String time) {
            Date when = parseDateTime(date, time);
            return when == null || when.before(new Date());
        }

        /** Shows the message on the stored context. */
        public static void showMessage(String message) {
            AppUtils.showMessage(message);
        }

        /** Forgets the stored slot message and sets the context the next message shows on. */
        public static void clearSlotError(Context context) {
            AppUtils.currentActivity = context;
            AppUtils.slotErrorMessage = null;
        }

        // Instance members, used through AppHelpers.INSTANCE.

        private final SlotChecker slotChecker = new SlotChecker();

        public SlotChecker getSlotChecker() {
            return slotChecker;
        }

        /** Nothing to load: the rules read the clock and the site table on each call. */
        public void ensureLoaded() {
        }

        public Date getNow() {
            return new Date();
        }

        public String getTodayDate() {
            return getCurrentDate();
        }

        /** The time now, "hh:mma". */
        public String getAmPm() {
            return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date());
        }

        /** The time in the "hh:mma" form the parsers read. */
        public String to24HourTime(String time) {
            // A delivery slot ("11:30 AM - 11:45 AM") stays as the service gives it: the slot checks split it so.
            return time != null && time.contains("-") ? time : normalizeTime(time);
        }

        public String getSiteHours(Context context, int dayOfWeek, String siteId) {
            return getSlotTimes(context, dayOfWeek, siteId);
        }

        /** A closing time of midnight counts as the last minute of the day. */
        public String adjustEndTime(String time, boolean lastMinute) {
            String normalized = normalizeTime(time);
            if (lastMinute && "12:00AM".equals(normalized)) {
                return "11:59PM";
            }
            return TextUtils.isEmpty(time) ? time : normalized;
        }

        public boolean isInvalidDate(String date) {
            return parseDate(date) == null || parseDate(date).before(parseDate(getCurrentDate()));
        }

        public boolean isSlotAvailable(Context context, String siteId, String date, String time) {
            return isSlotOpenForSite(context, siteId, date, time);
        }

        /** Stores the order time to be shown after the next alert. */
        public void saveAlertMessage(String queuedTime) {
            AppUtils.slotErrorMessage = queuedTime;
        }

        public void markAlertShown(Context context) {
            AppUtils.currentActivity = context;
        }

        /** Takes the nearest open slot: stores the date and time for the order. */
        public void scheduleSlotChange(Context context, String orderType, String date, String time, boolean useCurrentTime) {
            String slotTime = useCurrentTime ? DateTimeUtils.getCurrentRoundedTime() : time;
            SharedPreferenceData.saveForSubmitOrder(slotTime, date, context);
            clearSlotError(context);
            showMessage(errorMessage);
        }

        /** The order time used when none was chosen: now, rounded up to the slot interval. */
        public String getDefaultOrderTime() {
            return DateTimeUtils.getCurrentRoundedTime();
        }
    }

    /** Holiday closures and blocked slots of the selected site. */
    public static class SlotChecker {
        /** 1 when the stored order falls in a holiday closure of the ordering site, else 0. */
        public int checkStatus(Context context, String date) {
            return new BjsUtility().comparingHoliday(context, date);
        }

        /** The time falls in a holiday closure of that date. */
        public boolean isSlotBlocked(Context context, String date, String time) {
            return new BjsUtility().checkHolidayClosure(context, date, time);
        }
    }
}
