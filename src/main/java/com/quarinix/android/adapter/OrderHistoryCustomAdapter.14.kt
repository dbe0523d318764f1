package com.quarinix.android.adapter

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.BaseAdapter
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import com.quarinix.android.bjsentities.Data
import com.quarinix.android.bjsentities.OrderHistoryEntity
import com.quarinix.android.bjsrestaurant.CustomSpinnerAdapterGuestUser
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.interfaces.DeliveryTimeListener
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.interfaces.OrderHistoryCustomAdapterInterface
import com.quarinix.android.interfaces.OrderTypeInterface
import com.quarinix.android.interfaces.PartialReOrderInterface
import com.quarinix.android.interfaces.Refreshlist
import com.quarinix.android.interfaces.SelectionGroupInterface
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

class OrderHistoryCustomAdapter : BaseAdapter(), Refreshlist, CompoundButton.OnCheckedChangeListener, DeliveryTimeListener, View.OnLayoutChangeListener, OnGetStateListNamesResponse, OrderHistoryCustomAdapterInterface, PartialReOrderInterface, SelectionGroupInterface, OrderTypeInterface {
    var data: OrderHistoryEntity? = null
    private var dataAdapterGuestUser: CustomSpinnerAdapterGuestUser? = null
    private var fromAddressList = false
    private var locationDropdownIcon: ImageView? = null
    private var mClosureEndTime: String? = null
    private var mClosureStartTime: String? = null
    private var mDisplaydate: String? = null
    private lateinit var mHelper: BjsDBOpenHelper
    private var mHolidayDescription: String? = null

    private var msheardate: String? = null
    private var ordertypeSpiner: Spinner? = null
    private var positionOfItemInStateSpinner = 0
    private var progressbar: ProgressBar? = null
    private var savedate: String? = null

    private var serverdate: String? = null
    private lateinit var stateId: Spinner
    private lateinit var stateNameAbbreviated: ArrayList<String>
    private lateinit var stateNames: ArrayList<String>
    private var timezoneTiming: String? = null
    private var timezoneclosing: String? = null

    private lateinit var totalStateNamesArrayList: ArrayList<String>

    private var x = 0
    private val logger = Logger.getLogger(OrderHistoryCustomAdapter::class.java.name)
    lateinit var context: Context
    private var msiteid: String? = null

    fun populateSetDate(year: Int, month: Int, day: Int): Int {
        x = 0// x=0 means normal flow,no alert.
        var dayText = day.toString()+""
        if (dayText.length == 1)
            dayText = "0$dayText"
        var monthText = (month + 1).toString()+""
        if (monthText.length == 1)
            monthText = "0$monthText"
        var year1 = year.toString()+""
        // Only the on-screen text gets the two-digit year; mDisplaydate below keeps all four
        // digits because compareDates parses it as MM/dd/yyyy.
        if (year1.length == 4)
            year1 = year1.substring(2, 4)
        // The trailing space is harmless to compareDates, since SimpleDateFormat.parse stops once
        // the pattern is matched.
        txt_date!!.text = StringBuilder().append(monthText).append("/").append(dayText).append("/")
                .append(year1).append(" ")
        val finaldate = if (day < 10) "0$day" else day.toString()
        // month is zero-based, so month < 9 means month + 1 is a single digit; for month 2 this
        // yields "03", the same as monthText.
        val finalMonth = if (month < 9) "0" + (month + 1).toString() else monthText
        mDisplaydate = StringBuffer().append(finalMonth).append("/").append(finaldate).append("/").append(year).append(" ").toString()
        savedate = mDisplaydate
        //compare dates  logic goes her
        val holidayEntityList = mHelper.allHoliday
        // When allHoliday is null, the flags keep their values from the previous call and 0 is
        // returned.
        if (holidayEntityList != null) {
            val mSize = holidayEntityList.size
            for (i in 0 until mSize) {
                try {
                    serverdate = holidayEntityList[i].holidayDate
                    val mSiteId = holidayEntityList[i].siteId
                    // compareDates gives 1 only for the same day, so unparseable holiday dates are
                    // skipped.
                    if (compareDates(mDisplaydate!!, serverdate) == 1) {
                        // A missing saved siteid throws here; the outer catch skips that entry and
                        // the loop continues.
                        if (mSiteId!!.contentEquals(SharedPreferenceData.getSaveSiteDetails(context!!).getString("siteid", null)!!)) {
                            try {
                                val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
                                val currentDate = sdf.format(Calendar.getInstance().time)
                                mHolidayDescription = holidayEntityList[i].holidayDesc
                                mClosureStartTime = holidayEntityList[i].closureStartTime
                                mClosureEndTime = holidayEntityList[i].closureEndTime
                                // This is a plain string comparison, so x becomes 1 only when
                                // holidayDate is written exactly as zero-padded MM/dd/yyyy.
                                if (currentDate == serverdate) {
                                    x = 1  //  Restaurent closed time
                                    // The first holiday that matches both date and site wins;
                                    // later entries are not examined.
                                    break
                                } else {
                                    x = 2//  holiday time
                                    break
                                }
                            } catch (e: Exception) {
                                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                                e.printStackTrace()
                            }
                        }
                    }
                } catch (e: Exception) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                    if (BjsUtility.DEBUG)
                        Log.e("error", "failed")
                }

            }
            // Cases 1 and 2 set identical flags, so only the returned x tells them apart; mletseat
            // is set only in the normal flow and is never cleared here.
            if (x == 1) {
                //Restaurent closed time
                mholidaytime = true
                timerclick = false
                mrestaurentclosedtime = false
                mservicenotworking = false
            } else if (x == 2) {
                //holiday time
                mholidaytime = true
                timerclick = false
                mrestaurentclosedtime = false
                mservicenotworking = false
            } else {
                //normalflow
                mholidaytime = false
                timerclick = true
                mrestaurentclosedtime = true
                mservicenotworking = true
                mletseat = true
            }
        }
        return x
    }

    /**
     * Returns 1 for the same calendar day and 0 otherwise, including on a parse failure or a null
     * serverdate. The local x shadows the field.
     */
    private fun compareDates(mydate: String, serverdate: String?): Int {
        val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
        var x = 0
        try {
            val strDate = sdf.parse(mydate)
            val endDate = sdf.parse(serverdate)
            if (strDate!!.compareTo(endDate) == 0) {
                x = 1
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
        return x
    }

    fun dateFromServer() {
        try {
            // An empty date field falls back to msheardate.
            var res = txt_date!!.text.toString()
            if (TextUtils.isEmpty(res))
                if (!TextUtils.isEmpty(msheardate))
                    res = msheardate.toString()
            var list = BjsUtility.getInstance().getSelectedDateCalender(res)
            val resValue = BjsUtility.getOpeningClosingTime(context, adapterInstance!!.msiteid!!, list.get(Calendar.DAY_OF_WEEK))
            // resValue is split on "::" into opening and closing parts. If the second part is
            // missing, the index throws and the catch leaves the previous timing values in place.
            timezoneTiming = resValue.split("::".toRegex()).dropLastWhile({ it.isEmpty() })
                    .toTypedArray()[0]
            timezoneclosing = resValue.split("::".toRegex()).dropLastWhile({ it.isEmpty() })
                    .toTypedArray()[1]
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    fun saveDateTIME() {//Save Seek bar time
        // The seekbar value defaults to "1" when nothing is saved.
        val getSeekBarTime = SharedPreferenceData.getSaveOrderAhead(context!!).getString("seekbar", "1")
        val selectedTime = getCurrentlySelectedTime()
        val selectedDate = txt_date!!.text.toString()
        val getaddrss = ""
        SharedPreferenceData.saveOrderahead(getSeekBarTime, selectedTime, selectedDate, getaddrss, context!!)
        //Save Complete Time format (00:00AM)
        val fromSubmitOrder = getCurrentlySelectedTime()
        val fromSubmitOrderdate = txt_date!!.text.toString()
        // The same time and date are stored a second time, under the submit-order preferences.
        SharedPreferenceData.saveForSubmitOrder(fromSubmitOrder, fromSubmitOrderdate, context!!)
    }

    fun comingAfterAddressChange(selectedIndex: Int) {
        this.data = this.getItem(selectedIndex)
        this.myorderpopup(3)
        if (ordertypeSpiner !== null) {
            val getdinDIn = SharedPreferenceData.getDineIn(context!!).getString("dinein", "0")!!
            // Dine-in "0" selects spinner item 2; any other value selects item 3.
            if (getdinDIn == "0")
                ordertypeSpiner!!.setSelection(2)
            else
                ordertypeSpiner!!.setSelection(3)
        }
    }

    fun comingAfterAddressAdd(fromAddress: Boolean) {
        this.fromAddressList = fromAddress
    }

    fun getViewFromAdapterByPosition(position: Int, listView: ListView): View {
        val firstListItemPosition = listView.firstVisiblePosition
        val lastListItemPosition = listView.lastVisiblePosition
        // Off-screen positions get a freshly built view. Visible ones are found by offset: with
        // first visible 4, position 6 is child 2.
        return if (position < firstListItemPosition || position > lastListItemPosition) {
            listView.adapter.getView(position, null, listView)// This line of code always return a new view resulting in data refreshed
        } else {
            listView.getChildAt(position - firstListItemPosition)// This line of code always return oldly inflated view
        }
    }

    override fun onGetStateNameItemList(isSuccess: Boolean, errorOccurred: String, stateNameItemList: List<Data>) {

        if (isSuccess) {
            progressbar!!.visibility = View.GONE
            locationDropdownIcon!!.visibility = View.VISIBLE
            // An empty list does not clear the old entries; "Error from Server" is appended after
            // whatever is already there.
            if (stateNameItemList.isNotEmpty()) {
                stateNameAbbreviated.clear()
                stateNames.clear()
                totalStateNamesArrayList.clear()
                // "State" occupies index 0, so each spinner index is the abbreviation index plus
                // 1.
                totalStateNamesArrayList.add(0, "State")
                for (i in stateNameItemList.indices) {
                    stateNameAbbreviated.add(stateNameItemList[i].stateName)
                    stateNames.add(stateNameItemList[i].stateFullName)
                    totalStateNamesArrayList.add(stateNameItemList[i].stateName)
                }
            } else {
                totalStateNamesArrayList.add("Error from Server")
            }
            dataAdapterGuestUser = CustomSpinnerAdapterGuestUser(context!!, R.layout.customize_simple_spinner_item_guest_user, totalStateNamesArrayList, 15.0f)
            dataAdapterGuestUser!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            stateId!!.adapter = dataAdapterGuestUser
            val savedState = SharedPreferenceData.getAddressForGuestUser(context!!).getString("state", "")
            if (!TextUtils.isEmpty(savedState)) {
                // This field holds the abbreviation index, not the spinner index.
                positionOfItemInStateSpinner = stateNameAbbreviated.indexOf(savedState!!)
                // If the saved state is absent, indexOf gives -1 and the selection falls on the
                // "State" placeholder at 0.
                stateId!!.setSelection(positionOfItemInStateSpinner + 1)
            } else {
                positionOfItemInStateSpinner = 0
            }
        } else {

            // On failure the progress bar and dropdown icon are left as they were.
            BjsUtility.displayNetworkAccessibleDialog(context!!)

        }
    }


    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onLayoutChange(view: View, i: Int, i1: Int, i2: Int, i3: Int, i4: Int, i5: Int, i6: Int, i7: Int) {

    }


    /**
     * These fields are shared by every instance of the adapter, including the date TextView and
     * the holiday flags.
     */
    companion object {

        private var adapterInstance: OrderHistoryCustomAdapter? = null
        private var mholidaytime = false
        private var txt_date: TextView? = null

        private var mservicenotworking = true
        private var timerclick = true
        private var mrestaurentclosedtime = true

        private var mletseat = true
    }
}
