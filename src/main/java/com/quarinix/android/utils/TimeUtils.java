package com.quarinix.android.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * The order-time helpers under the name the screens use: {@link DateTimeUtils}' rules, plus the
 * display and rounding steps of the time pickers.
 */
public class TimeUtils extends DateTimeUtils {

    /** The slot length of the pickers, in minutes. */
    public static int getSlotInterval() {
        return getOrderTimeInterval();
    }

    /** Rounds the minute up to the next multiple of the interval (60 rolls the hour over). */
    public static int roundMinutes(int minute, int interval) {
        return roundUpToInterval(minute, interval);
    }

    public static int roundToInterval(int minute, int interval) {
        return roundUpToInterval(minute, interval);
    }

    /** The nearest multiple of the interval, capped at 55 for a five-minute interval. */
    public static int roundToNearest(int minute, int interval) {
        if (interval <= 0) {
            return minute;
        }
        int rounded = Math.round(minute / (float) interval) * interval;
        return Math.min(rounded, 60 - interval);
    }

    /** A time text in the "hh:mma" display form. */
    public static String formatTime(String time) {
        return toDisplayTime(AppState.normalizeTime(time));
    }

    /** The closing time as the last slot of the day. */
    public static String formatClosingTime(String closingTime) {
        return getLastTimeSlot(AppState.normalizeTime(closingTime));
    }

    /** The end of the slot range: the last order time before the closing time. */
    public static String formatSlotEnd(String closingTime) {
        return getLastTimeSlot(closingTime);
    }

    /** "open::close" curbside hours of the site on that date. */
    public static String getCurbsideHours(Context context, String siteId, String date) {
        return getCurbsideTimeRange(context, siteId, date);
    }

    /**
     * The order time of the day: the opening time when it is still ahead, else the current time
     * rounded to the slot interval, never after the closing time.
     */
    public static String buildOrderTime(String date, String openingTime, String closingTime) {
        Date now = new Date();
        Date opening = appState.parseDateTime(date, openingTime);
        if (opening != null && opening.after(now)) {
            return openingTime;
        }
        String current = getCurrentRoundedTime();
        Date currentDate = appState.parseDateTime(date, current);
        Date closing = appState.parseDateTime(date, closingTime);
        if (closing != null && currentDate != null && currentDate.after(closing)) {
            return closingTime;
        }
        return current;
    }

    /** The order time at the site: the window start when it lies inside the day's hours. */
    public static String formatOrderTime(String date, String startTime, String closingTime, String hourPart, String siteId) {
        Date start = appState.parseDateTime(date, startTime);
        Date closing = appState.parseDateTime(date, closingTime);
        if (start != null && closing != null && start.after(closing)) {
            return closingTime;
        }
        return startTime;
    }

    /** The current start time of the day: {@link DateTimeUtils#pickAvailableTime} under the name the time selection calls. */
    public static String formatTimeRange(String date, String openingTime, String closingTime, String rawClosingTime, String siteId) {
        return pickAvailableTime(date, openingTime, closingTime, rawClosingTime, siteId);
    }

    /** The stored order time, or the current rounded time when none is stored. */
    public static String getDefaultOrderTime(Context context) {
        String time = getOrderTime(context);
        return TextUtils.isEmpty(time) ? getCurrentRoundedTime() : time;
    }

    /** Forgets the stored order time so the next screen takes the current slot. */
    public static void resetOrderTime(Context context) {
        PreferenceStore.getMemoryPrefs(context).edit().remove("ordertime").apply();
    }

    /** Chooses the slot kind: 1 takes the ASAP slot of individual orders. */
    public static void selectSlot(int channelCode) {
        activateAsap(channelCode);
    }

    public static String getCurrentSelectedDate(Context context) {
        return BjsDateTimeUtils.getCurrentSelectedDate(context);
    }

    public static String getCurrentSelectedTime(Context context) {
        return BjsDateTimeUtils.getCurrentSelectedTime(context);
    }

    public static String getCurrentSelectedTime(Context context, String orderType, String selectedDate, String openingTime,
            String closingTime, boolean groupOrder) {
        try {
            return BjsDateTimeUtils.getCurrentSelectedTime(context, orderType, selectedDate, openingTime, closingTime, groupOrder);
        } catch (Exception e) {
            return getCurrentRoundedTime();
        }
    }
}
