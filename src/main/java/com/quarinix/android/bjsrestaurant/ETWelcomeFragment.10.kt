package com.quarinix.android.bjsrestaurant

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarinix.android.async.CheckInAsyncTask
import com.quarinix.android.async.CurbsideCheckInAsyncTask
import com.quarinix.android.bjsentities.OrderList
import com.quarinix.android.bjsentities.SiteEntity
import com.quarinix.android.db.BJSRestaurantDB
import com.quarinix.android.getdirection.BjsDirectionsFragment
import com.quarinix.android.interfaces.OnCheckInResponse
import com.quarinix.android.interfaces.OnCurbsideCheckInInterface
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import com.quarinix.android.utils.setFragmentTransAnimation

class ETWelcomeFragment : Fragment(), View.OnClickListener, OnCheckInResponse, OnGetWaitListResponse,
    OnCurbsideCheckInInterface {
    private var mCheckIn: String? = null
    /**
     * The list starts empty rather than null, and curbside check-in reads its first element.
     */
    private var pendingOrderList: ArrayList<OrderList>? = ArrayList()
    private var bjsRestaurantDBObject: BJSRestaurantDB? = null
    private lateinit var dineInCheckInButtonAvailable: String
    private lateinit var curbsideCheckInAvailable: String
    private lateinit var waitlistLetsEatAvailable: String
    private var bjsMainMenuListener: BjsMainMenuFragment? = null
    private var groupOrderInvitefragment: Fragment? = null
    private var addressTV: TextView? = null
    private var checkInDineInBtn: Button? = null
    private var checkinPhoneNumber: TextView? = null
    private var curbsideCommentsEditText: EditText? = null
    private var curbsideParkingSpotEditText: EditText? = null
    private var payOrderNowBtn: Button? = null
    private var pendingOrderDetails4: TextView? = null
    private var pendingOrderDetailsValue4: TextView? = null
    private var phoneNoTV: TextView? = null
    private var siteNameTxtView: TextView? = null
    private var viewOrderDetailsBtn: Button? = null

    private fun showAddress(siteId: String?) {
        var addressDetails: List<SiteEntity>?
        if (bjsRestaurantDBObject == null) {
            bjsRestaurantDBObject = BJSRestaurantDB(getContext())
            bjsRestaurantDBObject!!.open()
        }
        // Any exception from the lookup or from filling the views is swallowed, leaving the screen
        // as it was.
        try {
            addressDetails = bjsRestaurantDBObject!!.getAddressDetails(siteId)
            // A null or empty result leaves the views untouched, and only the first row is ever
            // used.
            if (addressDetails != null && addressDetails.size > 0) {
                setSiteAddressText(addressDetails)
            }
        } catch (e: Exception) {
        }
    }

    private fun setSiteAddressText(sitelist: List<SiteEntity>) {
        try {
            val address = sitelist[0].address
            val city = sitelist[0].city
            val state = sitelist[0].state
            val zipcode = sitelist[0].zipCode
            // For example, "1 Main St", "Springfield", "IL" and "62701" give "1 Main St,
            // \nSpringfield, IL, 62701".
            addressTV!!.text = address + ",  \n" + city + ", " + state + ", " + zipcode
            phoneNoTV!!.text = sitelist[0].phone
            siteNameTxtView!!.text = "Oakridge's " + sitelist[0].siteName
            // These lateinit fields are assigned only here, so they stay uninitialized until a
            // site row has loaded.
            curbsideCheckInAvailable = sitelist[0].curbsideCheckInAvailable
            dineInCheckInButtonAvailable = sitelist[0].checkInButtonAvailable
            waitlistLetsEatAvailable = sitelist[0].letsEatAvailable
        } catch (e: Exception) {
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.txt_check_in_phonenumber -> getPhoneDialer(checkinPhoneNumber!!.text.toString())
            R.id.cancel_order_link -> navigateToOrderHistoryScreen()
            // Buttons are dispatched by their current label, so the same button can place an
            // order, leave the waitlist or open order history depending on the text last set on
            // it.
            R.id.view_order_now_btn -> if (viewOrderDetailsBtn!!.text == getString(R.string.place_order_now)) {
                val fragment = BjsMenuItemsFragment()
                val fragmentManager = fragmentManager
                val ft = fragmentManager!!.beginTransaction()
                ft.replace(R.id.frame_container, fragment, "menuitemsfragment").addToBackStack(null)
                    .commit()
                // commit() only schedules the transaction, so this flag is already set when the
                // new fragment is created.
                BjsMenuItemsFragment.dineindialog = true
            } else if (viewOrderDetailsBtn!!.text == getString(R.string.et_waitlist_remove_me_from_waitlist)) {
                removeFromWaitList()
            } else navigateToOrderHistoryScreen()

            R.id.phone_no_tv -> getPhoneDialer(phoneNoTV!!.text.toString())
            R.id.direction_tv -> getDirectionScreen()
            R.id.pay_order_now_btn -> if (payOrderNowBtn!!.text == getString(R.string.et_waitlist_remove_me_from_waitlist)) {
                // The flag is raised before leaving the waitlist so that customer status can be
                // fetched again afterwards.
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

            // The fourth detail row dials only while its label is the driver phone label;
            // otherwise the tap does nothing.
            R.id.pending_text_tv4 -> if (pendingOrderDetails4!!.text == getString(R.string.et_delivery_driver_phone_number)) getPhoneDialer(
                pendingOrderDetailsValue4!!.text.toString()
            )

            // Any label not matched below falls through to dine-in check-in.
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
                BjsApplication.getInstance()!!.setCallGetCustomerStatusAPIIfRequired(true)
                navigateToCheckInScreen()
            }

            R.id.check_in_curbside_btn -> curbsideCheckIn()
            R.id.check_in_dine_in_info -> showSettingsScreen()
        }
    }

    private fun navigateToGroupOrderFragment() {
        groupOrderInvitefragment = GO_OrderTypeFragments()
        // The group-owner flag is cleared before the fragment is shown, so the user enters as an
        // invitee.
        GO_OrderTypeFragments.setIsGroupOwnerFlag(false)
        val fragmentManager = fragmentManager
        val ft = fragmentManager!!.beginTransaction()
        ft.setFragmentTransAnimation()
            .replace(R.id.frame_container, groupOrderInvitefragment!!, "grouporder").commit()
    }

    private fun showSettingsScreen() {
        val callGPSSettingIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivityForResult(callGPSSettingIntent, 0)
    }

    private fun curbsideCheckIn() {
        // The panel is closed before the network check, so it closes even when the device is
        // offline.
        bjsMainMenuListener!!.closeET()
        if (BjsUtility.isNetworkAviable(activity!!)) {
            var curbsideCommentString = curbsideCommentsEditText!!.text.toString()
            // A blank parking spot leaves the comments unchanged; otherwise it is appended after a
            // pipe, for example "Blue car" and "12" become "Blue car | 12".
            if (!TextUtils.isEmpty(curbsideParkingSpotEditText!!.text.toString())) {
                curbsideCommentString =
                    curbsideCommentString + " | " + curbsideParkingSpotEditText!!.text.toString()
            }
            val lAsyncMyCurbisdeCheckIn = CurbsideCheckInAsyncTask(
                activity!!,
                BjsApplication.getInstance()!!.geofenceSiteid,
                pendingOrderList!![0].orderId,
                curbsideCommentString
            )
            // The listener is attached before execute(), so the result comes back to this
            // fragment.
            lAsyncMyCurbisdeCheckIn.setCheckInInterfaceInterfaceObject(this)
            lAsyncMyCurbisdeCheckIn.execute()
        } else {
            BjsUtility.displayNetworkAccessibleDialog(activity)
        }
    }


    private fun navigateToMobilePayScreen() {


        val fragmentManager = fragmentManager
        val ft = fragmentManager!!.beginTransaction()
        ft.setFragmentTransAnimation()
            .replace(R.id.frame_container, BjsPaymentFragment(), "paymentfragment").commit()
    }

    private fun getPhoneDialer(phoneNumber: String) {


        // ACTION_DIAL opens the dialer with the number filled in without placing the call, so it
        // needs no call permission.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
        startActivity(intent)
    }

    private fun getDirectionScreen() {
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
        SharedPreferenceData.saveSiteDetails(
            BjsApplication.getInstance()!!.geofenceSiteid,
            BjsApplication.getInstance()!!.geofenceSiteid,
            "0",
            activity
        )
        val mCheckInAvailable: String? =
            SharedPreferenceData.getCheckInAvailable(activity).getString("SAVE_CHECKIN_WAITLISTID", "noWaitList")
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
                val lAsyncCheckIn = CheckInAsyncTask(
                    activity!!, BjsApplication.getInstance()!!.geofenceSiteid,
                    loyaltyId!!, phoneNumber, mOrderID!!, mCheckInAvailable!!
                )
                // Unlike curbside check-in, the check-in response goes to the main menu fragment
                // and not to this one.
                lAsyncCheckIn.setCheckInResponseInterfaceObject(bjsMainMenuListener)
                lAsyncCheckIn.execute()
            } else {
                BjsUtility.displayNetworkAccessibleDialog(activity)
            }
        }
    }

}
