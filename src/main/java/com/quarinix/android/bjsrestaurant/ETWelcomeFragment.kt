/*
 * Shows a panel for the user's pending order or pending group order at one site, with the actions
 * that fit its current state. onCreateView calls initializeView, which binds every view and reads
 * the order lists from the arguments or from setValues. It looks up the site through
 * BJSRestaurantDB, which sets the site's availability flags, and then hands the first order to one
 * renderer for its order type or group-order status. Each button sends its clicks to this
 * fragment, and onClick picks the action from the view id and often from the button's current
 * label, so the labels the renderers set act as state. Network work runs in async tasks that
 * report back to this fragment's response callbacks or to the BjsMainMenuFragment given to
 * setListener.
 */
package com.quarinix.android.bjsrestaurant

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import android.graphics.Paint
import android.text.TextUtils
import com.quarinix.android.utils.GroupOrderSharedPreference
import com.quarinix.android.utils.SharedPreferenceData
import com.quarinix.android.utils.BjsUtility
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import com.urbanairship.UAirship
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.quarinix.android.async.CheckInAsyncTask
import com.quarinix.android.async.CurbsideCheckInAsyncTask
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.getdirection.BjsDirectionsFragment
import com.quarinix.android.utils.setFragmentTransAnimation
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.Window
import com.quarinix.android.async.WaitListAsyncTask
import android.widget.Toast
import com.quarinix.android.async.GetBJsHolidayList
import com.quarinix.android.async.GetBJsSiteListAsynTask
import com.quarinix.android.bjsentities.WaitListDataEntity
import java.util.logging.Level
import android.app.ProgressDialog
import android.os.AsyncTask
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.PizzaProgressDialog
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements the three response interfaces so its tasks can report straight back. The curbside
 * check-in task and the wait-list fetch in navigateToPreferredWaitListFragment report to this
 * fragment. The check-in task and the wait-list fetch after a check-in confirmation report to
 * bjsMainMenuListener instead.
 */
class ETWelcomeFragment : Fragment(), View.OnClickListener, OnCheckInResponse,
        OnGetWaitListResponse, OnCurbsideCheckInInterface {

    /**
     * Site id of the first pending order, sent as SiteId in the remove-from-waitlist request. It
     * stays null when the panel was built from a group order.
     */
    private var mSiteId: String? = null
    private var mCheckIn: String? = null
    /**
     * Read only when a wait-list response arrives while waitListClick is false. It decides whether
     * the DoCheckIn or the Newuser_CheckedIN check-in state is saved.
     */
    private var eligibleForCheckin: Boolean = false
    /**
     * Wait-list request id of the first pending order. It is sent next to mSiteId as
     * WaitListRequestId when the user confirms removal.
     */
    private var mWaitListRequestId: String? = null
    /**
     * Typefaces loaded once in initializeView. Because they are lateinit, any use before
     * onCreateView throws, including displayAfterCheckIn reading typeface.
     */
    internal lateinit var typeface: Typeface
    internal lateinit var typefaceLight: Typeface
    internal lateinit var typefaceMedium: Typeface
    internal lateinit var typefaceBold: Typeface
    private lateinit var typefaceDinner: Typeface
    private lateinit var typefaceHelveticaRegular: Typeface
    /**
     * Reused in several roles: view details, place order, or remove from waitlist. onClick tells
     * the roles apart by this button's text, not by a separate flag.
     */
    private var viewOrderDetailsBtn: Button? = null
    private var bjsRestaurantDBObject: BJSRestaurantDB? = null
    private lateinit var saveTimeComment: TextView
    private lateinit var checkInDineInBtn: Button
    private var checkInCurbsideBtn: Button? = null
    private var curbsideParkingSpotEditText: EditText? = null
    private var curbsideCommentsEditText: EditText? = null
    /**
     * Display pattern for every pending-order date row: unpadded month and day, two-digit year,
     * and a 12-hour clock with a space before the AM/PM marker.
     */
    private val twoDigitDateTimeWithoutSecondRequired = "M/d/yy h:mm a"
    /**
     * Pattern that order timestamps arrive in: zero-padded month and day, four-digit year, and the
     * AM/PM marker joined to the minutes. changeDateFormat turns a time part of "7:05PM" into
     * "7:05 PM" under the display pattern.
     */
    private val currentDateTimeFormatForReorder = "MM/dd/yyyy h:mma"
    /**
     * Group-order pattern with no AM/PM field. This is why each group-order view removes "AM" or
     * "PM" from the server value before parsing: "07:30 PM" becomes "07:30" after replace and
     * trim.
     */
    private val groupOrderDateTimeFromServer = "MM/dd/yyyy hh:mm"
    private val groupOrderDateTimeRequired = "M/d/yy h:mm a"
    private val menuItemFragments = "menuitemsfragment"
    private var pendingOrderTxt: TextView? = null
    private var additionalCommentsTickmark: ImageView? = null
    private var addressTV: TextView? = null
    private lateinit var phoneNoTV: TextView
    private var checkinPhoneNumber: TextView? = null
    private lateinit var directionTV: TextView
    private lateinit var cancelOrderLink: TextView
    private var checkinWhenArrive: TextView? = null
    private var additionalCommentsTickmarkValue1: TextView? = null
    private var additionalCommentsTickmarkValue2: TextView? = null
    private var additionalCommentsTickmarkValue3: TextView? = null
    private lateinit var pendingOrderDetails1: TextView
    private lateinit var pendingOrderDetailsValue1: TextView
    private lateinit var pendingOrderDetails2: TextView
    private lateinit var pendingOrderDetailsValue2: TextView
    private lateinit var pendingOrderDetails3: TextView
    private lateinit var pendingOrderDetailsValue3: TextView
    private lateinit var pendingOrderDetails4: TextView
    private lateinit var pendingOrderDetailsValue4: TextView
    private lateinit var pendingOrderDetails5: TextView
    private lateinit var pendingOrderDetailsValue5: TextView
    private lateinit var pendingOrderDetails6: TextView
    private lateinit var pendingOrderDetailsValue6: TextView
    private lateinit var pendingOrderDetails7: TextView
    private lateinit var pendingOrderDetailsValue7: TextView
    private lateinit var pendingOrderDetails8: TextView
    private lateinit var pendingOrderDetailsValue8: TextView
    private lateinit var pendingOrderDetails9: TextView
    private lateinit var pendingOrderDetailsValue9: TextView
    private var additionalCommentsCheckinDatetime: TextView? = null
    private var additionalCommentsCheckinDatetimeValue: TextView? = null
    private lateinit var pendingOrderInfoLayout1: LinearLayout
    private lateinit var pendingOrderInfoLayout2: LinearLayout
    private lateinit var pendingOrderInfoLayout3: LinearLayout
    private lateinit var pendingOrderInfoLayout4: LinearLayout
    private lateinit var pendingOrderInfoLayout5: LinearLayout
    private lateinit var pendingOrderInfoLayout6: LinearLayout
    private lateinit var pendingOrderInfoLayout7: LinearLayout
    private lateinit var pendingOrderInfoLayout8: LinearLayout
    private lateinit var pendingOrderInfoLayout9: LinearLayout
    private var pendingOrderCheckInNotesLayout: LinearLayout? = null
    private var pendingOrderAdditionalCommentsLayout: LinearLayout? = null
    private var pendingOrderCheckInLayout: LinearLayout? = null
    private var pendingOrderAdditionalCommentsTickValueOnlyLayout: LinearLayout? = null
    private var groupOrderInvitefragment: Fragment? = null
    /**
     * Filled from the arguments bundle or from setValues. Every renderer reads only element zero
     * of either list.
     */
    private var pendingGroupOrderList: ArrayList<GroupOrderList>? = null
    private var pendingOrderList: ArrayList<OrderList>? = null
    /**
     * Built as first name, a space, then last name, from the guest-user or account preferences.
     * Missing parts fall back to "", so an absent last name still leaves the trailing space.
     */
    private var guestName: String? = null
    private var mCityName: String? = null
    /**
     * Time of the latest curbside check-in in 24-hour form, appended to a push tag in
     * setLastCurbsideCheckInTimeTag.
     */
    private var lastCheckInTimeForCurbside: String? = null
    /**
     * Host menu fragment set through setListener. Curbside check-in, removal success, the check-in
     * callback and the order-history fallback all use it, and most of these dereference it with
     * !!. setListener therefore has to run before the user can tap anything.
     */
    private var bjsMainMenuListener: BjsMainMenuFragment? = null
    /**
     * Starts as true, so onGettingWaitListResponse opens a wait-list screen. Its false branch
     * stores check-in state instead of navigating.
     */
    private var waitListClick = true
    /**
     * Scratch value shared by every group-order view: the server date with the AM/PM marker
     * removed. It keeps its last value between calls, and only a value that contains AM or PM
     * overwrites it.
     */
    private var removeAmPm: String? = null
    private var checkInInfoTextView:TextView? = null
    private lateinit var payOrderNowBtn: Button
    private var checkInDineInInfoTextView: TextView? = null
    /**
     * Site flags that setSiteAddressText copies as strings; "-1" means the site lookup has not
     * filled them. Rendering compares curbside with "1" and the other two with "0". With the
     * defaults the curbside fields stay hidden and the dine-in check-in button is not suppressed.
     */
    private var curbsideCheckInAvailable: String = "-1"
    private var dineInCheckInButtonAvailable: String = "-1"
    private var waitlistLetsEatAvailable: String = "-1"
    /**
     * Holds the push tag set read back from UAirship's push manager. The initial empty set is
     * replaced the first time a curbside check-in succeeds.
     */
    private var checkInCurbsideButtonTag: MutableSet<String> = HashSet()
    private var siteNameTxtView: TextView? = null
    /**
     * Picks the fragment tag used when a wait-list response opens a screen. When it is null or not
     * "Exp_WaitList" (ignoring case), the tag is "waitinglistfragment".
     */
    private var expWaitList: String? = null

    companion object
    {
        const val TAG = "ETWelcomeFragment"
        const val GOTHAM_BOOK = "Gotham-Book.ttf"
        const val GOTHAM_MEDIUM = "Gotham-Medium.ttf"
        const val GOTHAM_BOLD = "Gotham-Bold.ttf"
        // Returns a new fragment with no arguments on each call. Callers supply the order data
        // through setValues or set arguments before the fragment is attached.
        @JvmStatic
        fun getInstance(): ETWelcomeFragment = ETWelcomeFragment()
    }

    /**
     * Inflates without attaching, because the fragment manager adds the view, and fills it at
     * once. The order data must already be present. The cast of activity to Context needs the
     * fragment to be attached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.welcome_pop_up, container, false)
        initializeView(rootView,activity as Context)
        return rootView
    }

    // Binds the views, loads the typefaces and fills the welcome text from the
    // pending order or, if there is none, from the pending group order.
    private fun initializeView(view: View, mContext: Context) {
        // Opens the database lazily, once per fragment. showAddress repeats the same guard, so
        // whichever runs first opens it.
        if (bjsRestaurantDBObject == null) {
            bjsRestaurantDBObject = BJSRestaurantDB(mContext)
            bjsRestaurantDBObject!!.open()
        }

        // The casts to non-null types throw if an id is missing from welcome_pop_up. The nullable
        // casts give null instead, but the later !! calls still need those views.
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

        saveTimeComment = view.findViewById<View>(R.id.txt_save_time_comment) as TextView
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
        payOrderNowBtn = view.findViewById<View>(R.id.pay_order_now_btn) as Button
        curbsideCommentsEditText = view.findViewById<View>(R.id.check_in_notes) as EditText?
        curbsideParkingSpotEditText = view.findViewById<View>(R.id.parking_spot) as EditText?

        pendingOrderInfoLayout1 =
                view.findViewById<View>(R.id.pending_order_info_layout1) as LinearLayout
        pendingOrderInfoLayout2 =
                view.findViewById<View>(R.id.pending_order_info_layout2) as LinearLayout
        pendingOrderInfoLayout3 =
                view.findViewById<View>(R.id.pending_order_info_layout3) as LinearLayout
        pendingOrderInfoLayout4 =
                view.findViewById<View>(R.id.pending_order_info_layout4) as LinearLayout
        pendingOrderInfoLayout5 =
                view.findViewById<View>(R.id.pending_order_info_layout5) as LinearLayout
        pendingOrderInfoLayout6 =
                view.findViewById<View>(R.id.pending_order_info_layout6) as LinearLayout
        pendingOrderInfoLayout7 =
                view.findViewById<View>(R.id.pending_order_info_layout7) as LinearLayout
        pendingOrderInfoLayout8 =
                view.findViewById<View>(R.id.pending_order_info_layout8) as LinearLayout
        pendingOrderInfoLayout9 =
                view.findViewById<View>(R.id.pending_order_info_layout9) as LinearLayout

        pendingOrderDetails1 = view.findViewById<View>(R.id.pending_tv1) as TextView
        pendingOrderDetails2 = view.findViewById<View>(R.id.pending_tv2) as TextView
        pendingOrderDetails3 = view.findViewById<View>(R.id.pending_tv3) as TextView
        pendingOrderDetails4 = view.findViewById<View>(R.id.pending_tv4) as TextView
        pendingOrderDetails5 = view.findViewById<View>(R.id.pending_tv5) as TextView
        pendingOrderDetails6 = view.findViewById<View>(R.id.pending_tv6) as TextView
        pendingOrderDetails7 = view.findViewById<View>(R.id.pending_tv7) as TextView
        pendingOrderDetails8 = view.findViewById<View>(R.id.pending_tv8) as TextView
        pendingOrderDetails9 = view.findViewById<View>(R.id.pending_tv9) as TextView

        pendingOrderDetailsValue1 = view.findViewById<View>(R.id.pending_text_tv1) as TextView
        pendingOrderDetailsValue2 = view.findViewById<View>(R.id.pending_text_tv2) as TextView
        pendingOrderDetailsValue3 = view.findViewById<View>(R.id.pending_text_tv3) as TextView
        pendingOrderDetailsValue4 = view.findViewById<View>(R.id.pending_text_tv4) as TextView
        pendingOrderDetailsValue5 = view.findViewById<View>(R.id.pending_text_tv5) as TextView
        pendingOrderDetailsValue6 = view.findViewById<View>(R.id.pending_text_tv6) as TextView
        pendingOrderDetailsValue7 = view.findViewById<View>(R.id.pending_text_tv7) as TextView
        pendingOrderDetailsValue8 = view.findViewById<View>(R.id.pending_text_tv8) as TextView
        pendingOrderDetailsValue9 = view.findViewById<View>(R.id.pending_text_tv9) as TextView

        checkInDineInInfoTextView = view.findViewById<View>(R.id.check_in_dine_in_info) as TextView?
        checkInDineInBtn = view.findViewById<View>(R.id.check_in_btn) as Button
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

        cancelOrderLink!!.typeface = typeface
        directionTV!!.typeface = typeface
        // OR-ing UNDERLINE_TEXT_FLAG into the existing paint flags adds underlining without
        // clearing flags already set. The direction, phone and check-in number lines are the
        // clickable ones.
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

        // Only the nine row labels are bold; the value views keep the font set in the layout.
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

        // When arguments exist, they replace both lists. getParcelableArrayList returns null for a
        // missing key, so a bundle that lacks a key clears the matching list given through
        // setValues.
        val bundle = arguments
        if (bundle != null) {
            pendingOrderList = bundle.getParcelableArrayList("pendingOrderList")
            pendingGroupOrderList = bundle.getParcelableArrayList("pendingGroupOrderList")
        }
        // A non-empty pending-order list wins over the group-order list. When both are null or
        // empty, only fonts are applied, and no click listener is attached because every
        // setOnClickListener call sits in the show methods.
        if (pendingOrderList != null && pendingOrderList!!.size > 0) {
            // Must run before showOrderDetails. showAddress fills curbsideCheckInAvailable,
            // dineInCheckInButtonAvailable and waitlistLetsEatAvailable, and the dine-in, curbside
            // and wait-list views test those flags.
            showAddress(pendingOrderList!![0].siteId)
            // Inserts the order type into the welcome_order_info format string; an empty type uses
            // the fixed welcome_order_info_1 text instead.
            if (!TextUtils.isEmpty(pendingOrderList!![0].orderType)) {
                pendingOrderTxt!!.text = String.format(
                        getString(R.string.welcome_order_info),
                        pendingOrderList!![0].orderType
                )
            } else {
                pendingOrderTxt!!.text = getString(R.string.welcome_order_info_1)
            }
            showOrderDetails(pendingOrderList!!)
            // The cancel link shows only while orderProcessed is exactly "0". INVISIBLE keeps its
            // space in the layout, unlike the GONE the group-order views use.
            if (pendingOrderList!![0].orderProcessed == "0") {
                cancelOrderLink!!.visibility = View.VISIBLE
            } else {
                cancelOrderLink!!.visibility = View.INVISIBLE
            }
            // Kept for later use. RemoveAsynchTask sends mSiteId and mWaitListRequestId, and its
            // success toast names mCityName. showOrderDetails does not read them, so setting them
            // after it is harmless.
            mCityName = pendingOrderList!![0].siteName
            mSiteId = pendingOrderList!![0].siteId
            mWaitListRequestId = pendingOrderList!![0].waitListId
        } else if (pendingGroupOrderList != null && pendingGroupOrderList!!.size > 0) {
            // Maps the group-order type to a stored mode code: "DineIn" to "0", "Take Out" or
            // "Pickup" to "1", "Curbside" to "2". Any other type saves nothing, which leaves the
            // previously stored mode as it was.
            if (!TextUtils.isEmpty(pendingGroupOrderList!![0].goType)) {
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
            // The group order's site is stored twice, as the group-order site and as the general
            // site id, so both stored ids point at this site.
            showAddress(pendingGroupOrderList!![0].goSiteId)
            GroupOrderSharedPreference.saveGroupSite(
                    pendingGroupOrderList!![0].goSiteId, activity
            )
            SharedPreferenceData.setSITEID(
                    activity,
                    pendingGroupOrderList!![0].goSiteId
            )

            // The header is chosen by status only when goType is non-empty. Any status other than
            // the four listed, declined included, gets the submitted header.
            if (!TextUtils.isEmpty(pendingGroupOrderList!![0].goType)) {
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
                    pendingOrderTxt!!.text =
                            String.format(getString(R.string.GO_order_submitted_header))
                }
            }
            showGroupOrderDetails(pendingGroupOrderList!!)
        }
    }

    /**
     * Stores the host menu fragment; see bjsMainMenuListener for why this must happen before any
     * tap.
     */
    fun setListener(bjsMainMenuFragment: BjsMainMenuFragment) {
        this.bjsMainMenuListener = bjsMainMenuFragment
    }

    /**
     * Takes effect only if called before onCreateView. Arguments set on the fragment override both
     * lists.
     */
    fun setValues(
            pendingOrderListData: ArrayList<OrderList>,
            pendingGroupOrderListData: ArrayList<GroupOrderList>
    ) {
        this.pendingOrderList = pendingOrderListData
        this.pendingGroupOrderList = pendingGroupOrderListData
    }
    
    /**
     * Statuses are compared with string resources, so the server text must match a resource
     * exactly. Pending invitation and declined both go to inviteGroupOrder. The other four fill 4,
     * 4, 9 or 8 rows. An unmatched status leaves the section empty and attaches no listeners. The
     * button label set here is what onClick uses to choose the next screen.
     */
    private fun showGroupOrderDetails(pendingGroupOrderList: ArrayList<GroupOrderList>){
        if(pendingGroupOrderList[0].getGOStatus() == getString(R.string.GO_pending_invitation)){
            inviteGroupOrder(pendingGroupOrderList)
        }else if(pendingGroupOrderList[0].getGOStatus() == getString(R.string.GO_order_declined)){
            inviteGroupOrder(pendingGroupOrderList)
        }else if(pendingGroupOrderList[0].getGOStatus() == getString(R.string.GO_pending_order)){
            pendingOrderInfoLayout1!!.visibility = View.VISIBLE
            pendingOrderInfoLayout2!!.visibility = View.VISIBLE
            pendingOrderInfoLayout3!!.visibility = View.VISIBLE
            pendingOrderInfoLayout4!!.visibility = View.VISIBLE

            pendingOrderDetails1!!.setText(R.string.GO_event_name)
            pendingOrderDetails2!!.setText(R.string.GO_organizer)
            pendingOrderDetails3!!.setText(R.string.GO_event_date)
            pendingOrderDetails4!!.setText(R.string.GO_order_type)

            pendingOrderDetailsValue1!!.setText(pendingGroupOrderList[0].getGOName())
            pendingOrderDetailsValue2!!.setText(pendingGroupOrderList[0].getGOOwnerName())
            val goDateTime = pendingGroupOrderList[0].getGODateTime()
            // Removes every "AM" or "PM" so the text fits the marker-free server pattern. A value
            // with neither marker does not assign removeAmPm.
            if(goDateTime.contains("AM"))
                removeAmPm = goDateTime.replace("AM","")
            else if(goDateTime.contains("PM"))
                removeAmPm = goDateTime.replace("PM","")

            // Parses with the server pattern and reformats with the display pattern, turning a
            // zero-padded hh:mm time into the unpadded h:mm a form.
            val goNewDateTime = BjsUtility.changeDateFormat(groupOrderDateTimeFromServer, groupOrderDateTimeRequired, removeAmPm!!.trim())
            pendingOrderDetailsValue3!!.setText(goNewDateTime)
            pendingOrderDetailsValue4!!.setText(pendingGroupOrderList[0].getGOType())

            // The GO_view_and_submit_order label leads onClick to open
            // GO_ViewEditGroupParticipantsOrder without a back-stack entry.
            checkInDineInBtn!!.visibility = View.VISIBLE
            checkInDineInBtn!!.setText(R.string.GO_view_and_submit_order)
            checkInDineInBtn!!.setOnClickListener(this)
            directionTV!!.setOnClickListener(this)
            phoneNoTV!!.setOnClickListener(this)
            // Every group-order state hides the cancel link, so it can only appear for a single
            // pending order.
            cancelOrderLink!!.visibility = View.GONE
        }else if(pendingGroupOrderList[0].getGOStatus() == getString(R.string.GO_order_submitted)){
            // Submitted orders show the same four rows as pending ones; only the button label
            // changes, to GO_view_order, which opens the same participants screen.
            pendingOrderInfoLayout1!!.visibility = View.VISIBLE
            pendingOrderInfoLayout2!!.visibility = View.VISIBLE
            pendingOrderInfoLayout3!!.visibility = View.VISIBLE
            pendingOrderInfoLayout4!!.visibility = View.VISIBLE

            pendingOrderDetails1!!.setText(R.string.GO_event_name)
            pendingOrderDetails2!!.setText(R.string.GO_organizer)
            pendingOrderDetails3!!.setText(R.string.GO_event_date)
            pendingOrderDetails4!!.setText(R.string.GO_order_type)

            pendingOrderDetailsValue1!!.setText(pendingGroupOrderList[0].getGOName())
            pendingOrderDetailsValue2!!.setText(pendingGroupOrderList[0].getGOOwnerName())
            val goDateTime = pendingGroupOrderList[0].getGODateTime()
            if(goDateTime.contains("AM"))
                removeAmPm = goDateTime.replace("AM","")
            else if(goDateTime.contains("PM"))
                removeAmPm = goDateTime.replace("PM","")

            val goNewDateTime = BjsUtility.changeDateFormat(groupOrderDateTimeFromServer, groupOrderDateTimeRequired, removeAmPm!!.trim())
            pendingOrderDetailsValue3!!.setText(goNewDateTime)
            pendingOrderDetailsValue4!!.setText(pendingGroupOrderList[0].getGOType())

            checkInDineInBtn!!.visibility = View.VISIBLE
            checkInDineInBtn!!.setText(R.string.GO_view_order)
            checkInDineInBtn!!.setOnClickListener(this)
            directionTV!!.setOnClickListener(this)
            phoneNoTV!!.setOnClickListener(this)
            cancelOrderLink!!.visibility = View.GONE
        }else if(pendingGroupOrderList[0].getGOStatus() == getString(R.string.GO_pending_checkout)){
            // Pending checkout is the only state that shows all nine rows, including the event
            // code, the participant counts and the raw status text.
            pendingOrderInfoLayout1!!.visibility = View.VISIBLE
            pendingOrderInfoLayout2!!.visibility = View.VISIBLE
            pendingOrderInfoLayout3!!.visibility = View.VISIBLE
            pendingOrderInfoLayout4!!.visibility = View.VISIBLE
            pendingOrderInfoLayout5!!.visibility = View.VISIBLE
            pendingOrderInfoLayout6!!.visibility = View.VISIBLE
            pendingOrderInfoLayout7!!.visibility = View.VISIBLE
            pendingOrderInfoLayout8!!.visibility = View.VISIBLE
            pendingOrderInfoLayout9!!.visibility = View.VISIBLE

            pendingOrderDetails1!!.setText(R.string.GO_event_name)
            pendingOrderDetails2!!.setText(R.string.GO_event_code)
            pendingOrderDetails3!!.setText(R.string.GO_organizer)
            pendingOrderDetails4!!.setText(R.string.GO_event_date)
            pendingOrderDetails5!!.setText(R.string.GO_number_of_participants)
            pendingOrderDetails6!!.setText(R.string.GO_number_pending)
            pendingOrderDetails7!!.setText(R.string.GO_number_declined)
            pendingOrderDetails8!!.setText(R.string.GO_order_type)
            pendingOrderDetails9!!.setText(R.string.GO_order_status)

            pendingOrderDetailsValue1!!.setText(pendingGroupOrderList[0].getGOName())
            pendingOrderDetailsValue2!!.setText(pendingGroupOrderList[0].getGOCode())
            pendingOrderDetailsValue3!!.setText(pendingGroupOrderList[0].getGOOwnerName())

            val goDateTime = pendingGroupOrderList[0].getGODateTime()
            if(goDateTime.contains("AM"))
                removeAmPm = goDateTime.replace("AM","")
            else if(goDateTime.contains("PM"))
                removeAmPm = goDateTime.replace("PM","")

            val goNewDateTime = BjsUtility.changeDateFormat(groupOrderDateTimeFromServer, groupOrderDateTimeRequired, removeAmPm!!.trim())
            pendingOrderDetailsValue4!!.setText(goNewDateTime)
            pendingOrderDetailsValue5!!.setText(pendingGroupOrderList[0].getTotalParticipants())
            pendingOrderDetailsValue6!!.setText(pendingGroupOrderList[0].getParticipantsPending())
            pendingOrderDetailsValue7!!.setText(pendingGroupOrderList[0].getParticipantsDeclined())
            pendingOrderDetailsValue8!!.setText(pendingGroupOrderList[0].getGOType())
            pendingOrderDetailsValue9!!.setText(pendingGroupOrderList[0].getGOStatus())

            // The GO_checkout_order label is matched in onClick's combined check and opens
            // GO_ViewEditGroupParticipantsOrder.
            checkInDineInBtn!!.visibility = View.VISIBLE
            checkInDineInBtn!!.setText(R.string.GO_checkout_order)
            checkInDineInBtn!!.setOnClickListener(this)
            directionTV!!.setOnClickListener(this)
            phoneNoTV!!.setOnClickListener(this)
            cancelOrderLink!!.visibility = View.GONE
        }else if(pendingGroupOrderList[0].getGOStatus() == getString(R.string.GO_finalized)){
            // Finalized shows eight rows. There is no pending count, so the declined count moves
            // up to row six and layout nine is not made visible here.
            pendingOrderInfoLayout1!!.visibility = View.VISIBLE
            pendingOrderInfoLayout2!!.visibility = View.VISIBLE
            pendingOrderInfoLayout3!!.visibility = View.VISIBLE
            pendingOrderInfoLayout4!!.visibility = View.VISIBLE
            pendingOrderInfoLayout5!!.visibility = View.VISIBLE
            pendingOrderInfoLayout6!!.visibility = View.VISIBLE
            pendingOrderInfoLayout7!!.visibility = View.VISIBLE
            pendingOrderInfoLayout8!!.visibility = View.VISIBLE

            pendingOrderDetails1!!.setText(R.string.GO_event_name)
            pendingOrderDetails2!!.setText(R.string.GO_event_code)
            pendingOrderDetails3!!.setText(R.string.GO_organizer)
            pendingOrderDetails4!!.setText(R.string.GO_event_date)
            pendingOrderDetails5!!.setText(R.string.GO_number_of_participants)
            pendingOrderDetails6!!.setText(R.string.GO_number_declined)
            pendingOrderDetails7!!.setText(R.string.GO_order_type)
            pendingOrderDetails8!!.setText(R.string.GO_order_status)

            pendingOrderDetailsValue1!!.setText(pendingGroupOrderList[0].getGOName())
            pendingOrderDetailsValue2!!.setText(pendingGroupOrderList[0].getGOCode())
            pendingOrderDetailsValue3!!.setText(pendingGroupOrderList[0].getGOOwnerName())

            val goDateTime = pendingGroupOrderList[0].getGODateTime()
            if(goDateTime.contains("AM"))
                removeAmPm = goDateTime.replace("AM","")
            else if(goDateTime.contains("PM"))
                removeAmPm = goDateTime.replace("PM","")

            val goNewDateTime = BjsUtility.changeDateFormat(groupOrderDateTimeFromServer, groupOrderDateTimeRequired, removeAmPm!!.trim())
            pendingOrderDetailsValue4!!.setText(goNewDateTime)
            pendingOrderDetailsValue5!!.setText(pendingGroupOrderList[0].getTotalParticipants())
            pendingOrderDetailsValue6!!.setText(pendingGroupOrderList[0].getParticipantsDeclined())
            pendingOrderDetailsValue7!!.setText(pendingGroupOrderList[0].getGOType())
            pendingOrderDetailsValue8!!.setText(pendingGroupOrderList[0].getGOStatus())

            checkInDineInBtn!!.visibility = View.VISIBLE
            checkInDineInBtn!!.setText(R.string.GO_view_order)
            checkInDineInBtn!!.setOnClickListener(this)
            directionTV!!.setOnClickListener(this)
            phoneNoTV!!.setOnClickListener(this)
            cancelOrderLink!!.visibility = View.GONE
        }
    }


    // shows the details of the pending group order invitation
    private fun inviteGroupOrder(pendingGroupOrderList: java.util.ArrayList<GroupOrderList>) {

        // Serves both pending-invitation and declined statuses with the event name, organizer,
        // date and type. The GO_view_invitation label makes onClick open the group-order flow as a
        // non-owner.
        pendingOrderInfoLayout1.visibility = View.VISIBLE
        pendingOrderInfoLayout2.visibility = View.VISIBLE
        pendingOrderInfoLayout3.visibility = View.VISIBLE
        pendingOrderInfoLayout4.visibility = View.VISIBLE

        pendingOrderDetails1.setText(R.string.GO_event_name)
        pendingOrderDetails2.setText(R.string.GO_organizer)
        pendingOrderDetails3.setText(R.string.GO_event_date)
        pendingOrderDetails4.setText(R.string.GO_order_type)

        pendingOrderDetailsValue1.setText(pendingGroupOrderList.get(0).goName)
        pendingOrderDetailsValue2.setText(pendingGroupOrderList.get(0).goOwnerName)

        val goDate = pendingGroupOrderList.get(0).goDateTime

        // Same marker stripping as in showGroupOrderDetails, so the server pattern without an
        // AM/PM field can parse the value.
        if (goDate.contains("AM")) {
            removeAmPm = goDate.replace("AM", "")
        } else if (goDate.contains("PM")) {
            removeAmPm = goDate.replace("PM", "")
        }

        val formattedDate = BjsUtility.changeDateFormat(groupOrderDateTimeFromServer, groupOrderDateTimeRequired, removeAmPm!!.trim())

        pendingOrderDetailsValue3.setText(formattedDate)

        pendingOrderDetailsValue4.setText(pendingGroupOrderList.get(0).goType)

        // view details functionality
        checkInDineInBtn.setVisibility(View.VISIBLE)
        checkInDineInBtn.setText(R.string.GO_view_invitation)
        checkInDineInBtn.setOnClickListener(this)
        directionTV.setOnClickListener(this)
        phoneNoTV.setOnClickListener(this)
        cancelOrderLink.setVisibility(View.GONE)
    }

    /**
     * Matches the first order's type ignoring case. "Dine In" or "DineIn" goes to the dine-in
     * view, "Curbside" or "Take Out" to the curbside view, and "Delivery" to the delivery view.
     * Any other value, including an empty one, is treated as a wait-list entry.
     */
    private fun showOrderDetails(pendingOrderList: java.util.ArrayList<OrderList>) {
        if (pendingOrderList.get(0).orderType.equals("Dine In", ignoreCase = true) ||
                pendingOrderList.get(0).orderType.equals("DineIn", ignoreCase = true)) {
            showDineInDetails(pendingOrderList)
        } else if (pendingOrderList.get(0).orderType.equals("Curbside", ignoreCase = true) ||
                pendingOrderList.get(0).orderType.equals("Take Out", ignoreCase = true)) {
            showCurbsideDetails(pendingOrderList)
        } else if (pendingOrderList.get(0).orderType.equals("Delivery", ignoreCase = true)) {
            showDeliveryDetails(pendingOrderList)
        } else {  // coming as WaitList
            showWaitListDetails(pendingOrderList)
        }
    }

    /**
     * Shows a wait-list entry: guest name, date added, party size and optional notes. Then, for an
     * entry not yet checked in, it sets check-in, removal and order buttons by location state and
     * by whether the user is inside this site's geofence.
     */
    fun showWaitListDetails(pendingOrderList: ArrayList<OrderList>) {
        // Guest users take their name from the guest-user preferences; account holders take it
        // from the create-account preferences.
        if (SharedPreferenceData.getInstance(getActivity()!!).getBooleanValue("is_guest_user")) {
            guestName = SharedPreferenceData.getUserInfoForGuestUser(getActivity()!!).getString(
                    "guestuserfirstname", ""
            )!! + " " + SharedPreferenceData.getUserInfoForGuestUser(getActivity()!!).getString(
                    "guestuserlastname", ""
            )
        } else {
            guestName = SharedPreferenceData.getCreateAccountDetails(getActivity()!!).getString(
                    "firstname", ""
            )!! + " " + SharedPreferenceData.getCreateAccountDetails(getActivity()!!).getString(
                    "lastname", ""
            )
        }

        cancelOrderLink!!.visibility = View.GONE
        viewOrderDetailsBtn!!.visibility = View.VISIBLE
        viewOrderDetailsBtn!!.setText(R.string.place_order_now)
        pendingOrderInfoLayout1!!.visibility = View.VISIBLE
        pendingOrderInfoLayout2!!.visibility = View.VISIBLE
        pendingOrderInfoLayout3!!.visibility = View.VISIBLE
        pendingOrderInfoLayout4!!.visibility = View.VISIBLE

        pendingOrderDetails1!!.setText(R.string.et_guest_name)
        pendingOrderDetails2!!.setText(R.string.et_added_date_time)
        pendingOrderDetails3!!.setText(R.string.et_party_size)
        // The notes label and value are hidden together when waitListNotes is empty, so the fourth
        // row disappears instead of showing an empty field.
        if (!TextUtils.isEmpty(pendingOrderList[0].waitListNotes)) {
            pendingOrderDetails4!!.setText("Notes:")
            pendingOrderDetails4!!.visibility = View.VISIBLE
        } else {
            pendingOrderDetails4!!.visibility = View.GONE
        }
        pendingOrderDetailsValue1!!.text = guestName

        // Reformats the party timestamp, for example a time part of "7:05PM" into "7:05 PM" with a
        // two-digit year. The result is reused for the check-in time row when the entry is already
        // checked in.
        val addedDateTime = BjsUtility.changeDateFormat(
                currentDateTimeFormatForReorder,
                twoDigitDateTimeWithoutSecondRequired,
                pendingOrderList[0].partyDateTime
        )
        pendingOrderDetailsValue2!!.setText(addedDateTime)
        pendingOrderDetailsValue3!!.text = pendingOrderList[0].partySize
        if (!TextUtils.isEmpty(pendingOrderList[0].waitListNotes)) {
            pendingOrderDetailsValue4!!.text = pendingOrderList[0].waitListNotes
            pendingOrderDetailsValue4!!.visibility = View.VISIBLE
        } else {
            pendingOrderDetailsValue4!!.visibility = View.GONE
        }
        // Not checked in yet: check-in is only offered inside the geofence of the waitlist's site
        if (pendingOrderList[0].checkInId == "0") {
            // When both the check-in button flag and the lets-eat flag are "0", the button and its
            // info text are hidden. When only the button flag is "0", their visibility is left as
            // the layout set it. Any other flag value shows them.
            if (dineInCheckInButtonAvailable == "0") {
                if (waitlistLetsEatAvailable == "0") {
                    checkInDineInBtn!!.visibility = View.GONE
                    checkInDineInInfoTextView!!.visibility = View.GONE
                }
            } else {
                checkInDineInBtn!!.visibility = View.VISIBLE
                checkInDineInInfoTextView!!.visibility = View.VISIBLE
            }
            checkInDineInBtn!!.setText(R.string.et_checkin_btn_text)
            // This chain and the next one run in turn, and the second overwrites the first's text.
            // The net result: location off gives the turn-on-location text; location on but
            // outside any geofence gives the outside-geofence text.
            if (!BjsUtility.isLocationEnabled(getActivity()!!)) {

                checkInDineInInfoTextView!!.setText(R.string.et_checkin_curbside_turn_on_location_info_text)
            } else if (!BjsApplication.getInstance()!!.geoEntered()) {

                checkInDineInInfoTextView!!.setText(R.string.et_checkin_curbside_not_turn_on_location_info_text)

            }
            if (!BjsUtility.isLocationEnabled(getActivity()!!)) {

                checkInDineInInfoTextView!!.setText(R.string.et_checkin_curbside_turn_on_location_info_text)
            } else if (!BjsApplication.getInstance()!!.geoEntered()) {

                checkInDineInInfoTextView!!.setText(R.string.et_checkin_dinein_outside_geofence_info_text)
            }
            if (BjsUtility.isLocationEnabled(getActivity()!!)) {
                // Check-in is enabled only when a geofence has been entered and the geofence site
                // id equals this entry's site. The remove button then becomes viewOrderDetailsBtn
                // and the place-order button becomes payOrderNowBtn.
                if (BjsApplication.getInstance()!!.geoEntered() && pendingOrderList[0].siteId == BjsApplication.getInstance()!!.geofenceSiteid) {
                    checkInDineInBtn!!.isEnabled = true
                    checkInDineInBtn!!.visibility = View.VISIBLE
                    checkInDineInBtn!!.setOnClickListener(this@ETWelcomeFragment)
                    checkInDineInInfoTextView!!.setText(R.string.et_waitlist_inside_not_checkedin)
                    checkInDineInInfoTextView!!.setTextColor(Color.parseColor("#990000"))

                    viewOrderDetailsBtn!!.visibility = View.VISIBLE
                    viewOrderDetailsBtn!!.setText(R.string.et_waitlist_remove_me_from_waitlist)
                    viewOrderDetailsBtn!!.setOnClickListener(this@ETWelcomeFragment)

                    payOrderNowBtn!!.visibility = View.VISIBLE
                    payOrderNowBtn!!.setText(R.string.place_order_now)
                    payOrderNowBtn!!.setOnClickListener(this@ETWelcomeFragment)

                    saveTimeComment!!.visibility = View.VISIBLE
                    saveTimeComment!!.setText(R.string.et_waitlist_save_time_comment)
                } else {
                    // Inside a geofence but at another site: the visibility picked by the flags is
                    // partly overridden below, because viewOrderDetailsBtn ends GONE whatever was
                    // set here.
                    if (dineInCheckInButtonAvailable == "0") {
                        if (waitlistLetsEatAvailable == "0") {
                            checkInDineInBtn!!.visibility = View.GONE
                            checkInDineInInfoTextView!!.visibility = View.GONE
                            viewOrderDetailsBtn!!.visibility = View.GONE
                        }
                    } else {
                        checkInDineInBtn!!.visibility = View.VISIBLE
                        checkInDineInInfoTextView!!.visibility = View.VISIBLE
                        viewOrderDetailsBtn!!.visibility = View.VISIBLE
                    }
                    // The disabled check-in button is greyed, and payOrderNowBtn takes the
                    // remove-from-waitlist label, which onClick handles through its
                    // pay_order_now_btn branch.
                    checkInDineInBtn!!.isEnabled = false
                    checkInDineInBtn!!.setBackgroundResource(R.color.grey)
                    viewOrderDetailsBtn!!.visibility = View.GONE
                    viewOrderDetailsBtn!!.setText(R.string.et_view_order_details_text)
                    viewOrderDetailsBtn!!.setOnClickListener(this@ETWelcomeFragment)

                    payOrderNowBtn!!.visibility = View.VISIBLE
                    payOrderNowBtn!!.setText(R.string.et_waitlist_remove_me_from_waitlist)
                    payOrderNowBtn!!.setOnClickListener(this@ETWelcomeFragment)
                }
            } else {
                // With location off the outcome matches the other-site case: check-in disabled and
                // grey, with removal offered through payOrderNowBtn.
                if (dineInCheckInButtonAvailable == "0") {
                    if (waitlistLetsEatAvailable == "0") {
                        checkInDineInBtn!!.visibility = View.GONE
                        checkInDineInInfoTextView!!.visibility = View.GONE
                        viewOrderDetailsBtn!!.visibility = View.GONE
                    }
                } else {
                    checkInDineInBtn!!.visibility = View.VISIBLE
                    checkInDineInInfoTextView!!.visibility = View.VISIBLE
                    viewOrderDetailsBtn!!.visibility = View.VISIBLE
                }
                checkInDineInBtn!!.isEnabled = false
                checkInDineInBtn!!.setBackgroundResource(R.color.grey)
                viewOrderDetailsBtn!!.visibility = View.GONE
                viewOrderDetailsBtn!!.setText(R.string.et_view_order_details_text)
                viewOrderDetailsBtn!!.setOnClickListener(this@ETWelcomeFragment)

                payOrderNowBtn!!.visibility = View.VISIBLE
                payOrderNowBtn!!.setText(R.string.et_waitlist_remove_me_from_waitlist)
                payOrderNowBtn!!.setOnClickListener(this@ETWelcomeFragment)
            }
        } else {
            // Already checked in: the check-in time reuses the added time. Removal moves to
            // viewOrderDetailsBtn, and payOrderNowBtn gets the place_order_now label.
            pendingOrderAdditionalCommentsLayout!!.visibility =
                    View.VISIBLE
            pendingOrderAdditionalCommentsTickValueOnlyLayout!!.visibility =
                    View.VISIBLE
            additionalCommentsTickmarkValue1!!.setText(
                    R.string.et_curbside_additional_comments_tickmarck_value_one
            )

            additionalCommentsTickmarkValue2!!.visibility = View.GONE
            additionalCommentsTickmarkValue3!!.visibility = View.GONE
            saveTimeComment!!.visibility = View.VISIBLE
            saveTimeComment!!.setText(R.string.et_waitlist_save_time_comment)

            viewOrderDetailsBtn!!.visibility = View.VISIBLE
            viewOrderDetailsBtn!!.setText(R.string.et_waitlist_remove_me_from_waitlist)
            viewOrderDetailsBtn!!.setOnClickListener(this@ETWelcomeFragment)

            additionalCommentsCheckinDatetime!!.visibility = View.VISIBLE
            additionalCommentsCheckinDatetime!!.setText(R.string.et_waitlist_checkin_date_time)
            additionalCommentsCheckinDatetimeValue!!.visibility = View.VISIBLE
            additionalCommentsCheckinDatetimeValue!!.setText(addedDateTime)

            payOrderNowBtn!!.visibility = View.VISIBLE
            payOrderNowBtn!!.setText(R.string.place_order_now)
            payOrderNowBtn!!.setOnClickListener(this@ETWelcomeFragment)
        }
    }

    /**
     * Shows a delivery order in nine rows: delivery time, company, driver and driver phone, order
     * number, amount, payment method, payment time, and delivery status. It turns the check-in
     * button into a refresh action and payOrderNowBtn into a view-details action.
     */
    private fun  showDeliveryDetails(pendingOrderList: ArrayList<OrderList>) {
        pendingOrderInfoLayout1.visibility = View.VISIBLE
        pendingOrderInfoLayout2.visibility = View.VISIBLE
        pendingOrderInfoLayout3.visibility = View.VISIBLE
        pendingOrderInfoLayout4.visibility = View.VISIBLE

        pendingOrderInfoLayout5.visibility = View.VISIBLE
        pendingOrderInfoLayout6.visibility = View.VISIBLE
        pendingOrderInfoLayout7.visibility = View.VISIBLE
        pendingOrderInfoLayout8.visibility = View.VISIBLE
        pendingOrderInfoLayout9.visibility = View.VISIBLE
        pendingOrderDetails1.setText(R.string.et_delivery_delivery_date_time)
        pendingOrderDetails2.setText(R.string.et_delivery_delivery_company)
        pendingOrderDetails3.setText(R.string.et_delivery_delivery_driver)
        pendingOrderDetails4.setText(R.string.et_delivery_driver_phone_number)
        pendingOrderDetails5.setText(R.string.order_number)

        pendingOrderDetails6.setText(R.string.amount_paid)
        pendingOrderDetails7.setText(R.string.payment_method)
        pendingOrderDetails8.setText(R.string.payment_date_time)
        pendingOrderDetails9.setText(R.string.delivery_status)

        // Both date rows come from the server timestamp pattern and use the same display pattern.
        val serverDateTimeOrderProccessed = pendingOrderList.get(0).getOrderProcessDateTime()
        pendingOrderDetailsValue1.text =
            BjsUtility.changeDateFormat(
                currentDateTimeFormatForReorder,
                twoDigitDateTimeWithoutSecondRequired,
                serverDateTimeOrderProccessed
            )
        pendingOrderDetailsValue2.text = pendingOrderList.get(0).getDeliveryCompany()
        pendingOrderDetailsValue3.text = pendingOrderList.get(0).getDeliveryDriver()
        // Underlines and colours the driver's phone so it looks like a link. The listener attached
        // at the end dials it when tapped.
        pendingOrderDetailsValue4.paintFlags =
            pendingOrderDetailsValue4.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG
        pendingOrderDetailsValue4.setTextColor(Color.parseColor("#084385"))
        pendingOrderDetailsValue4.setText(pendingOrderList.get(0).getDeliveryDriverPh())

        pendingOrderDetailsValue5.setText(pendingOrderList.get(0).getOrderId())

        // Prefixes the raw amount with a dollar sign; an amount of "12.50" shows as "$12.50". No
        // number formatting is applied.
        pendingOrderDetailsValue6.text = "$" + pendingOrderList.get(0).getAmtPaid()
        pendingOrderDetailsValue7.text =
           pendingOrderList.get(0).getPaymentMethod()
        val serverDateTimePayment = pendingOrderList.get(0).getPaymentDate()
        pendingOrderDetailsValue8.text =
             BjsUtility.changeDateFormat(
                 currentDateTimeFormatForReorder,
                 twoDigitDateTimeWithoutSecondRequired,
                 serverDateTimePayment
             )

        // An empty delivery status hides the ninth row entirely instead of showing a blank value.
        if (pendingOrderList.get(0).getDeliveryStatus().length > 0) {
            pendingOrderDetailsValue9.text = pendingOrderList.get(0).getDeliveryStatus()
        } else {
            pendingOrderInfoLayout9.visibility = View.GONE
        }


        // The refresh label makes onClick call bjsMainMenuListener.callAuthenticationAPI, so the
        // refresh is handled by the host fragment.
        checkInDineInBtn.isEnabled = true
        checkInDineInBtn.visibility = View.VISIBLE
        checkInDineInBtn.setOnClickListener(this)
        checkInDineInBtn.setText(R.string.et_refresh_delivery_info)

        saveTimeComment.visibility = View.VISIBLE
        saveTimeComment.setText(R.string.et_checkin_takeout_checkedin_else_case_info_text)

        // The view-order-details label matches none of the specific cases in onClick's
        // pay_order_now_btn branch, so a tap falls through to the order history screen.
        payOrderNowBtn.visibility = View.VISIBLE
        payOrderNowBtn.setText(R.string.et_view_order_details_text)

        payOrderNowBtn.setOnClickListener(this)
        cancelOrderLink.setOnClickListener(this)

        directionTV.setOnClickListener(this)
        phoneNoTV.setOnClickListener(this)

        pendingOrderDetailsValue4.setOnClickListener(this)
    }

    // Fills the pending order section from the first order's payment and curbside check-in state.
    private fun showCurbsideDetails(list: ArrayList<OrderList>) {
        // Four branches cover every combination of an empty or filled amtPaid and curbsideCheckIn,
        // so exactly one runs. TextUtils.isEmpty treats null as empty. This first branch is unpaid
        // but already checked in.
        if (TextUtils.isEmpty(list[0].amtPaid) && !TextUtils.isEmpty(list[0].curbsideCheckIn)) {
            pendingOrderInfoLayout1!!.visibility = View.VISIBLE
            pendingOrderInfoLayout2!!.visibility = View.VISIBLE
            pendingOrderInfoLayout3!!.visibility = View.VISIBLE

            pendingOrderDetails1!!.setText(R.string.et_curbside_arrival_date_and_time)
            pendingOrderDetails2!!.setText(R.string.et_curbside_order_number)
            pendingOrderDetails3!!.setText(R.string.et_curbside_payment_status)

            pendingOrderDetailsValue1!!.text =
                BjsUtility.changeDateFormat(
                    currentDateTimeFormatForReorder,
                    twoDigitDateTimeWithoutSecondRequired,
                    list[0].partyDateTime
                )

            pendingOrderDetailsValue2!!.text = list[0].orderId

            // This repeats the branch test; an amount that is not empty cannot reach this line, so
            // the status row reads Not Paid.
            if (list[0].amtPaid.isEmpty())
                pendingOrderDetailsValue3!!.text = "Not Paid"
            else
                pendingOrderDetailsValue3!!.text = list[0].amtPaid

            checkInDineInInfoTextView!!.visibility = View.VISIBLE
            checkInDineInInfoTextView!!.setText(R.string.et_checkin_curbside_info_text)
            checkInDineInBtn!!.visibility = View.VISIBLE
            checkInDineInBtn!!.setText(R.string.et_curbside_pay_order_btn)

            viewOrderDetailsBtn!!.visibility = View.VISIBLE
            viewOrderDetailsBtn!!.setText(R.string.et_view_order_details_text)

            pendingOrderAdditionalCommentsLayout!!.visibility = View.VISIBLE

            additionalCommentsTickmarkValue1!!.setText(R.string.et_curbside_additional_comments_tickmarck_value_one)
            additionalCommentsTickmarkValue2!!.setText(R.string.et_curbside_additional_comments_tickmarck_value_two)
            // The third tickmark row shows the comment stored with the curbside check-in, and the
            // date row shows when that check-in happened.
            additionalCommentsTickmarkValue3!!.text = list[0].curbsideCheckInComments
            additionalCommentsTickmark!!.visibility = View.VISIBLE
            additionalCommentsCheckinDatetime!!.visibility = View.VISIBLE
            additionalCommentsCheckinDatetime!!.setText(R.string.et_check_in_date_time)

            additionalCommentsCheckinDatetimeValue!!.visibility = View.VISIBLE
            additionalCommentsCheckinDatetimeValue!!.text =
                BjsUtility.changeDateFormat(
                    currentDateTimeFormatForReorder,
                    twoDigitDateTimeWithoutSecondRequired,
                    list[0].curbsideCheckIn
                )

            viewOrderDetailsBtn!!.setOnClickListener(this)
            cancelOrderLink!!.setOnClickListener(this)
            checkInDineInBtn!!.setOnClickListener(this)
            directionTV!!.setOnClickListener(this)
            phoneNoTV!!.setOnClickListener(this)

        } else if (!TextUtils.isEmpty(list[0].amtPaid) && !TextUtils.isEmpty(list[0].curbsideCheckIn)) {
            // Paid and checked in: the same three rows, with no check-in button listener set here.
            // The info text reports that payment and check-in are complete.
            pendingOrderInfoLayout1!!.visibility = View.VISIBLE
            pendingOrderInfoLayout2!!.visibility = View.VISIBLE
            pendingOrderInfoLayout3!!.visibility = View.VISIBLE

            pendingOrderDetails1!!.setText(R.string.et_curbside_arrival_date_and_time)
            pendingOrderDetails2!!.setText(R.string.et_curbside_order_number)
            pendingOrderDetails3!!.setText(R.string.et_curbside_payment_status)

            pendingOrderDetailsValue1!!.text =
                BjsUtility.changeDateFormat(
                    currentDateTimeFormatForReorder,
                    twoDigitDateTimeWithoutSecondRequired,
                    list[0].partyDateTime
                )

            pendingOrderDetailsValue2!!.text = list[0].orderId

            if (list[0].amtPaid.isEmpty())
                pendingOrderDetailsValue3!!.text = "Not Paid"
            else
                pendingOrderDetailsValue3!!.text = list[0].amtPaid

            checkInDineInInfoTextView!!.visibility = View.VISIBLE
            checkInDineInInfoTextView!!.setText(R.string.et_checkin_curbside_paid_and_checkedin_info_text)

            viewOrderDetailsBtn!!.visibility = View.VISIBLE
            viewOrderDetailsBtn!!.setText(R.string.et_view_order_details_text)

            viewOrderDetailsBtn!!.setOnClickListener(this)
            directionTV!!.setOnClickListener(this)
            phoneNoTV!!.setOnClickListener(this)

            cancelOrderLink!!.setOnClickListener(this)

            pendingOrderAdditionalCommentsLayout!!.visibility = View.VISIBLE

            additionalCommentsTickmarkValue1!!.setText(R.string.et_curbside_additional_comments_tickmarck_value_one)
            additionalCommentsTickmarkValue2!!.setText(R.string.et_curbside_additional_comments_tickmarck_value_two)
            additionalCommentsTickmarkValue3!!.text = list[0].curbsideCheckInComments
            additionalCommentsTickmark!!.visibility = View.VISIBLE
            additionalCommentsCheckinDatetime!!.visibility = View.VISIBLE
            additionalCommentsCheckinDatetime!!.setText(R.string.et_check_in_date_time)

            additionalCommentsCheckinDatetimeValue!!.visibility = View.VISIBLE
            additionalCommentsCheckinDatetimeValue!!.text =
                BjsUtility.changeDateFormat(
                    currentDateTimeFormatForReorder,
                    twoDigitDateTimeWithoutSecondRequired,
                    list[0].curbsideCheckIn
                )

        } else if (TextUtils.isEmpty(list[0].amtPaid) && TextUtils.isEmpty(list[0].curbsideCheckIn)) {
            // Unpaid and not yet checked in. The pay_order_btn label sends onClick to
            // navigateToMobilePayScreen, and the curbside check-in lines appear only when the site
            // allows curbside check-in.
            pendingOrderCheckInLayout!!.visibility = View.VISIBLE

            pendingOrderInfoLayout1!!.visibility = View.VISIBLE
            pendingOrderInfoLayout2!!.visibility = View.VISIBLE
            pendingOrderInfoLayout3!!.visibility = View.VISIBLE

            pendingOrderDetails1!!.setText(R.string.et_curbside_arrival_date_and_time)
            pendingOrderDetails2!!.setText(R.string.et_curbside_order_number)
            pendingOrderDetails3!!.setText(R.string.et_curbside_payment_status)

            pendingOrderDetailsValue1!!.text =
                BjsUtility.changeDateFormat(
                    currentDateTimeFormatForReorder,
                    twoDigitDateTimeWithoutSecondRequired,
                    list[0].partyDateTime
                )

            pendingOrderDetailsValue2!!.text = list[0].orderId
            if (list[0].amtPaid.isEmpty())
                pendingOrderDetailsValue3!!.text = "Not Paid"
            else
                pendingOrderDetailsValue3!!.text = list[0].amtPaid

            checkInDineInInfoTextView!!.visibility = View.VISIBLE
            checkInDineInInfoTextView!!.setText(R.string.et_curbside_not_paid_not_checked_in_comment)

            checkInDineInBtn!!.visibility = View.VISIBLE
            checkInDineInBtn!!.setText(R.string.pay_order_btn)

            viewOrderDetailsBtn!!.visibility = View.VISIBLE
            viewOrderDetailsBtn!!.setText(R.string.et_view_order_details_text)
            pendingOrderCheckInLayout!!.visibility = View.VISIBLE
            pendingOrderCheckInNotesLayout!!.visibility = View.VISIBLE
            checkInInfoTextView!!.visibility = View.VISIBLE

            viewOrderDetailsBtn!!.setOnClickListener(this)
            cancelOrderLink!!.setOnClickListener(this)

            checkInDineInBtn!!.setOnClickListener(this)
            directionTV!!.setOnClickListener(this)
            phoneNoTV!!.setOnClickListener(this)

            //curbside lines
            checkInInfoTextView!!.setText(R.string.et_tap_on_checkin_below_to_call_this_number)
            checkinPhoneNumber!!.visibility = View.VISIBLE
            checkinPhoneNumber!!.text = list[0].curbsideCheckInPhone
            checkinPhoneNumber!!.setOnClickListener(this)
            checkinWhenArrive!!.visibility = View.VISIBLE
            checkinWhenArrive!!.setText(R.string.et_to_check_in_when_arrive)

            // In this order showCurbsideText may prefill the comment before the watcher exists, so
            // the button state comes from showCurbsideText alone. In the paid branch the watcher
            // is attached first and the prefill triggers it, which gives the same enabled state.
            if (curbsideCheckInAvailable == "1") {
                showCurbsideFieldsVisibility()
                showCurbsideText(list)
                checkCurbsideEvents()
                checkInCurbsideBtn!!.setOnClickListener(this)
            } else {
                // The site does not allow curbside check-in: the check-in layouts and the phone
                // and arrival lines just filled in above are hidden again.
                pendingOrderCheckInNotesLayout!!.visibility = View.GONE
                pendingOrderAdditionalCommentsLayout!!.visibility = View.GONE
                pendingOrderCheckInLayout!!.visibility = View.GONE
                checkInCurbsideBtn!!.visibility = View.GONE
                curbsideCommentsEditText!!.visibility = View.GONE
                checkInInfoTextView!!.visibility = View.GONE
                //curbside lines
                checkinPhoneNumber!!.visibility = View.GONE
                checkinWhenArrive!!.visibility = View.GONE
            }

        } else if (!TextUtils.isEmpty(list[0].amtPaid) && TextUtils.isEmpty(list[0].curbsideCheckIn)) {
            // Paid but not yet checked in. This shows five rows, including amount, method and
            // payment time, with arrival and payment time both formatted from partyDateTime.
            pendingOrderCheckInLayout!!.visibility = View.VISIBLE

            pendingOrderInfoLayout1!!.visibility = View.VISIBLE
            pendingOrderInfoLayout2!!.visibility = View.VISIBLE
            pendingOrderInfoLayout3!!.visibility = View.VISIBLE
            pendingOrderInfoLayout4!!.visibility = View.VISIBLE
            pendingOrderInfoLayout5!!.visibility = View.VISIBLE

            pendingOrderDetails1!!.setText(R.string.arrival_date_time)
            pendingOrderDetails2!!.setText(R.string.order_number)
            pendingOrderDetails3!!.setText(R.string.amount_paid)
            pendingOrderDetails4!!.setText(R.string.payment_method)
            pendingOrderDetails5!!.setText(R.string.payment_date_time)

            pendingOrderDetailsValue1!!.text =
                BjsUtility.changeDateFormat(
                    currentDateTimeFormatForReorder,
                    twoDigitDateTimeWithoutSecondRequired,
                    list[0].partyDateTime
                )

            pendingOrderDetailsValue2!!.text = list[0].orderId
            pendingOrderDetailsValue3!!.text = list[0].amtPaid
            pendingOrderDetailsValue4!!.text = list[0].paymentMethod
            pendingOrderDetailsValue5!!.text =
                BjsUtility.changeDateFormat(
                    currentDateTimeFormatForReorder,
                    twoDigitDateTimeWithoutSecondRequired,
                    list[0].partyDateTime
                )

            checkInDineInInfoTextView!!.visibility = View.VISIBLE

            viewOrderDetailsBtn!!.visibility = View.VISIBLE
            viewOrderDetailsBtn!!.setText(R.string.view_order_btn)
            pendingOrderCheckInLayout!!.visibility = View.VISIBLE
            pendingOrderCheckInNotesLayout!!.visibility = View.VISIBLE
            checkInInfoTextView!!.visibility = View.VISIBLE
            checkInInfoTextView!!.setText(R.string.et_checkin_curbside_paid_and_checkedin_info_text)

            viewOrderDetailsBtn!!.setOnClickListener(this)
            cancelOrderLink!!.setOnClickListener(this)

            checkInDineInBtn!!.setOnClickListener(this)
            directionTV!!.setOnClickListener(this)
            phoneNoTV!!.setOnClickListener(this)
            if (curbsideCheckInAvailable == "1") {
                showCurbsideFieldsVisibility()
                checkCurbsideEvents()
                checkInCurbsideBtn!!.setOnClickListener(this)
                showCurbsideText(list)
            } else {
                pendingOrderCheckInNotesLayout!!.visibility = View.GONE
                pendingOrderAdditionalCommentsLayout!!.visibility = View.GONE
                pendingOrderCheckInLayout!!.visibility = View.GONE
                checkInCurbsideBtn!!.visibility = View.GONE
                curbsideCommentsEditText!!.visibility = View.GONE
                checkInInfoTextView!!.visibility = View.GONE
                //curbside lines
                checkinPhoneNumber!!.visibility = View.GONE
                checkinWhenArrive!!.visibility = View.GONE
            }
            // This runs after the availability block, so its text and visibility settings win.
            // When geoEntered() is true, the phone and arrival lines become visible even if
            // curbside check-in is unavailable. activity must be non-null here, or !!
            // throws.
            if (!BjsUtility.isLocationEnabled(activity!!))
                checkInInfoTextView!!.setText(R.string.et_checkin_curbside_turn_on_location_info_text)
            else if (!BjsApplication.getInstance()!!.geoEntered())
                checkInInfoTextView!!.setText(R.string.check_in_info_txt)
            else {
                checkInInfoTextView!!.setText(R.string.et_tap_on_checkin_below_to_call_this_number)
                checkinPhoneNumber!!.visibility = View.VISIBLE
                checkinPhoneNumber!!.text = list[0].curbsideCheckInPhone
                checkinPhoneNumber!!.setOnClickListener(this)
                checkinWhenArrive!!.visibility = View.VISIBLE
                checkinWhenArrive!!.setText(R.string.et_to_check_in_when_arrive)
            }
        }
    }

    // Enables the check-in button only while a comment is entered.
    private fun checkCurbsideEvents() {
        curbsideCommentsEditText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // Runs on every edit: any non-empty comment enables the button and clearing it
                // disables it. The parking spot field has no watcher, so a parking spot alone
                // never enables check-in.
                if (!TextUtils.isEmpty(s)) {
                    checkInCurbsideBtn!!.isEnabled = true
                } else {
                    checkInCurbsideBtn!!.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * Makes the parking spot and comment fields and the curbside check-in button visible; the
     * callers set the button's enabled state separately.
     */
    private fun showCurbsideFieldsVisibility() {
        curbsideParkingSpotEditText!!.setVisibility(View.VISIBLE)
        curbsideCommentsEditText!!.setVisibility(View.VISIBLE)
        checkInCurbsideBtn!!.setVisibility(View.VISIBLE)
    }


    /**
     * Prefills the comment field with the stored car description and enables the button. Without a
     * description the button starts disabled until the watcher sees text.
     */
    private fun showCurbsideText(pendingOrderList: ArrayList<OrderList>) {
            if (!TextUtils.isEmpty(pendingOrderList!!.get(0).curbsideCarDesc)){
                curbsideCommentsEditText!!.setText(pendingOrderList[0].curbsideCarDesc)
                checkInCurbsideBtn!!.isEnabled = true
            }else{
                checkInCurbsideBtn!!.isEnabled = false
            }
    }

    /**
     * Must arrive while the fragment is attached, because both branches dereference
     * activity; on failure errorMessage must also be non-null.
     */
    override fun onCurbsideCheckInResponse(isSuccess: Boolean, errorMessage: String?, resultCode: String?, resultMessage: String?) {
        // On failure only the alert is shown and the form stays as it was, so the user can try
        // again.
        if(!isSuccess){
            BjsUtility.setCurrentContext(activity!!)
            BjsUtility.showAlert(errorMessage!!,bjsMainMenuListener)
        }
        else if(isSuccess){
            // A server result message is shown only when present. The panel update below runs on
            // every success, with or without a message.
            if(!TextUtils.isEmpty(resultMessage))
            {
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert(resultMessage!!,bjsMainMenuListener)

            }
            // Copies only the comment field's text into the tickmark row. The parking spot that
            // curbsideCheckIn appended to the request is not shown.
            additionalCommentsTickmarkValue3!!.text = curbsideCommentsEditText!!.text.toString()
            pendingOrderAdditionalCommentsTickValueOnlyLayout!!.visibility = View.VISIBLE
            pendingOrderAdditionalCommentsLayout!!.visibility = View.VISIBLE
            additionalCommentsTickmark!!.visibility = View.VISIBLE
            additionalCommentsTickmarkValue1!!.setText(R.string.et_curbside_additional_comments_tickmarck_value_one)
            additionalCommentsTickmarkValue2!!.setText(R.string.et_curbside_additional_comments_tickmarck_value_two)
            checkInCurbsideBtn!!.visibility = View.GONE
            curbsideCommentsEditText!!.visibility = View.GONE
            checkInInfoTextView!!.visibility = View.GONE
            pendingOrderCheckInLayout!!.visibility = View.GONE
            // Records the check-in as a push tag after the form is hidden.
            setLastCurbsideCheckInTimeTag()
        }
    }

    // Stores the curbside check-in time as a push tag.
    private fun setLastCurbsideCheckInTimeTag() {
        // Reads the current tag set, adds one entry made of the label resource plus the time, and
        // writes the whole set back. Nothing removes earlier entries with the same label, so each
        // successful check-in adds a tag.
        lastCheckInTimeForCurbside  = BjsUtility.getCurrentTime24HourFormat()
        checkInCurbsideButtonTag = UAirship.shared().getPushManager().getTags()
        checkInCurbsideButtonTag!!.add(activity!!.resources.getString(R.string.last_curbside_checkIn_time) + lastCheckInTimeForCurbside)
        UAirship.shared().getPushManager().setTags(checkInCurbsideButtonTag)


    }

    // Fills in the pending dine-in order details and the state of the dine-in check-in button.
    private fun showDineInDetails(pendingOrderList: ArrayList<OrderList>) {
        // Guest users get their name from the guest-user preferences; account holders get it from
        // the create-account preferences.
        if (SharedPreferenceData.getInstance(activity!!).getBooleanValue("is_guest_user")) {
            guestName = SharedPreferenceData.getUserInfoForGuestUser(activity!!).getString("guestuserfirstname", "")!! + " " +
                    SharedPreferenceData.getUserInfoForGuestUser(activity!!).getString("guestuserlastname", "")
        } else {
            guestName = SharedPreferenceData.getCreateAccountDetails(activity!!).getString("firstname", "")!! + " " +
                    SharedPreferenceData.getCreateAccountDetails(activity!!).getString("lastname", "")
        }

        pendingOrderInfoLayout1!!.visibility = View.VISIBLE
        pendingOrderInfoLayout2!!.visibility = View.VISIBLE
        pendingOrderInfoLayout3!!.visibility = View.VISIBLE
        pendingOrderInfoLayout4!!.visibility = View.VISIBLE
        pendingOrderDetails1!!.setText(R.string.et_guest_name)
        pendingOrderDetails2!!.setText(R.string.et_added_date_time)
        pendingOrderDetails3!!.setText(R.string.et_approx_wait_time)
        pendingOrderDetails4!!.setText(R.string.et_party_size)
        pendingOrderDetailsValue1!!.text = guestName
        // Formatted once and used twice: as the added time, and as the check-in time once checked
        // in.
        val checkInCheckInDatetime = BjsUtility.changeDateFormat(
            currentDateTimeFormatForReorder,
            twoDigitDateTimeWithoutSecondRequired,
            pendingOrderList[0].partyDateTime
        )
        pendingOrderDetailsValue2!!.text = checkInCheckInDatetime
        pendingOrderDetailsValue3!!.text = pendingOrderList[0].waitTime
        pendingOrderDetailsValue4!!.text = pendingOrderList[0].partySize
        viewOrderDetailsBtn!!.visibility = View.VISIBLE
        viewOrderDetailsBtn!!.setText(R.string.et_view_order_details_text)
        viewOrderDetailsBtn!!.setOnClickListener(this)
        cancelOrderLink!!.setOnClickListener(this)
        // A checkInId of "0" means not checked in. The three checks below run in turn, and the
        // last one alone decides whether the button is enabled and what the info text finally
        // says.
        if (pendingOrderList[0].checkInId == "0") {
            if (dineInCheckInButtonAvailable == "0") {
                checkInDineInBtn!!.visibility = View.GONE
                checkInDineInInfoTextView!!.visibility = View.GONE
            } else {
                checkInDineInBtn!!.visibility = View.VISIBLE
                checkInDineInInfoTextView!!.visibility = View.VISIBLE
            }
            if (!BjsUtility.isLocationEnabled(activity!!)) {
                checkInDineInInfoTextView!!.setText(R.string.et_checkin_curbside_turn_on_location_info_text)
            } else if (!BjsApplication.instance!!.geoEntered()) {
                checkInDineInInfoTextView!!.setText(R.string.et_checkin_curbside_not_turn_on_location_info_text)
            }
            // With location off, the info text becomes a tappable link to the location settings,
            // through onClick's check_in_dine_in_info case. The last check still replaces its text
            // with the outside-geofence message, but the click listener stays.
            if (!BjsUtility.isLocationEnabled(activity!!)) {
                checkInDineInBtn!!.isEnabled = false
                checkInDineInBtn!!.setBackgroundResource(R.color.grey)
                checkInInfoTextView!!.setTextColor(Color.parseColor("#353535"))
                checkInInfoTextView!!.setText(R.string.et_checkin_dinein_outside_geofence_not_info_text)
                if (dineInCheckInButtonAvailable == "0") {
                    checkInDineInBtn!!.visibility = View.GONE
                    checkInDineInInfoTextView!!.visibility = View.GONE
                } else {
                    checkInDineInBtn!!.visibility = View.VISIBLE
                    checkInDineInInfoTextView!!.visibility = View.VISIBLE
                }
                checkInDineInInfoTextView!!.setText(R.string.et_dinein_turn_on_location_services)
                checkInDineInInfoTextView!!.setTextColor(Color.parseColor("#084385"))
                checkInDineInInfoTextView!!.setOnClickListener(this)
                pendingOrderCheckInLayout!!.visibility = View.VISIBLE
            } else if (!BjsApplication.instance!!.geoEntered()) {
                checkInDineInInfoTextView!!.setText(R.string.et_checkin_dinein_outside_geofence_info_text)
            }
            // Enables check-in only with location on, a geofence entered, and the geofence site
            // equal to this order's site. For example, with location on, a geofence entered and a
            // different site id, the button is disabled and grey.
            if (!BjsUtility.isLocationEnabled(activity!!) || !BjsApplication.instance!!.geoEntered()
                || pendingOrderList[0].siteId != BjsApplication.instance!!.geofenceSiteid
            ) {
                checkInDineInBtn!!.isEnabled = false
                checkInDineInBtn!!.setBackgroundResource(R.color.grey)
                checkInDineInInfoTextView!!.setText(R.string.et_checkin_dinein_outside_geofence_info_text)
            } else {
                checkInDineInBtn!!.isEnabled = true
                checkInDineInBtn!!.setOnClickListener(this)
                checkInDineInInfoTextView!!.setText(R.string.et_checkin_dinein_info_text)
            }
        } else {
            // Already checked in: this shows the check-in time and a checked-in notice instead of
            // the check-in button.
            pendingOrderAdditionalCommentsLayout!!.visibility = View.VISIBLE
            pendingOrderAdditionalCommentsTickValueOnlyLayout!!.visibility = View.VISIBLE
            additionalCommentsTickmarkValue1!!.setText(R.string.et_curbside_additional_comments_tickmarck_value_one)
            additionalCommentsTickmarkValue2!!.visibility = View.GONE
            additionalCommentsTickmarkValue3!!.visibility = View.GONE
            additionalCommentsCheckinDatetime!!.visibility = View.VISIBLE
            additionalCommentsCheckinDatetime!!.setText(R.string.et_check_in_date_time)
            additionalCommentsCheckinDatetimeValue!!.visibility = View.VISIBLE
            additionalCommentsCheckinDatetimeValue!!.text = checkInCheckInDatetime
            checkInInfoTextView!!.visibility = View.VISIBLE
            checkInInfoTextView!!.setText(R.string.et_checkin_takeout_checkedin_else_case_info_text)
            pendingOrderCheckInLayout!!.visibility = View.VISIBLE
        }
        directionTV!!.setOnClickListener(this)
        phoneNoTV!!.setOnClickListener(this)
    }

    /**
     * Loads the site row for the given id and applies it. Any exception is swallowed, so an
     * unknown site leaves the address blank and the availability flags at "-1".
     */
    private fun showAddress(siteId: String?) {
        var addressDetails: List<SiteEntity>?
        if (bjsRestaurantDBObject == null) {
            bjsRestaurantDBObject = BJSRestaurantDB(getContext())
            bjsRestaurantDBObject!!.open()
        }
        try {
            addressDetails = bjsRestaurantDBObject!!.getAddressDetails(siteId)
            if (addressDetails != null && addressDetails.size > 0) {
                setSiteAddressText(addressDetails)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The address is laid out as street, two spaces and a newline, then "city, state, zip". The
     * site name gets a fixed prefix. The availability flags are assigned last, so an exception in
     * any earlier line leaves them at their defaults.
     */
    private fun setSiteAddressText(sitelist: List<SiteEntity>) {
        try {
            val address = sitelist[0].address
            val city = sitelist[0].city
            val state = sitelist[0].state
            val zipcode = sitelist[0].zipCode
            addressTV!!.text = address + ",  \n" + city + ", " + state + ", " + zipcode
            phoneNoTV!!.text = sitelist[0].phone
            siteNameTxtView!!.text = "Oakridge's " + sitelist[0].siteName
            curbsideCheckInAvailable = sitelist[0].curbsideCheckInAvailable
            dineInCheckInButtonAvailable = sitelist[0].checkInButtonAvailable
            waitlistLetsEatAvailable = sitelist[0].letsEatAvailable
        } catch (e: Exception) {
        }
    }

    override fun onClick(v: View) {
        // Some ids, such as check_in_btn, view_order_now_btn and pay_order_now_btn, serve several
        // roles. Their branch is chosen by comparing the button's current text with string
        // resources.
        when (v.id) {
            R.id.txt_check_in_phonenumber -> getPhoneDialer(checkinPhoneNumber!!.text.toString())
            R.id.cancel_order_link -> navigateToOrderHistoryScreen()
            // The place_order_now label opens the menu. The remove label asks to confirm removal
            // from the waitlist. Any other label opens order history.
            R.id.view_order_now_btn -> if (viewOrderDetailsBtn!!.text == getString(R.string.place_order_now)) {
                val fragment = BjsMenuItemsFragment()
                val fragmentManager = fragmentManager
                val ft = fragmentManager!!.beginTransaction()
                ft.replace(R.id.frame_container, fragment, "menuitemsfragment").addToBackStack(null)
                    .commit()
                // commit only schedules the transaction, so this static flag is set before the
                // menu fragment's lifecycle runs.
                BjsMenuItemsFragment.dineindialog = true
            } else if (viewOrderDetailsBtn!!.text == getString(R.string.et_waitlist_remove_me_from_waitlist)) {
                removeFromWaitList()
            } else navigateToOrderHistoryScreen()

            R.id.phone_no_tv -> getPhoneDialer(phoneNoTV!!.text.toString())
            R.id.direction_tv -> getDirectionScreen()
            // The customer-status flag is set as soon as the button is tapped, before the
            // confirmation dialog, so choosing No still leaves it set.
            R.id.pay_order_now_btn -> if (payOrderNowBtn!!.text == getString(R.string.et_waitlist_remove_me_from_waitlist)) {
                BjsApplication.getInstance()!!.setCallGetCustomerStatusAPIIfRequired(true)
                removeFromWaitList()
            } else if (payOrderNowBtn!!.text == "Place Your Order Now") {
                val fragment = BjsMenuItemsFragment()
                val fragmentManager = fragmentManager
                val ft = fragmentManager!!.beginTransaction()
                ft.replace(R.id.frame_container, fragment, "menuitemsfragment").addToBackStack(null)
                    .commit()
                BjsMenuItemsFragment.dineindialog = true
            } else navigateToOrderHistoryScreen()

            // The value view dials only while row four is labelled as the driver's phone; in other
            // layouts the tap does nothing.
            R.id.pending_text_tv4 -> if (pendingOrderDetails4!!.text == getString(R.string.et_delivery_driver_phone_number)) getPhoneDialer(
                pendingOrderDetailsValue4!!.text.toString()
            )

            // The check-in button's label maps to an action: pay, refresh delivery, view
            // invitation, or one of the group-order screens. Any other label, including the
            // dine-in and wait-list check-in labels, starts a check-in.
            R.id.check_in_btn -> if (checkInDineInBtn!!.text == getString(R.string.pay_order_btn)) {
                navigateToMobilePayScreen()
            } else if (checkInDineInBtn!!.text == getString(R.string.et_refresh_delivery_info)) {
                bjsMainMenuListener!!.callAuthenticationAPI()
            } else if (checkInDineInBtn!!.text == getString(R.string.GO_view_invitation)) {
                navigateToGroupOrderFragment()
            } else if (checkInDineInBtn!!.text == getString(R.string.GO_view_and_submit_order)) {
                val fragmentManager = fragmentManager
                val ft = fragmentManager!!.beginTransaction()
                ft.setFragmentTransAnimation()
                    .replace(R.id.frame_container, GO_ViewEditGroupParticipantsOrder(), "GO_ViewEditGroupParticipantsOrder")
                    .commit()
            } else if (checkInDineInBtn!!.text == getString(R.string.GO_view_order)) {
                val fragmentManager = fragmentManager
                val ft = fragmentManager!!.beginTransaction()
                ft.setFragmentTransAnimation()
                    .replace(R.id.frame_container, GO_ViewEditGroupParticipantsOrder(), "GO_ViewEditGroupParticipantsOrder")
                    .commit()
            } else if (checkInDineInBtn!!.text == getString(R.string.GO_checkout_order) || checkInDineInBtn!!.text == getString(
                    R.string.GO_view_order
                )
            ) {
                val fragmentManager = fragmentManager
                val ft = fragmentManager!!.beginTransaction()
                ft.setFragmentTransAnimation()
                    .replace(R.id.frame_container, GO_ViewEditGroupParticipantsOrder(), "GO_ViewEditGroupParticipantsOrder")
                    .commit()
            } else {
                // Sets the customer-status refresh flag before starting the check-in flow.
                BjsApplication.getInstance()!!.setCallGetCustomerStatusAPIIfRequired(true)
                navigateToCheckInScreen()
            }

            R.id.check_in_curbside_btn -> curbsideCheckIn()
            R.id.check_in_dine_in_info -> showSettingsScreen()
        }
    }

    /**
     * Opens the group-order flow as a participant: the owner flag is cleared first. No back-stack
     * entry is added, so Back does not return to this panel.
     */
    private fun navigateToGroupOrderFragment() {
        groupOrderInvitefragment = GO_OrderTypeFragments()
        GO_OrderTypeFragments.setIsGroupOwnerFlag(false)
        val fragmentManager = fragmentManager
        val ft = fragmentManager!!.beginTransaction()
        ft.setFragmentTransAnimation()
            .replace(R.id.frame_container, groupOrderInvitefragment!!, "grouporder").commit()
    }

    /**
     * Opens the system location settings with request code 0.
     */
    private fun showSettingsScreen() {
        val callGPSSettingIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivityForResult(callGPSSettingIntent, 0)
    }

    private fun curbsideCheckIn() {
        // The host closes the panel before the request starts. The result still arrives here
        // through checkInInterfaceInterfaceObject.
        bjsMainMenuListener!!.closeET()
        if (BjsUtility.isNetworkAviable(activity!!)) {
            var curbsideCommentString = curbsideCommentsEditText!!.text.toString()
            // A parking spot is appended after " | ". A comment "blue car" with spot "12" is sent
            // as "blue car | 12"; an empty spot sends the comment alone.
            if (!TextUtils.isEmpty(curbsideParkingSpotEditText!!.text.toString())) {
                curbsideCommentString =
                    curbsideCommentString + " | " + curbsideParkingSpotEditText!!.text.toString()
            }
            // The request uses the geofence site id and the first pending order's id, not mSiteId.
            val lAsyncMyCurbisdeCheckIn = CurbsideCheckInAsyncTask(
                activity!!,
                BjsApplication.getInstance()!!.geofenceSiteid,
                pendingOrderList!![0].orderId,
                curbsideCommentString
            )
            lAsyncMyCurbisdeCheckIn.checkInInterfaceInterfaceObject = this
            lAsyncMyCurbisdeCheckIn.execute()
        } else {
            BjsUtility.displayNetworkAccessibleDialog(activity)
        }
    }


    private fun navigateToMobilePayScreen() {


        // Replaces the panel with the payment screen without a back-stack entry.
        val fragmentManager = fragmentManager
        val ft = fragmentManager!!.beginTransaction()
        ft.setFragmentTransAnimation()
            .replace(R.id.frame_container, BjsPaymentFragment(), "paymentfragment").commit()
    }

    private fun getPhoneDialer(phoneNumber: String) {


        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed. The number text is put into the tel: URI as shown.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
        startActivity(intent)
    }

    private fun getDirectionScreen() {
        // Directions are added to the back stack, so Back returns to this panel. Without a network
        // only the network dialog appears.
        if (BjsUtility.isNetworkAviable(activity!!)) {
            val direction_fragment: Fragment = BjsDirectionsFragment()
            val fragmentManager = fragmentManager
            fragmentManager!!.beginTransaction().replace(R.id.frame_container, direction_fragment).addToBackStack(null)
                .commit()
        } else {
            BjsUtility.displayNetworkAccessibleDialog(activity)
        }
    }

    private fun navigateToCheckInScreen() {
        // Saves the geofence site as the selected site before deciding the path, so the check-in
        // request and any wait-list fetch use that site.
        SharedPreferenceData.saveSiteDetails(
            BjsApplication.getInstance()!!.geofenceSiteid,
            BjsApplication.getInstance()!!.geofenceSiteid,
            "0",
            activity
        )
        val mCheckInAvailable: String? =
            SharedPreferenceData.getCheckInAvailable(activity).getString("SAVE_CHECKIN_WAITLISTID", "noWaitList")
        // A stored wait-list id of "0" means there is nothing to check in against, so the user is
        // sent to the wait list. A missing value reads as "noWaitList" and takes the check-in
        // path.
        if (mCheckInAvailable == "0") {
            mCheckIn = "1"
            navigateToPreferredWaitListFragment()
        } else {
            if (BjsUtility.isNetworkAviable(activity!!)) {
                val mOrderID = SharedPreferenceData.getCheckInAvailable(activity)
                    .getString("SAVE_CHECKIN_ORDERID", null)
                val loyaltyId: String? =
                    SharedPreferenceData.getCreateAccountDetails(activity).getString("loyltyid", null)
                val phoneNumber: String? =
                    SharedPreferenceData.getCreateAccountDetails(activity).getString("Phone", null)
                // The stored order id and the check-in value are passed to the task. Its result
                // goes to bjsMainMenuListener, not to this fragment's OnCheckInResponse.
                val lAsyncCheckIn = CheckInAsyncTask(
                    activity!!, BjsApplication.getInstance()!!.geofenceSiteid,
                    loyaltyId!!, phoneNumber, mOrderID!!, mCheckInAvailable!!
                )
                lAsyncCheckIn.checkInResponseInterfaceObject = bjsMainMenuListener
                lAsyncCheckIn.execute()
            } else {
                BjsUtility.displayNetworkAccessibleDialog(activity)
            }
        }
    }

    private fun removeFromWaitList() {
        // getActivity()!! requires the fragment to be attached when the dialog is built.
        val dialoggoptions = Dialog(this.getActivity()!!)
        dialoggoptions.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialoggoptions.setContentView(R.layout.bjs_orderaheaddialog)
        dialoggoptions.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialoggoptions.show()
        // Set after show. After this, Back does not dismiss the dialog; only the close image, No
        // or Yes does.
        dialoggoptions.setCancelable(false)

        val txtno = dialoggoptions.findViewById(
            R.id.btu_findrestaur
        ) as Button
        // The button bound to btu_cancle becomes "Yes" and the one bound to btu_findrestaur
        // becomes "No"; the labels are set below.
        val txtyes = dialoggoptions.findViewById(
            R.id.btu_cancle
        ) as Button
        val txtdescption = dialoggoptions.findViewById(R.id.txt_findaddress) as TextView

        txtdescption.setText(R.string.remove_from_wait_list)

        val txt_title = dialoggoptions.findViewById(R.id.info_title) as TextView
        val txtTypeface_title = Typeface.createFromAsset(this.getActivity()!!.assets, "georgiaz.ttf")
        txt_title.typeface = txtTypeface_title
        txt_title.text = "Information"

        val txtTypefaceDescription = Typeface.createFromAsset(this.getActivity()!!.assets, "Gotham-Book.ttf")
        txtdescption.typeface = txtTypefaceDescription

        val txtTypefaceyes = Typeface.createFromAsset(this.getActivity()!!.assets, "Gotham-Bold.ttf")
        val txtTypefaceno = Typeface.createFromAsset(this.getActivity()!!.assets, "Gotham-Bold.ttf")

        txtyes.typeface = txtTypefaceyes
        txtno.typeface = txtTypefaceno

        val txt_joincode = dialoggoptions.findViewById(R.id.txt_joinbycode) as TextView

        txt_joincode.visibility = View.GONE

        val button = dialoggoptions.findViewById(R.id.img_close) as ImageView
        button.setOnClickListener { dialoggoptions.dismiss() }

        txtyes.text = "Yes"
        // Yes starts the removal request, then clears the static wait-list and check-in flags and
        // the saved dine-in state at once, without waiting for the server's answer.
        txtyes.setOnClickListener(View.OnClickListener
         {
             BjsApplication.instance!!.setCallGetCustomerStatusAPIIfRequired(
                true
            )
             val removeTask = RemoveAsynchTask("https://services1.diner-api.example/DSS/WaitList.svc/RemoveWaitListRequestP4")
            removeTask.execute()

            dialoggoptions.dismiss()
            BjsConfirmWaitingList.setConfirmWaitList(false)
            BjsConfirmWaitingList.setConfirmCheckIn(false)
            BjsMainActivity.setWaitListId("")
            SharedPreferenceData.saveDineInOrder(false, this@ETWelcomeFragment.getActivity()!!)
        })

        txtno.text = "No"
        txtno.setOnClickListener { dialoggoptions.dismiss() }
    }

    private fun navigateToPreferredWaitListFragment() {
        val sharedPreferenceCheckinAvilable = SharedPreferenceData.getCheckInAvailable(
            this.getActivity()
        )
        // A saved state of "AlreadyCheckedIN" stops the redirect to the wait-list entry screen
        // even when the link text asks for it.
        val strvalue = sharedPreferenceCheckinAvilable.getString("SAVE_CHECKIN_AVILABLE", null)
        var textvalue = false
        if (strvalue != null) {
            if (strvalue == "AlreadyCheckedIN") {
                textvalue = true
            }
        }

        // Only the exact "Link To WaitList" text with no prior check-in opens the entry screen.
        // Otherwise the current wait list is fetched and the answer comes back to
        // onGettingWaitListResponse here.
        if (BjsApplication.instance!!.waitListText != null && BjsApplication.instance!!.waitListText == "Link To WaitList" && !textvalue) {
            navigateToWaitListEntryFragment()
        } else {
            BjsWaitListFragment.isPutToWaitList = false
            if (BjsUtility.isNetworkAviable(this.getActivity()!!)) {
                var customerId: String? = null
                var loayltyId: String? = null
                // Guest users send stored guest ids, which default to "0". Account holders send
                // ids from their account preferences, which default to null.
                if (BjsUtility.isGuestUser(this.getActivity())) {
                    val sharedPreferenceGuestUserCustId = SharedPreferenceData.getGuestUserCustomerId(this.getActivity())
                    customerId = sharedPreferenceGuestUserCustId.getString("customerIdGuestUser", "0")
                    val sharedPreferenceGuestUserLoyltyId = SharedPreferenceData.getGuestUserLoyaltyId(this.getActivity())
                    loayltyId = sharedPreferenceGuestUserLoyltyId.getString("loyaltyIdGuestUser", "0")
                } else {

                    val shareCustInfo = SharedPreferenceData.getCustomerDetails(this.getActivity())
                    customerId = shareCustInfo.getString("customerid", null)
                    val shareLylInfo = SharedPreferenceData.getCreateAccountDetails(this.getActivity())
                    loayltyId = shareLylInfo.getString("loyltyid", null)
                }

                val wAsync = WaitListAsyncTask(
                    this.getActivity(), true, customerId!!,
                    BjsUtility.getSelectedRestaurantForOrdering(this.getActivity()!!)!!, loayltyId!!, null
                )
                wAsync.waitListResponseInterfaceObject = this
                wAsync.execute()

            } else {
                BjsUtility.displayNetworkAccessibleDialog(this.getActivity())
            }
        }
    }

    /**
     * Opens the wait-list entry screen under the tag "Exp_WaitList", with a back-stack entry so
     * Back returns here.
     */
    private fun navigateToWaitListEntryFragment() {
        val fragment = WaitListEntryFragment()
        val transaction = fragmentManager!!.beginTransaction()
        transaction.replace(R.id.frame_container, fragment, "Exp_WaitListEntry")
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun navigateToOrderHistoryScreen() {
        // Without a saved site id the host is asked to show restaurant selection, and only if a
        // listener is set. Otherwise order history opens with the etOrderHistoryFragment flag and
        // its title flag cleared.
        val  etSiteId = SharedPreferenceData.getSaveSiteDetails(context).getString("siteid", null)

        if (etSiteId == null) {
            if (bjsMainMenuListener != null)
            bjsMainMenuListener!!.displayRestaurantSelectionDialog()
        }
        else {
            BjsApplication.instance!!.orderhistorytitle = false
            val fragment = BjsOrderHistoryFragment()
            val args = Bundle()
            args.putBoolean("etOrderHistoryFragment", true)
            fragment.arguments = args
            val transaction = fragmentManager!!.beginTransaction()
            transaction.replace(R.id.frame_container, fragment, "navigate_home_screen")
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    /**
     * Confirms a successful check-in. OK fetches the wait list for the saved site and then closes
     * the dialog; the close icon and phone line are hidden, and Back cannot dismiss it.
     */
    private fun displayAfterCheckIn() {
        val dialogcheckin = Dialog(this.getActivity()!!)
        dialogcheckin.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogcheckin.setContentView(R.layout.geo_fencing_pop_up)
        dialogcheckin.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogcheckin.show()
        dialogcheckin.setCancelable(false)

        val phonenumber = dialogcheckin.findViewById(R.id.txt_telephonenumber) as TextView
        val checkintext = dialogcheckin.findViewById(R.id.txt_siteaddress) as TextView
        val thanks_txt = dialogcheckin.findViewById(R.id.txt_welcome) as TextView
        val note_txt = dialogcheckin.findViewById(R.id.txt_note) as TextView
        val section_close = dialogcheckin.findViewById(R.id.check_in_close) as ImageView
        val section_ok = dialogcheckin.findViewById(R.id.button_ok) as Button

        section_ok.text = "OK"
        thanks_txt.text = "Thanks for checking in!"
        checkintext.text = "You are checked in and on our waitlist.\nWe will text you once your table is ready."
        section_close.visibility = View.GONE
        phonenumber.visibility = View.GONE
        note_txt.text = Html.fromHtml("<font color='#b42829'><b>Note: </b></font>" + "<font color='#5e5e5e'><b>You can track your position and wait time on the Waitlist</b></font>")
        // Uses the lateinit typeface, so this dialog can only appear after initializeView has run.
        note_txt.typeface = typeface

        thanks_txt.typeface = Typeface.createFromAsset(this.getActivity()!!.assets, "Gotham-Bold.ttf")
        // section_ok gets its typeface twice; the later Gotham-Medium assignment is the one that
        // stays.
        section_ok.typeface = Typeface.createFromAsset(this.getActivity()!!.assets, "Gotham-Bold.ttf")
        checkintext.typeface = Typeface.createFromAsset(this.getActivity()!!.assets, "Gotham-Medium.ttf")
        phonenumber.typeface = Typeface.createFromAsset(this.getActivity()!!.assets, "Gotham-Medium.ttf")
        section_ok.typeface = Typeface.createFromAsset(this.getActivity()!!.assets, "Gotham-Medium.ttf")

        /**
         * button for find position
         */
        section_ok.setOnClickListener {
            navigateToPreferredWaitListFragmentCheckInConfirmation()
            dialogcheckin.dismiss()
        }
    }

    private fun navigateToPreferredWaitListFragmentCheckInConfirmation() {
        // Does nothing unless a site id is saved. Account ids are read first and replaced by guest
        // ids for guest users, whose phone comes from the guest info.
        val restaurantId = SharedPreferenceData.getSaveSiteDetails(this.getActivity()!!).getString("siteid", null)
        if (restaurantId != null) {
            BjsWaitListFragment.isPutToWaitList = false

            var loyltyId: String? = null
            var customerid: String? = null
            var phone: String? = null

            val shareLylty = SharedPreferenceData.getCreateAccountDetails(this.getActivity()!!)
            loyltyId = shareLylty.getString("loyltyid", null)
            phone = shareLylty.getString("Phone", null)
            val shareCustomerId = SharedPreferenceData.getCustomerDetails(this.getActivity()!!)
            customerid = shareCustomerId.getString("customerid", null)

            if (BjsUtility.isGuestUser(this.getActivity()!!)) {
                val sharedPreferenceGuestUserCustId = SharedPreferenceData.getGuestUserCustomerId(this.getActivity()!!)
                customerid = sharedPreferenceGuestUserCustId.getString("customerIdGuestUser", "0")
                val sharedPreferenceGuestUserLoyltyId = SharedPreferenceData.getGuestUserLoyaltyId(this.getActivity()!!)
                loyltyId = sharedPreferenceGuestUserLoyltyId.getString("loyaltyIdGuestUser", "0")
                val sharedPreferenceUserInfo = SharedPreferenceData.getUserInfoForGuestUser(this.getActivity())
                phone = sharedPreferenceUserInfo.getString("phonenumber", null)
            }

            if (BjsUtility.isNetworkAviable(this.getActivity()!!)) {
                val wAsync = WaitListAsyncTask(
                    this.getActivity()!!, true,
                    customerid!!, restaurantId,
                    loyltyId!!, phone
                )
                // This fetch reports to bjsMainMenuListener, so its result does not pass through
                // onGettingWaitListResponse here.
                wAsync.waitListResponseInterfaceObject = bjsMainMenuListener
                wAsync.execute()
            } else {
                BjsUtility.displayNetworkAccessibleDialog(this.getActivity()!!)
            }
        }

    }

    override fun OnCheckInResponse(
        isSuccess: Boolean, errorMessage: String, checkInId: String, resultCode: String,
        resultMessage: String, waitListPosition: String, waitTime: String
    ) {
        // Only resultCode is used: "0" shows the thank-you dialog, "-1" reports an existing
        // check-in, and any other code gives a generic failure alert.
        when (resultCode) {
            "0" ->   displayAfterCheckIn()
            "-1" -> {
                // guest already checked-in
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert("Guest is already checked in at the selected restaurant.")
            }
            else -> {
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert("Unable to Check-In right now. Please try again later.")
            }
        }
    }

    override fun onGettingWaitListResponse(
        isSuccess: Boolean,
        errorMessage: String,
        waitListResponseDataEntity: ArrayList<WaitListDataEntity>
    ) {
        // Every step reads element zero. An empty list throws, and the outer catch only logs it,
        // so nothing visible happens.
        try {
            if (isSuccess) {
                // get HOLIDAY List Call
                GetBJsHolidayList(activity!!, false).execute()

                // A non-empty request id saves the dine-in and wait-list details. The status falls
                // back to the request creation time when the check-in creation time is empty.
                // Otherwise all saved wait-list fields are cleared.
                if (waitListResponseDataEntity.get(0).waitListRequestId != null && waitListResponseDataEntity.get(0).waitListRequestId!!.isNotEmpty()) {
                    //Save already dineINWaitlist info
                    BjsApplication.instance!!.dineOrderCreated = waitListResponseDataEntity.get(0).dineInOrderCreated
                    BjsApplication.instance!!.waitListedStatus = waitListResponseDataEntity.get(0).checkInDateCreated

                    if (BjsApplication.instance!!.waitListedStatus!!.isEmpty()) {
                        if (waitListResponseDataEntity.get(0).waitListRequestDateCreated!!.isNotEmpty()) {
                            BjsApplication.instance!!.waitListedStatus = waitListResponseDataEntity.get(0).waitListRequestDateCreated
                        }
                    }
                    BjsApplication.instance!!.waitListedCity = waitListResponseDataEntity.get(0).city

                } else {
                    //Save already dineInWaitlist info as empty
                    BjsApplication.instance!!.dineINCreatedOutside = ""
                    BjsApplication.instance!!.dineOrderCreated = ""
                    BjsApplication.instance!!.waitListedCity = ""
                    BjsApplication.instance!!.dineInCreatedCity = ""
                    BjsApplication.instance!!.waitListedStatus = ""
                }
                if (waitListClick) {
                    if (waitListResponseDataEntity.get(0).waitListRequestId != null) {

                        // replacing fragment
                        val fragmentclass: Fragment
                        val args = Bundle()
                        // With no dine-in order, a request id of "0" opens BjsWaitListFragment
                        // with main "check"; anything else opens BjsConfirmWaitingList with main
                        // "main". With a dine-in order, both ids must be "0" for the wait-list
                        // screen; for example, request "0" with dine-in "57" opens the
                        // confirmation.
                        if (waitListResponseDataEntity.get(0).dineInOrderId.equals("", true)) {

                            if (waitListResponseDataEntity.get(0).waitListRequestId!!.contentEquals("0")) {
                                args.putString("main","check")
                                fragmentclass = BjsWaitListFragment()
                            } else {
                                args.putString("main","main")
                                fragmentclass = BjsConfirmWaitingList()
                            }
                        } else {
                            if (waitListResponseDataEntity.get(0).waitListRequestId!!.contentEquals("0") && waitListResponseDataEntity.get(0).dineInOrderId!!.contentEquals("0")) {
                                args.putString("main","check")
                                fragmentclass = BjsWaitListFragment()
                            } else {
                                args.putString("main","main")
                                fragmentclass = BjsConfirmWaitingList()
                            }
                        }
                        // Every field of the first entry is copied into the arguments. The
                        // position is passed under two keys, and mGeoFencing gets the fixed key
                        // name rather than a location.
                        args.putString("mWaitListRequestId", waitListResponseDataEntity.get(0).waitListRequestId)
                        args.putString("mWaitListRequestDateCreated", waitListResponseDataEntity.get(0).waitListRequestDateCreated)
                        args.putString("mWaitTimeGC2", waitListResponseDataEntity.get(0).waitTimeGC2)
                        args.putString("mWaitTimeGC3", waitListResponseDataEntity.get(0).waitTimeGC3)
                        args.putString("mWaitTimeGC4", waitListResponseDataEntity.get(0).waitTimeGC4)
                        args.putString("mWaitTimeGC5", waitListResponseDataEntity.get(0).waitTimeGC5)
                        args.putString("mWaitTimeGC6", waitListResponseDataEntity.get(0).waitTimeGC6)
                        args.putString("mWaitTimeGC7", waitListResponseDataEntity.get(0).waitTimeGC7)
                        args.putString("mWaitTimeGC8", waitListResponseDataEntity.get(0).waitTimeGC8)
                        args.putString("mWaitTimeGC9", waitListResponseDataEntity.get(0).waitTimeGC9)
                        args.putString("mWaitTimeGC10", waitListResponseDataEntity.get(0).waitTimeGC10)
                        args.putString("mWaitListPlus", waitListResponseDataEntity.get(0).waitListPlus)
                        args.putString("mWaitListPlusMinGC2", waitListResponseDataEntity.get(0).waitListPlusMinGC2)
                        args.putString("mWaitListPlusMaxGC2", waitListResponseDataEntity.get(0).waitListPlusMaxGC2)
                        args.putString("mWaitListPlusMinGC3", waitListResponseDataEntity.get(0).waitListPlusMinGC3)
                        args.putString("mWaitListPlusMaxGC3", waitListResponseDataEntity.get(0).waitListPlusMaxGC3)
                        args.putString("mWaitListPlusMinGC4", waitListResponseDataEntity.get(0).waitListPlusMinGC4)
                        args.putString("mWaitListPlusMaxGC4", waitListResponseDataEntity.get(0).waitListPlusMaxGC4)
                        args.putString("mWaitListPlusMinGC5", waitListResponseDataEntity.get(0).waitListPlusMinGC5)
                        args.putString("mWaitListPlusMaxGC5", waitListResponseDataEntity.get(0).waitListPlusMaxGC5)
                        args.putString("mWaitListPlusMinGC6", waitListResponseDataEntity.get(0).waitListPlusMinGC6)
                        args.putString("mWaitListPlusMaxGC6", waitListResponseDataEntity.get(0).waitListPlusMaxGC6)
                        args.putString("mWaitListPlusMinGC7", waitListResponseDataEntity.get(0).waitListPlusMinGC7)
                        args.putString("mWaitListPlusMaxGC7", waitListResponseDataEntity.get(0).waitListPlusMaxGC7)
                        args.putString("mWaitListPlusMinGC8", waitListResponseDataEntity.get(0).waitListPlusMinGC8)
                        args.putString("mWaitListPlusMaxGC8", waitListResponseDataEntity.get(0).waitListPlusMaxGC8)
                        args.putString("mWaitListPlusMinGC9", waitListResponseDataEntity.get(0).waitListPlusMinGC9)
                        args.putString("mWaitListPlusMaxGC9", waitListResponseDataEntity.get(0).waitListPlusMaxGC9)
                        args.putString("mWaitListPlusMinGC10", waitListResponseDataEntity.get(0).waitListPlusMinGC10)
                        args.putString("mWaitListPlusMaxGC10", waitListResponseDataEntity.get(0).waitListPlusMaxGC10)
                        args.putString("mWaitTime", waitListResponseDataEntity.get(0).waitTime)
                        args.putString("mDineInOrderId", waitListResponseDataEntity.get(0).dineInOrderId)
                        args.putString("mDineInOrderCreated", waitListResponseDataEntity.get(0).dineInOrderCreated)
                        args.putString("mCheckInId", waitListResponseDataEntity.get(0).checkInId)
                        args.putString("mCheckInDateCreated", waitListResponseDataEntity.get(0).checkInDateCreated)
                        args.putString("mWaitListPosition", waitListResponseDataEntity.get(0).waitListPosition)
                        args.putString("mcheckinWaitListPosition", waitListResponseDataEntity.get(0).waitListPosition)
                        args.putString("mWaitListId", waitListResponseDataEntity.get(0).waitListRequestId)
                        args.putString("siteName", waitListResponseDataEntity.get(0).siteName)
                        args.putString("mGeoFencing", "GEO_FENCING_USER_LOCATION_NAME")
                        args.putString("mPartysize", waitListResponseDataEntity.get(0).partySize)
                        args.putString("name", waitListResponseDataEntity.get(0).guestName)
                        args.putString("specialInst", waitListResponseDataEntity.get(0).notes)
                        args.putString("mCity", waitListResponseDataEntity.get(0).city)
                        args.putString("mAddress", waitListResponseDataEntity.get(0).address)
                        args.putString("mState", waitListResponseDataEntity.get(0).state)
                        args.putString("mPhone", waitListResponseDataEntity.get(0).phone)
                        args.putString("mZipCode", waitListResponseDataEntity.get(0).zipCode)
                        args.putString("mArrivalTime", waitListResponseDataEntity.get(0).arrivalTime)
                        // Static copies on BjsMainActivity let other screens read the current
                        // wait-list and dine-in ids.
                        BjsMainActivity.waitListId = waitListResponseDataEntity.get(0).waitListRequestId
                        BjsMainActivity.dineInOrderId = waitListResponseDataEntity.get(0).dineInOrderId
                        fragmentclass.arguments = args
                        if (expWaitList != null) {
                            if (expWaitList.equals("Exp_WaitList", true)) {
                                fragmentManager!!.beginTransaction().setFragmentTransAnimation().replace(R.id.frame_container, fragmentclass, "Exp_WaitList").addToBackStack(null).commit()
                            } else {
                                fragmentManager!!.beginTransaction().setFragmentTransAnimation().replace(R.id.frame_container, fragmentclass, "waitinglistfragment").addToBackStack(null).commit()
                            }
                        } else {
                            fragmentManager!!.beginTransaction().setFragmentTransAnimation().replace(R.id.frame_container, fragmentclass, "waitinglistfragment").addToBackStack(null).commit()

                        }
                    }
                } else {
                    // With waitListClick false: a checkInId of "1" saves AlreadyCheckedIN.
                    // Otherwise eligibleForCheckin chooses between DoCheckIn, which also refreshes
                    // the site list, and Newuser_CheckedIN.
                    if (waitListResponseDataEntity.get(0).checkInId!!.contentEquals("1")) {
                        //checkin is already done
                        //save AlreadyCheckedIN info
                        SharedPreferenceData.setCheckInAvailable("AlreadyCheckedIN", waitListResponseDataEntity.get(0).siteId, waitListResponseDataEntity.get(0).checkInId, "", "", waitListResponseDataEntity.get(0).waitListRequestId, waitListResponseDataEntity.get(0).partySize, activity!!)
                        SharedPreferenceData.saveCheckinBlink("1", activity!!)
                    } else {
                        if (eligibleForCheckin) {
                            //Condition for saving checkin blink
                            SharedPreferenceData.getInstance(context!!).setEligibleForCheckin("true")
                            // The check-in blink flag is "0" only when inside a geofence with
                            // location on, and "1" in every other case.
                            if (BjsApplication.instance!!.geoEntered() && BjsUtility.isLocationEnabled(context!!)) {
                                SharedPreferenceData.saveCheckinBlink("0", activity!!)
                            } else {
                                SharedPreferenceData.saveCheckinBlink("1", activity!!)
                            }
                            //save DoCheckIn info
                            SharedPreferenceData.setCheckInAvailable("DoCheckIn", waitListResponseDataEntity.get(0).siteId, waitListResponseDataEntity.get(0).checkInId, "", "", waitListResponseDataEntity.get(0).waitListRequestId, waitListResponseDataEntity.get(0).partySize, activity!!)
                            // CAll the SiteList
                            run {
                                GetBJsSiteListAsynTask(activity!!, false, false).execute()
                            }
                        } else {
                            SharedPreferenceData.getInstance(context!!).setEligibleForCheckin("false")
                            //save checkin info
                            SharedPreferenceData.setCheckInAvailable("Newuser_CheckedIN", waitListResponseDataEntity.get(0).siteId, waitListResponseDataEntity.get(0).checkInId, "", "", waitListResponseDataEntity.get(0).waitListRequestId, waitListResponseDataEntity.get(0).partySize, activity!!)
                            SharedPreferenceData.saveCheckinBlink("1", activity!!)
                        }
                    }
                }
            } else {
                // One service error message, matched ignoring case, shows the network dialog. Any
                // other message is shown as a long toast.
                if (errorMessage.equals("Problem with the service try later.", true)) {
                    // show network error dialog
                    BjsUtility.displayNetworkAccessibleDialog(activity!!)
                } else {
                    Toast.makeText(activity!!, errorMessage, Toast.LENGTH_LONG).show()
                }
            }
        } catch (e: Exception) {
            BjsUtility.logger.log(Level.INFO, "ETWelcome" + e)
        }
    }

    /**
     * Sends the removal request in the background. It reads the fragment's activity, ids and
     * listener, so the fragment must stay attached until onPostExecute finishes.
     */
    private inner class RemoveAsynchTask(var urlGetWaitList: String) : AsyncTask<String, Void, String>() {
        private var pDialog: ProgressDialog? = null

        override fun onPreExecute() {
            super.onPreExecute()
            //Progress bar will be displayed as the transaction is being processed
            pDialog = PizzaProgressDialog.getInstance(activity!!)

            pDialog!!.show()
        }

        override fun doInBackground(vararg urls: String): String {

            var jsonResponse = ""
            try {
                val bjsRequest = BjsPOSTRequest()
                bjsRequest.requestUrl = urlGetWaitList
                bjsRequest.isHeadersRequired = true
                bjsRequest.isLoginOrRegToBePerformed = false

                val obj = JSONObject()

                // Guest users send their stored guest ids, which default to "0". Account holders
                // send phone, loyalty and customer ids from the create-account preferences.
                if(BjsUtility.isGuestUser(activity!!)) {
                    obj.accumulate("CustomerId", SharedPreferenceData.getGuestUserCustomerId(activity!!)!!.getString("customerIdGuestUser", "0"))
                    obj.accumulate("LoyaltyId", SharedPreferenceData.getGuestUserLoyaltyId(activity!!)!!.getString("loyaltyIdGuestUser", "0"))
                    obj.accumulate("PhoneNumber", SharedPreferenceData.getUserInfoForGuestUser(activity)!!.getString("phonenumber", null))
                }
                else {
                    obj.accumulate("PhoneNumber", SharedPreferenceData.getCreateAccountDetails(activity!!)!!.getString("Phone", null))
                    obj.accumulate("LoyaltyId", SharedPreferenceData.getCreateAccountDetails(activity!!)!!.getString("loyltyid", null))
                    obj.accumulate("CustomerId", SharedPreferenceData.getCreateAccountDetails(activity!!)!!.getString("customerid", null))
                }

                obj.accumulate("SiteId", mSiteId)
                obj.accumulate("WaitListRequestId", mWaitListRequestId)

                bjsRequest.requestJson = obj.toString()

                val bjsHttpResponse = BjsHTTPClient.doPost(activity!!, bjsRequest)
                // A 200 status saves the security token from the response headers and keeps the
                // body. A 401 becomes the "-903" marker. Any other status returns an empty string.
                if (bjsHttpResponse.statusCode == 200) {
                    BjsUtility.saveSecurityTokenByResolvingHeaders(activity!!, bjsHttpResponse.headers)
                    jsonResponse = bjsHttpResponse.responseJson
                }
                else if (bjsHttpResponse.statusCode == 401) {
                    jsonResponse = "-903"
                }

            }
            catch (ex: SSLPeerUnverifiedException) {
                // An unverified SSL peer becomes the INTERNET_UNAVAILABILITY_EXCEPTION marker,
                // which onPostExecute turns into the network dialog.
                BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                jsonResponse = "INTERNET_UNAVAILABILITY_EXCEPTION"
            }
            catch (ex: Exception) {
                BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                //Informing the user that the network could not be reached
                BjsUtility.displayNetworkAccessibleDialog(activity!!)
            }

            return jsonResponse
        }

        override fun onPostExecute(result: String) {
            // The "-903" marker sends the user to the login screen and the SSL marker shows the
            // network dialog. Everything else, including an empty string, is parsed as JSON.
            if (!TextUtils.isEmpty(result) && result.equals("-903", true)) {
                BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(activity!!)
            } else if (!TextUtils.isEmpty(result) && result.equals("INTERNET_UNAVAILABILITY_EXCEPTION", true)) {
                BjsUtility.displayNetworkAccessibleDialog(activity!!)
            }
            else {
                try {
                    // The response nests strings: RemoveWaitListRequestP4Result holds a JSON
                    // object as text, and its Data field holds an array as text. An empty or
                    // malformed result throws, and the catch only logs it.
                    val obutercall = JSONObject(result)
                    val objInner = JSONObject(obutercall.getString("RemoveWaitListRequestP4Result"))
                    val dataarray = JSONArray(objInner.getString("Data"))
                    val firstEntry = dataarray.getJSONObject(0)
                    if (firstEntry != null) {
                        var code = firstEntry.getString("ResultCode")
                        // Only a ResultCode of "0" confirms removal with a toast naming mCityName
                        // and asks the host to close the panel.
                        if (code != null && code.equals("0", true))
                        {
                            Toast.makeText(activity!!, "You have been removed from the waitlist at $mCityName.", Toast.LENGTH_LONG).show()
                            bjsMainMenuListener!!.closeET()
                        }
                    }
                    // The progress dialog is dismissed and cleared after the result is parsed.
                    if (pDialog != null) {
                        pDialog!!.dismiss()
                        pDialog = null
                    }
                }
                catch (ex : Exception) {
                    BjsUtility.logger.log(Level.INFO, "Unexpected Exception in processing!", ex)
                }
            }
        }
    }
}
