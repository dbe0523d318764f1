/*
 * Shows the combo specials of one category at the saved site and lets the user set an arrival time
 * before ordering. onCreateView reads fonts, the site, the day's opening and closing times and the
 * bundle arguments, then starts GetComboListAsyntask. That task fetches and parses the combos.
 * onPostExecute removes combos hidden for the current order mode and binds ShowComboListAdapter,
 * which drops duplicate names and sorts the rest. The preparation-time popup picks an arrival
 * time: a validated time picker for most modes, or a slot list fetched through GetDeliveryTimeList
 * for delivery. The chosen date and time are shared with the rest of the app through the
 * "orderdate" and "ordertime" submit-order preferences, which onResume, onOrderTypeSet and the
 * holiday handling all read and write.
 */
package com.quarinix.android.comboOrder

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.quarinix.android.async.GetBJsHolidayList
import com.quarinix.android.async.GetDeliveryTimeList
import com.quarinix.android.baseobject.ComboDataList
import com.quarinix.android.bjsentities.BjsTimeVO
import com.quarinix.android.bjsentities.DeliveryAllTimeList
import com.quarinix.android.bjsentities.HolidayEntity
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.BjsMenuItemsFragment
import com.quarinix.android.bjsrestaurant.BjsTimeSelectionFragment
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.exception.BJsSSLException
import com.quarinix.android.exception.BjsDateTimeException
import com.quarinix.android.gsonParsing.GsonMenuItemList
import com.quarinix.android.interfaces.BjsTimeListener
import com.quarinix.android.interfaces.DeliveryTimeListener
import com.quarinix.android.interfaces.OrderTypeInterface
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.setFragmentTransAnimation
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsCustomTimePickerDialog
import com.quarinix.android.utils.BjsDateTimeUtils
import com.quarinix.android.utils.BjsHolidayTimeUtil
import com.quarinix.android.utils.BjsTimeValidator
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.GroupOrderSharedPreference
import com.quarinix.android.utils.PicassoTrustAll
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.PizzaTextProgressDialog
import com.quarinix.android.utils.SharedPreferenceData
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as three listeners at once. onCreateView registers it with BjsUtility as the
 * OrderTypeInterface, and deliveryTimeListApiCall sets it as the GetDeliveryTimeList listener, so
 * onOrderTypeSet and onDeliveryTimeList run on this instance.
 */
class ComboSpecialFragment : Fragment(), DeliveryTimeListener, BjsTimeListener, OrderTypeInterface {
    /**
     * Reassigned by getView for every row it inflates, so it refers to the progress bar of the row
     * bound most recently.
     */
    lateinit var progressBar1: ProgressBar
    /**
     * Set by the ShowComboListAdapter constructor to the de-duplicated, sorted list. The adapter's
     * getCount, getItem and getView all read it, not the list passed in.
     */
    internal var comboDataListArrayList: ArrayList<ComboDataList>? = null
    /**
     * Opened and closed within onCreateView, around the single address lookup.
     */
    internal lateinit var map: BJSRestaurantDB
    internal var siteId: String? = null
    private var catIds: String? = ""
    internal var category: String? = null
    internal var categryComboName: String? = null
    /**
     * These selection lists and comboCatQty start empty in onCreateView. Being lateinit, reading
     * them before onCreateView runs throws.
     */
    internal lateinit var selectedComboList: ArrayList<String>
    internal lateinit var selectedComboListDesc: ArrayList<String>
    internal lateinit var selectedComboCatIds: ArrayList<String>
    lateinit var selectedComboCatPick: ArrayList<String>
    lateinit var comboCatQty: ArrayList<String>
    lateinit var typefaceBold: Typeface
    lateinit var typefaceBook: Typeface
    private var sitename: String? = null
    private var state: String? = null

    lateinit var typefaceMedium: Typeface
    lateinit var georgiaBold: Typeface

    private var deliveryavailable: String? = null
    private var curbsidavailable: String? = null
    private var isSecurityTokenExceptionOccurred = false
    private var isNetworkAccessibilityExceptionOccurred = false
    /**
     * Starts empty when the fragment is constructed, unlike the lateinit lists above, which
     * onCreateView creates.
     */
    internal var selectedComboPriceTypeList: ArrayList<String> = ArrayList<String>()
    private var title: TextView? = null

    private var updateArrivalButton: Button? = null
    private var arrivalTime: TextView? = null

    @JvmField internal var mode: String? = null
    /**
     * Dismissed with a non-null assertion when the ready time falls after the last delivery slot,
     * so it must be set before that branch runs.
     */
    internal var mSelectedComboItem: Dialog? = null
    /**
     * Opening and closing times for the weekday of the selected date, taken from the two halves of
     * the "::" string in onCreateView.
     */
    internal var opentime: String? = null
    internal var closingtime: String? = null
    /**
     * Filled by GetComboListAsyntask.doInBackground; onPostExecute removes the hidden entries from
     * this same list in place.
     */
    internal var comboDataLists: ArrayList<ComboDataList>? = ArrayList()
    internal var desc = ""
    internal var list = false
    internal var logger = Logger.getLogger(ComboSpecialFragment::class.java.name)
    private var startTimeSlot: String? = null
    private var endTimeSlot: String? = null
    /**
     * The next four values hold the preparation duration and the ready instant in epoch
     * milliseconds, as computed in showPreparationTimePopUp.
     */
    internal var serverPreparationTime: Long? = 0L
    internal var differenceTime: Long? = 0L
    private var displayPreparationTime: String? = null
    private var displayPreparationTimeValue: String? = null
    private var updatePrepTime: Long? = 0L
    private var displayPrepTime: Long? = 0L
    private var prepDialog: Dialog? = null
    internal lateinit var res: String
    internal var preparationTime: String? = null
    /**
     * Replaced as a whole by onDeliveryTimeList. The slot popup reads it, and
     * handleHolidayDateTime uses it to fall back to the first slot and to save the slot index.
     */
    private var allDeliveryTimeSlots: MutableList<DeliveryAllTimeList> = ArrayList()
    private var fragment: Fragment? = null
    /**
     * Shown by the delivery slot popups and alerts whenever no usable slot exists for the date.
     */
    private val deliverySlotNotAvailable = "Delivery slot not available for selected date. Please select different date."
    private var prepDate: Date? = null
    /**
     * These three initializers run when the fragment object is constructed. onResume and
     * onOrderTypeSet reload the date and time; only the combo date falls back to today's date
     * string.
     */
    internal var currentlySelectedDate: String? = SharedPreferenceData.getForSubmitOrder(context).getString("orderdate", null)
    internal var currentlySelectedTime: String? = SharedPreferenceData.getForSubmitOrder(context).getString("ordertime", null)
    private var currentlySelectedDateCombo: String? = SharedPreferenceData.getForSubmitOrder(context).getString("orderdate", BjsUtility.getCurrentDateString())
    private var invalidDeliverySlotDialog: Dialog? = null
    internal var isHoliday: Boolean? = false
    internal var bJsHolidayListTask: GetBJsHolidayList? = null
    internal var holidayEntityList: List<HolidayEntity>? = null
    /**
     * Opening-time half of the "::" string for the combo date, shown rounded when the ready time
     * cannot be used.
     */
    private var timezoneTiming = ""
    internal var comboListView: ListView? = null
    /**
     * Set only when the arguments carry both "deepLinking" and "ITEMID". A non-empty value makes
     * onPostExecute post a click on that item.
     */
    internal var deepLinkItemId: String? = null
    /**
     * Written as a side effect of checkItemIsNotAvailable with the text for the current mode.
     * getView shows it right after that call.
     */
    private var itemNotAvailable: String? = null
    internal var comboImageUrl: String? = null
    /**
     * Current selected time captured just before the delivery slot list is requested from the
     * preparation popup.
     */
    private var selectedDeliveryTime: String? = null

    /**
     * Must run before any other method here: the fonts, siteId, opentime, closingtime and mode it
     * sets are read later through lateinit fields and non-null assertions.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val combolist = inflater.inflate(R.layout.combo_special, container, false)
        comboListView = combolist.findViewById<View>(R.id.combo_special_listview) as ListView
        title = combolist.findViewById<View>(R.id.txt_combolisttitle) as TextView
        // Loaded from the app assets; the popups and the list rows reuse these typefaces.
        typefaceBold = Typeface.createFromAsset(activity!!.assets, GOTHAM_BOLD)
        typefaceBook = Typeface.createFromAsset(activity!!.assets, "Gotham-Light.ttf")
        typefaceBook = Typeface.createFromAsset(activity!!.assets, GOTHAM_BOOK)
        typefaceMedium = Typeface.createFromAsset(activity!!.assets, "Gotham-Medium.ttf")
        georgiaBold = Typeface.createFromAsset(activity!!.assets, GEROGIAZ)
        // Both flags default to "1" when nothing is saved. They are passed to BjsUtility along
        // with this fragment, so order-type changes come back through onOrderTypeSet.
        deliveryavailable = SharedPreferenceData.getDelivery(activity).getString("delivery", "1")
        curbsidavailable = SharedPreferenceData.getCurbside(activity).getString("curbside", "1")
        BjsUtility.getInstance().setOrderTypeInterface(this, deliveryavailable!!, curbsidavailable!!)
        title!!.typeface = typefaceMedium
        selectedComboList = ArrayList()
        selectedComboListDesc = ArrayList()
        selectedComboCatIds = ArrayList()
        selectedComboCatPick = ArrayList()
        comboCatQty = ArrayList()

        // Later calls assert siteId is non-null, so the site details must have been saved before
        // this screen opens.
        siteId = SharedPreferenceData.getSaveSiteDetails(activity!!).getString("siteid", null)

        // Falls back to the device date when no order date has been stored yet.
        if (currentlySelectedDate == null) {
            currentlySelectedDate = BjsUtility.getInstance().currentDeviceDate
        }
        // The selected date's weekday picks the store hours as "open::close". For example, "11:00
        // AM::10:00 PM" gives opentime "11:00 AM" and closingtime "10:00 PM". Trailing empty
        // pieces are dropped, so the string must hold both parts for index 1 to exist.
        val selectedDateCalendar = BjsUtility.getInstance().getSelectedDateCalender(currentlySelectedDate!!)
        val openingClosingTimes = BjsUtility.getOpeningClosingTime(activity!!, siteId!!, selectedDateCalendar.get(Calendar.DAY_OF_WEEK))
        opentime = openingClosingTimes.split("::".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        closingtime = openingClosingTimes.split("::".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]

        // With arguments, the category, names and image come from the bundle. Without them, the
        // category and name come from application-level state instead.
        val args = arguments
        if (args != null) {
            catIds = args.getString("CATEGORYIDFORINSERTION")
            category = args.getString("CATEGORYID")
            categryComboName = args.getString(CATEGORYNAME)
            comboImageUrl = args.getString("COMBOIMAGEURL")
            if (BjsUtility.DEBUG) {
                Log.d("Category", "Category${category!!}")
                Log.d("Catids", "catids${catIds!!}")
            }

            // A deep link needs both keys; with only "deepLinking", no item is opened.
            if (args.containsKey("deepLinking")) {
                if (args.containsKey("ITEMID")) {
                    deepLinkItemId = args.getString("ITEMID")
                }
            }
        } else {
            // The combo name is read only when the application holds a combo bundle; otherwise the
            // title stays null.
            category = BjsApplication.getInstance()!!.getSetcategory()
            if (BjsApplication.getInstance()!!.getCombo() != null) {
                val menuent = BjsApplication.getInstance()!!.getCombo()!!
                categryComboName = menuent.getString(CATEGORYNAME)
            }
        }
        // The bold face applied here replaces the medium face set just after the fonts loaded.
        title!!.text = categryComboName
        title!!.typeface = typefaceBold

        // Combos load only when a network is available; otherwise the dialog is shown and the list
        // stays without an adapter.
        if (BjsUtility.isNetworkAviable(activity!!)) {
            GetComboListAsyntask(activity!!, false).execute()
        } else {
            BjsUtility.displayNetworkAccessibleDialog(activity!!)
        }
        // Only the first address entry supplies the site name and state, which the empty-list
        // alert in onPostExecute uses.
        map = BJSRestaurantDB(activity!!)
        map.open()
        val addressList = map.getAddressDetails(siteId)
        map.close()
        if (addressList != null) {
            try {
                if (addressList.size > 0) {
                    sitename = addressList[0].siteName
                    state = addressList[0].state
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, message, e)
            }

        }
        // The click listener receives the fragment itself, so it can reach the fields and helpers
        // here.
        comboListView!!.onItemClickListener = ComboSpecialFragmentOnItemClickListener(this)
        // Clears combo selections left over from an earlier visit before any item can be picked.
        BjsApplication.getInstance()!!.setPreviousSelectedComboItems(null)
        // Caches the order mode that the list filtering and availability checks use.
        mode = getMode()

        return combolist
    }

    /**
     * Called when the user picks a time from the non-delivery picker. It packs the picked hour and
     * minute, already turned into an AM/PM string, with the current date, store hours, site and
     * the popup's arrival TextView into a BjsTimeVO. BjsDateTimeUtils.validateSelectedTime then
     * validates that and updates the view. Failures are only logged.
     */
    private val timeSelectionListener: TimePickerDialog.OnTimeSetListener = TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
        try {
            val timeValue = BjsUtility.generateValidTimeWithAmPm(hourOfDay, minute)
            val timeVO = BjsTimeVO()
            timeVO.selectedTime = timeValue
            timeVO.selectedDate = currentlySelectedDate
            timeVO.openingTime = opentime
            timeVO.closingTime = closingtime
            timeVO.timeTV = arrivalTime
            timeVO.selectedMode = getMode()
            timeVO.siteId = siteId
            // Marks the value as coming from the time picker, not the date picker, and without
            // delivery slots. setTime sends the same object with the date-picker flag set to true
            // instead.
            timeVO.isFromTimePicker = true
            timeVO.isFromDatePicker = false
            timeVO.deliveryTimeSlots = null
            timeVO.isFromChangeLocation = false
            BjsDateTimeUtils.validateSelectedTime(context!!, timeVO)
        } catch (e: Exception) {
            printLog(e)
        }
    }

    /**
     * It is to handle the holiday date and time for different mode of order
     * @param holidayList : Holiday entity list from server
     * @param selectedDateString : Selected date
     * @param selectedTimeString : Selected time
     */
    internal fun handleHolidayDateTime(holidayList: List<HolidayEntity>?, selectedDateString: String, selectedTimeString: String) {
        // Starts from the last valid order-ahead date and time, defaulting to now. The parameters
        // describe the newly selected date and time being checked against holidays.
        var selectedTime = SharedPreferenceData.getSaveLastValidOrderAhead(context!!).getString("orderlastvalidtime", BjsUtility.currentTime)
        var selectedDate = SharedPreferenceData.getSaveLastValidOrderAhead(context!!).getString("orderlastvaliddate", BjsUtility.getCurrentDateString())

        try {
            // In delivery mode the times are slot ranges like "11:00 AM - 11:30 AM". Each holiday
            // check tries the start of the range first and tries the end only if the start gave no
            // match.
            if (mode.equals("Delivery", ignoreCase = true)) {
                // When no last valid time is stored, the first fetched slot stands in for it.
                if (TextUtils.isEmpty(selectedTime) && allDeliveryTimeSlots.isNotEmpty()) {
                    selectedTime = allDeliveryTimeSlots[0].deliveryTime
                }
                // A holiday match counts if either end of the selected slot falls on a holiday.
                var isSelectedTimeFallsOnHoliday = BjsHolidayTimeUtil.isSelectedTimeFallsOnHoliday(holidayList, siteId!!, selectedDateString, trimPart(selectedTimeString, 0))
                if (!isSelectedTimeFallsOnHoliday.first) {
                    isSelectedTimeFallsOnHoliday = BjsHolidayTimeUtil.isSelectedTimeFallsOnHoliday(holidayList, siteId!!, selectedDateString, trimPart(selectedTimeString, 1))
                }
                // When neither end is on a holiday, the selected slot and date are saved unchanged
                // and nothing else runs.
                if (!isSelectedTimeFallsOnHoliday.first) {
                    SharedPreferenceData.saveForSubmitOrder(selectedTimeString, selectedDateString, activity)
                    return
                }

                // The end of the last valid slot is checked only when its start is in a closure.
                // So isHolidayClosure stays true only when both ends are closed.
                var isHolidayClosure = BjsUtility.getInstance().checkHolidayClosure(activity!!, selectedDate, trimPart(selectedTime!!, 0))
                if (isHolidayClosure) {
                    isHolidayClosure = BjsUtility.getInstance().checkHolidayClosure(activity!!, selectedDate, trimPart(selectedTime, 1))
                }

                // The time counts as valid if it is outside a closure. Otherwise the selected
                // slot's start, and then its end, are validated against the last valid date.
                var selectedTimeValid = !isHolidayClosure
                if (!selectedTimeValid) {
                    selectedTimeValid = BjsTimeValidator.isSelectedDateTimeValid(activity!!, selectedDate!!, trimPart(selectedTimeString, 0), mode!!, siteId!!, null, false, 0, false)
                }
                if (!selectedTimeValid) {
                    selectedTimeValid = BjsTimeValidator.isSelectedDateTimeValid(activity!!, selectedDate!!, trimPart(selectedTimeString, 1), mode!!, siteId!!, null, false, 0, false)
                }

                // On success the last valid date and time are kept, along with the index of that
                // time among the fetched slots.
                if (selectedTimeValid) {
                    currentlySelectedDate = selectedDate
                    SharedPreferenceData.saveForSubmitOrder(selectedTime, selectedDate, activity)
                    if (allDeliveryTimeSlots.isNotEmpty()) {
                        SharedPreferenceData.saveSelectedDeliverySlot(Utility.getDeliverySlotIndex(allDeliveryTimeSlots, selectedTime), activity)
                    }
                } else {
                    // Otherwise the first time after the holiday is looked up, trying the slot
                    // start and then its end. If neither yields one, no preference is written.
                    var postHolidayTime = BjsHolidayTimeUtil.getPostHolidayTime(holidayList, siteId!!, selectedDateString, trimPart(selectedTimeString, 0))
                    if (!postHolidayTime.first) {
                        postHolidayTime = BjsHolidayTimeUtil.getPostHolidayTime(holidayList, siteId!!, selectedDateString, trimPart(selectedTimeString, 1))
                    }
                    if (postHolidayTime.first) {
                        // The post-holiday date becomes the current date. The day count guards
                        // against moving the order too far ahead.
                        currentlySelectedDate = postHolidayTime.second.first
                        //Getting count of number of days between today's date and next (post holiday) date to validate if it is more than 30 days
                        if (BjsHolidayTimeUtil.getCountOfDays(BjsUtility.getCurrentDateString(), currentlySelectedDate!!) > 30) {
                            currentlySelectedDate = BjsUtility.getCurrentDateString()
                            SharedPreferenceData.saveForSubmitOrder(selectedTime, currentlySelectedDate, activity)
                            if (allDeliveryTimeSlots.isNotEmpty()) {
                                SharedPreferenceData.saveSelectedDeliverySlot(Utility.getDeliverySlotIndex(allDeliveryTimeSlots, selectedTime), activity)
                            }
                            return
                        }
                        SharedPreferenceData.saveForSubmitOrder(selectedTime, currentlySelectedDate, activity)
                        if (allDeliveryTimeSlots.isNotEmpty()) {
                            SharedPreferenceData.saveSelectedDeliverySlot(Utility.getDeliverySlotIndex(allDeliveryTimeSlots, selectedTime), activity)
                        }
                    }
                }
            } else {
                // Non-delivery modes use single times, so no range splitting is done here.
                val holidayMatchedDateTime = BjsHolidayTimeUtil.isSelectedTimeFallsOnHoliday(holidayList, siteId!!, selectedDateString, selectedTimeString)

                val isSelectedTimeFallsOnHoliday = holidayMatchedDateTime.first
                // Validity of the last valid date and time. It matters only when the selected time
                // falls on a holiday.
                val selectedTimeValid = BjsTimeValidator.isSelectedDateTimeValid(activity!!, selectedDate!!, selectedTime!!, mode!!, siteId!!, null, false, 0, false)
                if (isSelectedTimeFallsOnHoliday) {
                    if (selectedTimeValid) {
                        currentlySelectedDate = selectedDate
                        SharedPreferenceData.saveForSubmitOrder(selectedTime, selectedDate, activity)
                    } else {
                        val postHolidayTime = BjsHolidayTimeUtil.getPostHolidayTime(holidayList, siteId!!, selectedDateString, selectedTimeString)
                        val isHoliday = postHolidayTime.first
                        val holidayTiming = postHolidayTime.second

                        if (isHoliday) {
                            val validHolidayDate = holidayTiming.first
                            val validHolidayTime = holidayTiming.second

                            //Getting count of number of days between today's date and next (post holiday) date to validate if it is more than 30 days
                            if (BjsHolidayTimeUtil.getCountOfDays(BjsUtility.getCurrentDateString(), validHolidayDate) > 30) {
                                // Past the cap, the date resets to today but keeps the newly
                                // selected time string.
                                currentlySelectedDate = BjsUtility.getCurrentDateString()
                                SharedPreferenceData.saveForSubmitOrder(selectedTimeString, currentlySelectedDate, activity)
                                return
                            }
                            currentlySelectedDate = validHolidayDate
                            SharedPreferenceData.saveForSubmitOrder(validHolidayTime, validHolidayDate, activity)

                        }
                    }
                } else {
                    // Outside holidays, the selected date and time are stored as given.
                    currentlySelectedDate = selectedDateString
                    SharedPreferenceData.saveForSubmitOrder(selectedTimeString, selectedDateString, activity)
                }
            }
        } catch (e: Exception) {
            // An exception stops the remaining steps, so any preferences already saved stay as
            // they were.
            AppLog.print(" Combo Special", e)
        }
    }

    /**
     * It is used to get time of indexed param.
     * @param timeString: is time substring as "00-00".
     */
    private fun trimPart(timeString: String, index: Int): String {
        // Splits on "-" and trims spaces and control characters. For example, "11:00 AM - 11:30
        // AM" with index 1 gives "11:30 AM". A string without "-" has no index 1, and the
        // exception reaches the caller's catch.
        return timeString.split("-")[index].trim { it <= ' ' }
    }

    /**
     * Reloads the shared order date and time each time the screen returns. Now is seeded and saved
     * only when both are empty; if just one is missing, nothing is filled in.
     */
    override fun onResume() {
        super.onResume()
        //Getting values to make Order ahead
        currentlySelectedDate = SharedPreferenceData.getForSubmitOrder(context).getString("orderdate", null)
        currentlySelectedTime = SharedPreferenceData.getForSubmitOrder(context).getString("ordertime", null)
        if (TextUtils.isEmpty(currentlySelectedDate) && TextUtils.isEmpty(currentlySelectedTime)) {
            currentlySelectedDate = BjsUtility.getCurrentDateString()
            currentlySelectedTime = BjsUtility.getCurrentTimeString()
            SharedPreferenceData.saveForSubmitOrder(currentlySelectedTime, currentlySelectedDate, activity!!)
        }
    }

    /**
     * Return the order mode as Dine in or Take out or Curbside or Delivery.
     * @return current order mode.
     */
    internal fun getMode(): String {
        // A group order takes its type from the group-order preferences; otherwise the individual
        // "OrderType" is used. Both default to "Dine In", and the result is also cached in mode.
        mode = if (Utility.getToggleStatusForGroupOrder()) {
            GroupOrderSharedPreference.getGroupOrderDetails_forDisplayin_menu(activity!!)
                    .getString("GroupOrdertype", "Dine In")
        } else SharedPreferenceData.getSaveModeSelect(activity!!).getString("OrderType", "Dine In")
        return mode!!
    }

    /**
     * It is used to show the arrival time popUp for Menu items to let user know the approximate ready time.
     * @param msg   Is message, user will get to know about approximate availability of the item.
     * @param preparationTime   Est. food preparation timing will display customer to select desired time.
     */
    internal fun showPreparationTimePopUp(msg: String?, preparationTime: Int) {
        // Any earlier preparation dialog is dismissed first, so at most one is open. Nothing is
        // built when the fragment is detached or msg is empty.
        if (prepDialog != null) {
            if (prepDialog!!.isShowing) {
                prepDialog!!.dismiss()
            }
        }
        if (activity != null) {
            if (!TextUtils.isEmpty(msg)) {

                prepDialog = Dialog(activity!!)
                prepDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                prepDialog!!.setContentView(R.layout.preparation_time_dialog)

                val preparationMessage = prepDialog!!.findViewById<View>(R.id.common_message) as TextView
                val infoTitle = prepDialog!!.findViewById<View>(R.id.info_title) as TextView
                val arrivalTimeTitle = prepDialog!!.findViewById<View>(R.id.arrival_time_title) as TextView
                // Stored in the field, not a local, so timeSelectionListener and setTime write the
                // picked time into this dialog's label.
                arrivalTime = prepDialog!!.findViewById(R.id.arrival_time) as TextView
                val bgTimePicker = prepDialog!!.findViewById(R.id.arrival_time_bg) as LinearLayout
                updateArrivalButton = prepDialog!!.findViewById<View>(R.id.update_arrival_button) as Button
                arrivalTime?.typeface = typefaceBold
                arrivalTimeTitle.typeface = typefaceBold
                infoTitle.typeface = georgiaBold
                preparationMessage.typeface = typefaceBook
                prepDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // The dialog is shown before its message and time are filled in; the steps below
                // update the visible views.
                prepDialog!!.show()
                if (!TextUtils.isEmpty(msg)) {
                    preparationMessage.text = msg
                }
                val prepCalendar: Calendar
                var hours: Int
                val minutes: Int
                // Ready time is now plus the preparation minutes. For example, 12:50 plus a
                // preparation time of 20 gives 13:10.
                val currentDateTime = BjsUtility.getDateFromString(BjsUtility.getCurrentDateString(), BjsUtility.getCurrentTimeString())
                updatePrepTime = TimeUnit.MINUTES.toMillis(preparationTime.toLong())
                val d2 = currentDateTime.time
                displayPrepTime = d2 + updatePrepTime!!
                prepCalendar = Calendar.getInstance()
                prepDate = Date(displayPrepTime!!)
                prepCalendar.time = prepDate!!
                hours = prepCalendar.get(Calendar.HOUR_OF_DAY)
                val mins = prepCalendar.get(Calendar.MINUTE)
                // The minute is replaced by its rounded value. Setting MINUTE to 0 does not
                // advance HOUR_OF_DAY, so the check below does that by hand.
                prepCalendar.set(Calendar.MINUTE, BjsDateTimeUtils.getRoundedMinute(prepCalendar.get(Calendar.MINUTE), BjsDateTimeUtils.getRoundOffMinutes()))
                minutes = prepCalendar.get(Calendar.MINUTE)
                // Rounding up to a full hour moves the hour forward
                if (mins > 0 && minutes == 0) {
                    hours++
                }
                // Builds an "H:m" string, for example "14:15", and runs the minute through the
                // rounding again.
                displayPreparationTime = hours.toString() + ":" + BjsDateTimeUtils.getRoundedMinute(minutes, BjsDateTimeUtils.getRoundOffMinutes())

                try {
                    // Converts to 12-hour text, so "14:15" becomes "02:15 PM". The parser is
                    // lenient, so an hour of 24 rolls over into an "AM" time.
                    val displayFormat = SimpleDateFormat("HH:mm")
                    val parseFormat = SimpleDateFormat("hh:mm aa", Locale.getDefault())
                    val date = displayFormat.parse(displayPreparationTime!!)
                    displayPreparationTimeValue = parseFormat.format(date!!)

                    // At midnight with an AM time, the next day is used only if the site's closing
                    // time is still valid on that day. Every other case keeps the current selected
                    // date.
                    currentlySelectedDateCombo = if (hours == 0 || hours == 24) {
                        if (displayPreparationTimeValue!!.contains('A') || displayPreparationTimeValue!!.contains('a')) {
                            if (BjsUtility.isValidClosingTime(activity!!, siteId!!, BjsUtility.getNextDayDateString(), displayPreparationTimeValue!!)) {
                                BjsUtility.getNextDayDateString()
                            } else {
                                currentlySelectedDate
                            }
                        } else {
                            currentlySelectedDate
                        }
                    } else {
                        currentlySelectedDate
                    }
                    // Outside delivery, the rounded ready time is shown when it is valid on the
                    // combo date, and ASAP ordering is turned off for the individual order.
                    if (getMode() != "Delivery") {
                        val modeSelect = SharedPreferenceData.getSaveModeSelect(activity!!).getString("OrderType", "Dine In")
                        if (BjsTimeValidator.isSelectedDateTimeValid(activity!!, currentlySelectedDateCombo!!, displayPreparationTimeValue!!, modeSelect!!, siteId!!, null, false, 0, false)) {
                            arrivalTime!!.text = displayPreparationTimeValue!!
                            BjsDateTimeUtils.deActivateASAP(BjsDateTimeUtils.OrderType.INDIVIDUAL_ORDER)
                        } else {
                            // For non-curbside modes, the ready time is next tried on the calendar
                            // date of the ready instant, in "MM/dd/yy" form. If that also fails,
                            // the day's rounded opening time is shown instead.
                            if (mode != "Curbside") {
                                if (BjsTimeValidator.isSelectedDateTimeValid(activity!!, SimpleDateFormat("MM/dd/yy").format(prepDate!!), displayPreparationTimeValue!!, modeSelect, siteId!!, null, false, 0, false)) {
                                    arrivalTime!!.text = displayPreparationTimeValue!!
                                } else {
                                    timezoneTiming = BjsUtility.getOpeningClosingTime(activity!!, siteId!!, BjsUtility.getInstance().getSelectedDateCalender(currentlySelectedDateCombo!!).get(Calendar.DAY_OF_WEEK)).split("::".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()[0]
                                    arrivalTime!!.text = BjsDateTimeUtils.getOpeningTimeWithRoundOff(timezoneTiming)
                                }
                            } else {
                                // Curbside shows the un-rounded curbside closing time, which is
                                // the second half of the curbside "::" string.
                                val timingEntity = BjsDateTimeUtils.getCurbsideOpeningClosingTime(BjsApplication.getInstance(), siteId!!, currentlySelectedDate)
                                BjsDateTimeUtils.getOpeningTimeWithRoundOff(BjsUtility.getFormattedTime(timingEntity.split("::".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]))
                                val closingTime = BjsDateTimeUtils.getClosingTimeWithoutRoundOff(BjsUtility.getFormattedTime(timingEntity.split("::".toRegex()).dropLastWhile {
                                    it.isEmpty()
                                }.toTypedArray()[1]))
                                arrivalTime!!.text = closingTime
                            }
                        }
                    } else {
                        //Delivery mode
                        //Getting Delivery time list from local
                        val deliveryTimeList = SharedPreferenceData.loadDeliveryTimeList(BjsApplication.getInstance()!!)

                        val displayTime = SimpleDateFormat("hh:mm a").parse(displayPreparationTimeValue!!)
                        var isAddLastTimeSlot = false
                        // If the ready time is later than the end of the last slot, the last slot
                        // is shown and saved, and the flag routes to the invalid-slot popup below.
                        if (deliveryTimeList.isNotEmpty()) {
                            val lastItemToCompare = deliveryTimeList[deliveryTimeList.size - 1]
                            val compareLastTimeSlot = SimpleDateFormat("hh:mm a").parse(lastItemToCompare.deliveryTime.split("-")[1])
                            if (compareLastTimeSlot!! < displayTime) {
                                arrivalTime!!.text = deliveryTimeList[deliveryTimeList.size - 1].deliveryTime
                                SharedPreferenceData.saveSelectedDeliverySlot((deliveryTimeList.size - 1).toString(), BjsApplication.getInstance()!!)
                                isAddLastTimeSlot = true
                            }
                        }
                        // Otherwise, the first slot whose start or end is at or after the ready
                        // time is chosen. For example, with slots "12:00 PM-12:30 PM" and "12:30
                        // PM-1:00 PM" and a ready time of 12:20 PM, the first slot's end passes,
                        // so index 0 is used. Only the time of day is compared, since every value
                        // is parsed with the same pattern.
                        if (!isAddLastTimeSlot) {
                            for (i in deliveryTimeList.indices) {
                                startTimeSlot = deliveryTimeList[i].deliveryTime.split("-")[0]
                                endTimeSlot = deliveryTimeList[i].deliveryTime.split("-")[1]
                                if (SimpleDateFormat("hh:mm a").parse(startTimeSlot!!)!! >= displayTime) {
                                    arrivalTime!!.text = deliveryTimeList[i].deliveryTime.toString()
                                    SharedPreferenceData.saveSelectedDeliverySlot(i.toString(), BjsApplication.getInstance()!!)
                                    break
                                } else if (SimpleDateFormat("hh:mm a").parse(endTimeSlot!!)!! >= displayTime) {
                                    arrivalTime!!.text = deliveryTimeList[i].deliveryTime.toString()
                                    SharedPreferenceData.saveSelectedDeliverySlot(i.toString(), BjsApplication.getInstance()!!)
                                    break
                                }
                            }
                        } else {
                            // The invalid-slot popup leads back to the menu screen, so both this
                            // dialog and the combo item dialog are closed.
                            invalidDeliverySlotPopup()
                            prepDialog!!.dismiss()
                            mSelectedComboItem!!.dismiss()
                        }
                    }
                } catch (e: Exception) {
                    // Parse or validation failures are printed, and the buttons below are still
                    // wired.
                    e.printStackTrace()
                }

                // Not cancelable, so only the close icon or the update button dismisses it.
                prepDialog!!.setCancelable(false)
                val close = prepDialog!!.findViewById<View>(R.id.close_imageView_without_title) as ImageView
                updateArrivalButton?.typeface = typefaceBold
                // The update button saves the displayed arrival time as the order time, moving to
                // the next day for a midnight AM time. It then revalidates the ready time and
                // alerts with the allowed range if that fails. The dialog closes in every case.
                updateArrivalButton?.setOnClickListener {
                    if ((hours == 0 || hours == 24) && (displayPreparationTimeValue!!.contains('A') || displayPreparationTimeValue!!.contains('a'))) {
                        currentlySelectedDate = BjsUtility.getNextDayDateString()
                        Toast.makeText(activity!!, "Date has been changed to $currentlySelectedDate", Toast.LENGTH_SHORT).show()
                    }
                    if (arrivalTime != null) {
                        BjsDateTimeUtils.deActivateASAP(BjsDateTimeUtils.OrderType.INDIVIDUAL_ORDER)
                        SharedPreferenceData.saveForSubmitOrder(arrivalTime!!.text.toString(), currentlySelectedDate, activity!!)
                        currentlySelectedTime = arrivalTime!!.text.toString()
                        if (!BjsTimeValidator.isSelectedDateTimeValid(activity!!, currentlySelectedDate!!, displayPreparationTimeValue!!, getMode(), siteId!!, null, false, 0, false)) {
                            if (getMode() != "Curbside") {
                                BjsUtility.setCurrentContext(activity!!)
                                // The alert range runs from the rounded opening time to whatever
                                // is currently shown as the arrival time.
                                val visibleOpeningTime = BjsDateTimeUtils.getOpeningTimeWithRoundOff(opentime)
                                BjsUtility.showAlert("Please select a valid time between $visibleOpeningTime to ${arrivalTime!!.text}")
                            } else {
                                // Curbside uses its own closing time as the end of the range.
                                val timingEntity = BjsDateTimeUtils.getCurbsideOpeningClosingTime(BjsApplication.getInstance(), siteId!!, currentlySelectedDate)
                                val closingTime = BjsDateTimeUtils.getClosingTimeWithoutRoundOff(BjsUtility.getFormattedTime(timingEntity.split("::".toRegex()).dropLastWhile {
                                    it.isEmpty()
                                }.toTypedArray()[1]))
                                BjsUtility.setCurrentContext(activity!!)
                                BjsUtility.showAlert("Please select a valid time between ${BjsDateTimeUtils.getOpeningTimeWithRoundOff(opentime)} to $closingTime")
                            }
                        }

                    }
                    prepDialog!!.dismiss()
                }
                close.setOnClickListener { prepDialog!!.dismiss() }
                // Tapping the time area opens a picker seeded with the ready time, minute rounded
                // to 5, for non-delivery modes. For delivery it fetches the slot list, which
                // continues in onDeliveryTimeList.
                bgTimePicker.setOnClickListener {
                    if (getMode() != "Delivery") {
                        val calendar = Calendar.getInstance()
                        calendar.time = BjsUtility.getDateFromString(BjsUtility.getCurrentDateString(), displayPreparationTimeValue!!)
                        val hour = calendar.get(Calendar.HOUR_OF_DAY)
                        val minu = calendar.get(Calendar.MINUTE)
                        val timePicker = BjsCustomTimePickerDialog(context, timeSelectionListener,
                                hour, BjsDateTimeUtils.getRoundedMinute(minu, 5))
                        timePicker.setTitle("Select Time")
                        timePicker.show()
                    } else { //delivery
                        selectedDeliveryTime = BjsDateTimeUtils.getCurrentSelectedTime(BjsApplication.getInstance())
                        deliveryTimeListApiCall()
                    }
                }
            }
        }
    }

    /**
     * Shows invalid delivery slot popup
     */
    private fun invalidDeliverySlotPopup() {
        // Non-cancelable, and the close icon is hidden, so OK is the only way out, and it leads to
        // the menu screen.
        invalidDeliverySlotDialog = Dialog(activity!!)
        invalidDeliverySlotDialog = Dialog(activity!!)
        invalidDeliverySlotDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        invalidDeliverySlotDialog!!.setContentView(R.layout.common_alert_popup)
        val commonMessage = invalidDeliverySlotDialog!!.findViewById(R.id.common_message) as TextView
        val infoTitle = invalidDeliverySlotDialog!!.findViewById(R.id.info_title) as TextView
        val ok = invalidDeliverySlotDialog!!.findViewById(R.id.ok_btn) as Button
        val close = invalidDeliverySlotDialog!!.findViewById(R.id.close_imageView_without_title) as ImageView
        close.visibility = View.GONE
        infoTitle.text = "Alert"

        ok.typeface = Typeface.createFromAsset(activity!!.assets, GOTHAM_BOLD)
        infoTitle.typeface = Typeface.createFromAsset(activity!!.assets, GEROGIAZ)
        commonMessage.typeface = Typeface.createFromAsset(activity!!.assets, GOTHAM_BOOK)
        invalidDeliverySlotDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        invalidDeliverySlotDialog!!.show()
        invalidDeliverySlotDialog!!.setCancelable(false)
        commonMessage.text = deliverySlotNotAvailable
        ok.setOnClickListener {
            invalidDeliverySlotDialog!!.dismiss()
            navigateToMenuScreen()
        }
    }

    /**
     * Navigates to the menu items screen
     */
    private fun navigateToMenuScreen() {
        // Replaces the main frame's content and adds the change to the back stack. The cast
        // requires the host activity to be BjsMainActivity.
        fragment = BjsMenuItemsFragment()
        val frgmentManager = (activity!! as BjsMainActivity).supportFragmentManager
        val fragmentTransaction = frgmentManager.beginTransaction().setFragmentTransAnimation().replace(R.id.frame_container, fragment!!)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    /**
     * Calling API to get time list for delivery mode
     */
    private fun deliveryTimeListApiCall() {
        // Guests use their saved guest id, defaulting to "0". Account holders use "customerid",
        // which is asserted non-null.
        val customerId: String?
        if (BjsUtility.isGuestUser(BjsApplication.getInstance()!!)) {
            customerId = SharedPreferenceData.getGuestUserCustomerId(BjsApplication.getInstance()!!).getString("customerIdGuestUser", "0")
        } else {
            customerId = SharedPreferenceData.getCreateAccountDetails(BjsApplication.getInstance()!!).getString("customerid", null)
        }
        // The date's slashes become dashes, so "MM/dd/yy" is sent as "MM-dd-yy". The result comes
        // back through onDeliveryTimeList on this fragment.
        GetDeliveryTimeList(activity!!, customerId!!, siteId!!, currentlySelectedDate!!.replace("/", "-"), false, false).apply {
            deliveryTimeListerner = this@ComboSpecialFragment

        }.execute()
    }

    /**
     * Callback response for delivery time list
     * @param isSuccess success response or not
     * @param errorOccurred error message to show in case of error
     * @param allDeliveryTimeSlots delivery time list if response is success
     */
    override fun onDeliveryTimeList(isSuccess: Boolean, errorOccurred: String?, allDeliveryTimeSlots: List<DeliveryAllTimeList>?) {
        // A non-null empty list means no slots exist, so the cached slots are cleared and an alert
        // is shown. A successful non-empty list replaces the stored slots, opens the picker and is
        // cached for showPreparationTimePopUp. A failure alerts only when it carries a message.
        try {
            if (allDeliveryTimeSlots != null && allDeliveryTimeSlots.isEmpty()) {
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert(deliverySlotNotAvailable)
                SharedPreferenceData.removeCachedTimeSlots(activity!!)
                return
            }
            if (isSuccess && allDeliveryTimeSlots != null && allDeliveryTimeSlots.isNotEmpty()) {
                this.allDeliveryTimeSlots.clear()
                this.allDeliveryTimeSlots.addAll(allDeliveryTimeSlots)
                showDeliverySlotsPopup()

                SharedPreferenceData.storeDeliveryTimeList(BjsApplication.getInstance(), allDeliveryTimeSlots)
            } else if (!isSuccess && !errorOccurred.isNullOrBlank()) {
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert(errorOccurred)
            }
        } catch (e: Exception) {
            printLog(e)
        }
    }

    private fun showDeliverySlotsPopup() {
        try {
            if (allDeliveryTimeSlots.isNotEmpty()) {
                // Each slot's label becomes one entry of the dialog list, in the same order as
                // allDeliveryTimeSlots, so the clicked index is also the slot index.
                val availableDeliveryTimeSlots = Array(allDeliveryTimeSlots.size, init = { allDeliveryTimeSlots[it].deliveryTime })

                val builder = AlertDialog.Builder(activity!!)
                builder.setTitle("Delivery Time")
                builder.setItems(availableDeliveryTimeSlots, object : DialogInterface.OnClickListener {
                    override fun onClick(arg0: DialogInterface, arg1: Int) {
                        try {
                            // The chosen slot is validated into the arrival label first, then its
                            // index is saved as the selected delivery slot.
                            val itemValue = availableDeliveryTimeSlots[arg1].toString()
                            setTime(itemValue, arrivalTime!!)
                            SharedPreferenceData.saveSelectedDeliverySlot(arg1.toString(), BjsApplication.getInstance()!!)

                        } catch (e: Exception) {
                            printLog(e)
                        }

                    }
                })
                val alert = builder.create()
                alert.show()
            } else {
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert(deliverySlotNotAvailable)
            }
        } catch (e: Exception) {
            printLog(e)
        }

    }

    /**
     * Validates a chosen delivery slot and shows it in the given label through BjsDateTimeUtils,
     * flagged as coming from both the time and date pickers, with the current date, store hours
     * and mode.
     */
    @Throws(BjsDateTimeException::class)
    private fun setTime(hour: String, arrivalTime: TextView) {
        val timeVO = BjsTimeVO()
        timeVO.selectedTime = hour
        timeVO.selectedDate = currentlySelectedDate
        timeVO.openingTime = opentime
        timeVO.closingTime = closingtime
        timeVO.timeTV = arrivalTime
        timeVO.selectedMode = getMode()
        timeVO.siteId = siteId
        timeVO.isFromTimePicker = true
        timeVO.isFromDatePicker = true
        timeVO.deliveryTimeSlots = null
        timeVO.isFromChangeLocation = false
        BjsDateTimeUtils.validateSelectedTime(context!!, timeVO)
    }

    /**
     * Binds one row per unique combo name. The constructor replaces the fragment's
     * comboDataListArrayList with the filtered list, which the other methods read.
     */
    internal inner class ShowComboListAdapter(comboDataLists: ArrayList<ComboDataList>) : BaseAdapter() {

        private val mHeaderTextMap = HashMap<String, String>()

        init {
            mHeaderTextMap.clear()
            comboDataListArrayList = setNewHeaderTextMap(comboDataLists)
        }

        override fun getCount(): Int {
            return comboDataListArrayList!!.size
        }

        override fun getItem(arg0: Int): ComboDataList {
            return comboDataListArrayList!![arg0]
        }

        /**
         * Every row reports id 0, so the position is what identifies a row.
         */
        override fun getItemId(arg0: Int): Long {
            return 0
        }

        /**
         * Inflates a new row on each call and fills its name, price, availability label and image.
         */
        @SuppressLint("SetTextI18n")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val mInflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val finalView = mInflater.inflate(R.layout.bjs_rowmenuitems, null)
            progressBar1 = finalView.findViewById(R.id.progressBar1) as ProgressBar
            val menuItemName = finalView.findViewById(R.id.menuitemname) as TextView
            menuItemName.text = comboDataListArrayList!![position].getComboName()
            val itemNotAvailable = finalView.findViewById(R.id.txtnotavailable) as TextView
            menuItemName.typeface = Typeface.createFromAsset(activity!!.assets, "Gotham-Medium.ttf")
            val menuItemPrice = finalView.findViewById(R.id.menuprice) as TextView
            // The shared companion comboPrice holds the price of the row bound last. The template
            // adds a dollar sign, so "9.99" shows as "$9.99".
            ComboSpecialFragment.comboPrice = comboDataListArrayList!![position].getComboPrice()
            menuItemPrice.text = "$$comboPrice"

            val menuImage = finalView.findViewById(R.id.menuimage) as ImageView
            menuImage.scaleType = ImageView.ScaleType.FIT_CENTER
            if (comboDataListArrayList != null) {
                // The label is hidden only when the combo has no time restriction, or the current
                // time is within it, and it is not unavailable for the mode. A mode-unavailable
                // combo shows the mode text; otherwise the short time-window message is shown.
                if ((TextUtils.isEmpty(comboDataListArrayList!![position].availableDayTime) || BjsUtility.getInstance().checkMenuTimeRange(context, comboDataListArrayList!![position].availableDayTime)) && !checkItemIsNotAvailable(comboDataListArrayList!![position], getMode())) {
                    itemNotAvailable.visibility = View.GONE

                } else {
                    itemNotAvailable.visibility = View.VISIBLE
                    val text = if (checkItemIsNotAvailable(comboDataListArrayList!![position], getMode())) {
                        this@ComboSpecialFragment.itemNotAvailable
                    } else {
                        comboDataListArrayList!![position].getAvailableDayTimeShortMsg()
                    }
                    itemNotAvailable.text = text

                }
            } else {
                itemNotAvailable.visibility = View.GONE
            }

            // Images bypass both memory and network caches, with the placeholder shown while
            // loading and on error.
            PicassoTrustAll.getInstance()
                    .load(comboDataListArrayList!![position].comboImageURL)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.menu_placeholder)
                    .error(R.drawable.menu_placeholder)
                    .into(menuImage)

            // The title is reapplied from the combo name each time a row is bound.
            title!!.text = categryComboName

            return finalView
        }

        /**
         * Keeps the first combo for each name and records, by position, either the name or
         * "duplicatecombo". For example, names A, B, A give map entries 0→A, 1→B, 2→duplicatecombo
         * and the list [A, B]. The kept combos are then sorted by ComboCatSortOrderComparator.
         */
        private fun setNewHeaderTextMap(comboslist: ArrayList<ComboDataList>): ArrayList<ComboDataList> {
            val mHeaderText = ArrayList<String>()
            val uniqueCombos = ArrayList<ComboDataList>()

            for (i in comboslist.indices) {
                val headerText = comboslist[i].getComboName()

                if (mHeaderText.contains(headerText)) {
                    this.mHeaderTextMap.put(i.toString() + "", "duplicatecombo")
                } else {
                    this.mHeaderTextMap.put(i.toString() + "", headerText)
                    mHeaderText.add(headerText)
                    uniqueCombos.add(comboslist[i])
                }

            }

            //Implementing sorting of headers
            if (uniqueCombos.isNotEmpty()) {
                uniqueCombos.sortWith(ComboCatSortOrderComparator)
            }

            return uniqueCombos

        }
    }

    /**
     * Fetches combos for siteId and category off the main thread while a progress dialog is shown.
     * Outcomes pass to onPostExecute through the fragment's fields and flags, not through the
     * returned Boolean.
     */
    internal inner class GetComboListAsyntask(private val context: Context, private val showProgressText: Boolean) : AsyncTask<Void, Void, Boolean>() {
        private var combolistresult = false
        internal val mFragment: ComboSpecialFragment get() = this@ComboSpecialFragment
        lateinit var bjsComboJSONArray: JSONArray
        private var pDialog: ProgressDialog? = null

        private var status: String? = null

        override fun onPreExecute() {
            super.onPreExecute()
            // The text variant of the progress dialog is used only when showProgressText is true;
            // onCreateView passes false.
            pDialog = if (showProgressText) {
                PizzaTextProgressDialog.getInstance(activity!!)
            } else {
                PizzaProgressDialog.getInstance(activity!!)
            }
            pDialog!!.show()
        }

        override fun doInBackground(vararg arg0: Void?): Boolean {
            try {
                // The request path carries siteId and then category.
                val comboListURL = String.format("https://services1.ordering.example/APIS/OOS.svc/GetComboList/%1\$s/%2\$s", siteId, category)
                val bjsHttpResponse = BjsHTTPClient.doGet(context, comboListURL, true)
                // Only status 200 is parsed. Its headers refresh the saved security token, and
                // combos are read only when Status is "1" and Data is non-empty. They are then
                // sorted by ComboSortOrderComparator.
                if (bjsHttpResponse.getStatusCode() == 200) {
                    BjsUtility.saveSecurityTokenByResolvingHeaders(context, bjsHttpResponse.headers)
                    val json = JSONObject(bjsHttpResponse.responseJson)
                    val jsonObject = json.getJSONObject("GetComboListResult")
                    status = jsonObject.getString("Status")
                    if (status == "1") {
                        bjsComboJSONArray = jsonObject.getJSONArray("Data")
                        if (bjsComboJSONArray.length() > 0) {
                            comboDataLists = GsonMenuItemList.ComboListParsing(bjsComboJSONArray, activity!!)
                            comboDataLists!!.sortWith(ComboSortOrderComparator)
                        }
                    }
                } else if (bjsHttpResponse.getStatusCode() == 401) {
                    isSecurityTokenExceptionOccurred = true
                    combolistresult = false
                }
            } catch (e: BJsSSLException) {
                isNetworkAccessibilityExceptionOccurred = true
                logger.log(Level.INFO, message, e)
            } catch (e: Exception) {
                logger.log(Level.INFO, message, e)
                combolistresult = false
            }

            return combolistresult
        }

        /**
         * After dismissing the progress dialog, a token failure wins over a network failure. Each
         * of these ends the method before the list is touched.
         */
        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            if (pDialog != null) {
                if (pDialog!!.isShowing) {
                    pDialog!!.dismiss()
                    pDialog = null
                }
            }
            if (isSecurityTokenExceptionOccurred) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(context)
                return
            }
            if (isNetworkAccessibilityExceptionOccurred) {
                BjsUtility.displayNetworkAccessibleDialog(context)
                return
            }
            if (comboDataLists != null && !comboDataLists!!.isEmpty()) {
                //Remove combo items hidden for the current order mode
                for(i in comboDataLists!!.size -1 downTo 0) {
                    if(isModeComboCategoryHidden(comboDataLists!![i], getMode())) {
                        comboDataLists!!.removeAt(i)
                    }
                }
                if (comboDataLists!!.size > 0) {
                    // The adapter receives the filtered list and keeps its own de-duplicated copy.
                    comboListView!!.adapter = ShowComboListAdapter(comboDataLists!!)
                    //Deep link: open the linked item once the list is laid out
                    if (!deepLinkItemId.isNullOrEmpty() && comboDataLists != null) {
                        // Posting to the list view lets the click run after the new adapter has
                        // been laid out.
                        comboListView?.post(DeepLinkItemClickRunnable(this))
                    }

                    return
                }
            }
            // Reached when no combos loaded or all were hidden for the mode. With state "TX" and
            // site "Main", the message starts "TX-Main -Selected location...".
            showAlert("$state-$sitename -Selected location does not contain menu item under ${title!!.text}.")
        }

    }

    /**
     * Show alert common dialog
     *
     * @param msg message to display
     */
    private fun showAlert(msg: String) {
        // OK and the close icon both dismiss the dialog and go to the menu screen. Any failure
        // while building it is only logged.
        try {
            val commonDialog = Dialog(activity!!)

            commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            commonDialog.setContentView(R.layout.common_alert_popup)
            val textMessage = commonDialog.findViewById(R.id.common_message) as TextView
            val infoTitle = commonDialog.findViewById(R.id.info_title) as TextView
            infoTitle.typeface = Typeface.createFromAsset(activity!!.assets, GEROGIAZ)
            textMessage.typeface = Typeface.createFromAsset(activity!!.assets, GOTHAM_BOOK)
            commonDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            commonDialog.show()
            commonDialog.setCancelable(false)
            val okButton = commonDialog.findViewById(R.id.ok_btn) as Button
            val closeImageView = commonDialog.findViewById(R.id.close_imageView_without_title) as ImageView
            okButton.typeface = Typeface.createFromAsset(activity!!.assets, GOTHAM_BOLD)
            textMessage.text = msg
            textMessage.gravity = Gravity.CENTER
            okButton.setOnClickListener {
                commonDialog.dismiss()
                navigateToMenuScreen()
            }
            closeImageView.setOnClickListener {
                commonDialog.dismiss()
                navigateToMenuScreen()
            }
        } catch (e: Exception) {
            BjsUtility.logger.log(Level.INFO, message, e)
        }

    }

    /**
     * Shows limited availability dialog for the combo item
     * @param menuent combo item from which message requires
     */
    internal fun showNotAvailInfoDialog(menuent: ComboDataList) {
        // The full availability message is shown only when a short message exists.
        BjsUtility.setCurrentContext(context!!)
        if (!TextUtils.isEmpty(menuent.availableDayTimeShortMsg)) {
            val locationUnavailMsg = menuent.availableDayTimeMsg
            BjsUtility.showAlertWithTitle("Limited Availability", locationUnavailMsg)
        }

    }

    /**
     * Shows informational popup for not available layout and not recommended items
     * @param menuent current menu item
     */
    internal fun showNotAvailInfoPopup(menuent: ComboDataList) {
        // Can show two alerts in a row: first the mode-unavailable one when it applies, then
        // either the combo's own order-type message or the generic not-recommended text.
        BjsUtility.setCurrentContext(context!!)
        if (checkItemIsNotAvailable(menuent, getMode())) {
            BjsUtility.showAlertWithTitle(String.format(resources.getString(R.string.not_available_menuitems_title), getMode()),
                    String.format(resources.getString(R.string.not_available_menuitems_msg), getMode()))
        }

        if (menuent.orderTypeAvailableShortMsg.isNotEmpty() && menuent.orderTypeAvailableMsg.isNotEmpty()) {
            BjsUtility.showAlertWithTitle(menuent.orderTypeAvailableShortMsg, menuent.orderTypeAvailableMsg)
        } else {
            BjsUtility.showAlertWithTitle("Not Recommended Items", String.format(resources.getString(R.string.not_recommended_menuitems_msg), getMode()))
        }
    }

    /**
     * Normalizes "Pick up" and "Pickup" to "Take Out", then returns true when the combo's
     * only-flag for that mode contains "1". For example, dineInOnly "1" with mode "Dine In" gives
     * true. A null currentMode throws.
     */
    internal fun notAvailLayoutVisibility(menuEntity: ComboDataList, currentMode: String?): Boolean {

        val mode = if (currentMode!!.equals("Pick up", ignoreCase = true) || currentMode.equals("Pickup", ignoreCase = true)) "Take Out" else currentMode

        return if (menuEntity.dineInOnly.contains("1") && mode.contentEquals("Dine In")) {
            true
        } else if (menuEntity.takeOutOnly.contains("1") && mode.contentEquals("Take Out")) {
            true
        } else if (menuEntity.curbsideOnly.contains("1") && mode.contentEquals("Curbside")) {
            true
        } else (menuEntity.deliveryOnly.contains("1") && mode.contentEquals("Delivery"))
    }

    /**
     * Return boolean value to confirm whether the modes should hide category or not based on selected
     */
    private fun isModeComboCategoryHidden(menuEntity: ComboDataList, currentMode: String): Boolean {
        // "1" in a mode's hidden field removes the combo from the list in onPostExecute. Modes
        // outside the four listed hide nothing.
        return when (currentMode) {
            "Dine In" -> menuEntity.dineInHidden.equals("1", ignoreCase = true)
            "Take Out" -> menuEntity.takeoutHidden.equals("1", ignoreCase = true)
            "Curbside" -> menuEntity.curbsideHidden.equals("1", ignoreCase = true)
            "Delivery" -> menuEntity.deliveryHidden.equals("1", ignoreCase = true)
            else -> false
        }

    }

    /**
     * Checks the menu item is available by checking the menu item hidden properties
     */
    internal fun checkItemIsNotAvailable(menuEntity: ComboDataList, currentMode: String?): Boolean {
        // "2" in a mode's hidden field keeps the combo listed but marks it unavailable. Each
        // recognized mode also sets the label text that getView shows. Null, empty or unknown
        // modes give false and leave the text unchanged.
        if (!currentMode.isNullOrEmpty()) {
            return when (currentMode) {
                "Dine In" -> {
                    itemNotAvailable = getString(R.string.not_available_dine_in_text)
                    menuEntity.dineInHidden.equals("2", ignoreCase = true)
                }
                "Take Out" -> {
                    itemNotAvailable = getString(R.string.not_available_take_out_text)
                    menuEntity.getTakeoutHidden().equals("2", ignoreCase = true)
                }
                "Curbside" -> {
                    itemNotAvailable = getString(R.string.not_available_curbside_text)
                    menuEntity.getCurbsideHidden().equals("2", ignoreCase = true)
                }
                "Delivery" -> {
                    itemNotAvailable = getString(R.string.not_available_delivery_text)
                    menuEntity.getDeliveryHidden().equals("2", ignoreCase = true)
                }
                else -> false
            }
        }
        return false
    }

    /**
     * A "Tomorrow" button keeps the store opening time; otherwise the current time is used. The
     * stored order time is then saved again with the new date.
     */
    override fun onOrderTypeSet(orderType: String, sendValidDate: String, buttonText: String) {
        if (buttonText.contains("Tomorrow")) {
            SharedPreferenceData.saveDateTime(sendValidDate, opentime, activity!!)
        } else {
            SharedPreferenceData.saveDateTime(sendValidDate, BjsUtility.getCurrentTime(), activity!!)
        }
        val time = SharedPreferenceData.getForSubmitOrder(context).getString("ordertime", null)
        SharedPreferenceData.saveForSubmitOrder(time, sendValidDate, activity!!)
        // Each order type is saved with its code: Take Out "1", Curbside "2", Delivery "3", and
        // Dine In, spelled with or without a space, "0". Other values leave the mode unchanged.
        if (orderType == "Take Out") {
            SharedPreferenceData.saveModeSelect(orderType, "1", activity!!)
        } else if (orderType == "Curbside") {
            SharedPreferenceData.saveModeSelect(orderType, "2", activity!!)
        } else if (orderType == "Delivery") {
            SharedPreferenceData.saveModeSelect(orderType, "3", activity!!)
        } else if (orderType == "DineIn" || orderType == "Dine In") {
            SharedPreferenceData.saveModeSelect(orderType, "0", activity!!)


        }
        // Reloads the fields so later checks use the date and time just saved.
        currentlySelectedDate = com.quarinix.android.utils.SharedPreferenceData.getForSubmitOrder(context).getString("orderdate", null)
        currentlySelectedTime = com.quarinix.android.utils.SharedPreferenceData.getForSubmitOrder(context).getString("ordertime", null)
    }

    override fun onTimeSelected() {

    }

    /**
     * Logs under the time-selection tag with the shared message; null is ignored.
     */
    private fun printLog(exception: Exception?) {
        if (exception != null) {
            Log.d(BjsTimeSelectionFragment.TAG, message, exception)
        }
    }

    companion object {

        /**
         * Written by getView for each bound row, so it holds the price of the row bound last.
         */
        lateinit var comboPrice: String

        lateinit var ComboName: String

        const val CATEGORYNAME = "CATEGORYNAME"

        private const val GEROGIAZ = "georgiaz.ttf"
        private const val GOTHAM_BOLD = "Gotham-Bold.ttf"
        private const val GOTHAM_BOOK = "Gotham-Book.ttf"

        /**
         * Each read creates a new fragment, not a shared one.
         */
        val instance: ComboSpecialFragment
            get() = ComboSpecialFragment()

        /**
         * Shared log message for the exceptions caught in this file.
         */
        const val message = "Unexpected Exception in processing!"
    }

}
