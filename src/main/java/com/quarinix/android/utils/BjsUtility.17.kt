package com.quarinix.android.utils

import android.content.Context
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.exception.BjsDateTimeException
import com.quarinix.android.interfaces.GetTokenAuthInterface
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.logging.Level

class BjsUtility {

    companion object : GetTokenAuthInterface {
        private var helper: BJSRestaurantDB? = null

        @Throws(Exception::class)
        fun getOpeningClosingTime(context: Context, siteId: String, dayNo: Int): String {
            // dayNo follows Calendar.DAY_OF_WEEK numbering (1 = Sunday to 7 = Saturday). Any other
            // value leaves day empty, the time parse below fails, and "" is returned.
            var day = ""
            when (dayNo) {
                1 -> day = "sunday"
                2 -> day = "monday"
                3 -> day = "tuesday"
                4 -> day = "wednesday"
                5 -> day = "thursday"
                6 -> day = "friday"
                7 -> day = "saturday"
            }
            try {
                // Lookup key is the day name plus "open", e.g. "mondayopen".
                val openText = (day + "open".trim())
                BJSRestaurantDB(context)

                // The DB helper is created and opened once, from the application context rather
                // than the passed one, and reused by later calls.
                if (null == helper) {
                    helper = BJSRestaurantDB(BjsApplication.context)
                    helper!!.open()
                }

                var sundayOpen: String? = ""
                var sundayClose: String? = ""
                var mondayOpen: String? = ""
                var mondayClose: String? = ""
                var tuesdayOpen: String? = ""
                var tuesdayClose: String? = ""
                var wednesdayOpen: String? = ""
                var wednesdayClose: String? = ""
                var thursdayOpen: String? = ""
                var thursdayClose: String? = ""
                var fridayOpen: String? = ""
                var fridayClose: String? = ""
                var saturdayOpen: String? = ""
                var saturdayClose: String? = ""

                val cursor2 = helper!!.getDayOpenCloseInfo(openText, siteId)
                if (null != cursor2) {
                    sundayOpen = cursor2.sundayOpen
                    sundayClose = cursor2.sundayClose
                    mondayOpen = cursor2.mondayOpen
                    mondayClose = cursor2.mondayClose
                    tuesdayOpen = cursor2.tuesdayOpen
                    tuesdayClose = cursor2.tuesdayClose
                    wednesdayOpen = cursor2.wednesdayOpen
                    wednesdayClose = cursor2.wednesdayClose
                    thursdayOpen = cursor2.thursdayOpen
                    thursdayClose = cursor2.thursdayClose
                    fridayOpen = cursor2.fridayOpen
                    fridayClose = cursor2.fridayClose
                    saturdayOpen = cursor2.saturdayOpen
                    saturdayClose = cursor2.saturdayClose
                }

                when {
                    // sundayOpen and sundayClose are reused to hold the requested day's hours, so
                    // Sunday needs no copy.
                    day.equals("sunday", ignoreCase = true) -> {
                    }
                    day.equals("monday", ignoreCase = true) -> {
                        sundayOpen = mondayOpen
                        sundayClose = mondayClose
                    }
                    day.equals("tuesday", ignoreCase = true) -> {
                        sundayOpen = tuesdayOpen
                        sundayClose = tuesdayClose
                    }
                    day.equals("wednesday", ignoreCase = true) -> {
                        sundayOpen = wednesdayOpen
                        sundayClose = wednesdayClose
                    }
                    day.equals("thursday", ignoreCase = true) -> {
                        sundayOpen = thursdayOpen
                        sundayClose = thursdayClose
                    }
                    day.equals("friday", ignoreCase = true) -> {
                        sundayOpen = fridayOpen
                        sundayClose = fridayClose
                    }
                    day.equals("saturday", ignoreCase = true) -> {
                        sundayOpen = saturdayOpen
                        sundayClose = saturdayClose
                    }
                    else -> {
                        sundayOpen = ""
                        sundayClose = ""
                    }
                }
                // Stored times must be "H:mm" in 24-hour form; an empty value from a missing row
                // or unmatched day makes toInt throw, so "" is returned.
                val openHours = sundayOpen!!.split(":")
                val closeHours = sundayClose!!.split(":")

                sundayOpen = generateValidTimeWithAmPm(
                    openHours[0].toInt(),
                    openHours[1].toInt()
                )
                sundayClose = generateValidTimeWithAmPm(
                    closeHours[0].toInt(),
                    closeHours[1].toInt()
                )
                // Result is "open::close", e.g. "09:00 AM::11:30 PM" for 9:00 and 23:30.
                return "$sundayOpen::$sundayClose"
            } catch (e: Exception) {
                // Any exception ends here, so callers get an empty string rather than a throw.
                return ""
            }
        }

        /**
         * Converts 24-hour input to a zero-padded 12-hour string: (13, 5) gives "01:05 PM", (0,
         * 30) and (24, 30) give "12:30 AM", (12, 0) gives "12:00 PM".
         */
        @Throws(BjsDateTimeException::class)
        fun generateValidTimeWithAmPm(hours: Int, minutes: Int): String {
            var hours = hours
            try {
                var str = ""
                if (hours == 24) {
                    str = "AM"
                    hours = 12
                } else if (hours > 12) {
                    str = "PM"
                    hours -= 12
                } else if (hours == 0) {
                    str = "AM"
                    hours += 12
                } else if (hours == 12) {
                    str = "PM"
                } else {
                    str = "AM"
                }
                var mins: String
                mins = "$minutes"
                if (minutes < 10) {
                    mins = "0$minutes"
                }
                // A negative minute is padded first ("0-5"), then the sign is dropped and it is
                // padded again, so -5 prints as "05".
                if (mins.contains("-")) {
                    mins = mins.replace("-", "")
                    if (mins.toInt() < 10) {
                        mins = ("0" + mins.toInt())
                    }
                }
                // Only hour 11 with an overflowed minute rolls over, to "12:00 AM"; other hours
                // print the minute count as given, e.g. (10, 75) gives "10:75 AM".
                if (hours == 11 && minutes >= 60) {
                    hours = 12
                    mins = ("00")
                    str = "AM"
                }
                // The padding is chosen from the digit count of the absolute hour, so 9 prints as
                // "09".
                var hour: String = ("" + Math.abs(hours)).trim({ it <= ' ' })
                if (hour.length == 2) {
                    hour = ""
                } else {
                    hour = "0"
                }
                return "$hour$hours:$mins $str"
            } catch (e: Exception) {
                return ""
            }
        }

        // Snaps the current minutes to the gap and moves the time 15 or 30 minutes ahead
        fun roundMinutesAndHour(minGapTime: Int): String {
            // Any exception, including a zero minGapTime dividing by zero, makes this return an
            // empty string.
            try {
                val calendar = Calendar.getInstance()

                var minutes = calendar.get(Calendar.MINUTE)
                // HOUR is the 12-hour field (0 to 11); setting it to 12 later moves the time into
                // the other half of the day through lenient rollover.
                var hour = calendar.get(Calendar.HOUR)

                if (minutes == 0 || minutes == 15 || minutes == 30 || minutes == 45) {
                    if ((minutes % minGapTime) != 0) {
                        val minus = minutes - (minutes % minGapTime)
                        minutes = minus + if (minutes == minus + 1) minGapTime else 0
                        if (minutes == 60) {
                            hour++
                            minutes = 0
                        }
                    }
                    calendar.set(Calendar.HOUR, hour)
                    // Minute values past 59 are not clamped; the lenient default Calendar carries
                    // them into the hour, so 10:45 with a gap of 15 becomes 11:00.
                    calendar.set(Calendar.MINUTE, minutes + 15)
                } else if (1 <= minutes && 14 >= minutes) {
                    // Inside this check minutes is never a multiple of the gap, so the minutes ==
                    // minus test is always false and those listed minutes round down to minus. The
                    // others round up a full gap only when one past a multiple: with a gap of 5,
                    // minute 6 becomes 10 and minute 8 becomes 5.
                    if (minutes % minGapTime != 0) {
                        val minus = minutes - (minutes % minGapTime)
                        minutes =
                            (minus + if (if (minutes == 1 || minutes == 11) minutes == minus else minutes == minus + 1) minGapTime else 0)
                    }
                    calendar.set(Calendar.HOUR, hour)
                    calendar.set(Calendar.MINUTE, minutes + 30)
                } else if (16 <= minutes && 29 >= minutes) {
                    if (minutes % minGapTime != 0) {
                        val minus = minutes - (minutes % minGapTime)
                        minutes =
                            (minus + if (if (minutes == 21 || minutes == 16) minutes == minus else minutes == minus + 1) minGapTime else 0)
                    }
                    calendar.set(Calendar.HOUR, hour)
                    calendar.set(Calendar.MINUTE, minutes + 30)
                } else if (31 <= minutes && 44 >= minutes) {
                    if (minutes % minGapTime != 0) {
                        val minus = minutes - (minutes % minGapTime)
                        minutes =
                            (minus + if (if (minutes == 31 || minutes == 41) minutes == minus else minutes == minus + 1) minGapTime else 0)
                    }
                    calendar.set(Calendar.HOUR, hour)
                    // At 10:37 with a gap of 15, minus is 30 and the result is 30 + 30 = 60, which
                    // rolls over to 11:00 AM.
                    calendar.set(Calendar.MINUTE, minutes + 30)
                } else if (46 <= minutes && 59 >= minutes) {
                    if (minutes % minGapTime != 0) {
                        val minus = minutes - (minutes % minGapTime)
                        minutes =
                            (minus + if (if (minutes == 51 || minutes == 46) minutes == minus else minutes == minus + 1) minGapTime else 0)
                        if (minutes == 60) {
                            hour += 1
                            minutes = 0
                        }
                    }
                    calendar.set(Calendar.HOUR, hour)
                    calendar.set(Calendar.MINUTE, minutes + 30)
                }

                // The default locale may render the marker as "a.m." or "p.m."; only those are
                // rewritten to "AM"/"PM" below, and other markers pass through unchanged.
                val formatter = SimpleDateFormat("hh:mm aa", Locale.getDefault())
                var strdate = formatter.format(calendar.time)

                var strArrtime1 = strdate.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val strHour = strArrtime1[0]
                strArrtime1 = strArrtime1[1].split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val strMinute = strArrtime1[0]
                var strAMPM = strArrtime1[1]
                if (strAMPM.equals("a.m.", ignoreCase = true) || strAMPM.equals(
                        "p.m.",
                        ignoreCase = true
                    )
                ) {
                    strAMPM = if (strAMPM.equals("a.m.", ignoreCase = true)) {
                        "AM"
                    } else if (strAMPM.equals("p.m.", ignoreCase = true)) {
                        "PM"
                    } else {
                        "Invalid"
                    }
                    strdate = "$strHour:$strMinute $strAMPM"
                }
                return strdate
            } catch (e: java.lang.Exception) {
                return ""
            }
        }

        /**
         * Rounds a time such as "10:20 AM" up to the next quarter hour, "10:30AM" before
         * getFormattedTime; times already on a quarter are unchanged. Returns null when the text
         * does not parse.
         */
        fun getValidCurbsideOpeningTime(curbsideTime: String): String? {
            try {
                val dateFormat = SimpleDateFormat("hh:mma", Locale.getDefault())
                // Spaces are stripped to fit "hh:mma"; the AM/PM marker must be in the default
                // locale's form.
                val date = dateFormat.parse(curbsideTime.replace(" ", ""))
                val c: Calendar = Calendar.getInstance()
                c.setTime(date!!)

                val minutes = c.get(Calendar.MINUTE)
                if (minutes != 0) {
                    var nearestMinutes = 0
                    val mins =
                        intArrayOf(0, 15, 30, 45, 60, 75)
                    for (innerMins in mins) {
                        if (minutes >= innerMins && minutes != innerMins) {
                            continue
                        }
                        if (minutes != innerMins) {
                            nearestMinutes = innerMins
                        }
                        break
                    }
                    if (nearestMinutes > minutes) {
                        c.add(
                            Calendar.MINUTE,
                            nearestMinutes - c.get(Calendar.MINUTE)
                        )
                    }
                }
                return getFormattedTime(dateFormat.format(c.time))
            } catch (e: ParseException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                return null
            }
        }

        /**
         * True when the slot is earlier than the earliest allowed time, outside opening to closing
         * (both ends inclusive), or closing is under 15 minutes from now. Any exception is logged
         * and yields false.
         */
        fun isCurbsideInvalidTime(
            selectedDate: String,
            selectedTime: String,
            openingTime: String,
            closingTime: String,
        ): Boolean {
            var isInvalid = false
            try {
                var finalCurbSideTime = getCurrentTimeString()
                // For today, a slot in the current hour fewer than getMinAheadTime() minutes ahead
                // raises the earliest allowed time to roundMinutesAndHour's result instead of the
                // current time.
                if (!isFutureDate(selectedDate)) {
                    val sElectedTime = Calendar.getInstance()
                    sElectedTime.setTime(
                        getDateFromString(
                            selectedDate, selectedTime
                        )
                    )
                    val calendar = Calendar.getInstance()
                    val minutes = calendar.get(Calendar.MINUTE)
                    // Only the minute fields are subtracted, which is why the condition also
                    // requires both times to share HOUR_OF_DAY.
                    val sElectedHourMin = sElectedTime.get(Calendar.MINUTE) - minutes
                    if ((calendar.get(Calendar.HOUR_OF_DAY) == sElectedTime.get(Calendar.HOUR_OF_DAY) && sElectedHourMin < BjsDateTimeUtils.getMinAheadTime())) {
                        finalCurbSideTime =
                            roundMinutesAndHour(BjsDateTimeUtils.getMinAheadTime())
                    }
                }

                val curbsideTimeDate =
                    getDateFromString(selectedDate, selectedTime)
                val currentDate = getDateFromString(
                    getCurrentDateString(), finalCurbSideTime
                )
                if (curbsideTimeDate < currentDate) {
                    return true
                }

                val openTime =
                    getDateFromString(selectedDate, openingTime)

                var closeTime = getDateFromString(selectedDate, closingTime)
                val cal = Calendar.getInstance()
                cal.time = closeTime
                closeTime = cal.time
                val selectedCurbsideDateTime =
                    getDateFromString(selectedDate, selectedTime)

                val currentDateTime = getCurrentDateTime()

                // Measured from now to closing on the selected date, so the 15-minute rule mainly
                // affects today's slots.
                val diff = closeTime.time - currentDateTime!!.time
                val diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diff)

                val isGreaterThanOpeningTime =
                    (selectedCurbsideDateTime.compareTo(openTime) == 0
                            || selectedCurbsideDateTime.after(openTime))

                val isLessThanCloseTime =
                    (selectedCurbsideDateTime.before(closeTime)
                            || selectedCurbsideDateTime.compareTo(closeTime) == 0)

                isInvalid = (diffMinutes < 15 || !(isGreaterThanOpeningTime && isLessThanCloseTime))
            } catch (exception: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", exception)
            }
            return isInvalid
        }

        fun isUserLoggedIn(context: Context?): Boolean {
            // A null context throws here. A missing flag reads as logged out.
            val loginStatus = SharedPreferenceData.getlogstatus(context!!).getBoolean("loginflag", false)
            logger.log(Level.INFO, "user login status $loginStatus")
            return loginStatus
        }

        fun isGuestUser(context: Context?): Boolean {
            // A logged-in user is never reported as a guest, even if is_guest_user is still true.
            return SharedPreferenceData.getInstance(context!!)
                .getBooleanValue("is_guest_user") && !isUserLoggedIn(context)
        }

        fun resetUserPreference(ctx: Context?) {
            var context = ctx
            // Falls back to the application context when none is given.
            if (null == context) {
                context = BjsApplication.context
            }
            try {
                // Login status is cleared first. If a later step throws, for example on a null
                // application instance, it is logged and every remaining reset is skipped.
                SharedPreferenceData.savelogstatus(false, context)
                BjsApplication.instance!!.callGetCustomerStatusAPIIfRequired = true
                BjsApplication.instance!!.optInFlag = ""
                BjsApplication.instance!!.dineINCreatedOutside = ""
                BjsApplication.instance!!.dineOrderCreated = ""
                BjsApplication.instance!!.waitListedCity = ""
                BjsApplication.instance!!.dineInCreatedCity = ""
                BjsApplication.instance!!.waitListedStatus = ""
                BjsApplication.instance!!.waitListAvailable = false
                BjsApplication.instance!!.dontShowOptInFromViewOffers = false
                BjsApplication.instance!!.orderId = ""
                BjsApplication.instance!!.address = null
                BjsApplication.instance!!.isprimary = false
                BjsApplication.instance!!.offerText = ""
                BjsApplication.instance!!.offer = ""
                BjsApplication.instance!!.mobileCheckText = ""
                BjsApplication.instance!!.waitListText = ""
                BjsApplication.instance!!.orderHistoryText = ""
                BjsApplication.instance!!.offersAvailable = false
                BjsApplication.instance!!.mobileCheckAvailable = false
                BjsApplication.instance!!.pendingHistoryAvailable = false
                BjsApplication.instance!!.restaurantFinderText = ""
                SharedPreferenceData.getInstance(context)
                    .setEligibleForCheckin("false")
                SharedPreferenceData.deleteAccountDetails(context)
                GroupOrderSharedPreference.Delete_GroupOrder_AllDetails(context)
                setNewUserStatus(context, false)
            } catch (exception: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", exception)
            }
        }
    }
}
