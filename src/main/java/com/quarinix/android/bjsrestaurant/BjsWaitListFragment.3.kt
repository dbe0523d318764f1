package com.quarinix.android.bjsrestaurant

import android.Manifest
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.interfaces.CreateCustomerAccountInterface
import com.quarinix.android.interfaces.GPSStateDetectorInterface
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.utils.BjsDateTimeUtils
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PermissionUtil
import com.quarinix.android.utils.PhoneNumberValidation
import com.quarinix.android.utils.ValidateWaitTime
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

class BjsWaitListFragment : Fragment(), OnGetWaitListResponse,
    View.OnTouchListener, GPSStateDetectorInterface,
    CreateCustomerAccountInterface, View.OnFocusChangeListener {

    internal lateinit var restaurantDBObject: BJSRestaurantDB
    internal lateinit var timePickerDialog: CustomTimePickerDialog
    internal lateinit var simpleDateFormat: SimpleDateFormat
    internal lateinit var relativeArrivalTime: RelativeLayout
    internal lateinit var contactNumberValidator: PhoneNumberValidation

    internal lateinit var model: String
    internal lateinit var stringBuilder: StringBuilder
    internal lateinit var circleThumb: Drawable
    internal var listener: MyLocationListener? = null
    internal var locationManager: LocationManager? = null
    internal lateinit var txtArrivalTime: TextView
    private var sAlertMessage: String? = null
    internal var mFindWaitListEntryAvailable: String? = null
    internal lateinit var changedFirstName: String
    internal lateinit var changedLastName: String
    internal lateinit var changedEmail: String
    internal lateinit var changedPhoneNumber: String
    internal var pickerArrivalTime: String? = null
    private var siteid: String? = null
    private var restaurantOpeningTime: String? = null
    private var restaurantClosingTime: String? = null
    private var partySizeNumber: Int = 0
    private var mPlusMinGC2: Int = 0
    private var minimumTImeDifference: Int = 0
    internal var selectedWaitTimeFromPicker: String? = ""

    internal var mWaitList: String? = ""

    internal var temp: Array<String>? = null
    internal var guestUserContactNumber: String? = null

    internal var hournew: Int = 0
    private var reInitializeOpeningClosingTime = false

    internal var logger = Logger.getLogger(BjsWaitListFragment::class.java.name)

    /**
     * Checks the restaurant opening and closing time to tell whether the restaurant is closed
     */
    private val isRestaurantClosed: Boolean

        get() {
            // Seconds and milliseconds are cleared here and on the opening time so the difference
            // below counts whole minutes only.
            val todayDate = Calendar.getInstance()
            todayDate.set(Calendar.SECOND, 0)
            todayDate.set(Calendar.MILLISECOND, 0)

            val applyingDate = Calendar.getInstance()
            applyingDate.add(Calendar.MINUTE, minimumTImeDifference)

            val restaurantOpeninginTime = Calendar.getInstance()
            restaurantOpeninginTime.time = restaurantOpeningDateObj
            restaurantOpeninginTime.set(Calendar.SECOND, 0)
            restaurantOpeninginTime.set(Calendar.MILLISECOND, 0)


            if ((!BjsUtility.isValidClosingTime(activity!!, siteid!!, BjsUtility.currentDateString, restaurantClosingTime!!))) {
                // More than one hour before opening counts as closed. Example: opening 11:00 AM,
                // now 9:30 AM gives 90 minutes, so the result is true.
                val millisDiff = restaurantOpeninginTime.timeInMillis - todayDate.timeInMillis
                if (millisDiff > TimeUnit.HOURS.toMillis(1)) {
                    return true
                }
            }
            if ((!BjsUtility.isValidClosingTime(activity!!, siteid!!, BjsUtility.currentDateString, restaurantClosingTime!!))) {
                // Compared against the closing time minus 5 minutes. Example: closing 10:00 PM
                // with minimumTImeDifference 30 gives a cutoff of 9:55 PM, so from 9:25 PM on this
                // returns true.
                if (applyingDate.time.compareTo(restaurantClosingDateObj) >= 0) {
                    return true
                }
            }

            // A party size of 0 is offset by mPlusMinGC2; any other size uses
            // minimumTImeDifference.
            if (partySizeNumber == 0) {
                todayDate.add(Calendar.MINUTE, mPlusMinGC2)
            } else {
                todayDate.add(Calendar.MINUTE,
                        minimumTImeDifference)
            }
            ValidateWaitTime().validateTime(siteid, activity!!, null)
            val rCal = todayDate.time
            val closingTime = restaurantClosingTime
            val openingTime = restaurantOpeningTime

            val c = Calendar.getInstance()
            // "hh:mma" keeps only the time of day, so every parsed value falls on the same default
            // date and the checks below ignore the calendar day.
            val shoutingSdf = SimpleDateFormat("hh:mma", Locale.getDefault())
            val rTimeStr = shoutingSdf.format(rCal)

            try {
                val closingDate = shoutingSdf.parse(closingTime!!)
                c.time = closingDate!!
                // Requests are refused from 15 minutes before closing. Example: closing 10:00 PM
                // gives 9:45 PM.
                c.add(Calendar.MINUTE, -15)
                val preClosingDate = shoutingSdf.parse(shoutingSdf.format(c.time))
                val openingDate = shoutingSdf.parse(openingTime!!)
                var rDate = shoutingSdf.parse(rTimeStr)
                if (preClosingDate.after(preClosingDate) || preClosingDate == preClosingDate) {
                    // A time between that cutoff and opening is moved one day later so it still
                    // sorts after the cutoff.
                    if (rDate!!.before(openingDate) && rDate.after(preClosingDate)) {
                        c.time = rDate
                        c.add(Calendar.DATE, 1)
                        rDate = c.time
                    }
                }
                c.time = preClosingDate
                // At or after the cutoff means closed.
                return rDate!!.after(c.time) || rDate == c.time
            } catch (e: ParseException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

            // A closing or opening time that does not parse as "hh:mma" ends here, so the
            // restaurant is reported open.
            return false

        }

    /**
     * Checks whether the restaurant is closed for a holiday at the current
     * time plus the minimum time difference
     *
     * @return boolean
     */
    private val isRestaurantClosedForHoliday: Boolean
        get() {
            var isHoliday = false
            try {
                val currentTime = Calendar.getInstance()
                // Adding the Grace time difference
                currentTime.add(Calendar.MINUTE, minimumTImeDifference)
                // The shifted time is rounded in steps of 5 minutes before the holiday check.
                BjsDateTimeUtils.roundOffCalendarMinutes(currentTime, 5)
                // Checking that Restaurant is under closure or holiday dates
                if ((BjsUtility.getInstance()
                                .checkHolidayClosure(activity!!,
                                        BjsUtility.currentDateString,
                                        BjsUtility.getTimeStringFromCalender(currentTime)))) {
                    isHoliday = true
                    // An empty description leaves the previous alert message in place.
                    if (!TextUtils.isEmpty(BjsUtility.mHoliday_Description)) {
                        // Using the holiday description as the alert message
                        sAlertMessage = BjsUtility.mHoliday_Description
                    }

                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

            // Any exception above leaves this false, so a failed check never blocks the wait list.
            return isHoliday
        }

    /**
     * @return today's date with the restaurant opening time
     */
    private val restaurantOpeningDateObj: Date
        get() = BjsUtility.getDateFromString(BjsUtility.currentDateString, restaurantOpeningTime!!)

    private val restaurantClosingDateObj: Date
        get() {
            val calender = Calendar.getInstance()
            calender.time = BjsUtility.getDateFromString(BjsUtility.currentDateString, restaurantClosingTime!!)
            // Calendar.HOUR is the 12-hour field, so both 12:00 AM and 12:00 PM read as 0 here,
            // and either becomes 11:55 PM.
            val hr = calender.get(Calendar.HOUR)
            val min = calender.get(Calendar.MINUTE)
            if (hr == 0 && min == 0) {
                // Closing at 12 o'clock: use 11:55 PM
                calender.set(Calendar.HOUR, 11)
                calender.set(Calendar.MINUTE, 55)
                calender.set(Calendar.SECOND, 0)
                calender.set(Calendar.AM_PM, Calendar.PM)

            } else {
                // Calendar is lenient, so going below zero minutes borrows from the hour. Example:
                // 10:00 PM becomes 9:55 PM.
                calender.set(Calendar.MINUTE, calender.get(Calendar.MINUTE) - 5)
            }
            return calender.time
        }


    override fun onPause() {
        super.onPause()
        try {
            if (null != locationManager && null != listener) {

                // Updates are removed only while fine location permission is held. Otherwise the
                // manager and listener are kept, and removal is tried again on the next pause.
                if (PermissionUtil.checkForPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    locationManager!!.removeUpdates(listener!!)
                    locationManager = null
                    listener = null
                }
            }
            // This makes onResume reload the hours. An exception above skips it, so the old hours
            // are kept.
            reInitializeOpeningClosingTime = true
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

    }

    override fun onResume() {
        super.onResume()
        if (reInitializeOpeningClosingTime) {
            initializeOpeningClosingTime()
            reInitializeOpeningClosingTime = false
        }
    }

}
