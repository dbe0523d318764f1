package com.quarinix.android.bjsrestaurant

import android.app.ProgressDialog
import android.os.AsyncTask
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.quarinix.android.interfaces.CreateCustomerAccountInterface
import com.quarinix.android.interfaces.GPSStateDetectorInterface
import com.quarinix.android.interfaces.OnGetWaitListResponse
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import com.urbanairship.UAirship
import java.util.logging.Level
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class BjsWaitListFragment : Fragment(), OnGetWaitListResponse, View.OnTouchListener, GPSStateDetectorInterface, CreateCustomerAccountInterface, View.OnFocusChangeListener {

    private var siteid: String? = null
    private  var mDineInOrderId: String?=""

    private var phnText: String? = null

    private var instructions: String? = null
    private var guestName: String? = null
    private var guestPhone: String? = null

    internal var fragment: Fragment? = null
    private var mWaitListRequestId: String? = ""

    inner class HttpAsyncTask : AsyncTask<String, Void, String>() {

        private var pDialog: ProgressDialog? = null

        override fun doInBackground(vararg params: String): String {
            return ""
        }

        override fun onPostExecute(result: String) {
            // The dialog is dismissed before any parsing, so it closes on every path, including
            // when parsing throws.
            if (pDialog != null && pDialog!!.isShowing) {
                pDialog!!.dismiss()
                pDialog = null
            }
            try {
                if (!result.isEmpty()) {
                    val jobj = JSONObject(result)
                    // The result field holds JSON encoded as a string, so it is read with
                    // getString and then parsed a second time.
                    val pw4Object = jobj.getString("PutOnWaitListP4Result")
                    val pw4 = JSONObject(pw4Object)
                    var errorobj : JSONObject? = null
                    // A missing "Error" key is logged and leaves errorobj null, so the response
                    // falls through to the Data check.
                    try {
                        errorobj = pw4.getJSONObject("Error")
                    } catch (e: JSONException) {
                        logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                    }

                    var data: JSONArray? = null
                    try {
                        // Data is also a JSON array stored as a string. If it is missing or
                        // invalid, data stays null and the "Service is down" alert is shown.
                        data = JSONArray(pw4.getString("Data"))
                    } catch (e: JSONException) {
                        logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                    }
                    if (!TextUtils.isEmpty(result) && result.equals("-903", ignoreCase = true)) {
                        BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(activity!!)
                    } else if (!TextUtils.isEmpty(result) && result.equals("INTERNET_UNAVAILABILITY_EXCEPTION", ignoreCase = true)) {
                        BjsUtility.displayNetworkAccessibleDialog(activity!!)
                    } else {
                        // An error object with code -3 or -2 and a description other than the text
                        // "null" wins over any Data rows. The order-ahead value is reset to "1"
                        // and the server's description is shown.
                        if (errorobj != null
                                && (errorobj!!.getString("ErrorCode").equals("-3", ignoreCase = true) || errorobj!!.getString("ErrorCode").equals("-2", ignoreCase = true))
                                && !errorobj!!.getString("ErrorDesc").equals("null", ignoreCase = true)) {
                            SharedPreferenceData.saveOrderahead("1", null, null, null, activity!!)
                            BjsUtility.setCurrentContext(activity!!)
                            BjsUtility.showAlert(errorobj!!.getString("ErrorDesc"))
                        } else if (data != null && data!!.length() > 0) {
                            // Only the first row of Data is used; any further rows are ignored.
                            var firstRowObj = data!!.getJSONObject(0)
                            if (firstRowObj != null) {
                                val date = BjsUtility.currentDateString
                                val time = BjsUtility.getCurrentTimeString()
                                val airshippush = UAirship.shared()
                                val pushManager = airshippush.pushManager
                                // The existing Airship tags are kept and the two date and time
                                // tags are added. setTags then replaces the whole tag set with
                                // this combined set.
                                val tags = pushManager.tags
                                tags.add(activity!!.resources.getString(R.string.add_to_waitlist_date) + date)
                                tags.add(activity!!.resources.getString(R.string.add_to_waitlist_time) + time)
                                val airshipap = UAirship.shared()
                                val pushManagers = airshipap.pushManager
                                pushManagers.setTags(tags)
                                val resultCode = firstRowObj.getString("ResultCode")
                                var resultMessage = firstRowObj.getString("ResultMessage")
                                // Ensures the message shown to the user ends with a period when it
                                // has none anywhere, e.g. "Added" becomes "Added.".
                                if (!resultMessage.contains(".")) {
                                    resultMessage = resultMessage + "."
                                }
                                mWaitListRequestId = firstRowObj.getString("WaitListRequestId")
                                if (resultCode.equals("0", ignoreCase = true)) {
                                    SharedPreferenceData.saveWaitList_PhoneNumber(guestPhone, activity!!)
                                    if (BjsUtility.isGuestUser(activity!!)) {
                                        SharedPreferenceData.saveUserInfoForGuestUser(firstName, lastName, email, phnText, activity!!)
                                    }
                                    BjsUtility.setNewUserStatus(activity!!, false)
                                    SharedPreferenceData.saveAppUsageStatus(activity!!, 2)
                                    val bm = BjsApplication.getInstance()!!
                                    bm.setAutoExpandETStatus(false)
                                    fragment = BjsConfirmWaitingList()
                                    val fragmentManager = fragmentManager!!
                                    val bundle = Bundle()
                                    bundle.putString("main", "wait")
                                    bundle.putString("name", guestName)
                                    bundle.putString("specialInst", instructions)
                                    bundle.putString("phonnum", guestPhone)
                                    bundle.putString("mWaitListRequestId", mWaitListRequestId)
                                    // The party size passed on and saved is partySizeNumber plus
                                    // one, e.g. 3 gives "4".
                                    var partysize=partySizeNumber + 1
                                    bundle.putString("mPartysize", "" + partysize.toString())
                                    bundle.putString("mWaitTime", firstRowObj.getString("WaitTime"))
                                    bundle.putString("mpass_arrivalTime_fromwaitlist",selectedWaitTimeFromPicker)
                                    bundle.putString("mDineInOrderId",mDineInOrderId)
                                    // This overwrites the value put under the same key above with
                                    // the row's WaitListRequestId.
                                    bundle.putString("mWaitListRequestId", firstRowObj.getString("WaitListRequestId"))
                                    bundle.putString("mCheckInId", firstRowObj.getString("CheckInId"))
                                    bundle.putString("mWaitListRequestDateCreated", firstRowObj.getString("WaitListRequestDateCreated"))
                                    bundle.putString("mcheckinWaitListPosition", firstRowObj.getString("WaitListPosition"))
                                    bundle.putString("mWaitListId", firstRowObj.getString("WaitListRequestId"))
                                    bundle.getString("mGeoFencing", "GEO_FENCING_USER_LOCATION_NAME")
                                    bundle.putBoolean("isFromWaitListScreen",true)
                                    bundle.putString("waitListedSiteId",siteid)
                                    SharedPreferenceData.SetWaitLIstPoaition(activity!!, firstRowObj.getString("WaitListPosition"))
                                    fragment!!.arguments = bundle
                                    // Adding to the back stack means Back returns from the
                                    // confirmation screen to this one.
                                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment!!, "waitinglistfragment").addToBackStack(null).commit()
                                    val idValue = firstRowObj.getString("CheckInId")
                                    SharedPreferenceData.saveCheckinBlink(idValue, activity!!)
                                    SharedPreferenceData.setCheckInAvailable("Checkin", siteid, firstRowObj.getString("CheckInId"), "DineIn", "", firstRowObj.getString("WaitListRequestId"), partysize.toString(), activity!!)
                                    // On success the order-ahead value holds the party size. Every
                                    // failure path stores "1" instead.
                                    SharedPreferenceData.saveOrderahead(partysize.toString(), "", "", "", activity!!)
                                    BjsMainActivity.setWaitListId(firstRowObj.getString("WaitListRequestId"))
                                    // The dine-in order flag is saved only when CheckInId is not
                                    // "0".
                                    if (!firstRowObj.getString("CheckInId").equals("0", ignoreCase = true)) {
                                        SharedPreferenceData.saveDineInOrder(true, activity!!)
                                    }
                                } else {
                                    BjsUtility.setCurrentContext(activity!!)
                                    BjsUtility.showAlert(resultMessage)
                                }
                            }
                        } else {
                            SharedPreferenceData.saveOrderahead("1", null, null, null, activity!!)
                            BjsUtility.setCurrentContext(activity!!)
                            BjsUtility.showAlert("Service is down, please try again later.")
                        }
                    }
                } else {
                    SharedPreferenceData.saveOrderahead("1", null, null, null, activity!!)
                    BjsUtility.setCurrentContext(activity!!)
                    BjsUtility.showAlert("Service is down, please try again later.")
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Unexpected Exception in processing!", e)
            }
            // These hints are set on every path because they sit outside the try block.
            instructionEtEd.setHint("Special Instructions (Max 25)")
            firstNameGuestUser.hint = Html.fromHtml("First Name *<font color='#d9d9d9'></font>")
            lastNameGuestUser.hint = Html.fromHtml("Last Name *<font color='#d9d9d9'></font>")
        }
    }

    companion object {

        /**
         * Companion fields are shared by every instance of this fragment.
         */
        var isPutToWaitList = false
        var hour: Int = 0
        var minutes: Int = 0
        /*
     * Rounds the minutes up to the next multiple of 5; 56 to 60 become 0,
     * any other value is returned unchanged.
     */
        fun checkingMinutes(minInterval: Int): Int {
            // E.g. 7 gives 10, 15 stays 15, 0 stays 0, and 61 or a negative value comes back
            // unchanged.
            var minutes = minInterval
            if (1 <= minutes && 5 >= minutes) {
                minutes = 5
            } else if (6 <= minutes && 10 >= minutes) {
                minutes = 10
            } else if (11 <= minutes && 15 >= minutes) {
                minutes = 15
            } else if (16 <= minutes && 20 >= minutes) {
                minutes = 20
            } else if (21 <= minutes && 25 >= minutes) {
                minutes = 25
            } else if (26 <= minutes && 30 >= minutes) {
                minutes = 30
            } else if (31 <= minutes && 35 >= minutes) {
                minutes = 35
            } else if (36 <= minutes && 40 >= minutes) {
                minutes = 40
            } else if (41 <= minutes && 45 >= minutes) {
                minutes = 45
            } else if (46 <= minutes && 50 >= minutes) {
                minutes = 50
            } else if (51 <= minutes && 55 >= minutes) {
                minutes = 55
            } else if (56 <= minutes && 60 >= minutes) {
                // 56 to 60 return 0, not 60. Any carry into the next hour is left to the caller,
                // since hour is not changed here.
                minutes = 0
            }
            return minutes

        }
    }
}
