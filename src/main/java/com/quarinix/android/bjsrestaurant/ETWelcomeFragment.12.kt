package com.quarinix.android.bjsrestaurant

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.quarinix.android.async.GetBJsHolidayList
import com.quarinix.android.async.GetBJsSiteListAsynTask
import com.quarinix.android.bjsentities.WaitListDataEntity
import com.quarinix.android.interfaces.OnCheckInResponse
import com.quarinix.android.interfaces.OnCurbsideCheckInInterface
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import com.quarinix.android.utils.setFragmentTransAnimation
import java.util.logging.Level

/**
 * Receives check-in and wait-list responses. It either opens the matching wait-list screen or
 * stores check-in state, depending on the flags below.
 */
class ETWelcomeFragment : Fragment(), View.OnClickListener, OnCheckInResponse, OnGetWaitListResponse,
    OnCurbsideCheckInInterface {

    /**
     * Only a case-insensitive "Exp_WaitList" changes the back-stack tag. Null or any other value
     * uses "waitinglistfragment".
     */
    private var expWaitList: String? = null
    /**
     * True opens a wait-list screen from the response. False only stores check-in state and blink
     * flags.
     */
    private var waitListClick = true
    /**
     * Picks the "DoCheckIn" path (which also refreshes the site list) over "Newuser_CheckedIN"
     * when the guest has no check-in.
     */
    private var eligibleForCheckin: Boolean = false

    override fun OnCheckInResponse(
        isSuccess: Boolean, errorMessage: String, checkInId: String, resultCode: String,
        resultMessage: String, waitListPosition: String, waitTime: String
    ) {
        // The result is chosen by resultCode alone; isSuccess is not read. Any code other than "0"
        // or "-1" gets the generic failure alert.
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
        // Any exception is logged at INFO and the response is dropped. This covers an empty list
        // (get(0)), a null hit by !!, and a detached fragment (activity!!, context!!,
        // fragmentManager!!).
        try {
            if (isSuccess) {
                // get HOLIDAY List Call
                GetBJsHolidayList(activity!!, false).execute()

                // Only the first entry is read. A null or empty waitListRequestId counts as having
                // no wait-list.
                if (waitListResponseDataEntity.get(0).waitListRequestId != null && waitListResponseDataEntity.get(0).waitListRequestId!!.isNotEmpty()) {
                    //Save already dineINWaitlist info
                    BjsApplication.instance!!.dineOrderCreated = waitListResponseDataEntity.get(0).dineInOrderCreated
                    // waitListedStatus holds a creation date. The check-in date is preferred, and
                    // the wait-list request date fills in when it is empty. A null check-in date
                    // throws at the isEmpty check below.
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
                        // ("check"); otherwise BjsConfirmWaitingList ("main"). With a dine-in
                        // order, both ids must be "0" for the wait-list screen. Example: request
                        // "0", order "57" opens confirmation. A null dineInOrderId is not equal to
                        // "" and lands in the else branch.
                        if (waitListResponseDataEntity.get(0).dineInOrderId.equals("", true)) {

                            // contentEquals is exact, so "00" or " 0" is not treated as "0".
                            if (waitListResponseDataEntity.get(0).waitListRequestId!!.contentEquals("0")) {
                                args.putString("main","check")
                                fragmentclass = BjsWaitListFragment()
                            } else {
                                args.putString("main","main")
                                fragmentclass = BjsConfirmWaitingList()
                            }
                        } else {
                            // && short-circuits, so dineInOrderId!! is only reached when the
                            // request id is "0".
                            if (waitListResponseDataEntity.get(0).waitListRequestId!!.contentEquals("0") && waitListResponseDataEntity.get(0).dineInOrderId!!.contentEquals("0")) {
                                args.putString("main","check")
                                fragmentclass = BjsWaitListFragment()
                            } else {
                                args.putString("main","main")
                                fragmentclass = BjsConfirmWaitingList()
                            }
                        }
                        // The GC2 to GC10 keys carry one value per party size from 2 to 10.
                        // mWaitListId repeats the request id, and mcheckinWaitListPosition repeats
                        // mWaitListPosition.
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
                        args.getString("mGeoFencing", "GEO_FENCING_USER_LOCATION_NAME")
                        args.putString("mPartysize", waitListResponseDataEntity.get(0).partySize)
                        args.putString("name", waitListResponseDataEntity.get(0).guestName)
                        args.putString("specialInst", waitListResponseDataEntity.get(0).notes)
                        args.putString("mCity", waitListResponseDataEntity.get(0).city)
                        args.putString("mAddress", waitListResponseDataEntity.get(0).address)
                        args.putString("mState", waitListResponseDataEntity.get(0).state)
                        args.putString("mPhone", waitListResponseDataEntity.get(0).phone)
                        args.putString("mZipCode", waitListResponseDataEntity.get(0).zipCode)
                        args.putString("mArrivalTime", waitListResponseDataEntity.get(0).arrivalTime)
                        // These ids are also kept in static fields on BjsMainActivity, so they
                        // outlive this fragment.
                        BjsMainActivity.waitListId = waitListResponseDataEntity.get(0).waitListRequestId
                        BjsMainActivity.dineInOrderId = waitListResponseDataEntity.get(0).dineInOrderId
                        fragmentclass.arguments = args
                        // The tag lets the new fragment be found later by name.
                        // addToBackStack(null) makes Back return to this screen.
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
                    // A checkInId of "1" means check-in is already done. The blink flag is then
                    // always "1". A null checkInId throws.
                    if (waitListResponseDataEntity.get(0).checkInId!!.contentEquals("1")) {
                        //checkin is already done
                        //save AlreadyCheckedIN info
                        SharedPreferenceData.setCheckInAvailable("AlreadyCheckedIN", waitListResponseDataEntity.get(0).siteId, waitListResponseDataEntity.get(0).checkInId, "", "", waitListResponseDataEntity.get(0).waitListRequestId, waitListResponseDataEntity.get(0).partySize, activity!!)
                        SharedPreferenceData.saveCheckinBlink("1", activity!!)
                    } else {
                        if (eligibleForCheckin) {
                            //Condition for saving checkin blink
                            SharedPreferenceData.getInstance(context!!).setEligibleForCheckin("true")
                            // The blink flag is "0" only when the geofence has been entered and
                            // location is enabled; otherwise it is "1".
                            if (BjsApplication.instance!!.geoEntered() && BjsUtility.isLocationEnabled(context!!)) {
                                SharedPreferenceData.saveCheckinBlink("0", activity!!)
                            } else {
                                SharedPreferenceData.saveCheckinBlink("1", activity!!)
                            }
                            //save DoCheckIn info
                            SharedPreferenceData.setCheckInAvailable("DoCheckIn", waitListResponseDataEntity.get(0).siteId, waitListResponseDataEntity.get(0).checkInId, "", "", waitListResponseDataEntity.get(0).waitListRequestId, waitListResponseDataEntity.get(0).partySize, activity!!)
                            // CAll the SiteList
                            run {
                                // The site list is refreshed only for guests eligible to check in.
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
                // Only this exact message (case ignored) opens the network dialog. Any other error
                // text is shown as-is in a long toast.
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

    companion object {

        @JvmStatic
        fun getInstance(): ETWelcomeFragment {
            return ETWelcomeFragment()
        }
    }
}
