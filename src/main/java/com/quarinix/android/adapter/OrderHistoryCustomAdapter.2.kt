package com.quarinix.android.adapter

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.AsyncTask
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.BaseAdapter
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.quarinix.android.async.GetBJsHolidayList
import com.quarinix.android.bjsentities.HolidayEntity
import com.quarinix.android.bjsentities.ItemList
import com.quarinix.android.bjsentities.OrderHistoryEntity
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.interfaces.DeliveryTimeListener
import com.quarinix.android.interfaces.NavigatetoAddress
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.interfaces.OrderHistoryCustomAdapterInterface
import com.quarinix.android.interfaces.OrderTypeInterface
import com.quarinix.android.interfaces.PartialReOrderInterface
import com.quarinix.android.interfaces.Refreshlist
import com.quarinix.android.interfaces.SelectionGroupInterface
import com.quarinix.android.utils.AppLog
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import java.io.StringWriter
import java.util.logging.Level
import java.util.logging.Logger

class OrderHistoryCustomAdapter : BaseAdapter, Refreshlist,
    CompoundButton.OnCheckedChangeListener, DeliveryTimeListener,
    View.OnLayoutChangeListener,
    OnGetStateListNamesResponse, OrderHistoryCustomAdapterInterface, PartialReOrderInterface, SelectionGroupInterface, OrderTypeInterface {

    private var holidayEntityList: List<HolidayEntity>? = null
    var navigatetoAddress: NavigatetoAddress? = null
    private var ordertypeSpiner: Spinner? = null
    private var reorderDialogFragment: Companion.ReorderDialogFragment? = null
    private var restaurantdialog: Dialog? = null
    private var savedate: String? = null
    private var seekBar: SeekBar? = null
    private var stateId: Spinner? = null
    private var streetAddressFirst: EditText? = null
    private var streetAddressSecond: EditText? = null
    private var timezoneTiming: String? = null
    private var toggleWaitListTxt: TextView? = null
    private var txtGetAddressDelivery: TextView? = null
    private var txtPhoneDelivery: TextView? = null
    private var txtStateDelivery: TextView? = null
    private var txtZipDelivery: TextView? = null
    private var waitListToggleBtn: CompoundButton? = null
    internal var writer: StringWriter? = null
    private var zipGuestUser: EditText? = null

    private lateinit var historyList: ListView
    lateinit var context: Context
    private var mcIsFromFavourites: Boolean = false

    private var logger = Logger.getLogger(this::class.java.name)
    private lateinit var mInflater: LayoutInflater
    private lateinit var fragmentManager: FragmentManager
    private lateinit var listOlists: List<List<ItemList>>

    private lateinit var typefaceBook: Typeface
    private lateinit var typeface: Typeface
    private lateinit var typefacemedium: Typeface
    private lateinit var helveticaRegular: Typeface
    private lateinit var typefacebold: Typeface
    private lateinit var georgiaBold: Typeface

    private var sitelist: List<SiteEntity>? = null

    private var customerID: String? = null
    private var email: String? = null
    private var siteid: String? = null
    private var state: String? = null
    private var phone: String? = null
    private var cityname: String = ""
    private var isFromSelectMode: Boolean = false
    private var dbHelper: BJSRestaurantDB? = null
    private lateinit var openhelper: BJSRestaurantDB
    private var bJsHolidayListTask: GetBJsHolidayList? = null

    /**
     * Every construction overwrites the shared adapterInstance, so the most recently built adapter
     * is the one reachable through it.
     */
    internal constructor() {
        adapterInstance = this
    }

    constructor(context: Context, isFromFavoritesTab: Boolean, isFromSelectMode: Boolean, orderHistoryList: List<OrderHistoryEntity>, listOlists: List<List<ItemList>>, historylist: ListView,
                fragmentManager: FragmentManager) {
        adapterInstance = this
        this.context = context
        mInflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The order list is held in the companion, so it is shared by all instances and replaced
        // by each new one.
        OrderHistoryCustomAdapter.orderHistoryList = orderHistoryList
        this.fragmentManager = fragmentManager
        if (this.dbHelper == null) {
            this.dbHelper = BJSRestaurantDB(context)
            this.dbHelper!!.open()
        }
        mcIsFromFavourites = isFromFavoritesTab
        this.listOlists = listOlists
        historyList = historylist
        this.isFromSelectMode = isFromSelectMode
        typefaceBook = Typeface.createFromAsset(context.assets, "Gotham-Book.ttf")

        typeface = Typeface.createFromAsset(this.context.assets, "Gotham-Book.ttf")
        typefacemedium = Typeface.createFromAsset(this.context.assets, "Gotham-Medium.ttf")

        helveticaRegular = Typeface.createFromAsset(this.context.assets, "Helvetica_regular.ttf")
        typefacebold = Typeface.createFromAsset(this.context.assets, "Gotham-Bold.ttf")
        georgiaBold = Typeface.createFromAsset(this.context.assets, "georgiaz.ttf")

        // Get Customer id
        if (BjsUtility.isGuestUser(context)) {

            // Guest users fall back to customer id "0"; signed-in users fall back to an empty id
            // and email.
            customerID = SharedPreferenceData.getGuestUserCustomerId(context).getString("customerIdGuestUser", "0")

        } else {

            email = SharedPreferenceData.getCreateAccountDetails(context).getString("email", "").toString()
            customerID = SharedPreferenceData.getCustomerDetails(context).getString("customerid", "")

        }


        //Restro details
        siteid = SharedPreferenceData.getSaveSiteDetails(context).getString("siteid", null)
        try {
            if (siteid != null) {
                sitelist = this.dbHelper!!.getAddressDetails(siteid)
            }
            // Only the first matching site is used.
            if (sitelist != null && !sitelist!!.isEmpty()) {
                state = sitelist!![0].state
                cityname = sitelist!![0].city

                phone = sitelist!![0].phone
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            if (BjsUtility.DEBUG) {
                Log.e("error", "failed")
            }
        }


        openhelper = BJSRestaurantDB(context)
        openhelper.open()

        if (this.holidayEntityList == null) {
            if (bJsHolidayListTask != null && bJsHolidayListTask!!.status == AsyncTask.Status.RUNNING) {
                //Currently running.
            } else {
                // Holiday list loads asynchronously, so holidayEntityList is null until the
                // callback fires.
                this.bJsHolidayListTask = GetBJsHolidayList(context, false, object : GetBJsHolidayList.HolidayListLoadListener {

                    override fun onHolidayListLoaded(response: Boolean, resultSet: List<HolidayEntity>?) {
                        // A failed load leaves holidayEntityList null.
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
                // The thread pool executor lets this load run alongside other AsyncTasks instead
                // of queueing behind them on the default serial executor.
                this.bJsHolidayListTask!!.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }

        }
    }

    /**
     * Maps the chosen order type to a stored mode name and code (Dine In "0", Take Out "1",
     * Curbside "2", Delivery "3"), then moves the spinner to match. Precondition: ordertypeSpiner
     * must already be set, or the non-null assertions throw.
     */
    override fun onOrderTypeSet(orderType: String, sendValidDate: String, buttonText: String) {
        val modeType = SharedPreferenceData.getDineIn(context).getString("dinein", "0")

        when {
            orderType.equals("Dine In", ignoreCase = true) || orderType.equals("DineIn", ignoreCase = true) -> {

                SharedPreferenceData.saveModeSelect("Dine In", "0", this.context)

                handleOrderTypeChange("Dine In")
                ordertypeSpiner!!.setSelection(0, true)
                callMethod(sendValidDate, buttonText)
            }
            orderType.equals("Take Out", ignoreCase = true) -> {
                SharedPreferenceData.saveModeSelect("Take Out", "1", this.context)

                handleOrderTypeChange("Take Out")

                // When the "dinein" preference is "0", every non-Dine In spinner index is one
                // lower than otherwise, e.g. Curbside is 1 instead of 2. Dine In always selects 0.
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

                SharedPreferenceData.saveModeSelect("Delivery", "3", this.context)

                handleOrderTypeChange("Delivery")
                if (modeType!! == "0") {
                    ordertypeSpiner!!.setSelection(2, true)
                } else {
                    ordertypeSpiner!!.setSelection(3, true)
                }
                // Delivery does not go through callMethod; it writes the date to txt_date and
                // refreshes the reorder dialog, so txt_date and reorderDialogFragment must be
                // non-null here.
                var selectedDate = sendValidDate
                /* if the selected option is for today, use the current date */
                if (buttonText.contains("Today")) {

                    selectedDate = BjsUtility.getCurrentDateString()

                    txt_date!!.setText(selectedDate)
                } else {

                    txt_date!!.setText(selectedDate)
                }
                // savedate is assigned before saveDateTIME() runs, so that call sees the date just
                // chosen.
                savedate = selectedDate
                saveDateTIME()
                reorderDialogFragment!!.setUpdatedTime()
            }
        }
    }

}
