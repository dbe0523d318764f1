/*
 * Fetches a customer's previous group-order invitees from a web service on a background thread and
 * stores each one locally through GO_PreviousInviteeDB. onPreExecute shows a progress dialog.
 * doInBackground does the GET, parses the JSON with Gson, normalises each entry and inserts it,
 * recording failures in flags and an error message. onPostExecute reads those flags on the main
 * thread to choose between the login screen, a network dialog or the listener callback. The
 * listener must be assigned before the task finishes.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask

import com.google.gson.Gson
import com.quarinix.android.bjsentities.ErrorResponseEntity
import com.quarinix.android.bjsentities.GO_PreviousInviteeDetailedEntity
import com.quarinix.android.bjsentities.GO_PreviousInviteeEntityFromResponse
import com.quarinix.android.bjsentities.GO_PreviousInviteeListResponse
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.db.GO_PreviousInviteeDB
import com.quarinix.android.interfaces.GO_PreviousInviteeFetchedListener
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog

import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

import javax.net.ssl.SSLPeerUnverifiedException

/**
 * customedID is sent as the last path segment of the request, and previousInviteeDBObject receives
 * one insert per invitee returned.
 */
class GoGetPreviousInviteListTask(private val appContext: Context, private val customedID: String, private val previousInviteeDBObject: GO_PreviousInviteeDB) : AsyncTask<Void, Void, Boolean>() {

    private lateinit var previousInvitessDialog: PizzaProgressDialog
    /**
     * Starts as a string resource and is replaced only when the server answers with a status other
     * than "1". The listener receives this value on success too.
     */
    private var errorOccurred: String = appContext.resources.getString(R.string.no_previous_invites)
    /**
     * Counter used to build each invitee's identifier. It belongs to this task instance, so every
     * run numbers its invitees from 0.
     */
    private var inviteeID: Int = 0
    /**
     * Set only for an HTTP 401. It takes priority over every other outcome in onPostExecute.
     */
    private var isSecurityTokenExceptionRecived = false
    /**
     * Set only when SSLPeerUnverifiedException is caught, which makes onPostExecute show the
     * network dialog instead of calling the listener.
     */
    private var isNetworkAccessibilityExceptionOccurred: Boolean = false

    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"
    }

    private lateinit var previousInviteeList: List<GO_PreviousInviteeEntityFromResponse>
    internal var logger = Logger.getLogger(GoGetPreviousInviteListTask::class.java.name)

    override fun onPreExecute() {
        // The dialog is created here, and AsyncTask runs onPreExecute before onPostExecute, so the
        // lateinit field is set by the time it is dismissed.
        previousInvitessDialog = PizzaProgressDialog.getInstance(appContext)
        previousInvitessDialog.show()

    }

    /**
     * Returns true only when the call succeeds, the status is "1" and the list has at least one
     * entry that was inserted. Every other path, including any exception, returns false.
     */
    override fun doInBackground(vararg arg0: Void?): Boolean {

        try {

            val accessUrl = String.format("https://services1.ordering-api.example/Svc/GroupOrder.svc/GetGOPrevParticipantList/%s", customedID)
            val httpResponse = BjsHTTPClient.doGet(appContext, accessUrl, true)

            // Tokens from the response headers are saved only on a 200 response, before the body
            // is parsed.
            if (httpResponse.statusCode == 200) {
                BjsUtility.saveSecurityTokenByResolvingHeaders(appContext, httpResponse.headers)
                val resonseJsonString = httpResponse.responseJson
                val previousInviteeListResponse: GO_PreviousInviteeListResponse = Gson().fromJson(resonseJsonString, GO_PreviousInviteeListResponse::class.java)
                // A status other than "1" returns false before anything is stored, and the
                // server's error description becomes the message.
                if (previousInviteeListResponse.previousInviteeResponse.responseStatus.equals("1", ignoreCase = true)) {
                    previousInviteeList = previousInviteeListResponse.previousInviteeResponse.previousInviteeDetailList
                } else {
                    val errorObject: ErrorResponseEntity = previousInviteeListResponse.previousInviteeResponse.errorOccured
                    errorOccurred = errorObject.errorDescription
                    return false
                }
                // An empty list returns false with the default message.
                if (!previousInviteeList.isEmpty()) {

                    for (previousInviteeEntityFromResponse in previousInviteeList) {
                        val previousInviteeDetailsObject = GO_PreviousInviteeDetailedEntity()
                        previousInviteeDetailsObject.inviteeName = previousInviteeEntityFromResponse.participantName
                        if (previousInviteeEntityFromResponse.participantEmailID != null) {
                            val email: String = previousInviteeEntityFromResponse.participantEmailID
                            // Skip whitespace and control characters at both ends of the address
                            var backIndex = email.length - 1
                            var startFound: Boolean = false
                            var startAt = 0
                            while (startAt <= backIndex) {
                                val index = if (startFound) backIndex else startAt
                                val charAtIndex: Char = email.get(index)
                                val match: Boolean = charAtIndex <= ' '

                                if (!startFound) {
                                    if (!match){
                                        startFound = true
                                    }else{
                                        startAt++
                                    }
                                } else {
                                    if (!match){
                                        break
                                    }
                                    backIndex--
                                }
                            }
                            val startIndex = startAt
                            // Exclusive end for subSequence, so an all-blank address gives
                            // startIndex == endIndex.
                            val endIndex = backIndex + 1
                            // The trimmed text only decides whether to lowercase. The stored value
                            // is the whole address, surrounding whitespace included, lowercased
                            // with the root locale. Blank addresses are stored unchanged.
                            if (email.subSequence(startIndex, endIndex).toString().isNotEmpty()){
                                val lowerCaseEmail: String? = previousInviteeEntityFromResponse.participantEmailID.lowercase(Locale.ROOT)
                                previousInviteeDetailsObject.inviteeEmail = lowerCaseEmail
                            }else{
                                previousInviteeDetailsObject.inviteeEmail = previousInviteeEntityFromResponse.participantEmailID
                            }
                        }else{
                            previousInviteeDetailsObject.inviteeEmail = previousInviteeEntityFromResponse.participantEmailID
                        }
                        previousInviteeDetailsObject.inviteeNumber = previousInviteeEntityFromResponse.participantContactNumber
                        previousInviteeDetailsObject.isPreviousInviteeSelected = "false"
                        // Produces "PI : 0", "PI : 1" and so on, in the order the server listed
                        // the invitees.
                        previousInviteeDetailsObject.inviteeIdentifier =
                            "PI : $inviteeID"

                        // Rows are inserted one at a time. If an exception interrupts the loop,
                        // the rows already inserted stay and the task returns false.
                        previousInviteeDBObject.insertPreviousInviteeDetails(previousInviteeDetailsObject)
                        inviteeID++
                    }
                    return true

                }else{
                    return false
                }

            }else if(httpResponse.statusCode == 401){
                // The 401 flag alone steers onPostExecute. The return value is not used on that
                // path.
                isSecurityTokenExceptionRecived = true
                return false

            }else{
                return false
            }

        }catch (processNetworkTimeOutException: SSLPeerUnverifiedException) {
            // Only this exception type sets the network flag. Anything else falls to the general
            // handler, and the listener is still called with false.
            logger.log(Level.INFO, MESSAGE, processNetworkTimeOutException)
            isNetworkAccessibilityExceptionOccurred = true

        } catch (e: Exception) {
            logger.log(Level.INFO, MESSAGE, e)
            e.printStackTrace()
        }
        return false
    }

    /**
     * Runs on the main thread. Exactly one of the three outcomes happens, with the 401 flag
     * checked first.
     */
    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        previousInvitessDialog.dismiss()
        if (isSecurityTokenExceptionRecived) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)

        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(appContext)
        }else{
            // result is never null here because doInBackground always returns a Boolean.
            previousFetchedListenerObject.onGetPreviousInviteeList(result!!, errorOccurred)
        }
    }

    /**
     * Must be assigned before the task completes, or reading it here throws
     * UninitializedPropertyAccessException.
     */
    lateinit var previousFetchedListenerObject: GO_PreviousInviteeFetchedListener
}
