/*
 * Registers a new account on a background thread and applies the server's reply on the main
 * thread. onPreExecute shows a progress dialog, doInBackground builds a JSON body from the
 * constructor values and posts it, and onPostExecute parses the reply and dismisses the dialog.
 * doInBackground returns the raw reply body, an empty string, or the
 * INTERNET_UNAVAILABILITY_EXCEPTION marker, and it sets a flag that onPostExecute checks first. On
 * status "1" the first Data entry replaces the stored account, address, group-order and club
 * details, and the registration listener is told of success. On status "0" with matching accounts
 * the list listener drives a dialog; otherwise the server's error text is shown. Both listeners
 * are read with !!, so set them before the task runs.
 */
package com.quarinix.android.signup

import android.app.Activity
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import com.google.gson.Gson
import com.quarinix.android.bjsentities.BeerClubShareInfoList
import com.quarinix.android.bjsentities.BjsHttpResponse
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsentities.CustomerLookUpEntity
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.GroupOrderSharedPreference
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData

import java.net.HttpURLConnection
import java.util.Objects
import java.util.logging.Level
import java.util.logging.Logger

import javax.net.ssl.SSLPeerUnverifiedException

import org.json.JSONObject

/**
 * Every constructor value is captured once. The values are used to build the request, and after a
 * successful reply several of them (names, email, phone, birth date, club address, password) are
 * saved as given rather than taken from the reply. A non-empty bcAddress1 decides whether the bc*
 * club fields are sent at all.
 */
class RegistrationTask(
    private val appContext: Activity,
    private val siteID :String,
    private val versionName :String,
    private val firstName:String,
    private val lastName:String,
    private val email:String,
    private val phone:String,
    private val birthDateValue:String,
    private val pw:String,
    private val textToggleButtonValue:Boolean,
    private val emailToggleButtonValue:Boolean,
    private val receiveOfferToggleButtonValue:Boolean,
    private val geoFenceName : String,

    private val bcAddress1 : String,
    private val bcAddress2 : String,
    private val bcCity : String,
    private val bcState : String,
    private val bcZipCode : String,
    private val bcPickUpLocation : String,
    private val bcPaymentOption : String,
    private val ccNumber : String,
    private val ccExpDate : String,
    private val ccZipCode : String,
    private val ccCvvNo : String,
    private val ccMobilePayment : String,
    private val bcEmailOptInMarketing : String,
    private val bcEmailOptInBeerClub : String

) :
    AsyncTask<Void, Void, String>() {

    /**
     * Marker returned by doInBackground for failures. onPostExecute compares it case-insensitively
     * and shows the service-problem toast. A 401 reply and most exceptions produce it.
     */
    private val INTERNET_UNAVAILABILITY_EXCEPTION = "INTERNET_UNAVAILABILITY_EXCEPTION"
    /**
     * Set through setBjsRegistrationListener. Called only when the reply status is "1", after all
     * preferences have been written.
     */
    private var mRegistrationInterface: RegistrationInterface? = null
    /**
     * These four keys are shared by the request body, the MatchingAccounts entries and the Data
     * entry of the reply.
     */
    private val firstNameValue = "FirstName"
    private val lastNameValue = "LastName"
    private val emailValue = "Email"
    private val phoneNoValue = "Phone"
    /**
     * Toast text for the marker case. The alert in the parse-failure catch uses nearly the same
     * text, without the final period.
     */
    private val serverProblemErrorMessage = "Problem with service, please try again later."

    /**
     * To maintain tags with names same as from the service result.
     */
    private val tagLoyaltyId = "LoyaltyId"
    /**
     * Reply layout as read below: RegisterP3Result wraps Status, Error, Data and, optionally,
     * MatchingAccounts.
     */
    private val tagCustomerId = "CustomerId"
    private val tagRegisterResult = "RegisterP3Result"
    private val tagStatus = "Status"
    private val tagData = "Data"
    /**
     * Created in onPreExecute. Dismissed and nulled at the end of onPostExecute, or earlier if the
     * activity is finishing.
     */
    private var pDialog: PizzaProgressDialog? = null
    /**
     * Set only for SSLPeerUnverifiedException. onPostExecute checks it before the result string,
     * so it shows the network dialog instead of the toast.
     */
    private var isNetworkAccessibilityExceptionOccurred: Boolean = false
    internal var logger = Logger.getLogger(RegistrationTask::class.java.name)
    private var mRegisterSiteListInterface: RegisterSiteListInterface? = null
    /**
     * Rebuilt on each onPostExecute parse. It is non-empty only if the reply lists matching
     * accounts.
     */
    private var accountList: MutableList<CustomerLookUpEntity>? = null
    private var isSecurityTokenExceptionOccurred: Boolean = false

    companion object {
        /**
         * Logged with every exception caught in this task, always at INFO level.
         */
        const val MESSAGE = "Unexpected Exception in processing!"
    }

    /**
     * Supplies the success callback used on status "1".
     */
    fun setBjsRegistrationListener(registrationInterface: RegistrationInterface) {
        this.mRegistrationInterface = registrationInterface
    }

    /**
     * Supplies the interface passed to the matching-accounts dialog on status "0".
     */
    fun setBjsRegistrationListListener(registerSiteListInterface: RegisterSiteListInterface) {
        this.mRegisterSiteListInterface = registerSiteListInterface
    }

    /**
     * Runs on the main thread before doInBackground, so the dialog is visible for the whole
     * request.
     */
    override fun onPreExecute() {
        super.onPreExecute()
        pDialog = PizzaProgressDialog.getInstance(appContext)
        pDialog!!.show()
    }

    /**
     * Never lets an exception escape. Every failure while building or sending the request ends as
     * the marker string, so onPostExecute always receives a value.
     */
    override fun doInBackground(vararg arg0: Void): String {
        var errorMessage: String
        try {

            val request = BjsPOSTRequest()
            val url = "https://services1.restaurant.example/Service/Account.svc/RegisterP3"
            // trim drops leading and trailing characters at or below a space; this constant has
            // none, so the URL is unchanged.
            val serviceURL = url.trim { it <= ' ' }
            request.requestUrl = serviceURL
            // These flags are read by the HTTP client; the headers of a 200 reply are later used
            // to save a security token.
            request.isHeadersRequired = true
            request.isLoginOrRegToBePerformed = true
            val response: BjsHttpResponse
            val data = JSONObject()
            // accumulate on a new key acts like put. Each key here is added only once per branch,
            // so no value turns into an array.
            data.accumulate("LoyaltyId", "")
            data.accumulate("Password", pw)
            data.accumulate(firstNameValue, firstName)
            data.accumulate(lastNameValue, lastName)
            data.accumulate("BirthDate", birthDateValue.trim())
            data.accumulate(emailValue, email)
            data.accumulate(phoneNoValue, phone)
            // siteID must be numeric. For example "" or "12a" throws NumberFormatException, which
            // the outer catch turns into the marker, and the user sees the service-problem toast.
            data.accumulate("SiteId", Integer.parseInt(siteID))
            data.accumulate("Over18", "Y")
            data.accumulate("Allergies", "")
            data.accumulate("FavoriteFood", "")
            data.accumulate("FavoriteBeverage", "")
            // Integer.parseInt("0") yields 0, so KidsUnder12 is always sent as the number zero.
            data.accumulate("KidsUnder12", Integer.parseInt("0"))
            data.accumulate("PointBalance", 0)
            // Boolean.toString gives exactly "true" or "false", so each toggle maps to the strings
            // "True" or "False", not to JSON booleans.
            data.accumulate(
                "SMSOptIn", if (textToggleButtonValue.toString().equals("true", ignoreCase = true)) "True" else "False"
            )
            data.accumulate(
                "EmailOptIn", if (emailToggleButtonValue.toString().equals(
                        "true",
                        ignoreCase = true
                    )
                ) "True" else "False"
            )
            data.accumulate(
                "EmailLoyaltyOptIn", if (receiveOfferToggleButtonValue.toString().equals(
                        "true",
                        ignoreCase = true
                    )
                ) "True" else "False"
            )

            data.accumulate("SpecialRequest", "")
            // ZipCode is taken from bcZipCode and is sent even when no club address was entered.
            data.accumulate("ZipCode", bcZipCode)

            // A non-empty first address line selects club enrolment. In the else branch the same
            // six keys are sent as empty strings, so the body keeps one shape either way.
            if (!TextUtils.isEmpty(bcAddress1)) {

                data.accumulate("BCAddress1", bcAddress1)
                data.accumulate("BCAddress2", bcAddress2)
                data.accumulate("BCCity", bcCity)
                data.accumulate("BCState", bcState)
                data.accumulate ( "BCPickupLocation", bcPickUpLocation )
                // "0" means no plan was picked; "1" (every two months) stays the default then.
                data.accumulate ( "BCPaymentOption", if (bcPaymentOption == "0") "1" else bcPaymentOption )
            }

            else {

                data.accumulate("BCAddress1", "")
                data.accumulate("BCAddress2", "")
                data.accumulate("BCCity", "")
                data.accumulate("BCState", "")
                data.accumulate ( "BCPickupLocation", "" )
                data.accumulate ( "BCPaymentOption", "" )
            }

            data.accumulate("CCNumber", ccNumber)

            // A malformed expiry date is only logged; the request is still sent without it.
            try {
                // An empty expiry is passed through as the empty string.
                if (TextUtils.isEmpty(ccExpDate)) {
                    data.accumulate ( "CCExpDate", ccExpDate )
                }

                else {
                    // Assumes a form like MM?YYYY: "05/2027" gives month "05" and year "2027", and
                    // the body gets "05/01/2027". An input shorter than 7 characters throws
                    // StringIndexOutOfBoundsException and is caught below.
                    val month = ccExpDate.substring(0, 2)
                    val year = ccExpDate.substring(3, 7)
                    data.accumulate ( "CCExpDate", "$month/01/$year" )
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, MESSAGE, e)
            }

            // A zip of exactly "0" is sent as an empty string. Any other value, including an empty
            // one, is sent unchanged.
            if (!TextUtils.isEmpty(ccZipCode) && ccZipCode.equals("0")) {
                data.accumulate ( "CCZipCode", "" )
            }

            else data.accumulate ( "CCZipCode", ccZipCode )

            // CVV follows the same rule: "0" becomes an empty string, and anything else is sent as
            // given.
            if (!TextUtils.isEmpty(ccCvvNo) && ccCvvNo.equals("0")) {
                data.accumulate ( "CCCVVNumber", "" )
            }

            else data.accumulate ( "CCCVVNumber", ccCvvNo )


            data.accumulate ( "CCMobilePayment", ccMobilePayment )
            data.accumulate ( "BCEmailOptInMarketing", bcEmailOptInMarketing )
            data.accumulate ( "BCEmailOptInBeerClub", bcEmailOptInBeerClub )

            data.accumulate("DeviceType", "phone")
            data.accumulate("DeviceName", "Android")
            // Device identity and OS details come from stored preferences, so they match what
            // other requests from this device send.
            data.accumulate("DeviceUUID", SharedPreferenceData.DeviceUUID(appContext))
            data.accumulate("DeviceOSVersion",SharedPreferenceData.OsName_Version(appContext))
            data.accumulate("AppVersion", versionName)

            val jsonString = data.toString()

            request.requestJson = jsonString

            // Blocking post on the background thread. Exceptions it throws reach the two catches
            // below.
            response = BjsHTTPClient.doPost(appContext, request)

            /**
             * Check the response object for success and get the JSON data.
             */
            if (response.statusCode == HttpURLConnection.HTTP_OK) {
                // Handle OK status code.
                BjsUtility.saveSecurityTokenByResolvingHeaders(appContext, response.headers)
                // On 200 the token is saved from the headers first, then the raw body is returned
                // for onPostExecute to parse.
                errorMessage = response.responseJson
            } else if (response.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // Handle Unauthorized status code.
                isSecurityTokenExceptionOccurred = true
                // A 401 reply is reported through the same marker as a network failure, so the
                // user sees the service-problem toast.
                errorMessage = INTERNET_UNAVAILABILITY_EXCEPTION
            } else {
                // Handle other status codes as failures.
                errorMessage = ""
            }

        } catch (e: SSLPeerUnverifiedException) {
            // This catch must stay before the generic one, or the more specific exception would
            // never set the flag that selects the network dialog.
            logger.log(Level.INFO, MESSAGE, e)
            errorMessage = INTERNET_UNAVAILABILITY_EXCEPTION
            isNetworkAccessibilityExceptionOccurred = true

        } catch (e: Exception) {
            // Any other failure, such as a bad siteID, a JSON error or an I/O error, becomes the
            // marker without setting the network flag.
            logger.log(Level.INFO, MESSAGE, e)
            errorMessage = INTERNET_UNAVAILABILITY_EXCEPTION
        }

        // Three possible results: the reply body on 200, the marker, or "" for other status codes.
        // An empty string then fails in new JSONObject, and the user gets the alert from the parse
        // catch.
        return errorMessage
    }

    /**
     * Runs on the main thread. The result is handled in a fixed order: finishing activity, network
     * flag, marker, and finally the reply JSON.
     */
    override fun onPostExecute(resultValue: String) {
        super.onPostExecute(resultValue)

        // When the activity is finishing, only the dialog is dismissed; no preferences are written
        // and no listener is called.
        if (appContext.isFinishing) {
            if (pDialog != null && pDialog!!.isShowing) {
                pDialog!!.dismiss()
                pDialog = null
            }
            return
        }
        if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(appContext)
        } else if (resultValue.equals(INTERNET_UNAVAILABILITY_EXCEPTION, ignoreCase = true)) {
            Toast.makeText(appContext, serverProblemErrorMessage, Toast.LENGTH_LONG).show()
        } else {
            try {
                    // getJSONObject and getString throw JSONException for missing keys. Any such
                    // gap in the reply lands in the catch below and shows the alert.
                    val mainJson = JSONObject(resultValue)
                    val rootJsonObject = mainJson.getJSONObject(tagRegisterResult)
                    val status = rootJsonObject.getString(tagStatus)

                // A fresh list on each parse, so accounts from an earlier run never carry over.
                accountList = ArrayList()
                    // The Error object is required even when status is "1". Without it the whole
                    // reply is treated as a parse failure.
                    val jsonObject1 = rootJsonObject.getJSONObject("Error")
                    val errorCode = jsonObject1.getString("ErrorCode")
                    Log.d("errorCode","::::${errorCode}")
                    val errorDesc = jsonObject1.getString("ErrorDesc")
                    Log.d("errorDesc","::::${errorDesc}")
                    // isNull is true both for a missing key and for a JSON null, and either one
                    // skips the loop.
                    if (!rootJsonObject.isNull("MatchingAccounts")) {
                        val accounts = rootJsonObject.getJSONArray("MatchingAccounts")
                        if (accounts.length() > 0) {
                            val length = accounts.length()
                            for (i in 0 until length) {
                                val customerLookUpEntity = CustomerLookUpEntity()

                                // Each matching account must contain all six keys; one missing key
                                // aborts the whole parse.
                                val _firstName = accounts.getJSONObject(i).getString(firstNameValue)
                                val _lastName = accounts.getJSONObject(i).getString(lastNameValue)
                                val _email = accounts.getJSONObject(i).getString(emailValue)
                                val _email1 = accounts.getJSONObject(i).getString("Email1")
                                val _phone = accounts.getJSONObject(i).getString(phoneNoValue)
                                val _phone1 = accounts.getJSONObject(i).getString("Phone1")

                                customerLookUpEntity.setFirstName(_firstName)
                                customerLookUpEntity.setLastName(_lastName)
                                customerLookUpEntity.setEmail(_email)
                                customerLookUpEntity.setEmail1(_email1)
                                customerLookUpEntity.setPhone(_phone)
                                customerLookUpEntity.setPhone1(_phone1)

                                accountList!!.add(customerLookUpEntity)
                            }
                        }
                    }
                    // Status "1" means the account was created. The stored car, address, account
                    // and group-order data is cleared before the new values are saved.
                    if (status.equals("1", ignoreCase = true)) {
                        SharedPreferenceData.saveCarModel("",appContext)

                        SharedPreferenceData.savePrimaryAddressState(appContext,"")
                        SharedPreferenceData.savePrimaryAddressTotalAddress(appContext,"")
                        SharedPreferenceData.savePrimaryAddressCity(appContext,"")
                        SharedPreferenceData.savePrimaryAddressZipCode(appContext,"")
                        SharedPreferenceData.savePrimaryAddressPhone(appContext,"")

                        SharedPreferenceData.deleteAccountDetails(appContext)
                        GroupOrderSharedPreference.Delete_GroupOrder_AllDetails(appContext)

                        // Only the first Data element is used. An empty array throws and shows the
                        // alert.
                        val dataJSONArray = rootJsonObject.getJSONArray(tagData)
                        val dataJSONObject = dataJSONArray.getJSONObject(0)

                                // Guest-login state is reset before the new account's details are
                                // saved.
                                BjsUtility.resetGuestLoginPreferences(appContext)

                                /* Save Login Information */
                                val firstName1 = dataJSONObject.getString(firstNameValue)
                                val lastName1 = dataJSONObject.getString(lastNameValue)
                                val email1 = dataJSONObject.getString(emailValue)
                                val birthDate1 = dataJSONObject.getString("BirthDate")
                                val phone1 = dataJSONObject.getString(phoneNoValue)
                                val loyaltyId = dataJSONObject.getString(tagLoyaltyId)
                                val customerId = dataJSONObject.getString(tagCustomerId)
                                val emailOptIn = dataJSONObject.getString("EmailOptIn")
                                val smsOptIn = dataJSONObject.getString("SMSOptIn")
                                val emailLoyaltyOptin = dataJSONObject.getString("EmailLoyaltyOptIn")
                                val site_Id = dataJSONObject.getString("SiteId")
                                val KidsUnder12hood = dataJSONObject.getString("KidsUnder12")
                                val FavoriteFood = dataJSONObject.getString("FavoriteFood")
                                val FavoriteBeverage = dataJSONObject.getString("FavoriteBeverage")
                                val SpecialRequest = dataJSONObject.getString("SpecialRequest")
                                val Allergies = dataJSONObject.getString("Allergies")
                                val secutityToken = dataJSONObject.getString("SecurityToken")
                                val newLoyaltyProgramFlag = dataJSONObject.getString("NewLoyaltyProgramFlag")

                                val beerClubText = dataJSONObject.getString("BeerClubText")
                                val beerClubText2 = dataJSONObject.getString("BeerClubText2")
                                val beerClubHelp1 = dataJSONObject.getString("BeerClubHelp1")
                                val beerClubHelp2 = dataJSONObject.getString("BeerClubHelp2")
                                val beerClubPickupLocation = dataJSONObject.getString("BeerClubPickupLocation")
                                val beerClubPickupTime = dataJSONObject.getString("BeerClubPickupTime")
                                val beerClubPickupBy = dataJSONObject.getString("BeerClubPickupBy")
                                val beerClubCycleCharge = dataJSONObject.getString("BeerClubCycleCharge")
                                val beerClubAnnualCharge = dataJSONObject.getString("BeerClubAnnualCharge")
                                val beerClubNextChargeOn = dataJSONObject.getString("BeerClubNextChargeOn")
                                val beerClubExpiredOn = dataJSONObject.getString("BeerClubExpiresOn")
                                val beerClubShareInfo = dataJSONObject.getString("BeerClubShareInfo")

                                val beerClubCCNumber: String
                                val beerClubCCCVVNumber: String
                                val beerClubCCExpDate: String
                                val beerClubCCZipCode: String

                                val ccNumber: String
                                val ccCvvNumber: String
                                val ccExpDate: String
                                val ccZipCode: String


                                // Card and club values are read and pushed into Utility here. The
                                // catch rethrows, so a failure still reaches the outer alert, and
                                // the vals count as assigned after the block.
                                try {
                                    ccNumber = dataJSONObject.getString("CCNumber")
                                    ccCvvNumber = dataJSONObject.getString("CCCVVNumber")
                                    ccExpDate = dataJSONObject.getString("CCExpDate")
                                    ccZipCode = dataJSONObject.getString("CCZipCode")

                                    beerClubCCNumber = dataJSONObject.getString("BeerClubCCNumber")
                                    beerClubCCCVVNumber = dataJSONObject.getString("BeerClubCCCVVNumber")
                                    beerClubCCExpDate = dataJSONObject.getString("BeerClubCCExpDate")
                                    beerClubCCZipCode = dataJSONObject.getString("BeerClubCCZipCode");

                                    Utility.setBeerClubLandingText (beerClubText);
                                    Utility.setBeerClubText2 (beerClubText2);

                                    Utility.beerHelp1Text = beerClubHelp1
                                    Utility.beerHelp2Text = beerClubHelp2
                                    Utility.setBeerClubPickupLocation(beerClubPickupLocation);
                                    Utility.setBeerClubPickupTime(beerClubPickupTime);
                                    Utility.setBeerClubPickupBy(beerClubPickupBy);
                                    Utility.setBeerClubCycleCharge(beerClubCycleCharge);
                                    Utility.setBeerClubAnnualCharge(beerClubAnnualCharge);
                                    Utility.setBeerClubExpiresOn(beerClubExpiredOn);
                                    Utility.setBeerClubNextChargeOn(beerClubNextChargeOn);
                                    // Membership is set to "1" on every successful registration,
                                    // whether or not club fields were sent.
                                    Utility.setBeerClubMember("1");

                                    // BeerClubShareInfo must hold a JSON array of objects as text,
                                    // which Gson maps into an array.
                                    var shareInfoList = Gson().fromJson(
                                        beerClubShareInfo,
                                        Array<BeerClubShareInfoList>::class.java
                                    )
                                    Utility.setBeerClubShareInfoList(shareInfoList)

                                    val application = BjsApplication.getInstance()
                                    // Throws NullPointerException when no application instance
                                    // exists, and that is reported through the outer catch.
                                    Objects.requireNonNull(application)
                                    (application as BjsApplication).setOptInFlag(newLoyaltyProgramFlag)

                                } catch (e: Exception) {
                                    throw e
                                }

                                // The token from the reply body is saved after the header token
                                // saved in doInBackground, so this one is the last written.
                                SharedPreferenceData.saveSecurityToken(appContext, secutityToken)

                                val birthDate = BjsUtility.convertDateToStorableFormat(birthDate1)

                                // Club details are deleted here and written again by
                                // saveCreateAccountBeerClubUserDetails below; this order keeps the
                                // new record.
                                SharedPreferenceData.savecheckLoality(true, appContext)
                                SharedPreferenceData.deletBeerClubDetails(appContext)
                                // Boolean.valueOf(String) is true only for "true" in any case. For
                                // example "True" gives true, while "1" or "Y" give false.
                                val emailOpt = java.lang.Boolean.valueOf(emailOptIn)
                                val smsOpt = java.lang.Boolean.valueOf(smsOptIn)
                                val emailLoyalityOpt = java.lang.Boolean.valueOf(emailLoyaltyOptin)

                                // Account fields come from the reply, except the password, which
                                // is the value typed by the user; the two literal arguments are
                                // fixed values.
                                SharedPreferenceData.saveCreateAccountDetailsUpdated(
                                    status,
                                    firstName1,
                                    lastName1,
                                    email1,
                                    birthDate,
                                    phone1,
                                    pw,
                                    KidsUnder12hood,
                                    emailOpt,
                                    smsOpt,
                                    emailLoyalityOpt,

                                    loyaltyId,
                                    customerId,
                                    site_Id,
                                    FavoriteFood,
                                    FavoriteBeverage,
                                    Allergies,
                                    SpecialRequest,

                                    "0",
                                    "",
                                    dataJSONObject.getString("ZipCode"),
                                    appContext
                                )

                                // The club record mixes sources: personal and address values come
                                // from the constructor, and the card values come from the reply.
                                SharedPreferenceData.saveCreateAccountBeerClubUserDetails (
                                    status, site_Id, firstName, lastName, email, phone, birthDateValue, bcAddress1, bcAddress2, bcCity, bcState, bcZipCode,
                                    bcPaymentOption, beerClubCCNumber, beerClubCCExpDate, beerClubCCCVVNumber, beerClubCCZipCode, ccNumber,
                                    ccExpDate, ccCvvNumber, ccZipCode, ccMobilePayment, pw, appContext
                                )

                                SharedPreferenceData.saveCheckVersion(
                                    versionName,
                                    appContext
                                )
                                BjsUtility.setNewUserStatus(appContext, true)
                                val application = BjsApplication.getInstance()!!
                                // App usage status is saved as 3 when geoEntered() is false, and
                                // as 1 otherwise.
                                if (!application.geoEntered()) SharedPreferenceData.saveAppUsageStatus(
                                    appContext,
                                    3
                                )
                                else SharedPreferenceData.saveAppUsageStatus(appContext, 1)
                                // Called last, so the listener sees every preference above already
                                // written.
                                mRegistrationInterface!!.signUpSuccess(appContext, loyaltyId)
                            }

                    else if (status.equals("0", ignoreCase = true) && accountList!!.size > 0) {
                            // Status "0" with at least one matching account opens a dialog listing
                            // them with the entered email and phone. Status "0" with an empty list
                            // falls to the error alert instead.
                            Utility.showRegistrationDialog(
                                appContext,
                                accountList!!,
                                email,
                                phone,
                                mRegisterSiteListInterface!!
                            )
                    } else {
                            // The alert context is set first, then the server's ErrorDesc is shown
                            // as given.
                            BjsUtility.setCurrentContext( appContext )
                            BjsUtility.showAlert(errorDesc);
                    }
            } catch (e: Exception) {
                // Reached for any missing key, bad JSON (including the "" result), or a rethrown
                // error. Success state may already be partly written by then.
                logger.log(Level.INFO, MESSAGE, e)
                BjsUtility.showAlert(
                    "Problem with service, please try again later"
                )
            }
        }

        // Runs after every branch except the finishing-activity return, so the dialog is closed
        // whatever the outcome.
        if (pDialog != null) {
            if (pDialog!!.isShowing) {
                pDialog!!.dismiss()
                pDialog = null
            }
        }

    }


}
