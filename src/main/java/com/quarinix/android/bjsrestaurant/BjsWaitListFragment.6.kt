package com.quarinix.android.bjsrestaurant

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarinix.android.interfaces.CreateCustomerAccountInterface
import com.quarinix.android.interfaces.GPSStateDetectorInterface
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import com.quarinix.android.utils.ValidateWaitTime
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

class BjsWaitListFragment : Fragment(), OnGetWaitListResponse, View.OnTouchListener, GPSStateDetectorInterface, CreateCustomerAccountInterface, View.OnFocusChangeListener {
    private var siteid: String? = null
    lateinit var txtArrivalTime: TextView
    private lateinit var txtArrivalTimePopUp: TextView
    lateinit var txtWaitListEntry: TextView
    private var findWaitList: Button? = null
    private var sAlertMessage: String? = null
    private var restaurantOpeningTime: String? = null
    private var restaurantClosingTime: String? = null

    private var mWaitTime: String?
        = null
    private var mWaitTimeGC2: String?
        = null
    private var mWaitTimeGC3: String?
        = null
    private var mWaitTimeGC4: String?
        = null
    private var mWaitTimeGC5: String?
        = null
    private var mWaitTimeGC6: String?
        = null
    private var mWaitTimeGC7: String?
        = null
    private var mWaitTimeGC8: String?
        = null
    private var mWaitTimeGC9: String?
        = null
    private var mWaitTimeGC10: String?
        = null
    private var mPlusMinGC2: Int = 0
    private var mPlusMaxGC2: Int = 0
    private var mPlusMinGC3: Int = 0
    private var mPlusMaxGC3: Int = 0
    private var mPlusMinGC4: Int = 0
    private var mPlusMaxGC4: Int = 0
    private var mPlusMinGC5: Int = 0
    private var mPlusMaxGC5: Int = 0
    private var mPlusMinGC6: Int = 0
    private var mPlusMaxGC6: Int = 0
    private var mPlusMinGC7: Int = 0
    private var mPlusMaxGC7: Int = 0
    private var mPlusMinGC8: Int = 0
    private var mPlusMaxGC8: Int = 0
    private var mPlusMinGC9: Int = 0
    private var mPlusMaxGC9: Int = 0
    private var mPlusMinGC10: Int = 0
    private var mPlusMaxGC10: Int = 0
    private var mFindWaitListEntryAvailable: String? = null
    private var minimumTImeDifference = 0
    private var maxTimeDifference = 0
    private var selectedWaitTimeFromPicker: String = ""
    private var logger: Logger = Logger.getLogger(BjsWaitListFragment::class.java.name)
    private fun showHolidayPopup() {
        var sAlertMessage: String? = this.sAlertMessage
        if (TextUtils.isEmpty(sAlertMessage)) {
            sAlertMessage = activity!!.resources.getString(R.string.currentlyclose)
        }
        // A message that has no period gets one appended. An empty message is first replaced by
        // the "currently closed" text.
        if (sAlertMessage != null && !sAlertMessage.contains(".")) {
            sAlertMessage += "."
        }
        BjsUtility.setCurrentContext(activity!!)
        BjsUtility.showAlert(sAlertMessage)
    }

    private fun initializeOpeningClosingTime() {
        try {
            val cal = BjsUtility.getInstance().getSelectedDateCalender(BjsUtility.getCurrentDateString())
            val openingClosingTime = BjsUtility.getOpeningClosingTime(
                    BjsApplication.getInstance()!!, siteid!!,
                    cal.get(Calendar.DAY_OF_WEEK))
            // The stored value has the form "<opening>::<closing>"
            restaurantOpeningTime = openingClosingTime.split("::".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            // Index 1 throws when the stored value has no "::", so the catch runs and overwrites
            // the opening time already taken from index 0. Both times then fall back to the
            // whole-day defaults.
            restaurantClosingTime = openingClosingTime.split("::".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            restaurantOpeningTime = "00:00AM"
            restaurantClosingTime = "11:59PM"
        }
    }

    private fun displayArrivalTimePopUp() {
        var closeTime: Date? = null
        val currentTimeCal = Calendar.getInstance()
        currentTimeCal.time
        val inputFormat = SimpleDateFormat("hh:mma",
                Locale.getDefault())
        // The current time is formatted and parsed again so that date1 keeps only the time of day.
        // Only then can it be compared with the bare "04:00AM" below.
        val inputText = inputFormat.format(currentTimeCal.time)
        var date1: Date? = null
        try {
            date1 = inputFormat.parse(inputText)
            closeTime = inputFormat.parse("04:00AM")
        } catch (e: ParseException) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
        // This flag lives in the companion object, so every instance of this fragment shares it.
        // It is set before the time is validated, whatever the outcome.
        isPutToWaitList = true
        val oValidateDate = ValidateWaitTime()
        val time = oValidateDate.validateTime(siteid, activity!!, date1)
        if (time == 0) {
            // If parsing failed, date1 is null and the closed alert is shown. With code 0, the
            // picker opens only after 04:00AM.
            if (date1 != null && date1.after(closeTime)) {
                showArrivalTimePopup()
                arrivalTimePicker(false)
            } else {
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert(activity!!.resources
                        .getString(R.string.currentlyclose))
            }
        } else if (time == 2) {
            if (sAlertMessage != null) {
                sAlertMessage!!.contains(".")
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert(sAlertMessage)
            }
        } else if (time == 1) {
            showArrivalTimePopup()
            arrivalTimePicker(false)
        }
    }

    private fun initializeMinMaxTime(progress: Int) {
        try {
            // progress is zero-based, so progress 1 through 9 selects the GC2 through GC10 values.
            // Progress 0, or anything above 9, shows mWaitTime but reuses the GC2 min and max
            // offsets.
            when (progress + 1) {
                2 -> {
                    showApproxWaitTime(mWaitTimeGC2)
                    minimumTImeDifference = mPlusMinGC2
                    maxTimeDifference = mPlusMaxGC2
                    txtArrivalTime.text = selectedWaitTimeFromPicker
                }
                3 -> {
                    showApproxWaitTime(mWaitTimeGC3)
                    minimumTImeDifference = mPlusMinGC3
                    maxTimeDifference = mPlusMaxGC3
                    txtArrivalTime.text = selectedWaitTimeFromPicker
                }
                4 -> {
                    showApproxWaitTime(mWaitTimeGC4)
                    minimumTImeDifference = mPlusMinGC4
                    maxTimeDifference = mPlusMaxGC4
                    txtArrivalTime.text = selectedWaitTimeFromPicker
                }
                5 -> {
                    showApproxWaitTime(mWaitTimeGC5)
                    minimumTImeDifference = mPlusMinGC5
                    maxTimeDifference = mPlusMaxGC5
                    txtArrivalTime.text = selectedWaitTimeFromPicker
                }
                6 -> {
                    showApproxWaitTime(mWaitTimeGC6)
                    minimumTImeDifference = mPlusMinGC6
                    maxTimeDifference = mPlusMaxGC6
                    txtArrivalTime.text = selectedWaitTimeFromPicker
                }
                7 -> {
                    showApproxWaitTime(mWaitTimeGC7)
                    minimumTImeDifference = mPlusMinGC7
                    maxTimeDifference = mPlusMaxGC7
                    txtArrivalTime.text = selectedWaitTimeFromPicker
                }
                8 -> {
                    showApproxWaitTime(mWaitTimeGC8)
                    minimumTImeDifference = mPlusMinGC8
                    maxTimeDifference = mPlusMaxGC8
                    txtArrivalTime.text = selectedWaitTimeFromPicker
                }
                9 -> {
                    showApproxWaitTime(mWaitTimeGC9)
                    minimumTImeDifference = mPlusMinGC9
                    maxTimeDifference = mPlusMaxGC9
                    txtArrivalTime.text = selectedWaitTimeFromPicker
                }
                10 -> {
                    showApproxWaitTime(mWaitTimeGC10)
                    minimumTImeDifference = mPlusMinGC10
                    maxTimeDifference = mPlusMaxGC10
                    txtArrivalTime.text = selectedWaitTimeFromPicker
                }
                else -> {
                    showApproxWaitTime(mWaitTime)
                    minimumTImeDifference = mPlusMinGC2
                    maxTimeDifference = mPlusMaxGC2
                    txtArrivalTime.text = selectedWaitTimeFromPicker
                }
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as BjsMainActivity?)!!.setGpsStateDetectorInterface(this)
    }

    override fun onGPSStateChanged(isEnabled: Boolean) {
        if (isEnabled) {
            // Enabling GPS resets the geo-enter count before geoEntered() is checked below.
            BjsApplication.getInstance()!!.setGeoEnterCount(0)
        }
        BjsApplication.getInstance()!!.setCallGetCustomerStatusAPIIfRequired(true)
        if (isEnabled && BjsApplication.getInstance()!!.geoEntered()) {
            if (mFindWaitListEntryAvailable != null
                    && mFindWaitListEntryAvailable!!.contentEquals("1")) {
                // The saved site details must hold a "siteid", or the !! throws. The wait-list
                // controls appear only when the entry flag is "1" and that id matches the geofence
                // site.
                if (SharedPreferenceData.getSaveSiteDetails(
                                activity!!).getString(
                                "siteid", null)!!
                                .contentEquals(BjsApplication.getInstance()!!.geofenceSiteid)) {
                    findWaitList!!.visibility = View.VISIBLE
                    txtWaitListEntry.visibility = View.VISIBLE
                }
            }
            showArrivalTime()
            return
        } else {
            if (BjsUtility.isLocationEnabled(activity!!)
                    && BjsApplication.getInstance()!!.isGpsEnabled && BjsApplication.getInstance()!!.geoEntered()) {
                if (mFindWaitListEntryAvailable != null
                        && mFindWaitListEntryAvailable!!.contentEquals("1")) {
                    if (SharedPreferenceData.getSaveSiteDetails(
                                    activity!!).getString(
                                    "siteid", null)!!
                                    .contentEquals(BjsApplication.getInstance()!!.geofenceSiteid)) {
                        findWaitList!!.visibility = View.VISIBLE
                        txtWaitListEntry.visibility = View.VISIBLE
                    }
                }
                showArrivalTime()
                return
            }
            // The controls are hidden only on this path. showArrivalTime() runs on every path.
            findWaitList!!.visibility = View.GONE
            txtWaitListEntry.visibility = View.GONE
            showArrivalTime()
        }
    }

    /**
     * Converts a 24-hour picker value to padded 12-hour text. For example, 0:05 becomes "12:05
     * AM", 12:30 becomes "12:30 PM" and 13:07 becomes "01:07 PM". The result is kept in
     * selectedWaitTimeFromPicker so initializeMinMaxTime can copy it into txtArrivalTime.
     */
    private fun updateTime(hours: Int, mins: Int) {
        var hours = hours
        // Append in a StringBuilder
        var timeSet = "AM"
        if (hours > 12) {
            hours -= 12
            timeSet = "PM"
        } else if (hours == 0) {
            hours += 12
        } else if (hours == 12) timeSet = "PM" else timeSet = "AM"
        var min = ""
        min = if (mins < 10) "0$mins" else mins.toString()
        val aTime = StringBuilder().append(if (hours < 10) "0$hours" else hours).append(':')
                .append(min).append(" ").append(timeSet)
                .toString()
        selectedWaitTimeFromPicker = aTime
        txtArrivalTimePopUp.setText(aTime)
    }

    companion object {
        private var isPutToWaitList = false
    }
}
