/*
 * Decides whether a site's chosen date and time fall inside a holiday closure, and finds the next
 * open date and time after one. A holiday entry for a site is either a time-ranged closure, with
 * server timestamps for its start and end, or a full-day closure that has only a date. The check
 * and the post-holiday calculation both use getHolidaySlotForSelectedTime, which returns the first
 * matching entry. The post-holiday search then keeps stepping past closures for at most 31 passes.
 * getPostFullDayHolidayDate steps day by day past full-day entries only, and getCountOfDays counts
 * the whole days between two dates.
 */
package com.quarinix.android.utils

import com.quarinix.android.bjsentities.HolidayEntity
import com.quarinix.android.bjsrestaurant.BjsApplication
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

object BjsHolidayTimeUtil {

    /**
     * Server timestamps use a 12-hour clock with seconds and an AM/PM marker, so parsing uses
     * US-locale AM/PM text.
     */
    private const val serverDateFormatStr = "MM/dd/yyyy hh:mm:ss a"
    /**
     * Two-digit-year date layout, used for the post dates returned here and for parsing in
     * getCountOfDays.
     */
    private const val requiredDateFormatStr = "MM/dd/yy"
    /**
     * 12-hour time layout with an AM/PM marker, used to build the post time from a closure end.
     */
    private const val requiredTimeFormatStr = "hh:mm a"
    /**
     * Caps every skip-ahead loop so that a long run of back-to-back closures cannot loop forever.
     * Once the cap is hit, the last computed date and time are returned even if they still fall
     * inside a closure.
     */
    private const val maxNextDayShiftAttempt = 31

    /**
     * Check selected date and time falls on any holiday, if yes return true and alert message.
     */
    @Throws(ParseException::class)
    fun isSelectedTimeFallsOnHoliday(
        holidayList: List<HolidayEntity>?,
        selectedSiteId: String,
        selectedDateStr: String,
        selectedTimeStr: String
    ): Pair<Boolean, String> {
        var isInHoliday = false
        var alertMsg = ""
        // A null or empty list returns (false, "") before any date string is parsed.
        if (holidayList.isNullOrEmpty()) {
            return Pair(isInHoliday, alertMsg)
        }
        val holidaySlot = getHolidaySlotForSelectedTime(holidayList, selectedSiteId, selectedDateStr, selectedTimeStr)
        if (holidaySlot != null) {
            alertMsg = holidaySlot.alertMessage
            isInHoliday = true
        }

        return Pair(isInHoliday, alertMsg)
    }

    /**
     * Get HolidaySlotEntry if provided date and time falls under holiday.
     */
    @Throws(ParseException::class)
    private fun getHolidaySlotForSelectedTime(
        holidayList: List<HolidayEntity>?,
        selectedSiteId: String,
        selectedDateStr: String,
        selectedTimeStr: String
    ): HolidayEntity? {
        // A new formatter per call keeps this SimpleDateFormat, which is not thread-safe,
        // unshared.
        val serverDateFormat = SimpleDateFormat(serverDateFormatStr, Locale.US)
        val selectedDate = BjsUtility.getDateFromString(selectedDateStr, selectedTimeStr)
        // Entries are kept only when their site id matches, ignoring case. Because the first match
        // in list order wins, overlapping closures report the earlier entry's alert and end time.
        val holidaySlot = holidayList?.filter { holiday ->
            selectedSiteId.equals(holiday.siteId, ignoreCase = true)
        }?.filter { holiday ->
            var result = false
            // Condition for hours based
            if (holiday.closureStartTime.isNotEmpty() && holiday.closureEndTime.isNotEmpty()) {
                // Both ends are inclusive: for a 2:00 PM to 4:00 PM closure, 4:00 PM matches but
                // 4:01 PM does not.
                result = selectedDate >= serverDateFormat.parse(holiday.closureStartTime) &&
                        selectedDate <= serverDateFormat.parse(holiday.closureEndTime)
            } else {
                // Condition for checking closed day for all period of time
                val holidayDate =
                    BjsUtility.getDateFromString(BjsUtility.getDateStringWithTwoDigitYear(holiday.holidayDate))
                // Only the calendar date is compared here. The holiday date is first rewritten
                // with a two-digit year so it goes through the same parsing as the selected date,
                // and the !! throws if it still fails to parse.
                result = holidayDate!!.compareTo(BjsUtility.getDateFromString(selectedDateStr)) == 0
            }
            result
        }?.firstOrNull()
        return holidaySlot
    }

    /**
     * Get Holiday Post Slot
     * Time closure - Return date and time one minute after the closure end.
     * Day closure  - Return Post date and Post day-open time.
     */
    @Throws(NullPointerException::class, Exception::class)
    fun getPostHolidayTime(
        holidayList: List<HolidayEntity>?,
        selectedSiteId: String,
        selectedDateStr: String,
        selectedTimeStr: String
    ): Pair<Boolean, Pair<String, String>> {
        var isPostDateChanged = false
        var postDateStr = selectedDateStr
        var postTimeStr = selectedTimeStr
        if (holidayList.isNullOrEmpty()) {
            return Pair(isPostDateChanged, Pair(postDateStr, postTimeStr))
        }
        // The branch taken, time closure or full day, depends only on the first entry matched for
        // the selected time.
        var holidaySlot = getHolidaySlotForSelectedTime(holidayList, selectedSiteId, postDateStr, postTimeStr)
        if (holidaySlot != null) {
            if (holidaySlot.closureStartTime.isNotEmpty() && holidaySlot.closureEndTime.isNotEmpty()) {
                // Closed for some hours
                var attempt = 0
                // Each pass jumps to one minute after the end of the closure the time falls in,
                // rounded by getRoundOffMinutes, then checks again in case that new time falls
                // inside another closure.
                while (attempt < maxNextDayShiftAttempt &&
                    getHolidaySlotForSelectedTime(
                        holidayList,
                        selectedSiteId,
                        postDateStr,
                        postTimeStr
                    ) != null
                ) {
                    // The slot is looked up again on each pass, because after a jump the time may
                    // sit in a different closure than the first one found.
                    holidaySlot = getHolidaySlotForSelectedTime(holidayList, selectedSiteId, postDateStr, postTimeStr)!!
                    // The date comes from the closure end, so a closure that ends on a later day
                    // also moves the post date.
                    postDateStr =
                        BjsDateTimeUtils.getGenericFormattedDateTime(
                            holidaySlot.closureEndTime,
                            serverDateFormatStr,
                            requiredDateFormatStr
                        )
                    val timeStrWithSeconds = BjsDateTimeUtils.getGenericFormattedDateTime(
                        holidaySlot.closureEndTime,
                        serverDateFormatStr,
                        requiredTimeFormatStr
                    )
                    // For a closure ending at 4:00 PM, this yields 4:01 PM before rounding.
                    postTimeStr =
                        BjsDateTimeUtils.addMinutesToTimeString(
                            timeStrWithSeconds,
                            1,
                            BjsDateTimeUtils.getRoundOffMinutes()
                        )
                    attempt++
                }
                // This is set whenever the selected time was in a closure, including when the loop
                // stopped at the cap.
                isPostDateChanged = true
            } else {
                // Closed for full day
                var attempt = 0
                while (attempt < maxNextDayShiftAttempt &&
                    getHolidaySlotForSelectedTime(holidayList, selectedSiteId, postDateStr, postTimeStr) != null
                ) {
                    // Each pass moves one day ahead and uses that day's opening time, so two
                    // consecutive closed days take two passes.
                    postDateStr = addDaysToDateString(postDateStr, 1)
                    postTimeStr = getOpeningTime(selectedSiteId, postDateStr)
                    attempt++
                }
                isPostDateChanged = true
            }

        }
        return Pair(isPostDateChanged, Pair(postDateStr, postTimeStr))
    }

    /**
     * Get full day holiday.
     */
    private fun getFullDayHolidaySlot(
        holidayList: List<HolidayEntity>?,
        selectedSiteId: String,
        selectedDateStr: String
    ): HolidayEntity? {
        // A null or empty list means no full-day holiday.
        if (holidayList.isNullOrEmpty()) return null
        val fullDayHolidayList = holidayList.filter { holiday ->
            selectedSiteId.equals(
                holiday.siteId,
                ignoreCase = true
            ) && holiday.closureStartTime.isEmpty() && holiday.closureEndTime.isEmpty()
        }

        // Unlike the check in getHolidaySlotForSelectedTime, the holiday date is parsed as stored
        // here, without the two-digit-year rewrite.
        for (holiday in fullDayHolidayList) {
            // This parse runs only when at least one full-day entry exists, so an unparsable
            // selected date throws only in that case.
            val selectedDate = BjsUtility.getDateFromString(selectedDateStr)!!
            if (selectedDate.compareTo(BjsUtility.getDateFromString(holiday.holidayDate)) == 0) {
                return holiday
            }
        }
        return null
    }

    /**
     * Get the first date after consecutive full day holidays.
     */
    fun getPostFullDayHolidayDate(
        holidayList: List<HolidayEntity>?,
        selectedSiteId: String,
        selectedDateStr: String
    ): Pair<Boolean, String> {
        var isPostDateChanged = false
        var postDateStr = selectedDateStr
        var attempt = 0
        // Time-ranged closures are ignored; only dates that are entirely closed push the date
        // forward.
        while (attempt < maxNextDayShiftAttempt && getFullDayHolidaySlot(holidayList, selectedSiteId, postDateStr) != null) {
            postDateStr = addDaysToDateString(postDateStr, 1)
            attempt++
        }
        // The parsed dates are compared rather than the strings, so two spellings of the same day
        // do not count as a change.
        if (BjsUtility.getDateFromString(selectedDateStr)?.compareTo(BjsUtility.getDateFromString(postDateStr)) != 0) {
            isPostDateChanged = true
        }
        return Pair(isPostDateChanged, postDateStr)
    }

    private fun addDaysToDateString(dateString: String, days: Int): String {
        val nextDate = Calendar.getInstance()
        nextDate.time = BjsUtility.getDateFromString(dateString)
        // Calendar is lenient by default, so going past the last day of the year rolls into
        // January of the next year.
        nextDate.set(Calendar.DAY_OF_YEAR, nextDate.get(Calendar.DAY_OF_YEAR) + days)
        return BjsUtility.getDateStringFromCalender(nextDate, true)
    }

    @Throws(Exception::class)
    private fun getOpeningTime(siteId: String, dateString: String): String {
        val calendar = Calendar.getInstance()
        calendar.time = BjsUtility.getDateFromString(dateString)
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. The returned string holds the
        // opening and closing times separated by "::", and the part before it is taken as the
        // opening time.
        val openCloseDayTimeList = BjsUtility.getOpeningClosingTime(BjsApplication.getInstance()!!, siteId, calendar.get(Calendar.DAY_OF_WEEK))
        val openCloseTimeStr = openCloseDayTimeList.split("::")[0]
        return BjsUtility.getFormattedTime(openCloseTimeStr.trim())
    }

    fun getCountOfDays(createdDateString: String, expireDateString: String): Int {
        var days: Int = 0
        // This formatter uses the default locale, unlike the US-locale server parser.
        val dateFormat = SimpleDateFormat(requiredDateFormatStr)
        var createdConvertedDate: Date? = null
        var expireCovertedDate: Date? = null
        try {
            createdConvertedDate = dateFormat.parse(createdDateString)
            expireCovertedDate = dateFormat.parse(expireDateString)
        } catch (e: ParseException) {
            e.printStackTrace()
            return days
        }

        val start = GregorianCalendar()
        start.setTime(createdConvertedDate)
        val end = GregorianCalendar()
        end.setTime(expireCovertedDate)
        val diff = end.timeInMillis - start.timeInMillis //result in millis
        // The millisecond difference is divided by one day and truncated toward zero: expiry three
        // days after creation gives 259200000 / 86400000 = 3, and an expiry before creation gives
        // a negative count.
        days = (diff.toFloat() / (24 * 60 * 60 * 1000)).toInt() //result in no days

        return days
    }
}
