package com.quarinix.android.utils

import android.annotation.SuppressLint
import android.text.TextUtils
import com.quarinix.android.baseobject.ShoppingCartList
import com.quarinix.android.bjsentities.RewardCouponListItem
import com.quarinix.android.interfaces.GetTokenAuthInterface
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.logging.Level

/**
 * Date and time helpers built on the 12-hour patterns "MM/dd/yy hh:mma" and "hh:mma", using the
 * device's default locale for the AM/PM marker.
 */
class BjsUtility {


    companion object : GetTokenAuthInterface {

        /**
         * Joins a date such as "03/05/19" with a time such as "09:30 PM" into one value. An empty
         * date falls back to today, and a string that fails to parse yields the current moment
         * instead of an exception.
         */
        fun getDateFromString(dateString: String?, timeString: String?): Date {
            val formatter = SimpleDateFormat("MM/dd/yy hh:mma", Locale.getDefault())
            var date: Date?
            try {
                val str = if (TextUtils.isEmpty(dateString!!)) getCurrentDateString() else dateString
                // Spaces are stripped from the time so "09:30 PM" matches the "hh:mma" pattern
                // with no space before the marker.
                val finalString = str.trim { it <= ' ' } + " " + timeString!!.replace(" ".toRegex(), "")
                date = formatter.parse(finalString)
            } catch (pe: ParseException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", pe)
                date = Date()
            }

            return date!!
        }

        // Compares with the start of today rather than the current time.
        @SuppressLint("SimpleDateFormat")
        fun isFutureDate(dateString: String): Boolean {
            val dateValue = getDateFromString(dateString)!!
            return dateValue.after(getCurrentTimeWithZero())
        }

        @SuppressLint("SimpleDateFormat")
        private fun getCurrentTimeWithZero(): Date {
            val formatter = SimpleDateFormat("MM/dd/yy hh:mma", Locale.getDefault())
            val cal = Calendar.getInstance()
            cal.set(Calendar.HOUR_OF_DAY, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MILLISECOND, 0)

            return cal.time
        }


        fun getCurrentTime(): String {
            val formatter = SimpleDateFormat("MM/dd/yy hh:mma", Locale.getDefault())
            val cal = Calendar.getInstance()
            return formatter.format(cal.time)
        }

        fun getCurrentTimeString(): String {
            val formatter = SimpleDateFormat("hh:mma", Locale.getDefault())
            val cal = Calendar.getInstance()
            return formatter.format(cal.time)
        }

        fun getTimeStringFromCalender(cal: Calendar): String {
            val formatter = SimpleDateFormat("hh:mma", Locale.getDefault())
            return formatter.format(cal.time)
        }

        /**
         * Formatting and then parsing again drops seconds and milliseconds, so 9:30:47.120 becomes
         * 9:30:00.000. Returns null only if that round trip fails.
         */
        fun getCurrentDateTime(): Date? {
            try {
                val formatter = SimpleDateFormat("MM/dd/yy hh:mmaa", Locale.getDefault())
                val cal = Calendar.getInstance()
                val date = formatter.format(cal.time)
                return formatter.parse(date)
            } catch (e: ParseException) {
                return null
            }
        }

        @SuppressLint("SimpleDateFormat")
        fun isPastDate(dateString: String): Boolean {
            try {
                val dateValue = getDateFromString(dateString)!!
                return dateValue.before(Date())
            } catch (e: Exception) {
                return false
            }

        }

        // Compares with the start of today rather than the current time.
        @SuppressLint("SimpleDateFormat")
        fun isPastDateCheck(dateString: String): Boolean {
            val dateValue = getDateFromString(dateString)!!
            return dateValue.before(getCurrentTimeWithZero())
        }

        /**
         * Moves the closing time back to the previous quarter hour, at least 15 minutes earlier.
         * Example: 09:40PM gives minute 40, rounds down to 30, diff 10, subtracts 25, result
         * 09:15PM. 09:30PM subtracts 15, result 09:15PM.
         */
        fun validClosingTime(closingTime: String): String? {

            try {
                val closingTimeString = closingTime.replace(" ".toRegex(), "")
                val formatter = SimpleDateFormat("hh:mma", Locale.getDefault())

                val date = formatter.parse(closingTimeString)

                val cal = Calendar.getInstance()
                cal.time = date!!

                val minute = cal.get(Calendar.MINUTE)
                // Minutes are always 0 to 59, so the entries 60 and 75 are never reached in this
                // loop.
                val arr = intArrayOf(0, 15, 30, 45, 60, 75)
                var validMinute = 0
                for (i in arr.indices) {
                    if (arr[i] <= minute) {
                        validMinute = arr[i]
                        continue
                    }
                    break
                }
                val diff = minute - validMinute
                val dayUseClosing = 15 + diff

                cal.add(Calendar.MINUTE, -dayUseClosing)

                return formatter.format(cal.time)
            } catch (pe: ParseException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", pe)
                return null
            }

        }

        /**
         * Rounds up to the next quarter hour and keeps exact quarters unchanged. Example: 09:40PM
         * becomes 09:45PM, 09:50PM becomes 10:00PM, and 11:50PM wraps to 12:00AM because only the
         * time is formatted.
         */
        fun validStartingTime(timezoneTiming: String?): String? {
            try {
                val timeString = timezoneTiming!!.replace(" ", "")
                val formatter = SimpleDateFormat("hh:mma", Locale.getDefault())
                val date = formatter.parse(timeString)
                val cal = Calendar.getInstance()
                cal.time = date!!

                val minute = cal.get(Calendar.MINUTE)
                val arr = intArrayOf(0, 15, 30, 45, 60, 75)

                var validMinute = 0
                for (i in arr.indices) {
                    // Stops at the first mark not below the minute. validMinute is only set when
                    // that mark is strictly greater, so an exact quarter leaves it at 0 and no
                    // shift happens.
                    if (minute >= arr[i] && minute != arr[i]) {
                        continue
                    } else {
                        if (minute != arr[i])
                            validMinute = arr[i]
                        break
                    }
                }
                if (validMinute > minute) {
                    cal.add(Calendar.MINUTE, validMinute - cal.get(Calendar.MINUTE))
                }

                return formatter.format(cal.time)
            } catch (pe: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", pe)
                return null
            }

        }

        /**
         * Same rounding as validStartingTime, but it expects a space before AM/PM ("hh:mm a") and
         * keeps that space in the result. Only parse errors are caught.
         */
        fun validStartingTimeInFutureDate(timezoneTiming: String): String? {
            try {
                val formatter = SimpleDateFormat("hh:mm a", Locale.getDefault())

                val date = formatter.parse(timezoneTiming)

                val cal = Calendar.getInstance()
                cal.time = date!!
                val minute = cal.get(Calendar.MINUTE)
                if (minute != 0) {
                    val arr = intArrayOf(0, 15, 30, 45, 60, 75)
                    var validMinute = 0
                    for (i in arr.indices) {
                        if (minute >= arr[i] && minute != arr[i]) {
                            continue
                        } else {
                            if (minute != arr[i])
                                validMinute = arr[i]
                            break
                        }

                    }

                    if (validMinute > minute) {
                        cal.add(Calendar.MINUTE, validMinute - cal.get(Calendar.MINUTE))
                    }
                }

                val validTimeWindowBeg = formatter.format(cal.time)

                return validTimeWindowBeg
            } catch (pe: ParseException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", pe)
                return null
            }

        }

        /**
         * "03/05/2019" becomes "3/5/19": leading zeros are dropped from month and day, and a
         * four-digit year keeps its last two digits.
         */
        fun getDateStringWithTwoDigitYear(dateString: String): String {
            var dateString = dateString
            var month = ""
            var date = ""
            var year = ""

            val arr = dateString.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            try {
                month = arr[0].trim { it <= ' ' }
                date = arr[1].trim { it <= ' ' }
                year = arr[2].trim { it <= ' ' }
                if (year.length > 2)
                    year = year.substring(2, 4)
                if (month.startsWith("0") && month.length > 1)
                    // Only applies when the part starts with "0", so "10" and "12" are never
                    // touched.
                    month = month.replace("0", "")
                if (date.startsWith("0") && date.length > 1)
                    date = date.replace("0", "")
            } catch (exception: Exception) {
                // keeps the parts read before the failure
            }

            dateString = "$month/$date/$year"

            return dateString
        }

        /**
         * Reorders month/day/year into year-month-day without changing any part: "03/05/2019"
         * gives "2019-03-05". Missing parts stay empty, so "03/05" gives "-03-05".
         */
        fun getDateStringWithTwoDigitYearDOB(dateString: String): String {
            var dateString = dateString
            var month = ""
            var date = ""
            var year = ""

            val arr = dateString.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            try {
                month = arr[0].trim { it <= ' ' }
                date = arr[1].trim { it <= ' ' }
                year = arr[2].trim { it <= ' ' }
            } catch (exception: Exception) {
                // keeps the parts read before the failure
            }

            dateString = year + "-" + month + "-" + date

            return dateString
        }

        /**
         * Month is padded to two digits but the day is not. Example: month index 2 and day 5 give
         * "03/5/yy".
         */
        fun getCurrentDateString(): String {
            val currentDate = Calendar.getInstance()
            var day: Int
            var mon: Int
            val year: Int

            year = currentDate.get(Calendar.YEAR)
            mon = currentDate.get(Calendar.MONTH)    //Jan = 0, 0 = current calender month
            var mm: String
            day = currentDate.get(Calendar.DAY_OF_MONTH)    //1 = current day of month
            val dd = day.toString()

            // pad the month to two digits
            if (mon < 9) {
                mon = mon + 1    //update the mon to new converted format
                mm = "0$mon"
            } else {
                mon = mon + 1
                mm = mon.toString()
            }

            // Assumes a four-digit year and keeps its last two digits.
            val yy = year.toString().substring(2, 4)

            return "$mm/$dd/$yy"
        }

        fun getNextDayDateString(): String {
            val currentDate = Calendar.getInstance()
            // Calendar carries the added day over month and year ends.
            currentDate.add(Calendar.DAY_OF_YEAR, 1)
            var day: Int
            var mon: Int
            val year: Int

            year = currentDate.get(Calendar.YEAR)
            mon = currentDate.get(Calendar.MONTH)    //Jan = 0, 0 = current calender month
            var mm: String
            day = currentDate.get(Calendar.DAY_OF_MONTH)    //1 = current day of month
            val dd = day.toString()

            // pad the month to two digits
            if (mon < 9) {
                mon = mon + 1    //update the mon to new converted format
                mm = "0$mon"
            } else {
                mon = mon + 1
                mm = mon.toString()
            }

            val yy = year.toString().substring(2, 4)

            return "$mm/$dd/$yy"
        }

        fun getSixtyDayDateString(): String {
            val currentDate = Calendar.getInstance()
            // Sixty days ahead, rolling across month and year boundaries as needed.
            currentDate.add(Calendar.DAY_OF_YEAR, 60)
            var day: Int
            var mon: Int
            val year: Int

            year = currentDate.get(Calendar.YEAR)
            //Jan = 0, 0 = current calender month
            mon = currentDate.get(Calendar.MONTH)
            var mm: String
            day = currentDate.get(Calendar.DAY_OF_MONTH)    //1 = current day of month
            val dd = day.toString()

            // pad the month to two digits
            if (mon < 9) {
                mon = mon + 1    //update the mon to new converted format
                mm = "0$mon"
            } else {
                mon = mon + 1
                mm = mon.toString()
            }

            val yy = year.toString().substring(2, 4)

            return "$mm/$dd/$yy"
        }

        /**
         * getDateStringFromCalender - returns the date string (month/day/year) from the given calendar object
         *
         * @param cal        - Calender object
         * @param isTwoDigit - Should date string return a 2digit year or the full year(4digit)
         * true -> returns 2 digit year , 17
         * false -> returns full year  , 2017
         */
        fun getDateStringFromCalender(cal: Calendar, isTwoDigit: Boolean): String {
            // Month and day are not padded, so the fifth of March gives "3/5/yy".
            val year: Int
            var day: Int
            var mon: Int

            year = cal.get(Calendar.YEAR)
            //Jan = 0, 0 = current calender month
            mon = cal.get(Calendar.MONTH)
            var mm: String
            day = cal.get(Calendar.DAY_OF_MONTH)    //1 = current day of month
            var dd: String
            var yy: String

            mon = mon + 1
            mm = mon.toString()
            dd = day.toString()
            yy = year.toString()
            if (isTwoDigit)
                yy = year.toString().substring(2, 4)

            return "$mm/$dd/$yy"
        }

        /**
         * Uses only the year of cal and always returns January 1st of it. A 2017 calendar gives
         * "2017-01-01", or "17-01-01" when isTwoDigit is true.
         */
        fun getDateStringFromCalenderASPicker(cal: Calendar, isTwoDigit: Boolean): String {
            val year: Int
            var day: Int
            var mon: Int

            year = cal.get(Calendar.YEAR)
            //Jan = 0, 0 = current calender month
            mon = cal.get(Calendar.MONTH)
            var mm: String
            day = cal.get(Calendar.DAY_OF_MONTH)    //1 = current day of month
            var dd: String
            var yy: String

            mon = mon + 1
            mm = mon.toString()
            dd = day.toString()
            yy = year.toString()
            if (isTwoDigit)
                yy = year.toString().substring(2, 4)

            return "$yy-01-01"
        }

        /**
         * Year-month-day without zero padding, so the fifth of March 2017 gives "2017-3-5".
         */
        fun getDateStringFromCalenders(cal: Calendar): String {
            val year: Int
            var day: Int
            var mon: Int

            year = cal.get(Calendar.YEAR)
            //Jan = 0, 0 = current calender month
            mon = cal.get(Calendar.MONTH)
            var mm: String
            day = cal.get(Calendar.DAY_OF_MONTH)    //1 = current day of month
            var dd: String
            var yy: String

            mon = mon + 1
            mm = mon.toString()
            dd = day.toString()
            yy = year.toString()
            dd.length
            return "$yy-$mm-$dd"
        }


        /**
         * A null or empty list is left as is. Boolean ordering puts false before true. Kotlin's
         * sortWith is stable, so items keep their relative order within each group.
         */
        fun moveDiscountItemsToEnd(shoppingCartListdata: java.util.ArrayList<ShoppingCartList>?) {
            if (shoppingCartListdata != null && shoppingCartListdata.isNotEmpty()) {
                // discount items sort after all other items
                shoppingCartListdata.sortWith(Comparator { first, second ->
                    first.isDiscountItem.compareTo(second.isDiscountItem)
                })
            }
        }

        fun moveCouponsToEnd(rewardCouponListItems: java.util.ArrayList<RewardCouponListItem>?) {
            try {
                if (rewardCouponListItems != null && rewardCouponListItems.isNotEmpty()) {
                    // coupons sort after all other items
                    rewardCouponListItems.sortWith(Comparator { first, second ->
                        first.isCoupon.compareTo(second.isCoupon)
                    })
                }
            } catch (e: Exception) {
                // Failures are logged here and not rethrown to the caller.
                e.printStackTrace()
            }
        }
    }
}
