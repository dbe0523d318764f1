/*
 * Binds a ListView of past orders, one row per OrderHistoryEntity with its item list taken by
 * index from listOlists. Each row's buttons start a re-order, a partial re-order, a cancel or a
 * receipt email. A re-order first settles which cart receives the items: the user's own cart
 * through AddReOrderToShoppingCart, or a group-order cart through AddGOReOrderToShoppingCart,
 * picked in a cart chooser when group carts exist. For individual re-orders the nested
 * ReorderDialogFragment calls back into createReOrderPopUp, where the user picks order type, date,
 * time, party size, car model or delivery address; its continue button checks holidays and opening
 * hours before sending the cart request. Most dialog views, date fields and flags live in the
 * companion object and are reached through adapterInstance, so every adapter shares them and each
 * new dialog replaces them. Methods that touch txt_date, ordertypeSpiner or reorderDialogFragment
 * therefore assume the re-order dialog was created first.
 */
package com.quarinix.android.adapter

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.quarinix.android.async.GetBJsHolidayList
import com.quarinix.android.bjsentities.DeliveryAllTimeList
import com.quarinix.android.bjsentities.HolidayEntity
import com.quarinix.android.bjsentities.ItemList
import com.quarinix.android.bjsentities.OrderHistoryEntity
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.bjsrestaurant.BjsTimeSelectionFragment
import com.quarinix.android.bjsrestaurant.CustomSpinnerAdapterGuestUser
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.interfaces.DeliveryTimeListener
import com.quarinix.android.interfaces.NavigatetoAddress
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.interfaces.OrderHistoryCustomAdapterInterface
import com.quarinix.android.interfaces.OrderTypeInterface
import com.quarinix.android.interfaces.PartialReOrderInterface
import com.quarinix.android.interfaces.ReOrderHistoryInterface
import com.quarinix.android.interfaces.Refreshlist
import com.quarinix.android.interfaces.SelectionGroupInterface
import java.io.StringWriter
import java.util.Calendar
import java.util.Date
import java.util.logging.Logger
import android.os.AsyncTask
import android.util.Log
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import java.util.logging.Level
import android.text.TextUtils
import android.view.Gravity
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.utils.BjsDateTimeUtils
import android.graphics.Paint
import android.view.ViewGroup
import com.quarinix.android.bjsentities.GO_GetGroupOrderEntity
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.db.GO_GroupOrderShoppingCartDB
import com.quarinix.android.utils.GroupOrderSharedPreference
import java.util.ArrayList
import java.util.Locale
import android.os.Bundle
import com.quarinix.android.async.AddReOrderToShoppingCart
import com.quarinix.android.bjsrestaurant.PartialReorderDialogFragment
import com.quarinix.android.utils.BjsTimeValidator
import java.text.ParseException
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.Toast
import com.quarinix.android.async.AddGOReOrderToShoppingCart
import com.quarinix.android.async.AsyncOrderEmail
import android.text.Html
import android.util.Patterns
import android.widget.ToggleButton
import com.quarinix.android.async.CancelRepeatOrder
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.ShoppingCartFragment
import com.quarinix.android.bjsentities.BjsTimeSelectionInfo
import android.widget.AdapterView
import com.quarinix.android.bjsentities.BjsViewUtility
import com.quarinix.android.bjsrestaurant.BjsAddressListFragment
import com.quarinix.android.bjsrestaurant.BjsNoAddressFragment
import com.quarinix.android.bjsrestaurant.CustomSpinnerAdapter
import java.text.SimpleDateFormat
import android.graphics.drawable.Drawable
import com.quarinix.android.bjsrestaurant.BjsLocatorFragment
import com.quarinix.android.bjsrestaurant.GO_OrderTypeFragments
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import com.quarinix.android.async.GetStateListAsyncTask
import com.quarinix.android.async.GetDeliveryTimeList
import com.quarinix.android.async.ValidateDeliveryAddressAsync
import com.quarinix.android.bjsrestaurant.BjsAddAddress
import com.quarinix.android.interfaces.ValidateAddressListener
import com.quarinix.android.bjsentities.Data
import android.widget.DatePicker
import java.math.BigDecimal
import com.quarinix.android.utils.BjsHolidayTimeUtil
import android.widget.FrameLayout
import com.quarinix.android.bjsentities.BjsCustomDateFragment

/**
 * The adapter is itself the listener for the tasks and dialogs it starts. It passes this to
 * GetDeliveryTimeList, GetStateListAsyncTask, the two cart tasks, PartialReorderDialogFragment,
 * the wait-list toggle and BjsUtility.setOrderTypeInterface, and their callbacks land in the
 * overrides below. The two constructors set up very different amounts of state; getView and the
 * dialogs rely on the one that takes the order list and the ListView.
 */
class OrderHistoryCustomAdapter : BaseAdapter, Refreshlist, CompoundButton.OnCheckedChangeListener, DeliveryTimeListener,
    View.OnLayoutChangeListener, OnGetStateListNamesResponse, OrderHistoryCustomAdapterInterface, PartialReOrderInterface,
    SelectionGroupInterface, OrderTypeInterface {


    /**
     * Current minutes padded to two digits, filled when the re-order dialog starts without a saved
     * date and time.
     */
    private var _min: String? = null
    private var _setDate: Date? = null
    /**
     * Delivery slots from the last non-empty GetDeliveryTimeList response. The slot index saved in
     * preferences selects one entry, and handleHolidayDateTime falls back to the first entry.
     */
    private var allDeliveryTimeList: List<DeliveryAllTimeList>? = null
    /**
     * Time picker child fragment added by initializeTimerLayoutForDialog. While it is set,
     * currentlySelectedTime reads the time from it instead of from stored preferences.
     */
    private var bjsTimeSelectionFragment: BjsTimeSelectionFragment? = null
    /**
     * Calendar seeded with the current time when the re-order dialog is built. SelectDateFragment
     * reads its year, month and day, and onDateSet moves it to the picked date.
     */
    private var c: Calendar? = null
    private var cal: Calendar? = null
    private var calen: Calendar? = null
    private var cityGuestUser: EditText? = null
    private var close: ImageView? = null
    private var closeImage: ImageView? = null
    private var closeTimeCurbside: String? = null
    private var closingDate: Date? = null
    private var commonDialog: Dialog? = null
    private var continueButton: Button? = null
    private var curbsidavailable: String? = null
    /**
     * Passed to GetStateListAsyncTask; set true just before the state list request starts.
     */
    private var customProgressForGuesUserStatList = false
    private var dataAdapterGuestUser: CustomSpinnerAdapterGuestUser? = null
    private lateinit var datePickerDialog: DatePickerDialog
    /**
     * Day of month as text, padded to two digits below 10. Together with monthstring it is parsed
     * back into populateSetDate.
     */
    private var daystring: String? = null
    private var deliveryAddressTitle: TextView? = null
    private var deliveryAvailable: String? = null
    private var deliveryDialog: Dialog? = null
    private var deliveryLayout: RelativeLayout? = null
    private var deliveryLl: LinearLayout? = null
    private var deliverySelectAddress: LinearLayout? = null
    private var edtCarModel: EditText? = null
    private var emailAddressTitle: TextView? = null
    private lateinit var emailDialog: Dialog
    private var emailView: EditText? = null
    private var firstStreet: String? = null
    private lateinit var fragment: Fragment
    private var guestUserCity: String? = null
    private var guestUserContactNumber: String? = null
    private var guestUserState: String? = null
    private var guestUserZipCode: String? = null
    /**
     * Holidays loaded by GetBJsHolidayList in the main constructor. It stays null until that task
     * reports success, and while it is null handleOrderTypeChange and holidayPopup skip the
     * holiday date adjustment.
     */
    private var holidayEntityList: List<HolidayEntity>? = null
    /**
     * Scratch list filled by listToStringMethodExcludeCombo and rebuilt on every call.
     */
    private var individualItemListExcludeCombo: ArrayList<String>? = null
    private var isFromDatePicker = false
    private var isprimary = false
    private var itemId: String? = null
    /**
     * Items of the row getView is binding; replaced for each row.
     */
    private var itemList: List<ItemList>? = null
    private var itemName: String? = null
    /**
     * Order id copied from data by prepareItemList. The group cart calls read it right after, so
     * prepareItemList must run first.
     */
    private var itemsOrderId: String? = null
    private var linercurbside: LinearLayout? = null
    private var locationDropdownIcon: ImageView? = null
    private var mClosureEndTime: String? = null
    private var mClosureStartTime: String? = null
    /**
     * Selected date as MM/dd/yyyy with a trailing space. populateSetDate sets it, and it is the
     * date saved with the party size.
     */
    private var mDisplaydate: String? = null
    private var mHolidayDescription: String? = null
    /**
     * Dine-in party size limit for the selected site, as text. getView falls back to "10" when the
     * database gives null, a blank or an empty value, and the seek bar maximum is this number
     * minus one.
     */
    private var mPartySize: String? = null
    private var maxpepole: TextView? = null
    private var minzeo = false
    /**
     * Order type the re-order dialog is in. The spinner listener updates it only after handling a
     * selection, so its branches still see the previous type.
     */
    private var mode: String? = null
    /**
     * Text of the spinner entry picked last.
     */
    private var modename: String? = null
    private var monthstring: String? = null
    private var msheardate: String? = null
    private var msysTime: String? = null
    private var ok: Button? = null
    private var openTimeCurbside: String? = null
    private var openingDate: Date? = null
    private var opentime: String? = null
    private var orderAgainParam: LinearLayout.LayoutParams? = null
    private var orderCancelParam: LinearLayout.LayoutParams? = null
    private var orderPartialParam: LinearLayout.LayoutParams? = null
    /**
     * Order type spinner of the current re-order dialog. It holds only the types the site offers,
     * in the order Dine In, Take Out, Curbside, Delivery.
     */
    private var ordertypeSpiner: Spinner? = null
    private var phoneGuestUser: EditText? = null
    private var posi: String? = null
    private var posinnumber: String? = null
    /**
     * Index into stateNameAbbreviated for the chosen state. The spinner index is one higher
     * because entry 0 is the "State" placeholder.
     */
    private var positionOfItemInStateSpinner = 0
    /**
     * The prev fields hold the guest address loaded from preferences when the delivery popup
     * opens. Continue compares the entered values with the non-empty ones to tell whether the
     * address changed.
     */
    private var prevCity: String? = null
    private var prevFirstStreet: String? = null
    private var prevPhoneNumber: String? = null
    private var prevSecondStreet: String? = null
    private var prevState: String? = null
    private var prevZipcode: String? = null
    private var primaryAddressCityName: String? = null
    private var primaryAddressPhone: String? = null
    private var primaryAddressStateName: String? = null
    private var primaryAddressTotalAddress1: String? = null
    private var primaryAddressZipCode: String? = null
    private var progressbar: ProgressBar? = null
    /**
     * Receiver set by onHolidayAlertListener; holidayPopup calls its onValidateTimeAndDateListener
     * before showing the holiday alert.
     */
    private var reOrderHistoryInterface: ReOrderHistoryInterface? = null
    /**
     * Re-order dialog last shown by showReOrderPopUpDialog. Several methods call setUpdatedTime or
     * dismiss on it with !!, so it must have been shown once before they run.
     */
    private var reorderDialogFragment: ReorderDialogFragment? = null
    /**
     * Time saved with the order mode in preferences; when present the dialog calls
     * setCurrentDateTime.
     */
    private var repeatOrderTime: String? = null
    private var requiredTextView: TextView? = null
    private var restaurantdialog: Dialog? = null
    /**
     * Date chosen for the order. callMethod, populateSetDate and handleHolidayDateTime write it,
     * and handleHolidayDateTime reads it back to show and save it.
     */
    private var savedate: String? = null
    /**
     * Time worked out for the order by the date logic. saveDateTIME does not read it; it stores
     * currentlySelectedTime.
     */
    private var savetime: String? = null
    private var secondStreet: String? = null
    private var seekBar: SeekBar? = null
    private var serverdate: String? = null
    /**
     * One serialized entry, built inside sendItemListMethod.
     */
    private var splitItemList: String? = null
    private lateinit var stateId: Spinner
    private lateinit var stateSelectedInSpinner: String
    private var streetAddressFirst: EditText? = null
    private var streetAddressSecond: EditText? = null
    /**
     * Opening and closing times for the weekday of the selected date, split out of the "::" string
     * by dateFromServer.
     */
    private var timezoneTiming: String? = null
    private var timezoneclosing: String? = null
    private var toggleWaitListTxt: TextView? = null
    private var txtCityDelivery: TextView? = null
    private var txtDinningDelivery: TextView? = null
    private var txtGetAddressDelivery: TextView? = null
    private var txtPhoneDelivery: TextView? = null
    private var txtStateDelivery: TextView? = null
    private var txtZipDelivery: TextView? = null
    /**
     * Order type label set by the spinner branches; only the Curbside branch saves it to
     * preferences.
     */
    private var typeofmode: String? = null
    private var waitListToggleBtn: CompoundButton? = null
    /**
     * Result of populateSetDate: 0 when the date is no holiday for the saved site, 1 when a
     * holiday on it falls on today, 2 for a holiday on another day.
     */
    private var x = 0
    private var zipGuestUser: EditText? = null
    /**
     * "AM" or "PM", worked out by onDateSet of the date picker. It is empty until then, so an
     * msysTime built earlier has no suffix.
     */
    private var timeSet = ""
    /**
     * Items chosen in the partial re-order dialog, serialized by sendItemListMethod. It stays
     * empty until onOrderHistoryItemSelected replaces it.
     */
    private var sendSelectedItemList: ArrayList<ItemList> = ArrayList()
    private var logger: Logger = Logger.getLogger(OrderHistoryCustomAdapter::class.java.name)
    /**
     * Party size text shown by the seek bar, always progress plus one.
     */
    private var seekbartext = "1"

    /**
     * Passed as the last argument of each AddGOReOrderToShoppingCart call; it starts at 0.
     */
    private var removedComboItemListCounterFromReOrderAll: Int? = 0
    /**
     * Items of the order in data, parsed by prepareItemList and cleared on each call.
     */
    private val itemDetailsList: ArrayList<ItemList> = ArrayList()

    /**
     * Alias for dbHelper. It stays null for adapters made without the main constructor, and every
     * map!! then throws.
     */
    private val map: BJSRestaurantDB? get() = dbHelper
    private lateinit var fragmentManager: FragmentManager
    /**
     * Item lists in the same order as orderHistoryList: index N here belongs to row N there, so
     * cancelling removes from both.
     */
    private lateinit var listOlists: List<List<ItemList>>

    private lateinit var typefaceBook: Typeface
    private lateinit var typefacebold: Typeface

    /**
     * Customer id of the guest (default "0") or of the signed-in user (default empty). Re-order
     * actions run only when it is non-empty.
     */
    private var customerID: String? = null
    /**
     * Address that receipts are sent to. It is set in the main constructor only for signed-in
     * users and by showEmailPopup for guests, so emailReceiptApiCall needs one of these to have
     * run.
     */
    private lateinit var email: String
    /**
     * Site id read from preferences when a re-order button is clicked. Many later calls
     * dereference it with !!, so they must follow such a click.
     */
    private var msiteid: String? = null
    private var sitelist: List<SiteEntity>? = null
    private var state: String? = null
    private var phone: String? = null
    /**
     * Holiday loading task; the RUNNING check keeps a second load from starting while one is in
     * progress.
     */
    private var bJsHolidayListTask: GetBJsHolidayList? = null



    var navigatetoAddress: NavigatetoAddress? = null
    internal var writer: StringWriter? = null

    /**
     * List the rows belong to. order_listView returns it so the adapter can be set on it again.
     */
    private lateinit var historyList: ListView
    lateinit var context: Context
    /**
     * True when the list is shown from favourites; re-orders then go to a cart directly instead of
     * through the cart chooser dialog.
     */
    private var mcIsFromFavourites: Boolean = false

    private lateinit var mInflater: LayoutInflater

    private lateinit var typeface: Typeface
    private lateinit var typefacemedium: Typeface
    private lateinit var helveticaRegular: Typeface
    private lateinit var georgiaBold: Typeface


    /**
     * Site id read once by the main constructor to load the site details.
     */
    private var siteid: String? = null
    private var cityname: String = ""
    /**
     * Select mode picks the order-ahead row layout, hides the receipt link and the cancel button,
     * and routes re-orders through allValidationsFromOrderAheadScreen.
     */
    var isFromSelectMode: Boolean = false
    /**
     * Database opened by the main constructor and read through map.
     */
    private var dbHelper: BJSRestaurantDB? = null
    /**
     * Second database handle, opened by the main constructor.
     */
    private lateinit var openhelper: BJSRestaurantDB

    /**
     * Registers this instance as adapterInstance and sets nothing else; context, the inflater,
     * typefaces and the database stay unset.
     */
    internal constructor() {
        adapterInstance = this
    }

    constructor(context: Context, isFromFavoritesTab: Boolean, isFromSelectMode: Boolean, orderHistoryList: List<OrderHistoryEntity>, listOlists: List<List<ItemList>>, historylist: ListView,
                fragmentManager: FragmentManager) {
        // The companion keeps only the latest adapter, so the nested dialog fragments and
        // handleHolidayDateTime work with whichever adapter was constructed last.
        adapterInstance = this
        this.context = context
        mInflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Stored in the companion, so every adapter instance shares this list and each
        // construction replaces it.
        OrderHistoryCustomAdapter.orderHistoryList = orderHistoryList
        this.fragmentManager = fragmentManager
        // The database stays open for the adapter's lifetime; map reads through this handle.
        if (this.dbHelper == null) {
            this.dbHelper = BJSRestaurantDB(context)
            this.dbHelper!!.open()
        }
        mcIsFromFavourites = isFromFavoritesTab
        this.listOlists = listOlists
        historyList = historylist
        this.isFromSelectMode = isFromSelectMode
        // Typefaces are loaded from asset font files once here and reused for every row;
        // typefaceBook and typeface come from the same file.
        typefaceBook = Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")

        typeface = Typeface.createFromAsset(this.context.assets, "Gotham-Book.ttf")
        typefacemedium = Typeface.createFromAsset(this.context.assets, "Gotham-Medium.ttf")

        helveticaRegular = Typeface.createFromAsset(this.context.assets, "Helvetica_regular.ttf")
        typefacebold = Typeface.createFromAsset(this.context.assets, "Gotham-Bold.ttf")
        georgiaBold = Typeface.createFromAsset(this.context.assets, "georgiaz.ttf")

        // Get Customer id
        if (BjsUtility.isGuestUser(context)) {

            // Guests are identified by the guest customer id, "0" when none is stored; email stays
            // unset for them.
            customerID = SharedPreferenceData.getGuestUserCustomerId(context).getString("customerIdGuestUser", "0")

        } else {

            // Signed-in users keep both the account email for receipts and the customer id.
            email = SharedPreferenceData.getCreateAccountDetails(context).getString("email", "").toString()
            customerID = SharedPreferenceData.getCustomerDetails(context).getString("customerid", "")

        }


        //Restro details
        siteid = SharedPreferenceData.getSaveSiteDetails(context).getString("siteid", null)
        try {
            if (siteid != null) {
                // Only the first row of the site's address details is used.
                sitelist = this.dbHelper!!.getAddressDetails(siteid)
            }
            if (sitelist != null && !sitelist!!.isEmpty()) {
                state = sitelist!![0].state
                cityname = sitelist!![0].city

                phone = sitelist!![0].phone
            }
        } catch (e: Exception) {
            // A failing lookup is logged and leaves the site fields at their defaults.
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            if (BjsUtility.DEBUG) {
                Log.e("error", "failed")
            }
        }


        openhelper = BJSRestaurantDB(context)
        openhelper.open()

        // Holidays load in the background on the thread pool. Until the callback stores them,
        // holidayEntityList stays null and holiday adjustments are skipped.
        if (this.holidayEntityList == null) {
            if (bJsHolidayListTask != null && bJsHolidayListTask!!.status == AsyncTask.Status.RUNNING) {
                //Currently running.
            } else {
                this.bJsHolidayListTask = GetBJsHolidayList(context, false, object : GetBJsHolidayList.HolidayListLoadListener {

                    override fun onHolidayListLoaded(response: Boolean, resultSet: List<HolidayEntity>?) {
                        // A failed load leaves holidayEntityList null; a successful one still
                        // stores null when resultSet is null.
                        if (response) {
                            try {
                                this@OrderHistoryCustomAdapter.holidayEntityList = resultSet
                            } catch (np: NullPointerException) {
                                AppLog.print("OrderHead", np)
                            } catch (e2: Exception) {
                                AppLog.print("OrderAhead", e2)
                            }
                        }
                    }
                })
                this.bJsHolidayListTask!!.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }

        }
    }

    /**
     * Callback for the order type chosen through BjsUtility, registered by the continue button. It
     * saves the mode with a fixed code from "0" to "3", tells the timer and moves the spinner. The
     * spinner index shifts down by one when Dine In is not offered, because the list then starts
     * at Take Out: Curbside selects index 1 when dinein is "0" and index 2 otherwise.
     */
    override fun onOrderTypeSet(orderType: String, sendValidDate: String, buttonText: String) {
        // Dine-in availability flag, "0" when missing; it decides whether Dine In occupies index 0
        // of the spinner.
        val modeType = SharedPreferenceData.getDineIn(context).getString("dinein", "0")

        when {
            orderType.equals("Dine In", ignoreCase = true) || orderType.equals("DineIn", ignoreCase = true) -> {

                SharedPreferenceData.saveModeSelect("Dine In", "0", this.context)

                handleOrderTypeChange("Dine In")
                // Dine In, when offered, is always the first spinner entry.
                ordertypeSpiner!!.setSelection(0, true)
                // For every non-delivery type, callMethod then decides whether the shown date must
                // be rewritten.
                callMethod(sendValidDate, buttonText)
            }
            orderType.equals("Take Out", ignoreCase = true) -> {
                SharedPreferenceData.saveModeSelect("Take Out", "1", this.context)

                handleOrderTypeChange("Take Out")

                if (modeType!! == "0") {
                    ordertypeSpiner!!.setSelection(0, true)
                } else {
                    ordertypeSpiner!!.setSelection(1, true)
                }
                callMethod(sendValidDate, buttonText)
            }
            orderType.equals("Curbside", ignoreCase = true) -> {

                SharedPreferenceData.saveModeSelect("Curbside", "2", this.context)
                handleOrderTypeChange("Curbside")
                if (modeType!! == "0") {
                    ordertypeSpiner!!.setSelection(1, true)
                } else {
                    ordertypeSpiner!!.setSelection(2, true)
                }
                callMethod(sendValidDate, buttonText)
            }
            else -> {

                // Any order type not matched above, including an unknown string, is saved and
                // handled as Delivery.
                SharedPreferenceData.saveModeSelect("Delivery", "3", this.context)

                handleOrderTypeChange("Delivery")
                if (modeType!! == "0") {
                    ordertypeSpiner!!.setSelection(2, true)
                } else {
                    ordertypeSpiner!!.setSelection(3, true)
                }
                // Delivery always rewrites the date: a button label containing "Today" replaces
                // the passed date with the current date, otherwise the passed date is shown.
                var selectedDate = sendValidDate
                /* if the selected option is for today, use the current date */
                if (buttonText.contains("Today")) {

                    selectedDate = BjsUtility.getCurrentDateString()

                    txt_date!!.setText(selectedDate)
                } else {

                    txt_date!!.setText(selectedDate)
                }
                // The saved date, the shown date and the stored submit pair are made equal here,
                // and setUpdatedTime rebuilds the timer so it picks them up.
                savedate = selectedDate
                saveDateTIME()
                reorderDialogFragment!!.setUpdatedTime()
            }
        }
    }





    /**
     * Set when the delivery slot list comes back empty; cleared when slots arrive or the order
     * type changes.
     */
    private var invalidDeliveryTime: Boolean = false


    /**
     * Registers the receiver that holidayPopup notifies before a holiday alert.
     */
    fun onHolidayAlertListener(reOrderHistoryInterface: ReOrderHistoryInterface) {
        this.reOrderHistoryInterface = reOrderHistoryInterface
    }

    /**
     * Counts the shared companion list, so all adapters report the same size.
     */
    override fun getCount(): Int {
        return orderHistoryList.size
    }

    override fun getItem(position: Int): OrderHistoryEntity {
        return orderHistoryList[position]
    }

    /**
     * The position is ignored; both notifications make every visible row bind again.
     */
    override fun refresh(position: Int) {
        notifyDataSetChanged()
        notifyDataSetInvalidated()
    }

    override fun notifyDataChange(pos: Int) {
        refresh(pos)
    }


    /**
     * Decides, after an order type change, whether the shown date and the saved date and time must
     * be rewritten. A reset reported by requiresDateReset always rewrites them. A single time that
     * is too close to now is moved to the next rounded slot. A time range or a Delivery order is
     * rewritten only when its date lies before today. In every other case nothing is written and
     * the dialog keeps its date. A label containing "Today" shows the current date while savedate
     * keeps dateSet.
     */
    private fun callMethod(dateSet: String, buttonText: String) {
        if (BjsDateTimeUtils.requiresDateReset(
                dateSet,
                BjsDateTimeUtils.getCurrentSelectedTime(BjsApplication.getInstance()),
                msiteid
            )
        ) {
            if (buttonText.contains("Today")) {
                txt_date!!.text = BjsUtility.getCurrentDateString()
            } else {
                txt_date!!.text = dateSet
            }
            savedate = dateSet
            saveDateTIME()
            reorderDialogFragment!!.setUpdatedTime()
        } else {
            // A time without "-" is a single pickup time; a delivery slot is written as a "start -
            // end" range.
            if (dateSet.isNotEmpty() && currentlySelectedTime.isNotEmpty() && !currentlySelectedTime.contains(
                    "-"
                ) && isInvalidTimeValue(
                    currentlySelectedTime
                )
            ) {
                val roundedTime: String
                try {
                    // Only savetime takes the rounded slot; saveDateTIME stores the currently
                    // selected time with the date.
                    roundedTime = BjsDateTimeUtils.getNextRoundOffTimeSlot()
                    savetime = roundedTime
                    if (buttonText.contains("Today")) {
                        txt_date!!.text = BjsUtility.getCurrentDateString()
                    } else {
                        txt_date!!.text = dateSet
                    }
                    savedate = dateSet
                    saveDateTIME()
                    reorderDialogFragment!!.setUpdatedTime()
                } catch (e: Exception) {
                    // A failure while rounding is logged and leaves the date unchanged.
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                }
            } else {
                // A past date, for example one saved on an earlier day, is the only case here that
                // rewrites the date.
                if (dateSet.isNotEmpty() && (currentlySelectedTime.contains("-") || modename.equals(
                        "Delivery",
                        ignoreCase = true
                    ))
                ) {
                    val orderedDate = BjsUtility.getDateFromString(dateSet)
                    val currentDate =
                        BjsUtility.getDateFromString(BjsUtility.getCurrentDateString())

                    // Both dates come from the same parser, so the comparison is day against day
                    // in that parser's format.
                    if (orderedDate!!.before(currentDate!!)) {

                        if (buttonText.contains("Today")) {
                            txt_date!!.text = BjsUtility.getCurrentDateString()
                        } else {
                            txt_date!!.text = dateSet
                        }
                        savedate = dateSet
                        saveDateTIME()
                        reorderDialogFragment!!.setUpdatedTime()

                    }
                }
            }
        }
    }

    /**
     * Tells whether the selected time on the shown date is too early to order. It returns false
     * when the date or time is empty, when BjsUtility.isValidClosingTime accepts the pair, or when
     * anything throws. Otherwise it compares the time with now plus the minimum lead time: at
     * 10:50 with a lead of 20 minutes the limit is 11:10, so 11:00 counts as invalid and 11:15
     * does not.
     */
    private fun isInvalidTimeValue(selectedTime: String): Boolean {
        try {
            if (txt_date!!.text.toString().isNotEmpty() && selectedTime.isNotEmpty()) {
                val yesToday = BjsUtility.isValidClosingTime(
                    context, msiteid!!,
                    txt_date!!.text.toString(), selectedTime
                )

                if (!yesToday) {
                    val selectedDateTime = BjsUtility.getDateFromString(
                        txt_date!!.text.toString(),
                        selectedTime
                    )
                    val currentTime = Calendar.getInstance()
                    val minutesAhead = BjsDateTimeUtils.getMinAheadTime()
                    // Calendar is lenient by default, so minutes past 59 roll into the next hour
                    // when the time is read: 50 + 20 becomes 10 minutes past the next hour.
                    currentTime[Calendar.MINUTE] = currentTime[Calendar.MINUTE] + minutesAhead
                    if (selectedDateTime!!.before(currentTime.time)) {
                        return true
                    }
                }
            }
        } catch (ignored: Exception) {
        }

        return false
    }


    /**
     * Reads the stored selected date from the application context, not the date shown in txt_date.
     */
    private fun getCurrentlySelectedDate(): String{
        return BjsDateTimeUtils.getCurrentSelectedDate(BjsApplication.getContext())


    }
    /**
     * The time picker, when attached, is the source of truth; otherwise the stored selection is
     * used. A null from either source throws at the !!.
     */
    private val currentlySelectedTime: String
        get() {

        var stringTime: String?

        if (bjsTimeSelectionFragment != null) {
            stringTime = bjsTimeSelectionFragment!!.getSelectedTime()
        } else {
            stringTime = BjsDateTimeUtils.getCurrentSelectedTime(BjsApplication.getInstance())
        }
       return stringTime!!
    }


    /**
     * Shows the delivery slot whose index was saved in preferences ("0" when none) and stores it
     * as the submit time together with the date in txt_date. The saved index is used as is, so it
     * must be below the list size. The full list is cached in preferences. An empty list clears
     * the time text and marks the delivery time invalid; a null list changes nothing.
     */
    private fun setupDeliveryTimeFromApi() {
        if(allDeliveryTimeList!=null&&!allDeliveryTimeList!!.isEmpty()) {
            val savedSlot = SharedPreferenceData.getSelectedDeliverySlot(context)
            val savedFragId = savedSlot.getString("selected_delivery_slot", "0")
            val savedIndex = savedFragId!!.toInt()

            txt_timer!!.setText(allDeliveryTimeList!![savedIndex].getDeliveryTime())
            // The slot text is a range, so it is drawn smaller and centred to fit the time field.
            txt_timer!!.setTextSize(10f)
            txt_timer!!.setGravity(Gravity.CENTER)

            val formattedTimeText = allDeliveryTimeList!![savedIndex].getDeliveryTime()
            val dateText = txt_date!!.text.toString()

            SharedPreferenceData.saveForSubmitOrder(formattedTimeText, dateText, context)

            SharedPreferenceData.storeDeliveryTimeList(
                BjsApplication.getInstance(),
                allDeliveryTimeList
            )
            invalidDeliveryTime = false

        }
        if(allDeliveryTimeList!=null&&allDeliveryTimeList!!.isEmpty()){
            txt_timer!!.setText("")
            invalidDeliveryTime = true
        }
    }

    /**
     * Receives GetDeliveryTimeList results. An empty list clears the cached slots only when mode
     * is exactly "Delivery" (case counts) and keeps the previous list in the field. Any other
     * result, including null, replaces the field. A success then fills the time field, and a
     * failure shows the error text when there is one.
     */
    override fun onDeliveryTimeList(
        isSuccess: Boolean,
        errorOccurred: String?,
        allDeliveryTimeList: List<DeliveryAllTimeList>?
    ) {
        if(allDeliveryTimeList!=null && allDeliveryTimeList.isEmpty()){
            BjsUtility.setCurrentContext(context)
            if(!TextUtils.isEmpty(mode) && mode.equals("Delivery", ignoreCase = false)){
                SharedPreferenceData.removeCachedTimeSlots(context)
            }
        }else {
            this.allDeliveryTimeList = allDeliveryTimeList

            if (isSuccess) {
                setupDeliveryTimeFromApi()
            } else {
                BjsUtility.setCurrentContext(context)
                if(errorOccurred!=null && errorOccurred.endsWith(".")){}
                if (errorOccurred != null) {
                    BjsUtility.showAlert(errorOccurred)
                }
            }
        }

    }


    /**
     * Row index kept for row state; reset to -1 each time a row is bound in select mode.
     */
    var previousItem: Int = -1
    /**
     * Formatted creation time of the row last bound; removeSeconds holds the same value without
     * seconds.
     */
    private var newDateStringCapsValue: String = ""
    private var removeSeconds: String = ""


    

    /**
     * Per-row scratch values, overwritten for every row getView binds.
     */
    private lateinit var orderDateCreated: String


    private lateinit var orderDateAndTime: String
    private lateinit var sourceOfOrder: String
    private lateinit var reOderText: String

    /**
     * Order last bound by getView or chosen by a click. getView overwrites it for every row, and
     * prepareItemList, emailReceiptApiCall and the cart calls read whichever order set it last.
     */
    var data: OrderHistoryEntity? = null
    /**
     * Group-order participant id, read when a re-order goes to a group cart.
     */
    var pId: String? = null



    // Fills the row for the order at [position] and wires its buttons.
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        var convertView = view
        // Rows are inflated only for a new view; a recycled view keeps its ViewHolder and layout.
        // The layout depends on isFromSelectMode, which is fixed for each adapter.
        if (convertView == null) {
            if (isFromSelectMode) {
                convertView = mInflater.inflate(
                    R.layout.order_history_row_orderahead,
                    parent, false
                )
            } else {
                convertView = mInflater.inflate(
                    R.layout.bjs_order_history_row,
                    parent, false
                )
            }

            // findViewById runs once per inflated row; later binds read the cached views from the
            // tag.
            holder = ViewHolder()
            holder.address = convertView!!.findViewById(R.id.Address) as TextView
            holder.city = convertView.findViewById(R.id.city) as TextView
            holder.orderType = convertView.findViewById(R.id.OrderType) as TextView
            holder.ordertypevalue = convertView.findViewById(R.id.ordertypevalue) as TextView
            holder.orderedVia = convertView.findViewById(R.id.ordered_via) as TextView
            holder.orderedViaValue = convertView.findViewById(R.id.ordered_via_value) as TextView
            holder.createdOn = convertView.findViewById(R.id.created_on) as TextView
            holder.createdOnValue = convertView.findViewById(R.id.created_on_value) as TextView
            holder.reorderMessageFromSiteName = convertView.findViewById(R.id.reorder_message_from_site_name) as TextView

            holder.itemName = convertView.findViewById(R.id.itemName) as TextView
            holder.itemPrice = convertView.findViewById(R.id.itemPrice) as TextView
            holder.itemdots = convertView.findViewById(R.id.itemDots) as TextView

            holder.checkSubTotalName = convertView.findViewById(R.id.checkSubTotalName) as TextView
            holder.checkSubTotal = convertView.findViewById(R.id.checkSubTotal) as TextView
            holder.checkTaxName = convertView.findViewById(R.id.checkTaxName) as TextView
            holder.checkTax = convertView.findViewById(R.id.checkTax) as TextView
            holder.totalName = convertView.findViewById(R.id.totalName) as TextView
            holder.total = convertView.findViewById(R.id.total) as TextView
            holder.emailReceipt = convertView.findViewById(R.id.emailreceipt) as TextView
            holder.groupName = convertView.findViewById(R.id.GroupName) as TextView
            holder.orderAgain = convertView.findViewById(R.id.orderagain) as Button
            holder.partialReorder = convertView.findViewById(R.id.partialReorder) as Button
            holder.orderAgainLayout = convertView.findViewById(R.id.order_again_layout) as LinearLayout

            holder.v1 = convertView.findViewById(R.id.view01)
            holder.v2 = convertView.findViewById(R.id.view02)
            holder.rel4 = convertView.findViewById(R.id.relative04) as RelativeLayout
            holder.rel5 = convertView.findViewById(R.id.relative05) as RelativeLayout
            holder.clickButton = convertView.findViewById(R.id.clickButton) as Button
            holder.rel1 = convertView.findViewById(R.id.rel) as RelativeLayout
            holder.overlayClick = convertView.findViewById(R.id.relativeMain) as RelativeLayout

            holder.pointsEarned = convertView.findViewById(R.id.PointsEarned) as TextView
            holder.pointsEarnedValue = convertView.findViewById(R.id.PointsEarnedvalue) as TextView
            holder.cancelOrder = convertView.findViewById(R.id.cancel_order) as Button

            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }

        // The address line is hidden in both modes; the receipt link is shown only outside select
        // mode.
        if (isFromSelectMode) {
            previousItem = -1
            holder.address.visibility = View.GONE
            holder.emailReceipt.visibility = View.GONE
        } else {
            holder.address.visibility = View.GONE
            holder.emailReceipt.visibility = View.VISIBLE
        }

        holder.emailReceipt.paintFlags = holder.emailReceipt.paintFlags or (Paint.UNDERLINE_TEXT_FLAG)

        data = getItem(position)
        // Queried on every bind for the site in msiteid. Null, a single space or an empty string
        // all fall back to "10"; for example " " becomes "10".
        mPartySize = map!!.getDineInGuestLimit(msiteid)
        if (mPartySize != null) {
            if (!mPartySize.equals(" ", true)) {
                if (!mPartySize.equals("", true)) {
                    if (mPartySize!!.isEmpty()) {
                        mPartySize = "10"
                    }
                } else {
                    mPartySize = "10"
                }
            } else {
                mPartySize = "10"
            }

        } else {
            mPartySize = "10"
        }

        try {
            // Returning early leaves a recycled row showing the previous order's values.
            if (data == null) return convertView
            if (map == null) return convertView

            try {
                // Curbside hours come from the first address row of this order's site. A site with
                // no rows throws IndexOutOfBoundsException, which is logged and leaves the
                // previous hours in place.
                openTimeCurbside = map!!.getAddressDetails(data!!.siteId)[0].curbsideStartTime
                closeTimeCurbside = map!!.getAddressDetails(data!!.siteId)[0].curbsideEndTime
            } catch (e: IndexOutOfBoundsException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

            if (!TextUtils.isEmpty(data!!.siteName)) {
                holder.city.text = data!!.siteName
            } else {
                holder.city.text = ""
            }
            // Pick-up orders are labelled "Take Out"; any type not matched below is labelled "Delivery"
            if (data!!.orderType.toString().equals("Curbside", ignoreCase = true)) {
                // Each order-type branch shows the order date and the creation time without
                // seconds, then sets the buttons by source. App and Website rows can be
                // re-ordered; Restaurant rows cannot, and may show reOrderText instead. An empty
                // or unknown source leaves the buttons and message as the recycled row had them.
                orderDateAndTime = BjsUtility.removeSecondOtherFormat(data!!.dateOrder)
                sourceOfOrder = data!!.orderSource
                reOderText = data!!.reOrderText
                val orderTime = BjsUtility.getFormattedTime(data!!.dateCreated)
                orderDateCreated = orderTime
                removeSeconds = BjsUtility.removeSecond(orderDateCreated)
                holder.createdOnValue.text = removeSeconds
                if (!TextUtils.isEmpty(sourceOfOrder)) {
                    when {
                        sourceOfOrder.equals("App", ignoreCase = true) -> {
                            // App orders get a "Mobile " prefix, for example "Mobile App".
                            holder.orderedViaValue.text = "Mobile " + sourceOfOrder
                            holder.reorderMessageFromSiteName.visibility = View.GONE
                            holder.orderAgain.visibility = View.VISIBLE
                            holder.partialReorder.visibility = View.VISIBLE
                        }
                        sourceOfOrder.equals("Website", ignoreCase = true) -> {
                            holder.orderedViaValue.text = sourceOfOrder
                            holder.reorderMessageFromSiteName.visibility = View.GONE
                            holder.orderAgain.visibility = View.VISIBLE
                            holder.partialReorder.visibility = View.VISIBLE
                        }
                        sourceOfOrder.equals("Restaurant", ignoreCase = true) -> {
                            holder.orderedViaValue.text = sourceOfOrder
                            if (!TextUtils.isEmpty(reOderText)) {
                                holder.reorderMessageFromSiteName.text = reOderText
                                holder.reorderMessageFromSiteName.visibility = View.VISIBLE
                            } else {
                                holder.reorderMessageFromSiteName.visibility = View.GONE
                            }
                            holder.orderAgain.visibility = View.GONE
                            holder.partialReorder.visibility = View.GONE
                        }
                    }

                }
                // isPending "1", compared ignoring case, appends " - PENDING" to the label; any
                // other value shows the plain label.
                if (orderHistoryList[position].isPending.equals("1", ignoreCase = true)) {
                    holder.ordertypevalue.text = " Curbside on " + orderDateAndTime + " - PENDING"

                } else {

                    holder.ordertypevalue.text = " Curbside on " + orderDateAndTime
                }

            } else if (data!!.orderType.toString().equals("PickUp", ignoreCase = true)
                    || (data!!.orderType.toString().equals("PICK-UP", ignoreCase = true)
                            || (data!!.orderType.toString().equals("PICK UP", ignoreCase = true)))) {
                // Same steps as the curbside branch, labelled "Take Out" for the three pick-up
                // spellings.
                orderDateAndTime = BjsUtility.removeSecondOtherFormat(data!!.dateOrder)
                sourceOfOrder = data!!.orderSource
                reOderText = data!!.reOrderText
                val orderTime = BjsUtility.getFormattedTime(data!!.dateCreated)
                orderDateCreated = orderTime

                removeSeconds = BjsUtility.removeSecond(orderDateCreated)
                holder.createdOnValue.text = removeSeconds

                if (!TextUtils.isEmpty(sourceOfOrder)) {
                    when {
                        sourceOfOrder.equals("App", ignoreCase = true) -> {
                            holder.orderedViaValue.text = "Mobile " + sourceOfOrder
                            holder.reorderMessageFromSiteName.visibility = View.GONE
                            holder.orderAgain.visibility = View.VISIBLE
                            holder.partialReorder.visibility = View.VISIBLE
                        }
                        sourceOfOrder.equals("Website", ignoreCase = true) -> {
                            holder.orderedViaValue.text = sourceOfOrder
                            holder.reorderMessageFromSiteName.visibility = View.GONE
                            holder.orderAgain.visibility = View.VISIBLE
                            holder.partialReorder.visibility = View.VISIBLE
                        }
                        sourceOfOrder.equals("Restaurant", ignoreCase = true) -> {
                            holder.orderedViaValue.text = sourceOfOrder
                            if (!TextUtils.isEmpty(reOderText)) {
                                holder.reorderMessageFromSiteName.text = reOderText
                                holder.reorderMessageFromSiteName.visibility = View.VISIBLE
                            } else {
                                holder.reorderMessageFromSiteName.visibility = View.GONE
                            }
                            holder.orderAgain.visibility = View.GONE
                            holder.partialReorder.visibility = View.GONE
                        }
                    }
                }
                if (orderHistoryList[position].isPending.equals("1", ignoreCase = true)) {
                    holder.ordertypevalue.text = " Take Out on " + orderDateAndTime + " - PENDING"

                } else {

                    holder.ordertypevalue.text = " Take Out on " + orderDateAndTime
                }

            } else if (data!!.orderType.toString().equals("Dine In", ignoreCase = true)
                    || (data!!.orderType.toString().equals("DINE-IN", ignoreCase = true))
                    || (data!!.orderType.toString().equals("DineIn", ignoreCase = true))) {
                // Same steps for the three dine-in spellings, labelled "Dine In".
                orderDateAndTime = BjsUtility.removeSecondOtherFormat(data!!.dateOrder)
                sourceOfOrder = data!!.orderSource
                reOderText = data!!.reOrderText
                val orderTime = BjsUtility.getFormattedTime(data!!.dateCreated)
                orderDateCreated = orderTime

                removeSeconds = BjsUtility.removeSecond(orderDateCreated)
                holder.createdOnValue.text = removeSeconds

                if (!TextUtils.isEmpty(sourceOfOrder)) {
                    when {
                        sourceOfOrder.equals("App", ignoreCase = true) -> {
                            holder.orderedViaValue.text = "Mobile " + sourceOfOrder
                            holder.reorderMessageFromSiteName.visibility = View.GONE
                            holder.orderAgain.visibility = View.VISIBLE
                            holder.partialReorder.visibility = View.VISIBLE
                        }
                        sourceOfOrder.equals("Website", ignoreCase = true) -> {
                            holder.orderedViaValue.text = sourceOfOrder
                            holder.reorderMessageFromSiteName.visibility = View.GONE
                            holder.orderAgain.visibility = View.VISIBLE
                            holder.partialReorder.visibility = View.VISIBLE
                        }
                        sourceOfOrder.equals("Restaurant", ignoreCase = true) -> {
                            holder.orderedViaValue.text = sourceOfOrder
                            if (!TextUtils.isEmpty(reOderText)) {
                                holder.reorderMessageFromSiteName.text = reOderText
                                holder.reorderMessageFromSiteName.visibility = View.VISIBLE
                            } else {
                                holder.reorderMessageFromSiteName.visibility = View.GONE
                            }
                            holder.orderAgain.visibility = View.GONE
                            holder.partialReorder.visibility = View.GONE
                        }
                    }

                }
                if (orderHistoryList[position].isPending.equals("1", ignoreCase = true)) {
                    holder.ordertypevalue.text = " Dine In on " + orderDateAndTime + " - PENDING"

                } else {

                    holder.ordertypevalue.text = " Dine In on " + orderDateAndTime
                }

            } else {
                // Every other type is labelled as Delivery, including a null one, which toString
                // turns into "null".
                orderDateAndTime = BjsUtility.removeSecondOtherFormat(data!!.dateOrder)
                sourceOfOrder = data!!.orderSource
                reOderText = data!!.reOrderText
                val orderTime = BjsUtility.getFormattedTime(data!!.dateCreated)
                orderDateCreated = orderTime
                removeSeconds = BjsUtility.removeSecond(orderDateCreated)
                holder.createdOnValue.text = removeSeconds
                if (!TextUtils.isEmpty(sourceOfOrder)) {
                    when {
                        sourceOfOrder.equals("App", ignoreCase = true) -> {
                            holder.orderedViaValue.text = "Mobile " + sourceOfOrder
                            holder.reorderMessageFromSiteName.visibility = View.GONE
                            holder.orderAgain.visibility = View.VISIBLE
                            holder.partialReorder.visibility = View.VISIBLE
                        }
                        sourceOfOrder.equals("Website", ignoreCase = true) -> {
                            holder.orderedViaValue.text = sourceOfOrder
                            holder.reorderMessageFromSiteName.visibility = View.GONE
                            holder.orderAgain.visibility = View.VISIBLE
                            holder.partialReorder.visibility = View.VISIBLE
                        }
                        sourceOfOrder.equals("Restaurant", ignoreCase = true) -> {
                            holder.orderedViaValue.text = sourceOfOrder
                            if (!TextUtils.isEmpty(reOderText)) {
                                holder.reorderMessageFromSiteName.text = reOderText
                                holder.reorderMessageFromSiteName.visibility = View.VISIBLE
                            } else {
                                holder.reorderMessageFromSiteName.visibility = View.GONE
                            }
                            holder.orderAgain.visibility = View.GONE
                            holder.partialReorder.visibility = View.GONE
                        }
                    }
                }

                if (orderHistoryList[position].isPending.equals("1", ignoreCase = true)) {
                    holder.ordertypevalue.text = " Delivery on " + orderDateAndTime + " - PENDING"

                } else {
                    holder.ordertypevalue.text = " Delivery on " + orderDateAndTime
                }

            }

            // showing cancel button in case order is not placed yet
            if (orderHistoryList[position].isPending.equals("1", ignoreCase = true)) {
                // Pending rows in select mode never show cancel; re-order and partial re-order
                // each take weight 1.5.
                if (isFromSelectMode) {
                    holder.cancelOrder.visibility = View.GONE
                    orderAgainParam = LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1.5f
                    )
                    orderAgainParam!!.setMargins(0, 4, 1, 2)
                    holder.orderAgain.layoutParams = orderAgainParam
                    orderPartialParam = LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1.5f
                    )
                    orderPartialParam!!.setMargins(10, 4, 1, 2)
                    holder.partialReorder.layoutParams = orderPartialParam
                } else {
                    // Outside select mode a pending row shows three buttons with weights 1.5, 0.75
                    // and 0.75, and shows partial re-order only when the order has more than one
                    // item. The item-count block further down sets the weights again for most
                    // rows.
                    orderAgainParam = LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1.5f
                    )
                    orderAgainParam!!.setMargins(0, 4, 1, 2)
                    holder.orderAgain.layoutParams = orderAgainParam
                    orderCancelParam = LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        0.75f
                    )
                    orderCancelParam!!.setMargins(1, 4, 1, 2)
                    holder.cancelOrder.layoutParams = orderCancelParam

                    orderPartialParam = LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        0.75f
                    )
                    orderPartialParam!!.setMargins(10, 4, 1, 2)
                    holder.partialReorder.layoutParams = orderPartialParam
                    holder.cancelOrder.visibility = View.VISIBLE
                    if (listOlists[position].size > 1) {
                        holder.partialReorder.visibility = View.VISIBLE
                    } else {
                        holder.partialReorder.visibility = View.GONE
                    }
                }

            } else {
                // Non-pending rows hide cancel and split the width evenly between the two re-order
                // buttons.
                holder.cancelOrder.visibility = View.GONE
                orderAgainParam = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.5f
                )
                orderAgainParam!!.setMargins(0, 4, 1, 2)
                holder.orderAgain.layoutParams = orderAgainParam
                orderPartialParam = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.5f
                )
                orderPartialParam!!.setMargins(10, 4, 1, 2)
                holder.partialReorder.layoutParams = orderPartialParam
            }

            // The position is captured when the row is bound; cancelling removes that index from
            // the shared lists.
            holder.cancelOrder.setOnClickListener {
                showDialogForCancel(context, orderHistoryList[position].orderId, position)
            }


            newDateStringCapsValue = BjsUtility.getFormattedTime(data!!.dateCreated)

            removeSeconds = BjsUtility.removeSecond(newDateStringCapsValue)

            // Points are shown after a leading space.
            holder.pointsEarnedValue.text=" "+data!!.pointsEarned

            // Names, dot leaders and prices are built as three parallel columns with one line per
            // item, so line N of each column belongs to the same item.
            var items = StringBuilder()
            var price = StringBuilder()
            var dots = StringBuilder()
            try {
                itemList = listOlists[position]

                var i = 0
                val size = itemList!!.size
                while (i < size) {

                    val itemQty = itemList!![i].itemQty
                    val itemName = itemList!![i].itemName

                    // A quantity other than "1" leaves room for the quantity suffix, so the name
                    // is cut to 20 characters instead of 25. For example "GRILLED CHICKEN
                    // SANDWICH" with quantity 2 becomes "GRILLED CHICKEN S...  (2)"; with quantity
                    // 1 it stays whole at 24 characters.
                    if (!itemQty.equals("1")) {
                        items.append(ellipsize(itemName, 20))
                        items.append("  (" + itemList!![i].itemQty + ")")
                        items.append(System.getProperty("line.separator"))
                    } else {
                        items.append(ellipsize(itemName, 25))
                        items.append(System.getProperty("line.separator"))
                    }

                    // dots between the item names and the prices
                    dots.append(".....................").append(System.getProperty("line.separator"))

                    when {
                        // An empty price still adds an empty line, so the price column stays
                        // aligned with the names.
                        itemList!![i].itemPrice.equals("", ignoreCase = true) -> {

                            price.append(itemList!![i].itemPrice).append(System.getProperty("line.separator"))
                        }
                        else -> {
                            // The line price is unit price times quantity, rounded half up to
                            // cents, with an empty quantity counted as 1. Price "4.50" with
                            // quantity "3" gives 13.5, shown as "$13.50". A non-numeric price or
                            // quantity throws and ends the loop; the columns keep the lines built
                            // so far.
                            var qTy = if (itemList!![i].itemQty.isEmpty()) {
                                1
                            } else {
                                itemList!![i].itemQty.toInt()
                            }
                            price.append("$")
                            price.append(String.format(Locale.US, "%.2f", round(itemList!![i].itemPrice.toFloat() * qTy, 2)))
                                .append(System.getProperty("line.separator"))
                        }
                    }
                    i++
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            // A leading "-" causes every "-" in the text to be removed, not only the first, and
            // that text is not trimmed; any other text is trimmed.
            itemName = if (items.toString().startsWith("-")) {
                items.toString().replace("-", "")
            } else {
                items.toString().trim()
            }
            // Uppercasing uses the default locale.
            holder.itemName.text = itemName!!.toUpperCase()
            holder.itemPrice.text = price.toString().trim()
            holder.itemdots.text = dots.toString()

            // An empty or non-numeric orderTotal or orderTax counts as 0, so the rest of the row,
            // including its listeners, is still bound. The total is added from the two values
            // returned by round, not from the raw strings.
            val subTotal = round(orderHistoryList[position].orderTotal?.toFloatOrNull() ?: 0f, 2)
            holder.checkSubTotal.text ="$"+ String.format(Locale.US,"%.2f",round(subTotal, 2))
            val tax = round(orderHistoryList[position].orderTax?.toFloatOrNull() ?: 0f, 2)
            holder.checkTax.text ="$"+ String.format(Locale.US,"%.2f",round(tax, 2))
            holder.emailReceipt.paintFlags = holder.emailReceipt.paintFlags or (Paint.UNDERLINE_TEXT_FLAG)
            // For example, orderTotal "12.345" rounds to 12.35 and orderTax "1.005" to 1.01; their
            // sum is shown as "$13.36" after rounding.
            val total = subTotal + tax
            holder.total.text = "$"+String.format(Locale.US,"%.2f",round(total, 2))

            // Typefaces are set on every bind, whether the row is new or recycled.
            holder.address.typeface = typefacebold
            holder.city.typeface = typefacebold
            holder.orderType.typeface = typefacebold
            holder.ordertypevalue.typeface = typefacemedium
            holder.orderedVia.typeface = typefacebold
            holder.orderedViaValue.typeface = typefacemedium
            holder.createdOn.typeface = typefacebold
            holder.createdOnValue.typeface = typefacemedium
            holder.itemName.typeface = typefaceBook
            holder.itemPrice.typeface = typefaceBook
            holder.reorderMessageFromSiteName.typeface = typefacebold
            holder.checkTaxName.typeface = typefaceBook
            holder.checkTax.typeface = typefaceBook
            holder.checkSubTotalName.typeface = typefaceBook
            holder.checkSubTotal.typeface = typefaceBook
            holder.totalName.typeface = typefacebold
            holder.total.typeface = typefacebold
            holder.emailReceipt.typeface = typefacemedium
            holder.pointsEarned.typeface = typefacebold
            holder.pointsEarnedValue.typeface = typeface
            holder.clickButton.typeface = typefacemedium
            holder.groupName.typeface = typefacebold
            holder.orderAgain.typeface = typefacebold
            holder.cancelOrder.typeface = typefacebold
            holder.partialReorder.typeface = typefacebold
            // The button text depends only on the item count: one item gives "Re-Order", more give
            // "Re-Order All".
            if (listOlists[position].size == 1) {
                holder.orderAgain.text = "Re-Order"
            } else {
                holder.orderAgain.text = "Re-Order All"
            }

            // Rows with more than one item keep partial re-order. Pending rows outside select mode
            // also show cancel; in the usual case re-order and partial re-order take weight 1.15
            // each and cancel takes 0.7. Other rows hide cancel.
            if (listOlists[position].size > 1) {
                if (orderHistoryList[position].isPending.equals("1", ignoreCase = true)
                    && !isFromSelectMode) {
                    if (holder.orderAgain.text.toString().contentEquals("Cancel Re-Order")) {
                        orderAgainParam = LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            2.0f
                        )
                        orderAgainParam!!.setMargins(10, 4, 1, 2)
                        holder.orderAgain.layoutParams = orderAgainParam
                        orderCancelParam = LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1.0f
                        )
                        orderCancelParam!!.setMargins(10, 4, 1, 2)
                        holder.cancelOrder.layoutParams = orderCancelParam
                        holder.cancelOrder.visibility = View.VISIBLE
                        holder.orderAgain.visibility = View.VISIBLE
                    } else if (holder.partialReorder.text.toString()
                            .contentEquals("Cancel Re-Order Partial")
                    ) {
                        orderPartialParam = LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            2.0f
                        )
                        orderPartialParam!!.setMargins(10, 4, 1, 2)
                        holder.partialReorder.layoutParams = orderPartialParam
                        orderCancelParam = LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1.0f
                        )
                        orderCancelParam!!.setMargins(10, 4, 1, 2)
                        holder.cancelOrder.layoutParams = orderCancelParam
                        holder.cancelOrder.visibility = View.VISIBLE
                        holder.partialReorder.visibility = View.VISIBLE
                    } else {
                        orderAgainParam = LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1.15f
                        )
                        orderAgainParam!!.setMargins(10, 4, 1, 2)
                        holder.orderAgain.layoutParams = orderAgainParam
                        orderCancelParam =
                            LinearLayout.LayoutParams(
                                0,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                0.7f
                            )
                        orderCancelParam!!.setMargins(10, 4, 1, 2)
                        holder.cancelOrder.layoutParams = orderCancelParam
                        holder.cancelOrder.visibility = View.VISIBLE
                        orderPartialParam = LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1.15f
                        )
                        orderPartialParam!!.setMargins(10, 4, 1, 2)
                        holder.partialReorder.layoutParams = orderPartialParam
                    }
                } else {
                    holder.cancelOrder.visibility = View.GONE
                }
                // The site is read again from preferences at click time, so the row uses the
                // restaurant selected now, not the one selected when it was bound. Select mode
                // validates the stored date and time first and opens the partial dialog only if
                // they pass.
                holder.partialReorder.setOnClickListener {
                    msiteid = SharedPreferenceData.getSaveSiteDetails(context).getString("siteid", null)
                    sitelist = map!!.getAddressDetails(msiteid)
                    if (isFromSelectMode) {
                        allValidationsFromOrderAheadScreen(position, false)
                    } else {
                        loadPartialReOrderDialog(position)
                    }
                }
            } else {
                // Single-item rows never offer partial re-order. A pending one outside select mode
                // splits the row between re-order (1.75) and cancel (1.25); otherwise re-order
                // fills the row with weight 3.0.
                if (orderHistoryList[position].isPending.equals("1", ignoreCase = true)
                    && !isFromSelectMode) {
                    orderAgainParam = LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1.75f
                    )
                    orderAgainParam!!.setMargins(10, 4, 1, 2)
                    holder.orderAgain.layoutParams = orderAgainParam

                    orderCancelParam =
                        LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1.25f
                        )
                    orderCancelParam!!.setMargins(10, 4, 1, 2)
                    holder.cancelOrder.layoutParams = orderCancelParam
                    holder.cancelOrder.visibility = View.VISIBLE
                    holder.partialReorder.visibility = View.GONE
                } else {
                    orderAgainParam =
                        LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            3.0f
                        )
                    orderAgainParam!!.setMargins(10, 0, 1, 2)
                    holder.orderAgain.layoutParams = orderAgainParam
                    holder.partialReorder.visibility = View.GONE
                    holder.cancelOrder.visibility = View.GONE
                }
            }
            // Re-order reloads site data at click time and records the row in selectedIndex, which
            // the group cart calls use to size listOlists[selectedIndex]. Nothing happens without
            // network or without a customer id.
            holder.orderAgain.setOnClickListener {
                msiteid = SharedPreferenceData.getSaveSiteDetails(context).getString("siteid", null)
                sitelist = map!!.getAddressDetails(msiteid)
                selectedIndex = position
                if (map != null) {
                    openTimeCurbside = map!!.getAddressDetails(msiteid)[0].curbsideStartTime
                    closeTimeCurbside = map!!.getAddressDetails(msiteid)[0].curbsideEndTime
                }
                if (BjsUtility.isNetworkAviable(context)) {
                    if (!isFromSelectMode) {
                        if (customerID != null && customerID!!.isNotEmpty()) {
                            // data is reloaded for this row, so later steps work on the clicked
                            // order and not on the last bound one.
                            data = getItem(position)
                            if (data != null && msiteid != null) {
                                val addressModel =
                                    map!!.getAddressDetails(msiteid)
                                // The selected site's availability flags are copied to
                                // preferences. createReOrderPopUp reads the dine-in and take-out
                                // flags from them, and the spinner listener and continue button
                                // read the curbside and delivery ones.
                                SharedPreferenceData.saveCurbside(
                                    addressModel[0].curbsideAvailable,
                                    BjsApplication.getInstance()
                                )
                                SharedPreferenceData.saveDelivery(
                                    addressModel[0].deliveryAvailable,
                                    BjsApplication.getInstance()
                                )
                                SharedPreferenceData.saveDineIn(
                                    addressModel[0].dineInAvailable,
                                    BjsApplication.getInstance()
                                )
                                SharedPreferenceData.saveTakeOut(
                                    addressModel[0].pickupAvailable,
                                    BjsApplication.getInstance()
                                )
                            }
                            // From favourites, with the group toggle off, the items go to the
                            // individual flow. With it on they go to the participant's group cart,
                            // and nothing happens when the participant id is empty. Any failure
                            // falls back to the individual flow.
                            if (mcIsFromFavourites) {
                                if (!Utility.toggleStatusForGroupOrder) {
                                    individualAndGroupOrderCall(0, "")
                                } else {
                                    try {
                                        pId = GroupOrderSharedPreference.getGOParticipantId(
                                            context
                                        )
                                        if (!TextUtils.isEmpty(pId)) {
                                            individualAndGroupOrderCall(1, pId!!)
                                        }
                                    } catch (e: Exception) {
                                        AppLog.print("OHC", e)
                                        individualAndGroupOrderCall(0, "")
                                    }
                                }
                            } else {
                                // Outside favourites, a signed-in user with existing group carts
                                // gets the cart chooser, with the user's own cart inserted as the
                                // first entry. Otherwise myorderpopup(0) runs.
                                var goOrderList =
                                    ArrayList<GO_GetGroupOrderEntity>()
                                val db = GO_GroupOrderShoppingCartDB(
                                    BjsApplication.getInstance()
                                )
                                // The group cart database is opened only for this read and closed
                                // right after.
                                db.open()
                                if (db.isGroupOrderShoppingCartListAvailable)
                                    goOrderList = db.groupOrderShoppingCartList
                                db.close()
                                if (goOrderList.isNotEmpty()
                                    && !BjsUtility.isGuestUser(context)) {
                                    val orderOption = GO_GetGroupOrderEntity()
                                    orderOption.goName =
                                        context.resources.getString(R.string.my_order_shopping_cart_text)
                                    goOrderList.add(0, orderOption)
                                    showDialogForRepeatOrder(context, goOrderList)
                                } else {
                                    myorderpopup(0)
                                }
                            }
                        }
                    } else {
                        if (customerID != null && customerID!!.isNotEmpty()) {
                            // Select mode records the chosen order in the companion and clears any
                            // partial selection. It passes isFromSelectMode as isFromReOrder, so
                            // valid input goes straight to AddReOrderToShoppingCart.
                            setSelected_order(getItem(position))
                            setCancelPartialReOrderFlag(false)
                            setSelected_order_partialReOrder(null)
                            if (holder.orderAgain.text.toString().contentEquals("Cancel Re-Order")) {
                                setSelected_order(null)
                            }
                            allValidationsFromOrderAheadScreen(position, isFromSelectMode)
                        }
                    }
                } else {
                    // Offline clicks only show the network dialog.
                    BjsUtility.displayNetworkAccessibleDialog(context)
                }

            }
            holder.overlayClick.setOnClickListener(OverlayClickListener(this, parent,position,holder))
            return convertView
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
        return convertView
    }



    private lateinit var dialogFragment: DialogFragment
    private var isFromFavourites: Boolean = false




    /**
     * Opens the partial re-order dialog for one row, passing its items, position, mode flags and
     * order id. The listener is set after show(); show only schedules the fragment transaction, so
     * the listener is in place before the user can choose items.
     */
    private fun loadPartialReOrderDialog(position: Int) {
        dialogFragment = PartialReorderDialogFragment()
        val bundle = Bundle()
        // The list is copied into an ArrayList because the Bundle stores parcelable lists as
        // ArrayList.
        bundle.putParcelableArrayList("ALL_ITEM_LIST", ArrayList(listOlists[position]))
        bundle.putInt("OrderHistoryItmePostion", position)
        bundle.putBoolean("isFromSelectMode", isFromSelectMode)
        bundle.putBoolean("isFromFavorites", isFromFavourites)
        bundle.putString("OrderId", orderHistoryList[position].orderId)
        dialogFragment.arguments = bundle
        dialogFragment.show(fragmentManager, "Re-Order Dialog")
        (dialogFragment as PartialReorderDialogFragment).setSelectionListener(this)
    }

    /**
     * Validates the stored order date, time and type before adding a row's items to the cart from
     * the order-ahead screen. All three preference values must exist, since the code uses them
     * with !!. An invalid time is replaced by the next rounded slot and saved with today's date. A
     * holiday, or a curbside time outside its window, shows an alert and stops. In select mode
     * with isFromReOrder false, valid input opens the partial dialog; otherwise
     * AddReOrderToShoppingCart receives the serialized selection.
     */
    private fun allValidationsFromOrderAheadScreen(position: Int, isFromReOrder: Boolean) {
        val selectedDate = SharedPreferenceData.getForSubmitOrder(context)
            .getString("orderdate", null)
        var selectedTime = SharedPreferenceData.getForSubmitOrder(context)
            .getString("ordertime", null)
        val ordertype = SharedPreferenceData.getSaveModeSelect(context)
            .getString("OrderType", null)

        /*setting time as per the time slot drop down if inmunis
         * time is invalid*/if (BjsUtility.isInvalidTime(
                selectedDate!!, selectedTime!!
            )
        ) {
            selectedTime =
                BjsDateTimeUtils.getNextRoundOffTimeSlot()
            SharedPreferenceData.saveForSubmitOrder(
                selectedTime,
                BjsUtility.getCurrentDateString(),
                context
            )
            selectedTime = SharedPreferenceData.getForSubmitOrder(context)
                .getString("ordertime", null)
        }
        // A delivery time is a range and only its start is kept, so "6:00 PM - 6:30 PM" becomes
        // "6:00 PM".
        var time = selectedTime
        if (ordertype.equals("Delivery", ignoreCase = true) && time!!.contains("-")) {
            time = time.split("-")[0]
            time = time.trim()
        }
        // Pickup-style orders are checked at the selected time itself; each failed check shows the
        // holiday description and ends the method.
        if (ordertype!!.equals("Dine In", ignoreCase = true)) {
            if (BjsUtility.getInstance()
                    .checkHolidayClosure(context, selectedDate, selectedTime)
            ) {
                holidayPopup(BjsUtility.mHoliday_Description)
                return
            }
        }
        if (ordertype.equals("Take Out", ignoreCase = true)) {
            if (BjsUtility.getInstance()
                    .checkHolidayClosure(context, selectedDate, selectedTime)
            ) {
                holidayPopup(BjsUtility.mHoliday_Description)
                return
            }
        }
        if (ordertype.equals("Curbside", ignoreCase = true)) {
            if (BjsUtility.getInstance()
                    .checkHolidayClosure(context, selectedDate, selectedTime)
            ) {
                holidayPopup(BjsUtility.mHoliday_Description)
                return
            }
        }
        // Delivery is checked twice: first at substractOneMinute of the slot start, then at the
        // start itself.
        if (ordertype.equals("Delivery", ignoreCase = true)) {
            if (BjsUtility.getInstance()
                    .checkHolidayClosure(
                        context,
                        selectedDate,
                        BjsUtility.getInstance().substractOneMinute(time!!)
                    )
            ) {
                holidayPopup(BjsUtility.mHoliday_Description)
                return
            }
            time = time.split("-")[0]
            time = time.trim()
            if (BjsUtility.getInstance().checkHolidayClosure(context, selectedDate, time)) {
                holidayPopup(BjsUtility.mHoliday_Description)
                return
            }
        }
        // CURBSIDE ORDER VALIDATION -START
        if (ordertype.equals("Curbside", ignoreCase = true) && checkCurbsideTime(
                selectedTime!!
            )
        ) {
            // checkCurbsideTime returns true when the time is outside the curbside window. The
            // alert quotes that window, and the method returns even if building the message fails.
            try {
                val cModUpdateTimeSelection =
                    BjsUtility.getValidCurbsideOpeningTime(
                        BjsUtility.getInstance().getFormattedCurbsideTime(openTimeCurbside!!)
                    )
                val cModUpdateTimeSelection1 = BjsUtility.validClosingTime(
                    BjsUtility.getInstance().getFormattedCurbsideTime(closeTimeCurbside!!)
                )
                val curbsideStartTime = BjsUtility.getFormattedTime(
                    cModUpdateTimeSelection!!
                )
                val curbsideCloseTime = BjsUtility.getFormattedTime(
                    cModUpdateTimeSelection1!!
                )
                BjsUtility.setCurrentContext(context)
                BjsUtility.showAlert("Valid time for Curbside Order is between $curbsideStartTime and $curbsideCloseTime")
            } catch (e: ParseException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            } catch (e: java.lang.Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            return
        }
        // CURBSIDE ORDER VALIDATION -END
        var isdateTimeValid = false
        // Delivery needs no opening-hours check here; other types go through
        // BjsTimeValidator.isSelectedDateTimeValid.
        if (ordertype.equals("Delivery", ignoreCase = true)) {
            isdateTimeValid = true
        } else {
            isdateTimeValid = BjsTimeValidator.isSelectedDateTimeValid(
                context,
                selectedDate,
                selectedTime!!,
                ordertype,
                msiteid!!,
                "Delivery",
                true,
                0,
                false
            )
        }
        if (isdateTimeValid) {
            if (isFromSelectMode && !isFromReOrder) {
                // In select mode the first pass shows the item picker; the picker's selection
                // comes back through onOrderHistoryItemSelected.
                loadPartialReOrderDialog(position)
            } else {
                // With no partial selection the list is empty and an empty string is sent.
                val sendItemList = sendItemListMethod()

                val orderIdFromOrderAhead = getItem(position).orderId
                val addOrderToShoppingCart = AddReOrderToShoppingCart(
                    orderIdFromOrderAhead, context, sendItemList
                )
                addOrderToShoppingCart.setIndividualItemSelectionListener(this)
                addOrderToShoppingCart.execute()
            }
        } else {
            // An invalid time only refreshes the time picker, so the user can choose again.
            if (bjsTimeSelectionFragment != null) {
                bjsTimeSelectionFragment!!.refreshTime(getCurrentlySelectedDate())
            }
        }
    }

    // Builds "itemID|comboGroupId" entries separated by "~"
    private fun sendItemListMethod(): String {
        // For item 101 in combo group 5 and item 102 without a group, the result is "101|5~102|";
        // an empty selection gives an empty string.
        val sendItemWithCombList = ArrayList<String>()
        var sendItemList = ""
        val length = sendSelectedItemList.size
        for (aa in 0 until length) {
            val listSize = sendSelectedItemList.size
            // A null or empty combo group id still leaves the "|" after the item id.
            if (sendSelectedItemList[aa].comboGroupId != null && sendSelectedItemList[aa].comboGroupId.isNotEmpty()) {
                splitItemList = if (aa == listSize - 1) {
                    sendSelectedItemList[aa].itemID + "|" + sendSelectedItemList[aa].comboGroupId
                } else {
                    sendSelectedItemList[aa].itemID + "|" + sendSelectedItemList[aa].comboGroupId + "~"
                }
            } else {
                splitItemList = if (aa == listSize - 1) {
                    sendSelectedItemList[aa].itemID + "|"
                } else {
                    sendSelectedItemList[aa].itemID + "|" + "~"
                }
            }
            sendItemWithCombList.add(splitItemList!!)
        }
        for (a in sendItemWithCombList) {
            sendItemList += a
        }
        return sendItemList
    }



    /**
     * Set true when the partial dialog returns a selection; cart calls then send
     * sendItemListMethod() instead of an empty item list.
     */
    private var isFromPartialReOrderFlag: Boolean = false
    private var newMenuList: String = ""
    /**
     * Number of items picked in the last partial selection.
     */
    private var itemQuantity: Int = 0
    /**
     * Row index of the last Re-Order click; the group cart calls pass
     * listOlists[selectedIndex].size.
     */
    private var selectedIndex: Int = 0

    /**
     * Receives the items picked in the partial re-order dialog. The list must be an ArrayList,
     * since it is cast to one and kept for sendItemListMethod. Outside select mode the order's
     * item string is cut down to the picked entries before the individual or group cart is chosen.
     * In select mode the stored date and time are validated first, or, from favourites, the group
     * toggle decides.
     */
    override fun onOrderHistoryItemSelected(
        selecteditemList: List<ItemList>?,
        itemsPosition: Int
    ) {
        sendSelectedItemList =
            selecteditemList as ArrayList<ItemList>
        // With an empty selection the loop does not run and itemQuantity keeps its earlier value.
        for (j in selecteditemList.indices) {
            itemQuantity =
                selecteditemList.size
        }
        isFromPartialReOrderFlag = true

        if (!isFromSelectMode) {
            if (customerID != null && customerID!!.isNotEmpty()) {
                data = getItem(itemsPosition)
                if (data != null) {
                    // The availability flags are refreshed only when an earlier click has read a
                    // site id.
                    if (msiteid != null) {
                        val obj_array = map!!.getAddressDetails(
                            msiteid
                        )

                        SharedPreferenceData.saveCurbside(
                            obj_array.get(0).curbsideAvailable,
                            BjsApplication.instance
                        )
                        SharedPreferenceData.saveDelivery(
                            obj_array.get(0).deliveryAvailable,
                            BjsApplication.instance
                        )
                        SharedPreferenceData.saveDineIn(
                            obj_array.get(0).dineInAvailable,
                            BjsApplication.instance
                        )
                        SharedPreferenceData.saveTakeOut(
                            obj_array.get(0).pickupAvailable,
                            BjsApplication.instance
                        )
                    }
                }
                val selectedOrderEntity = getItem(itemsPosition)
                newMenuList = ""
                // Entries of the raw item string whose id was picked are kept, in their original
                // order and with all their fields. With "101|...~102|...~103|..." and picked ids
                // 101 and 103 the result is "101|...~103|..."; an id picked twice keeps its entry
                // twice.
                val str_array_new = selectedOrderEntity.itemList.split("~".toRegex())
                    .dropLastWhile { it.isEmpty() }.toTypedArray()
                for (i in str_array_new.indices) {
                    val str_array_s = str_array_new[i].split("\\|".toRegex())
                    itemId = str_array_s[0]
                    for (p in selecteditemList.indices) {
                        if (itemId == selecteditemList[p].itemID) {
                            newMenuList =
                                if (newMenuList.isEmpty()) {
                                    newMenuList + str_array_new[i]
                                } else {
                                    newMenuList + "~" + str_array_new[i]
                                }
                        }
                    }
                }
                // The entity in the shared list is changed in place, so this row's item string
                // stays filtered after the call.
                selectedOrderEntity.itemList = newMenuList
                data = selectedOrderEntity
                var mcGroupOrderList: ArrayList<GO_GetGroupOrderEntity> = ArrayList()
                val mapGroup = GO_GroupOrderShoppingCartDB(context)
                mapGroup.open()
                if (mapGroup.isGroupOrderShoppingCartListAvailable) {
                    mcGroupOrderList = mapGroup.groupOrderShoppingCartList
                }
                mapGroup.close()
                // With no group carts the items go to the individual flow; otherwise a participant
                // id sends them to the group flow.
                if (mcGroupOrderList.isEmpty()) {
                    individualAndGroupOrderCall(0, "")
                } else {
                    pId = GroupOrderSharedPreference.getGOParticipantId(context)
                    if (TextUtils.isEmpty(pId)) {
                        individualAndGroupOrderCall(0, "")
                    } else {
                        individualAndGroupOrderCall(1, pId!!)
                    }
                }
            }
        } else {
            // Outside favourites, the select-mode path validates first and then adds directly,
            // because isFromReOrder is true.
            if (!mcIsFromFavourites) {
                allValidationsFromOrderAheadScreen(
                    itemsPosition,
                    isFromSelectMode
                )
            } else {
                if (!Utility.toggleStatusForGroupOrder) {
                    individualAndGroupOrderCall(0, "")
                } else {
                    try {
                        pId = GroupOrderSharedPreference.getGOParticipantId(context)
                        if (!TextUtils.isEmpty(pId)) {
                            individualAndGroupOrderCall(1, pId!!)
                        }
                    } catch (e: Exception) {
                        AppLog.print("OHC", e)
                        individualAndGroupOrderCall(0, "")
                    }
                }
            }
        }
    }

    /**
     * Sends a re-order to the right cart. With no participant id, and either no group carts or a
     * guest user, showDialogForMenuDetails handles it: call type 1 adds to the group cart and 0
     * goes through myorderpopup. Otherwise the user's own cart is inserted first in the list.
     * Outside favourites the cart chooser opens; from favourites the items go straight to the
     * participant's group cart or, without a participant, to the individual cart.
     */
    private fun individualAndGroupOrderCall(grpCallType: Int, uP_groupID: String) {
        var mcCurrentOrderList: ArrayList<GO_GetGroupOrderEntity> = ArrayList()
        val mapGroup = GO_GroupOrderShoppingCartDB(context)
        mapGroup.open()
        if (mapGroup.isGroupOrderShoppingCartListAvailable) {
            mcCurrentOrderList = mapGroup.groupOrderShoppingCartList
        }
        mapGroup.close()

        if (TextUtils.isEmpty(
                GroupOrderSharedPreference.getGOParticipantId(
                    context
                )
            ) && (mcCurrentOrderList.isEmpty() || BjsUtility.isGuestUser(context))
        ) {
            showDialogForMenuDetails(
                grpCallType,
                uP_groupID,
                context,
                null
            )
        } else {
            val mcGroupOrderSummeryEntity = GO_GetGroupOrderEntity()
            mcGroupOrderSummeryEntity.goName =
                context.resources.getString(R.string.my_order_shopping_cart_text)
            mcCurrentOrderList.add(0, mcGroupOrderSummeryEntity)

            if (!mcIsFromFavourites) {
                showDialogForRepeatOrder(context, mcCurrentOrderList)
            } else {
                val participantId = GroupOrderSharedPreference.getGOParticipantId(context)
                if (!TextUtils.isEmpty(participantId) && participantId != null) {
                    // prepareItemList fills itemsOrderId and itemDetailsList from data, which the
                    // call below reads.
                    prepareItemList()
                    val itemlistWithoutComboID = listToStringMethodExcludeCombo(
                        itemDetailsList
                    )
                    val globalCall: AddGOReOrderToShoppingCart = AddGOReOrderToShoppingCart(
                        itemsOrderId!!,
                        participantId, context, itemlistWithoutComboID, (listOlists[selectedIndex]).size,
                        (removedComboItemListCounterFromReOrderAll!!)
                    )
                    globalCall.setGroupSelectionListener(this)
                    globalCall.execute()
                } else {
                    // The individual cart gets an empty item list for a full re-order and the
                    // serialized selection for a partial one.
                    if (!isFromPartialReOrderFlag) {
                        val globalCall = AddReOrderToShoppingCart(
                            data!!.orderId, context, ""
                        )
                        globalCall.setIndividualItemSelectionListener(this)
                        globalCall.execute()
                    } else {
                        val itemListString = sendItemListMethod()
                        val globalCall = AddReOrderToShoppingCart(
                            data!!.orderId, context, itemListString
                        )
                        globalCall.setIndividualItemSelectionListener(this)
                        globalCall.execute()
                    }
                }
            }
        }
    }

    /**
     * Sends the receipt for the order in data to the address in email. data must be set by a bind
     * or a click, and email by the constructor or showEmailPopup.
     */
    fun emailReceiptApiCall() {
        // Email API call for the guest user receipt
        val orderHistoryEmailAsyncCall = AsyncOrderEmail(data!!.orderId, email, context)
        orderHistoryEmailAsyncCall.execute()
    }

    /**
     * Shows the receipt dialog, prefilled with the stored guest email. An empty or malformed
     * address shows a toast, clears the field and keeps the dialog open; a valid one sends the
     * receipt and closes the dialog.
     */
    fun showEmailPopup() {
        emailDialog = Dialog(context)
        emailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        emailDialog.setContentView(R.layout.order_history_email_popup_guest_user)
        emailDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        emailDialog.show()
        emailDialog.setCancelable(true)
        emailDialog.setCanceledOnTouchOutside(true)

        emailAddressTitle = emailDialog.findViewById<View>(R.id.email_text) as TextView
        emailView = emailDialog.findViewById<View>(R.id.email_edit_text) as EditText
        ok = emailDialog.findViewById<View>(R.id.ok_button) as Button
        close = emailDialog.findViewById<View>(R.id.close_imageView) as ImageView
        emailAddressTitle!!.typeface = typefacebold
        emailView!!.typeface = typefaceBook
        ok!!.typeface = typefacebold

        // The stored guest email replaces email; it is empty when none is stored.
        email =
            SharedPreferenceData.getUserInfoForGuestUser(context).getString("guestuseremail", "").toString()
        if (!TextUtils.isEmpty(email)) {
            emailView!!.setText(email)
        }

        ok!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                email = emailView!!.text.toString()
                if (TextUtils.isEmpty(email)) {
                    emailView!!.setText("")
                    emailView!!.requestFocus()
                    Toast.makeText(context, "Please enter a valid email address.", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    if (!TextUtils.isEmpty(email)) {
                        if (!checkEmail(email)) {
                            emailView!!.setText("")
                            emailView!!.requestFocus()
                            Toast.makeText(
                                context,
                                "Please enter a valid email address.",
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                    }
                    emailReceiptApiCall()
                    emailDialog.dismiss()
                }
            }
        })

        close!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                emailDialog.dismiss()
            }
        })
    }




    

    /**
     * The favourites and order screens' form: the parameters are copied into the lateinit fields.
     */
    constructor(context: Context, fragmentManager: FragmentManager, listOlists: MutableList<List<ItemList>>,
                fragment: Fragment, mcIsFromFavourites: Boolean) {
        // This form leaves adapterInstance, the inflater, typefaces, the shared order list and the
        // database unset, so getView and the dialog methods need an adapter built by the main
        // constructor.
        this.context = context
        this.fragmentManager = fragmentManager
        this.listOlists = listOlists
        this.fragment = fragment
        this.mcIsFromFavourites = mcIsFromFavourites
    }

    /**
     * Null, blank or badly formed input fails. The pattern is matched against the untrimmed text,
     * so surrounding spaces fail too.
     */
    private fun checkEmail(email: String?): Boolean {
        return email != null && !email.trim().isBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Finds an order's row by order id; an unknown id gives 0, the same as the first row.
     */
    fun getIndex(entity: OrderHistoryEntity): Int {
        val orderIds = arrayListOf<String?>()

        for (i in orderHistoryList) {
            orderIds.add(i.orderId)
        }

        if (orderIds.contains(entity.orderId)) {
            return orderIds.indexOf(entity.orderId)
        } else
            return 0
    }

    // A cart picked in the repeat-order dialog takes the reorder: the user's own cart, or the
    // chosen group order's cart, as the list's group-cart adapter does.
    private fun showViewGroup(ctx: Context, chosen: GO_GetGroupOrderEntity) {
        // Names are compared with the string resource ignoring case; the own-cart entry inserted
        // by the callers carries that name.
        if (chosen.goName.equals(ctx.resources.getString(R.string.my_order_shopping_cart_text), ignoreCase = true)) {
            // The own cart gets the serialized selection after a partial pick and an empty list
            // otherwise.
            val call = AddReOrderToShoppingCart(data!!.orderId, ctx, if (isFromPartialReOrderFlag) sendItemListMethod() else "")
            call.setIndividualItemSelectionListener(this)
            call.execute()
        } else {
            // The chosen group cart is saved as the current group cart before its participant id
            // receives the items.
            prepareItemList()
            GroupOrderSharedPreference.saveGroupOrderShoppingCartDetails(ctx, chosen, ctx.resources.getString(R.string.group_order_shopping_cart_text))
            val call = AddGOReOrderToShoppingCart(itemsOrderId!!, chosen.pId, ctx, listToStringMethodExcludeCombo(itemDetailsList),
                listOlists[selectedIndex].size, removedComboItemListCounterFromReOrderAll!!)
            call.setGroupSelectionListener(this)
            call.execute()
        }
    }

    /**
     * Shows the cart chooser over groupOrderList; back does not close it. Clicking an entry in
     * ViewGroupCodeAdopter dismisses the chooser and sends the items; the close icon only
     * dismisses it.
     */
    private fun showDialogForRepeatOrder(
        appContext: Context?,
        groupOrderList: ArrayList<GO_GetGroupOrderEntity>
    ) {

        val dialog = Dialog(appContext!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.bjs_dialog_group_re_order)
        dialog.setCancelable(false)
        if (dialog.isShowing)
            return
        dialog.show()
        val title = dialog.findViewById(R.id.repeatOrderPopUpTitle) as TextView
        val list = dialog.findViewById(R.id.repeatOrderListView) as ListView
        val close = dialog.findViewById(R.id.closeRepeatOrderButton) as ImageView
        title.typeface = Typeface.createFromAsset(appContext.assets, "georgiaz.ttf")
        title.text = "Choose cart for order"

        val orderHisListCustomAdapter = ViewGroupCodeAdopter(appContext, groupOrderList, dialog)
        list.adapter = orderHisListCustomAdapter
        close.setOnClickListener { dialog.dismiss() }

    }

    /**
     * Confirms cancellation of a pending order. The wait-list toggle appears only when
     * BjsMainActivity.waitListId is not "0" and the order type is exactly "DineIn"; otherwise the
     * toggle is unchecked and hidden. Pressing OK starts CancelRepeatOrder with the toggle state
     * and removes the row locally.
     */
    private fun showDialogForCancel(appContext: Context?, orderid: String, position: Int) {

        val myProgressBar: Dialog
        myProgressBar = Dialog(appContext!!)
        myProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE)
        myProgressBar.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        myProgressBar.setContentView(R.layout.popdialog)
        myProgressBar.setCancelable(false)
        myProgressBar.show()
        val messageText = myProgressBar.findViewById(R.id.message) as TextView

        messageText.gravity = Gravity.CENTER
        val mPopupTitle = myProgressBar.findViewById(R.id.info_title) as TextView
        mPopupTitle.typeface = Typeface.createFromAsset(appContext.assets, "georgiaz.ttf")

        toggleWaitListTxt = myProgressBar.findViewById(R.id.toggle_waitlist_text) as TextView
        waitListToggleBtn = myProgressBar.findViewById(R.id.waitlist_toggleButton) as ToggleButton

        toggleWaitListTxt!!.typeface = Typeface.createFromAsset(
            context.assets,
            "Gotham-Book.ttf"
        )
        // The wait-list toggle is only offered for dine-in orders while on a wait list
        if (!BjsMainActivity.waitListId!!.contentEquals("0") && orderHistoryList[position].orderType!!.contentEquals("DineIn"))
        {
            waitListToggleBtn!!.visibility = ToggleButton.VISIBLE
            toggleWaitListTxt!!.visibility = TextView.VISIBLE
            val pTBold = "<font color='#000000'>"
            val pSBold = "</font>"
            messageText.text = Html.fromHtml(
                pTBold + "Order Cancellation will remove \nyou from the wait list as well. \nAre you sure you want to cancel?" + pSBold
            )

        } else {

            waitListToggleBtn!!.isChecked = false

            waitListToggleBtn!!.visibility = ToggleButton.GONE
            toggleWaitListTxt!!.visibility = TextView.GONE


            val titlecancel = "<font color='#000000'>"
            val msg = "Are you sure you want to cancel the order ?"
            messageText.text = Html.fromHtml(titlecancel + msg + "</font>")
        }

        // The toggle is handled by this adapter's onCheckedChanged.
        waitListToggleBtn!!.setOnCheckedChangeListener(this)
        val closeBtn = myProgressBar.findViewById(R.id.closebtn) as ImageView
        messageText.typeface = Typeface.createFromAsset(appContext.assets, "Gotham-Book.ttf")
        val okBtn = myProgressBar.findViewById(R.id.okBtn) as Button
        val noBtn = myProgressBar.findViewById(R.id.no_button) as Button
        okBtn.typeface = typefacebold
        noBtn.typeface = typefacebold
        okBtn.setOnClickListener {

            // The toggle state is read before the row is removed. The list behind orderHistoryList
            // must support removal for removeAt to work.
            val cancel = CancelRepeatOrder(context, orderid, position, waitListToggleBtn!!.isChecked, this)
            (orderHistoryList as MutableList).removeAt(position)
            // The row leaves both parallel lists right away, before the cancel request runs.
            if (listOlists.count() > position)
                listOlists = listOlists.filterIndexed { index, element -> index != position }
            cancel.execute()
            myProgressBar.dismiss()

            // Asks the application to refresh the customer status when it next can.
            BjsApplication.getInstance()!!.setCallGetCustomerStatusAPIIfRequired(true)
            // The dine-in order flag is cleared only when the toggle text matches the
            // removefromwaitlist resource.
            if (toggleWaitListTxt!!.text.toString().trim { it <= ' ' } == context.getResources().getString(R.string.removefromwaitlist)) {

                SharedPreferenceData.saveDineInOrder(false, context)
            }

            // Companion selections that point at the cancelled order are cleared, so no later
            // action uses it.
            if (selected_order != null && orderid.contentEquals(selected_order!!.orderId))
            {
                selected_order = null
            }
            if (selected_order_partialReOrder != null && orderid.contentEquals(selected_order_partialReOrder!!.orderId))
            {
                selected_order_partialReOrder = null
            }
        }

        noBtn.setOnClickListener { myProgressBar.dismiss() }
        closeBtn.setOnClickListener { myProgressBar.dismiss() }

    }

    


    /**
     * order 1 sends the items to the group cart with participant id pId and switches the group
     * toggle on. Any other value marks the cart as the user's own and passes the value to
     * myorderpopup. When an entity is given, its group details are saved first; outside favourites
     * they are saved again and the cart screen opens.
     */
    fun showDialogForMenuDetails(order: Int, pId: String, context: Context, groupordersummeryentity: GO_GetGroupOrderEntity?) {
        if (order == 1) { // Group Order
            if (groupordersummeryentity != null)
            {
                GroupOrderSharedPreference.saveGroupOrderShoppingCartDetails(
                    context,
                    groupordersummeryentity,
                    context.getResources().getString(R.string.group_order_shopping_cart_text)
                )

                GroupOrderSharedPreference.saveGroupOrderDetails_forDisplayin_menu(
                    groupordersummeryentity.getGOCode(),
                    groupordersummeryentity.getGODesc(),
                    groupordersummeryentity.getGOLimit(),
                    groupordersummeryentity.getGODateTime(),
                    groupordersummeryentity.getGOName(),
                    groupordersummeryentity.getGOType(),
                    groupordersummeryentity.getGOOwnerName(),
                    context
                )
            }

            prepareItemList()
            val itemsString = listToStringMethodExcludeCombo(itemDetailsList)

            val reOrderPartial = AddGOReOrderToShoppingCart(itemsOrderId!!, pId, context, itemsString, listOlists[selectedIndex].size, removedComboItemListCounterFromReOrderAll!!)
            reOrderPartial.setGroupSelectionListener(this)
            reOrderPartial.execute()
            Utility.setToggleStatusForGroupOrder(true)


            if (!mcIsFromFavourites && (groupordersummeryentity != null)) {
                // Earlier display details are deleted first when present, so the menu shows only
                // the chosen group.
                if (GroupOrderSharedPreference.isGroupOrderShoppingCartDetailsAvailableForUser(
                        context)
                )
                    GroupOrderSharedPreference.deleteSavedGroupOrderDetails_forDisplayin_menu(context)
                GroupOrderSharedPreference.saveGroupOrderShoppingCartDetails(
                    context,
                    groupordersummeryentity,
                    context.resources.getString(R.string.group_order_shopping_cart_text)
                )
                GroupOrderSharedPreference.saveGroupOrderDetails_forDisplayin_menu(
                    groupordersummeryentity.getGOCode(),
                    groupordersummeryentity.getGODesc(),
                    groupordersummeryentity.getGOLimit(),
                    groupordersummeryentity.getGODateTime(),
                    groupordersummeryentity.getGOName(),
                    groupordersummeryentity.getGOType(),
                    groupordersummeryentity.getGOOwnerName(),
                    context
                )

                val fragment = ShoppingCartFragment()
                val ft = fragmentManager.beginTransaction()
                ft.replace(R.id.frame_container, fragment, "shoppingcart").commit()
            }

        } else { // Solo Order

            GroupOrderSharedPreference.SaveShoppingCartOrderType(context, context.resources.getString(R.string.my_order_shopping_cart_text), "", "", "")
            myorderpopup(order)
        }

    }



	




	// Items are separated by "~"; each item's fields are separated by "|":
	// id, name, quantity, price, attribute xml, and the combo group id at index 6
	private fun prepareItemList() {
		// Each call clears itemDetailsList first, so it holds only the current order's items.
		itemDetailsList.clear()
		// data must be set; itemsOrderId takes its order id for the group calls.
		itemsOrderId = data!!.orderId
		// Trailing empty entries are dropped, so a string ending in "~" gives no empty item.
		val itemList: List<String> =
			data!!.itemList.split("~".toRegex()).dropLastWhile { it.isEmpty() }
				.toTypedArray().toList()
		// For example "101|Item|2|3.49||x|5" gives id 101, quantity 2, price 3.49, an empty
		// attribute and combo group 5. The split drops trailing empty fields, so every entry needs
		// at least five fields, and seven when its attribute is empty.
		itemList.toTypedArray().forEach { item ->
			val items: List<String> =
				item.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().toList()
			val list = ItemList()
			list.itemID = items[0]
			list.itemName = items[1]
			list.itemQty = items[2]
			list.itemPrice = items[3]
			list.attrXml = items[4]
			if (items[4].equals("", ignoreCase = true)) {
				list.comboGroupId = items[6]
			}
			itemDetailsList.add(list)
		}

	}

	// Joins only the item ids as "id|~id|~...id|", leaving out modifiers and combo group ids
	private fun listToStringMethodExcludeCombo(selectedItemList: ArrayList<ItemList>): String {
		// For example ids 101 and 102 give "101|~102|"; an empty list gives an empty string.
		individualItemListExcludeCombo = ArrayList()
		for (i in selectedItemList.indices) {
			val value = if (i == selectedItemList.size - 1) {
				"${selectedItemList[i].itemID}|"
			} else {
				"${selectedItemList[i].itemID}|~"
			}
			individualItemListExcludeCombo!!.add(value)
		}

		var teamByLineString = ""
		for (item in individualItemListExcludeCombo!!) {
			teamByLineString += item
		}

		return teamByLineString
	}


	// If Re Order Dialog not shown then need to show reorder dialog
	private fun showReOrderPopUpDialog(order: Int) {
			// A dialog that is visible is left as it is; otherwise a new one replaces the field.
			if (reorderDialogFragment != null) {
				if (reorderDialogFragment!!.isVisible) {
					return
				}
			}
			reorderDialogFragment = ReorderDialogFragment()
			val bundle = Bundle()
			// key_order reaches createReOrderPopUp; the continue button adds to the cart only for
			// orders 0 and 3.
			bundle.putInt("key_order", order)
			reorderDialogFragment!!.arguments = bundle
			// The context must be a BjsMainActivity, whose fragment manager hosts the dialog.
			reorderDialogFragment!!.show(
					(context as BjsMainActivity).supportFragmentManager,
					"reorderDialogFragment"
			)

	}

	/**
	 * To initialize the time based on current picker setups for Dialog
	 */
	fun initializeTimerLayoutForDialog(fragmentManager: FragmentManager, layoutId: Int) {
		try {

			// Builds the picker for the current site and the stored order type ("Dine In" when
			// none is stored), starting at the stored selected date, with no ASAP suffix for
			// Delivery.
			val bjsTimeSelectionInfo: BjsTimeSelectionInfo =
				BjsTimeSelectionInfo.Builder().setSelectedSiteId(
					BjsUtility.getSelectedRestaurantForOrdering(BjsApplication.instance!!)
				)
					.asapButtonRequired(true).asapSuffixRequired(true)
					.setBorderColor(R.color.grey)
					.setIconBackgroundColor(R.color.red)
					.setOrderType(
						SharedPreferenceData.getSaveModeSelect(BjsApplication.instance)
							.getString("OrderType", "Dine In")
					)
					.setSelectedDate(BjsDateTimeUtils.getCurrentSelectedDate(this.context))
					.setTimerFontFamily("Gotham-Book.ttf")
					.setTimerFontColor(R.color.timer_text_color)
					.setTimerFontSize(11f)
					.setAvoidASAPSuffixForOrderType("Delivery")
					.build()

			// Each call adds a new picker into layoutId under the same tag; the field then points
			// to the newest one, which currentlySelectedTime reads.
			this.bjsTimeSelectionFragment = BjsTimeSelectionFragment.getInstance(bjsTimeSelectionInfo)
			// commitAllowingStateLoss lets the picker be added even after the host's state was
			// saved.
			fragmentManager.beginTransaction()
					.add(
							layoutId,
							this.bjsTimeSelectionFragment!!,
							BjsTimeSelectionFragment.TAG
					)
					.commitAllowingStateLoss()
		} catch (e: Exception) {

			logger.log(Level.INFO, "Unexpected Exception in processing!", e)

		}
	}


	/**
	 * Applies a new order type. It sets mode on adapterInstance, clears the no-time-for-delivery
	 * flag and passes the type to the time picker. When holidays are loaded, it also runs the
	 * holiday date adjustment again with alerts allowed. Failures in that adjustment are ignored.
	 */
	private fun handleOrderTypeChange(newOrderType: String?) {
		adapterInstance?.mode = newOrderType
		SharedPreferenceData.noTimeAvailableForDelivery(false, context)
		bjsTimeSelectionFragment?.handleOrderTypeChange(newOrderType!!)
		try {
			adapterInstance?.holidayEntityList?.let {
				handleHolidayDateTime(
						it,
						txt_date?.text.toString(),
						currentlySelectedTime,
						false
				)
			}
		} catch (e: Exception) {

		}
	}

	/**
	 * notify Time Picker on Date Change
	 */
	private fun notifyTimerOnDateChange() {
		// Passes the stored selected date to the time picker so it can rebuild its slots.
		bjsTimeSelectionFragment?.handleDateChange(
				BjsDateTimeUtils.getCurrentSelectedDate(
						BjsApplication.instance
				)
		)
	}







    /**
     * Loyalty flag from preferences. Together with fromAddressList it decides whether the delivery
     * address block shows when the dialog opens.
     */
    private var checkloyalty: Boolean= false;

// modetype Array
    private lateinit var serachstatelist: ArrayList<String>

    /**
     * Set by comingAfterAddressAdd; when true, the primary address block shows when the dialog
     * opens.
     */
    private var fromAddressList: Boolean = false


	private var carModelDescription: String = ""
    

    /**
     * Set when a saved date and time are restored into the dialog.
     */
    private var dateFlag: Boolean = false


    /**
     * Set when Delivery is chosen or a date is picked; onDateSet clears it after fetching delivery
     * slots.
     */
    private var deliveryDateSetFlag: Boolean = false
    private var deliveryFlag: Boolean = false

    private var hournew: Int = 0
    /**
     * Position of the mode in the full list Dine In, Take Out, Curbside, Delivery (0 to 3); one is
     * subtracted when Dine In is missing.
     */
    private var pos: Int = 0
    /**
     * pos read back after a round trip through posinnumber.
     */
    private var positionnumberget: Int = 0



    




    // Builds the reorder dialog: finds and styles its views, fills the order-type spinner and the
    // party size and time controls, and wires the click and selection listeners.
    private fun createReOrderPopUp(dialog: View, order: Int) {
        /**
         * Setting Custom Fonts Here
         */
        val font_Georgia_italic = Typeface.createFromAsset(context.assets, "georgiaz.ttf")
        val font_Gotham_Book = Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")
        val font_Gotham_Bold = Typeface.createFromAsset(context.assets, "Gotham-Bold.ttf")

        // The dialog view is kept so setDeliveryAddressLayout can look up its views later.
        this.dialog = dialog


        txtDinningDelivery = dialog.findViewById(R.id.txt_dinning_delivery)
        txtDinningDelivery!!.typeface = font_Georgia_italic
        //setting ordertype array adapter
        ordertypeSpiner = dialog.findViewById(R.id.spinnerId)

        // txt_date and the other dialog views live in the companion, so each new dialog replaces
        // the references used by every method and by handleHolidayDateTime.
        txt_date = dialog.findViewById(R.id.txt_date)
        title = dialog.findViewById(R.id.txtorder)

        seekBar = dialog.findViewById(R.id.seekBarinorderhistory)

        txt_seekbar = dialog.findViewById(R.id.txt_seekbar)

        btu_date = dialog.findViewById(R.id.btu_date)

        txt_timer = dialog.findViewById(R.id.txt_timer)

        deliveryLayout = dialog.findViewById(R.id.delivery_layout)
        deliverySelectAddress = dialog.findViewById(R.id.delivery_select_address)
        deliveryLl = dialog.findViewById(R.id.delivery_ll)
        
		linercurbside = dialog.findViewById(R.id.linercurbside)

        edtCarModel = dialog.findViewById(R.id.edt_carmodel)
        edtCarModel!!.setTypeface(font_Gotham_Book)
        // The car model row shows only in Curbside mode.
        linercurbside!!.visibility = View.GONE

        val location = dialog.findViewById<TextView>(R.id.locationId)//defaultlocation



        txtGetAddressDelivery = dialog.findViewById(R.id.txt_getaddress_delivery)
        txtGetAddressDelivery!!.typeface = font_Gotham_Book

        repeatOrderTime = SharedPreferenceData.getSaveModeSelect(context).getString("time", null)

        // The date field starts from the stored selected date; the restore logic below may replace
        // it.
        txt_date!!.text = getCurrentlySelectedDate()

		if (repeatOrderTime != null && repeatOrderTime!!.length > 0) {
            setCurrentDateTime()
        }
        
		// Primary address parts saved in preferences fill the delivery block when it is shown.
		primaryAddressStateName = SharedPreferenceData.getPrimaryAddressState(context).getString("SAVE_PRIMARY_ADDRESS_STATE", null)
       	primaryAddressTotalAddress1 = SharedPreferenceData.getPrimaryAddressTotalAddress(context).getString("SAVE_PRIMARY_ADDRESS", null)
        primaryAddressCityName = SharedPreferenceData.getPrimaryAddressCity(context).getString("SAVE_PRIMARY_ADDRESS_CITY", null)
        primaryAddressZipCode = SharedPreferenceData.getPrimaryAddressZipCode(context).getString("SAVE_PRIMARY_ADDRESS_ZIPOCODE", null)
        primaryAddressPhone = SharedPreferenceData.getPrimaryAddressPhone(context).getString("SAVE_PRIMARY_ADDRESS_PHONE", null)

        checkloyalty = SharedPreferenceData.getcheckLoality(context).getBoolean("checkLoayality", false)
        // txtStateDelivery is bound to R.id.txt_city_delivery, the same view
        // setDeliveryAddressLayout later finds as txtCityDelivery.
        txtStateDelivery = dialog.findViewById(R.id.txt_city_delivery)
        txt_delivery_layout = dialog.findViewById(R.id.txt_delivery_layout)
        delivery_select_address_btn = dialog.findViewById(R.id.delivery_select_address_btn)

        txtZipDelivery = dialog.findViewById(R.id.txt_zip_delivery)
        txtPhoneDelivery = dialog.findViewById(R.id.txt_phone_delivery)

        // The address block starts hidden unless loyalty is checked or the dialog reopens after an
        // address was chosen.
        if (!checkloyalty && (!fromAddressList)) {
            txt_delivery_layout!!.visibility = View.GONE
            deliveryLl!!.visibility = View.GONE
        } else {
            txtGetAddressDelivery!!.text = primaryAddressTotalAddress1
            txtStateDelivery!!.text = "$primaryAddressCityName, $primaryAddressStateName, "
            delivery_select_address_btn!!.typeface = font_Gotham_Bold
            txtZipDelivery!!.typeface = font_Gotham_Book
            txtZipDelivery!!.text = primaryAddressZipCode
            txtPhoneDelivery!!.typeface = font_Gotham_Book
            txtPhoneDelivery!!.text = primaryAddressPhone
            deliveryLl!!.visibility = View.VISIBLE
            txt_delivery_layout!!.visibility = View.VISIBLE
        }


        // The address button routes by the kind of user. Without loyalty, guests get the guest
        // address popup, signed-in users get the add-address screen, and the dialog closes. With
        // loyalty, guests get the popup over the dialog. Signed-in users without a selected
        // address go to the no-address screen, and those with one go to the address list.
        delivery_select_address_btn!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!(checkloyalty)) {
                    if (BjsUtility.isGuestUser(context)) {
                        reorderDialogFragment!!.dismiss()
                        showDeliveryPopup()
                    } else {
                        navigateToBjsAddAddressFragment()
                        reorderDialogFragment!!.dismiss()
                    }

                } else {
                    if (BjsUtility.isGuestUser(context)) {
                        showDeliveryPopup()
                    } else {
                        val app = BjsApplication.instance

                        if ((app!!.address == null)) {
                            val bundle = Bundle()
                            bundle.putBoolean("fromOrderHistoryFragment", true)

                            val fragment = BjsNoAddressFragment()
                            fragment.arguments = bundle

                            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment)
                                    .addToBackStack(null).commit()
                            reorderDialogFragment!!.dismiss()
                        } else {

							// The current time and date are saved before leaving, so they can be
							// restored when the dialog reopens.
							SharedPreferenceData.saveForSubmitOrder(currentlySelectedTime, txt_date!!.text.toString(), context)
                            val fragment = BjsAddressListFragment()
                            val bundle = Bundle()
                            // selectedIndex travels with the address list so
                            // comingAfterAddressChange can reopen the dialog for the same row.
                            bundle.putInt("selectedIndex", selectedIndex)
                            bundle.putBoolean("fromOrderHistoryFragment", true)
                            bundle.putBoolean("fromMyAddress", true)
                            bundle.putBoolean("fromOrderAheadDeliveryFlow", true)
                            fragment.arguments = bundle
                            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, "OrderhistoryAddressList")
                                    .addToBackStack("OrderhistoryAddressList")
                                    .commitAllowingStateLoss()
                            reorderDialogFragment!!.dismiss()
                        }
                    }
                }
            }
        })
        txtStateDelivery!!.typeface = font_Gotham_Book

        txtPhoneDelivery = dialog.findViewById(R.id.txt_phone_delivery)

        val loc1Bold = dialog.findViewById<TextView>(R.id.selectedLocation)
        val textOrderType = dialog.findViewById<TextView>(R.id.odertype)

        loc1Bold!!.typeface = font_Gotham_Bold
        textOrderType.typeface = font_Gotham_Bold

        val txtPartysize = dialog.findViewById<TextView>(R.id.txt_partysize)
        txtPartysize.typeface = font_Gotham_Book

        maxpepole = dialog.findViewById(R.id.txt_maxpepole)
        maxpepole!!.typeface = font_Gotham_Book

        val txtOrderHint = dialog.findViewById<TextView>(R.id.textView3)
        txtOrderHint.typeface = font_Gotham_Book

        val txtOrderHintDetail = dialog.findViewById<TextView>(R.id.textView2)
        txtOrderHintDetail.typeface = font_Gotham_Book

        liear_partysize = dialog.findViewById(R.id.liear_partysize)

        linearseekbar = dialog.findViewById(R.id.linearseekbar)

        textView4 = dialog.findViewById(R.id.textView4)
        textView4!!.typeface = font_Gotham_Book

        textView4!!.visibility = View.GONE
        ordertypeSpiner!!.visibility = View.VISIBLE

        // Types are added in a fixed order, Dine In, Take Out, Curbside, Delivery, each only when
        // available; the index arithmetic elsewhere relies on that order. For example, with dinein
        // "0" and the rest available the list is [Take Out, Curbside, Delivery], so Delivery (pos
        // 3) sits at index 2.
        serachstatelist = ArrayList()

        val dineIn = SharedPreferenceData.getDineIn(context).getString("dinein", "0")!!
        if (dineIn == "1") {
            serachstatelist.add("Dine In")
        }

        val takeOut = SharedPreferenceData.getTakeOut(context).getString("takeout", "0")!!
        if (takeOut == "1") {
            serachstatelist.add("Take Out")
        }

        // Curbside and delivery availability come from the first address row of msiteid, which
        // must exist; both are read again from preferences further down.
        val cursor = map!!.getAddressDetails(msiteid)
        curbsidavailable = cursor[0].curbsideAvailable
        deliveryAvailable = cursor[0].deliveryAvailable


		if (!TextUtils.isEmpty(curbsidavailable) && curbsidavailable!!.equals("1", ignoreCase = true)) {
            serachstatelist.add("Curbside")
        }

        if (!TextUtils.isEmpty(deliveryAvailable) && deliveryAvailable!!.equals("1", ignoreCase = true)) {
            serachstatelist.add("Delivery")
        }

        // typeofmode starts as Dine In; the spinner branches update it.
        typeofmode = "Dine In"

        val adapter = CustomSpinnerAdapter(context, R.layout.custom_spinner_textview, serachstatelist)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        ordertypeSpiner!!.adapter = adapter

        // A missing mode defaults to "DineIn", which the branches below accept as well as "Dine
        // In".
        mode = SharedPreferenceData.getSaveModeSelect(context).getString("OrderType", "DineIn")
        c = Calendar.getInstance()

        val getCheckInWaitListId = SharedPreferenceData.getCheckInAvailable(context).getString("SAVE_CHECKIN_WAITLISTID", null)
        val mSeekBarserver = SharedPreferenceData.getSaveOrderAhead(context).getString("seekbar", "1")

        // The stored party size is written back with no time, date or address.
        SharedPreferenceData.saveOrderahead(mSeekBarserver, null, null, null, context)

        // In dine-in mode a non-zero wait-list id locks the party size; otherwise the seek bar and
        // the date icon stay usable.
        if (mode != null) {
			if (mode.equals("DineIn", ignoreCase = true)) {
				if (getCheckInWaitListId != null) {
					if (getCheckInWaitListId.equals("0", ignoreCase = true) || getCheckInWaitListId.isEmpty()) {
						seekBar!!.isEnabled = true
						btu_date!!.isClickable = true
						btu_date!!.isEnabled = true
					} else {
						seekBar!!.isEnabled = false
					}
				} else {
					seekBar!!.isEnabled = true
					btu_date!!.isClickable = true
					btu_date!!.isEnabled = true
				}
            } else {
                btu_date!!.isClickable = true
                btu_date!!.isEnabled = true
            }
        }

        val yourDiscreteSeekBar = seekBar

		// This settles the seek bar after the block above: it is enabled only when the wait-list
		// id is exactly "0", and a null or empty id disables it.
		if (!TextUtils.isEmpty(getCheckInWaitListId) && getCheckInWaitListId!!.equals("0", ignoreCase = true) && seekBar != null)
			yourDiscreteSeekBar!!.isEnabled = true
		else
			yourDiscreteSeekBar!!.isEnabled = false




        // Each branch sets pos for the full four-entry list and shows only the rows its type
        // needs: party size for Dine In, car model for Curbside, the address block for Delivery.
        // "Pickup" is handled like "Take Out".
        if (mode != null && mode!!.length > 0) {
            if (mode!!.equals("Dine In", ignoreCase = true) || mode!!.equals("DineIn", ignoreCase = true)) {
                ordertypeSpiner!!.setSelection(0)
                pos = 0
                setMdatebutton(true)
                setMTimeutton(true)
                setMservicenotworking(true)
                liear_partysize!!.visibility = View.VISIBLE
                linearseekbar!!.visibility = View.VISIBLE
				
				linercurbside!!.visibility = View.GONE

				// Progress 0 means one guest, so the maximum is the limit minus one: a limit of
				// "10" gives progress 0 to 9, shown as 1 to 10.
				maxpepole!!.text = "${mPartySize!!} PEOPLE MAXIMUM. CALL FOR DETAILS."
                seekBar!!.max = Integer.parseInt(mPartySize!!) - 1
                deliveryLayout!!.visibility = View.GONE
                if (btu_continutomenu != null) {
                    btu_continutomenu!!.visibility = View.VISIBLE
                }
                // A weight sum of 0 collapses the address area; Delivery sets 2.0 to lay it out.
                deliverySelectAddress!!.weightSum = 0.0f
                delivery_select_address_btn!!.visibility = View.GONE

            } else if (mode!!.equals("Take Out", ignoreCase = true)) {
                val dineIn = SharedPreferenceData.getDineIn(context).getString("dinein", "0")!!
                if (dineIn == "0") {
                    ordertypeSpiner!!.setSelection(0)
                } else {
                    ordertypeSpiner!!.setSelection(1)
                }
                pos = 1
                setMdatebutton(true)
                setMTimeutton(true)
                setMservicenotworking(true)
                liear_partysize!!.visibility = View.GONE
                linearseekbar!!.visibility = View.GONE
               
				linercurbside!!.visibility = View.GONE

				deliveryLayout!!.visibility = View.GONE
                if (btu_continutomenu != null) {
                    btu_continutomenu!!.visibility = View.VISIBLE
                }
                deliverySelectAddress!!.weightSum = 0.0f
                delivery_select_address_btn!!.visibility = View.GONE

            } else if (mode!!.equals("Pickup", ignoreCase = true)) {
                val dineIn = SharedPreferenceData.getDineIn(context).getString("dinein", "0")!!
                if (dineIn == "0") {
                    ordertypeSpiner!!.setSelection(0)
                } else {
                    ordertypeSpiner!!.setSelection(1)
                }
                pos = 1
                setMdatebutton(true)
                setMTimeutton(true)
                setMservicenotworking(true)
                liear_partysize!!.visibility = View.GONE
                linearseekbar!!.visibility = View.GONE
               
				linercurbside!!.visibility = View.GONE
				
				deliveryLayout!!.visibility = View.GONE
                if (btu_continutomenu != null) {
                    btu_continutomenu!!.visibility = View.VISIBLE
                }
                deliverySelectAddress!!.weightSum = 0.0f
                delivery_select_address_btn!!.visibility = View.GONE

            } else if (mode!!.equals("Curbside", ignoreCase = true)) {

                val dineIn = SharedPreferenceData.getDineIn(context).getString("dinein", "0")!!
                if (dineIn == "0") {
                    ordertypeSpiner!!.setSelection(1)
                } else {
                    ordertypeSpiner!!.setSelection(2)
                }

                pos = 2

                setMdatebutton(true)
                setMTimeutton(true)
                setMservicenotworking(true)
                liear_partysize!!.visibility = View.GONE
                linearseekbar!!.visibility = View.GONE
               
				linercurbside!!.visibility = View.VISIBLE
                // A car model saved earlier refills the field.
                carModelDescription = SharedPreferenceData.getCarModel(context)
                if (!TextUtils.isEmpty(carModelDescription)) {
                    edtCarModel!!.setText(carModelDescription)
                }
                deliveryLayout!!.visibility = View.GONE
                if (btu_continutomenu != null) {
                    btu_continutomenu!!.visibility = View.VISIBLE
                }
                deliverySelectAddress!!.weightSum = 0.0f
                delivery_select_address_btn!!.visibility = View.GONE

            } else if (mode!!.equals("Delivery", ignoreCase = true)) {
                val dineIn = SharedPreferenceData.getDineIn(context).getString("dinein", "0")!!
                if (dineIn == "0") {
                    ordertypeSpiner!!.setSelection(2)
                } else {
                    ordertypeSpiner!!.setSelection(3)
                }

                pos = 3

                setMdatebutton(true)
                setMTimeutton(true)
                setMservicenotworking(true)
                liear_partysize!!.visibility = View.GONE
                linearseekbar!!.visibility = View.GONE
               
				linercurbside!!.visibility = View.GONE
                deliveryLayout!!.visibility = View.VISIBLE
                if (btu_continutomenu != null) {
                    btu_continutomenu!!.visibility = View.VISIBLE
                }
                deliverySelectAddress!!.weightSum = 2.0f
                delivery_select_address_btn!!.visibility = View.VISIBLE

            }
        }

        // Without Dine In the spinner list starts one entry earlier, so the index shifts down by one.
        val dineInSelection = SharedPreferenceData.getDineIn(context).getString("dinein", "0")!!

        // For example Curbside, pos 2, becomes index 1 when Dine In is missing. Only Dine In is
        // accounted for; the other entries are taken as present.
        if (dineInSelection == "0") {
            ordertypeSpiner!!.setSelection(pos - 1)
        } else {
            ordertypeSpiner!!.setSelection(pos)
        }

        // mHelper must be set before populateSetDate runs, since populateSetDate reads holidays
        // through it.
        mHelper = BjsDBOpenHelper(context, null)

        // The location line is "city, state" from the first site row; sitelist must hold a row,
        // loaded by the re-order click.
        val addressLocation = StringBuilder()
        if (!TextUtils.isEmpty(sitelist!![0].city)) {
            addressLocation.append(sitelist!![0].city)
        }
        if (!TextUtils.isEmpty(sitelist!![0].state)) {
            addressLocation.append(", ").append(sitelist!![0].state)
        }
        location.text = addressLocation.toString()

        // Until this line the shared field still holds the previous dialog's button, or null the
        // first time; the earlier uses are null-checked for that.
        btu_continutomenu = dialog.findViewById(R.id.btu_continutomenu)
        btu_continutomenu!!.text = "Continue To Cart"
        posinnumber = pos.toString()
        positionnumberget = Integer.parseInt(posinnumber!!)

        val dineInposition = SharedPreferenceData.getDineIn(context).getString("dinein", "0")!!

        if (dineInposition == "0") {
            ordertypeSpiner!!.setSelection(positionnumberget - 1)
        } else {
            ordertypeSpiner!!.setSelection(positionnumberget)
        }

        // From here on, curbside and delivery availability come from the preferences set by the
        // re-order click; the spinner listener and the continue button use these values.
        curbsidavailable = SharedPreferenceData.getCurbside(context).getString("curbside", null)
        deliveryAvailable = SharedPreferenceData.getDelivery(context).getString("delivery", null)

        // Runs for user picks and can also run after the setSelection calls made above and in
        // onOrderTypeSet. Each pick saves the mode and resets the timer for the new type; then the
        // branch for that type shows its rows.
        ordertypeSpiner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            var spinnerclick = true

            override fun onItemSelected(arg0: AdapterView<*>, arg1: View, position: Int, arg3: Long) {
                modename = arg0.getItemAtPosition(position).toString()
                invalidDeliveryTime = false

                // The code saved is the spinner index, which depends on the types offered, not the
                // fixed codes that onOrderTypeSet uses.
                SharedPreferenceData.saveModeSelect(modename, position.toString(), context)
                handleOrderTypeChange(modename)
                if (spinnerclick) {

                    if (modename == "Dine In") {
                       
						linercurbside!!.visibility = View.GONE
						
						setMdatebutton(true)
                        deliveryLayout!!.visibility = View.GONE
                        if (btu_continutomenu != null) {
                            btu_continutomenu!!.visibility = View.VISIBLE
                        }
                        deliverySelectAddress!!.weightSum = 0.0f
                        delivery_select_address_btn!!.visibility = View.GONE

                        setMTimeutton(true)
                        setMservicenotworking(true)

                        repeatOrderTime = SharedPreferenceData.getSaveModeSelect(context).getString("time", null)
						if (repeatOrderTime != null && repeatOrderTime!!.length > 0) {
                            setCurrentDateTime()
                        }

						val getCheckInWaitListId = SharedPreferenceData.getCheckInAvailable(context).getString("SAVE_CHECKIN_WAITLISTID", null)
						val mSeekBarserver = SharedPreferenceData.getSaveOrderAhead(context).getString("seekbar", "1")
						SharedPreferenceData.saveOrderahead(mSeekBarserver, null, null, null, context)

						// mode still holds the previous type here; it is updated after the
						// branches.
						if (mode != null) {
							if (mode!!.equals("DineIn", ignoreCase = true)) {
								if (getCheckInWaitListId != null) {
									if (getCheckInWaitListId.equals("0", ignoreCase = true) || getCheckInWaitListId!!.isEmpty()) {
										seekBar!!.isEnabled = true
										btu_date!!.isClickable = true
										btu_date!!.isEnabled = true
									} else {
										seekBar!!.isEnabled = false
									}
								} else {
									seekBar!!.isEnabled = true
									btu_date!!.isClickable = true
									btu_date!!.isEnabled = true
								}
							} else {
								btu_date!!.isClickable = true
								btu_date!!.isEnabled = true
							}
						}
						val getCheckInWaitListIdSelect = SharedPreferenceData.getCheckInAvailable(context).getString("SAVE_CHECKIN_WAITLISTID", null)

						val yourDiscreteSeekBar = seekBar

						// As when the dialog opens, only a wait-list id of exactly "0" leaves the
						// party size editable.
						if (!TextUtils.isEmpty(getCheckInWaitListIdSelect) && getCheckInWaitListIdSelect!!.equals("0", ignoreCase = true) && seekBar != null)
							yourDiscreteSeekBar!!.isEnabled = true
						else
							yourDiscreteSeekBar!!.isEnabled = false


						typeofmode = "Dine In"
                        posi = "0"
                        btu_continutomenu!!.setBackgroundResource(R.drawable.buttoncurve)
                        liear_partysize!!.visibility = View.VISIBLE
                        linearseekbar!!.visibility = View.VISIBLE

						maxpepole!!.text = "${mPartySize!!} PEOPLE MAXIMUM. CALL FOR DETAILS."
                        // mPartySize was set by getView, so a row must have been bound before this
                        // dialog opens.
                        seekBar!!.max = Integer.parseInt(mPartySize) - 1
                       

                    } else if (modename!!.toString() == "Take Out") {
                       
						linercurbside!!.visibility = View.GONE
						
						deliveryLayout!!.visibility = View.GONE
                        if (btu_continutomenu != null) {
                            btu_continutomenu!!.visibility = View.VISIBLE
                        }
                        deliverySelectAddress!!.weightSum = 0.0f
                        delivery_select_address_btn!!.visibility = View.GONE

                        setMdatebutton(true)
                        setMTimeutton(true)
                        setMservicenotworking(true)

                        repeatOrderTime = SharedPreferenceData.getSaveModeSelect(context).getString("time", null)
						if (repeatOrderTime != null && repeatOrderTime!!.length > 0) {
                            setCurrentDateTime()
                        }

                        typeofmode = "Take Out"
                        posi = "1"
                        btu_continutomenu!!.setBackgroundResource(R.drawable.buttoncurve)
                        liear_partysize!!.visibility = View.GONE
                        linearseekbar!!.visibility = View.GONE
                       

                    } else if (modename == "Curbside") {
                        linercurbside!!.visibility = View.VISIBLE
						carModelDescription = SharedPreferenceData.getCarModel(context)
                        if (!TextUtils.isEmpty(carModelDescription)) {
                            edtCarModel!!.setText(carModelDescription)
                        }
                        typeofmode = "Curbside"
                        deliveryLayout!!.visibility = View.GONE
                        if (btu_continutomenu != null) {
                            btu_continutomenu!!.visibility = View.VISIBLE
                        }
                        deliverySelectAddress!!.weightSum = 0.0f
                        delivery_select_address_btn!!.visibility = View.GONE

                        liear_partysize!!.visibility = View.GONE
                        linearseekbar!!.visibility = View.GONE


                        repeatOrderTime = SharedPreferenceData.getSaveModeSelect(context).getString("time", null)

                        if (repeatOrderTime != null && repeatOrderTime!!.length > 0) {
                            setCurrentDateTime()

                        }
                        // Curbside availability decides the outcome. Null disables the date and
                        // time and greys the continue button. "0" shows an alert and moves back to
                        // the first entry. "1" enables the controls and saves the mode with code
                        // "2".
                        if (curbsidavailable == null) {
                            setMdatebutton(false)
                            setMTimeutton(false)
                            setMservicenotworking(false)
							btu_continutomenu!!.setBackgroundResource(R.drawable.letseast_greyborder)

                        } else if (curbsidavailable!!.equals("0", ignoreCase = true)) {
                            ordertypeSpiner!!.setSelection(0)
                            BjsUtility.setCurrentContext(context)
                            BjsUtility.showAlert("Curbside is not available.")
                        } else if (curbsidavailable!!.equals("1", ignoreCase = true)) {
                            setMdatebutton(true)
                            setMTimeutton(true)
                            setMservicenotworking(true)
                            btu_continutomenu!!.setBackgroundResource(R.drawable.buttoncurve)

                            if (arg0.getItemAtPosition(position).toString() == "Curbside") {
                                typeofmode = "Curbside"
                                posi = "2"

								liear_partysize!!.visibility = View.GONE
                                linearseekbar!!.visibility = View.GONE

								SharedPreferenceData.saveModeSelect(typeofmode, posi, context)

							}
                        }

                    } else if (modename!!.equals("Delivery", ignoreCase = true)) {
                        // Delivery needs the flag "1"; null, the text "null" or any other value
                        // moves back to the first entry and shows an alert.
                        if (deliveryAvailable == null || deliveryAvailable == "null" || !deliveryAvailable!!.equals("1", ignoreCase = true)) {
                            ordertypeSpiner!!.setSelection(0)
                            BjsUtility.setCurrentContext(context)
                            BjsUtility.showAlert("Delivery service not available at the selected restaurant.")

                        } else {
                            // Choosing Delivery fetches slots for the stored date, resets the
                            // delivery charge to "0.00" and fills the address block.
                            deliveryDateSetFlag = true
                            deliveryFlag = true
                            callDeliveryTimeApi()
                           
							linercurbside!!.visibility = View.GONE

							setMdatebutton(true)
                            setMTimeutton(true)
                            setMservicenotworking(true)

                            typeofmode = "Delivery"
                            posi = "3"
                            btu_continutomenu!!.setBackgroundResource(R.drawable.buttoncurve)
                            liear_partysize!!.visibility = View.GONE
                            linearseekbar!!.visibility = View.GONE

                            SharedPreferenceData.saveDeliveryCharge("0.00", context)
                            deliveryLayout!!.visibility = View.VISIBLE
                            if (btu_continutomenu != null) {
                                btu_continutomenu!!.visibility = View.VISIBLE
                            }
                            deliverySelectAddress!!.weightSum = 2.0f
                            delivery_select_address_btn!!.visibility = View.VISIBLE

                            setDeliveryAddressLayout()

                        }
                    }

                }
                spinnerclick = true

                // mode changes only now, after the branches above have read the old value.
                mode = modename
            }

            override fun onNothingSelected(arg0: AdapterView<*>) {}
        }

        // The current clock is copied into the shared fields; monthstring is one-based while month
        // stays zero-based here.
        hour = c!!.get(Calendar.HOUR_OF_DAY)
        minutes = c!!.get(Calendar.MINUTE)
        year = c!!.get(Calendar.YEAR)
        month = c!!.get(Calendar.MONTH)
        day = c!!.get(Calendar.DAY_OF_MONTH)
        daystring = day.toString()
        monthstring = (month + 1).toString()
        hournew = hour
        // The saved time comes from the mode preferences and the saved date from the submit-order
        // preferences.
        val msheartime = SharedPreferenceData.getSaveModeSelect(context).getString("time", null)
        msheardate = SharedPreferenceData.getForSubmitOrder(context).getString("orderdate", null)
        // Fills timezoneTiming and timezoneclosing for the weekday of the shown date.
        dateFromServer()
        cal = Calendar.getInstance()
        var setTimeDate = Date()
        try {
            // A saved date before today is dropped. Today is formatted and parsed back with the
            // same pattern, so both sides are compared as whole days; a four-digit year in the
            // saved date is read as written.
            if (msheardate != null) {
                try {
                    val formatter5 = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
                    val calendar = Calendar.getInstance()
                    val todaysDate = calendar.time
                    val setDateTimeNew = formatter5.parse(msheardate)
                    val finalDate = formatter5.parse(formatter5.format(todaysDate))
                    if (setDateTimeNew.before(finalDate)) {
                        msheardate = null
                    }
                } catch (e: ParseException) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                    e.printStackTrace()
                }

            }

            // Dots are removed from the time before parsing, so "6:30 p.m." becomes "6:30 pm".
            if (msheartime != null && msheardate != null) {
                val formattertime = SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.getDefault())
                if (msheartime.contains(".")) {
                    setTimeDate = formattertime.parse(msheardate + " " + msheartime.replace(".", ""))
                } else {
                    setTimeDate = formattertime.parse(msheardate + " " + msheartime)
                }
            }
        } catch (e: ParseException) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

        if (!TextUtils.isEmpty(msheardate)) {
            try {
                val formatter5 = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
                val calendar = Calendar.getInstance()
                val todaysDate = calendar.time
                val setDateTimeNew = formatter5.parse(msheardate)
                val finalDate = formatter5.parse(formatter5.format(todaysDate))
                if (setDateTimeNew.before(finalDate)) {
                    msheardate = null
                }
            } catch (e: ParseException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                e.printStackTrace()
            }

        }

        // With a saved time and a date from today on, the dialog restores them: the date is split
        // at "/" into month, day and year and passed to populateSetDate with a zero-based month.
        if (msheartime != null && !TextUtils.isEmpty(msheardate)) {
            dateFlag = true
            savetime = msheartime
            savedate = msheardate
            txt_date!!.text = msheardate
            try {
                mDisplaydate = msheardate!!.trim { it <= ' ' }
                cal!!.time = setTimeDate
                daystring = day.toString()
                monthstring = (month + 1).toString()
                if (day < 10) {
                    daystring = "0$day"
                }
                // This also changes the shared month field, which then holds the one-based month.
                if (month < 9) {
                    month += 1
                    monthstring = "0$month"
                }
                if (mDisplaydate == null) {
                    mSystemdate = "$monthstring/$daystring/$year ".trim { it <= ' ' }
                } else {
                    mSystemdate = mDisplaydate
                    if (mDisplaydate!!.isNotEmpty() && mDisplaydate!!.contains("/")) {
                        val dateparts = mDisplaydate!!.split("/".toRegex(), limit = 0).dropLastWhile { it.isEmpty() }.toTypedArray()
                        monthstring = dateparts[0]
                        daystring = dateparts[1]
                        year = Integer.parseInt(dateparts[2])
                    }
                }
                populateSetDate(year, Integer.parseInt(monthstring) - 1, Integer.parseInt(daystring))
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                if (BjsUtility.DEBUG)
                    Log.e("error", "failed")
            }

        } else if (msheartime == null || TextUtils.isEmpty(msheardate)) {
            // Without a saved pair the time is built from the clock: _min pads the minutes, and
            // msysTime joins the 24-hour hour, the unpadded minutes and timeSet.
            min = minutes
            if (!TextUtils.isEmpty(msysTime)) {
                savetime = BjsUtility.getFormattedTime(msysTime!!)
            }
            _min = if (minutes < 10)
                "0$minutes"
            else
                "" + minutes
            dateFromServer()
            msysTime = "$hournew:$minutes$timeSet"
            val formattertime = SimpleDateFormat("hh:mma", Locale.getDefault())
            try {
                // The rest runs only when timezoneTiming, opentime and _setDate are all known.
                if (timezoneTiming != null && opentime != null && _setDate != null) {
                    val setDateTime = formattertime.parse(timezoneTiming)
                    val openTime = formattertime.parse(opentime)
                    val setCalendar = Calendar.getInstance()
                    val openCalendar = Calendar.getInstance()
                    setCalendar.time = _setDate
                    openCalendar.time = openTime
                    daystring = day.toString()
					monthstring = (month + 1).toString()

                    if (day < 10) {
                        daystring = "0$day"
                    }
                    if (month < 9) {
						month += 1
						monthstring = "0$month"
					}
                    if (setDateTime.before(openTime)) {

                        savetime = BjsUtility.validStartingTimeInFutureDate(BjsUtility.getFormattedTime(timezoneTiming!!))
                        txt_date!!.text = "$monthstring/$daystring/$year "
                        savedate = txt_date!!.text.toString()
                        mSystemdate = savedate
                        timerclick = true
                        mrestaurentclosedtime = true
                        setMservicenotworking(true)
                    } else {
                        txt_date!!.text = "$monthstring/$daystring/$year "
                        savedate = txt_date!!.text.toString()
                        mSystemdate = savedate
                        if (_setDate!!.before(openTime)) {
                            timerclick = true
                            mrestaurentclosedtime = true
                            setMservicenotworking(true)
                            savetime = opentime
                        } else if (_setDate!!.after(closingDate)) {
                            val formatter = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
                            calen = Calendar.getInstance()
                            calen!!.add(Calendar.DATE, 1)
                            val date = formatter.format(calen!!.time)
                            val year = calen!!.get(Calendar.YEAR)
                            val month = calen!!.get(Calendar.MONTH)
                            val day = calen!!.get(Calendar.DAY_OF_MONTH)
                            if (populateSetDate(year, month, day) == 1) {
                                tomdate = true
                                calen!!.add(Calendar.DATE, 1)
                                val date1 = formatter.format(calen!!.time)
                                dateFromServer()
                                txt_date!!.text = date1
                                savetime = opentime
                                savedate = date1
                                timerclick = true
                                mrestaurentclosedtime = true
                                setMservicenotworking(true)
                                mholidaytime = false
                            } else {
                                tomdate = true
                                txt_date!!.text = date
                                try {
                                    dateFromServer()

                                } catch (e: Exception) {
                                    logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                                }

                                savetime = opentime
                                savedate = date
                                timerclick = true
                                mrestaurentclosedtime = true
                                setMservicenotworking(true)
                            }
                        } else {
                            populateSetDate(year, Integer.parseInt(monthstring) - 1, Integer.parseInt(daystring))
                            savetime = mSetTime
                        }
                    }

                }
            } catch (e: ParseException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

        }

        txt_date!!.typeface = font_Gotham_Book
        title!!.typeface = font_Gotham_Book
        txt_timer!!.typeface = font_Gotham_Book
        location.typeface = typefacemedium
        btu_continutomenu!!.typeface = font_Gotham_Bold
        txt_seekbar!!.typeface = font_Gotham_Book
        var checkinSaveData: String?
        try {
			// The party size comes from check-in when that value differs from "1", otherwise from
			// the order-ahead seek bar value; a failure falls back to "1". For example a check-in
			// size of "4" shows 4 and sets progress 3.
			checkinSaveData = if (SharedPreferenceData.getCheckInAvailable(context).getString("SAVE_CHECKIN_PARTYSIZE", "1")!!.equals("1", ignoreCase = true)) {
				SharedPreferenceData.getSaveOrderAhead(context).getString("seekbar", "1")
			} else {
				SharedPreferenceData.getCheckInAvailable(context).getString("SAVE_CHECKIN_PARTYSIZE", "1")
			}
		} catch (e: Exception) {
			logger.log(Level.INFO, "Unexpected Exception in processing!", e)
			checkinSaveData = "1"
		}

		if (checkinSaveData != null && !TextUtils.isEmpty(checkinSaveData)) {
			txt_seekbar!!.text = checkinSaveData
			val pos = Integer.parseInt(checkinSaveData) - 1
			seekBar!!.progress = pos
			BjsViewUtility.setSeekBarThumbText(seekBar!!, (seekBar!!.progress + 1).toString() + "", R.drawable.drag_bar, 14)
		} else if (checkinSaveData == null) {
			txt_seekbar!!.text = seekbartext
			BjsViewUtility.setSeekBarThumbText(seekBar!!, (seekBar!!.progress + 1).toString() + "", R.drawable.drag_bar, 14)
		}

        // Moving the seek bar saves the party size with the current time and date; the start and
        // end of a drag save it with timezoneTiming instead.
        seekBar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                seekbartext = (progress + 1).toString() + ""
                txt_seekbar!!.text = seekbartext

                SharedPreferenceData.saveOrderahead(seekbartext, currentlySelectedTime, mDisplaydate, "", context)
				BjsViewUtility.setSeekBarThumbText(seekBar, (seekBar.progress + 1).toString() + "", R.drawable.drag_bar, 14)
			}

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                SharedPreferenceData.saveOrderahead(seekbartext, timezoneTiming, mDisplaydate, "", context)
			}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                SharedPreferenceData.saveOrderahead(seekbartext, timezoneTiming, mDisplaydate, "", context)
			}
        })

        // Continue validates and sends the order. It first sets the no-time flag, fetches delivery
        // slots again for Delivery and registers this adapter for order type callbacks; both
        // availability values must be non-null here. Each failed check then shows a message and
        // stops: a missing address for a signed-in delivery, no delivery time, a holiday, a
        // curbside time outside hours, or an invalid time for other types. Only when all pass is
        // the car model saved and the cart request sent.
        btu_continutomenu!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                SharedPreferenceData.noTimeAvailableForDelivery(true, context)
              
				if (mode.equals("Delivery", ignoreCase = true)) {
                    callDeliveryTimeApi()
                }

                BjsUtility.instance.setOrderTypeInterface(this@OrderHistoryCustomAdapter, deliveryAvailable!!, curbsidavailable!!)


				val currentTime = currentlySelectedTime

                if (mode.equals("Delivery", ignoreCase = true)) {
					// Guests skip the address check; signed-in users need either a selected
					// address or a loyalty address.
					if (BjsApplication.instance!!.address == null && BjsApplication.instance!!.loyalityaddress == null && !BjsUtility.isGuestUser(context)) {
						BjsUtility.setCurrentContext(context)
						BjsUtility.showAlert("Please Select Address.")
						return
					}
				}


				// An empty time means no delivery slot. Future and past dates get the slot alert,
				// today gets the no-time popup, and the cached slots are removed.
				if (mode.equals("Delivery", ignoreCase = true) && currentTime.length == 0) {
					BjsUtility.setCurrentContext(context)
					if (BjsUtility.isFutureDate(txt_date!!.text.toString()) || BjsUtility.isPastDateCheck(txt_date!!.text.toString())) {
						BjsUtility.showAlert("Delivery slot not available for selected date. Please select different date.")
					} else {
						BjsUtility.noTimeAvailableForTodayPopup(context, "Delivery", txt_date!!.text.toString(),
								currentlySelectedTime, false)

					}
					SharedPreferenceData.removeCachedTimeSlots(context)
				} else {
					// Pickup-style types are checked at the selected time. Delivery is checked at
					// substractOneMinute of the current time string and at the start of the range.
					if (mode!!.equals("Dine In", ignoreCase = true) && BjsUtility.instance.checkHolidayClosure(context, txt_date!!.text.toString(), currentlySelectedTime)) {
						holidayPopup(BjsUtility.mHoliday_Description)
						return

					} else if (mode!!.equals("Take Out", ignoreCase = true) && BjsUtility.instance.checkHolidayClosure(context, txt_date!!.text.toString(), currentlySelectedTime)) {
						holidayPopup(BjsUtility.mHoliday_Description)
						return

					} else if (mode!!.equals("Curbside", ignoreCase = true) && BjsUtility.instance.checkHolidayClosure(context, txt_date!!.text.toString(), currentlySelectedTime)) {
						holidayPopup(BjsUtility.mHoliday_Description)
						return

					} else if (!TextUtils.isEmpty(currentTime) && mode!!.equals("Delivery", ignoreCase = true)
							&& BjsUtility.instance.checkHolidayClosure(context, txt_date!!.text.toString(), BjsUtility.instance.substractOneMinute(currentTime))) {
						holidayPopup(BjsUtility.mHoliday_Description)
						return

					} else if (!TextUtils.isEmpty(currentTime) && mode!!.equals("Delivery", ignoreCase = true)
							&& BjsUtility.instance.checkHolidayClosure(context, txt_date!!.text.toString(), currentTime.split("-")[0].trim())) {
						holidayPopup(BjsUtility.mHoliday_Description)
						return
					}

					// A curbside time outside hours shows the no-time popup for today and the slot
					// alert for other dates.
					if (mode!!.equals("Curbside", ignoreCase = true) && checkCurbsideTime(currentlySelectedTime)) {
						try {
							BjsUtility.setCurrentContext(context)
                            if (txt_date!!.text.toString() == BjsUtility.getCurrentDateString())
								BjsUtility.noTimeAvailableForTodayPopup(context, "Curbside",
										getCurrentlySelectedDate(), currentTime, false)
							else {
								BjsUtility.showAlert("Delivery slot not available for selected date. Please select different date.")
							}
						} catch (e: ParseException) {
							logger.log(Level.INFO, "Unexpected Exception in processing!", e)
						} catch (e: Exception) {
							logger.log(Level.INFO, "Unexpected Exception in processing!", e)
						}

						return
					}

					// Types other than Delivery must pass BjsTimeValidator; a failure refreshes
					// the picker and stops.
					if (!mode!!.equals("Delivery", ignoreCase = true))
						if (!BjsTimeValidator.isSelectedDateTimeValid(context, getCurrentlySelectedDate(), currentlySelectedTime, mode!!, msiteid!!,
										"Delivery", true, 0, false)) {

							if (bjsTimeSelectionFragment != null) {
								bjsTimeSelectionFragment!!.refreshTime(getCurrentlySelectedDate())
							}
							return
						}

					if (mode!!.equals("Curbside", ignoreCase = true)) {
							carModelDescription = edtCarModel!!.text.toString()
							SharedPreferenceData.saveCarModel(carModelDescription, context)
					}

	             // These branches run for order 0 and for order 3, used when returning from an
	             // address change. For any other value, nothing is added to the cart.
	             if ((order == 0 || order == 3) && !isFromPartialReOrderFlag) { // re order full flow
						// A full re-order sends an empty item list; the partial branch below sends
						// the serialized selection.
						val addToCart = AddReOrderToShoppingCart(data!!.orderId, context, "")
						addToCart.setIndividualItemSelectionListener(this@OrderHistoryCustomAdapter)
						addToCart.execute()
					}

					if ((order == 0 || order == 3) && isFromPartialReOrderFlag) { // re order partial flow
						val itemIdQuantityPair = sendItemListMethod()
						val addToCart = AddReOrderToShoppingCart(data!!.orderId, context, itemIdQuantityPair)
						addToCart.setIndividualItemSelectionListener(this@OrderHistoryCustomAdapter)
						addToCart.execute()
					}

					// After the request starts, the group toggle is switched off, the cart screen
					// replaces the main content and the dialog closes. This also happens for order
					// values that add nothing.
					Utility.setToggleStatusForGroupOrder(false)
					val bjsShoppingCartFragment = ShoppingCartFragment()
					fragmentManager.beginTransaction().replace(R.id.frame_container, bjsShoppingCartFragment,
							"shoppingcart").commit()

					reorderDialogFragment!!.dismiss()
				}
			}
        })
    }




    /**
     * Notifies the registered receiver and shows the holiday text. When holidays are loaded, it
     * also moves the date and time off the holiday without a second alert.
     */
    private fun holidayPopup(mHoliday_Description: String?) {
        if (reOrderHistoryInterface != null) {
            reOrderHistoryInterface!!.onValidateTimeAndDateListener()
        }
        BjsUtility.setCurrentContext(context)
        BjsUtility.showAlert(mHoliday_Description)
        if (holidayEntityList != null) {
            handleHolidayDateTime(holidayEntityList!!, getCurrentlySelectedDate(), currentlySelectedTime, true)
        }
    }

    /**
     * Handles the result text of the cart tasks. "GroupItemIsOnCart" switches to the group cart
     * and "IndividualItemIsOnCart" marks the user's own cart; either one opens the cart screen.
     * Matching is case-sensitive, and other texts are ignored.
     */
    override fun onGroupOrderHistoryItemSelected(cartText: String?) {
        if (!TextUtils.isEmpty(cartText)) {
            if (cartText.equals("GroupItemIsOnCart", false)) {
                Utility.setToggleStatusForGroupOrder(true)
                val fragment = ShoppingCartFragment()
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, "shoppingcart").commit()
            }
            if (cartText.equals("IndividualItemIsOnCart", false)) {
                GroupOrderSharedPreference.SaveShoppingCartOrderType(context, context.resources.getString(R.string.my_order_shopping_cart_text), "", "", "")
                Utility.setToggleStatusForGroupOrder(false)
                val fragment = ShoppingCartFragment()
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment, "shoppingcart").commit()
            }
        }
    }

    // Re-orders directly when a restaurant is selected; otherwise asks the user to find one first.
    private fun myorderpopup(order: Int) {
        if (msiteid != null) {
            showReOrderPopUpDialog(order)
        } else {
            // The prompt offers the locator and, for signed-in users, a link to join a group
            // order; back does not close it.
            restaurantdialog = Dialog(context)
            restaurantdialog!!.requestWindowFeature(1)
            restaurantdialog!!.setContentView(R.layout.bjs_orderaheaddialog)
            restaurantdialog!!.window!!.setBackgroundDrawable(ColorDrawable(0) as Drawable?)
            restaurantdialog!!.show()
            restaurantdialog!!.setCancelable(false)
            val btu_cancle = restaurantdialog!!.findViewById<View>(R.id.btu_cancle) as Button
            val btu_findrestaur = restaurantdialog!!.findViewById<View>(R.id.btu_findrestaur) as Button
            val txt_findaddress = restaurantdialog!!.findViewById<View>(R.id.txt_findaddress) as TextView
            val tc = restaurantdialog!!.findViewById<View>(R.id.info_title) as TextView
            tc.typeface = Typeface.createFromAsset(context.assets, "georgiaz.ttf")
            txt_findaddress.setText(R.string.findaddressmessage)
            txt_findaddress.typeface = typefaceBook
            btu_findrestaur.typeface = typefacebold
            btu_cancle.typeface = typefacebold
            val txt_joinbycode = restaurantdialog!!.findViewById<View>(R.id.txt_joinbycode) as TextView
            txt_joinbycode.typeface = Typeface.createFromAsset(context.assets, "Gotham-Medium.ttf")
            // Guests get no join link; its text is cleared and it is hidden.
            if (!BjsUtility.isGuestUser(context)) {
                txt_joinbycode.visibility = View.VISIBLE
                txt_joinbycode.setText("or Join A Group Order")
            } else {
                txt_joinbycode.visibility = View.GONE
                txt_joinbycode.setText("")
            }
            txt_joinbycode.setPaintFlags(txt_joinbycode.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
            txt_joinbycode.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Joining opens the group order screen directly at the owner step, with the
                    // owner flag off.
                    GO_OrderTypeFragments.setIsGroupOwnerFlag(false)
                    fragment = GO_OrderTypeFragments()
                    val bundle = Bundle()
                    bundle.putBoolean("NAVIGATE_TO_OWNER_SCREEN_DIRECTLY", true)
                    fragment.setArguments(bundle)
                    fragmentManager.beginTransaction()
                            .replace(R.id.frame_container, fragment).addToBackStack(null).commit()
                    restaurantdialog!!.dismiss()
                }
            })
            val img_close_cart_multiplier_list = restaurantdialog!!.findViewById<View>(R.id.img_close) as ImageView
            img_close_cart_multiplier_list.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    restaurantdialog!!.dismiss()
                }
            })
            btu_cancle.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    restaurantdialog!!.dismiss()
                }
            })
            btu_findrestaur.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Finding a restaurant opens the locator on the back stack.
                    fragment = BjsLocatorFragment()
                    fragmentManager.beginTransaction()
                            .replace(R.id.frame_container, fragment, "locatorfragment").addToBackStack(null).commit()
                    restaurantdialog!!.dismiss()
                }
            })
        }
    }



    // Shows the guest delivery-address dialog and checks the entered address on continue.
    private fun showDeliveryPopup() {
        // Required fields are marked in their hints. A stored guest address fills the form and the
        // prev fields, the phone field accepts digits only, and every edit runs again the checks
        // that enable continue.
        deliveryDialog = Dialog(context)
        deliveryDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        deliveryDialog!!.setContentView(R.layout.delivery_popup)
        val window = deliveryDialog!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        deliveryDialog!!.show()
        deliveryDialog!!.setCancelable(true)
        deliveryDialog!!.setCanceledOnTouchOutside(true)
        deliveryAddressTitle = deliveryDialog!!.findViewById(R.id.delivery_address_title)
        streetAddressFirst = deliveryDialog!!.findViewById(R.id.street_address_first)
        streetAddressSecond = deliveryDialog!!.findViewById(R.id.street_address_second)
        cityGuestUser = deliveryDialog!!.findViewById(R.id.city)
        phoneGuestUser = deliveryDialog!!.findViewById(R.id.phone_guest_user)
        stateId = deliveryDialog!!.findViewById(R.id.state_id)
        zipGuestUser = deliveryDialog!!.findViewById(R.id.zip_guest_user)
        closeImage = deliveryDialog!!.findViewById(R.id.close_imageView)
        locationDropdownIcon = deliveryDialog!!.findViewById(R.id.location_dropdown_icon)
        requiredTextView = deliveryDialog!!.findViewById(R.id.required_textview)
        progressbar = deliveryDialog!!.findViewById(R.id.progressbar)
        continueButton = deliveryDialog!!.findViewById(R.id.continue_button_id)
        // The required markers are given as HTML in the prompt and the hints.
        stateId.prompt = Html.fromHtml("State <font color='#b02c2c'>*</font>")
        streetAddressFirst!!.hint = Html.fromHtml(
            "Street Address 1<font color='#b02c2c'><sup>*</sup></font>"
        )
        cityGuestUser!!.hint = Html.fromHtml("City<font color='#b02c2c'><sup>*</sup></font>")
        zipGuestUser!!.hint = Html.fromHtml("Zip Code<font color='#b02c2c'><sup>*</sup></font>")
        phoneGuestUser!!.hint = Html.fromHtml("Phone<font color='#b02c2c'><sup>*</sup></font>")
        stateNames = ArrayList()
        stateNameAbbreviated = ArrayList()
        totalStateNamesArrayList = ArrayList()
        deliveryAddressTitle!!.typeface = georgiaBold
        streetAddressFirst!!.typeface = typefaceBook
        streetAddressSecond!!.typeface = typefaceBook
        cityGuestUser!!.typeface = typefaceBook
        phoneGuestUser!!.typeface = typefaceBook
        zipGuestUser!!.typeface = typefaceBook
        requiredTextView!!.typeface = typefaceBook
        continueButton!!.typeface = typefacebold


        // Saved guest address
        val getStreetAddressOneValue =
            SharedPreferenceData.getAddressForGuestUser(context).getString(
                "streetAddressOne", ""
            )
        val getStreetAddressTwoValue =
            SharedPreferenceData.getAddressForGuestUser(context).getString(
                "streetAddressTwo", ""
            )
        val getCityValue = SharedPreferenceData.getAddressForGuestUser(context)
            .getString("city", "")
        val getStateValue = SharedPreferenceData.getAddressForGuestUser(context)
            .getString("state", "")
        val getZipCodeValue = SharedPreferenceData.getAddressForGuestUser(context)
            .getString("zipcode", "")
        val getPhoneValue = SharedPreferenceData.getAddressForGuestUser(context).getString(
            "phonenumber", ""
        )
        // The stored address is used only when street one, city and zip are all present; the state
        // counts as previous only when it is non-empty.
        if (!TextUtils.isEmpty(getStreetAddressOneValue)
            && !TextUtils.isEmpty(getCityValue) && !TextUtils.isEmpty(getZipCodeValue)
        ) {
            streetAddressFirst!!.setText(getStreetAddressOneValue)
            streetAddressSecond!!.setText(getStreetAddressTwoValue)
            cityGuestUser!!.setText(getCityValue)
            zipGuestUser!!.setText(getZipCodeValue)
            prevFirstStreet = getStreetAddressOneValue
            prevSecondStreet = getStreetAddressTwoValue
            prevCity = getCityValue
            if (!TextUtils.isEmpty(getStateValue)) {
                prevState = getStateValue
            }
            prevZipcode = getZipCodeValue
        }
        if (!TextUtils.isEmpty(getPhoneValue)) {
            phoneGuestUser!!.setText(getPhoneValue)
            prevPhoneNumber = getPhoneValue
        }
        // Number filter and maximum length set
        val DeliveryPhoneInputFilter =
            InputFilter { source, start, end, dest, dstart, dend ->
                // Only keep characters that are digits
                val builder = StringBuilder()
                for (i in start until end) {
                    val c = source[i]
                    if (Character.isDigit(c)) {
                        builder.append(c)
                    }
                }
                // null keeps the typed text unchanged
                if (builder.length == end - start) null else builder.toString()
            }
        phoneGuestUser!!.filters = arrayOf<InputFilter>(
            DeliveryPhoneInputFilter,
            InputFilter.LengthFilter(12)
        )
        // A phone shorter than 10 characters disables continue at once; a longer one runs the full
        // field check.
        phoneGuestUser!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int, before: Int, count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                if (!isPhoneNumberValid(s.toString())) {
                    disableContinueButton()
                } else {
                    validationEditText()
                }
            }
        })
        // Street one, city and zip run the field check again on each change.
        streetAddressFirst!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                deliveryAddressValueStreetAddressFirstOnTextChanged: CharSequence,
                start: Int, before: Int, count: Int
            ) {
                validationEditText()
            }

            override fun beforeTextChanged(
                deliveryAddressValueStreetAddressFirstBeforTextChange: CharSequence,
                start: Int, count: Int, after: Int
            ) {
            }

            override fun afterTextChanged(deliveryAddressValueStreetAddressFirstAfterTextChanged: Editable) {}
        })
        cityGuestUser!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                deliveryAddressValueCityValueOnTextChanged: CharSequence,
                start: Int, before: Int, count: Int
            ) {
                validationEditText()
            }

            override fun beforeTextChanged(
                deliveryAddressValueCityValueBeforTextChange: CharSequence,
                start: Int, count: Int, after: Int
            ) {
            }

            override fun afterTextChanged(deliveryAddressValueCityValueAfterTextChanged: Editable) {}
        })
        zipGuestUser!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                deliveryAddressValueZipcodeValueOnTextChanged: CharSequence,
                start: Int, before: Int, count: Int
            ) {
                validationEditText()
            }

            override fun beforeTextChanged(
                deliveryAddressValueZipcodeValueBeforTextChange: CharSequence,
                start: Int, count: Int, after: Int
            ) {
            }

            override fun afterTextChanged(deliveryAddressValueZipcodeValueAfterTextChanged: Editable) {}
        })
        // States load asynchronously; the progress bar replaces the dropdown icon until
        // onGetStateNameItemList fills the spinner.
        if (BjsUtility.isNetworkAviable(context)) {
            progressbar!!.visibility = View.VISIBLE
            locationDropdownIcon!!.visibility = View.GONE
            customProgressForGuesUserStatList = true
            val getStateListAsyncTask = GetStateListAsyncTask(
                context, true,
                customProgressForGuesUserStatList
            )
            getStateListAsyncTask.stateListItemListInterfaceObject = this
            getStateListAsyncTask.execute()
        } else {
            BjsUtility.displayNetworkAccessibleDialog(context)
        }
        // Touching the state spinner hides the keyboard opened for the city field and lets the
        // touch continue.
        stateId.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    val inputMethodManager =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE)
                            as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(
                        cityGuestUser!!.windowToken, 0
                    )
                }
                return false
            }
        })
        stateId.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>, view: View, position: Int,
                id: Long
            ) {
                stateSelectedInSpinner = stateId.selectedItem.toString()
                positionOfItemInStateSpinner = stateId.selectedItemPosition
                validationEditText()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        closeImage!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                deliveryDialog!!.dismiss()
            }
        })
        // Continue compares the form with the prev values, but only fields that had a non-empty
        // previous value count; typing a city when none was stored keeps isPrevAddEqual true. With
        // street, city, state and zip all empty an alert shows. A changed address closes both
        // dialogs and reopens the re-order dialog with order 0; otherwise only this dialog closes.
        // Validation then runs whenever all four fields are filled.
        continueButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                firstStreet = streetAddressFirst!!.text.toString()
                secondStreet = streetAddressSecond!!.text.toString()
                guestUserCity = cityGuestUser!!.text.toString()
                guestUserZipCode = zipGuestUser!!.text.toString()
                guestUserContactNumber = phoneGuestUser!!.text.toString()
                if (stateId.selectedItem != null) {
                    guestUserState = stateId.selectedItem.toString()
                }
                var isPrevAddEqual = true
                if (!TextUtils.isEmpty(prevFirstStreet)) {
                    if (prevFirstStreet != firstStreet) {
                        isPrevAddEqual = false
                    }
                }
                if (!TextUtils.isEmpty(prevSecondStreet)) {
                    if (prevSecondStreet != secondStreet) {
                        isPrevAddEqual = false
                    }
                }
                if (!TextUtils.isEmpty(prevCity)) {
                    if (guestUserCity != prevCity) {
                        isPrevAddEqual = false
                    }
                }
                if (!TextUtils.isEmpty(prevZipcode)) {
                    if (guestUserZipCode != prevZipcode) {
                        isPrevAddEqual = false
                    }
                }
                if (!TextUtils.isEmpty(prevState)) {
                    if (guestUserState != prevState) {
                        isPrevAddEqual = false
                    }
                }
                if (!TextUtils.isEmpty(prevPhoneNumber)) {
                    if (guestUserContactNumber != prevPhoneNumber) {
                        isPrevAddEqual = false
                    }
                }
                if (TextUtils.isEmpty(firstStreet) && TextUtils.isEmpty(guestUserCity)
                    && TextUtils.isEmpty(guestUserState) && TextUtils.isEmpty(
                        guestUserZipCode
                    )
                ) {
                    BjsUtility.setCurrentContext(context)
                    BjsUtility.showAlert("Please fill all mandatory delivery fields.")
                } else if (!isPrevAddEqual) {
                    deliveryDialog!!.dismiss()
                    if (reorderDialogFragment != null) {
                        reorderDialogFragment!!.dismiss()
                    }
                    showReOrderPopUpDialog(0)
                } else {
                    deliveryDialog!!.dismiss()
                }
                // Guest ids default to "0" when none is stored.
                val customerId = SharedPreferenceData.getGuestUserCustomerId(
                    context
                ).getString("customerIdGuestUser", "0")
                val loyaltyId =
                    SharedPreferenceData.getGuestUserLoyaltyId(context).getString("loyaltyIdGuestUser", "0")
                if (!TextUtils.isEmpty(firstStreet) && !TextUtils.isEmpty(
                        guestUserCity
                    )
                    && !TextUtils.isEmpty(guestUserState) && !TextUtils.isEmpty(
                        guestUserZipCode
                    )
                ) {
                    verifyValidAddress(
                        customerId!!, loyaltyId!!, firstStreet!!, secondStreet!!,
                        guestUserCity!!, guestUserState!!, guestUserZipCode!!, guestUserContactNumber!!
                    )
                }
                BjsUtility.hideKeyboardFrom(context, continueButton!!)
            }
        })
        BjsUtility.hideKeyboardFrom(context, continueButton!!)
    }



    

























    /**
     * To call verify valid address
     *
     * @param customerId customer id
     * @param loyaltyid  loyalty id
     */
    private fun verifyValidAddress(customerId: String, loyaltyid: String, firstStreetAddress: String, secondStreetAddress: String, cityText: String, stateText: String, zipText: String, phoneNumberText: String) {
        // Validates the guest address for the selected site. A trailing period is added to the
        // message when missing, so "Not a valid phone number" is matched with or without one.
        // Failure shows the guest dialog again with the alert. Success closes it, reopens the
        // re-order dialog with order 0 and fills the delivery block with the entered address.
        val validateDeliveryAddressAsync = ValidateDeliveryAddressAsync(context, customerId, loyaltyid, msiteid!!, firstStreetAddress, secondStreetAddress, cityText, stateText, zipText, phoneNumberText, false)
        validateDeliveryAddressAsync.validateAddressListener = object : ValidateAddressListener {
            override fun onValidateResponseReceiver(success: Boolean, message: String) {

                var errorDes = message
                if (!errorDes.endsWith(".")) {
                    errorDes += "."
                }

                if (!success) {
                    if (errorDes.equals("Not a valid phone number.", ignoreCase = true)) {
                        deliveryDialog?.show()
                        showAlert(errorDes, context)
                    } else {
                        deliveryDialog?.show()
                        BjsUtility.setCurrentContext(context)
                        BjsUtility.showAlert(errorDes)
                    }
                } else {
                    deliveryDialog?.dismiss()
                    showReOrderPopUpDialog(0)
                    txt_delivery_layout!!.visibility = View.VISIBLE
                    delivery_select_address_btn!!.text = "Change Address"
                    txtStateDelivery!!.text = "$guestUserCity, $guestUserState "
                    txtGetAddressDelivery!!.text = firstStreet
                    txtZipDelivery!!.text = guestUserZipCode
                    txtPhoneDelivery!!.text = guestUserContactNumber
                    txtPhoneDelivery!!.typeface = typefaceBook
                    txtZipDelivery!!.typeface = typefaceBook
                    delivery_select_address_btn!!.typeface = typefacebold
                }
            }
        }
        validateDeliveryAddressAsync.execute()

    }

    /**
     * Shows one alert at a time. A null context falls back to the application context; an empty
     * message, or an alert already showing, ends the call. Back does not close the alert; OK or
     * the close icon dismisses it.
     */
    private fun showAlert(msg: String, ctx: Context?) {
        var context = ctx ?: BjsApplication.getContext()!!

        if (context == null) {
            context = BjsApplication.getContext()
        }
        if (commonDialog!= null && commonDialog?.isShowing!!) {
            return
        }
        if (TextUtils.isEmpty(msg)) {
            return
        }
        commonDialog = Dialog(context)
        commonDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        commonDialog!!.setContentView(R.layout.common_alert_popup)

        val txtViewMsg = commonDialog!!.findViewById(R.id.common_message) as TextView
        val txtViewTitle = commonDialog!!.findViewById(R.id.info_title) as TextView

        txtViewTitle.typeface = Typeface.createFromAsset(context.assets, "georgiaz.ttf")
        txtViewMsg.typeface = Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")
        txtViewTitle.text = "Alert"
        txtViewMsg.text = msg


        commonDialog!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        commonDialog!!.show()
        commonDialog!!.setCancelable(false)

        val btnOk = commonDialog!!.findViewById(R.id.ok_btn) as Button
        val closeImageViewWithoutTitle = commonDialog!!.findViewById(R.id.close_imageView_without_title) as ImageView

        closeImageViewWithoutTitle.visibility = View.VISIBLE
        btnOk.typeface = Typeface.createFromAsset(context.assets, "Gotham-Bold.ttf")

        closeImageViewWithoutTitle.setOnClickListener { commonDialog!!.dismiss() }
        btnOk.setOnClickListener { commonDialog!!.dismiss() }
    }

    /**
     * <p>To check the address fields and enable or disable the continue button</p>
     */
    private fun validationEditText() {

        // Checks run in order, and the first failure disables continue: a missing street one,
        // city, zip or state; a state entry containing "State" (the placeholder); a zip under five
        // characters; an empty phone; a phone under ten characters. For example zip "1234"
        // disables continue and focuses the zip field.
        if (TextUtils.isEmpty(streetAddressFirst!!.text.toString()) || TextUtils.isEmpty(cityGuestUser!!.text.toString()) || TextUtils.isEmpty(zipGuestUser!!.text.toString()) || stateId.selectedItem == null || TextUtils.isEmpty(stateId.selectedItem.toString())) {
            disableContinueButton()

        } else {
            if (stateId.selectedItem != null) {
                if (stateId.selectedItem.toString().contains("State")) {
                    disableContinueButton()
                    return
                }
            }
            if (!TextUtils.isEmpty(zipGuestUser!!.text.toString()) && zipGuestUser!!.text.toString().length < 5) {
                zipGuestUser!!.requestFocus()
                disableContinueButton()
                return
            }


            if (TextUtils.isEmpty(phoneGuestUser!!.text.toString())) {
                phoneGuestUser!!.setText("")
                phoneGuestUser!!.requestFocus()
                disableContinueButton()
                return

            }

            if (phoneGuestUser!!.text.toString().length < 10) {
                phoneGuestUser!!.requestFocus()
                disableContinueButton()
                return

            }

            continueButton!!.setBackgroundResource(R.drawable.buttoncurve)
            continueButton!!.isClickable = true
            continueButton!!.isEnabled = true

        }

    }

    /**
     * disable continue button
     */
    private fun disableContinueButton() {

        // The greyed background, together with not clickable and not enabled, marks continue as
        // unavailable.
        continueButton!!.setBackgroundResource(R.drawable.menubutton)
        continueButton!!.isClickable = false
        continueButton!!.isEnabled = false
    }

    /**
     * <p>validation for phone number</p>
     *
     * @param phoneNumber mobile number
     * @return true for valid phone number,else false
     */
    private fun isPhoneNumberValid(phoneNumber: String): Boolean {
        // Only length is checked: 10 or more characters passes, as in validationEditText.
        return (!TextUtils.isEmpty(phoneNumber)
                && phoneNumber.length >= 10)
    }

    /**
     * To get current date and time
     */
    private fun setCurrentDateTime() {

        try {
            cal = Calendar.getInstance()
            val newTime = Calendar.getInstance()
            if (newTime.get(Calendar.MINUTE) % 15 == 0) {
                newTime.set(Calendar.MINUTE, 15)
            } else {
                newTime.set(Calendar.MINUTE, newTime.get(Calendar.MINUTE) + 30)
            }

        } catch (ex: Exception) {
            //log error message
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
        }

    }

    /**
     * Checks the selected time against the curbside opening and closing times.
     *
     * @param listTime selected time
     * @return true if the time is invalid for curbside, else false
     */
    private fun checkCurbsideTime(listTime: String): Boolean {

        // Formats the site's curbside hours into start and end times and asks
        // isCurbsideInvalidTime about the shown date and listTime. Any failure, including unknown
        // curbside hours, returns false, so the time passes this check.
        try {
            val newStartingTime = BjsUtility.getInstance().getFormattedCurbsideTime(openTimeCurbside!!)
            val newClosingnTime = BjsUtility.getInstance().getFormattedCurbsideTime(closeTimeCurbside!!)

            val startingTime = BjsUtility.validStartingTime(newStartingTime)
            val startingTimeValue = BjsUtility.getFormattedTime(startingTime!!)

            val closingTime = BjsUtility.validClosingTime(newClosingnTime)
            val closingTimeValue = BjsUtility.getFormattedTime(closingTime!!)

            return BjsUtility.isCurbsideInvalidTime(txt_date!!.getText().toString(), listTime, startingTimeValue, closingTimeValue)
        } catch (ex: Exception) {
            //log error message
            logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
        }

        return false
    }

    /**
     * To load delivery time
     */
    private fun callDeliveryTimeApi() {
        // Fetches delivery slots for the stored submit date with "/" replaced by "-", so
        // MM/dd/yyyy becomes MM-dd-yyyy. With no stored date, today is shown and saved as the
        // submit date with the current time. The customer id comes from the account preferences,
        // empty when none is stored, and results arrive in onDeliveryTimeList.
        var newDate: String

        val date1 = SharedPreferenceData.getForSubmitOrder(context).getString("orderdate", null)
        if (date1 != null && date1 != "") {
            newDate = date1.replace("/".toRegex(), "-")
        } else {
            val c = Calendar.getInstance()
            val date = c.time
            val df = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
            val formattedDate = df.format(date)
            txt_date!!.setText(formattedDate)
            val currentlySelectedTime = currentlySelectedTime
            SharedPreferenceData.saveForSubmitOrder(currentlySelectedTime, formattedDate, context)
            newDate = formattedDate.replace("/".toRegex(), "-")
        }

        val singleton = SharedPreferenceData.getCreateAccountDetails(context)
        val customerid = singleton.getString("customerid", "")

        // to get delivery time list
        val responseAsyncGetDeliveryTimeList = GetDeliveryTimeList(context, customerid!!, msiteid!!, newDate, false, false)
        responseAsyncGetDeliveryTimeList.deliveryTimeListerner = this
        responseAsyncGetDeliveryTimeList.execute()

    }


    private fun navigateToBjsAddAddressFragment() {

        // The application flag marks that the add-address screen was opened from a repeat order.
        BjsApplication.getInstance()!!.setIsfromRepeatOrder(true)

        val bjsAddAddress = BjsAddAddress()
        fragmentManager.beginTransaction()
                .replace(R.id.frame_container, bjsAddAddress)
                .addToBackStack(null).commit()


    }


    private lateinit var dialog: View


    // Fills the delivery address section for signed-in users and for guest users.
    private fun setDeliveryAddressLayout() {
        // Signed-in users without loyalty get an "Add New Address" button. With loyalty, a
        // selected address fills the block from its bundle keys, showing the state text up to the
        // first "-" ("X-Y" shows "X"); with none, the block is hidden and the add button shows.
        // Guests see their stored address only when street one, city, state, zip and phone are all
        // stored.
        this.checkloyalty = SharedPreferenceData.getcheckLoality(context).getBoolean("checkLoayality", false)

        if (!BjsUtility.isGuestUser(context)) {

            if (!checkloyalty) {

                deliveryLayout!!.visibility = View.VISIBLE
                btu_continutomenu?.visibility = View.VISIBLE
                deliverySelectAddress!!.weightSum = 2f
                delivery_select_address_btn!!.visibility = View.VISIBLE
                txt_delivery_layout!!.visibility = View.VISIBLE
                delivery_select_address_btn!!.text = "Add New Address"
            } else {
                isprimary = BjsApplication.instance!!.isprimary
                if (isprimary) {
                    if (BjsApplication.instance!!.address != null) {
                        // The city line is written twice, and the second write, with the shortened
                        // state, is the one that stays.
                        txtCityDelivery = dialog.findViewById(R.id.txt_city_delivery) as TextView
                        txtCityDelivery!!.typeface = typefaceBook
                        txtCityDelivery!!.text = BjsApplication.instance!!.address!!.getString("SelectedCity")!! + ", " +
                                BjsApplication.instance!!.address!!.getString("SelectedState") + " "

                        val txtPhone = dialog.findViewById(R.id.txt_phone_delivery) as TextView
                        val txtZip = dialog.findViewById(R.id.txt_zip_delivery) as TextView

                        delivery_select_address_btn!!.text = "Change Address"
                        txtCityDelivery!!.text = BjsApplication.instance!!.address!!.getString("SelectedCity")!! + ", " + BjsApplication.instance!!.address!!.getString("SelectedState")!!
                            .split(Regex("-")).dropLastWhile { it.isEmpty() }.toTypedArray()[0] + " "
                        txtGetAddressDelivery!!.text = BjsApplication.instance!!.address!!.getString("SelctedAddress")
                        txtZip.text = BjsApplication.instance!!.address!!.getString("zipcode")
                        txtPhone.text = BjsApplication.instance!!.address!!.getString("selectedphone")
                    }
                } else {

                    if (BjsApplication.instance!!.address != null) {
                        delivery_select_address_btn!!.text = "Change Address"
                        txtCityDelivery!!.text =
                            BjsApplication.instance!!.address!!.getString("SelectedCity")!! + ", " +
                                    BjsApplication.instance!!.address!!.getString("SelectedState")!!
                                        .split(Regex("-")).dropLastWhile { it.isEmpty() }.toTypedArray()[0] + " "

                        txtGetAddressDelivery!!.text = BjsApplication.instance!!.address!!.getString("SelctedAddress")
                        txtZipDelivery!!.text = BjsApplication.instance!!.address!!.getString("zipcode")
                        txtPhoneDelivery!!.text = BjsApplication.instance!!.address!!.getString("selectedphone")

                    } else {
                        delivery_select_address_btn!!.text = "Add New Address"
                        deliveryLayout!!.visibility = View.VISIBLE
                        btu_continutomenu?.visibility = View.VISIBLE
                        deliverySelectAddress!!.weightSum = 2f
                        delivery_select_address_btn!!.visibility = View.VISIBLE
                        txt_delivery_layout!!.visibility = View.GONE
                        deliveryLl!!.visibility = View.GONE
                    }
                }
            }
        } else {
            val streetOne = SharedPreferenceData.getAddressForGuestUser(context).getString("streetAddressOne", "")
            val streetSec = SharedPreferenceData.getAddressForGuestUser(context).getString("streetAddressTwo", "")
            val city = SharedPreferenceData.getAddressForGuestUser(context).getString("city", "")
            val state = SharedPreferenceData.getAddressForGuestUser(context).getString("state", "")
            val zip = SharedPreferenceData.getAddressForGuestUser(context).getString("zipcode", "")
            val phonenumber = SharedPreferenceData.getAddressForGuestUser(context).getString("phonenumber", "")
            if (TextUtils.isEmpty(streetOne) || TextUtils.isEmpty(city) || TextUtils.isEmpty(state) || TextUtils.isEmpty(
                    zip
                ) || TextUtils.isEmpty(phonenumber)
            ) {
                txt_delivery_layout!!.visibility = View.GONE
                delivery_select_address_btn!!.text = "Add New Address"
            } else {
                txt_delivery_layout!!.visibility = View.VISIBLE
                delivery_select_address_btn!!.text = "Change Address"
                txtStateDelivery!!.text = city + ", " + state + " "

                // Street two is appended after a comma only when it is stored.
                if (TextUtils.isEmpty(streetSec)) {
                    txtGetAddressDelivery!!.text = streetOne
                } else {
                    txtGetAddressDelivery!!.text = streetOne!! + ", " + streetSec
                }

                txtZipDelivery!!.text = zip
                txtPhoneDelivery!!.text = phonenumber

                txtPhoneDelivery!!.typeface = typefaceBook
                txtZipDelivery!!.typeface = typefaceBook
                delivery_select_address_btn!!.typeface = typefacebold
            }
        }
    }


    private lateinit var mHelper: BjsDBOpenHelper


    private lateinit var stateNameAbbreviated: ArrayList<String>
    private lateinit var stateNames: ArrayList<String>

    private lateinit var totalStateNamesArrayList: ArrayList<String>


    /**
     * Shows the date as MM/dd/yy and stores it as MM/dd/yyyy with a trailing space in mDisplaydate
     * and savedate; month is zero-based, so month 0 and day 5 show "01/05/" followed by the last
     * two digits of the year. It then looks for a holiday on that date for the saved site: 1 means
     * the holiday is today, 2 another day, and both turn off the time and closure flags. No match
     * turns them on; a null holiday list leaves them unchanged and returns 0.
     */
    fun populateSetDate(year: Int, month: Int, day: Int): Int {
        x = 0// x=0 means normal flow,no alert.
        var dayText = day.toString()+""
        if (dayText.length == 1)
            dayText = "0$dayText"
        var monthText = (month + 1).toString()+""
        if (monthText.length == 1)
            monthText = "0$monthText"
        // A four-digit year keeps its last two digits; other lengths are shown as they are.
        var year1 = year.toString()+""
        if (year1.length == 4)
            year1 = year1.substring(2, 4)
        txt_date!!.text = StringBuilder().append(monthText).append("/").append(dayText).append("/")
                .append(year1).append(" ")
        val finaldate = if (day < 10) "0$day" else day.toString()
        val finalMonth = if (month < 9) "0" + (month + 1).toString() else monthText
        mDisplaydate = StringBuffer().append(finalMonth).append("/").append(finaldate).append("/").append(year).append(" ").toString()
        savedate = mDisplaydate
        //compare dates  logic goes her
        val holidayEntityList = mHelper.allHoliday
        if (holidayEntityList != null) {
            val mSize = holidayEntityList.size
            for (i in 0 until mSize) {
                try {
                    serverdate = holidayEntityList[i].holidayDate
                    val mSiteId = holidayEntityList[i].siteId
                    if (compareDates(mDisplaydate!!, serverdate) == 1) {
                        // Holidays of other sites are skipped; the saved site id must exist, since
                        // it is used with !!.
                        if (mSiteId!!.contentEquals(SharedPreferenceData.getSaveSiteDetails(context!!).getString("siteid", null)!!)) {
                            try {
                                val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
                                val currentDate = sdf.format(Calendar.getInstance().time)
                                mHolidayDescription = holidayEntityList[i].holidayDesc
                                mClosureStartTime = holidayEntityList[i].closureStartTime
                                mClosureEndTime = holidayEntityList[i].closureEndTime
                                if (currentDate == serverdate) {
                                    x = 1  //  Restaurent closed time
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
            // Both holiday results set the same flags.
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
     * Returns 1 when both strings parse to the same MM/dd/yyyy day, and 0 otherwise, including
     * when either fails to parse or serverdate is null.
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

    /**
     * Reads the opening and closing times for the weekday of the shown date, or of msheardate when
     * the field is empty, for adapterInstance's site. The result is split at "::", so
     * "11:00AM::10:00PM" gives timezoneTiming "11:00AM" and timezoneclosing "10:00PM". Any failure
     * is logged and the old values stay.
     */
    fun dateFromServer() {
        try {
            var res = txt_date!!.text.toString()
            if (TextUtils.isEmpty(res))
                if (!TextUtils.isEmpty(msheardate))
                    res = msheardate.toString()
            var list = BjsUtility.getInstance().getSelectedDateCalender(res)
            val resValue = BjsUtility.getOpeningClosingTime(context, adapterInstance!!.msiteid!!, list.get(Calendar.DAY_OF_WEEK))
            timezoneTiming = resValue.split("::".toRegex()).dropLastWhile({ it.isEmpty() })
                    .toTypedArray()[0]
            timezoneclosing = resValue.split("::".toRegex()).dropLastWhile({ it.isEmpty() })
                    .toTypedArray()[1]
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    /**
     * Stores the current time and the shown date twice: in the order-ahead preferences, with the
     * unchanged party size and an empty address, and as the submit-order pair.
     */
    fun saveDateTIME() {//Save Seek bar time
        val getSeekBarTime = SharedPreferenceData.getSaveOrderAhead(context!!).getString("seekbar", "1")
        val selectedTime = currentlySelectedTime
        val selectedDate = txt_date!!.text.toString()
        val getaddrss = ""
        SharedPreferenceData.saveOrderahead(getSeekBarTime, selectedTime, selectedDate, getaddrss, context!!)
        //Save Complete Time format (00:00AM)
        val fromSubmitOrder = currentlySelectedTime
        val fromSubmitOrderdate = txt_date!!.text.toString()
        SharedPreferenceData.saveForSubmitOrder(fromSubmitOrder, fromSubmitOrderdate, context!!)
    }

    /**
     * Reopens the re-order dialog for a row after the address changed, using order 3, which
     * continue handles like 0. The Delivery entry is selected on the spinner present at this time:
     * index 2 without Dine In, 3 with it.
     */
    fun comingAfterAddressChange(selectedIndex: Int) {
        this.data = this.getItem(selectedIndex)
        this.myorderpopup(3)
        if (ordertypeSpiner !== null) {
            val getdinDIn = SharedPreferenceData.getDineIn(context!!).getString("dinein", "0")!!
            if (getdinDIn == "0")
                ordertypeSpiner!!.setSelection(2)
            else
                ordertypeSpiner!!.setSelection(3)
        }
    }

    fun comingAfterAddressAdd(fromAddress: Boolean) {
        this.fromAddressList = fromAddress
    }

    /**
     * Visible rows are returned from the ListView; the child index is the position minus the first
     * visible position, so position 6 with first visible 4 gives child 2. Other positions get a
     * new, detached row.
     */
    fun getViewFromAdapterByPosition(position: Int, listView: ListView): View {
        val firstListItemPosition = listView.firstVisiblePosition
        val lastListItemPosition = listView.lastVisiblePosition
        return if (position < firstListItemPosition || position > lastListItemPosition) {
            listView.adapter.getView(position, null, listView)// This line of code always return a new view resulting in data refreshed
        } else {
            listView.getChildAt(position - firstListItemPosition)// This line of code always return oldly inflated view
        }
    }

    /**
     * Fills the guest state spinner. On success, entry 0 is the "State" placeholder followed by
     * the state abbreviations, or "Error from Server" when the list is empty. A stored state is
     * selected one past its index; an unknown one has index -1 and selects the placeholder.
     * Failure shows the network dialog.
     */
    override fun onGetStateNameItemList(isSuccess: Boolean, errorOccurred: String, stateNameItemList: List<Data>) {

        if (isSuccess) {
            progressbar!!.visibility = View.GONE
            locationDropdownIcon!!.visibility = View.VISIBLE
            if (stateNameItemList.isNotEmpty()) {
                stateNameAbbreviated.clear()
                stateNames.clear()
                totalStateNamesArrayList.clear()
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
                positionOfItemInStateSpinner = stateNameAbbreviated.indexOf(savedState!!)
                stateId!!.setSelection(positionOfItemInStateSpinner + 1)
            } else {
                positionOfItemInStateSpinner = 0
            }
        } else {

            BjsUtility.displayNetworkAccessibleDialog(context!!)

        }
    }


    /**
     * Positions double as ids.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onLayoutChange(view: View, i: Int, i1: Int, i2: Int, i3: Int, i4: Int, i5: Int, i6: Int, i7: Int) {

    }






    // Keeps references to the views of one row.
    class ViewHolder {
        lateinit var rel1: RelativeLayout
        lateinit var rel4: RelativeLayout
        lateinit var rel5: RelativeLayout
        lateinit var overlayClick: RelativeLayout
        lateinit var v1: View
        lateinit var v2: View
        lateinit var itemName: TextView
        lateinit var itemPrice: TextView
        lateinit var total: TextView
        lateinit var groupName: TextView
        lateinit var totalName: TextView
        lateinit var checkSubTotal: TextView
        lateinit var checkTax: TextView
        lateinit var checkSubTotalName: TextView
        lateinit var checkTaxName: TextView
        lateinit var createdOn: TextView
        lateinit var address: TextView
        lateinit var partialReorder: Button
        lateinit var clickButton: Button
        lateinit var orderAgain: Button
        lateinit var cancelOrder: Button
        lateinit var itemdots: TextView
        lateinit var createdOnValue: TextView
        lateinit var orderType: TextView
        lateinit var ordertypevalue: TextView
        lateinit var city: TextView
        lateinit var orderAgainLayout: LinearLayout
        lateinit var pointsEarned: TextView
        lateinit var pointsEarnedValue: TextView
        lateinit var orderedVia: TextView
        lateinit var orderedViaValue: TextView
        lateinit var emailReceipt: TextView
        lateinit var reorderMessageFromSiteName: TextView

    }
















    /**
     * Date picker for the re-order dialog. onDateSet shows and stores the picked date; then it
     * fetches slots for Delivery, or for other types works out a time and the closure flags, and
     * in both cases it tells the time picker.
     */
    internal inner class SelectDateFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Use the stored calendar date as the default date in the picker
            year = c!!.get(Calendar.YEAR)
            month = c!!.get(Calendar.MONTH)
            day = c!!.get(Calendar.DAY_OF_MONTH)

            // Create a new instance of DatePickerDialog, prefilled from the date field when it holds a date
            if (BjsUtility.isDateViewContainsDate(view!!.findViewById<View>(R.id.txt_date) as TextView)) {
                // The field reads month/day/year, so the month is made zero-based for
                // DatePickerDialog.
                val dateparts = (view!!.findViewById<View>(R.id.txt_date) as TextView).text.toString().split("\\/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                datePickerDialog = DatePickerDialog(context!!,
                    this,
                    BjsUtility.getFourDigitYear(dateparts[2].trim { it <= ' ' }, year),
                    Integer.parseInt(dateparts[0].trim { it <= ' ' }) - 1,
                    Integer.parseInt(dateparts[1].trim { it <= ' ' }))
            } else {
                datePickerDialog = DatePickerDialog(context!!, this, year, month, day)
            }
            val datePicker = datePickerDialog.datePicker
            datePicker.spinnersShown = true
            datePicker.calendarViewShown = false
            // Selectable range runs from now up to 30 days ahead
            val today = Calendar.getInstance()
            today.add(Calendar.DAY_OF_MONTH, 0 + 30)
            val futureDate = today.time
            // The upper limit is formatted and parsed back, which drops the time of day, so the
            // limit is the start of the 30th day from today.
            val formatter1 = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
            val strFutureDate = formatter1.format(futureDate)
            var d1: Date? = null
            try {
                d1 = formatter1.parse(strFutureDate)
            } catch (e: ParseException) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }

            // minDate is two seconds before now, so today is the earliest selectable day.
            datePickerDialog.datePicker.minDate = System.currentTimeMillis() - 2000
            if (d1 != null) {
                datePickerDialog.datePicker.maxDate = d1.time
            }
            return datePickerDialog
        }

        override fun onDateSet(view: DatePicker, yy: Int, mm: Int, dd: Int) {
            // Only a date set while the picker is on screen is used.
            if (view.isShown) {
                isFromDatePicker = true
                populateSetDate(yy, mm, dd)
                year = yy
                month = mm
                day = dd
                deliveryDateSetFlag = true
                // Delivery dates save the shown time and date with a zero delivery charge and
                // fetch the slots again; the flag is cleared afterwards.
                if (deliveryDateSetFlag && mode!!.equals("Delivery", ignoreCase = true)) {
                    if (requireView().findViewById<TextView?>(R.id.txt_timer) != null && requireView()
                            .findViewById<TextView?>(
                                R.id.txt_date
                            ) != null
                    ) {
                        val mcTime = currentlySelectedTime
                        val mcDate = (requireView().findViewById<View?>(R.id.txt_date) as TextView).getText()
                            .toString()
                        SharedPreferenceData.saveForSubmitOrder(
                            mcTime, mcDate, adapterInstance!!.context
                        )
                        SharedPreferenceData.saveDeliveryCharge(
                            "0.00",
                            adapterInstance!!.context
                        )
                    }
                    callDeliveryTimeApi()
                    c!!.set(yy, mm, dd)
                    deliveryDateSetFlag = false
                } else {
                    invalidDeliveryTime = false

                    c!!.set(yy, mm, dd)
                    dateFromServer()
                    val cal = Calendar.getInstance()
                    hour = cal.get(Calendar.HOUR_OF_DAY)
                    minutes = cal.get(Calendar.MINUTE)

                    val dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
                    val curDate = dateFormat.format(cal.time)

                    // The hour is converted to 12-hour form: 0 becomes 12 AM, 12 is PM, and 13 to
                    // 23 lose 12 and are PM.
                    if (hour > 12) {
                        hour = hour - 12
                        timeSet = "PM"
                    } else if (hour == 0) {
                        hour = hour + 12
                        timeSet = "AM"
                    } else if (hour == 12) {
                        timeSet = "PM"
                    } else {
                        timeSet = "AM"
                    }
                    // Move the current minutes forward to a later quarter hour
                    if (minutes == 0 || minutes == 15 || minutes == 30 || minutes == 45) {
                        minutes = 15
                    } else if (1 <= minutes && 14 >= minutes) {
                        // For example 10:07 becomes 10:30, 10:20 becomes 10:45, 10:40 becomes
                        // 11:00 and 10:50 becomes 11:15. Going from 12 to 13 wraps to 1 without
                        // changing timeSet.
                        minutes = 30
                    } else if (16 <= minutes && 29 >= minutes) {
                        minutes = 45
                    } else if (31 <= minutes && 44 >= minutes) {
                        minutes = 0
                        hour = hour + 1
                        if (hour == 13) {
                            hour = 1
                        }
                    } else if (46 <= minutes && 59 >= minutes) {
                        minutes = 15
                        hour = hour + 1
                        if (hour == 13) {
                            hour = 1
                        }
                    }
                    // On today's date the time is checked against opening and closing. On another
                    // date the order starts at the first valid time after opening, with the time
                    // and closure flags off on a holiday.
                    if (mDisplaydate != null) {
                        if (curDate.trim().equals(mDisplaydate!!.trim(), ignoreCase = true)) {
                            // This compares contents, so an equal string held in a different
                            // object takes the else branch.
                            if (mSetTime != timezoneTiming) {
                                if (_setDate != null && openingDate != null
                                    && _setDate!!
                                        .before(openingDate)
                                ) {
                                    savetime = opentime
                                    timerclick = true
                                    mrestaurentclosedtime = true
                                    mservicenotworking = true
                                    invalidtime = true
                                } else if (_setDate != null && closingDate != null
                                    && _setDate!!
                                        .after(closingDate)
                                ) {
                                    timerclick = false
                                    mrestaurentclosedtime = false
                                    mservicenotworking = false
                                    invalidtime = false
                                } else {
                                    // The time is built as hour, colon, minutes and AM/PM, for
                                    // example "3:30PM", and parsed with hh:mma to compare with the
                                    // opening and closing times.
                                    msysTime = hour.toString() + ":" + minutes + timeSet
                                    if (minzeo == true) {
                                        msysTime = hour.toString() + ":0" + minutes + timeSet
                                        minzeo = false
                                    }
                                    savetime = msysTime!!

                                    timerclick = true
                                    mrestaurentclosedtime = true
                                    mservicenotworking = true
                                    invalidtime = true

                                    val inFormat = SimpleDateFormat(
                                        "hh:mma", Locale
                                            .getDefault()
                                    )
                                    try {
                                        val dt: Date?
                                        dt = inFormat.parse(msysTime)
                                        if (openingDate != null && dt!!.before(openingDate)) {
                                            savetime = opentime
                                            timerclick = true
                                            mrestaurentclosedtime = true
                                            mservicenotworking = true
                                            invalidtime = true
                                        } else if (closingDate != null
                                            && dt!!.after(closingDate)
                                        ) {
                                            timerclick = false
                                            mrestaurentclosedtime = false
                                            mservicenotworking = false
                                            invalidtime = false
                                        }
                                    } catch (e: Exception) {
                                        logger.log(
                                            Level.INFO,
                                            "Unexpected Exception in processing!", e
                                        )
                                    }
                                }
                            } else if (mSetTime.equals(timezoneTiming, ignoreCase = true)) {
                                savetime = mSetTime
                                timerclick = true
                                mrestaurentclosedtime = true
                                mservicenotworking = true
                                invalidtime = true
                            }
                        } else if (!curDate.equals(mDisplaydate!!, ignoreCase = true)) {
                            if (mholidaytime) {
                                savetime = BjsUtility.validStartingTimeInFutureDate(
                                    BjsUtility
                                        .getFormattedTime(timezoneTiming!!)
                                )
                                timerclick = false
                                mrestaurentclosedtime = false
                                mservicenotworking = false
                                invalidtime = false
                            } else {
                                savetime = BjsUtility.validStartingTimeInFutureDate(
                                    BjsUtility
                                        .getFormattedTime(timezoneTiming!!)
                                )
                                timerclick = true
                                mrestaurentclosedtime = true
                                mservicenotworking = true
                                invalidtime = true
                            }
                        }
                    }

                    // The result is stored, and a toast tells the user the date changed.
                    saveDateTIME()
                    Toast.makeText(context!!, "Date has been changed", Toast.LENGTH_SHORT).show()
                }

                // The time picker is told in both paths.
                notifyTimerOnDateChange()
            }
        }
    }

    /**
     * Lists the carts a re-order can go to. Each call inflates a fresh row. A click sets the theme
     * on the context, dismisses the chooser and sends the items through showViewGroup.
     */
    internal inner class ViewGroupCodeAdopter(var appContext: Context,
        private var groupOrderListToBeDisplayedForRepeatOrder: ArrayList<GO_GetGroupOrderEntity>,
        var group_dialog: Dialog
    ) : BaseAdapter() {
        private val mInflater: LayoutInflater

        init {
            mInflater = appContext
                .getSystemService((Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater
        }

        override fun getCount(): Int {
            return groupOrderListToBeDisplayedForRepeatOrder.size
        }

        override fun getItem(position: Int): GO_GetGroupOrderEntity {
            return groupOrderListToBeDisplayedForRepeatOrder[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, vs: View?, parent: ViewGroup): View {
            val convertView = mInflater.inflate(R.layout.group_name_for_reorder, parent, false)
            val name = convertView.findViewById<View?>(R.id.name_id) as TextView

            name.setText(getItem(position).getGOName())
            name.setTypeface(
                Typeface.createFromAsset(
                    context.getAssets(),
                    "Gotham-Book.ttf"
                )
            )

            // Outside favourites each bound row shows the chooser; calling show on a dialog
            // already showing leaves it as it is.
            if (!mcIsFromFavourites) {
                group_dialog.show()
            }

            name.setOnClickListener(GroupNameClickListener(this, position))

            return convertView
        }

        private inner class GroupNameClickListener(
            private val adapter: OrderHistoryCustomAdapter.ViewGroupCodeAdopter,
            var position: Int
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                adapter.appContext.setTheme(R.style.Theme_BjsMenuTheme)
                group_dialog.dismiss()
                showViewGroup(adapter.appContext, adapter.getItem(this.position))
            }
        }
    }




    private val TAG = "OrderHistoryCustomAdapter"
    var rowHeight: Int = 0
    var mRowHeight: Int = 0

    /**
     * Getter for the history list; setting this adapter on it again makes every row bind again.
     */
    val order_listView: ListView? get() = historyList
    private val mCustom_orderhistoryarc get() = this
    private val mContext: Context? get() = context
    private val mBJSActivity get() = context as? BjsMainActivity
    private var mPreorderTime: String? = null
    private var mOrderTime: String? = null
    private var mPreordertimeField: TextView? = null
    private var mNowtimeField: TextView? = null
    private var mNowRadioButton: String? = null
    private var mPreorderRadioButton: String? = null
    /**
     * Names stored in mOrderTime by onCheckedChanged.
     */
    enum class OrderType { now, preorder }
    var showUpToast: ImageView? = null
    var cus_preorder_selection_group: LinearLayout? = null

    /**
     * Handles the wait-list toggle of the cancel dialog. The tag is read as a String, so a tag of
     * another type throws. Either state records now or preorder. When an order is selected or a
     * partial cancel is pending, it sets this adapter on the list again so the rows bind again,
     * and it clears the cancel flag.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {


        mPreorderTime = buttonView.tag as String?

        if (isChecked) {

            mOrderTime = OrderType.preorder.name

            mPreordertimeField?.text = mPreorderTime

            mPreorderRadioButton = mPreorderTime

            if (selected_order != null) {
                order_listView!!.adapter = mCustom_orderhistoryarc

            }
            if (cancelPartialReOrderFlag) {
                order_listView!!.adapter = mCustom_orderhistoryarc
                cancelPartialReOrderFlag = false

            }

        } else {


            mOrderTime = OrderType.now.name

            mNowtimeField?.text = mNowRadioButton

            mPreorderRadioButton = null

            if (selected_order != null) {
                order_listView!!.adapter = mCustom_orderhistoryarc
            }

            if (cancelPartialReOrderFlag) {
                order_listView!!.adapter = mCustom_orderhistoryarc
                cancelPartialReOrderFlag = false

            }

        }
    }


    fun observeView() {

        // When online, the state list task's own progress dialog blocks touches until the request
        // returns. When offline, touches are re-enabled and the header shows the back icon without
        // the search field, and the no-internet message is shown.
        if (BjsUtility.isNetworkAviable(mContext)) {
            GetStatesLists(this).onstateList(mContext!!)
        } else {
            mBJSActivity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            BjsMainActivity.backIcon!!.visibility = View.VISIBLE
            mBJSActivity!!.searchField!!.visibility = View.GONE
            BjsUtility.displayNetworkAccessibleDialog(mContext!!)
        }


    }

    fun onReOrder(
        selords: OrderHistoryEntity?,
        flag: Boolean,
        pRadioButton: View?,
        adapterPosition: Int,
        partialreorder: Boolean,
        cancelreorders: Boolean,
        convertedList: java.util.ArrayList<Array<Array<RestaurantCardData>>>?,
        itemqty: java.util.ArrayList<String>?
    ) {

    }

    fun onViewReOrder(
        selector: OrderHistoryEntity?, mlinearorderdetails: LinearLayout?,
        textview: TextView?, addminus_plus: LinearLayout?,
        btnpartialreorder: Button?,
        btnreorder: Button?,
        min_increase: ImageView?, mLayout: LinearLayout?, executescreentap: Boolean?
    ) {
        if (selector != null) {
            // getView with a null convertView inflates a detached row; its side effects on this
            // adapter's fields, such as data and mPartySize, still happen when the list's adapter
            // is this one.
            order_listView!!.adapter!!.getView(selector.adapterposition, null, order_listView)
        }
    }

    fun onAddminus(
        selector: OrderHistoryEntity?,
        addminusView: LinearLayout?,
        plusindex: Int
    ) {

    // A child item with a parent id is rebuilt at its parent's position; any other item at its own
    // position.
    if (selector != null) {
        Log.e("select_parentheId",selector.parentheId.toString())
        if(!selector.parentheId.isNullOrEmpty()){
            order_listView!!.adapter!!.getView(selector.parentitemposition!!, null, order_listView)
        }else{
            order_listView!!.adapter!!.getView(selector.adapterposition, null, order_listView)
        }
    }
    }

    fun partialReOrderGridSelect(
        selector: OrderHistoryEntity?,
        itemNamePartialreOrder: String?,
        pos: Int
    ) {

        // Rebuilds the selected order's row through getView, with the same side effects on shared
        // fields.
        if (selector != null) {
            order_listView!!.adapter!!.getView(selector.adapterposition, null, order_listView)

        }
    }

    fun onSheckDelivery(value: Boolean) {
        if (value) {
            // Setting the adapter again makes the list rebuild every row.
            order_listView!!.adapter = mCustom_orderhistoryarc
        }
    }





    /**
     * Holds string constants, the order list, the current selections, and the dialog views and
     * flags used both by adapter methods and by ReorderDialogFragment, which reaches the adapter
     * only through adapterInstance. Each new dialog or construction replaces the values.
     */
    companion object {
        const val CURBSIDE = "Curbside"
        const val DATE_FORMAT = "MM/dd/yyyy"
        const val DELIVERY = "Delivery"
        const val DINE_IN_WITH_SPACE = "Dine In"
        const val ERROR = "error"
        const val FAILED = "failed"
        const val GEORGIAZ = "georgiaz.ttf"
        const val GOTHAM_BOOK = "Gotham-Book.ttf"
        const val HOUR_FORMAT = "hh:mma"
        const val LINE_SEPARATOR = "line.separator"
        const val MESSAGE = "Unexpected Exception in processing!"
        const val SELECT_CITY = "SelectedCity"
        const val SELECT_STATE = "SelectedState"
        const val TAKE_OUT = "Take Out"

        // State shared across all adapter instances
        private var btu_continutomenu: Button? = null
        private var btu_date: ImageView? = null
        private var cancelPartialReOrderFlag = false
        private var cancel_order = false
        private var cardescription: String? = null
        private var delivery_select_address_btn: Button? = null
        private var liear_partysize: LinearLayout? = null
        private var linearseekbar: LinearLayout? = null
        private var mSystemdate: String? = null
        private var textView4: TextView? = null
        private var time: String? = null
        private var title: TextView? = null
        private var txt_date: TextView? = null
        private var txt_delivery_layout: LinearLayout? = null
        private var txt_seekbar: TextView? = null
        private var txt_timer: TextView? = null


        /**
         * Rows every adapter shows; assigned by the main constructor and shortened in place when
         * an order is cancelled.
         */
        lateinit var orderHistoryList: List<OrderHistoryEntity>
        private val logger = Logger.getLogger(OrderHistoryCustomAdapter::class.java.name)

        /**
         * Order picked by a select-mode re-order. It is cleared when that order is cancelled, and
         * while it is set onCheckedChanged makes the list bind again.
         */
        private var selected_order: OrderHistoryEntity? = null
        private var selected_order_partialReOrder: OrderHistoryEntity? = null

        /**
         * Clock values used by the dialog and the date picker; onDateSet rewrites hour and
         * minutes.
         */
        private var hour: Int = 0
        private var mholidaytime: Boolean = false
        private var minutes: Int = 0
        private var tomdate: Boolean = false
        /**
         * Time, closure and service flags; populateSetDate and the date picker turn them on or off
         * together, and they start true.
         */
        private var mservicenotworking: Boolean = true
        private var timerclick: Boolean = true
        private var mrestaurentclosedtime: Boolean = true
        /**
         * mdatebutton and mTimeutton gate the date icon in ReorderDialogFragment; if either is
         * true, the icon opens the picker.
         */
        private var mdatebutton: Boolean = true
        private var mTimeutton: Boolean = true


        private var day: Int = 0
        private var month: Int = 0
        private var year: Int = 0

        /**
         * Time set from outside through setMSetTime; onDateSet compares it with the day's opening
         * time.
         */
        private var mSetTime: String? = null

        /**
         * Latest adapter built by a constructor that sets it. The nested fragment and
         * handleHolidayDateTime call through it, so they act on that adapter's fields.
         */
        var adapterInstance: OrderHistoryCustomAdapter? = null


        /**
         * The accessors below read and write the shared fields for code outside this class.
         */
        fun getMSystemdate() = mSystemdate
        fun setMSystemdate(mSystemdatevalue: String?) {
            this.mSystemdate = mSystemdatevalue
        }

        fun getTime(): String? {
            return time
        }

        fun setTime(timevalue: String?) {
            time = timevalue
        }

        fun getMSetTime(): String? {
            return mSetTime
        }

        fun setMSetTime(mSetTimevalue: String?) {
            mSetTime = mSetTimevalue
        }

        fun getCardescription(): String? {
            return cardescription
        }

        fun setCardescription(cardescriptionvalue: String?) {
            cardescription = cardescriptionvalue
        }

        fun getYear(): Int {
            return year
        }

        fun setYear(yearvalue: Int) {
            year = yearvalue
        }

        fun getMonth(): Int {
            return month
        }

        fun setMonth(mOnthvalue: Int) {
            month = mOnthvalue
        }

        fun getDay(): Int {
            return day
        }

        fun setDay(dayvalue: Int) {
            day = dayvalue
        }

        fun getHour(): Int {
            return hour
        }

        fun setHour(hourvalue: Int) {
            hour = hourvalue
        }

        fun getMinutes(): Int {
            return minutes
        }

        fun setMinutes(minutevalue: Int) {
            minutes = minutevalue
        }

        private var invalidtime: Boolean = true
        fun getInvalidtime(): Boolean {
            return invalidtime
        }

        fun setInvalidtime(invalidtimevaue: Boolean) {
            invalidtime = invalidtimevaue
        }

        fun getMservicenotworking(): Boolean {
            return mservicenotworking
        }

        fun setMservicenotworking(mservicenotworkingvalue: Boolean) {
            mservicenotworking = mservicenotworkingvalue
        }

        fun getTimerclick(): Boolean {
            return timerclick
        }

        fun setTimerclick(timerclickvalue: Boolean) {
            timerclick = timerclickvalue
        }

        fun getTomdate(): Boolean {
            return tomdate
        }

        fun setTomdate(tomddatevalue: Boolean) {
            tomdate = tomddatevalue
        }

        fun getMrestaurentclosedtime(): Boolean {
            return mrestaurentclosedtime
        }

        fun setMrestaurentclosedtime(mrestaurentclosedtimevalue: Boolean) {
            mrestaurentclosedtime = mrestaurentclosedtimevalue
        }

        fun getMdatebutton(): Boolean {
            return mdatebutton
        }

        fun setMdatebutton(mdatebuttonvalue: Boolean) {
            mdatebutton = mdatebuttonvalue
        }

        fun getMTimeutton(): Boolean {
            return mTimeutton
        }

        fun setMTimeutton(mTimeuttonvalue: Boolean) {
            mTimeutton = mTimeuttonvalue
        }

        internal var min: Int = 0


        private var mletseat: Boolean = true
        fun getMletseat(): Boolean {
            return mletseat
        }

        fun setMletseat(setmletseatvalue: Boolean) {
            mletseat = setmletseatvalue
        }

        fun getMholidaytime(): Boolean {
            return mholidaytime
        }

        fun setMholidaytime(mholidaytimevalue: Boolean) {
            mholidaytime = mholidaytimevalue
        }

        // For partial ReOrder


        fun getCancelPartialReOrderFlag(): Boolean {
            return cancelPartialReOrderFlag
        }

        fun setCancelPartialReOrderFlag(cancelpartialreordervalue: Boolean) {
            cancelPartialReOrderFlag = cancelpartialreordervalue
        }

        fun getSelected_order(): OrderHistoryEntity? {
            return selected_order
        }

        fun setSelected_order(selectorvalue: OrderHistoryEntity?) {
            selected_order = selectorvalue
        }

        fun getSelected_order_partialReOrder(): OrderHistoryEntity? {
            return selected_order_partialReOrder
        }

        fun setSelected_order_partialReOrder(partialreordervalue: OrderHistoryEntity?) {
            selected_order_partialReOrder = partialreordervalue
        }

        fun getCancel_order(): Boolean {
            return cancel_order
        }

        fun setCancel_order(cancel_order_value: Boolean) {
            cancel_order = cancel_order_value
        }

        private var screen_loaded: Boolean = true
        fun getScreen_loaded(): Boolean {
            return screen_loaded
        }

        fun setScreen_loaded(screen_loadedvalue: Boolean) {
            screen_loaded = screen_loadedvalue
        }

        /**
         * Rounds half up through a BigDecimal built from the Float's decimal text, so 2.675f
         * becomes 2.68. Building it from the float's exact binary value would give 2.67499…, which
         * rounds to 2.67.
         */
        public fun round(value: Float, decimalPlace: Int): Float {
            var bd = BigDecimal(value.toString())
            bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP)
            return bd.toFloat()
        }

        /**
         * Returns strings up to maxLength unchanged and cuts longer ones to maxLength - 3
         * characters plus "...", so the result is exactly maxLength long; maxLength must be at
         * least 3. Null is returned as null.
         */
        fun ellipsize(input: String?, maxLength: Int): String? {
            var input = input
            if (input != null && input.length > maxLength) {
                input = input.substring(0, maxLength - 3) + "..."
            }
            return input
        }


    /**
     * Checks the selected date and time against the holidays and stores the date and time
     * to submit the order with, moving to the next open date when the selection is closed.
     */
    private fun handleHolidayDateTime(
        holidayList: List<HolidayEntity>,
        selectedDateString: String,
        selectedTimeString: String,
        noHolidayAlert: Boolean
    ) {
        // The last valid time and date saved earlier are the fallback, defaulting to now and
        // today. Every step goes through adapterInstance, so it acts on the latest adapter's mode,
        // site and slots, and mode and msiteid must be set.
        var deliveryTime: String? = SharedPreferenceData.getSaveLastValidOrderAhead(adapterInstance?.context!!).getString("orderlastvalidtime", BjsUtility.getCurrentTime())
        val lastValidDate: String? = SharedPreferenceData.getSaveLastValidOrderAhead(adapterInstance?.context!!).getString("orderlastvaliddate", BjsUtility.getCurrentDateString())
        try {
            // For Delivery the selected time is a "start - end" range: the start is checked for a
            // holiday and, when it is clear, the end. A time without "-" makes the end lookup
            // throw; the catch below logs it, and nothing is saved.
            if (adapterInstance?.mode!!.equals("Delivery", ignoreCase = true)) {
                if (TextUtils.isEmpty(deliveryTime)) {
                    // An empty last valid time is replaced by the first delivery slot when there
                    // is one.
                    if (adapterInstance?.allDeliveryTimeList != null && !adapterInstance?.allDeliveryTimeList!!.isEmpty()) {
                        deliveryTime = adapterInstance?.allDeliveryTimeList!![0].deliveryTime
                    }
                }
                var deliveryHolidayEntity = BjsHolidayTimeUtil.isSelectedTimeFallsOnHoliday(holidayList, adapterInstance!!.msiteid!!, selectedDateString, selectedTimeString.split("-".toRegex())[0].trim { it <= ' ' })
                var isWithinTime: Boolean
                if (!deliveryHolidayEntity.first) {
                    deliveryHolidayEntity = BjsHolidayTimeUtil.isSelectedTimeFallsOnHoliday(holidayList, adapterInstance!!.msiteid!!, selectedDateString, selectedTimeString.split("-".toRegex())[1].trim { it <= ' ' })
                    isWithinTime = deliveryHolidayEntity.first
                } else {
                    isWithinTime = deliveryHolidayEntity.first
                }
                // On a holiday, the last valid delivery time is tried on the last valid date. It
                // is usable when its start is clear, or when its start is closed but its end is
                // not. Failing that, BjsTimeValidator checks the selected start and then the
                // selected end on that date.
                if (isWithinTime) {
                    isWithinTime = if (BjsUtility.getInstance().checkHolidayClosure(adapterInstance?.context!!, lastValidDate, deliveryTime!!.split("-".toRegex())[0].trim { it <= ' ' })) {
                        !BjsUtility.getInstance().checkHolidayClosure(adapterInstance?.context!!, lastValidDate, deliveryTime.split("-".toRegex())[1].trim { it <= ' ' })
                    } else {
                        true
                    }
                    if (!isWithinTime) {
                        isWithinTime = BjsTimeValidator.isSelectedDateTimeValid(adapterInstance?.context!!, lastValidDate!!, selectedTimeString.split("-".toRegex())[0].trim { it <= ' ' }, adapterInstance!!.mode!!, adapterInstance!!.msiteid!!, null, false, 0, false)
                    }
                    if (!isWithinTime) {
                        isWithinTime = BjsTimeValidator.isSelectedDateTimeValid(adapterInstance?.context!!, lastValidDate!!, selectedTimeString.split("-".toRegex())[1].trim { it <= ' ' }, adapterInstance!!.mode!!, adapterInstance!!.msiteid!!, null, false, 0, false)
                    }
                    // A usable fallback restores the last valid date with the last valid time,
                    // updates the picker and saves that slot's index.
                    if (isWithinTime) {
                        if (adapterInstance != null) {
                            adapterInstance!!.savedate = lastValidDate
                        }
                        txt_date!!.text = adapterInstance?.savedate
                        SharedPreferenceData.saveForSubmitOrder(deliveryTime, adapterInstance?.savedate, adapterInstance?.context)
                        updateNewDateTime(adapterInstance?.savedate!!, deliveryTime!!)
                        if (!adapterInstance?.allDeliveryTimeList!!.isEmpty()) {
                            val deliveyTimeIndex = Utility.getDeliverySlotIndex(adapterInstance?.allDeliveryTimeList!!, deliveryTime)
                            SharedPreferenceData.saveSelectedDeliverySlot(deliveyTimeIndex, adapterInstance?.context)
                        }
                    } else {
                        // Otherwise the first open time after the holiday is looked up, first from
                        // the start and then from the end. When one is found, the holiday alert
                        // shows unless suppressed and the date moves there; a date more than 30
                        // days away falls back to today. In both cases the last valid time is the
                        // one saved.
                        var postHolidayDeliveryTime = BjsHolidayTimeUtil.getPostHolidayTime(holidayList, adapterInstance!!.msiteid!!, selectedDateString, selectedTimeString.split("-".toRegex())[0].trim { it <= ' ' })
                        if (!postHolidayDeliveryTime.first) {
                            postHolidayDeliveryTime = BjsHolidayTimeUtil.getPostHolidayTime(holidayList, adapterInstance!!.msiteid!!, selectedDateString, selectedTimeString.split("-".toRegex())[1].trim { it <= ' ' })
                        }
                        if (postHolidayDeliveryTime.first) {
                            if (!noHolidayAlert) {
                                BjsUtility.setCurrentContext(adapterInstance?.context!!)
                                BjsUtility.showAlert(deliveryHolidayEntity.second)
                            }

                            if (adapterInstance != null) {
                                adapterInstance!!.savedate = postHolidayDeliveryTime.second.first
                            }
                            val currentDate = BjsUtility.getCurrentDateString()
                            val orderDate = adapterInstance?.savedate
                            val count = BjsHolidayTimeUtil.getCountOfDays(currentDate, orderDate!!)
                            if (count > 30) {
                                if (adapterInstance != null) {
                                    adapterInstance!!.savedate = BjsUtility.getCurrentDateString()
                                }
                                if (txt_date != null) txt_date!!.text = adapterInstance?.savedate
                                SharedPreferenceData.saveForSubmitOrder(deliveryTime, adapterInstance?.savedate, adapterInstance?.context)
                                updateNewDateTime(adapterInstance?.savedate!!, deliveryTime!!)
                                if (!adapterInstance?.allDeliveryTimeList!!.isEmpty()) {
                                    val deliveyTimeIndex = Utility.getDeliverySlotIndex(adapterInstance?.allDeliveryTimeList!!, deliveryTime)
                                    SharedPreferenceData.saveSelectedDeliverySlot(deliveyTimeIndex, adapterInstance?.context!!)
                                }
                            } else {
                                if (txt_date != null) txt_date!!.text = adapterInstance!!.savedate!!
                                SharedPreferenceData.saveForSubmitOrder(deliveryTime, adapterInstance!!.savedate!!, adapterInstance?.context!!)
                                updateNewDateTime(adapterInstance?.savedate!!, deliveryTime!!)
                                if (!adapterInstance?.allDeliveryTimeList!!.isEmpty()) {
                                    val deliveyTimeIndex = Utility.getDeliverySlotIndex(adapterInstance?.allDeliveryTimeList!!, deliveryTime)
                                    SharedPreferenceData.saveSelectedDeliverySlot(deliveyTimeIndex, adapterInstance?.context!!)
                                }
                            }
                        }
                    }
                } else {
                    // With no holiday the selection is kept as it is.
                    SharedPreferenceData.saveForSubmitOrder(selectedTimeString, txt_date!!.text.toString(), adapterInstance?.context!!)
                    updateNewDateTime(txt_date!!.text.toString(), selectedTimeString)
                }
            } else {
                // Other types check the exact selected time. The last valid pair is saved first
                // and validated. On a holiday the alert shows unless suppressed and a valid last
                // pair is restored. Otherwise the first open date and time after the holiday are
                // used, or today with the selected time when that date is over 30 days away.
                val pickupHolidayEntity = BjsHolidayTimeUtil.isSelectedTimeFallsOnHoliday(holidayList, adapterInstance!!.msiteid!!, selectedDateString, selectedTimeString)
                val timeExistInHoliday = pickupHolidayEntity.first
                val holidayName = pickupHolidayEntity.second
                SharedPreferenceData.saveForSubmitOrder(deliveryTime, lastValidDate, adapterInstance?.context!!)
                val isWithinTime = BjsTimeValidator.isSelectedDateTimeValid(adapterInstance?.context!!, lastValidDate!!, deliveryTime!!, adapterInstance!!.mode!!, adapterInstance!!.msiteid!!, null, false, 0, false)
                if (timeExistInHoliday) {
                    if (!noHolidayAlert) {
                        BjsUtility.setCurrentContext(adapterInstance?.context!!)
                        BjsUtility.showAlert(holidayName)
                    }
                    if (isWithinTime) {
                        if (adapterInstance != null) {
                            adapterInstance!!.savedate = lastValidDate
                        }
                        txt_date!!.text = lastValidDate
                        SharedPreferenceData.saveForSubmitOrder(deliveryTime, txt_date!!.text.toString(), adapterInstance?.context!!)
                        updateNewDateTime(lastValidDate, deliveryTime)
                    } else {
                        val mPostHolidayTime = BjsHolidayTimeUtil.getPostHolidayTime(holidayList, adapterInstance!!.msiteid!!, selectedDateString, selectedTimeString)

                        val isHolidayAvailable = mPostHolidayTime.first
                        val pair = mPostHolidayTime.second
                        if (isHolidayAvailable) {
                            val closestDate = pair.first
                            val closestTime = pair.second
                            val currentDate = BjsUtility.getCurrentDateString()
                            val count = BjsHolidayTimeUtil.getCountOfDays(currentDate, closestDate)
                            if (count > 30) {
                                if (adapterInstance != null) {
                                    adapterInstance!!.savedate = BjsUtility.getCurrentDateString()
                                }
                                txt_date!!.text = adapterInstance?.savedate
                                SharedPreferenceData.saveForSubmitOrder(selectedTimeString, txt_date!!.text.toString(), adapterInstance?.context!!)
                                updateNewDateTime(adapterInstance?.savedate!!, selectedTimeString)
                            } else {
                                if (adapterInstance != null) {
                                    adapterInstance!!.savedate = closestDate
                                }
                                txt_date!!.text = closestDate
                                SharedPreferenceData.saveForSubmitOrder(closestTime, txt_date!!.text.toString(), adapterInstance?.context!!)
                                updateNewDateTime(closestDate, closestTime)
                            }
                        }
                    }
                } else {
                    // With no holiday the selected date and time are kept.
                    if (adapterInstance != null) adapterInstance!!.savedate = selectedDateString
                    txt_date!!.text = adapterInstance?.savedate
                    SharedPreferenceData.saveForSubmitOrder(selectedTimeString, txt_date!!.text.toString(), adapterInstance?.context!!)
                    updateNewDateTime(selectedDateString, selectedTimeString)
                }
            }

        } catch (e: Exception) {
            // Any failure, such as an index error or a missing value, is logged and stops the
            // adjustment.
            AppLog.print("order history", e)
        }
    }

        /**
         * With a time picker, the new pair goes to it. Without one, the re-order dialog rebuilds
         * the picker, so reorderDialogFragment must exist then.
         */
        private fun updateNewDateTime(newlySelectedDate: String, newlySelectedTime: String) {
            if (adapterInstance?.bjsTimeSelectionFragment != null) {
                adapterInstance?.bjsTimeSelectionFragment?.updateNewDateTime(newlySelectedDate, newlySelectedTime)
            }else{
                adapterInstance?.reorderDialogFragment!!.setUpdatedTime()
            }
        }

        /**
         * Makes the same choice as updateNewDateTime, but passes only the date to the picker.
         */
        private fun notifyTimerOnDateChange(updatedDate: String) {
            if (adapterInstance?.bjsTimeSelectionFragment != null) {
                adapterInstance?.bjsTimeSelectionFragment?.apply {
                    handleDateChange(updatedDate)
                }
            }else{
                adapterInstance?.reorderDialogFragment!!.setUpdatedTime()
            }
        }

        /**
         * Re-order dialog. It has no title and a transparent background, and closes on back or an
         * outside touch. Its view is filled by createReOrderPopUp of adapterInstance with the
         * key_order value, and the time picker is added once the activity exists. The view with id
         * btu_date opens BjsCustomDateFragment, whose choice comes back in onDateSelected.
         */
        class ReorderDialogFragment : DialogFragment(), BjsCustomDateFragment.CustomDateSelectListener {

            private var reOrderDialog: Dialog? = null

            override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
                reOrderDialog = super.onCreateDialog(savedInstanceState)
                reOrderDialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
                reOrderDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                reOrderDialog?.setCanceledOnTouchOutside(true)
                reOrderDialog?.setCancelable(true)
                return reOrderDialog!!
            }

            override fun onCreateView(
                inflater: LayoutInflater, container: ViewGroup?,
                savedInstanceState: Bundle?
            ): View {
                return inflater.inflate(R.layout.bjs_dialog_menumode, container)
            }

            override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                super.onViewCreated(view, savedInstanceState)
                // Without arguments, order stays 0, the full re-order flow.
                var order: Int? = 0
                if (arguments != null) {
                    order = (arguments)?.getInt("key_order", 0)
                }
                adapterInstance?.createReOrderPopUp(view, order!!)
                val btn_close = view.findViewById<ImageView>(R.id.btu_date)

                btn_close?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // The date picker opens only while date or time changes are allowed.
                        if (mdatebutton || mTimeutton) {
                            val txt_date = this@ReorderDialogFragment.view?.findViewById<TextView>(R.id.txt_date)
                            val bjsCustomDateFragment = BjsCustomDateFragment.getInstance(txt_date?.text.toString())
                            // This fragment is the target, so the picked date comes back to
                            // onDateSelected.
                            bjsCustomDateFragment.setTargetFragment(this@ReorderDialogFragment, 123)
                            bjsCustomDateFragment.show(fragmentManager!!, "DatePicker")
                        }
                    }
                })

            }

            override fun onActivityCreated(savedInstanceState: Bundle?) {
                super.onActivityCreated(savedInstanceState)
                // The picker is added through the child fragment manager into
                // menuFragmentTimerLayout, which must exist in the inflated layout.
                adapterInstance?.initializeTimerLayoutForDialog(childFragmentManager, view?.findViewById<FrameLayout>(R.id.menuFragmentTimerLayout)!!.id)
            }

            /**
             * Adds a fresh time picker so it reads the stored date and time again.
             */
            fun setUpdatedTime(){
                adapterInstance?.initializeTimerLayoutForDialog(childFragmentManager, view?.findViewById<FrameLayout>(R.id.menuFragmentTimerLayout)!!.id)
            }

            /**
             * Applies a picked date: shows it, tells the picker, reloads opening hours, and
             * fetches slots again when mode is exactly "Delivery". For other types, a future date
             * refreshes the times; today's date keeps the time if BjsTimeValidator accepts it and
             * otherwise moves to the next available slot. Delivery saves the current time with the
             * new date. A null along the way is caught and logged.
             */
            override fun onDateSelected(date: String) {
                try {
                    /** Reset the flag to display the message that No Time is Available for Delivery to false. */
                    SharedPreferenceData.noTimeAvailableForDelivery(false, this@ReorderDialogFragment?.context!!)
                    this@ReorderDialogFragment?.view?.findViewById<TextView>(R.id.txt_date)?.text = date
                    adapterInstance?.notifyTimerOnDateChange()
                    adapterInstance?.dateFromServer()
                    if (adapterInstance?.mode!!.contentEquals("Delivery")) {
                        adapterInstance?.callDeliveryTimeApi()
                    }
                    if (adapterInstance?.bjsTimeSelectionFragment != null) {
                        adapterInstance?.bjsTimeSelectionFragment?.reinitializeOpeningClosingTime(this@ReorderDialogFragment?.view?.findViewById<TextView>(R.id.txt_date)?.text.toString())
                    }
                    if (!adapterInstance?.mode!!.equals("Delivery", ignoreCase = true)) {

                        if (BjsUtility.isFutureDate(this@ReorderDialogFragment?.view?.findViewById<TextView>(R.id.txt_date)?.text.toString())) {
                            if (adapterInstance?.bjsTimeSelectionFragment != null) {
                                adapterInstance?.bjsTimeSelectionFragment?.refreshTime(date)
                            }
                        }else{
                            val isSlotValid = adapterInstance?.context?.let {
                                BjsTimeValidator.isSelectedDateTimeValid(
                                    it,
                                    date,
                                    adapterInstance?.currentlySelectedTime!!,
                                    adapterInstance?.mode!!, adapterInstance?.msiteid!!, null,
                                    false, 0, false
                                )
                            }
                            if (!isSlotValid!!) {
                                val newSelectedTime = Utility.getNextAvailableSlot(
                                    date = date,
                                    orderType = adapterInstance?.mode!!, siteId = adapterInstance?.msiteid!!
                                )
                                updateNewDateTime(date, newSelectedTime!!)
                            } else {
                                SharedPreferenceData.saveForSubmitOrder(adapterInstance?.currentlySelectedTime!!, date, adapterInstance?.context!!)
                                notifyTimerOnDateChange(date)
                            }
                        }


                    }else {
                        SharedPreferenceData.saveForSubmitOrder(adapterInstance?.currentlySelectedTime!!, date, adapterInstance?.context!!)
                        notifyTimerOnDateChange(date)
                    }
                } catch (e: NullPointerException) {
                    Log.d("ReOrderDialog", "Unexpected Exception in processing!", e)
                }
            }
        }

    }
}
