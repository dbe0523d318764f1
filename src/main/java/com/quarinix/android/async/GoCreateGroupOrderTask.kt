/*
 * Creates a group order on a remote service in the background, showing a progress dialog while the
 * request runs and reporting the outcome when it ends. onPreExecute shows the dialog,
 * doInBackground normalises the order mode, builds a JSON body that includes a packed participant
 * string, posts it and parses the reply into an order ID, code or error text kept in fields.
 * onPostExecute closes the dialog, then sends the user to login after a 401, shows a network
 * dialog after a peer-verification failure, or passes the stored fields to
 * createGroupOrderListener. The listener must be assigned before the task finishes, because it is
 * lateinit.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask

import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsentities.GO_InviteDetailEntity
import com.quarinix.android.interfaces.GO_GroupOrderCreationListener
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog

import java.util.logging.Level
import java.util.logging.Logger

import javax.net.ssl.SSLPeerUnverifiedException

import org.json.JSONException
import org.json.JSONObject

/**
 * Every order detail arrives as a string and is sent as given, except the mode, which
 * doInBackground rewrites before building the request.
 */
class GoCreateGroupOrderTask(
    internal var appContext: Context,
    private val inviteesSelected: List<GO_InviteDetailEntity>,
    internal var customerID: String,
    private val ownerName: String,
    private val ownerEmailID: String,
    private val ownerPhoneNumber: String,
    internal var deviceUUID: String,
    private val deviceOSVersion: String,
    private val appVersion: String,
    private val groupOrderAmountLimit: String,
    internal var groupOrderName: String,
    private val groupOrderSiteSelected: String,
    private val groupOrderCarDetails: String,
    internal var groupOrderDescription: String,
    private var groupOrderModeSelected: String,
    private val groupOrderTime: String,
    internal var groupOrderDate: String
) : AsyncTask<Void, Void, Boolean>() {
    private var createOrderDialog: PizzaProgressDialog? = null

    /**
     * Read only in onPostExecute, and only when neither failure flag is set.
     */
    lateinit var createGroupOrderListener: GO_GroupOrderCreationListener
    /**
     * Set on the background thread and read in onPostExecute, where the security-token flag is
     * checked first and wins if both are set.
     */
    private var isNetworkAccessibilityExceptionOccurred = false
    private var isSecurityTokenExceptionOccured = false

    /**
     * This and groupOrderCode stay empty unless the service reports ResultCode 1.
     */
    private var groupOrderID = ""
    private var groupOrderCode = ""
    /**
     * Server messages are appended to this prefix, and the listener receives it on every outcome,
     * including success.
     */
    internal var errorDescription = "Error while creating Group Order : "

    internal var logger = Logger.getLogger(GoCreateGroupOrderTask::class.java.name)

    // Owner entry first, then each invitee after '~', fields laid out as name|number|email
    private val groupParticipantList: String?
        get() {
            // Builds the string again each time it is read, so it reflects the current invitee
            // list.
            var groupParticipants: String? = null
            if (ownerPhoneNumber.equals("", ignoreCase = true))
                groupParticipants = "$ownerName||$ownerEmailID"
            else {
                // A non-empty owner phone shorter than 10 characters is dropped, so "12345" gives
                // "Name||email".
                if (ownerPhoneNumber.length >= 10)
                    groupParticipants = "$ownerName|$ownerPhoneNumber|$ownerEmailID"
                else
                    groupParticipants = "$ownerName||$ownerEmailID"
            }

            for (goInviteDetailObject in inviteesSelected) {
                val inviteeName = goInviteDetailObject.inviteeName
                val inviteeEmail = goInviteDetailObject.inviteeEmail
                val inviteeNumber = goInviteDetailObject.inviteeNumber

                // An invitee with both details adds "~Ann|number|email", with only one adds an
                // empty slot for the other, and with neither adds just "~Ann" with no pipes.
                groupParticipants = "$groupParticipants~$inviteeName"
                if (isDetailValid(inviteeEmail) && isDetailValid(inviteeNumber)) {
                    groupParticipants = "$groupParticipants|$inviteeNumber|$inviteeEmail"
                } else if (!isDetailValid(inviteeEmail) && isDetailValid(inviteeNumber)) {
                    groupParticipants = "$groupParticipants|$inviteeNumber|"
                    continue
                } else if (isDetailValid(inviteeEmail) && !isDetailValid(inviteeNumber)) {
                    groupParticipants = "$groupParticipants||$inviteeEmail"
                }
            }
            return groupParticipants
        }

    override fun onPreExecute() {
        createOrderDialog = PizzaProgressDialog.getInstance(appContext)
        createOrderDialog!!.show()
    }

    override fun doInBackground(vararg params: Void): Boolean? {
        try {
            // "Take Out" and "TakeOut" become "Pickup", the dine-in spellings become "DineIn", and
            // any casing of "Delivery" becomes "Delivery". Other values such as "Curbside" pass
            // through unchanged, which the car-description check further down relies on.
            if (groupOrderModeSelected.equals("Take Out", ignoreCase = true) || groupOrderModeSelected.equals("TakeOut", ignoreCase = true))
                groupOrderModeSelected = "Pickup"
            if (groupOrderModeSelected.equals("Dine In", ignoreCase = true) || groupOrderModeSelected.equals("DineIn", ignoreCase = true))
                groupOrderModeSelected = "DineIn"
            if (groupOrderModeSelected.equals("Delivery", ignoreCase = true))
                groupOrderModeSelected = "Delivery"

            val bjsPOSTRequest = BjsPOSTRequest()
            bjsPOSTRequest.requestUrl = "https://services1.groupordering.example/Services/GroupOrder.svc/CreateGroupOrder".trim { it <= ' ' }

            val requestJsonObject = JSONObject()
            requestJsonObject.accumulate("CustomerId", customerID)
            requestJsonObject.accumulate("DeviceType", "phone")
            requestJsonObject.accumulate("DeviceName", "android")
            requestJsonObject.accumulate("AppVersion", appVersion)
            requestJsonObject.accumulate("DeviceUUID", deviceUUID)
            requestJsonObject.accumulate("DeviceOSVersion", deviceOSVersion)
            requestJsonObject.accumulate("SiteId", groupOrderSiteSelected)
            requestJsonObject.accumulate("GOType", groupOrderModeSelected)
            requestJsonObject.accumulate("GOName", groupOrderName)
            requestJsonObject.accumulate("GODesc", groupOrderDescription)
            // Date and time are joined with a single space into one field.
            requestJsonObject.accumulate("GODateTime", "$groupOrderDate $groupOrderTime")
            requestJsonObject.accumulate("GOLimit", groupOrderAmountLimit)

            requestJsonObject.accumulate("GOParticipantList", groupParticipantList)

            // The car description is sent only for curbside orders and is left out of the body
            // otherwise.
            if (groupOrderModeSelected.equals("Curbside", ignoreCase = true))
                requestJsonObject.accumulate("GOCarDescription", groupOrderCarDetails)

            bjsPOSTRequest.requestJson = requestJsonObject.toString()
            bjsPOSTRequest.setHeadersRequired(true)
            bjsPOSTRequest.setLoginOrRegToBePerformed(false)

            val bjsHttpResponse = BjsHTTPClient.doPost(appContext, bjsPOSTRequest)
            // Only 200 and 401 are handled. Any other status falls through to return false with no
            // flag set, so the listener gets false and the bare error prefix.
            if (bjsHttpResponse.statusCode == 200) {
                BjsUtility.saveSecurityTokenByResolvingHeaders(appContext, bjsHttpResponse.headers)
                // A malformed body or a missing result object throws JSONException, which the
                // general catch turns into a false result.
                val responseRootJsonObject = JSONObject(bjsHttpResponse.responseJson).getJSONObject("CreateGroupOrderResult")
                if (responseRootJsonObject.getString("Status").equals("1", ignoreCase = true)) {
                    // Only the first element of Data is read. An empty array throws and ends in
                    // false.
                    val dataJsonObject = responseRootJsonObject.getJSONArray("Data").getJSONObject(0)
                    if (dataJsonObject.getString("ResultCode").equals("1", ignoreCase = true)) {
                        groupOrderID = dataJsonObject.getString("GOId")
                        groupOrderCode = dataJsonObject.getString("GOCode")
                        return true
                    } else {
                        errorDescription += dataJsonObject.getString("ResultMessage")
                        return false
                    }
                } else {
                    // If the Error object or ErrorDesc is missing, the exception is only logged
                    // and the description stays as the prefix.
                    try {
                        val errorRootJsonObject = responseRootJsonObject.getJSONObject("Error")
                        errorDescription += errorRootJsonObject.getString("ErrorDesc")
                    } catch (e: JSONException) {
                        logger.log(Level.INFO, MESSAGE, e)
                    }

                    return false
                }
            } else if (bjsHttpResponse.statusCode == 401) {
                isSecurityTokenExceptionOccured = true
                return false
            }
        } catch (e: SSLPeerUnverifiedException) {
            // This catch must stay ahead of the general Exception catch, or this subtype would
            // never reach it and the network dialog would not be shown.
            logger.log(Level.INFO, MESSAGE, e)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
            e.printStackTrace()
        }

        // Reached only after an exception, because every handled status returns earlier.
        return false
    }

    override fun onPostExecute(wasSuccess: Boolean?) {
        super.onPostExecute(wasSuccess)

        // The reference is cleared only when the dialog was still showing.
        if (createOrderDialog != null) {
            if (createOrderDialog!!.isShowing) {
                createOrderDialog!!.dismiss()
                createOrderDialog = null
            }
        }

        if (isSecurityTokenExceptionOccured) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(appContext)
        } else {
            // wasSuccess is true only when both Status and ResultCode were "1".
            createGroupOrderListener.onCreateGroupOrder(wasSuccess!!, groupOrderID, groupOrderCode, errorDescription)
        }
    }

    /**
     * Returns true when the value is non-null and still has a character above space after
     * trimming, so null, "" and "  " all count as absent.
     */
    private fun isDetailValid(detailToBeValidated: String?): Boolean {
        var isDetailValid = false
        if (detailToBeValidated != null) {
            if (detailToBeValidated.trim { it <= ' ' }.isNotEmpty())
                isDetailValid = true
        }
        return isDetailValid
    }

    companion object {
        /**
         * One shared text for every exception logged by this task.
         */
        const val MESSAGE = "Unexpected Exception in processing!"
    }
}
