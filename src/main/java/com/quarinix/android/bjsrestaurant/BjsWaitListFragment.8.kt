package com.quarinix.android.bjsrestaurant

import android.Manifest
import android.app.ProgressDialog
import android.location.Location
import android.location.LocationManager
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.interfaces.CreateCustomerAccountInterface
import com.quarinix.android.interfaces.GPSStateDetectorInterface
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.utils.BjsDateTimeUtils
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PermissionUtil
import com.quarinix.android.utils.SharedPreferenceData
import com.quarinix.android.utils.ValidateWaitTime
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Builds the arrival-time picker for the wait list and controls its visibility. It also stops
 * location updates once the site position is known.
 */
class BjsWaitListFragment : Fragment(), OnGetWaitListResponse, View.OnTouchListener, GPSStateDetectorInterface, CreateCustomerAccountInterface, View.OnFocusChangeListener {


    private lateinit var txtToastMeassage : TextView

    private var logger = Logger.getLogger(BjsWaitListFragment::class.java.name)

    companion object {
        // Kept in the companion, so the flag is shared by every instance of this fragment and
        // outlives each one.
        private var isPutToWaitList = false

    }

    lateinit var timePickerDialog: CustomTimePickerDialog

    lateinit var relativeArrivalTime: RelativeLayout
    private lateinit var txtArrivalTimePopUp: TextView

    lateinit var restaurantDBObject: BJSRestaurantDB

    private var pickerArrivalTime: String? = null


    /**
     * Minute offsets added to the current time with Calendar.MINUTE; zero means no offset.
     */
    private var minimumTImeDifference = 0
    private var partySizeNumber = 0
    private var mPlusMinGC2: Int = 0
    private var mPlusMaxGC2: Int = 0
    private var siteLatitude: String? = null
    private var siteLognitude: String? = null
    private var siteid: String? = null
    private var restaurantOpeningTime: String? = null

    private var progressDialog: ProgressDialog? = null
    private var locationManager: LocationManager? = null
    private var listener: MyLocationListener? = null
    private var sAlertMessage: String? = null
    private var mWaitList: String? = ""

    private var selectedWaitTimeFromPicker = ""
    private var geofencesitename: String? = null
    private var maxTimeDifference = 0

    /**
     * Sets the picker's min and max from the current time, opening time and closing time. It shows
     * the picker when isClicked is true, and otherwise writes the allowed range into
     * txtToastMeassage.
     */
    private fun arrivalTimePicker(isClicked: Boolean) {

        val todayDate = Date()
        var restaurantOpeningTimeDate = Date()
        val restaurantClosingTimeDate = Date()
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("hh:mmaa", Locale.getDefault())
        // With no party size, both offsets come from mPlusMinGC2 and mPlusMaxGC2.
        if (partySizeNumber == 0) {
            minimumTImeDifference = mPlusMinGC2
            maxTimeDifference = mPlusMaxGC2
        }


        /*
         * Step back 15 minutes from the closing time, then back by the
         * maximum time difference.
         */
        calendar.time = restaurantClosingDateObj
        // Reading time makes Calendar resolve its pending fields; the returned value is discarded.
        calendar.time
        calendar.add(Calendar.MINUTE, -15)
        // For example, a closing time of 11:00PM gives "10:45PM". With maxTimeDifference 60, line
        // 123 stores "09:45PM".
        val tempCurrentTime = sdf.format(calendar.getTime())
        calendar.time
        calendar.add(
            Calendar.MINUTE,
            -maxTimeDifference
        )
        calendar.time
        isPutToWaitList = true

        var roundedRestaurantOpeningDate: Date
        try {
            // The parsed Date keeps only hour, minute and AM/PM from tempCurrentTime, so it is a
            // clock time and not today's date.
            roundedRestaurantOpeningDate = sdf.parse(tempCurrentTime)!!

            try {
                // restaurantOpeningTime must be non-null: a null throws NullPointerException,
                // which the ParseException handler does not catch. If parsing fails,
                // restaurantOpeningTimeDate keeps the current time from line 76.
                restaurantOpeningTimeDate = sdf.parse(restaurantOpeningTime!!)!!
            } catch (e: ParseException) {
                logger.log(
                    Level.INFO,
                    "Unexpected Exception in processing!",
                    e
                )
            }
        } catch (e: ParseException) {
            logger.log(
                Level.INFO,
                "Unexpected Exception in processing!",
                e
            )
            // On a parse failure the current date and time stand in for the parsed closing time.
            roundedRestaurantOpeningDate = todayDate
        }
        pickerArrivalTime = sdf.format(calendar.getTime())
        val validateWaitTime = ValidateWaitTime()
        val validateOfficeCurrentTime =
            validateWaitTime.validateTime(siteid, activity!!, roundedRestaurantOpeningDate)
        // Only results 1 and 2 act; any other value leaves the picker and toast text unchanged.
        if (validateOfficeCurrentTime == 2) {
            if (sAlertMessage != null) {
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert(sAlertMessage)
            }
        } else {
            if (validateOfficeCurrentTime == 1) {
                txtArrivalTimePopUp.setText(selectedWaitTimeFromPicker)
                val calendar1 = Calendar.getInstance()

                var dateStart: Date? = null
                var dateEnd: Date? = null
                val sdf1 = SimpleDateFormat("hh:mmaa")
                // Formatting the current time and parsing it back leaves only its time of day, on
                // the same base day as dateEnd, so the before() checks below compare clock times
                // and not dates.
                val currentingtime = sdf1.format(calendar1.time)
                calendar1.time = restaurantOpeningTimeDate
                // This local shadows the field of the same name, so later uses in this block,
                // including the toast text, get this "hh:mmaa" value.
                val restaurantOpeningTime = sdf1.format(calendar1.time)
                val calen = Calendar.getInstance()
                try {
                    dateStart = sdf1.parse(currentingtime)
                    try {
                        dateEnd = sdf1.parse(restaurantOpeningTime)
                    } catch (e: ParseException) {
                        logger.log(
                            Level.INFO,
                            "Unexpected Exception in processing!",
                            e
                        )
                    }
                } catch (e: ParseException) {
                    logger.log(
                        Level.INFO,
                        "Unexpected Exception in processing!",
                        e
                    )
                }
                val calendar2 = Calendar.getInstance()
                val sdf2 = SimpleDateFormat("hh:mm aa")
                val myTime: String
                val partyMax: String
                if (partySizeNumber == 0) {
                    minimumTImeDifference = mPlusMinGC2
                    maxTimeDifference = mPlusMaxGC2


                    // Party size is not set
                    calendar2[Calendar.MINUTE] =
                        BjsDateTimeUtils.getRoundedMinute(calendar2[Calendar.MINUTE], 5)

                    /*
                             *
                             * If the restaurant is already open, the start time is the
                             * current time plus the minimum time difference.
                             *
                             * */
                    if (calen.time.compareTo(restaurantOpeningDateObj) >= 0) {
                        /*
                                 * Adds the minimum time difference to the current time
                                 *
                                 * */calendar2.add(Calendar.MINUTE, minimumTImeDifference)
                    }

                    // Before opening, start from the opening time
                    if (dateStart != null && dateEnd != null) {
                        if (dateStart.before(dateEnd)) {
                            // After this, calendar2 holds the parsed opening time on its base day,
                            // so only its hour and minute are used for the picker.
                            calendar2.time = restaurantOpeningTimeDate
                        }
                    }


                    // Get the hour and minutes from calendar object
                    val hoursForSpinner = calendar2[Calendar.HOUR_OF_DAY].toString()
                    val minSpinner = calendar2[Calendar.MINUTE].toString()
                    timePickerDialog = CustomTimePickerDialog(
                        activity!!, timeSetListener, hoursForSpinner.toInt(),
                        BjsDateTimeUtils.getRoundedMinute(Integer.valueOf(minSpinner), 5)
                    )


                    /*
                             *
                             * Set Min Time of Time Picker
                             * */timePickerDialog.setMin(
                        calendar2[Calendar.HOUR_OF_DAY],
                        calendar2[Calendar.MINUTE]
                    )

                    /*
                             *
                             * Move the minute to the value given by checkingMinutes
                             * */calendar2.add(
                        Calendar.MINUTE,
                        Companion.checkingMinutes(calendar2[Calendar.MINUTE]) - calendar2[Calendar.MINUTE]
                    )

                    myTime = sdf2.format(calendar2.time)

                    // This is the width of the selectable window in minutes. For example, with min
                    // 15 and max 60, a start of 6:20 PM gives an end of 7:05 PM.
                    val propertyValueMaxTImeDifference =
                        maxTimeDifference - minimumTImeDifference


                    // Before opening, the end is counted from the opening time
                    if (dateStart != null && dateEnd != null) {
                        if (dateStart.before(dateEnd)) {
                            calendar2.time = dateEnd
                        }
                    }
                    calendar2.add(Calendar.MINUTE, propertyValueMaxTImeDifference)
                    calendar2[Calendar.MINUTE] =
                        BjsDateTimeUtils.getRoundedMinute(calendar2[Calendar.MINUTE], 5)
                    timePickerDialog.setMax(
                        calendar2[Calendar.HOUR_OF_DAY],
                        calendar2[Calendar.MINUTE]
                    )
                    // The window end never goes past the closing time.
                    if (calendar2.time.compareTo(restaurantClosingDateObj) >= 0) {
                        calendar2.time = restaurantClosingDateObj
                        calendar2[Calendar.MINUTE] =
                            BjsDateTimeUtils.getRoundedMinute(calendar2[Calendar.MINUTE], 5)
                        timePickerDialog.setMax(
                            calendar2[Calendar.HOUR_OF_DAY],
                            calendar2[Calendar.MINUTE]
                        )
                    }
                    partyMax = sdf2.format(calendar2.time)
                } else {
                    calendar2[Calendar.MINUTE] =
                        BjsDateTimeUtils.getRoundedMinute(calendar2[Calendar.MINUTE], 5)

                    /*
                          *
                          * If the restaurant is already open, the start time is the
                          * current time plus the minimum time difference.
                          *
                          * */if (calen.time.compareTo(restaurantOpeningDateObj) >= 0) {
                        /*
                              * Adds the minimum time difference to the current time
                              *
                              * */calendar2.add(Calendar.MINUTE, minimumTImeDifference)
                    }
                    // Before opening, start from the opening time
                    if (dateStart != null && dateEnd != null) {
                        if (dateStart.before(dateEnd)) {
                            calendar2.time = restaurantOpeningTimeDate
                        }
                    }

                    // Get the hour and minutes from calendar object
                    val hoursForSpinner = calendar2[Calendar.HOUR_OF_DAY].toString()
                    val minSpinner = calendar2[Calendar.MINUTE].toString()
                    timePickerDialog = CustomTimePickerDialog(
                        activity!!, timeSetListener, hoursForSpinner.toInt(),
                        BjsDateTimeUtils.getRoundedMinute(Integer.valueOf(minSpinner), 5)
                    )

                    /*
                          *
                          * Set Min Time of Time Picker
                          * */timePickerDialog.setMin(
                        calendar2[Calendar.HOUR_OF_DAY],
                        calendar2[Calendar.MINUTE]
                    )


                    /*
                          *
                          * Move the minute to the value given by checkingMinutes
                          * */calendar2.add(
                        Calendar.MINUTE,
                        Companion.checkingMinutes(calendar2[Calendar.MINUTE]) - calendar2[Calendar.MINUTE]
                    )
                    calendar2[Calendar.MINUTE] =
                        BjsDateTimeUtils.getRoundedMinute(calendar2[Calendar.MINUTE], 5)
                    myTime = sdf2.format(calendar2.time)
                    val propertyValueMaxTImeDifference =
                        maxTimeDifference - minimumTImeDifference


                    calendar2.add(Calendar.MINUTE, propertyValueMaxTImeDifference)
                    calendar2[Calendar.MINUTE] =
                        BjsDateTimeUtils.getRoundedMinute(calendar2[Calendar.MINUTE], 5)
                    timePickerDialog.setMax(
                        calendar2[Calendar.HOUR_OF_DAY],
                        calendar2[Calendar.MINUTE]
                    )
                    if (calendar2.time.compareTo(restaurantClosingDateObj) >= 0) {
                        calendar2.time = restaurantClosingDateObj
                        calendar2[Calendar.MINUTE] =
                            BjsDateTimeUtils.getRoundedMinute(calendar2[Calendar.MINUTE], 5)
                        timePickerDialog.setMax(
                            calendar2[Calendar.HOUR_OF_DAY],
                            calendar2[Calendar.MINUTE]
                        )
                    }
                    partyMax = sdf2.format(calendar2.time)
                }

                // When not clicked, the dialog is only built, to fill in the range text; it is
                // never shown.
                if (isClicked) {
                    timePickerDialog.setTitle("Set Arrival Time")
                    timePickerDialog.show()
                } else {
                    timePickerDialog.dismiss()
                    var toast_time = restaurantClosingTimeDate
                    try {
                        toast_time =
                            SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(myTime)!!
                    } catch (e: ParseException) {
                        logger.log(
                            Level.INFO,
                            "Unexpected Exception in processing!",
                            e
                        )
                    }
                    /*
                      *
                      * The shown range starts at the opening time when the
                      * first available time is before it.
                      *
                      * */if (toast_time.after(restaurantOpeningTimeDate) || toast_time == restaurantOpeningTimeDate) {
                        txtToastMeassage.text = "You can select the arrival time from " +
                                myTime + " to " + partyMax
                    } else {
                        txtToastMeassage.text = "You can select the arrival time from " +
                                restaurantOpeningTime + " to " + partyMax
                    }
                }
            }
        }
    }

    /**
     * Takes the site position from the first stored row for geofencesitename, if there is one.
     * Location updates are removed only when a site position exists and the fine location
     * permission is granted. The progress dialog is dismissed in every case.
     */
    private fun getCurrentloction(currentLocation: Location?) {
        if (BjsUtility.DEBUG) Log.d(
            "getCurrentloction",
            "BjsWaitListFragment : getCurrentloction() called with: currentLocation = [$currentLocation]"
        )

        if (geofencesitename != null) {
            val geoLatLonList: List<SiteEntity>? =
                restaurantDBObject.getLatLonDetails(geofencesitename)

            if (geoLatLonList != null) {
                try {
                    // Only the first matching row is used; an empty list keeps the previous
                    // coordinates.
                    if (geoLatLonList.size > 0) {
                        siteLatitude = geoLatLonList[0].latitude
                        siteLognitude = geoLatLonList[0].longitude
                    }
                } catch (e: Exception) {
                    logger.log(
                        Level.INFO,
                        "Unexpected Exception in processing!",
                        e
                    )
                }
            }
        }

        if (siteLatitude != null && siteLognitude != null) {
            // Creating a location object
            val location = Location("multiplex")
            // A value that is not a number throws NumberFormatException here; it is not caught.
            location.latitude = siteLatitude!!.toDouble()
            location.longitude = siteLognitude!!.toDouble()
            if (locationManager != null && listener != null) {
                if (PermissionUtil.checkForPermission(
                        activity!!,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    locationManager!!.removeUpdates(listener!!)
                    // Clearing both fields makes later calls skip removeUpdates.
                    locationManager = null
                    listener = null
                }
            }
        }
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // activity!! throws if the fragment is already detached, before the location cleanup below
        // runs.
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(geoFencingEventReceiver)
        try {
            if (locationManager != null && listener != null) {
                if (PermissionUtil.checkForPermission(
                        activity!!,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    locationManager!!.removeUpdates(listener!!)
                    locationManager = null
                    listener = null
                }
            }
        } catch (e: Exception) {
            logger.log(
                Level.INFO,
                "Unexpected Exception in processing!",
                e
            )
        }
    }

    private fun showArrivalTime() {
        // The row is visible only when mWaitList is "1", ignoring case. When the geofence was
        // entered and location is enabled, it is also hidden if the saved site id equals the
        // geofence site id.
        if (BjsApplication.instance!!.geoEntered()) {
            if (BjsUtility.isLocationEnabled(activity!!)) {
                val geoSiteId = SharedPreferenceData.getSaveSiteDetails(
                    activity!!
                ).getString("siteid", null)!!
                if (!geoSiteId.contentEquals(BjsApplication.instance!!.geofenceSiteid)) {
                    // mWaitList must be non-null here and in the branches below.
                    if (mWaitList!!.equals("1", ignoreCase = true)) {
                        relativeArrivalTime.visibility = View.VISIBLE
                    } else {
                        relativeArrivalTime.visibility = View.GONE
                    }
                } else {
                    relativeArrivalTime.visibility = View.GONE
                }
            } else {
                if (mWaitList!!.equals("1", ignoreCase = true)) {
                    relativeArrivalTime.visibility = View.VISIBLE
                } else {
                    relativeArrivalTime.visibility = View.GONE
                }
            }
        } else {
            if (mWaitList!!.equals("1", ignoreCase = true)) {
                relativeArrivalTime.visibility = View.VISIBLE
            } else {
                relativeArrivalTime.visibility = View.GONE
            }
        }

    }
}
