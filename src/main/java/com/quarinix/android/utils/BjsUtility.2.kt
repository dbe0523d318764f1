package com.quarinix.android.utils

import android.content.Context
import android.text.TextUtils
import com.quarinix.android.bjsentities.HolidayEntity
import com.quarinix.android.db.BjsDBOpenHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

public open class BjsUtility {
    private var msheartime: String? = null
    private var msheardate: String? = null
    private var mHelper: BjsDBOpenHelper? = null
    private var x = 0

    // Checks the order date and time against the stored holidays of the saved site.
    // Returns 1 when the order falls on a matching holiday and the store is closed then, else 0.
    public fun comparingHoliday(cxt: Context, currentdate: String?): Int {
        // Reset so a result from an earlier call is not returned.
        x = 0
        msheardate = SharedPreferenceData.getForSubmitOrder(cxt).getString("orderdate", null)
        msheartime = SharedPreferenceData.getForSubmitOrder(cxt).getString("ordertime", null)
        mHelper = BjsDBOpenHelper(cxt, null)
        var currentDate = currentdate
        var mHolidayList = mHelper!!.getAllHoliday()
        // The else belongs to the inner if, so the device date is used only when both the argument
        // and the saved order date are null.
        if (currentDate == null) if (msheardate != null) currentDate = msheardate
            else currentDate = getCurrentDeviceDate()
        run {
            if (mHolidayList != null) {
                var mDate1: Date? = null
                var mDate2: Date? = null
                var DayPart = ""
                var isLaterTimeForOrder = false
                for (i in mHolidayList.indices) {
                    try {
                        val mHoliday: HolidayEntity = mHolidayList.get(i)
                        val HDate = mHoliday.getHolidayDate()
                        val SiteID: String? = mHoliday.getSiteId()
                        if (compareDates(currentDate, HDate) == 1) {
                            // If no site id is saved, this throws and the outer catch skips this
                            // holiday.
                            if (SiteID!!.contentEquals(
                                    SharedPreferenceData.getSaveSiteDetails(BjsUtility.currentContext).getString(
                                        "siteid",
                                        null
                                    )!!
                                )
                            ) {
                                try {
                                    var mDate3: Date
                                    val c: GregorianCalendar
                                    if (currentDate != null) {
                                        c = GregorianCalendar()
                                        c.setTime(
                                            SimpleDateFormat("MM/dd/yy", Locale.getDefault()).parse(
                                                currentDate
                                            )!!
                                        )
                                        // Zero-pads to MM/dd/yyyy, so March 5 2021 becomes
                                        // "03/05/2021". When compareDates parses a year with more
                                        // than two digits against "yy", the year is read
                                        // literally.
                                        val dayVal: String = if (c.get(Calendar.DAY_OF_MONTH) < 10) "0" + c
                                            .get(Calendar.DAY_OF_MONTH) else "" + c
                                            .get(Calendar.DAY_OF_MONTH)
                                        val month: Int = c.get(Calendar.MONTH) + 1
                                        val monthVal: String = if (month < 10) "0$month" else month.toString()
                                        DayPart = (monthVal + "/"
                                                + dayVal + "/" + c.get(Calendar.YEAR)).trim { it <= ' ' }
                                    }
                                    // Removes spaces so "05:30 PM" becomes "05:30PM" for "hh:mma".
                                    // If no order time was saved, this throws, and the catch below
                                    // leaves x unchanged for this holiday.
                                    if (msheartime!!.contains(" ")) {
                                        msheartime = msheartime!!.replace(" ", "")
                                    }
                                    mDate3 = SimpleDateFormat(
                                        "hh:mma",
                                        Locale.getDefault()
                                    ).parse(msheartime!!)!!
                                    val closureStartTime: String = mHoliday.getClosureStartTime()
                                    if (!closureStartTime.equals("", ignoreCase = true)) {
                                        val startTimeArray = closureStartTime.split(
                                            " ".toRegex()
                                        ).dropLastWhile { it.isEmpty() }.toTypedArray()
                                        // The closure text splits on spaces into date, time and
                                        // AM/PM. The last three characters of the time are
                                        // dropped, so "12/24/21 05:00:00 PM" becomes "05:00PM" to
                                        // match "hh:mma".
                                        val startTimeWithAmPm = startTimeArray[1].substring(
                                            0,
                                            startTimeArray[1].length - 3
                                        ) + startTimeArray[2]
                                        mDate1 = SimpleDateFormat(
                                            "hh:mma",
                                            Locale.getDefault()
                                        ).parse(startTimeWithAmPm)
                                    }
                                    val closureEndTime: String = mHoliday.getClosureEndTime()
                                    if (!closureEndTime.equals("", ignoreCase = true)) {
                                        val endTimeArray = closureEndTime.split(
                                            " ".toRegex()
                                        ).dropLastWhile { it.isEmpty() }.toTypedArray()
                                        val endTimeWithAmPm = (endTimeArray[1]
                                            .substring(0, endTimeArray[1].length - 3) + endTimeArray[2])
                                        mDate2 = SimpleDateFormat(
                                            "hh:mma",
                                            Locale.getDefault()
                                        ).parse(endTimeWithAmPm)
                                    }
                                    if (closureStartTime.equals("", ignoreCase = true))
                                    {
                        /* no start time */
                                    } else {
                                        if (!closureEndTime.equals(
                                                "",
                                                ignoreCase = true
                                            ) && mDate1 != null && mDate2 != null && !TextUtils.isEmpty(
                                                closureStartTime
                                            )
                                        ) {
                                            val cStartDate = closureStartTime.split(
                                                " ".toRegex()
                                            ).dropLastWhile { it.isEmpty() }.toTypedArray()
                                            val cEndDate = closureEndTime.split(
                                                " ".toRegex()
                                            ).dropLastWhile { it.isEmpty() }.toTypedArray()
                                            // The time window applies only when the order day
                                            // equals the closure's start date or end date.
                                            if (compareDates(DayPart, cStartDate[0]) == 1 ||
                                                compareDates(DayPart, cEndDate[0]) == 1
                                            ) {
                                                // Both times were parsed with "hh:mma" only, so this
                                                // compares time of day. The bounds are strict: an
                                                // order exactly at the start or end time does not
                                                // count.
                                                isLaterTimeForOrder = mDate1!!.getTime() < mDate3.getTime() &&
                                                    mDate3.getTime() < mDate2!!.getTime()
                                            }
                                        }
                                    }
                                    x = 1
                                    // Kept in the companion, so all instances share it, and it
                                    // holds the message of the last holiday that reached this
                                    // point.
                                    mHoliday_Description = mHoliday.getAlertMessage()
                                    // Returns 1 when the order day equals the holiday date and
                                    // either the holiday has no closure start time (a whole-day
                                    // closure) or the order time falls inside the closure window.
                                    // The loop does not stop, so a later matching holiday
                                    // overwrites this value.
                                    x = if (compareDates(DayPart, HDate) == 1 && closureStartTime.equals(
                                            "",
                                            ignoreCase = true
                                        )
                                    ) 1
                                    else if (compareDates(DayPart, HDate) == 1 && isLaterTimeForOrder) 1
                                    else 0
                                }
                                catch (e: Exception) {
                                    logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    catch (e: Exception) {
                        logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                    }
                } // for close
            } // if close
        }
        return x
    } // method close

    /**
     * Returns 1 only when both strings parse to the same date. A null or unparseable input logs
     * and returns 0.
     */
    private fun compareDates(mydate: String?, serverdate: String): Int {
        var val1 = 0
        val dateFormat: SimpleDateFormat =
            SimpleDateFormat("MM/dd/yy", Locale.getDefault())
        try {
            val myDate: Date? = dateFormat.parse(mydate!!)
            val serverDate = dateFormat.parse(serverdate)
            if (myDate!!.compareTo(serverDate) == 0) {
                val1 = 1
            }
        }
        catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
        return val1
    }

    /**
     * Same check as compareDates but returns a Boolean. A null or unparseable input gives false.
     */
    public fun compareDatesCheckOncePerDayPopUp(mydate: String?, serverdate: String): Boolean {
        val dateFormat: SimpleDateFormat =
            SimpleDateFormat("MM/dd/yy", Locale.getDefault())
        var isSameDate = false
        try {
            val myDate: Date? = dateFormat.parse(mydate!!)
            val serverDate = dateFormat.parse(serverdate)
            if (myDate!!.compareTo(serverDate) == 0) {
                isSameDate = true
            }
        }
        catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
        return isSameDate
    }

    companion object {
        /**
         * Exposed as a plain static field for Java callers.
         */
        @JvmField
        var currentContext: Context? = null
        private var mHoliday_Description = ""
        private var logger: Logger = Logger.getLogger(BjsUtility::class.java.name)
    }

}
