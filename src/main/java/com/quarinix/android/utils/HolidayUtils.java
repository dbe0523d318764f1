/*
 * Decides whether a site's holidays close the store at a chosen date and time, and moves a chosen
 * date or date and time forward past those closures. Each holiday either has a closure window,
 * with both a start and an end time, or is a full-day closure matched on its holiday date.
 * findClosureHoliday does the matching and is called by adjustForHolidayClosure and
 * getClosureAlert. findNextAvailableDate scans full-day holidays on its own. Date strings are
 * parsed and formatted through AppHelpers.AppState, so all inputs must use the formats those
 * helpers accept.
 */
package com.quarinix.android.utils;

import com.quarinix.android.bjsentities.HolidayEntity;
import com.quarinix.android.bjsrestaurant.BjsApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class HolidayUtils {
    /**
     * Returns the whole days from the first date to the second, both parsed as "MM/dd/yy" in UTC,
     * so daylight-saving shifts cannot add or remove an hour. The result is negative when the
     * second date is earlier.
     */
    public static int daysBetween(String siteId1, String siteId2) {
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yy");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = dateFormat.parse(siteId1);
            date2 = dateFormat.parse(siteId2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar1 = new GregorianCalendar();
        calendar1.setTime(date1);
        Calendar calendar2 = new GregorianCalendar();
        calendar2.setTime(date2);
        // The float division is truncated toward zero by the int cast. For example, "01/01/24" to
        // "01/03/24" is 172800000 ms, which divided by 86400000 gives 2.
        return (int) ((float) (calendar2.getTimeInMillis() - calendar1.getTimeInMillis()) / 86400000);
    }

    /**
     * Returns the first holiday for siteId that closes the store at the selected date and time, or
     * null if none does. A holiday matches only if both closure strings are non-empty and the
     * selected moment is inside that window, ends included. Otherwise it matches when its
     * normalized holiday date equals the selected date. Any exception, parse failures included, is
     * rethrown unchecked.
     */
    public static HolidayEntity findClosureHoliday(List holidayList, String siteId, String selectedDateStr,
            String selectedTimeStr) {
        try {
            // Closure start and end strings must use this pattern in US English, or parse throws.
            DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
            AppHelpers.INSTANCE.getClass();
            // The selected date and time are combined once and compared against every closure
            // window.
            Date selectedDateTime = AppHelpers.AppState.parseDateTime(selectedDateStr, selectedTimeStr);
            Iterable holidays = (Iterable) holidayList;
            ArrayList siteHolidays = new ArrayList<>();
            for (Object item : holidays) {
                // Site ids are compared without regard to case, so "abc" and "ABC" count as the
                // same site.
                if (StringsKt.equals(((HolidayEntity) item).getSiteId(), siteId, true)) {
                    siteHolidays.add(item);
                }
            }
            ArrayList matches = new ArrayList<>();
            for (Object item : siteHolidays) {
                HolidayEntity holiday = (HolidayEntity) item;
                String closureStartTime = holiday.getClosureStartTime();
                Intrinsics.checkNotNullExpressionValue(closureStartTime, "getClosureStartTime(...)");
                // Leaving this block with break adds the holiday to the matches, and continue
                // skips it.
                matchCheck: {
                    // A holiday with a closure window matches when the selected time falls inside it
                    if (closureStartTime.length() > 0) {
                        String closureEndTime = holiday.getClosureEndTime();
                        Intrinsics.checkNotNullExpressionValue(closureEndTime, "getClosureEndTime(...)");
                        if (closureEndTime.length() > 0) {
                            if (selectedDateTime.compareTo(dateFormat.parse(holiday.getClosureStartTime())) >= 0
                                    && selectedDateTime.compareTo(dateFormat.parse(holiday.getClosureEndTime())) <= 0) {
                                break matchCheck;
                            }
                            // A holiday that has a window but falls outside it is dropped here and
                            // never reaches the date comparison below.
                            continue;
                        }
                    }
                    // Otherwise it matches when it falls on the selected date
                    AppHelpers.AppState appState = AppHelpers.INSTANCE;
                    String holidayDate = holiday.getHolidayDate();
                    Intrinsics.checkNotNullExpressionValue(holidayDate, "getHolidayDate(...)");
                    appState.getClass();
                    // Only the holiday date is passed through normalizeDate before parsing; the
                    // selected date is parsed as given.
                    Date parsedHolidayDate = AppHelpers.AppState.parseDate(AppHelpers.AppState.normalizeDate(holidayDate));
                    Intrinsics.checkNotNull(parsedHolidayDate);
                    if (parsedHolidayDate.compareTo(AppHelpers.AppState.parseDate(selectedDateStr)) != 0) {
                        continue;
                    }
                }
                matches.add(item);
            }
            // Matches keep the order of holidayList, so the earliest listed matching holiday wins
            // when several overlap.
            return (HolidayEntity) (matches.isEmpty() ? null : matches.get(0));
        } catch (Throwable thrown) {
            // Because sneakyThrow always throws, the throw keyword here only satisfies the
            // compiler's need for a terminating statement.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns a Pair of whether the date moved and the first date, starting at selectedDateStr,
     * that is not a full-day holiday for the site. The date is advanced at most 31 times, and the
     * date reached after the last advance is returned without being checked again. A null or empty
     * holiday list returns the selected date unchanged.
     */
    public static Pair findNextAvailableDate(String storeSiteId, String selectedDateStr, ArrayList holidays) {
        Intrinsics.checkNotNullParameter(selectedDateStr, "selectedDateStr");
        String current = selectedDateStr;
        // Skips forward over full-day holidays, at most 31 days
        for (int attempts = 0; attempts < 31; attempts++) {
            Object holidayOnDate = null;
            if (holidays != null && !holidays.isEmpty()) {
                ArrayList fullDayHolidays = new ArrayList<>();
                Iterator iterator = holidays.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    HolidayEntity holiday = (HolidayEntity) item;
                    if (StringsKt.equals(holiday.getSiteId(), storeSiteId, true)) {
                        String closureStartTime = holiday.getClosureStartTime();
                        Intrinsics.checkNotNullExpressionValue(closureStartTime, "getClosureStartTime(...)");
                        // A holiday counts as full-day only when both closure strings are empty; a
                        // holiday with a window never blocks a whole date here.
                        if (closureStartTime.length() == 0) {
                            String closureEndTime = holiday.getClosureEndTime();
                            Intrinsics.checkNotNullExpressionValue(closureEndTime, "getClosureEndTime(...)");
                            if (closureEndTime.length() == 0) {
                                fullDayHolidays.add(item);
                            }
                        }
                    }
                }
                for (Object item : fullDayHolidays) {
                    HolidayEntity holiday = (HolidayEntity) item;
                    AppHelpers.INSTANCE.getClass();
                    Date currentDate = AppHelpers.AppState.parseDate(current);
                    Intrinsics.checkNotNull(currentDate);
                    if (currentDate.compareTo(AppHelpers.AppState.parseDate(holiday.getHolidayDate())) == 0) {
                        holidayOnDate = item;
                        break;
                    }
                }
            }
            // The first date with no full-day holiday ends the scan.
            if (holidayOnDate == null) {
                break;
            }
            Calendar calendar = Calendar.getInstance();
            AppHelpers.INSTANCE.getClass();
            calendar.setTime(AppHelpers.AppState.parseDate(current));
            // The lenient calendar rolls 12/31 over to 01/01 of the next
            // year.
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
            current = AppHelpers.AppState.formatCalendar(calendar, true);
        }
        AppHelpers.INSTANCE.getClass();
        Date selectedDateObj = AppHelpers.AppState.parseDate(selectedDateStr);
        // Also reports a change when selectedDateStr cannot be parsed, since a null parse result
        // makes the inner check false.
        Boolean dateChanged = !(selectedDateObj != null
                && selectedDateObj.compareTo(AppHelpers.AppState.parseDate(current)) == 0);
        return new Pair(dateChanged, current);
    }

    /**
     * Returns a Pair of whether the selection was moved and a Pair of the resulting date and time.
     * The branch is chosen by the first closure found. If it has a full window, the time is moved
     * past the end of each matching window in turn. Otherwise the date moves ahead one day at a
     * time, taking that day's opening time. Both loops stop after 31 passes.
     */
    public static Pair adjustForHolidayClosure(List holidayList, String selectedSiteId, String selectedDateStr,
            String selectedTimeStr) {
        Intrinsics.checkNotNullParameter(selectedSiteId, "selectedSiteId");
        Intrinsics.checkNotNullParameter(selectedDateStr, "selectedDateStr");
        Intrinsics.checkNotNullParameter(selectedTimeStr, "selectedTimeStr");
        // A null or empty list, or no closure at the selection, leaves the date and time unchanged
        // and reports false.
        if (holidayList != null && !((Collection) holidayList).isEmpty()) {
            HolidayEntity closure = findClosureHoliday(holidayList, selectedSiteId, selectedDateStr, selectedTimeStr);
            if (closure != null) {
                String closureStartTime = closure.getClosureStartTime();
                Intrinsics.checkNotNullExpressionValue(closureStartTime, "getClosureStartTime(...)");
                int length = closureStartTime.length();
                int closeAttempts = 0;
                // If only one of the two closure strings is set, the code falls through to the
                // day-by-day loop below.
                if (length > 0) {
                    String closureEndTime = closure.getClosureEndTime();
                    Intrinsics.checkNotNullExpressionValue(closureEndTime, "getClosureEndTime(...)");
                    if (closureEndTime.length() > 0) {
                        // Moves the selection to just after the closure window ends
                        for (; closeAttempts < 31
                                && (closure = findClosureHoliday(holidayList, selectedSiteId, selectedDateStr, selectedTimeStr)) != null;
                                closeAttempts++) {
                            // Every pass takes the end of the closure that matches on that pass.
                            selectedDateStr = DateTimeUtils.getGenericFormattedDateTime(closure.getClosureEndTime(), "MM/dd/yy");
                            Intrinsics.checkNotNullExpressionValue(selectedDateStr, "getGenericFormattedDateTime(...)");
                            String endTime = DateTimeUtils.getGenericFormattedDateTime(closure.getClosureEndTime(), "hh:mm a");
                            Intrinsics.checkNotNullExpressionValue(endTime, "getGenericFormattedDateTime(...)");
                            selectedTimeStr = DateTimeUtils.addMinutesToTimeString(1, DateTimeUtils.getOrderTimeInterval(), endTime);
                            Intrinsics.checkNotNullExpressionValue(selectedTimeStr, "addMinutesToTimeString(...)");
                        }
                        // Reports true even if 31 passes ended while a closure still matched.
                        return new Pair(Boolean.TRUE, new Pair(selectedDateStr, selectedTimeStr));
                    }
                }
                // Moves the selection day by day to the opening time of the next day that is not closed
                int slotAttempts = 0;
                // The loop condition re-runs findClosureHoliday with the updated date and time, so
                // window closures found on later days are also checked. For example, a full-day
                // holiday on 07/04 moves 07/04 to 07/05 at the first slot time for that weekday,
                // and the loop stops there if nothing matches.
                while (slotAttempts < 31
                        && findClosureHoliday(holidayList, selectedSiteId, selectedDateStr, selectedTimeStr) != null) {
                    Calendar calendar = Calendar.getInstance();
                    AppHelpers.AppState appState = AppHelpers.INSTANCE;
                    appState.getClass();
                    calendar.setTime(AppHelpers.AppState.parseDate(selectedDateStr));
                    calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
                    String nextDate = AppHelpers.AppState.formatCalendar(calendar, true);
                    Calendar nextCalendar = Calendar.getInstance();
                    appState.getClass();
                    nextCalendar.setTime(AppHelpers.AppState.parseDate(nextDate));
                    // The slot times are read through the application instance, and
                    // Intrinsics.checkNotNull throws if it is null.
                    BjsApplication application = BjsApplication.Companion.getInstance2();
                    Intrinsics.checkNotNull(application);
                    // DAY_OF_WEEK comes from the next date. The part before the first "::" in
                    // that day's slot times, trimmed and normalized, becomes the new time.
                    String openingTime = AppHelpers.AppState.normalizeTime(StringsKt.trim((CharSequence) StringsKt.split(
                            AppHelpers.AppState.getSlotTimes(application, nextCalendar.get(Calendar.DAY_OF_WEEK), selectedSiteId),
                            new String[]{"::"}, false, 0).get(0)).toString());
                    slotAttempts++;
                    selectedTimeStr = openingTime;
                    selectedDateStr = nextDate;
                }
                // Reports true here as well, even if the 31-pass limit was reached while still
                // closed.
                return new Pair(Boolean.TRUE, new Pair(selectedDateStr, selectedTimeStr));
            }
        }
        return new Pair(Boolean.FALSE, new Pair(selectedDateStr, selectedTimeStr));
    }

    /**
     * Returns a Pair of whether a closure matches the selection and that holiday's alert message.
     * The message is an empty string when nothing matches or the list is null or empty.
     */
    public static Pair getClosureAlert(List holidayList, String selectedSiteId, String selectedDateStr,
            String selectedTimeStr) {
        Intrinsics.checkNotNullParameter(selectedSiteId, "selectedSiteId");
        Intrinsics.checkNotNullParameter(selectedDateStr, "selectedDateStr");
        Intrinsics.checkNotNullParameter(selectedTimeStr, "selectedTimeStr");
        String explanation = "";
        if (holidayList != null && !((Collection) holidayList).isEmpty()) {
            HolidayEntity holiday = findClosureHoliday(holidayList, selectedSiteId, selectedDateStr, selectedTimeStr);
            boolean isHoliday;
            if (holiday != null) {
                explanation = holiday.getAlertMessage();
                Intrinsics.checkNotNullExpressionValue(explanation, "getAlertMessage(...)");
                isHoliday = true;
            } else {
                isHoliday = false;
            }
            // The boolean is boxed into the Pair, matching Boolean.FALSE on the other path.
            return new Pair(isHoliday, explanation);
        }
        return new Pair(Boolean.FALSE, "");
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original Throwable is thrown
        // unchanged. Because T is inferred as RuntimeException at the call site, callers need no
        // throws clause, and the declared return value is never produced.
        throw (T) thrown;
    }
}
