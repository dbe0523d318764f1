package com.quarinix.android.adapter

import android.util.Log
import android.view.View
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.quarinix.android.bjsentities.OrderHistoryEntity
import com.quarinix.android.interfaces.DeliveryTimeListener
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.interfaces.OrderHistoryCustomAdapterInterface
import com.quarinix.android.interfaces.OrderTypeInterface
import com.quarinix.android.interfaces.PartialReOrderInterface
import com.quarinix.android.interfaces.Refreshlist
import com.quarinix.android.interfaces.SelectionGroupInterface
import java.math.BigDecimal

public class OrderHistoryCustomAdapter() : BaseAdapter(),
        Refreshlist, CompoundButton.OnCheckedChangeListener, DeliveryTimeListener
        , View.OnLayoutChangeListener, OnGetStateListNamesResponse, OrderHistoryCustomAdapterInterface,
        PartialReOrderInterface, SelectionGroupInterface, OrderTypeInterface {

    private val TAG = "OrderHistoryCustomAdapter"
    var rowHeight: Int = 0
    var mRowHeight: Int = 0

    var order_listView: ListView? = null
    var showUpToast: ImageView? = null
    var cus_preorder_selection_group: LinearLayout? = null

    // A checked button switches the order to preorder, using the time stored in its tag. An
    // unchecked button switches it back to "now" and clears the preorder selection. Both branches
    // then rebind the list.
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {


        // The tag is read before the checked state is tested, so unchecking also overwrites
        // mPreorderTime. A tag that is not a String, or is null, throws here.
        mPreorderTime = buttonView.tag as String

        if (isChecked) {

            mOrderTime = OrderType.preorder.name

            mPreordertimeField!!.text = mPreorderTime

            mPreorderRadioButton = mPreorderTime

            if (selected_order != null) {
                // Setting the adapter again makes the ListView rebuild every visible row from the
                // current order state.
                order_listView!!.adapter = mCustom_orderhistoryarc

            }
            // The flag is cleared once it has been handled, so a cancelled partial reorder causes
            // only one extra rebind.
            if (cancelPartialReOrderFlag) {
                order_listView!!.adapter = mCustom_orderhistoryarc
                cancelPartialReOrderFlag = false

            }

        } else {


            mOrderTime = OrderType.now.name

            mNowtimeField!!.text = mNowRadioButton

            // A null value here marks that no preorder time is chosen.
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


    override fun observeView() {

        // When online, touches stay blocked and a progress dialog shows until the state list
        // request returns. When offline, touches are re-enabled and the header shows only the
        // no-internet message.
        if (mUtility!!.isConnectingToInternet(mContext)) {
            mBJSActivity!!.disablescreentouch()
            mBJSActivity!!.ProgressDialog()
            GetStatesLists().onstateList(mContext!!)
        } else {
            mBJSActivity!!.enablescreentouch()
            mBJSActivity!!.ivlogo!!.visibility = View.GONE
            mBJSActivity!!.ivBack!!.visibility = View.VISIBLE
            mBJSActivity!!.radioSexGroup!!.visibility = View.GONE
            mBJSActivity!!.search!!.visibility = View.GONE
            mBJSActivity!!.dropDownlayout!!.visibility = View.GONE
            mBJSActivity!!.tvdropdwn!!.text = mUtility!!
                    .getResourcename_storeintlcb("initial_page_no_internet")
            mBJSActivity!!.tvdropdwn!!.visibility = View.VISIBLE
            mBJSActivity!!.ivcustomizationlayout!!.visibility = View.GONE
            mBJSActivity!!.mTvaddress!!.visibility = View.GONE
        }


    }

    override fun onReOrder(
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

    override fun onViewReOrder(
        selector: OrderHistoryEntity?, mlinearorderdetails: LinearLayout?,
        textview: TextView?, addminus_plus: LinearLayout?,
        btnpartialreorder: Button?,
        btnreorder: Button?,
        min_increase: ImageView?, mLayout: LinearLayout?, executescreentap: Boolean?
    ) {
        if (selector != null) {
            // Passing null as convertView means no recycled row is reused, so the row at this
            // position is built fresh.
            order_listView!!.adapter!!.getView(selector.adapterposition, null, order_listView)
        }
    }

    override fun onAddminus(
        selector: OrderHistoryEntity?,
        addminusView: LinearLayout?,
        plusindex: Int
    ) {

    if (selector != null) {
        Log.e("select_parentheId",selector.parentheId.toString())
        // A child item with a parent id is redrawn through its parent's row. parentitemposition
        // must then be non-null, or the !! throws.
        if(!selector.parentheId.isNullOrEmpty()){
            order_listView!!.adapter!!.getView(selector.parentitemposition!!, null, order_listView)
        }else{
            order_listView!!.adapter!!.getView(selector.adapterposition, null, order_listView)
        }
    }
    }

    override fun partialReOrderGridSelect(
        selector: OrderHistoryEntity?,
        itemNamePartialreOrder: String?,
        pos: Int
    ) {

        if (selector != null) {
            order_listView!!.adapter!!.getView(selector.adapterposition, null, order_listView)

        }
    }

    // Only a true value triggers a rebind. A false value leaves the list as it is.
    override fun onSheckDelivery(value: Boolean) {
        if (value) {
            order_listView!!.adapter = mCustom_orderhistoryarc
        }
    }


    // Everything here is static, so it is shared by every adapter instance and keeps its value
    // after any one of them is gone.
    companion object {

        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException.
         */
        lateinit var orderHistoryList: List<OrderHistoryEntity>
        private var mSystemdate: String? = null
        private var time: String? = null
        private var mSetTime: String? = null
        private var cardescription: String? = null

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

        private var year: Int = 0
        fun getYear(): Int {
            return year
        }

        fun setYear(yearvalue: Int) {
            year = yearvalue
        }

        private var month: Int = 0
        fun getMonth(): Int {
            return month
        }

        fun setMonth(mOnthvalue: Int) {
            month = mOnthvalue
        }

        private var day: Int = 0
        fun getDay(): Int {
            return day
        }

        fun setDay(dayvalue: Int) {
            day = dayvalue
        }

        private var hour: Int = 0
        fun getHour(): Int {
            return hour
        }

        fun setHour(hourvalue: Int) {
            hour = hourvalue
        }

        private var minutes: Int = 0
        fun getMinutes(): Int {
            return minutes
        }

        fun setMinutes(minutevalue: Int) {
            minutes = minutevalue
        }

        /**
         * Most of these flags start as true. Code that reads them before any setter runs sees that
         * default.
         */
        private var invalidtime: Boolean = true
        fun getInvalidtime(): Boolean {
            return invalidtime
        }

        fun setInvalidtime(invalidtimevaue: Boolean) {
            invalidtime = invalidtimevaue
        }

        private var mservicenotworking: Boolean = true
        fun getMservicenotworking(): Boolean {
            return mservicenotworking
        }

        fun setMservicenotworking(mservicenotworkingvalue: Boolean) {
            mservicenotworking = mservicenotworkingvalue
        }

        private var timerclick: Boolean = true
        fun getTimerclick(): Boolean {
            return timerclick
        }

        fun setTimerclick(timerclickvalue: Boolean) {
            timerclick = timerclickvalue
        }

        private var tomdate: Boolean = false
        fun getTomdate(): Boolean {
            return tomdate
        }

        fun setTomdate(tomddatevalue: Boolean) {
            tomdate = tomddatevalue
        }

        private var mrestaurentclosedtime: Boolean = true
        fun getMrestaurentclosedtime(): Boolean {
            return mrestaurentclosedtime
        }

        fun setMrestaurentclosedtime(mrestaurentclosedtimevalue: Boolean) {
            mrestaurentclosedtime = mrestaurentclosedtimevalue
        }

        private var mdatebutton: Boolean = true
        fun getMdatebutton(): Boolean {
            return mdatebutton
        }

        fun setMdatebutton(mdatebuttonvalue: Boolean) {
            mdatebutton = mdatebuttonvalue
        }

        private var mTimeutton: Boolean = true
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

        private var mholidaytime: Boolean = false
        fun getMholidaytime(): Boolean {
            return mholidaytime
        }

        fun setMholidaytime(mholidaytimevalue: Boolean) {
            mholidaytime = mholidaytimevalue
        }

        // For partial ReOrder

        private var cancelPartialReOrderFlag = false

        fun getCancelPartialReOrderFlag(): Boolean {
            return cancelPartialReOrderFlag
        }

        fun setCancelPartialReOrderFlag(cancelpartialreordervalue: Boolean) {
            cancelPartialReOrderFlag = cancelpartialreordervalue
        }

        private var selected_order: OrderHistoryEntity? = null
        fun getSelected_order(): OrderHistoryEntity? {
            return selected_order
        }

        fun setSelected_order(selectorvalue: OrderHistoryEntity?) {
            selected_order = selectorvalue
        }

        private var selected_order_partialReOrder: OrderHistoryEntity? = null
        fun getSelected_order_partialReOrder(): OrderHistoryEntity? {
            return selected_order_partialReOrder
        }

        fun setSelected_order_partialReOrder(partialreordervalue: OrderHistoryEntity?) {
            selected_order_partialReOrder = partialreordervalue
        }

        private var cancel_order = false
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
         * Building the BigDecimal from the decimal string avoids the long binary expansion of the
         * float. For example, round(2.345f, 2) gives 2.35. The result is converted back to Float,
         * so it holds the nearest float to that value. A negative decimalPlace rounds to tens or
         * hundreds, so round(1250f, -2) gives 1300.
         */
        public fun round(value: Float, decimalPlace: Int): Float {
            var bd = BigDecimal(value.toString())
            bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP)
            return bd.toFloat()
        }

        /**
         * A truncated result is exactly maxLength characters, including the three dots. For
         * example, "Cheeseburger" with maxLength 8 gives "Chees...". Null or short input is
         * returned unchanged. If maxLength is below 3 and the input is longer, substring throws.
         */
        fun ellipsize(input: String?, maxLength: Int): String? {
            var input = input
            if (input != null && input.length > maxLength) {
                input = input.substring(0, maxLength - 3) + "..."
            }
            return input
        }

    }
}
