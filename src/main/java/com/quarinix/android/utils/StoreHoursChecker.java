/*
 * Decides whether a site counts as open now or at a selected time, returning 0 for closed, 1 for
 * open and 2 for a holiday closure. getOpenStatus works out the effective weekday, treating times
 * before 04:00 as the previous day. It first asks getHolidayClosureStatus whether a stored holiday
 * closes the site. If not, it reads that day's hours from the database and passes them to
 * isWithinTimeRange or isWithinOpenWindow, depending on WaitListFragment2.flagLoaded. All
 * time-of-day checks parse "hh:mma" strings, so comparisons happen on a single base day rather
 * than on real dates.
 */
package com.quarinix.android.utils;

import androidx.fragment.app.FragmentActivity;

import com.quarinix.android.bjsentities.HolidayEntity;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.WaitListFragment2;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.db.BjsDBOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StoreHoursChecker {

    public final Logger logger = Logger.getLogger(StoreHoursChecker.class.getName());

    /**
     * These three fields are set by getOpenStatus and read by getHolidayClosureStatus, so that
     * method relies on getOpenStatus having run first.
     */
    public BjsDBOpenHelper dbHelper;
    public FragmentActivity context;
    public Calendar calendar;

    /**
     * Returns 1 when both strings parse to the same MM/dd/yyyy day and 0 otherwise, including when
     * either fails to parse; text after the year, such as a trailing space, is ignored by the
     * parser.
     */
    public final int isSameDate(String hours1, String hours2) {
        final int ACTUAL_SAME_HOUR = 0;
        int solution = 0;
        final String dateFormat = "MM/dd/yyyy";
        final SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        try {
            Date is = sdf.parse(hours1);
            Date cr = sdf.parse(hours2);
            int n = is.compareTo(cr);
            if (n == ACTUAL_SAME_HOUR) {
                solution = 1;
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
        }
        return solution;
    }

    /**
     * Open test for a chosen time: returns 1 when the time of day lies after the start and no
     * later than 15 minutes before close, otherwise 0, including for null or empty bounds and
     * parse failures.
     */
    public final int isWithinTimeRange(final String startTime, final String closeTime, Date currentTime) {
        if (startTime != null && !startTime.isEmpty() && closeTime != null && !closeTime.isEmpty()) {
            final SimpleDateFormat sdf = new SimpleDateFormat("hh:mma", Locale.US);
            final long minutesToSubtract = 15;  // Buffer time
            try {
                Calendar calendar = Calendar.getInstance();
                final Date actualStart = sdf.parse(startTime);
                calendar.setTime(sdf.parse(closeTime));
                final Date actualClose = calendar.getTime();
                Date sCloseDate = new Date(actualClose.getTime() - (minutesToSubtract * 60 * 1000));

                // Formatting and reparsing strips the date, so the current time lands on the same
                // base day as the parsed start and close.
                final Date currDate = sdf.parse(sdf.format(currentTime));
                boolean solution = false;
                // With start 11:00AM and close 10:00PM the buffered close is 09:45PM, so 09:45PM
                // is open, 09:46PM is not, and exactly 11:00AM is not, since after() is strict.
                if (sCloseDate.after(actualStart)) {
                    // Condition: Selected time is after the start and not after the buffered close time
                    if (currDate.after(actualStart) && (currDate.before(sCloseDate) || currDate.equals(sCloseDate))) {
                        solution = true;
                    }
                } else {
                    // Condition: Hours run past midnight, so only the gap between close and start is excluded
                    solution = !(currDate.after(sCloseDate) && currDate.before(actualStart));
                }
                // Both normal exits clear the shared flag, so the next getOpenStatus call uses
                // isWithinOpenWindow; a parse exception leaves the flag as it was.
                WaitListFragment2.flagLoaded = false;
                return solution ? 1 : 0;
            } catch (Exception e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        } else {
            WaitListFragment2.flagLoaded = false;
        }
        return 0;
    }

    /**
     * Open test for the current system time, using a 14-minute buffer before closing; returns 0
     * for null or empty inputs or parse failures.
     */
    public final int isWithinOpenWindow(String openTime, String sDate, final Date sysTime) {
        if (openTime != null && !openTime.isEmpty() && sDate != null && !sDate.isEmpty()) {
            final SimpleDateFormat sdf = new SimpleDateFormat("hh:mma", Locale.US);
            try {
                final Date openingTime = sdf.parse(openTime);
                final Date sysTimeOfDay = sdf.parse(sdf.format(sysTime));
                Date closingTime = sdf.parse(sDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(closingTime);
                final long msTo14MinsBefClose = 14 * 60 * 1000L;
                Date before14MinuteClose = new Date(closingTime.getTime() - msTo14MinsBefClose);
                long diffMsecond;
                int solution = 0;

                // Same-day hours: for open 11:00AM and close 10:00PM the cutoff is 09:46PM, and a
                // time strictly between the two is open.
                if (before14MinuteClose.after(openingTime)) {
                    if (sysTimeOfDay.after(openingTime) && sysTimeOfDay.before(before14MinuteClose)) {
                        solution = 1;
                    } else if (sysTimeOfDay.after(openingTime)) {
                        // Compare the time of day only
                        diffMsecond = before14MinuteClose.getTime() % (long) 86400000;
                        // Both values are reduced modulo one day (86,400,000 ms), comparing the
                        // milliseconds past midnight UTC; a negative difference means the system
                        // time falls before the cutoff, so it still counts as open.
                        long sysMSecond = sysTime.getTime() % (long) 86400000;
                        int diff = (int) sysMSecond - (int) diffMsecond;
                        if (diff < 0) {
                            solution = 1;
                        }
                    }
                } else if (sysTimeOfDay.after(before14MinuteClose) && sysTimeOfDay.before(openingTime)) {
                    // Hours past midnight: for open 11:00AM and close 01:00AM the cutoff is
                    // 12:46AM, so 03:00AM is closed while 12:30AM and 11:30PM are open.
                    solution = 0;
                } else {
                    solution = 1;
                }
                return solution;
            } catch (Exception e) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            }
        }
        return 0;
    }

    /**
     * Overwrites the shared dbHelper, context and calendar fields before any other work, since
     * getHolidayClosureStatus reads them.
     */
    public final int getOpenStatus(String siteID, FragmentActivity context, final Date selectedTime) {

        final int HOLIDAY_CLOSED = 2;
        final int CLOSED = 0;

        dbHelper = new BjsDBOpenHelper(context, null);
        this.context = context;
        calendar = Calendar.getInstance();
        int dayofweek = calendar.get(Calendar.DAY_OF_WEEK);
        // Zeroing the seconds keeps sysTime aligned with the minute-level times it is compared
        // against.
        calendar.set(Calendar.SECOND, 0);
        Date sysTime = calendar.getTime();

        int holidayclosed;
        calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        Date start1 = calendar.getTime();
        calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 4);
        calendar.set(Calendar.MINUTE, 0);
        // Between midnight and 04:00 the previous day's hours apply, so Sunday (1) wraps to
        // Saturday, and the holiday check is told to look one day back.
        if (sysTime.before(calendar.getTime()) && sysTime.after(start1)) {
            dayofweek = dayofweek - 1;
            if (dayofweek == 0) {
                dayofweek = Calendar.SATURDAY;
            }
            // With true, getHolidayClosureStatus moves the shared calendar back one day in place
            // before reading the date.
            holidayclosed = getHolidayClosureStatus(true);
        } else {
            holidayclosed = getHolidayClosureStatus(false);
        }
        if (holidayclosed == 0) {
            String currentDay;
            String sTime = null;
            final BJSRestaurantDB bjsRestaurantDB = new BJSRestaurantDB(context);
            switch (dayofweek) {
                case Calendar.MONDAY:
                    currentDay = "monday";
                    break;
                case Calendar.TUESDAY:
                    currentDay = "tuesday";
                    break;
                case Calendar.WEDNESDAY:
                    currentDay = "wednesday";
                    break;
                case Calendar.THURSDAY:
                    currentDay = "thursday";
                    break;
                case Calendar.FRIDAY:
                    currentDay = "friday";
                    break;
                case Calendar.SATURDAY:
                    currentDay = "saturday";
                    break;
                default:
                    currentDay = "sunday";
                    break;
            }
            // The day name plus "open", such as "mondayopen", selects the hours entry passed to
            // getDayInfo.
            String selectDay = currentDay + "open";
            bjsRestaurantDB.open();
            // A missing site record falls through to CLOSED at the end.
            SiteEntity siteEntity = bjsRestaurantDB.getDayInfo(selectDay, siteID);
            if (siteEntity != null) {

                String sundayTime = siteEntity.getSundayTime();
                String mondayTime = siteEntity.getMondayTime();
                String tuesdayTime = siteEntity.getTuesdayTime();
                String wednesdayTime = siteEntity.getWednesdayTime();
                String thursdayTime = siteEntity.getThursdayTime();
                String fridayTime = siteEntity.getFridayTime();
                String saturdayTime = siteEntity.getSaturdayTime();
                String closeTime = null;
                if (currentDay.equalsIgnoreCase("sunday")) {
                    if (sundayTime.contains("Sunday")) {
                        // Removes the capitalised day name, then splits on "-": a value like
                        // "Monday11:00AM-10:00PM" gives start "11:00AM" and close "10:00PM"; a
                        // string without a "-" throws here.
                        final String[] times = sundayTime.replace("Sunday", "").split("-");
                        sTime = times[0];
                        closeTime = times[1];
                        // When the wait-list flag is set, the caller's selected time is checked
                        // with a 15-minute buffer; otherwise the system time is checked with the
                        // 14-minute window.
                        if (WaitListFragment2.flagLoaded) {
                            return isWithinTimeRange(sTime, closeTime, selectedTime);
                        } else {
                            return isWithinOpenWindow(sTime, closeTime, sysTime);
                        }
                    }
                } else if (currentDay.equalsIgnoreCase("monday")) {
                    if (mondayTime.contains("Monday")) {
                        final String[] times = mondayTime.replace("Monday", "").split("-");
                        sTime = times[0];
                        closeTime = times[1];
                        if (WaitListFragment2.flagLoaded) {
                            return isWithinTimeRange(sTime, closeTime, selectedTime);
                        } else {
                            return isWithinOpenWindow(sTime, closeTime, sysTime);
                        }

                    }
                } else if (currentDay.equalsIgnoreCase("tuesday")) {
                    if (tuesdayTime.contains("Tuesday")) {
                        final String[] times = tuesdayTime.replace("Tuesday", "").split("-");
                        sTime = times[0];
                        closeTime = times[1];
                        if (WaitListFragment2.flagLoaded) {
                            return isWithinTimeRange(sTime, closeTime, selectedTime);
                        } else {
                            return isWithinOpenWindow(sTime, closeTime, sysTime);
                        }
                    }
                } else if (currentDay.equalsIgnoreCase("wednesday")) {
                    if (wednesdayTime.contains("Wednesday")) {
                        final String[] times = wednesdayTime.replace("Wednesday", "").split("-");
                        sTime = times[0];
                        closeTime = times[1];
                        if (WaitListFragment2.flagLoaded) {
                            return isWithinTimeRange(sTime, closeTime, selectedTime);
                        } else {
                            return isWithinOpenWindow(sTime, closeTime, sysTime);
                        }
                    }
                } else if (currentDay.equalsIgnoreCase("thursday")) {
                    if (thursdayTime.contains("Thursday")) {
                        final String[] times = thursdayTime.replace("Thursday", "").split("-");
                        sTime = times[0];
                        closeTime = times[1];
                        if (WaitListFragment2.flagLoaded) {
                            return isWithinTimeRange(sTime, closeTime, selectedTime);
                        } else {
                            return isWithinOpenWindow(sTime, closeTime, sysTime);
                        }
                    }
                } else if (currentDay.equalsIgnoreCase("friday")) {
                    if (fridayTime.contains("Friday")) {
                        final String[] times = fridayTime.replace("Friday", "").split("-");
                        sTime = times[0];
                        closeTime = times[1];
                        if (WaitListFragment2.flagLoaded) {
                            return isWithinTimeRange(sTime, closeTime, selectedTime);
                        } else {
                            return isWithinOpenWindow(sTime, closeTime, sysTime);
                        }
                    }
                } else if (saturdayTime.contains("Saturday")) {
                    // Any day other than Sunday to Friday reaches this branch, so it handles
                    // Saturday without comparing currentDay.
                    final String[] times = saturdayTime.replace("Saturday", "").split("-");
                    sTime = times[0];
                    closeTime = times[1];
                    if (WaitListFragment2.flagLoaded) {
                        return isWithinTimeRange(sTime, closeTime, selectedTime);
                    } else {
                        return isWithinOpenWindow(sTime, closeTime, sysTime);
                    }
                }
                // Reached when the day's hours string lacks the expected day name.
                return CLOSED;
            }
        } else {
            return HOLIDAY_CLOSED;
        }
        return CLOSED;
    }

    // Check if the settings holiday is closed or not
    public final int getHolidayClosureStatus(final boolean minus) {

        // Returns 1 only when the first holiday matching today's date and the stored site id has a
        // closure window that strictly contains the order time; all other outcomes return 0.
        final int CLOSED_SITE = 1;
        final int NOT_CLOSED_SITE = 0;

        int curyear = 0;
        int day = 0;
        int curmonth = 0;
        String dayNew = "";
        String cmonth = "";
        String mydate;
        ArrayList<HolidayEntity> holidaysArray;
        // The saved order time is preferred; when none is stored, the app-state default is used.
        String orderTime = PreferenceStore.getMemoryPrefs(context).getString(
                "ordertime", null);
        try {
            if(orderTime == null)
            {
                orderTime = AppUtils.Companion.getAppState().getDefaultOrderTime();
            }
            // Subtracting a day mutates the shared calendar, which getOpenStatus has just set to
            // the early-morning instant.
            if (minus) {
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                day = calendar.get(Calendar.DAY_OF_MONTH);
            } else {
                day = calendar.get(Calendar.DAY_OF_MONTH);
            }
            curmonth = calendar.get(Calendar.MONTH);
            curyear = calendar.get(Calendar.YEAR);
            if (day < 10) {
                dayNew = "0" + day;
            } else {
                dayNew = Integer.toString(day);
            }
            // Calendar months are zero-based, so index 0 to 8 becomes "01" to "09", and the rest
            // become "10" to "12".
            if (curmonth < 9) {
                cmonth = "0" + (curmonth + 1);
            } else {
                cmonth = Integer.toString(curmonth + 1);
            }
            // The trailing space is harmless to isSameDate, which stops parsing after the year.
            mydate = cmonth + "/" + dayNew + "/" + curyear + " ";
            // A failure while reading the order time, the calendar or the holiday table treats the
            // site as not closed.
            holidaysArray = dbHelper.getAllHoliday();
        } catch (Exception e) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e);
            return NOT_CLOSED_SITE;
        }

        if (holidaysArray != null) {
            for (int holidaycounter = 0; holidaycounter < holidaysArray.size(); holidaycounter++) {
                // A failing holiday entry is logged and skipped
                try {
                    String holidaydatehr = holidaysArray.get(holidaycounter).getHolidayDate();
                    String holidaySiteId = holidaysArray.get(holidaycounter).getSiteId();
                    // Both the date and the site id from the table preferences must match before
                    // the closure window is examined.
                    if (isSameDate(mydate, holidaydatehr) == 1
                            && holidaySiteId.contentEquals(PreferenceStore.getMemoryPrefsForTable(
                            context).getString("siteid", null))) {
                        // Reparses the date and rebuilds it as a trimmed MM/dd/yyyy string; the
                        // "yy" pattern keeps a four-digit year as written.
                        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yy", Locale
                                .getDefault());
                        Date curDate = sdf1.parse(mydate);
                        Calendar cal = new GregorianCalendar();
                        cal.setTime(curDate);
                        day = cal.get(Calendar.DAY_OF_MONTH);
                        if (day < 10) {
                            dayNew = "0" + day;
                        } else {
                            dayNew = Integer.toString(day);
                        }
                        cmonth = "";
                        curmonth = cal.get(Calendar.MONTH);
                        if ((curmonth + 1) < 10) {
                            cmonth = "0" + (curmonth + 1) + "";
                        } else {
                            cmonth = (curmonth + 1) + "";
                        }
                        curyear = cal.get(Calendar.YEAR);
                        mydate = cmonth + "/" + dayNew + "/" + curyear + " ";
                        mydate = mydate.trim();
                        Date orderTime1;
                        // Spaces are removed so that a value like "10:30 AM" parses with the
                        // "hh:mma" pattern.
                        if (orderTime.contains(" ")) {
                            orderTime = orderTime.replace(" ", "");
                        }
                        final SimpleDateFormat sdf = new SimpleDateFormat("hh:mma", Locale
                                .getDefault());
                        orderTime1 = sdf.parse(orderTime);
                        boolean perform = false;
                        String starttime = holidaysArray.get(holidaycounter).getClosureStartTime();
                        Date startdate = null;
                        Date closedate = null;
                        if (!starttime.equalsIgnoreCase("")) {
                            String[] stime = starttime.split(" ");
                            // Takes the second and third space-separated tokens and drops the last
                            // three characters of the time, so "x 10:00:00 PM" becomes "10:00PM";
                            // too few tokens throw, and the holiday is skipped.
                            String st1 = stime[1].substring(0, stime[1].length() - 3) + stime[2];
                            startdate = sdf.parse(st1);

                        }
                        String closetime = holidaysArray.get(holidaycounter).getClosureEndTime();
                        if (!closetime.equalsIgnoreCase("")) {
                            String[] ctime = closetime.split(" ");
                            String ct1 = ctime[1].substring(0, ctime[1].length() - 3) + ctime[2];
                            closedate = sdf.parse(ct1);
                        }
                        if (!starttime.equalsIgnoreCase("") && !closetime.equalsIgnoreCase("")
                                && startdate != null && closedate != null) {
                            long starttime1 = startdate.getTime();
                            long closetime1 = closedate.getTime();
                            long tim = orderTime1.getTime();
                            // Both bounds are exclusive and lie on the same base day, so a window
                            // that runs past midnight never contains the order time.
                            if ((starttime1 < tim) && tim < closetime1)
                                perform = true;
                            else
                                perform = false;
                        }
                        // The first holiday for this date and site decides the result
                        return isSameDate(mydate, holidaydatehr) == 1 && perform ? CLOSED_SITE : NOT_CLOSED_SITE;
                    }
                } catch (Exception e) {
                    // The loop continues with the next holiday, so one malformed entry does not
                    // stop a later matching one from being checked.
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e);
                }
            }
        }
        return NOT_CLOSED_SITE;
    }
}
