/*
 * Decides whether a site takes a wait-list check-in and returns 2 when a holiday closure for the
 * saved site covers the stored order time, 1 when the time falls in the day's open window, and 0
 * otherwise. validateTime picks the weekday, counting midnight to 4 AM as the previous day, and
 * then calls checkHoliday. checkHoliday reads the shared calenderOj field that validateTime set
 * last, so it must run after it. With no closure, the day's hours come from the database and go to
 * comparClosingtime for the supplied date when the wait-list fragment's flag is set, or else to
 * currentTimeCompare for the current time. Both compare times of day parsed with hh:mma, moving
 * the close earlier by 15 or 14 minutes.
 */
package com.quarinix.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarinix.android.bjsentities.HolidayEntity;
import com.quarinix.android.bjsentities.SiteEntity;
import com.quarinix.android.bjsrestaurant.BjsWaitListFragment;
import com.quarinix.android.db.BJSRestaurantDB;
import com.quarinix.android.db.BjsDBOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ValidateWaitTime {

    /**
     * Reassigned three times in validateTime; checkHoliday then reads it and, in the early-morning
     * case, moves it back a day, so its value depends on call order.
     */
    private Calendar calenderOj;
    /**
     * Set by validateTime and read by checkHoliday to reach shared preferences.
     */
    private Context ctx;
    /**
     * Recreated on each validateTime call; checkHoliday loads the holiday list through it.
     */
    private BjsDBOpenHelper mHelper;
    private Logger logger = Logger.getLogger(ValidateWaitTime.class.getName());
    public static final String MESSAGE = "Unexpected Exception in processing!";
    /**
     * dt is used only on the wait-list path. siteID selects the hours row, but the holiday check
     * matches against the site id saved in preferences.
     */
    public int validateTime(String siteID, Context ctx, Date dt) {

        int isValidated = 0;
        mHelper = new BjsDBOpenHelper(ctx, null);
        this.ctx = ctx;
        calenderOj = Calendar.getInstance();
        int toDay = calenderOj.get(Calendar.DAY_OF_WEEK);
        // Seconds are zeroed here, while milliseconds keep their current value.
        calenderOj.set(Calendar.SECOND, 0);
        Date currentTime = calenderOj.getTime();
        calenderOj = Calendar.getInstance();
        calenderOj.set(Calendar.HOUR_OF_DAY, 0);
        calenderOj.set(Calendar.MINUTE, 0);
        // Midnight of today
        Date twelve = calenderOj.getTime();

        calenderOj = Calendar.getInstance();
        calenderOj.set(Calendar.HOUR_OF_DAY, 4);
        calenderOj.set(Calendar.MINUTE, (int) 0);
        Date four = calenderOj.getTime();
        // Between midnight and 4 AM the previous day's hours and holidays apply: toDay steps back
        // one, wrapping Sunday (1) to Saturday (7), and checkHoliday is told to move calenderOj
        // back a day.
        if (currentTime.before(four) && currentTime.after(twelve)) {

            --toDay;
            if (toDay == 0) {
                toDay = 7;
            }
            isValidated = checkHoliday(true);

        } else {
            isValidated = checkHoliday(false);
        }

        // Only a zero from checkHoliday leads on to the opening-hours check; a holiday closure
        // maps to 2.
        if (isValidated == 0) {
            BJSRestaurantDB restorentDB = new BJSRestaurantDB(ctx);
            String day = "";
            String dayName = null;
            // Calendar numbers weekdays from Sunday as 1, so toDay 2 gives monday here and the
            // column mondayopen below.
            switch (toDay) {
                case 1:
                    dayName = "sunday";
                    break;
                case 2:
                    dayName = "monday";
                    break;
                case 3:
                    dayName = "tuesday";
                    break;
                case 4:
                    dayName = "wednesday";
                    break;
                case 5:
                    dayName = "thursday";
                    break;
                case 6:
                    dayName = "friday";
                    break;
                case 7:
                    dayName = "saturday";
                    break;

            }
            switch (toDay) {
                case 1:
                    day = "sundayopen";
                    break;
                case 2:
                    day = "mondayopen";
                    break;
                case 3:
                    day = "tuesdayopen";
                    break;
                case 4:
                    day = "wednesdayopen";
                    break;
                case 5:
                    day = "thursdayopen";
                    break;
                case 6:
                    day = "fridayopen";
                    break;
                case 7:
                    day = "saturdayopen";
                    break;
            }
            restorentDB.open();
            // Looks up the row by the day's open column and the given site; a missing row leaves
            // the result at 0.
            SiteEntity siteEntity = restorentDB.getDayInfo(day, siteID);
            if (siteEntity != null) {
                String sunday = siteEntity.getSundayTime();
                String monday = siteEntity.getMondayTime();
                String tuesday = siteEntity.getTuesdayTime();
                String wednesday = siteEntity.getWednesdayTime();
                String thursday = siteEntity.getThursdayTime();
                String friday = siteEntity.getFridayTime();
                String saturday = siteEntity.getSaturdayTime();
                String openTime = null;
                String closeTime = null;
                // An entry must contain the capitalised day name, since contains is
                // case-sensitive, followed by open and close times joined by a hyphen. Without the
                // name, openTime stays null and the result is 0. Without a hyphen, times[1] throws out
                // of this method.
                if (dayName.equalsIgnoreCase("sunday")) {
                    if (sunday.contains("Sunday")) {
                        sunday = sunday.replace("Sunday", "");
                        String[] times = sunday.split("-");
                        openTime = times[0];
                        closeTime = times[1];

                    }
                } else if (dayName.equalsIgnoreCase("monday")) {
                    if (monday.contains("Monday")) {
                        monday = monday.replace("Monday", "");
                        String[] times = monday.split("-");
                        openTime = times[0];
                        closeTime = times[1];

                    }
                } else if (dayName.equalsIgnoreCase("tuesday")) {
                    if (tuesday.contains("Tuesday")) {

                        tuesday = tuesday.replace("Tuesday", "");
                        String[] times = tuesday.split("-");
                        openTime = times[0];
                        closeTime = times[1];

                    }
                } else if (dayName.equalsIgnoreCase("wednesday")) {
                    if (wednesday.contains("Wednesday")) {
                        wednesday = wednesday.replace("Wednesday", "");
                        String[] times = wednesday.split("-");
                        openTime = times[0];
                        closeTime = times[1];

                    }
                } else if (dayName.equalsIgnoreCase("thursday")) {
                    if (thursday.contains("Thursday")) {

                        thursday = thursday.replace("Thursday", "");
                        String[] times = thursday.split("-");
                        openTime = times[0];
                        closeTime = times[1];

                    }
                } else if (dayName.equalsIgnoreCase("friday")) {
                    if (friday.contains("Friday")) {
                        friday = friday.replace("Friday", "");
                        String[] times = friday.split("-");
                        openTime = times[0];
                        closeTime = times[1];

                    }
                } else {
                    if (saturday.contains("Saturday")) {

                        saturday = saturday.replace("Saturday", "");
                        String[] times = saturday.split("-");
                        openTime = times[0];
                        closeTime = times[1];

                    }
                }
                if (openTime == null) {
                    isValidated = 0;
                } else if (BjsWaitListFragment.Companion.isPutToWaitList()) {
                    isValidated = comparClosingtime(openTime, closeTime, dt);

                } else {
                    isValidated = currentTimeCompare(openTime, closeTime, currentTime);
                }
            } else {
                isValidated = 0;
            }

        } else {
            isValidated = 2;

        }
        return isValidated;
    }

    /**
     * Returns 1 only when the first holiday on the checked day for the saved site has both closure
     * times and the stored order time lies strictly between them. A missing list, an unmatched day
     * or an outer exception gives 0. Example: closure start ending "11:00:00 AM", end ending
     * "03:00:00 PM" and order time "01:30 PM" give 1.
     */
    private int checkHoliday(boolean checkBeforMidnightValue) {
        int checkForClosureTime = 0;
        String formatedDate = null;
        int day;
        int isClose = 0;
        // The order time saved with the submitted order, not the current time, is what gets tested
        // against the closure window.
        SharedPreferences sharedPref = SharedPreferenceData.getForSubmitOrder(ctx);
        String orderTime = sharedPref.getString("ordertime", null);
        try {
            if (checkBeforMidnightValue) {
                // Mutates the shared calenderOj, which validateTime left at today 4 AM, so the
                // date read below becomes yesterday.
                calenderOj.add(Calendar.DATE, -1);
                day = calenderOj.get(Calendar.DAY_OF_MONTH);
            } else {
                day = calenderOj.get(Calendar.DAY_OF_MONTH);
            }
            int month = calenderOj.get(Calendar.MONTH);
            int year = calenderOj.get(Calendar.YEAR);
            String dayStr = "";
            String monthStr = "";
            if (day < 10) {
                dayStr = "0" + day;
            } else {
                dayStr = Integer.toString(day);
            }
            // Calendar.MONTH is zero-based, so month index 8 becomes "09", and day 5 becomes "05"
            // above.
            if (month < 9) {
                monthStr = "0" + (month + 1);
            } else {
                monthStr = Integer.toString(month + 1);
            }
            StringBuffer fstr = new StringBuffer();
            // The trailing space does no harm in compareDates, since
            // SimpleDateFormat.parse(String) stops once the pattern is matched.
            fstr.append(monthStr).append("/").append(dayStr).append("/").append(year).append(" ");
            formatedDate = fstr.toString();
            ArrayList<HolidayEntity> arraylist = mHelper.getAllHoliday();
            if (arraylist != null) {
                Date closureDate = null;
                Date closureEndDate = null;
                boolean checkForClosureDate = false;
                String holiDayTime = null;
                String holidayDates = null;
                for (int i = 0; i < arraylist.size(); i++) {
                    try {
                        Date holidayDate = null;
                        String currentDtTime = null;
                        String newCurrentDate = null;
                        holidayDates = arraylist.get(i).getHolidayDate();
                        String savedHolidaySiteId = arraylist.get(i).getSiteId();
                        // Dates match by calendar day through compareDates; an unparseable holiday
                        // date simply fails the match.
                        if (compareDates(formatedDate, holidayDates) == 1) {
                            // the holiday must belong to the saved site
                            if (savedHolidaySiteId.contentEquals(SharedPreferenceData.getSaveSiteDetails(ctx)
                                    .getString("siteid", null))) {
                                newCurrentDate = formatedDate.trim();
                                currentDtTime = orderTime;
                                // If orderTime is null this throws; the per-item catch logs it and
                                // the loop moves on to the next holiday.
                                if (currentDtTime.contains(" ")) {
                                    currentDtTime = currentDtTime.replace(" ", "");
                                }
                                // Removing spaces turns "01:30 PM" into "01:30PM"; parsing only a
                                // time places it on the epoch day, as with the closure times.
                                holidayDate = new SimpleDateFormat("hh:mma",
                                        Locale.getDefault()).parse(currentDtTime);

                                String closureStartTime = arraylist.get(i).getClosureStartTime();
                                if (!closureStartTime.equalsIgnoreCase("")) {
                                    // set Start time
                                    String Time[] = closureStartTime.split(" ");
                                    // Keeps the second space-separated token minus its last three
                                    // characters and appends the third, so "x 11:00:00 AM" becomes
                                    // "11:00AM".
                                    closureStartTime = Time[1].substring(0, Time[1].length() - 3)
                                            + Time[2];
                                    closureDate = new SimpleDateFormat("hh:mma",
                                            Locale.getDefault()).parse(closureStartTime);
                                }
                                String closureEndTime = arraylist.get(i).getClosureEndTime();
                                if (!closureEndTime.equalsIgnoreCase("")) {
                                    // set Closure Time
                                    String Time[] = closureEndTime.split(" ");
                                    closureEndTime = Time[1].substring(0, Time[1].length() - 3) + Time[2];
                                    closureEndDate = new SimpleDateFormat("hh:mma",
                                            Locale.getDefault()).parse(closureEndTime);
                                }
                                // Strict at both ends, so an order time equal to the start or the
                                // end is not inside the closure.
                                if (!closureStartTime.equalsIgnoreCase("") && !closureEndTime.equalsIgnoreCase("")
                                        && closureDate != null && closureEndDate != null) {
                                    // Check for Closure Date
                                    checkForClosureDate = (closureDate.getTime() < holidayDate.getTime()
                                            && holidayDate.getTime() < closureEndDate.getTime());
                                }
                                // Only the first holiday matching both day and site counts; the
                                // break keeps holidayDates pointing at it for the check below.
                                holiDayTime = newCurrentDate;
                                checkForClosureTime = 1;
                                break;
                            }

                        }
                    } catch (Exception e) {
                        logger.log(Level.INFO,MESSAGE, e);
                    }
                }

                if ((checkForClosureTime == 1)) {
                    // Re-compares the stored day with the matched holiday's date and also requires
                    // the order time to fall in the closure window.
                    if ((compareDates(holiDayTime, holidayDates) == 1) && checkForClosureDate) {
                        isClose = 1;

                    }
                }

            } else {
                isClose = 0;

            }
        } catch (Exception e) {
            logger.log(Level.INFO,MESSAGE, e);
        }
        return isClose;
    }

    /**
     * Returns 1 when both strings parse with MM/dd/yyyy to the same day; any text after the date
     * is ignored, and a null or unparseable input is logged and gives 0.
     */
    private int compareDates(String d1, String d2) {

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        Date d11 = null;
        Date d22 = null;

        int isEqual = 0;
        try {
            d11 = sdf.parse(d1);
            d22 = sdf.parse(d2);
            if (d11.compareTo(d22) == 0) {

                isEqual = 1;
            }
        } catch (Exception e) {
            logger.log(Level.INFO,MESSAGE, e);
        }

        return isEqual;
    }


    /**
     * Shifts the instant by the default zone's offset at that instant, then takes a non-negative
     * remainder of one day. For a local value of -3,600,000 ms, -3,600,000 % 86,400,000 is
     * -3,600,000; adding a day and taking the remainder again gives 82,800,000, which is 23:00.
     */
    private long localTimeOfDay(Date tm) {
        long dayMs = 1000L * 60 * 60 * 24;
        long local = tm.getTime() + TimeZone.getDefault().getOffset(tm.getTime());
        return ((local % dayMs) + dayMs) % dayMs;
    }

    /**
     * Drops the date and compares the local time of day in milliseconds. Each remainder is below
     * 86,400,000, so the difference fits in an int.
     */
    private int compareTimes(Date tm1, Date tm2) {
        return (int) (localTimeOfDay(tm1) - localTimeOfDay(tm2)); // >0
        // if
        // tm1>tm2,
        // <0
        // if
        // tm1<tm2,
        // =0
        // if
        // tm1==
        // tm2.
    }

    /**
     * Returns 1 when currentTime's time of day lies after openTime and before the point 14 minutes
     * ahead of closeTime, and 0 otherwise, including for empty or unparseable times.
     */
    private int currentTimeCompare(String openTime, String closeTime, Date currentTime) {

        int isClose = 0;
        int failedValidation = 0;
        if ((openTime != null && !openTime.isEmpty() && closeTime != null && !closeTime.isEmpty())) {
            SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mma", Locale.getDefault());

            try {

                Date openDate = null;
                Date closeDate = null;
                // Parsing only hh:mma puts both values on the epoch day, so whether close is after
                // open tells a same-day window from one that runs past midnight.
                openDate = parseFormat.parse(openTime);
                closeDate = parseFormat.parse(closeTime);
                // compare by times

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(closeDate);
                // 840,000 ms is 14 minutes, so a close of 10:00PM becomes 9:46PM.
                long fourteenMinutesLess = closeDate.getTime() - 840000L;
                closeDate = new Date(fourteenMinutesLess);
                if (closeDate.after(openDate)) {
                    // Same-day window with open excluded: for open 11:00AM and close 10:00PM,
                    // 9:40PM gives 1 and 9:50PM gives 0.
                    if (compareTimes(currentTime, openDate) > 0 && (currentTime.before(closeDate)||compareTimes(currentTime, closeDate) < 0)) {
                        isClose = 1;
                        failedValidation = 1;
                    } else {
                        isClose = 0;
                        failedValidation = 0;
                    }
                } else if (compareTimes(currentTime, closeDate) > 0 && compareTimes(currentTime, openDate) < 0) {
                    isClose = 0;
                    failedValidation = 0;
                } else {
                    isClose = 1;
                    failedValidation = 1;
                }

                if (failedValidation == 1) {

                    isClose = 1;
                }
            } catch (Exception e) {
                logger.log(Level.INFO,MESSAGE, e);
            }
        } else {
            isClose = 0;
        }
        return isClose;
    }

    /**
     * Works like currentTimeCompare but tests the supplied date dt against a cut-off 15 minutes
     * before closing, with the cut-off itself counted as inside.
     */
    private int comparClosingtime(String openTime, String closeTime, Date dt) {

        int isClose =0;
        if ((openTime != null && !openTime.isEmpty() && closeTime != null && !closeTime.isEmpty())) {

            SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mma", Locale.getDefault());
            try {
                Calendar calender = Calendar.getInstance();
                Date openDate = parseFormat.parse(openTime);
                Date closeDate = parseFormat.parse(closeTime);
                calender.setTime(closeDate);
                long fifteenMinutesLess = calender.getTime().getTime();
                fifteenMinutesLess -= 15 * 60 * 1000;
                closeDate = new Date(fifteenMinutesLess);
                // Formatting dt with hh:mma and parsing it back drops its date and seconds and
                // puts it on the epoch day with open and close, so 9:45:30PM becomes 9:45PM.
                String checkinTime = parseFormat.format(dt);
                Date currentCheckInDate = parseFormat.parse(checkinTime);
                if (closeDate.after(openDate)) {
                    // For open 11:00AM and close 10:00PM the cut-off is 9:45PM, which still gives
                    // 1, while 9:46PM gives 0.
                    if (currentCheckInDate.after(openDate)
                        && (currentCheckInDate.before(closeDate) || currentCheckInDate.equals(closeDate))) {
                        isClose = 1;
                    }
                } else {
                    if (currentCheckInDate.after(closeDate) && currentCheckInDate.before(openDate)) {
                        isClose = 0;
                    } else {
                        isClose = 1;
                    }
                }
                // Clears the fragment's flag after a completed comparison or when a time is
                // missing, so the next validateTime takes the currentTimeCompare path unless the
                // flag is set again; a parse exception skips this.
                BjsWaitListFragment.Companion.setPutToWaitList(false);
            } catch (Exception e) {
                logger.log(Level.INFO,MESSAGE, e);
            }
        } else {
            BjsWaitListFragment.Companion.setPutToWaitList(false);
            isClose = 0;
        }
        return isClose;
    }

}
