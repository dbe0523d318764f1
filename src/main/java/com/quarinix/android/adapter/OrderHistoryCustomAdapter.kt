package com.quarinix.android.adapter

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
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

/**
 * A single instance acts both as the list's adapter and as the callback target for every interface
 * listed here. All those callbacks therefore read and write the same fields below.
 */
class OrderHistoryCustomAdapter : BaseAdapter(), Refreshlist, CompoundButton.OnCheckedChangeListener,
    DeliveryTimeListener, View.OnLayoutChangeListener, OnGetStateListNamesResponse,
    OrderHistoryCustomAdapterInterface, PartialReOrderInterface, SelectionGroupInterface,
    OrderTypeInterface {

    private var _min: String? = null
    private var _setDate: Date? = null
    private var allDeliveryTimeList: List<DeliveryAllTimeList>? = null
    private var bjsTimeSelectionFragment: BjsTimeSelectionFragment? = null
    private var c: Calendar? = null
    private var cal: Calendar? = null
    private var calen: Calendar? = null
    private var checkloyalty = false
    private var cityGuestUser: EditText? = null
    private var close: ImageView? = null
    private var closeImage: ImageView? = null
    private var closeTimeCurbside: String? = null
    private var closingDate: Date? = null
    private var commonDialog: Dialog? = null
    private var continueButton: Button? = null
    private var curbsidavailable: String? = null
    private var customProgressForGuesUserStatList = false
    internal var data: OrderHistoryEntity? = null
    private var dataAdapterGuestUser: CustomSpinnerAdapterGuestUser? = null
    private var dateFlag = false
    /**
     * Reading any lateinit property before it is assigned throws
     * UninitializedPropertyAccessException. That applies to this one and to the others in this
     * class.
     */
    private lateinit var datePickerDialog: DatePickerDialog
    private var daystring: String? = null
    private var deliveryAddressTitle: TextView? = null
    private var deliveryAvailable: String? = null
    private var deliveryDateSetFlag = false
    private var deliveryDialog: Dialog? = null
    private var deliveryFlag = false
    private var deliveryLayout: RelativeLayout? = null
    private var deliveryLl: LinearLayout? = null
    private var deliverySelectAddress: LinearLayout? = null
    private var dialog: View? = null
    private var dialogFragment: DialogFragment? = null
    private var edtCarModel: EditText? = null
    private var emailAddressTitle: TextView? = null
    private lateinit var emailDialog: Dialog
    private var emailView: EditText? = null
    private var firstStreet: String? = null
    private lateinit var fragment: Fragment
    private var fromAddressList = false
    private var guestUserCity: String? = null
    private var guestUserContactNumber: String? = null
    private var guestUserState: String? = null
    private var guestUserZipCode: String? = null
    private var holidayEntityList: List<HolidayEntity>? = null
    private var hournew = 0
    private var individualItemListExcludeCombo: ArrayList<String>? = null
    private var invalidDeliveryTime = false
    private var isFromDatePicker = false
    private var isFromPartialReOrderFlag = false
    private var isprimary = false
    private var itemId: String? = null
    private var itemList: List<ItemList>? = null
    private var itemName: String? = null
    private var itemQuantity = 0
    private var itemsOrderId: String? = null
    private var linercurbside: LinearLayout? = null
    private var locationDropdownIcon: ImageView? = null
    private var mClosureEndTime: String? = null
    private var mClosureStartTime: String? = null
    private var mDisplaydate: String? = null
    private var mHelper: BjsDBOpenHelper? = null
    private var mHolidayDescription: String? = null
    private var mPartySize: String? = null
    private var maxpepole: TextView? = null
    private var minzeo = false
    private var mode: String? = null
    private var modename: String? = null
    private var monthstring: String? = null
    private var msheardate: String? = null
    private var msysTime: String? = null
    private var navigatetoAddress: NavigatetoAddress? = null
    private var ok: Button? = null
    private var openTimeCurbside: String? = null
    private var openingDate: Date? = null
    private var opentime: String? = null
    private var orderAgainParam: LinearLayout.LayoutParams? = null
    private var orderCancelParam: LinearLayout.LayoutParams? = null
    private var orderDateAndTime: String? = null
    private var orderDateCreated: String? = null
    private var orderPartialParam: LinearLayout.LayoutParams? = null
    private var ordertypeSpiner: Spinner? = null
    internal var pId: String? = null
    private var phoneGuestUser: EditText? = null
    private var pos = 0
    private var posi: String? = null
    private var posinnumber: String? = null
    private var positionOfItemInStateSpinner = 0
    private var positionnumberget = 0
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
    private var reOderText: String? = null
    private var reOrderHistoryInterface: ReOrderHistoryInterface? = null
    private var reorderDialogFragment: ReorderDialogFragment? = null
    private var repeatOrderTime: String? = null
    private var requiredTextView: TextView? = null
    private var restaurantdialog: Dialog? = null
    private var savedate: String? = null
    private var savetime: String? = null
    private var secondStreet: String? = null
    private var seekBar: SeekBar? = null
    private var selectedIndex = 0
    private var serachstatelist: ArrayList<String>? = null
    private var serverdate: String? = null
    private var sourceOfOrder: String? = null
    private var splitItemList: String? = null
    /**
     * Lateinit, unlike the nullable view fields around it. Code that runs before this spinner is
     * assigned cannot test it for null and will throw instead.
     */
    private lateinit var stateId: Spinner
    private var stateNameAbbreviated: ArrayList<String>? = null
    private var stateNames: ArrayList<String>? = null
    private lateinit var stateSelectedInSpinner: String
    private var streetAddressFirst: EditText? = null
    private var streetAddressSecond: EditText? = null
    private var timezoneTiming: String? = null
    private var timezoneclosing: String? = null
    private var toggleWaitListTxt: TextView? = null
    private var totalStateNamesArrayList: ArrayList<String>? = null
    private var txtCityDelivery: TextView? = null
    private var txtDinningDelivery: TextView? = null
    private var txtGetAddressDelivery: TextView? = null
    private var txtPhoneDelivery: TextView? = null
    private var txtStateDelivery: TextView? = null
    private var txtZipDelivery: TextView? = null
    private var typeofmode: String? = null
    private var waitListToggleBtn: CompoundButton? = null
    private var writer: StringWriter? = null
    private var x = 0
    private var zipGuestUser: EditText? = null
    private var carModelDescription = ""
    private var timeSet = ""
    /**
     * Starts as an empty list rather than null, so it can be read or appended to without a null
     * check.
     */
    private var sendSelectedItemList: ArrayList<ItemList> = ArrayList()
    private var newMenuList = ""
    private var logger: Logger = Logger.getLogger(OrderHistoryCustomAdapter::class.java.name)
    private var cityname = ""
    private var seekbartext = "1"
    /**
     * A BaseAdapter position is never negative, so -1 cannot match any real row until a position
     * is stored here.
     */
    internal var previousItem = -1
    private var newDateStringCapsValue = ""
    private var removeSeconds = ""

    /**
     * Declared nullable but starts at 0. Readers still have to handle null, because null can be
     * assigned later.
     */
    private var removedComboItemListCounterFromReOrderAll: Int? = 0
    /**
     * The reference is fixed, but the list contents stay mutable. Clearing it and refilling it in
     * place keeps every holder of this reference in sync.
     */
    private val itemDetailsList: ArrayList<ItemList> = ArrayList()

    /**
     * Must be assigned before anything uses it to inflate views, load fonts or open dialogs.
     */
    internal lateinit var context: Context
    private var map: BJSRestaurantDB? = null
    private var mcIsFromFavourites = false
    private var mInflater: LayoutInflater? = null
    private lateinit var fragmentManager: FragmentManager
    /**
     * One inner list per entry, so an order's items are looked up by the same index as the order.
     */
    private lateinit var listOlists: List<List<ItemList>>
    private var historyList: ListView? = null
    internal var isFromSelectMode = false

    private lateinit var typefaceBook: Typeface
    private var typeface: Typeface? = null
    private var typefacemedium: Typeface? = null
    private var helveticaRegular: Typeface? = null
    private lateinit var typefacebold: Typeface
    private var georgiaBold: Typeface? = null

    private var customerID: String? = null
    private lateinit var email: String
    private var msiteid: String? = null
    private var sitelist: List<SiteEntity>? = null
    private var state: String? = null
    private var phone: String? = null
    private var openhelper: BJSRestaurantDB? = null
    private var bJsHolidayListTask: GetBJsHolidayList? = null

    companion object {

        const val CURBSIDE = "Curbside"
        /**
         * A SimpleDateFormat-style pattern: two-digit month, two-digit day, four-digit year,
         * separated by slashes. Parsing text in any other order or with other separators fails.
         */
        const val DATE_FORMAT = "MM/dd/yyyy"
        const val DELIVERY = "Delivery"
        const val DINE_IN_WITH_SPACE = "Dine In"
        const val ERROR = "error"
        const val FAILED = "failed"
        const val GEORGIAZ = "georgiaz.ttf"
        const val GOTHAM_BOOK = "Gotham-Book.ttf"
        /**
         * A 12-hour clock with the AM/PM marker attached without a space. For example, 9:05 in the
         * evening formats as "09:05PM". The marker text depends on the formatter's locale.
         */
        const val HOUR_FORMAT = "hh:mma"
        /**
         * This is the key for System.getProperty, not the separator itself. The actual separator
         * depends on the platform the code runs on.
         */
        const val LINE_SEPARATOR = "line.separator"
        const val MESSAGE = "Unexpected Exception in processing!"
        const val SELECT_CITY = "SelectedCity"
        const val SELECT_STATE = "SelectedState"
        const val TAKE_OUT = "Take Out"

        // State shared across all adapter instances
        private var adapterInstance: OrderHistoryCustomAdapter? = null
        /**
         * View and Dialog-related references kept here persist beyond any single adapter instance.
         * After a screen is recreated, they can still point at views from the earlier screen until
         * they are reassigned.
         */
        private var btu_continutomenu: Button? = null
        private var btu_date: ImageView? = null
        private var cancelPartialReOrderFlag = false
        private var cancel_order = false
        private var cardescription: String? = null
        private var day = 0
        private var delivery_select_address_btn: Button? = null
        private var hour = 0
        private var liear_partysize: LinearLayout? = null
        private var linearseekbar: LinearLayout? = null
        private var mSetTime: String? = null
        private var mSystemdate: String? = null
        private var mholidaytime = false
        private var min = 0
        private var minutes = 0
        private var month = 0
        /**
         * Public and shared by all instances. Reading it before any instance assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var orderHistoryList: List<OrderHistoryEntity>
        /**
         * Both selected-order fields are shared by all instances. A selection made through one
         * adapter is seen by every other one until it is overwritten.
         */
        private var selected_order: OrderHistoryEntity? = null
        private var selected_order_partialReOrder: OrderHistoryEntity? = null
        private var textView4: TextView? = null
        private var time: String? = null
        private var title: TextView? = null
        private var tomdate = false
        private var txt_date: TextView? = null
        private var txt_delivery_layout: LinearLayout? = null
        private var txt_seekbar: TextView? = null
        private var txt_timer: TextView? = null
        private var year = 0
        /**
         * These flags start as true rather than false. Any reset of the shared state has to
         * restore true to match a freshly loaded class.
         */
        private var invalidtime = true
        private var mservicenotworking = true
        private var timerclick = true
        private var mrestaurentclosedtime = true
        private var mdatebutton = true
        private var mTimeutton = true
        private var mletseat = true
        private var screen_loaded = true
    }
}
