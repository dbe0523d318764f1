package com.quarinix.android.bjsrestaurant

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarinix.android.bjsentities.GroupOrderList
import com.quarinix.android.bjsentities.OrderList
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.interfaces.OnCheckInResponse
import com.quarinix.android.interfaces.OnCurbsideCheckInInterface
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.utils.GroupOrderSharedPreference
import com.quarinix.android.utils.SharedPreferenceData

/**
 * Welcome screen for a pending order, or for a pending group order when there is no single order.
 * Both lists come from setValues or from the arguments bundle.
 */
class ETWelcomeFragment : Fragment(), View.OnClickListener,
    OnCheckInResponse,
    OnGetWaitListResponse,
    OnCurbsideCheckInInterface {
    /**
     * Opened lazily in initializeView and reused afterwards, so repeated view setup does not open
     * a second handle.
     */
    private var bjsRestaurantDBObject: BJSRestaurantDB? = null

    private var mWaitListRequestId: String? = null
    private var mCityName: String? = null
    private var mSiteId: String? = null

    lateinit var typeface: Typeface
    lateinit var typefaceBold: Typeface
    lateinit var typefaceMedium: Typeface
    lateinit var typefaceLight: Typeface
    private lateinit var typefaceDinner: Typeface
    private lateinit var typefaceHelveticaRegular: Typeface
    private var pendingOrderList: ArrayList<OrderList>? = null
    private var pendingGroupOrderList: ArrayList<GroupOrderList>? = null

    private var pendingOrderTxt: TextView? = null
    private var siteNameTxtView: TextView? = null
    private var addressTV: TextView? = null
    private var phoneNoTV: TextView? = null
    private var directionTV: TextView? = null
    private var cancelOrderLink: TextView? = null

    private var pendingOrderAdditionalCommentsLayout: LinearLayout? = null
    private var pendingOrderAdditionalCommentsTickValueOnlyLayout: LinearLayout? = null
    private var saveTimeComment: TextView? = null
    private var checkinWhenArrive: TextView? = null
    private var additionalCommentsCheckinDatetime: TextView? = null
    private var additionalCommentsCheckinDatetimeValue: TextView? = null
    private var additionalCommentsTickmarkValue1: TextView? = null
    private var additionalCommentsTickmarkValue2: TextView? = null
    private var additionalCommentsTickmarkValue3: TextView? = null
    private var additionalCommentsTickmark: ImageView? = null
    private var checkinPhoneNumber: TextView? = null

    private var pendingOrderCheckInLayout: LinearLayout? = null
    private var pendingOrderCheckInNotesLayout: LinearLayout? = null
    private var checkInInfoTextView: TextView? = null
    private var checkInCurbsideBtn: Button? = null
    private var payOrderNowBtn: Button? = null
    private var curbsideCommentsEditText: EditText? = null
    private var curbsideParkingSpotEditText: EditText? = null

    private var pendingOrderInfoLayout1: LinearLayout? = null
    private var pendingOrderInfoLayout2: LinearLayout? = null
    private var pendingOrderInfoLayout3: LinearLayout? = null
    private var pendingOrderInfoLayout4: LinearLayout? = null
    private var pendingOrderInfoLayout5: LinearLayout? = null
    private var pendingOrderInfoLayout6: LinearLayout? = null
    private var pendingOrderInfoLayout7: LinearLayout? = null
    private var pendingOrderInfoLayout8: LinearLayout? = null
    private var pendingOrderInfoLayout9: LinearLayout? = null

    private var pendingOrderDetails1: TextView? = null
    private var pendingOrderDetails2: TextView? = null
    private var pendingOrderDetails3: TextView? = null
    private var pendingOrderDetails4: TextView? = null
    private var pendingOrderDetails5: TextView? = null
    private var pendingOrderDetails6: TextView? = null
    private var pendingOrderDetails7: TextView? = null
    private var pendingOrderDetails8: TextView? = null
    private var pendingOrderDetails9: TextView? = null

    private var pendingOrderDetailsValue1: TextView? = null
    private var pendingOrderDetailsValue2: TextView? = null
    private var pendingOrderDetailsValue3: TextView? = null
    private var pendingOrderDetailsValue4: TextView? = null
    private var pendingOrderDetailsValue5: TextView? = null
    private var pendingOrderDetailsValue6: TextView? = null
    private var pendingOrderDetailsValue7: TextView? = null
    private var pendingOrderDetailsValue8: TextView? = null
    private var pendingOrderDetailsValue9: TextView? = null

    private var checkInDineInInfoTextView: TextView? = null
    private var checkInDineInBtn: Button? = null
    private var viewOrderDetailsBtn: Button? = null
    private var bjsMainMenuListener: BjsMainMenuFragment? = null

    // Binds the views, loads the typefaces and fills the welcome text from the
    // pending order or, if there is none, from the pending group order.
    private fun initializeView(view: View, mContext: Context) {
        // Only creates and opens the database the first time. Later calls keep the existing open
        // handle.
        if (bjsRestaurantDBObject == null) {
            bjsRestaurantDBObject = BJSRestaurantDB(mContext)
            bjsRestaurantDBObject!!.open()
        }

        // A non-null cast throws right away if this id is missing from the layout. The nullable
        // casts below defer that failure to the first !! use.
        pendingOrderTxt = view.findViewById<View>(R.id.pending_order_txt) as TextView
        siteNameTxtView = view.findViewById<View>(R.id.site_name) as TextView?
        addressTV = view.findViewById<View>(R.id.address_tv) as TextView
        phoneNoTV = view.findViewById<View>(R.id.phone_no_tv) as TextView
        directionTV = view.findViewById<View>(R.id.direction_tv) as TextView
        cancelOrderLink = view.findViewById<View>(R.id.cancel_order_link) as TextView

        pendingOrderAdditionalCommentsLayout =
                view.findViewById<View>(R.id.additional_comments_layout) as LinearLayout?

        pendingOrderAdditionalCommentsTickValueOnlyLayout =
                view.findViewById<View>(R.id.additional_comments_tick_and_value_only) as LinearLayout?

        saveTimeComment = view.findViewById<View>(R.id.txt_save_time_comment) as TextView?
        checkinWhenArrive = view.findViewById<View>(R.id.txt_check_in_when_arrive) as TextView?
        checkinPhoneNumber = view.findViewById<View>(R.id.txt_check_in_phonenumber) as TextView?
        additionalCommentsCheckinDatetime =
                view.findViewById<View>(R.id.additional_comments_checkin_datetime) as TextView?

        additionalCommentsCheckinDatetimeValue =
                view.findViewById<View>(R.id.additional_comments_checkin_datetime_value) as TextView?

        additionalCommentsTickmarkValue1 =
                view.findViewById<View>(R.id.additional_comments_tickmark_value1) as TextView?
        additionalCommentsTickmarkValue2 =
                view.findViewById<View>(R.id.additional_comments_tickmark_value2) as TextView?
        additionalCommentsTickmarkValue3 =
                view.findViewById<View>(R.id.additional_comments_tickmark_value3) as TextView?
        additionalCommentsTickmark =
                view.findViewById<View>(R.id.additional_comments_tickmark) as ImageView?

        pendingOrderCheckInLayout = view.findViewById<View>(R.id.check_in_layout) as LinearLayout?
        pendingOrderCheckInNotesLayout =
                view.findViewById<View>(R.id.check_in_notes_layout) as LinearLayout?
        checkInInfoTextView = view.findViewById<View>(R.id.check_in_info_txt) as TextView?
        checkInCurbsideBtn = view.findViewById<View>(R.id.check_in_curbside_btn) as Button?
        payOrderNowBtn = view.findViewById<View>(R.id.pay_order_now_btn) as Button?
        curbsideCommentsEditText = view.findViewById<View>(R.id.check_in_notes) as EditText?
        curbsideParkingSpotEditText = view.findViewById<View>(R.id.parking_spot) as EditText?

        pendingOrderInfoLayout1 =
                view.findViewById<View>(R.id.pending_order_info_layout1) as LinearLayout?
        pendingOrderInfoLayout2 =
                view.findViewById<View>(R.id.pending_order_info_layout2) as LinearLayout?
        pendingOrderInfoLayout3 =
                view.findViewById<View>(R.id.pending_order_info_layout3) as LinearLayout?
        pendingOrderInfoLayout4 =
                view.findViewById<View>(R.id.pending_order_info_layout4) as LinearLayout?
        pendingOrderInfoLayout5 =
                view.findViewById<View>(R.id.pending_order_info_layout5) as LinearLayout?
        pendingOrderInfoLayout6 =
                view.findViewById<View>(R.id.pending_order_info_layout6) as LinearLayout?
        pendingOrderInfoLayout7 =
                view.findViewById<View>(R.id.pending_order_info_layout7) as LinearLayout?
        pendingOrderInfoLayout8 =
                view.findViewById<View>(R.id.pending_order_info_layout8) as LinearLayout?
        pendingOrderInfoLayout9 =
                view.findViewById<View>(R.id.pending_order_info_layout9) as LinearLayout?

        pendingOrderDetails1 = view.findViewById<View>(R.id.pending_tv1) as TextView?
        pendingOrderDetails2 = view.findViewById<View>(R.id.pending_tv2) as TextView?
        pendingOrderDetails3 = view.findViewById<View>(R.id.pending_tv3) as TextView?
        pendingOrderDetails4 = view.findViewById<View>(R.id.pending_tv4) as TextView?
        pendingOrderDetails5 = view.findViewById<View>(R.id.pending_tv5) as TextView?
        pendingOrderDetails6 = view.findViewById<View>(R.id.pending_tv6) as TextView?
        pendingOrderDetails7 = view.findViewById<View>(R.id.pending_tv7) as TextView?
        pendingOrderDetails8 = view.findViewById<View>(R.id.pending_tv8) as TextView?
        pendingOrderDetails9 = view.findViewById<View>(R.id.pending_tv9) as TextView?

        pendingOrderDetailsValue1 = view.findViewById<View>(R.id.pending_text_tv1) as TextView?
        pendingOrderDetailsValue2 = view.findViewById<View>(R.id.pending_text_tv2) as TextView?
        pendingOrderDetailsValue3 = view.findViewById<View>(R.id.pending_text_tv3) as TextView?
        pendingOrderDetailsValue4 = view.findViewById<View>(R.id.pending_text_tv4) as TextView?
        pendingOrderDetailsValue5 = view.findViewById<View>(R.id.pending_text_tv5) as TextView?
        pendingOrderDetailsValue6 = view.findViewById<View>(R.id.pending_text_tv6) as TextView?
        pendingOrderDetailsValue7 = view.findViewById<View>(R.id.pending_text_tv7) as TextView?
        pendingOrderDetailsValue8 = view.findViewById<View>(R.id.pending_text_tv8) as TextView?
        pendingOrderDetailsValue9 = view.findViewById<View>(R.id.pending_text_tv9) as TextView?

        checkInDineInInfoTextView = view.findViewById<View>(R.id.check_in_dine_in_info) as TextView?
        checkInDineInBtn = view.findViewById<View>(R.id.check_in_btn) as Button?
        viewOrderDetailsBtn = view.findViewById<View>(R.id.view_order_now_btn) as Button?

        typeface =
                Typeface.createFromAsset(activity!!.assets, "Gotham-Book.ttf")
        // activity must be non-null here, or the !! throws before any text is filled in.
        typefaceDinner =
                Typeface.createFromAsset(activity!!.assets, "georgiaz.ttf")
        typefaceBold =
                Typeface.createFromAsset(activity!!.assets, "Gotham-Bold.ttf")
        typefaceMedium =
                Typeface.createFromAsset(activity!!.assets, "Gotham-Medium.ttf")
        typefaceLight =
                Typeface.createFromAsset(activity!!.assets, "Gotham-Light.ttf")
        typefaceHelveticaRegular =
                Typeface.createFromAsset(
                        activity!!.assets,
                        "HelveticaNeue_Lt_55_Roman_Regular.ttf"
                )

        // Every view dereferenced with !! from here on must exist in the inflated layout.
        cancelOrderLink!!.typeface = typeface
        directionTV!!.typeface = typeface
        // OR-ing keeps the flags already on the paint and adds underlining. Assigning the flag
        // alone would clear the others.
        directionTV!!.paintFlags = directionTV!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        phoneNoTV!!.typeface = typeface
        phoneNoTV!!.paintFlags = phoneNoTV!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        checkinWhenArrive!!.typeface = typeface
        checkinPhoneNumber!!.typeface = typefaceBold
        checkinPhoneNumber!!.paintFlags = checkinPhoneNumber!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        saveTimeComment!!.typeface = typeface
        addressTV!!.typeface = typeface
        siteNameTxtView!!.typeface = typefaceBold
        pendingOrderTxt!!.typeface = typefaceMedium

        pendingOrderDetails1!!.typeface = typefaceBold
        pendingOrderDetails2!!.typeface = typefaceBold
        pendingOrderDetails3!!.typeface = typefaceBold
        pendingOrderDetails4!!.typeface = typefaceBold
        pendingOrderDetails5!!.typeface = typefaceBold
        pendingOrderDetails6!!.typeface = typefaceBold
        pendingOrderDetails7!!.typeface = typefaceBold
        pendingOrderDetails8!!.typeface = typefaceBold
        pendingOrderDetails9!!.typeface = typefaceBold

        checkInDineInBtn!!.typeface = typefaceBold
        viewOrderDetailsBtn!!.typeface = typefaceBold
        payOrderNowBtn!!.typeface = typefaceBold

        additionalCommentsTickmarkValue1!!.typeface = typefaceBold
        additionalCommentsTickmarkValue2!!.typeface = typefaceBold
        additionalCommentsTickmarkValue3!!.typeface = typefaceMedium

        checkInDineInInfoTextView!!.typeface = typeface
        checkInInfoTextView!!.typeface = typeface

        // The arguments bundle wins over lists passed to setValues. If a bundle is present but
        // lacks a key, getParcelableArrayList returns null and replaces that list with null.
        val bundle = arguments
        if (bundle != null) {
            pendingOrderList = bundle.getParcelableArrayList("pendingOrderList")
            pendingGroupOrderList = bundle.getParcelableArrayList("pendingGroupOrderList")
        }
        // A single pending order takes precedence over a group order. Only the first element
        // drives the address, the header and the cancel link.
        if (pendingOrderList != null && pendingOrderList!!.size > 0) {
            showAddress(pendingOrderList!![0].siteId)
            // An empty or null orderType falls back to the header variant that has no placeholder.
            if (!TextUtils.isEmpty(pendingOrderList!![0].orderType)) {
                pendingOrderTxt!!.text = String.format(
                        getString(R.string.welcome_order_info),
                        pendingOrderList!![0].orderType
                )
            } else {
                pendingOrderTxt!!.text = getString(R.string.welcome_order_info_1)
            }
            // The whole list is passed on, although the header above reads only the first entry.
            showOrderDetails(pendingOrderList!!)
            // The cancel link is shown only when orderProcessed is exactly "0". Any other value,
            // including null, hides it. INVISIBLE still reserves its space in the layout.
            if (pendingOrderList!![0].orderProcessed == "0") {
                cancelOrderLink!!.visibility = View.VISIBLE
            } else {
                cancelOrderLink!!.visibility = View.INVISIBLE
            }
            // These three ids are taken from the first order only. The group-order branch leaves
            // them unchanged.
            mCityName = pendingOrderList!![0].siteName
            mSiteId = pendingOrderList!![0].siteId
            mWaitListRequestId = pendingOrderList!![0].waitListId
        } else if (pendingGroupOrderList != null && pendingGroupOrderList!!.size > 0) {
            if (!TextUtils.isEmpty(pendingGroupOrderList!![0].goType)) {
                // Group order types map to mode codes: "DineIn" to "0", "Take Out" and "Pickup"
                // both to "1", "Curbside" to "2". Any other type saves no mode.
                if (pendingGroupOrderList!![0].goType == "DineIn") {
                    GroupOrderSharedPreference.savegroupmode(
                            pendingGroupOrderList!![0].goType, "0", activity
                    )
                } else if (pendingGroupOrderList!![0].goType == "Take Out" || pendingGroupOrderList!![0].goType == "Pickup") {
                    GroupOrderSharedPreference.savegroupmode(
                            pendingGroupOrderList!![0].goType, "1", activity
                    )
                } else if (pendingGroupOrderList!![0].goType == "Curbside") {
                    GroupOrderSharedPreference.savegroupmode(
                            pendingGroupOrderList!![0].goType, "2", activity
                    )
                }
            }
            // The group site id is written to both preference stores, so either can be read later.
            showAddress(pendingGroupOrderList!![0].goSiteId)
            GroupOrderSharedPreference.saveGroupSite(
                    pendingGroupOrderList!![0].goSiteId, activity
            )
            SharedPreferenceData.setSITEID(
                    activity,
                    pendingGroupOrderList!![0].goSiteId
            )

            // The header is set only when goType is non-empty. Otherwise pendingOrderTxt keeps
            // whatever text the layout gave it.
            if (!TextUtils.isEmpty(pendingGroupOrderList!![0].goType)) {
                // Status is compared against string resources. The incoming value must match the
                // resource text exactly, in the current locale, to pick a specific header.
                val status = pendingGroupOrderList!![0].goStatus
                if (status == getString(R.string.GO_pending_checkout)) {
                    pendingOrderTxt!!.text =
                            String.format(getString(R.string.GO_pending_checkout_header))
                } else if (status == getString(R.string.GO_finalized)) {
                    pendingOrderTxt!!.text =
                            String.format(getString(R.string.GO_finalized_header))
                } else if (status == getString(R.string.GO_pending_invitation)) {
                    pendingOrderTxt!!.text =
                            String.format(getString(R.string.GO_pending_invitation_header))
                } else if (status == getString(R.string.GO_pending_order)) {
                    pendingOrderTxt!!.text =
                            String.format(getString(R.string.GO_pending_order_header))
                } else {
                    // Any status that matches none of the known ones, including null, shows the
                    // submitted header.
                    pendingOrderTxt!!.text =
                            String.format(getString(R.string.GO_order_submitted_header))
                }
            }
            showGroupOrderDetails(pendingGroupOrderList!!)
        }
    }

    /**
     * Only stores the reference. Nothing in this class calls back through it.
     */
    fun setListener(bjsMainMenuFragment: BjsMainMenuFragment) {
        this.bjsMainMenuListener = bjsMainMenuFragment
    }

    /**
     * Replaces both lists. To take effect, this must run before initializeView, and any lists in
     * the arguments bundle will override these values.
     */
    fun setValues(
            pendingOrderListData: ArrayList<OrderList>,
            pendingGroupOrderListData: ArrayList<GroupOrderList>
    ) {
        this.pendingOrderList = pendingOrderListData
        this.pendingGroupOrderList = pendingGroupOrderListData
    }
}
