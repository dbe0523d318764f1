/*
 * Checks a delivery address and optional phone number against a remote validation service off the
 * main thread, with a progress dialog shown meanwhile. onPreExecute shows one of two dialogs.
 * doInBackground turns the service reply into a Boolean, a message in mErrorDescription and two
 * outcome flags. onPostExecute dismisses the dialog, then sends the user to login, shows a network
 * dialog, or reports to validateAddressListener. A valid address is also stored on BjsApplication,
 * and for guest users in shared preferences. validateAddressListener is lateinit, so it must be
 * assigned before onPostExecute reaches a branch that calls it.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.interfaces.ValidateAddressListener
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PhoneNumberValidation
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.PizzaTextProgressDialog
import com.quarinix.android.utils.SharedPreferenceData
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException
import org.json.JSONObject

class ValidateDeliveryAddressAsync(
    internal var mContext: Context,
    private val mCustomerId: String,
    private val mLoyalityId: String,
    private val mSiteID: String,
    private val mAddress1: String, private val mAddress2: String,
    private val mCity: String,
    private val mState: String,
    private val mZipcode: String,
    private val mPhoneNo: String?,
    private val showProgressText: Boolean
) : AsyncTask<Void, Void, Boolean>() {

    /**
     * Bundle keys for the validated address written in onPostExecute; the second address line and
     * phone use inline literal keys instead.
     */
    private val zipCode = "zipcode"
    private val selectedAddress = "SelctedAddress"
    private val selectedCity = "SelectedCity"
    private val selectedState = "SelectedState"
    /**
     * Set only on an HTTP 401; onPostExecute checks it first, so it outranks every other outcome.
     */
    private var mIsSecurityTokenExceptionOccured: Boolean = false
    /**
     * Set only for SSLPeerUnverifiedException; any other exception leaves both flags false and
     * reaches the listener as false with the current description.
     */
    private var mIsNetworkAccessibilityExceptionOccurred: Boolean = false
    /**
     * Reported when the call fails before a service message is read, for example a status other
     * than 200 or 401, or a JSON parse error.
     */
    private var mErrorDescription: String = "Invalid address "
    lateinit var validateAddressListener: ValidateAddressListener
    private var pizzaProgressDialog: PizzaProgressDialog? = null
    private var pizzaTextProgressDialog: PizzaTextProgressDialog? = null
    internal var resultMessage: String = ""
    internal var logger = Logger.getLogger(ValidateDeliveryAddressAsync::class.java.name)
    private val contactNumberValidator: PhoneNumberValidation = PhoneNumberValidation()

    override fun onPreExecute() {
        super.onPreExecute()
        // Exactly one dialog field becomes non-null, which is how onPostExecute knows which one to
        // dismiss.
        if (showProgressText) {
            pizzaTextProgressDialog = PizzaTextProgressDialog.getInstance(mContext)
            pizzaTextProgressDialog!!.show()
        } else {
            pizzaProgressDialog = PizzaProgressDialog.getInstance(mContext)
            pizzaProgressDialog!!.show()
        }
    }

    override fun doInBackground(vararg params: Void): Boolean? {
        try {
            var resultText = ""
            // A null phone number skips the check; a "notvalid" verdict ends the task before any
            // network request.
            if (mPhoneNo != null){
                resultText = contactNumberValidator.validatePhoneNo(mPhoneNo)
                if (resultText.equals("notvalid", ignoreCase = true))
                return false
            }

            val parametersToBePosted = JSONObject()
            // Every key is new on this object, so accumulate acts as a plain put; these key
            // spellings, including lowercase siteId, are what the service receives.
            parametersToBePosted.accumulate("Address1", mAddress1)
            parametersToBePosted.accumulate("Address2", mAddress2)
            parametersToBePosted.accumulate("City", mCity)
            parametersToBePosted.accumulate("State", mState)
            parametersToBePosted.accumulate("Zip", mZipcode)
            parametersToBePosted.accumulate("CustomerId", mCustomerId)
            parametersToBePosted.accumulate("LoyaltyId", mLoyalityId)
            parametersToBePosted.accumulate("siteId", mSiteID)

            val stringToBePosted = parametersToBePosted.toString()

            val postRequest = BjsPOSTRequest()
            // The trim predicate strips leading and trailing characters at or below the space
            // character.
            postRequest.requestUrl = "https://services1.restaurant-service.example/Services/OOS.svc/ValidateDeliveryAddress".trim({ it <= ' ' })
            postRequest.isHeadersRequired = true

            postRequest.isLoginOrRegToBePerformed = false
            postRequest.requestJson = stringToBePosted

            val bjsResponse = BjsHTTPClient.doPost(mContext, postRequest)
            // Only 200 and 401 are handled here; any other status drops to the final return false
            // with no flag set.
            if (bjsResponse.statusCode == 200) {
                // The token is saved from the headers before the body is parsed, so it is kept
                // even if parsing then throws.
                BjsUtility.saveSecurityTokenByResolvingHeaders(mContext, bjsResponse.headers)
                val jsonObject = JSONObject(bjsResponse.responseJson)
                val wrapperJsonObj = jsonObject.getJSONObject("ValidateDeliveryAddressResult")
                val validateStatus = wrapperJsonObj.getString("Status")
                // Two levels decide validity: wrapper Status "1" means the call succeeded, then
                // the first Data entry's ResultCode "1" means the address is valid; Status "1"
                // with ResultCode "0" gives false with the service's ResultMessage.
                if (validateStatus.equals("1", ignoreCase = true)) {
                    val datajsonArray = wrapperJsonObj.getJSONArray("Data")
                    // Only the first entry is read; an empty Data array throws, which the generic
                    // catch turns into false with the default description.
                    val datajsonobj = datajsonArray.getJSONObject(0)
                    if (datajsonobj.getString("ResultCode").equals("1", ignoreCase = true)) {
                        mErrorDescription = datajsonobj.getString("ResultMessage")
                        return true
                    } else {
                        mErrorDescription = datajsonobj.getString("ResultMessage")
                        return false
                    }
                } else {
                    // Any Status other than "1" takes the text from Error.ErrorDesc.
                    val errorobj = wrapperJsonObj.getJSONObject("Error")
                    mErrorDescription = errorobj.getString("ErrorDesc")
                    return false
                }
            } else if (bjsResponse.statusCode == 401) {
                mIsSecurityTokenExceptionOccured = true
                return false
            }
        } catch (ex: SSLPeerUnverifiedException) {
            // This catch must precede the generic Exception catch, which would otherwise absorb
            // it; the method then returns false.
            logger.log(Level.INFO, MESSAGE, ex)
            mIsNetworkAccessibilityExceptionOccurred = true
        } catch (ex: Exception) {
            logger.log(Level.INFO, MESSAGE, ex)
            ex.printStackTrace()
        }

        return false
    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        // The else-if dismisses whichever single dialog onPreExecute created and clears the
        // reference.
        if (pizzaTextProgressDialog != null) {
            pizzaTextProgressDialog!!.dismiss()
            pizzaTextProgressDialog = null
        } else if (pizzaProgressDialog != null) {
            pizzaProgressDialog?.dismiss()
            pizzaProgressDialog = null
        }

        if (mIsSecurityTokenExceptionOccured) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(mContext)
        } else if (mIsNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(mContext)
        } else if (!result!!) {
            // doInBackground returns the same false for a bad phone number and a bad address, so
            // the phone check is repeated here to choose the message.
            if (mPhoneNo != null && contactNumberValidator.validatePhoneNo(mPhoneNo)
                    .equals("notvalid", ignoreCase = true)
            )
                validateAddressListener.onValidateResponseReceiver(result, "Not a valid phone number.")
            else
                validateAddressListener.onValidateResponseReceiver(result, mErrorDescription)
        } else {
            // Guest users also get the address saved to shared preferences.
            if (BjsUtility.isGuestUser(mContext)) {
                SharedPreferenceData.saveAddressForGuestUser(
                    mAddress1,
                    mAddress2,
                    mCity,
                    mState,
                    mZipcode,
                    mPhoneNo,
                    mContext
                )
            }
            // These keys must match whatever reads the address back from BjsApplication, as the
            // address and as pendingExtras (the delivery order's address, SubmitOrderTask). mPhoneNo
            // may be null and is stored as null.
            val bundle = Bundle()
            bundle.putString(selectedAddress, mAddress1)
            bundle.putString("addressTwo", mAddress2)
            bundle.putString(selectedCity, mCity)
            bundle.putString(selectedState, mState)
            bundle.putString(zipCode, mZipcode)
            bundle.putString("selectedphone", mPhoneNo)
            val bjsApplication = BjsApplication.getInstance()
            bjsApplication!!.setAddress(bundle)
            bjsApplication.pendingExtras = bundle
            // On success the listener receives true with the service's ResultMessage.
            validateAddressListener.onValidateResponseReceiver(result, mErrorDescription)
        }
    }

    companion object {
        const val MESSAGE = "Unexpected Exception in processing!"
    }
}
