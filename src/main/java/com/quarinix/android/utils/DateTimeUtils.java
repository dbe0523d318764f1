/*
 * Computes, checks and displays order times for restaurant orders, working on times held as
 * strings. The site id is read from the "Memory" preferences, or from "grouporder" when
 * OrderHelper.isGroupOrder is set, and used to look up lead time and slot interval in the shared
 * db. Calendar minute arithmetic then derives candidate times, and appState formats them. Site
 * hours travel as "open::close" strings, a time containing "-" is a range shown as is, and a
 * closing containing a or A is read as after midnight. Validation methods write their result to a
 * TextView or record an alert through showAlert, and the ASAP flags are plain preference booleans.
 */
package com.quarinix.android.utils;

import app.enums.OrderChannel;
import app.errors.MissingViewException;
import app.errors.NullInputException;
import app.errors.SlotException;
import app.ui.GroupOrderPrefs;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.widget.TextView;

import com.quarinix.android.bjsentities.BjsTimeVO;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;
import com.quarinix.android.bjsrestaurant.OrderHelper;
import com.quarinix.android.db.BJSRestaurantDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * All members are static, and the only shared mutable state is the db handle.
 */
public class DateTimeUtils extends AppHelpers {
    /**
     * Used by showUnavailableMessage and showAlert to log failures at INFO level.
     */
    public static final Logger logger = Logger.getLogger(DateTimeUtils.class.getName());
    /**
     * Shared database handle, created and opened by whichever method needs it first, using that
     * method's context; later calls reuse the same instance.
     */
    public static BJSRestaurantDB db;

    /**
     * Clears the ASAP preference flags for the channel that OrderChannel.channelFor maps the code
     * to: 0 clears only the single-order flag, 1 only the group flag, and any other value clears
     * both. Failures are logged, not thrown.
     */
    public static void deactivateAsap(int channelCode) {
        try {
            int type = OrderChannel.channelFor(channelCode);
            if (type == 0) {
                PreferenceStore.getInstance(BjsApplication.Companion.getInstance2()).saveBoolean("asap_activated", false);
            } else if (type == 1) {
                PreferenceStore.getInstance(BjsApplication.Companion.getInstance2()).saveBoolean("group_asap_activated", false);
            } else {
                PreferenceStore.getInstance(BjsApplication.Companion.getInstance2()).saveBoolean("asap_activated", false);
                PreferenceStore.getInstance(BjsApplication.Companion.getInstance2()).saveBoolean("group_asap_activated", false);
            }
        } catch (Exception e) {
            AdvancePayHolder.INSTANCE.log("deactivateAsap", e);
        }
    }

    /**
     * Rounds the minute up to the next interval mark, carries whole hours into the hour and
     * formats through appState.formatHourMinute. Callers pass the minute plus a lead time, so it
     * may be far beyond 59: hour 9 with minute 50 + 80 = 130 and interval 15 rounds to 135; the
     * first carry gives hour 10, minute 75, and the second gives hour 11, minute 15.
     */
    public static String formatTime(int hour, int minute, int intervalTime) {
        int roundedMinute = roundUpToInterval(minute, intervalTime);
        // One carry covers the usual case where rounding reaches exactly 60, such as 58 with
        // interval 5.
        if (roundedMinute >= 60) {
            roundedMinute -= 60;
            hour++;
        }
        // Handles minutes that still reach 60 or more after one carry, as with lead times longer
        // than an hour.
        if (roundedMinute >= 60) {
            hour += roundedMinute / 60;
            roundedMinute %= 60;
        }
        return appState.formatHourMinute(hour, roundedMinute);
    }

    /**
     * Latest curbside time before the given end: the end's minute is moved back by the site's
     * order time rounded up to the interval, then rounded again. Dine In uses only the user order
     * time, while other types add prep time with the sum floored at 0; if any lookup throws, the
     * 15-minute default stays. Example: end 10:00 PM, order time 20, interval 15: 20 rounds to 30,
     * so the result is 9:30 PM.
     */
    public static String getCurbsideTime(int totalOrderingTime, String yourOrderTime, String processType) {
        int orderTime = 15;
        // The converted text is parsed with today's date; the raw yourOrderTime is still what the
        // a/A test below looks at.
        Date d = appState.parseDateTime(appState.getTodayDate(), appState.to24HourTime(yourOrderTime));
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        int minute = c.get(Calendar.MINUTE);
        try {
            String siteId = BjsApplication.Companion.getAppContext().getSharedPreferences("Memory", 0).getString("siteid", null);
            // Group orders take the site from the group preferences instead of Memory.
            if (OrderHelper.isGroupOrder) {
                siteId = BjsApplication.Companion.getInstance2().getSharedPreferences("grouporder", 0).getString("SITE_ID_FOR_GROUP_ORDER", null);
            }
            // Lazily opens the shared db on first use; later calls reuse it.
            if (db == null) {
                BjsApplication.Companion appHolder = BjsApplication.Companion;
                db = new BJSRestaurantDB(appHolder.getAppContext());
                db.open();
            }
            int foodPrepTime = db.getOrderPrepTime(siteId);
            int userOrderTime = db.getUserOrderTime(siteId);
            if (processType.equalsIgnoreCase("Dine In") || processType.equalsIgnoreCase("DineIn")) {
                orderTime = userOrderTime;
            } else {
                orderTime = Math.max(userOrderTime + foodPrepTime, 0);
            }
        } catch (Exception e2) {
            AdvancePayHolder.INSTANCE.log("initData", e2);
        }
        // Calendar is lenient by default, so a negative minute borrows from the hour, and from the
        // day if needed, instead of failing.
        c.set(Calendar.MINUTE, minute - roundUpToInterval(orderTime, getOrderTimeInterval()));
        int roundedMinute = roundUpToInterval(c.get(Calendar.MINUTE), getOrderTimeInterval());
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // A closing time after midnight is counted back from the end of the day
        if ((!TextUtils.isEmpty(yourOrderTime) && yourOrderTime.contains("a")) || (!TextUtils.isEmpty(yourOrderTime) && yourOrderTime.contains("A"))) {
            // Worked values: totalOrderingTime 45 gives 23:15; 75 makes 60 - 75 negative, so the
            // time becomes 22:45 from 120 - 75.
            roundedMinute = 60 - totalOrderingTime;
            if (roundedMinute < 0) {
                hour = 22;
                roundedMinute = 120 - totalOrderingTime;
            } else {
                hour = 23;
            }
        }
        return appState.formatHourMinute(hour, roundedMinute);
    }

    /**
     * Last selectable slot for a closing time: the closing minute is rounded up to the interval. A
     * closing whose text contains a or A, or one that rounds to minute 60 at hour 23, is capped at
     * 23:59 so the slot stays on the same day. Example: 11:58 PM with interval 5 rounds to 60 at
     * hour 23 and becomes 23:59.
     */
    public static String getLastTimeSlot(String closingTime) {
        Date d = appState.parseDateTime(appState.getTodayDate(), appState.to24HourTime(closingTime));
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        int min = c.get(Calendar.MINUTE);
        c.set(Calendar.MINUTE, min);
        int minute = roundUpToInterval(c.get(Calendar.MINUTE), getOrderTimeInterval());
        int hour = c.get(Calendar.HOUR_OF_DAY);
        try {
            if ((!TextUtils.isEmpty(closingTime) && closingTime.contains("a"))
                    || (!TextUtils.isEmpty(closingTime) && closingTime.contains("A")) || (minute == 60 && hour == 23)) {
                hour = 23;
                minute = 59;
            }
        } catch (Exception e2) {
            AdvancePayHolder.INSTANCE.log("getLastTimeSlot", e2);
        }
        return appState.formatHourMinute(hour, minute);
    }

    /**
     * roundUpToInterval(0, …) is always 0, so the minute keeps its value and the result is the
     * closing time with its minute rounded up; 9:52 with interval 5 gives 9:55.
     */
    public static String getLatestOrderTime(String closingTime) {
        Date d = appState.parseDateTime(appState.getTodayDate(), appState.to24HourTime(closingTime));
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        int min = c.get(Calendar.MINUTE);
        c.set(Calendar.MINUTE, min - roundUpToInterval(0, getOrderTimeInterval()));
        int minute = roundUpToInterval(c.get(Calendar.MINUTE), getOrderTimeInterval());
        int hour = c.get(Calendar.HOUR_OF_DAY);
        return appState.formatHourMinute(hour, minute);
    }

    /**
     * Returns curbside hours as start::end from the site record when both bounds are set,
     * otherwise the site's general hours for the weekday of date. The end bound goes through
     * appState.adjustEndTime with false, unlike getDeliveryTimeRange, which uses the cleaned bound
     * directly.
     */
    public static String getCurbsideTimeRange(Context mContext, String siteId, String date) {
        if (db == null) {
            db = new BJSRestaurantDB(mContext.getApplicationContext());
            db.open();
        }
        List<SiteEntity> siteList = db.getAddressDetails(siteId);
        // Only the first row is used; an empty result makes get(0) throw
        // IndexOutOfBoundsException, which reaches the caller.
        SiteEntity site = siteList.get(0);
        appState.ensureLoaded();
        String startTime = cleanTime(site.getCurbsideStartTime());
        appState.ensureLoaded();
        String endTime = appState.adjustEndTime(cleanTime(site.getCurbsideEndTime()), false);
        // Both bounds must be non-empty; a single set bound is ignored and the weekday hours are
        // used instead.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            return startTime + "::" + endTime;
        }
        appState.ensureLoaded();
        Calendar mCalendar = toCalendar(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        return appState.getSiteHours(mContext, mCalendar.get(Calendar.DAY_OF_WEEK), siteId);
    }

    /**
     * Saved order date from the Memory preferences, or today's date when none is saved, when it is
     * empty, or when appState.isInvalidDate rejects it.
     */
    public static String getOrderDate(Context mContext) {
        String date = PreferenceStore.getMemoryPrefs(mContext).getString("orderdate", appState.getTodayDate());
        if (TextUtils.isEmpty(date)) {
            date = appState.getTodayDate();
        }
        if (appState.isInvalidDate(date)) {
            return appState.getTodayDate();
        }
        return date;
    }

    /**
     * Raw saved order time, null when none was saved; unlike getOrderDate there is no fallback.
     */
    public static String getOrderTime(Context mContext) {
        return PreferenceStore.getMemoryPrefs(mContext).getString("ordertime", null);
    }

    /**
     * Decides which order time to use: group orders read the group preferences, others the Memory
     * preferences. For any type but Delivery, an empty saved time is filled by nextAvailableTime,
     * and a saved time containing "-" (a range) is replaced by it; Delivery keeps whatever was
     * saved, ranges and empty values included. siteId, siteCode and startTime are passed
     * positionally as nextAvailableTime's orderDate, siteId and siteCode.
     */
    public static String resolveOrderTime(ContextWrapper mContext, String orderType, String siteId, String siteCode, String startTime, boolean isGroupOrder) {
        String savedTime;
        String resolvedTime;
        if (isGroupOrder) {
            String orderTime = GroupOrderPrefs.getGroupPrefs(mContext).getString("ordertime", null);
            if (TextUtils.isEmpty(orderTime) && !orderType.equalsIgnoreCase("Delivery")) {
                orderTime = nextAvailableTime(siteId, siteCode, startTime);
            }
            savedTime = orderTime;
        } else {
            savedTime = mContext.getSharedPreferences("Memory", 0).getString("ordertime", null);
        }
        // Also runs for group orders; if the group branch already filled the time, this check is
        // false.
        if (TextUtils.isEmpty(savedTime) && !orderType.equalsIgnoreCase("Delivery")) {
            savedTime = nextAvailableTime(siteId, siteCode, startTime);
        }
        if (orderType.equalsIgnoreCase("Delivery") || TextUtils.isEmpty(savedTime) || !savedTime.contains("-")) {
            resolvedTime = savedTime;
        } else {
            resolvedTime = nextAvailableTime(siteId, siteCode, startTime);
        }
        return resolvedTime;
    }

    /** A site's curbside or delivery bound, sent as 24-hour "HH:mm:ss", in the "hh:mma" form the rules parse ("" stays ""). */
    static String cleanTime(String time) {
        try {
            // Null or empty input returns "" without calling the formatter; if formatting throws,
            // AppState.normalizeTime receives the untrimmed text.
            return TextUtils.isEmpty(time) ? "" : BjsUtility.Companion.getInstance().getFormattedCurbsideTime(time.trim());
        } catch (Exception e) {
            return AppState.normalizeTime(time);
        }
    }

    /**
     * Same lookup as getCurbsideTimeRange but with the site's delivery bounds, and the end is only
     * cleaned, never passed to adjustEndTime. The db is opened with the given application object
     * when it is not yet open.
     */
    public static String getDeliveryTimeRange(BjsApplication mContext, String siteId, String date) {
        if (db == null) {
            db = new BJSRestaurantDB(mContext);
            db.open();
        }
        SiteEntity site = db.getAddressDetails(siteId).get(0);
        appState.ensureLoaded();
        String startTime = cleanTime(site.getDeliveryStartTime());
        appState.ensureLoaded();
        String endTime = cleanTime(site.getDeliveryEndTime());
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            return startTime + "::" + endTime;
        }
        appState.ensureLoaded();
        Calendar mCalendar = toCalendar(date);
        return appState.getSiteHours(mContext, mCalendar.get(Calendar.DAY_OF_WEEK), siteId);
    }

    /**
     * Reparses a "MM/dd/yyyy hh:mm:ss a" string into requiredFormat in the default locale; input
     * in any other shape throws ParseException to the caller.
     */
    public static String formatDate(String dateString, String requiredFormat) throws ParseException {
        return new SimpleDateFormat(requiredFormat, Locale.getDefault()).format(new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.getDefault()).parse(dateString));
    }

    /**
     * Group-order date from the group preferences, or today when it is missing or empty; unlike
     * getOrderDate, no validity check is applied.
     */
    public static String getSavedOrderDate(ContextWrapper mContext) {
        String date = GroupOrderPrefs.getGroupPrefs(mContext).getString("orderdate", null);
        if (TextUtils.isEmpty(date)) {
            date = appState.getTodayDate();
        }
        return date;
    }

    /**
     * Lead time in minutes for the current site and the order type saved in Memory preferences,
     * which defaults to Dine In. Dine In uses only the user order time; every other type adds food
     * prep time and floors the sum at 0, so order 10 with prep 20 gives 30, and order 10 with prep
     * -15 gives 0. Any exception, such as a failed lookup, yields 15.
     */
    public static int getTotalOrderTime() {
        try {
            String siteId = BjsApplication.Companion.getAppContext().getSharedPreferences("Memory", 0).getString("siteid", null);
            String orderType = BjsApplication.Companion.getAppContext().getSharedPreferences("Memory", 0).getString("OrderType", "Dine In");
            String str = OrderHelper.tag;
            // Group orders read the site from the group preferences instead of Memory.
            if (OrderHelper.isGroupOrder) {
                siteId = BjsApplication.Companion.getInstance2().getSharedPreferences("grouporder", 0).getString("SITE_ID_FOR_GROUP_ORDER", null);
            }
            if (db == null) {
                BjsApplication.Companion appHolder = BjsApplication.Companion;
                db = new BJSRestaurantDB(appHolder.getAppContext());
                db.open();
            }
            int foodPrepTime = db.getOrderPrepTime(siteId);
            int orderTime = db.getUserOrderTime(siteId);
            if (orderType.equalsIgnoreCase("Dine In") || orderType.equalsIgnoreCase("DineIn")) {
                return orderTime;
            }
            return Math.max(orderTime + foodPrepTime, 0);
        } catch (Exception e) {
            AdvancePayHolder.INSTANCE.log("getTotalOrderTime", e);
            return 15;
        }
    }

    /**
     * Same rule as getTotalOrderTime for an explicit site id, with no group-order override; the
     * order type still comes from the Memory preferences, and the fallback is 15.
     */
    public static int getTotalOrderTimeForSite(String siteId) {
        try {
            String orderType = BjsApplication.Companion.getAppContext().getSharedPreferences("Memory", 0).getString("OrderType", "Dine In");
            if (db == null) {
                BjsApplication.Companion appHolder = BjsApplication.Companion;
                db = new BJSRestaurantDB(appHolder.getAppContext());
                db.open();
            }
            int foodPrepTime = db.getOrderPrepTime(siteId);
            int orderTime = db.getUserOrderTime(siteId);
            if (orderType.equalsIgnoreCase("Dine In") || orderType.equalsIgnoreCase("DineIn")) {
                return orderTime;
            }
            return Math.max(orderTime + foodPrepTime, 0);
        } catch (Exception e) {
            AdvancePayHolder.INSTANCE.log("getTotalOrderTimeForSite", e);
            return 15;
        }
    }

    /**
     * Same rule again, but the order type is the argument instead of the saved one; site selection
     * matches getTotalOrderTime. hasMinimumLeadTimeForType relies on it.
     */
    public static int getOrderTimeForType(String processType) {
        try {
            String siteId = BjsApplication.Companion.getAppContext().getSharedPreferences("Memory", 0).getString("siteid", null);
            if (OrderHelper.isGroupOrder) {
                siteId = BjsApplication.Companion.getInstance2().getSharedPreferences("grouporder", 0).getString("SITE_ID_FOR_GROUP_ORDER", null);
            }
            if (db == null) {
                db = new BJSRestaurantDB(BjsApplication.Companion.getInstance2());
                db.open();
            }
            int foodPrepTime = db.getOrderPrepTime(siteId);
            int orderTime = db.getUserOrderTime(siteId);
            if (processType.equalsIgnoreCase("Dine In") || processType.equalsIgnoreCase("DineIn")) {
                return orderTime;
            }
            return Math.max(orderTime + foodPrepTime, 0);
        } catch (Exception e) {
            AdvancePayHolder.INSTANCE.log("getTotalOrderTimeForType", e);
            return 15;
        }
    }

    /**
     * Slot interval in minutes for the current or group site, read from db; 5 when the lookup
     * throws. A 0 from db makes roundUpToInterval leave minutes unrounded.
     */
    public static int getOrderTimeInterval() {
        try {
            String siteId = BjsApplication.Companion.getAppContext().getSharedPreferences("Memory", 0).getString("siteid", null);
            String str = OrderHelper.tag;
            if (OrderHelper.isGroupOrder) {
                siteId = BjsApplication.Companion.getInstance2().getSharedPreferences("grouporder", 0).getString("SITE_ID_FOR_GROUP_ORDER", null);
            }
            if (db == null) {
                BjsApplication.Companion appHolder = BjsApplication.Companion;
                db = new BJSRestaurantDB(appHolder.getAppContext());
                db.open();
            }
            return db.getOrderTimeInterval(siteId);
        } catch (Exception e) {
            AdvancePayHolder.INSTANCE.log("getOrderTimeInterval", e);
            return 5;
        }
    }

    /**
     * Earliest order time on orderDate; callers such as updateTimeText pass the opening time as
     * siteId and the closing time as siteCode. If the date is blank or the opening is still ahead,
     * adjustTimeForWindow pushes the opening forward. Otherwise now plus the lead time is used
     * when it is not past and falls before the closing end. In any other case the closing time
     * remains. The chosen time is parsed with orderDate and rounded to the interval again.
     */
    public static String nextAvailableTime(String orderDate, String siteId, String siteCode) {
        int totalOrderTime = getTotalOrderTime();
        Calendar mCalendar = Calendar.getInstance();
        // The minute may exceed 59 here; formatTime carries the excess into the hour.
        int minute = mCalendar.get(Calendar.MINUTE) + totalOrderTime;
        String timeToSet = formatTime(mCalendar.get(Calendar.HOUR_OF_DAY), minute, getOrderTimeInterval());
        // isBlank short-circuits, so getDateTime never parses a blank date.
        if (AppState.isBlank(orderDate) || getDateTime(orderDate, siteId).compareTo(appState.getNow()) > 0) {
            siteCode = appState.to24HourTime(adjustTimeForWindow(totalOrderTime, orderDate, siteId));
        } else if (!isTimeInPast(orderDate, timeToSet) && appState.parseDateTime(orderDate, timeToSet).compareTo(getEndDateTime(orderDate, siteCode)) < 0) {
            siteCode = timeToSet;
        }
        // siteCode now holds whichever time won; if neither branch ran, it is still the closing
        // time passed in.
        mCalendar.setTime(appState.parseDateTime(orderDate, siteCode));
        return formatTime(mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), getOrderTimeInterval());
    }

    /**
     * Moves a start time, passed as siteId, later so that it is at least totalOrderTime minutes
     * after the time from appState.getAmPm() on today's date. For today this applies only when the
     * start lies after that reference by at most totalOrderTime minutes; for a later date, only
     * when the gap is under totalOrderTime. Example: start 11:00, reference 10:50, total 30: the
     * gap is 10, so 20 minutes are added, giving 11:20 with interval 5. Otherwise the converted
     * start is returned.
     */
    public static String adjustTimeForWindow(int totalOrderTime, String orderDate, String siteId) {
        // The original text is kept so it can be returned unchanged if conversion fails, and so
        // formatTimeOffset can parse it.
        String siteCode = siteId;
        try {
            siteId = appState.to24HourTime(siteId);
        } catch (Exception exceptionOccur) {
            AdvancePayHolder.INSTANCE.log("nextAvailableTime", exceptionOccur);
            return siteCode;
        }
        try {
            if (appState.parseDate(orderDate).compareTo(appState.parseDate(appState.getTodayDate())) == 0) {
                Date selectedDateTime = appState.parseDateTime(orderDate, siteId);
                Date startDateTime = appState.parseDateTime(appState.getTodayDate(), appState.getAmPm());
                Calendar selectedCalendar = Calendar.getInstance();
                selectedCalendar.setTime(selectedDateTime);
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTime(startDateTime);
                long selectedLong = TimeUnit.MILLISECONDS.toMinutes(selectedCalendar.getTimeInMillis());
                long startLong = TimeUnit.MILLISECONDS.toMinutes(startCalendar.getTimeInMillis());
                long difference = selectedLong - startLong;
                if (startDateTime.compareTo(selectedDateTime) < 0 && difference >= 0 && (int) difference <= totalOrderTime) {
                    // Spaces are stripped from the "hh:mm a" result, so "11:20 AM" becomes
                    // "11:20AM".
                    return formatTimeOffset((int) (totalOrderTime - difference), getOrderTimeInterval(), siteCode).replaceAll(" ", "");
                }
            } else if (appState.parseDate(orderDate).compareTo(appState.parseDate(appState.getTodayDate())) > 0) {
                long selectedLong2 = TimeUnit.MILLISECONDS.toMinutes(appState.parseDateTime(orderDate, siteCode).getTime());
                long startLong2 = TimeUnit.MILLISECONDS.toMinutes(appState.parseDateTime(appState.getTodayDate(), appState.getAmPm()).getTime());
                // For a later date the gap includes the whole days in between, so only a start
                // still within totalOrderTime minutes of the reference is pushed.
                int difference2 = (int) (selectedLong2 - startLong2);
                if (difference2 < totalOrderTime) {
                    return formatTimeOffset(totalOrderTime - difference2, getOrderTimeInterval(), siteCode).replaceAll(" ", "");
                }
            }
            return siteId;
        } catch (Exception exceptionOccur2) {
            AdvancePayHolder.INSTANCE.log("nextAvailableTime", exceptionOccur2);
            return siteId;
        }
    }

    /**
     * Chooses between the rounded slot for now plus the lead time and nextAvailableTime. The
     * rounded slot wins when the date is set and the slot is available, or under the conditions
     * noted below. A SlotException from any step falls back to nextAvailableTime(orderDate,
     * orderTime, orderEndTime). orderType is used as a closing time: it is tested for "a" and
     * passed as the end to hasSufficientDuration.
     */
    public static String pickAvailableTime(String orderDate, String orderTime, String orderEndTime, String orderType, String siteId) {
        try {
            String roundedTime = getCurrentRoundedTime();
            // Date-time of orderTime on orderDate; a roundedTime earlier than this fails the check
            // below.
            Date now = getDateTime(orderDate, orderTime);
            if (!AppState.isBlank(orderDate) && appState.isSlotAvailable(BjsApplication.Companion.getInstance2(), siteId, orderDate, roundedTime)) {
                return roundedTime;
            }
            // roundedTime is returned here only for a PM time on a set date with a closing containing
            // "a", not before the opening, and with both the lead time and the duration until
            // closing fitting.
            if (AppState.isBlank(orderDate) || !roundedTime.toLowerCase().contains("p") || TextUtils.isEmpty(orderType) || !orderType.toLowerCase().contains("a") || appState.parseDateTime(orderDate, roundedTime).compareTo(now) < 0 || !hasMinimumLeadTime(orderDate, roundedTime) || !hasSufficientDuration(orderDate, roundedTime, orderType, getTotalOrderTimeForSite(siteId))) {
                // Second chance for the rounded slot: enough lead time, a closing given, enough
                // time before that closing, and an available slot.
                if (hasMinimumLeadTime(orderDate, roundedTime) && !TextUtils.isEmpty(orderType) && hasSufficientDuration(orderDate, roundedTime, orderType, getTotalOrderTimeForSite(siteId)) && appState.isSlotAvailable(BjsApplication.Companion.getInstance2(), siteId, orderDate, roundedTime)) {
                    return roundedTime;
                }
                // From here on, roundedTime is kept only if getAmPm contains "p" and roundedTime contains "a".
                // Otherwise the next available time is computed.
                if (AppState.isBlank(orderDate) || (!appState.getAmPm().contains("p") && !appState.getAmPm().contains("P"))) {
                    return nextAvailableTime(orderDate, orderTime, orderEndTime);
                }
                if (!roundedTime.contains("a") && !roundedTime.contains("A")) {
                    return nextAvailableTime(orderDate, orderTime, orderEndTime);
                }
                return roundedTime;
            }
            return roundedTime;
        } catch (SlotException e) {
            e.printStackTrace();
            return nextAvailableTime(orderDate, orderTime, orderEndTime);
        }
    }

    /**
     * Now plus the lead time from getTotalOrderTime, rounded up to the interval; at 12:07 with
     * lead 30 and interval 15, minute 37 rounds to 45, giving 12:45.
     */
    public static String getCurrentRoundedTime() {
        int totalOrderTime = getTotalOrderTime();
        Calendar mCalendar = Calendar.getInstance();
        int minute = mCalendar.get(Calendar.MINUTE) + totalOrderTime;
        return formatTime(mCalendar.get(Calendar.HOUR_OF_DAY), minute, getOrderTimeInterval());
    }

    /**
     * Opening time with its minute rounded up to the interval; 10:52 with interval 5 gives 10:55.
     * The text is converted with to24HourTime first, and the result goes through formatHourMinute.
     */
    public static String toDisplayTime(String openingTime) {
        Date d_load = appState.parseDateTime(appState.getTodayDate(), appState.to24HourTime(openingTime));
        Calendar c = Calendar.getInstance();
        c.setTime(d_load);
        return appState.formatHourMinute(c.get(Calendar.HOUR_OF_DAY), roundUpToInterval(c.get(Calendar.MINUTE), getOrderTimeInterval()));
    }

    /**
     * Rounds a non-negative minute count up to the next multiple of interval: 7 with interval 5
     * gives 12 - 2 = 10, 10 stays 10, and 58 gives 60, which callers carry into the hour. Interval
     * 0 returns the minute unchanged and avoids a division by zero.
     */
    public static int roundUpToInterval(int minute, int interval) {
        if (interval == 0) {
            return minute;
        }
        // Zero and exact multiples are returned as they are; only other values get the remainder
        // step.
        return (minute == 0 || minute % interval == 0) ? minute : (interval + minute) - ((interval + minute) % interval);
    }

    /**
     * Closing date-time for a date. A closing containing a or A is read as after midnight and
     * placed on the following day, so 1:00 AM compares later than that evening's slots. Other
     * closings stay on date.
     */
    public static Date getEndDateTime(String date, String time) {
        String dateToStr = date;
        // A closing time after midnight belongs to the next day
        if (time.contains("a") || time.contains("A")) {
            Calendar nextDay = Calendar.getInstance();
            nextDay.setTime(appState.parseDateTime(date, time));
            nextDay.add(Calendar.DAY_OF_YEAR, 1);
            // The shifted date is reformatted as MM/dd/yyyy so it can go back through
            // parseDateTime together with the same time.
            dateToStr = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(nextDay.getTime());
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(appState.parseDateTime(dateToStr, time));
        return calendar.getTime();
    }

    /**
     * Parses date and time together with no next-day shift; the Calendar round trip returns the
     * same instant.
     */
    public static Date getDateTime(String date, String time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(appState.parseDateTime(date, time));
        return calendar.getTime();
    }

    /**
     * Reloads the site opening for the weekday of the selected date-time, then either reports the
     * time as unavailable (the time-picker path) or updates the time text. On the time-picker path
     * the closing goes through getLatestOrderTime, and showUnavailableMessage records the alert
     * with resetTime true. Otherwise curbside and take-out closings are adjusted, and
     * updateTimeText receives the closing's last slot, or the raw closing when appState.getAmPm()
     * contains p or P and the closing contains a or A.
     */
    public static void refreshTimeSlots(Context context, BjsTimeVO bjsTimeVO) {
        String openingTime;
        Calendar c = Calendar.getInstance();
        c.setTime(appState.parseDateTime(bjsTimeVO.getSelectedDate(), appState.to24HourTime(bjsTimeVO.getSelectedTime())));
        try {
            // Site hours are "open::close", and only the opening is used here; a missing separator
            // or lookup failure throws, and the VO's stored opening is used instead.
            String siteOpeningTime = appState.getSiteHours(BjsApplication.Companion.getInstance2(), c.get(Calendar.DAY_OF_WEEK), bjsTimeVO.getSiteId()).split("::")[0];
            openingTime = toDisplayTime(appState.to24HourTime(siteOpeningTime).trim());
            // The raw site opening is stored back in the VO, while openingTime keeps the rounded
            // display form.
            bjsTimeVO.setOpeningTime(siteOpeningTime);
        } catch (Exception e) {
            e.printStackTrace();
            openingTime = bjsTimeVO.getOpeningTime();
        }
        if (bjsTimeVO.isFromTimePickerClk()) {
            String closingTime = getLatestOrderTime(appState.to24HourTime(bjsTimeVO.getClosingTime())).trim();
            showUnavailableMessage(bjsTimeVO.getSiteId(), bjsTimeVO.getSelectedMode(), context, bjsTimeVO.getSelectedDate(), bjsTimeVO.getSelectedTime(), openingTime, closingTime, true);
            // Returning here skips both the curbside adjustment and the text update.
            return;
        }
        if (bjsTimeVO.getSelectedMode().equalsIgnoreCase("Curbside") || bjsTimeVO.getSelectedMode().equalsIgnoreCase("Take Out")) {
            bjsTimeVO.setClosingTime(appState.adjustEndTime(bjsTimeVO.getClosingTime(), true));
        }
        updateTimeText(bjsTimeVO.getSelectedDate(), bjsTimeVO.getSelectedTime(), openingTime, ((!appState.getAmPm().contains("p") && !appState.getAmPm().contains("P")) || (!bjsTimeVO.getClosingTime().contains("a") && !bjsTimeVO.getClosingTime().contains("A"))) ? getLastTimeSlot(appState.to24HourTime(bjsTimeVO.getClosingTime())).trim() : bjsTimeVO.getClosingTime(), bjsTimeVO.getTimeTV());
    }

    /**
     * True when the order time is at least getTotalOrderTime minutes after the current minute;
     * seconds and milliseconds are zeroed on both sides, so only whole minutes count. Example: at
     * 12:00, an order at 12:20 with lead 30 has a gap of 20 and gives false, while 12:30 gives a
     * gap of exactly 30 and true.
     */
    public static boolean hasMinimumLeadTime(String orderDate, String orderTime) {
        Calendar currentTimeCalendar = Calendar.getInstance();
        currentTimeCalendar.set(Calendar.SECOND, 0);
        currentTimeCalendar.set(Calendar.MILLISECOND, 0);
        currentTimeCalendar.set(Calendar.MINUTE, currentTimeCalendar.get(Calendar.MINUTE));
        Calendar orderTimeCalendar = Calendar.getInstance();
        orderTimeCalendar.setTime(appState.parseDateTime(orderDate, appState.to24HourTime(orderTime)));
        orderTimeCalendar.set(Calendar.SECOND, 0);
        orderTimeCalendar.set(Calendar.MILLISECOND, 0);
        long orderTimeMilis = orderTimeCalendar.getTime().getTime();
        long orderTimeMins = TimeUnit.MILLISECONDS.toMinutes(orderTimeMilis);
        long currentTimeMins = TimeUnit.MILLISECONDS.toMinutes(currentTimeCalendar.getTime().getTime());
        if (orderTimeMins - currentTimeMins < getTotalOrderTime()) {
            return false;
        }
        return true;
    }

    /**
     * Same whole-minute comparison as hasMinimumLeadTime, with the lead time chosen by
     * getOrderTimeForType for the given type.
     */
    public static boolean hasMinimumLeadTimeForType(String orderDate, String orderTime, String processType) {
        Calendar currentTimeCalendar = Calendar.getInstance();
        currentTimeCalendar.set(Calendar.SECOND, 0);
        currentTimeCalendar.set(Calendar.MILLISECOND, 0);
        currentTimeCalendar.set(Calendar.MINUTE, currentTimeCalendar.get(Calendar.MINUTE));
        Calendar orderTimeCalendar = Calendar.getInstance();
        orderTimeCalendar.setTime(appState.parseDateTime(orderDate, appState.to24HourTime(orderTime)));
        orderTimeCalendar.set(Calendar.SECOND, 0);
        orderTimeCalendar.set(Calendar.MILLISECOND, 0);
        long orderTimeMins = TimeUnit.MILLISECONDS.toMinutes(orderTimeCalendar.getTime().getTime());
        long currentTimeMins = TimeUnit.MILLISECONDS.toMinutes(currentTimeCalendar.getTime().getTime());
        return orderTimeMins - currentTimeMins >= getOrderTimeForType(processType);
    }

    /**
     * True when at least totalOrderTime minutes separate start and end on orderDate. An end
     * containing a or A in any case is moved to the next day, so 11:00 PM to 1:00 AM counts as 120
     * minutes and passes a lead of 45. The start is parsed as given, without to24HourTime.
     */
    public static boolean hasSufficientDuration(String orderDate, String startTime, String endTime, int totalOrderTime) {
        Date startDateTime = appState.parseDateTime(orderDate, startTime);
        Date endDateTime = appState.parseDateTime(orderDate, endTime);
        if (endTime.toLowerCase().contains("a")) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(endDateTime);
            cal.add(Calendar.DAY_OF_YEAR, 1);
            endDateTime = cal.getTime();
        }
        return ((int) (TimeUnit.MILLISECONDS.toMinutes(endDateTime.getTime()) - TimeUnit.MILLISECONDS.toMinutes(startDateTime.getTime()))) >= totalOrderTime;
    }

    /**
     * True only when the order time falls in an earlier minute than now; the current minute itself
     * does not count as past.
     */
    public static boolean isTimeInPast(String orderDate, String orderTime) {
        Calendar currentTimeCalendar = Calendar.getInstance();
        currentTimeCalendar.set(Calendar.SECOND, 0);
        currentTimeCalendar.set(Calendar.MILLISECOND, 0);
        Calendar orderTimeCalendar = Calendar.getInstance();
        orderTimeCalendar.setTime(appState.parseDateTime(orderDate, appState.to24HourTime(orderTime)));
        orderTimeCalendar.set(Calendar.SECOND, 0);
        orderTimeCalendar.set(Calendar.MILLISECOND, 0);
        long orderTimeMins = TimeUnit.MILLISECONDS.toMinutes(orderTimeCalendar.getTime().getTime());
        long currentTimeMins = TimeUnit.MILLISECONDS.toMinutes(currentTimeCalendar.getTime().getTime());
        return orderTimeMins - currentTimeMins < 0;
    }

    /**
     * True when now is after the last slot of the site's closing on orderDate. An empty date or
     * time, or a range time containing "-", returns false at once, and so does any exception, such
     * as hours without "::". Because getLastTimeSlot caps a closing after midnight at 23:59, such
     * a closing makes the deadline the end of orderDate itself.
     */
    public static boolean isPastOrderDeadline(String orderDate, String orderTime, String siteId) {
        try {
            if (TextUtils.isEmpty(orderDate) || TextUtils.isEmpty(orderTime) || orderTime.contains("-")) {
                return false;
            }
            appState.ensureLoaded();
            Calendar calendar = toCalendar(orderDate);
            String siteCode = appState.getSiteHours(BjsApplication.Companion.getInstance2(), calendar.get(Calendar.DAY_OF_WEEK), siteId);
            String closingTime = siteCode.split("::")[1].contains("A") || siteCode.split("::")[1].contains("a") ? getLastTimeSlot(appState.to24HourTime(siteCode.split("::")[1])) : getLastTimeSlot(appState.to24HourTime(siteCode.split("::")[1]));
            Date now = appState.getNow();
            Date sectionDate = appState.parseDateTime(orderDate, closingTime);
            if (!AppState.isBlank(orderDate) && now.compareTo(sectionDate) > 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            AdvancePayHolder.INSTANCE.log("isPastOrderDeadline", e);
            return false;
        }
    }

    /**
     * Writes a time into the view: a null time or view throws NullInputException, a range
     * containing "-" or an empty string is shown as is, and any other time is shown after
     * to24HourTime.
     */
    public static void setTimeText(TextView view, String time) {
        if (time == null || view == null) {
            throw new NullInputException("Time or textView is null");
        } else if (time.contains("-") || time.isEmpty()) {
            view.setText(time);
        } else {
            view.setText(appState.to24HourTime(time));
        }
    }

    /**
     * Picks the time to display against the site hours. When the date is blank or the opening is
     * still ahead, the opening is shown, except that Take Out after the opening shows the closing.
     * When the order time is at or after the end date-time, the closing is shown; otherwise
     * nextAvailableTime(orderDate, openingTime, closingTime) decides.
     */
    public static void updateTimeText(String orderDate, String orderTime, String openingTime, String closingTime, TextView timeTV) {
        if (AppState.isBlank(orderDate) || getDateTime(orderDate, openingTime).compareTo(appState.getNow()) > 0) {
            String orderType = PreferenceStore.getOrderTypePrefs(BjsApplication.Companion.getInstance2()).getString("OrderType", "");
            Date currentTime = appState.getNow();
            Date siteOpeningTime = getDateTime(orderDate, openingTime);
            // Take Out exactly at the opening matches this branch first, so the next branch only
            // sees times strictly after it.
            if (orderType.equalsIgnoreCase("Take Out") && currentTime.compareTo(siteOpeningTime) <= 0) {
                setTimeText(timeTV, openingTime);
            } else if (orderType.equalsIgnoreCase("Take Out") && currentTime.compareTo(siteOpeningTime) >= 0) {
                setTimeText(timeTV, closingTime);
            } else {
                setTimeText(timeTV, openingTime);
            }
        } else if (appState.parseDateTime(orderDate, orderTime).compareTo(getEndDateTime(orderDate, closingTime)) >= 0) {
            setTimeText(timeTV, closingTime);
        } else {
            setTimeText(timeTV, nextAvailableTime(orderDate, openingTime, closingTime));
        }
    }

    /**
     * Builds the unavailable-hours message for the site and type and hands it to showAlert, which
     * records it only when resetTime is true. Opening and closing normally come from the
     * arguments, with the other types' closing taken from the site hours for the closing's
     * weekday. The day-before branch applies only to a blank date, when appState.getAmPm() has p
     * or P and the order time has a or A. Curbside and take-out closings go through adjustEndTime,
     * and any exception is logged at INFO with no alert recorded.
     */
    public static void showUnavailableMessage(String siteId, String orderType, Context context, String orderDate, String orderTime, String openingTime, String closingTime, boolean resetTime) {
        try {
            String shownOpeningTime = appState.to24HourTime(openingTime);
            String shownClosingTime;
            String otherClosingTime;
            if ((!appState.getAmPm().contains("p") && !appState.getAmPm().contains("P"))
                    || (!appState.to24HourTime(orderTime).contains("a") && !appState.to24HourTime(orderTime).contains("A"))
                    || !AppState.isBlank(orderDate)) {
                Calendar c = Calendar.getInstance();
                c.setTime(appState.parseDateTime(orderDate, appState.to24HourTime(closingTime)));
                otherClosingTime = appState.getSiteHours(context, c.get(Calendar.DAY_OF_WEEK), siteId).split("::")[1];
                shownClosingTime = closingTime;
            } else {
                // Hours are taken from the day before the selected time
                Calendar dayBefore = Calendar.getInstance();
                dayBefore.setTime(appState.parseDateTime(orderDate, appState.to24HourTime(orderTime)));
                dayBefore.add(Calendar.DAY_OF_YEAR, -1);
                try {
                    otherClosingTime = appState.getSiteHours(context, dayBefore.get(Calendar.DAY_OF_WEEK), siteId);
                    shownClosingTime = otherClosingTime.split("::")[1];
                    shownOpeningTime = otherClosingTime.split("::")[0];
                    otherClosingTime = shownClosingTime;
                } catch (Exception e) {
                    e.printStackTrace();
                    shownClosingTime = closingTime;
                    // When the previous day's hours can't be read, the Saturday hours supply the
                    // other closing.
                    otherClosingTime = appState.getSiteHours(context, Calendar.SATURDAY, siteId).split("::")[1];
                }
            }
            if (orderType.equalsIgnoreCase("Curbside") || orderType.equalsIgnoreCase("Take Out")) {
                shownClosingTime = appState.adjustEndTime(shownClosingTime, true);
            }
            // The curbside text names both its own window and the closing for other order types;
            // every other type gets the general restaurant window, with times upper-cased.
            String message = orderType.equalsIgnoreCase("Curbside") ? "We apologize, curbside order is available from " + (shownOpeningTime.toUpperCase() + " to " + shownClosingTime.toUpperCase() + ".") + " " + ("Other order types are available untill " + otherClosingTime.trim().toUpperCase() + ".") : "We apologize, restaurant is available from " + (shownOpeningTime.toUpperCase() + " to " + shownClosingTime.toUpperCase() + ".") + " Please select another date/time.";
            Date selectedDate = appState.parseDateTime(orderDate, orderTime);
            Date siteOpeningTime = getDateTime(orderDate, shownOpeningTime);
            Date siteClosingTime = getEndDateTime(orderDate, shownClosingTime);
            Date siteClosingTime2 = getEndDateTime(orderDate, shownClosingTime);
            String currentTime = getCurrentRoundedTime();
            Date currentOrderingTime = appState.parseDateTime(orderDate, currentTime);
            if (AppState.isBlank(orderDate)) {
                showAlert(context, message, resetTime);
            } else if (hasSufficientDuration(orderDate, orderTime, shownClosingTime, getTotalOrderTime()) && hasMinimumLeadTime(orderDate, currentTime) && appState.isSlotAvailable(context, siteId, orderDate, getCurrentRoundedTime())) {
                showAlert(context, message, resetTime);
            } else if (currentOrderingTime.compareTo(siteOpeningTime) > 0 && currentOrderingTime.compareTo(siteClosingTime2) <= 0) {
                showAlert(context, message, resetTime);
            } else if (selectedDate.compareTo(siteOpeningTime) < 0 || selectedDate.compareTo(siteClosingTime) > 0) {
                showAlert(context, message, resetTime);
            } else {
                Calendar c2 = Calendar.getInstance();
                c2.set(Calendar.MINUTE, c2.get(Calendar.MINUTE) + getTotalOrderTime());
                c2.set(Calendar.SECOND, 0);
                c2.set(Calendar.MILLISECOND, 0);
                if (c2.getTime().compareTo(siteClosingTime) > 0) {
                    showAlert(context, message, resetTime);
                } else {
                    showAlert(context, message, resetTime);
                }
            }
        } catch (Exception e2) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e2);
        }
    }

    /**
     * Marks the alert as shown and saves the message, passed as queuedTime, through appState, but
     * only when resetTime is true; otherwise nothing is recorded. Failures are logged at INFO.
     */
    public static void showAlert(Context context, String queuedTime, boolean resetTime) {
        if (resetTime) {
            try {
                appState.markAlertShown(context);
                appState.saveAlertMessage(queuedTime);
            } catch (Exception e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }
    }

    /**
     * Checks the VO's selected date and time against the site hours and lead time, writes the
     * result to the VO's TextView and returns whether the shown time is usable. The VO may be
     * rewritten first: an empty or range time for a non-delivery type is replaced, and an empty
     * date becomes today. The paths are taken in this order: date picker with a future time,
     * Delivery, change of location, then the full hours check, which may call refreshTimeSlots and
     * return false.
     */
    public static boolean validateAndUpdateTime(Context context, BjsTimeVO bjsTimeVO) {
        String openingTime;
        Calendar c = Calendar.getInstance();
        c.setTime(appState.parseDateTime(bjsTimeVO.getSelectedDate(), appState.to24HourTime(bjsTimeVO.getSelectedTime())));
        boolean isSlotAvailable = false;
        try {
            // Only the opening part of "open::close" is kept; on failure the VO's opening is used.
            String dbIntervention = appState.getSiteHours(context, c.get(Calendar.DAY_OF_WEEK), bjsTimeVO.getSiteId()).split("::")[0];
            openingTime = dbIntervention;
        } catch (Exception e) {
            e.printStackTrace();
            openingTime = bjsTimeVO.getOpeningTime();
        }
        // A blank date takes the rounded opening; otherwise the last slot of the current rounded
        // time is used.
        if (!bjsTimeVO.getSelectedMode().equalsIgnoreCase("Delivery") && (TextUtils.isEmpty(bjsTimeVO.getSelectedTime()) || bjsTimeVO.getSelectedTime().contains("-"))) {
            if (AppState.isBlank(bjsTimeVO.getSelectedDate())) {
                bjsTimeVO.setSelectedTime(toDisplayTime(bjsTimeVO.getOpeningTime()));
            } else {
                bjsTimeVO.setSelectedTime(getLastTimeSlot(getCurrentRoundedTime()));
            }
        }
        if (TextUtils.isEmpty(bjsTimeVO.getSelectedDate())) {
            bjsTimeVO.setSelectedDate(appState.getTodayDate());
        }
        TextView timeTV = bjsTimeVO.getTimeTV();
        String selectedTime = appState.to24HourTime(bjsTimeVO.getSelectedTime());
        String selectedDate = bjsTimeVO.getSelectedDate();
        String selectedMode = bjsTimeVO.getSelectedMode();
        boolean isFromDatePicker = bjsTimeVO.isFromDatePicker();
        boolean isFromChangeLocation = bjsTimeVO.isFromChangeLocation();
        String openTimeDisplay = toDisplayTime(appState.to24HourTime(bjsTimeVO.getOpeningTime()).trim());
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(appState.parseDateTime(bjsTimeVO.getSelectedDate(), appState.to24HourTime(bjsTimeVO.getSelectedTime())));
        c2.setTime(appState.parseDateTime(bjsTimeVO.getSelectedDate(), appState.to24HourTime(bjsTimeVO.getClosingTime())));
        String closeTime;
        // A closing earlier than the selected time on the same date is read as after midnight and
        // kept in 24-hour form; otherwise it is capped to its last slot.
        if (c2.before(c1)) {
            c2.add(Calendar.DAY_OF_MONTH, 1);
            closeTime = appState.to24HourTime(bjsTimeVO.getClosingTime());
        } else {
            closeTime = getLastTimeSlot(appState.to24HourTime(bjsTimeVO.getClosingTime())).trim();
        }
        String closeTime24 = appState.to24HourTime(bjsTimeVO.getClosingTime());
        String siteId = bjsTimeVO.getSiteId();
        // The view is checked only after the VO may have been rewritten above.
        if (timeTV == null) {
            throw new MissingViewException("Date and time textView should not be null");
        } else if (isFromDatePicker && appState.parseDateTime(selectedDate, selectedTime).compareTo(appState.getNow()) >= 0) {
            setTimeText(timeTV, selectedTime);
            return true;
        } else if (selectedMode.equalsIgnoreCase("Delivery")) {
            // Delivery shows a chosen range as is, else the first offered slot, else an empty
            // text; all three return true.
            if (!TextUtils.isEmpty(selectedDate) && selectedTime.contains("-")) {
                setTimeText(timeTV, selectedTime);
                return true;
            } else if (bjsTimeVO.getDeliveryTimeSlots() == null || bjsTimeVO.getDeliveryTimeSlots().isEmpty()) {
                setTimeText(timeTV, "");
                return true;
            } else {
                setTimeText(timeTV, bjsTimeVO.getDeliveryTimeSlots().get(0).getDeliveryTime());
                return true;
            }
        } else if (isFromChangeLocation) {
            updateTimeText(selectedDate, selectedTime, openTimeDisplay, closeTime, timeTV);
            return true;
        } else {
            Date selectedDateTime = appState.parseDateTime(selectedDate, selectedTime);
            Date currentTime = appState.getNow();
            Date siteClosingTime;
            // The closing is pushed to the next day directly only when appState.getAmPm() has p or
            // P and the closing has a or A; otherwise getEndDateTime decides.
            if ((!appState.getAmPm().contains("p") && !appState.getAmPm().contains("P")) || (!bjsTimeVO.getClosingTime().contains("a") && !bjsTimeVO.getClosingTime().contains("A"))) {
                siteClosingTime = getEndDateTime(selectedDate, closeTime);
            } else {
                Calendar c3 = Calendar.getInstance();
                c3.setTime(appState.parseDateTime(selectedDate, closeTime));
                c3.add(Calendar.DAY_OF_YEAR, 1);
                siteClosingTime = c3.getTime();
            }
            Date siteOpeningTime = getDateTime(selectedDate, openTimeDisplay);
            // Earliest acceptable time: the opening when the date is blank or the opening is still
            // ahead, the closing end when the selection is at or after it, and otherwise
            // nextAvailableTime.
            Date siteOpeningTime2 = (AppState.isBlank(selectedDate) || getDateTime(selectedDate, openTimeDisplay).compareTo(appState.getNow()) > 0) ? getDateTime(selectedDate, openTimeDisplay) : (appState.parseDateTime(selectedDate, selectedTime).compareTo(getEndDateTime(selectedDate, closeTime)) >= 0 ? getEndDateTime(selectedDate, closeTime) : appState.parseDateTime(selectedDate, nextAvailableTime(selectedDate, openTimeDisplay, closeTime)));
            if (appState.isSlotAvailable(context, siteId, selectedDate, selectedTime)) {
                setTimeText(timeTV, selectedTime);
                isSlotAvailable = true;
            } else if (!isTimeInPast(selectedDate, selectedTime) && selectedDateTime.compareTo(siteOpeningTime2) >= 0) {
                // A PM selection with an a/A closing passes when it is at or after the opening and
                // has both the lead time and enough duration before the closing.
                if (selectedTime.toLowerCase().contains("p") && closeTime24.toLowerCase().contains("a") && selectedDateTime.compareTo(siteOpeningTime) >= 0 && hasMinimumLeadTime(selectedDate, selectedTime) && hasSufficientDuration(selectedDate, selectedTime, closeTime24, getTotalOrderTimeForSite(siteId))) {
                    setTimeText(timeTV, selectedTime);
                    isSlotAvailable = true;
                } else if (selectedDateTime.compareTo(siteOpeningTime) < 0 || selectedDateTime.compareTo(siteClosingTime) > 0) {
                    // Take Out at or before the opening first resets the VO's opening to the
                    // site-hours opening, then refreshes.
                    if (!selectedMode.equalsIgnoreCase("Take Out") || currentTime.compareTo(siteOpeningTime) > 0) {
                        refreshTimeSlots(context, bjsTimeVO);
                    } else {
                        bjsTimeVO.setOpeningTime(openingTime);
                        refreshTimeSlots(context, bjsTimeVO);
                    }
                    isSlotAvailable = false;
                } else {
                    if (selectedMode.equalsIgnoreCase("Take Out") && selectedDateTime.compareTo(siteOpeningTime) >= 0) {
                        setTimeText(timeTV, selectedTime);
                    } else if (selectedMode.equalsIgnoreCase("Take Out") && currentTime.compareTo(siteOpeningTime) <= 0) {
                        setTimeText(timeTV, openingTime);
                    } else {
                        setTimeText(timeTV, selectedTime);
                    }
                    isSlotAvailable = true;
                }
            } else if (!selectedMode.equalsIgnoreCase("Take Out") || currentTime.compareTo(siteOpeningTime) > 0) {
                refreshTimeSlots(context, bjsTimeVO);
                isSlotAvailable = false;
            } else {
                bjsTimeVO.setOpeningTime(openingTime);
                refreshTimeSlots(context, bjsTimeVO);
                isSlotAvailable = false;
            }
            return isSlotAvailable;
        }
    }

    /**
     * Returns "date::time" for the earliest ready time, which is now plus the lead time.
     * processType is used as a date string, both for the weekday lookup and as the day of the
     * closing. Curbside uses getCurbsideTimeRange, and other types use the site hours. When the
     * ready time is after the closing end, the closing's date and "h:mm a" time are returned;
     * otherwise the ready date and its rounded time. Any exception returns the saved order date
     * and time.
     */
    public static String getOrderDateTime(String processType) {
        BjsApplication.Companion appHolder = BjsApplication.Companion;
        String orderType = PreferenceStore.getOrderTypePrefs(appHolder.getInstance2()).getString("OrderType", "");
        String siteId = PreferenceStore.getMemoryPrefsForTable(appHolder.getInstance2()).getString("siteid", "-1");
        try {
            String deliveryTime;
            if (orderType.equalsIgnoreCase("Curbside")) {
                deliveryTime = getCurbsideTimeRange(appHolder.getInstance2(), siteId, processType);
            } else {
                // Non-curbside types use the site hours for the weekday of the order date.
                deliveryTime = appState.getSiteHours(appHolder.getInstance2(), toCalendar(processType).get(Calendar.DAY_OF_WEEK), siteId);
            }
            Calendar mCalendar = Calendar.getInstance();
            // roundUpToInterval with interval 0 returns the lead time unchanged, so the calendar
            // moves forward by exactly that many minutes.
            mCalendar.add(Calendar.MINUTE, roundUpToInterval(getTotalOrderTime(), 0));
            Date siteClosingTime = getEndDateTime(processType, deliveryTime.split("::")[1]);
            Date readyTime = mCalendar.getTime();
            boolean after = readyTime.after(siteClosingTime);
            siteClosingTime.before(readyTime);
            int result = readyTime.compareTo(siteClosingTime);
            System.out.println("result: " + result);
            if (after) {
                return new SimpleDateFormat("MM/dd/yyyy").format(siteClosingTime) + "::" + new SimpleDateFormat("h:mm a").format(siteClosingTime);
            }
            String readyDate = new SimpleDateFormat("MM/dd/yyyy").format(mCalendar.getTime());
            int minute = mCalendar.get(Calendar.MINUTE);
            int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
            String readyTimeText;
            try {
                // A SlotException leaves readyTimeText null, which the concatenation below turns
                // into the text "null" after "::".
                readyTimeText = formatTime(hour, minute, getOrderTimeInterval());
            } catch (SlotException e) {
                e.printStackTrace();
                readyTimeText = null;
            }
            return readyDate + "::" + readyTimeText;
        } catch (Exception e) {
            e.printStackTrace();
            BjsApplication.Companion appHolder2 = BjsApplication.Companion;
            return getOrderDate(appHolder2.getInstance2()) + "::" + getOrderTime(appHolder2.getInstance2());
        }
    }

    /**
     * Sets the ASAP flags true with the same channel mapping as deactivateAsap: 0 sets only the
     * single-order flag, 1 only the group flag, and anything else sets both.
     */
    public static void activateAsap(int channelCode) {
        try {
            int type = OrderChannel.channelFor(channelCode);
            if (type == 0) {
                PreferenceStore.getInstance(BjsApplication.Companion.getInstance2()).saveBoolean("asap_activated", true);
            } else if (type == 1) {
                PreferenceStore.getInstance(BjsApplication.Companion.getInstance2()).saveBoolean("group_asap_activated", true);
            } else {
                PreferenceStore.getInstance(BjsApplication.Companion.getInstance2()).saveBoolean("asap_activated", true);
                PreferenceStore.getInstance(BjsApplication.Companion.getInstance2()).saveBoolean("group_asap_activated", true);
            }
        } catch (Exception e) {
            AdvancePayHolder.INSTANCE.log("activateAsap", e);
        }
    }

    /**
     * Adds minutes to a time on today's date, rounds the minute up to the interval and formats the
     * result as "hh:mm a". Setting the minute to 60 rolls into the next hour through the lenient
     * Calendar, so 11:56 plus 0 with interval 5 gives 12:00 PM. On any failure the input text is
     * returned.
     */
    public static String formatTimeOffset(int minutesToAdd, int intervalTime, String format) {
        try {
            Date d = appState.parseDateTime(appState.getTodayDate(), format);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            c.add(Calendar.MINUTE, minutesToAdd);
            c.set(Calendar.MINUTE, roundUpToInterval(c.get(Calendar.MINUTE), intervalTime));
            return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(c.getTime());
        } catch (Exception e) {
            AdvancePayHolder.INSTANCE.log("formatTime: " + format, e);
            return format;
        }
    }

    /**
     * A holiday or group-order date-time ("MM/dd/yyyy hh:mm:ss a") in another pattern; the text
     * as it was when it doesn't parse.
     */
    public static String getGenericFormattedDateTime(String dateTime, String requiredFormat) {
        try {
            return BjsDateTimeUtils.getGenericFormattedDateTime(dateTime, "MM/dd/yyyy hh:mm:ss a", requiredFormat);
        } catch (ParseException e) {
            return dateTime;
        }
    }

    /** The time plus the minutes, rounded to the interval. */
    public static String addMinutesToTimeString(int minutes, int interval, String time) {
        // The arguments are reordered to time, minutes, interval for the BjsDateTimeUtils call.
        return BjsDateTimeUtils.addMinutesToTimeString(time, minutes, interval);
    }

    /** The last slot that ends by the closing time. */
    public static String getEndTimeSlot(String closingTime) {
        // Because it delegates, a closing containing a or A, or one that rounds to minute 60 at
        // hour 23, comes back as 23:59.
        return getLastTimeSlot(closingTime);
    }
}
