/*
 * Registers a new account by posting the user's profile, opt-in choices and device details as JSON
 * to a registration service off the main thread, then hands the outcome to a caller-supplied
 * listener. onPreExecute shows a progress dialog. doInBackground builds and sends the request and
 * parses the reply into the task's result fields and flags. onPostExecute dismisses the dialog and
 * goes to a login redirect, a network dialog or the listener. The listener must be assigned before
 * execute, because onPostExecute reads it without a check.
 */
package com.quarinix.android.async

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsentities.CustomerLookUpEntity
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.exception.BJsSSLException
import com.quarinix.android.interfaces.NewCustomerAccountInterface
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData
import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger
import org.json.JSONArray
import org.json.JSONObject

/**
 * The three toggle parameters are not kept as properties; init turns them into the strings "true"
 * or "false", which doInBackground later maps to request values.
 */
class RegisterAccountTask(internal var context: Context, internal var firstName: String, internal var lastName: String, internal var email: String, internal var phone: String, private var confirmPasswordValue: String, private var birthday: String, internal var siteID: Int, email_toggleButton_value: Boolean, opt_in_text_toggleButton_value: Boolean, receive_sms_toggle_button_value: Boolean, private var kids_under_twelve: Int, private var deviceType: String, private var deviceName: String, internal var deviceUUID: String, private var deviceOsVersion: String, private var appVersion: String) : AsyncTask<Void, Void, Boolean>() {

    private var pDialog: PizzaProgressDialog? = null

    internal var errorDesc: String? = null
    internal var errorCode: String? = null

    private val tagFirstName = "FirstName"
    private val tagLastName = "LastName"
    private val tagEmail = "Email"
    private val tagPhoneNumber = "Phone"
    private val message = "Unexpected Exception in processing!"
    private val tagLoyaltyId = "LoyaltyId"
    private val tagCustomerId = "CustomerId"

    /**
     * Both ids start null, are reset to "0" on any 200 reply, and are forced to "0" in
     * onPostExecute if still empty, so the listener never receives null or "" for them.
     */
    private var customerId: String? = null
    private var loyaltyId: String? = null
    private var emailToggleButtonValue: String? = null
    private var optInTextToggleButtonValue: String? = null
    private var receiveSmsToggleButtonValue: String? = null

    internal var logger = Logger.getLogger(this.javaClass.name)

    /**
     * lateinit, so running the task without assigning it makes onPostExecute throw
     * UninitializedPropertyAccessException once the request finishes without a 401 or a network
     * error.
     */
    lateinit var newCustomerAccountInterface: NewCustomerAccountInterface
    private var bjsRegisterListJSONArray: JSONArray? = null
    /**
     * Set only on an HTTP 401 reply; onPostExecute checks it before the network flag, so it wins
     * if both were set.
     */
    var isSecurityTokenExceptionOccurred: Boolean = false
    var isSecurityTokenExceptionOccured: Boolean = false
    /**
     * Set when the request throws BJsSSLException or IOException, and makes onPostExecute show the
     * network dialog instead of calling the listener.
     */
    var isNetworkAccessibilityExceptionOccurred: Boolean = false
    internal var errorDescription: String? = null
    /**
     * Filled from the reply's Error object, overwritten by the first Data entry on Status "1", or
     * set to "-2" and "Problem With Service" for other HTTP codes and unexpected exceptions; both
     * stay null after a 401.
     */
    private var resultCode: String? = null
    private var resultMessage: String? = null
    /**
     * Assigned only after a 200 reply, from the entries of MatchingAccounts.
     */
    private lateinit var accountList: ArrayList<CustomerLookUpEntity?>

    init {

        // Boolean.toString yields lowercase "true" or "false", which the case-insensitive
        // comparisons in doInBackground then match.
        emailToggleButtonValue = java.lang.Boolean.toString(email_toggleButton_value)
        optInTextToggleButtonValue = java.lang.Boolean.toString(opt_in_text_toggleButton_value)
        receiveSmsToggleButtonValue = java.lang.Boolean.toString(receive_sms_toggle_button_value)

    }

    override fun onPreExecute() {
        super.onPreExecute()
        // Kept in a field so onPostExecute can dismiss it once the background work ends.
        pDialog = PizzaProgressDialog.getInstance(context)
        pDialog!!.show()
    }

    override fun doInBackground(vararg voids: Void): Boolean? {
        var requestJson: String? = null
        try {
            // Each key is added once, so accumulate behaves like put here; the profile extras are
            // sent as empty strings and Over18 is always "Y".
            val requestJSONObject = JSONObject()
            requestJSONObject.accumulate("LoyaltyId", "")
            requestJSONObject.accumulate("Allergies", "")
            requestJSONObject.accumulate("FavoriteFood", "")
            requestJSONObject.accumulate("FavoriteBeverage", "")
            requestJSONObject.accumulate("PointBalance", "")
            requestJSONObject.accumulate("SpecialRequest", "")
            requestJSONObject.accumulate("Password", confirmPasswordValue)
            requestJSONObject.accumulate("FirstName", firstName)
            requestJSONObject.accumulate("LastName", lastName)
            requestJSONObject.accumulate("BirthDate", birthday)
            requestJSONObject.accumulate("Email", email)
            requestJSONObject.accumulate("Phone", phone)
            requestJSONObject.accumulate("SiteId", siteID)
            requestJSONObject.accumulate("Over18", "Y")
            requestJSONObject.accumulate("KidsUnder12", kids_under_twelve)
            // Each toggle string maps to a capitalised value, e.g. a false SMS toggle gives
            // "false" and so SMSOptIn "False".
            requestJSONObject.accumulate("SMSOptIn", if (receiveSmsToggleButtonValue!!.equals("true", ignoreCase = true)) "True" else "False")
            requestJSONObject.accumulate("EmailOptIn", if (emailToggleButtonValue!!.equals("true", ignoreCase = true)) "True" else "False")
            requestJSONObject.accumulate("EmailLoyaltyOptIn", if (optInTextToggleButtonValue!!.equals("true", ignoreCase = true)) "True" else "False")
            requestJSONObject.accumulate("DeviceName", deviceName)
            requestJSONObject.accumulate("DeviceType", deviceType)
            requestJSONObject.accumulate("DeviceUUID", deviceUUID)
            requestJSONObject.accumulate("DeviceOsVersion", deviceOsVersion)
            requestJSONObject.accumulate("AppVersion", appVersion)

            requestJson = requestJSONObject.toString()

            val bjsPOSTRequest = BjsPOSTRequest()

            // The trim drops any leading or trailing characters at or below a space before the URL
            // is used.
            bjsPOSTRequest.setRequestUrl("https://services1.restaurant-app.example/Services/Account.svc/RegisterP3".trim { it <= ' ' })
            bjsPOSTRequest.setHeadersRequired(true)
            bjsPOSTRequest.setLoginOrRegToBePerformed(false)
            bjsPOSTRequest.setRequestJson(requestJson)

            // The call blocks, which is acceptable only because it runs on the background thread.
            val bjsHttpResponse = BjsHTTPClient.doPost(context, bjsPOSTRequest)
            if (bjsHttpResponse.getStatusCode() == 200) {

                // The token is taken from the headers before the body is parsed, so it is saved
                // even if the parsing below then fails.
                BjsUtility.saveSecurityTokenByResolvingHeaders(context, bjsHttpResponse.getHeaders())

                // Any missing key or malformed body makes these JSON getters throw, which the
                // generic catch turns into code "-2" and a false result.
                val jsonResponse = JSONObject(bjsHttpResponse.getResponseJson())
                val orderObject = jsonResponse.getJSONObject("RegisterP3Result")

                val status = orderObject.getString("Status")

                accountList = ArrayList<CustomerLookUpEntity?>()

                // The Error object must be present on every 200 reply; its code and message become
                // the defaults passed to the listener.
                val errorObject = orderObject.getJSONObject("Error")
                resultCode = errorObject.getString("ErrorCode")
                resultMessage = errorObject.getString("ErrorDesc")
                customerId = "0"
                loyaltyId = "0"

                // A non-null MatchingAccounts array ends the task with true regardless of Status,
                // leaving both ids "0"; an empty array also returns true with an empty list.
                if (!orderObject.isNull("MatchingAccounts")) {
                    val matchingaccountJsonarray = orderObject.getJSONArray("MatchingAccounts")
                    if (matchingaccountJsonarray.length() > 0) {
                        val j = matchingaccountJsonarray.length()
                        var i = 0
                        while (i < j) {

                            val obj = CustomerLookUpEntity()
                            val texts = matchingaccountJsonarray.getJSONObject(i).getString("FirstName")
                            val texts1 = matchingaccountJsonarray.getJSONObject(i).getString("LastName")
                            val texts2 = matchingaccountJsonarray.getJSONObject(i).getString("Email")
                            val texts3 = matchingaccountJsonarray.getJSONObject(i).getString("Email1")
                            val texts4 = matchingaccountJsonarray.getJSONObject(i).getString("Phone")
                            val texts5 = matchingaccountJsonarray.getJSONObject(i).getString("Phone1")

                            obj.setFirstName(texts)
                            obj.setLastName(texts1)
                            obj.setEmail(texts2)
                            obj.setEmail1(texts3)
                            obj.setPhone(texts4)
                            obj.setPhone1(texts5)
                            accountList.add(obj)

                            i++
                        }
                    }
                    return true
                } else {
                    // Only Status "1" reads Data, whose first entry must exist or getJSONObject(0)
                    // throws and the task returns false.
                    if (status.equals("1", ignoreCase = true)) {

                        bjsRegisterListJSONArray = orderObject.getJSONArray("Data")
                        val jsonObjectFromArray = bjsRegisterListJSONArray!!.getJSONObject(0)
                        customerId = jsonObjectFromArray.getString("CustomerId")
                        resultCode = jsonObjectFromArray.getString("ResultCode")
                        resultMessage = jsonObjectFromArray.getString("ResultMessage")


                        // The profile is stored locally only when ResultCode is "0"; any other
                        // code still returns true, and the listener gets that code and message.
                        if (resultCode!!.equals("0", ignoreCase = true)) {
                            val firstName = jsonObjectFromArray.getString(tagFirstName)
                            val lastName = jsonObjectFromArray.getString(tagLastName)
                            val email = jsonObjectFromArray.getString(tagEmail)
                            val birthday = jsonObjectFromArray.getString("BirthDate")
                            val phoneNumber = jsonObjectFromArray.getString(tagPhoneNumber)
                            loyaltyId = jsonObjectFromArray.getString(tagLoyaltyId)
                            // This reads the same "CustomerId" key as the earlier lookup, so it
                            // rewrites customerId with the same value.
                            customerId = jsonObjectFromArray.getString(tagCustomerId)
                            val emailOptIn = jsonObjectFromArray.getString("EmailOptIn")
                            val smsOptOut = jsonObjectFromArray.getString("SMSOptIn")
                            val emailLooyaltyOpt = jsonObjectFromArray.getString("EmailLoyaltyOptIn")
                            val siteId = jsonObjectFromArray.getString("SiteId")
                            val kidsUnder12y = jsonObjectFromArray.getString("KidsUnder12")

                            val favoriteFood = jsonObjectFromArray.getString("FavoriteFood")
                            val favoritebeverages = jsonObjectFromArray.getString("FavoriteBeverage")
                            val specialRequest = jsonObjectFromArray.getString("SpecialRequest")
                            val allergies = jsonObjectFromArray.getString("Allergies")
                            val securityToken = jsonObjectFromArray.getString("SecurityToken")
                            val optInFlag = jsonObjectFromArray.getString("NewLoyaltyProgramFlag")

                            // The loyalty flag is set on the application object before the token
                            // and profile are saved.
                            BjsApplication.getInstance()!!.setOptInFlag(optInFlag)

                            SharedPreferenceData.saveSecurityToken(context, securityToken)

                            val finalBirthDate = BjsUtility.convertDateToStorableFormat(birthday)
                            SharedPreferenceData.savecheckLoality(true, context)
                            // Boolean.parseBoolean is true only for "true" in any case, so a reply
                            // value such as "1" or "Y" is stored as false.
                            SharedPreferenceData.saveCreateAccountDetailsUpdated(status, firstName, lastName, email, finalBirthDate, phoneNumber, confirmPasswordValue, kidsUnder12y, java.lang.Boolean.parseBoolean(emailOptIn), java.lang.Boolean.parseBoolean(smsOptOut), java.lang.Boolean.parseBoolean(emailLooyaltyOpt), loyaltyId, customerId, siteId, favoriteFood, favoritebeverages, allergies, specialRequest, "0", "", jsonObjectFromArray.getString("ZipCode"), context)
                            SharedPreferenceData.savelogstatus(true, context)

                        }
                        return true
                    } else {
                        // A Status other than "1" with no matching accounts returns false, and the
                        // listener gets the Error object's code and message.
                        return false
                    }
                }

            } else if (bjsHttpResponse.getStatusCode() == 401) {
                // Returning here leaves resultCode and resultMessage null; onPostExecute redirects
                // to login instead of calling the listener.
                isSecurityTokenExceptionOccurred = true
                return false
            } else {
                // No return in this branch, so control falls through to the final return false.
                resultCode = "-2"
                resultMessage = "Problem With Service"
            }
        } catch (exception: BJsSSLException) {
            // Both network failures set the same message and flag, so onPostExecute shows the
            // network dialog for either.
            logger.log(Level.INFO, message, exception)
            resultMessage = "INTERNET_UNAVAILABILITY_EXCEPTION"
            isNetworkAccessibilityExceptionOccurred = true
            return false
        } catch (exception: IOException) {
            logger.log(Level.INFO, message, exception)
            isNetworkAccessibilityExceptionOccurred = true
            resultMessage = "INTERNET_UNAVAILABILITY_EXCEPTION"
            return false
        } catch (exception: Exception) {
            // Catches everything else, including JSON parsing errors and a null application
            // instance.
            logger.log(Level.INFO, message, exception)
            resultCode = "-2"
            resultMessage = "Problem With Service"
            return false
        }

        return false
    }

    override fun onPostExecute(result: Boolean) {
        super.onPostExecute(result)
        // Nulling the field after dismissing keeps a second dismiss from happening on the same
        // dialog.
        if (pDialog != null) {
            pDialog!!.dismiss()
            pDialog = null
        }

        // Exactly one outcome runs: a 401 redirects to login, a network failure shows a dialog,
        // and only otherwise is the listener told the result.
        if (isSecurityTokenExceptionOccurred) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(context)
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(context)
        } else {

            // TextUtils.isEmpty is true for both null and "", so either becomes "0".
            if (TextUtils.isEmpty(customerId)) {
                customerId = "0"
            }
            if (TextUtils.isEmpty(loyaltyId)) {
                loyaltyId = "0"
            }
            newCustomerAccountInterface.onNewCustomerAccountResponse(result, resultCode, resultMessage, customerId, loyaltyId)
        }
    }
}
