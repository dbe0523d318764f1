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

/**
 * Acts as its own click listener and as the receiver for the check-in, wait-list and curbside
 * check-in callbacks.
 */
class ETWelcomeFragment : Fragment(), View.OnClickListener, OnCheckInResponse,
        OnGetWaitListResponse, OnCurbsideCheckInInterface {

    private var mSiteId: String? = null
    private var mCheckIn: String? = null
    private var eligibleForCheckin: Boolean = false
    private var mWaitListRequestId: String? = null
    /**
     * Lateinit typefaces: reading one before assignment throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var typeface: Typeface
    internal lateinit var typefaceLight: Typeface
    internal lateinit var typefaceMedium: Typeface
    internal lateinit var typefaceBold: Typeface
    private lateinit var typefaceDinner: Typeface
    private lateinit var typefaceHelveticaRegular: Typeface
    private var viewOrderDetailsBtn: Button? = null
    private var bjsRestaurantDBObject: BJSRestaurantDB? = null
    private var saveTimeComment: TextView? = null
    private var checkInDineInBtn: Button? = null
    private var checkInCurbsideBtn: Button? = null
    private var curbsideParkingSpotEditText: EditText? = null
    private var curbsideCommentsEditText: EditText? = null
    /**
     * Unpadded month and day, two-digit year, 12-hour clock with a space before the AM/PM marker;
     * same pattern as groupOrderDateTimeRequired.
     */
    private val twoDigitDateTimeWithoutSecondRequired = "M/d/yy h:mm a"
    /**
     * Zero-padded month and day, four-digit year, and the AM/PM marker directly after the minutes
     * with no space.
     */
    private val currentDateTimeFormatForReorder = "MM/dd/yyyy h:mma"
    /**
     * Zero-padded 12-hour hour and no AM/PM marker in this pattern.
     */
    private val groupOrderDateTimeFromServer = "MM/dd/yyyy hh:mm"
    private val groupOrderDateTimeRequired = "M/d/yy h:mm a"
    private val menuItemFragments = "menuitemsfragment"
    private var pendingOrderTxt: TextView? = null
    private var additionalCommentsTickmark: ImageView? = null
    private var addressTV: TextView? = null
    private var phoneNoTV: TextView? = null
    private var checkinPhoneNumber: TextView? = null
    private var directionTV: TextView? = null
    private var cancelOrderLink: TextView? = null
    private var checkinWhenArrive: TextView? = null
    private var additionalCommentsTickmarkValue1: TextView? = null
    private var additionalCommentsTickmarkValue2: TextView? = null
    private var additionalCommentsTickmarkValue3: TextView? = null
    private var pendingOrderDetails1: TextView? = null
    private var pendingOrderDetailsValue1: TextView? = null
    private var pendingOrderDetails2: TextView? = null
    private var pendingOrderDetailsValue2: TextView? = null
    private var pendingOrderDetails3: TextView? = null
    private var pendingOrderDetailsValue3: TextView? = null
    private var pendingOrderDetails4: TextView? = null
    private var pendingOrderDetailsValue4: TextView? = null
    private var pendingOrderDetails5: TextView? = null
    private var pendingOrderDetailsValue5: TextView? = null
    private var pendingOrderDetails6: TextView? = null
    private var pendingOrderDetailsValue6: TextView? = null
    private var pendingOrderDetails7: TextView? = null
    private var pendingOrderDetailsValue7: TextView? = null
    private var pendingOrderDetails8: TextView? = null
    private var pendingOrderDetailsValue8: TextView? = null
    private var pendingOrderDetails9: TextView? = null
    private var pendingOrderDetailsValue9: TextView? = null
    private var additionalCommentsCheckinDatetime: TextView? = null
    private var additionalCommentsCheckinDatetimeValue: TextView? = null
    private var pendingOrderInfoLayout1: LinearLayout? = null
    private var pendingOrderInfoLayout2: LinearLayout? = null
    private var pendingOrderInfoLayout3: LinearLayout? = null
    private var pendingOrderInfoLayout4: LinearLayout? = null
    private var pendingOrderInfoLayout5: LinearLayout? = null
    private var pendingOrderInfoLayout6: LinearLayout? = null
    private var pendingOrderInfoLayout7: LinearLayout? = null
    private var pendingOrderInfoLayout8: LinearLayout? = null
    private var pendingOrderInfoLayout9: LinearLayout? = null
    private var pendingOrderCheckInNotesLayout: LinearLayout? = null
    private var pendingOrderAdditionalCommentsLayout: LinearLayout? = null
    private var pendingOrderCheckInLayout: LinearLayout? = null
    private var pendingOrderAdditionalCommentsTickValueOnlyLayout: LinearLayout? = null
    private var groupOrderInvitefragment: Fragment? = null
    private var pendingGroupOrderList: ArrayList<GroupOrderList>? = null
    private var pendingOrderList: ArrayList<OrderList>? = null
    private var guestName: String? = null
    private var mCityName: String? = null
    private var lastCheckInTimeForCurbside: String? = null
    private var bjsMainMenuListener: BjsMainMenuFragment? = null
    private var waitListClick = true
    private var removeAmPm: String? = null
    private var checkInInfoTextView:TextView? = null
    private var payOrderNowBtn: Button? = null
    private var checkInDineInInfoTextView: TextView? = null
    /**
     * These three start at "-1" and are non-null Strings, so they always hold a value even before
     * any assignment.
     */
    private var curbsideCheckInAvailable: String = "-1"
    private var dineInCheckInButtonAvailable: String = "-1"
    private var waitlistLetsEatAvailable: String = "-1"
    /**
     * Starts empty; the Set is read-only, so changing the tags means assigning a new set.
     */
    private var checkInCurbsideButtonTag: Set<String> = HashSet()
    private var siteNameTxtView: TextView? = null
    private var expWaitList: String? = null

    companion object {
        const val TAG = "ETWelcomeFragment"
        const val GOTHAM_BOOK = "Gotham-Book.ttf"
        const val GOTHAM_MEDIUM = "Gotham-Medium.ttf"
        const val GOTHAM_BOLD = "Gotham-Bold.ttf"
        @JvmStatic
        fun getInstance(): ETWelcomeFragment = ETWelcomeFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // attaching here as well would give the view two parents.
        val rootView = inflater.inflate(R.layout.welcome_pop_up, container, false)
        // Views are bound on the inflated root before it is returned, so they are set up before
        // the fragment displays it.
        initializeView(rootView,activity as Context)
        return rootView
    }

}
