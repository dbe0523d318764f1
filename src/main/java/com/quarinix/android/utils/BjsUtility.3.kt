package com.quarinix.android.utils

import android.content.Context
import com.quarinix.android.db.BjsDBOpenHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

open class BjsUtility {

    private var mHelper: BjsDBOpenHelper? = null

    /**
     * Returns true for the first holiday of the saved site that covers rangeDate, and at timeRange
     * when the holiday has closure times.
     */
    fun checkHolidayClosure(cxt: Context, rangeDate: String?, timeRange: String?): Boolean {
        // A new helper is created on each call and replaces any earlier one.
        mHelper = BjsDBOpenHelper(cxt, null)
        var isHolidayExist = false
        // strStartTime and startTime live outside the loop, so when rangeDate or timeRange is null
        // they keep the values set for an earlier holiday.
        var startTime = ""
        var strStartTime = ""
        var strEndTime: String
        var siteId: String?
        val allHoliday = mHelper!!.allHoliday
        var holidayDate: String
        var closureStartTime: String
        var closureEndTime: String

        if (allHoliday != null) {
            var i = 0
            while (i < allHoliday.size) {
                try {
                    holidayDate = allHoliday[i].holidayDate!!
                    siteId = allHoliday[i].siteId
                    closureStartTime = allHoliday[i].closureStartTime
                    // An empty closure start time means the whole day is closed, so only the dates
                    // are compared.
                    if (closureStartTime.isEmpty()) {
                        if (compareDates(rangeDate, holidayDate) == 1) {
                            // Only holidays for the saved site id are checked. A missing "siteid"
                            // preference throws here, and the outer catch skips the holiday.
                            if (siteId!!.contentEquals(SharedPreferenceData.getSaveSiteDetails(cxt).getString("siteid", null)!!)) {
                                try {
                                    if (rangeDate != null) {
                                        val srcDf = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
                                        // Parse the string into a Date object
                                        val date = srcDf.parse(rangeDate)
                                        val gregorianCalendar = GregorianCalendar()
                                        gregorianCalendar.time = date!!
                                        val day = gregorianCalendar.get(Calendar.DAY_OF_MONTH)
                                        var dayStr = day.toString()
                                        if (day < 10) {
                                            dayStr = "0$day"
                                        }
                                        val month = gregorianCalendar.get(Calendar.MONTH) + 1
                                        var monthStr = month.toString()
                                        if (month < 10) {
                                            monthStr = "0$month"
                                        }
                                        val year = gregorianCalendar.get(Calendar.YEAR)
                                        strStartTime = "$monthStr/$dayStr/$year".trim { it <= ' ' }
                                    }

                                    // The description is set before the match test, so it holds
                                    // the last examined holiday's message for this site even when
                                    // false is returned.
                                    mHoliday_Description = allHoliday[i].alertMessage
                                    if (compareDates(strStartTime, holidayDate) == 1) {
                                        return true
                                    }
                                } catch (ex: Exception) {
                                    logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                                    ex.printStackTrace()
                                }
                            }

                        }
                    } else {
                        if (siteId!!.contentEquals(SharedPreferenceData.getSaveSiteDetails(cxt).getString("siteid", null)!!)) {
                            try {
                                if (rangeDate != null) {
                                    val srcDf = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
                                    // Parse the string into a Date object
                                    val date = srcDf.parse(rangeDate)
                                    val gregorianCalendar = GregorianCalendar()
                                    gregorianCalendar.time = date!!
                                    val day = gregorianCalendar.get(Calendar.DAY_OF_MONTH)
                                    var dayStr = day.toString()
                                    if (day < 10) {
                                        dayStr = "0$day"
                                    }
                                    val month = gregorianCalendar.get(Calendar.MONTH) + 1
                                    var monthStr = month.toString()
                                    if (month < 10) {
                                        monthStr = "0$month"
                                    }
                                    val year = gregorianCalendar.get(Calendar.YEAR)


                                    // Rebuilds the date with zero padding and a four-digit year so
                                    // it matches "MM/dd/yyyy". For example, "1/5/24" becomes
                                    // "01/05/2024".
                                    strStartTime = "$monthStr/$dayStr/$year".trim { it <= ' ' }
                                }
                                // Spaces are stripped so "09:30 AM" becomes "09:30AM", matching
                                // the "hh:mma" pattern that compareDatesTime parses.
                                if (timeRange != null && timeRange.contains(" ")) {
                                    startTime = timeRange.replace(" ", "")
                                } else if (timeRange != null) {
                                    startTime = timeRange
                                }

                                // The closure time must split into date, time and AM/PM marker, or
                                // indexing throws and the inner catch skips this holiday. For
                                // example, "12/25/2023 09:00:00 AM" becomes "12/25/2023 09:00AM".
                                var strBuff: Array<String> = (closureStartTime.split(" ".toRegex())).dropLastWhile { it.isEmpty() }.toTypedArray()
                                strEndTime = strBuff[1]
                                // Drops the seconds and appends the AM/PM marker
                                var sTime = strEndTime.substring(0, strEndTime.length - 3)
                                sTime += strBuff[2]
                                closureStartTime = strBuff[0] + " " + sTime

                                closureEndTime = allHoliday[i].closureEndTime
                                if (closureEndTime.isNotEmpty()) {
                                    strBuff = (closureEndTime.split(" ".toRegex())).dropLastWhile { it.isEmpty() }.toTypedArray()
                                    strEndTime = strBuff[1]
                                    // Drops the seconds and appends the AM/PM marker
                                    sTime = strEndTime.substring(0, strEndTime.length - 3)
                                    sTime += strBuff[2]
                                    closureEndTime = strBuff[0] + " " + sTime
                                }

                                if (closureStartTime.isNotEmpty() && closureEndTime.isNotEmpty()) {
                                    val dateTime = "$strStartTime $startTime"
                                    // Both checks use the inclusive comparison, so a time exactly
                                    // at the closure start or end counts as closed; a string that
                                    // fails to parse makes its check 0 and the holiday does not
                                    // match.
                                    isHolidayExist = compareDatesTime(dateTime, closureStartTime) > 0 && compareDatesTime(closureEndTime, dateTime) > 0
                                }

                                mHoliday_Description = allHoliday[i].alertMessage
                                if (closureStartTime.isEmpty()) {
                                    return true
                                }

                                if (isHolidayExist) {
                                    return true
                                }
                            } catch (ex: Exception) {
                                logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                                ex.printStackTrace()
                            }

                        }
                    }
                } catch (ex: Exception) {
                    // This catches null holiday fields or a missing site id, so one bad row never
                    // stops the scan of the rest.
                    logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                }

                i++
            }
        }
        return false

    }

    // Returns 1 when mydate is at or after serverdate, otherwise 0.
    private fun compareDatesTime(mydate: String, serverdate: String): Int {
        val format = SimpleDateFormat("MM/dd/yyyy hh:mma", Locale.getDefault())

        var check = 0
        try {
            val mytime = format.parse(mydate)
            val servertime = format.parse(serverdate)

            // Equal times count as a match, so this is an "at or after" test.
            if (mytime!!.compareTo(servertime) > 0 || mytime.compareTo(servertime) == 0) {
                check = 1
            }


        } catch (ex: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex)

        }

        return check
    }

    @Throws(Exception::class)
    fun getSelectedDateCalender(dateString: String): Calendar {
        // A blank date string falls back to the current date.
        val dateStr: String = if (dateString.isBlank()) {
            getCurrentDateString()
        } else {
            dateString
        }
        val date = getDateFromString(dateStr)
        val cal = Calendar.getInstance()
        // Throws if the date string cannot be turned into a date.
        cal.time = date!!
        return cal
    }

    companion object : GetTokenAuthInterface {
        /**
         * Shared by every instance, because it lives in the companion object.
         */
        private var mHoliday_Description = ""
        private val logger = Logger.getLogger(BjsUtility::class.java.name)
    }
}
