/*
 * Sends a profile update, with optional stored-card and club-card details, to a remote account
 * service on a background thread, then applies the reply to app-wide state. onPreExecute shows a
 * progress dialog. doInBackground builds a JSON body from the constructor values and the loyalty
 * ID read from saved account details, posts it, and returns the reply text or an empty string.
 * onPostExecute dismisses the dialog and branches on flags set by the background step. A Status
 * "1" reply overwrites the card fields with server values, fills static fields on Utility,
 * rewrites shared-preference records and calls the registration listener, so a listener must be
 * set before execute.
 */
package com.quarinix.android.beerclub

import android.app.Activity
import android.app.ProgressDialog
import android.os.AsyncTask
import android.text.TextUtils
import com.google.gson.Gson
import com.quarinix.android.bjsentities.BeerClubShareInfoList
import com.quarinix.android.bjsentities.BjsPOSTRequest
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.network.BjsHTTPClient
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.signup.RegistrationInterface
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PizzaProgressDialog
import com.quarinix.android.utils.SharedPreferenceData
import com.squareup.okhttp.internal.Internal
import java.util.logging.Level
import javax.net.ssl.SSLPeerUnverifiedException
import org.json.JSONArray
import org.json.JSONObject

/**
 * The eight card fields are var because onPostExecute replaces them with the server's values
 * before saving them. bcPaymentOption is never put in the request; it only reaches the saved club
 * record.
 */
class BeerClubUpdateProfileTask(
    private val appContext: Activity, private val fragmentName: String, private val siteID: String,
    private val firstName: String,
    private val lastName: String, private val email: String, private val phone: String,
    private val birthDateValue: String, private val pw: String,
    private val textToggleButtonValue: Boolean, private val emailToggleButtonValue: Boolean,
        private val receiveOfferToggleButtonValue: Boolean,
    private val bcAddress1: String, private val bcAddress2: String, private val bcCity: String,
    private val bcState: String, private val bcZipCode: String, private val bcPaymentOption: String,
    private var bcCreditCardNo: String, private var bcCCExpDate: String,
    private var bcCCZipCode: String, private var bcCCCvvNo: String,
    private var savedCreditCardNo: String, private var savedCCExpDate: String,
    private var savedCCZipCode: String, private var savedCCCvvNo: String,
    private val beerPickUpSiteID: String?, private val ccMobilePayment: String,private val bcEmailOptInMarketing: String,
    private val bcEmailOptInBeerClub: String, private val preferredLocation: String
) : AsyncTask<Void, Void, String>() {
    /**
     * Created and shown in onPreExecute, then dismissed and cleared in onPostExecute, so it is
     * visible for the whole request.
     */
    private var pDialog: ProgressDialog? = null
    /**
     * Filled from the reply's ResultMessage. It is also what the catch block in onPostExecute
     * shows, so it stays null if parsing fails before it is read.
     */
    private var resultMessage: String? = null
    /**
     * Read under the "loyltyid" key in doInBackground, sent as LoyaltyId, and later passed to
     * signUpSuccess, where it must not be null.
     */
    private var loyaltyID: String? = null
    /**
     * Set on the background thread when the service answers 401. onPostExecute reads it after
     * doInBackground returns and checks it before every other outcome.
     */
    private var isSecurityTokenExceptionOccurred = false
    /**
     * Set only when the request throws SSLPeerUnverifiedException. Any other exception just leaves
     * the result empty.
     */
    private var isNetworkAccessibilityExceptionOccurred = false
    /**
     * Dereferenced with !! on both success paths, so setBjsRegistrationListener must be called
     * before a reply with Status "1" is handled.
     */
    private var mRegistrationInterface: RegistrationInterface? = null
    private var mRegisterSiteListInterface: RegisterSiteListInterface? = null
    /**
     * Holds the reply's Data array; only its first element is read.
     */
    private var bjsUpdateprofileListJSONArray: JSONArray? = null
    /**
     * Passed to onProfileListener on the "myprofile" success path, where it must be non-null. Only
     * setProfileListener assigns it.
     */
    private var fromWhichFlow: String? = null


    fun setBjsRegistrationListener(registrationInterface: RegistrationInterface) {
        mRegistrationInterface = registrationInterface
    }

    fun setBjsRegistrationListListener(registerSiteListInterface: RegisterSiteListInterface) {
        mRegisterSiteListInterface = registerSiteListInterface
    }

    /**
     * Sets the site-list listener and the flow name together.
     */
    fun setProfileListener(registerSiteListInterface: RegisterSiteListInterface, fromWhichFlow: String) {
        mRegisterSiteListInterface = registerSiteListInterface
        this.fromWhichFlow = fromWhichFlow
    }

    override fun onPreExecute() {
        super.onPreExecute()
        // The shared instance is cast and shown right away, so it is on screen before
        // doInBackground starts.
        pDialog = PizzaProgressDialog.getInstance(appContext) as ProgressDialog?
        pDialog!!.show()
    }

    override fun doInBackground(vararg arg0: Void?): String {
        // Stays empty on any exception or any status other than 200. onPostExecute treats that as
        // a service problem unless one of the flags is set.
        var result = ""

        try {
            val createAccountDetails =
                SharedPreferenceData.getCreateAccountDetails(appContext)
            loyaltyID = createAccountDetails.getString("loyltyid", null)
            val request = BjsPOSTRequest()
            request.requestUrl =
                "https://services1.bjsrestaurants.com/BJSS/Account.svc/UpdateProfile".trim { it <= ' ' }
            request.isHeadersRequired = true
            request.isLoginOrRegToBePerformed = false

            // Each key below is accumulated exactly once, so accumulate acts like put here. Adding
            // the same key twice would turn its value into an array.
            val data = JSONObject()


            data.accumulate("LoyaltyId", loyaltyID)
            data.accumulate("Password", pw)
            data.accumulate("FirstName", firstName)
            data.accumulate("LastName", lastName)
            data.accumulate("BirthDate", birthDateValue)
            data.accumulate("Email", email)
            data.accumulate("Phone", phone)
            // An empty site ID is sent as the integer 0; otherwise the string is sent as it is.
            // For example, "" becomes 0 and "12" stays "12".
            if (TextUtils.isEmpty(siteID) || siteID == "") {
                data.accumulate("SiteId", Integer.parseInt("0"))
            } else {
                data.accumulate("SiteId", siteID)
            }

            // Fields the server expects but this screen does not collect are sent as fixed values
            // or empty strings.
            data.accumulate("Over18", "Y")
            data.accumulate("Allergies", "")
            data.accumulate("FavoriteFood", "")
            data.accumulate("FavoriteBeverage", "")
            data.accumulate("KidsUnder12", "")
            data.accumulate("PointBalance", "")
            // Each Boolean toggle becomes a capitalised string: true is sent as "True", false as
            // "False".
            data.accumulate("SMSOptIn", if (textToggleButtonValue.toString().equals("true", ignoreCase = true)) "True" else "False")
            data.accumulate("EmailOptIn", if (emailToggleButtonValue.toString().equals("true", ignoreCase = true)) "True" else "False")
            data.accumulate("EmailLoyaltyOptIn",
                if (receiveOfferToggleButtonValue.toString().equals("true", ignoreCase = true)) "True" else "False")
            data.accumulate("SpecialRequest", "")
            data.accumulate("ZipCode", bcZipCode)
            data.accumulate("BeerDrinker", "")
            data.accumulate("HaveKidsUnder12", "")
            data.accumulate("MilitaryServiceStatus", "")
            data.accumulate("PrefOccasionsToVisitBJs", "")

            // For a non-empty saved card, dashes are removed unless the value is exactly "-1". For
            // example, "1234-5678" becomes "12345678", while "-1" is sent unchanged. Without a
            // saved card, all four CC fields are sent as empty strings.
            if (!TextUtils.isEmpty(savedCreditCardNo)) {
                if (!savedCreditCardNo.equals("-1", ignoreCase = true) && savedCreditCardNo.contains("-")) {
                    savedCreditCardNo = savedCreditCardNo.replace("-", "")
                }

                data.accumulate("CCNumber", savedCreditCardNo)
                // The saved expiry goes through Utility.getExpiryDate before sending; the club
                // card expiry below is handled the same way.
                data.accumulate("CCExpDate", Utility.getExpiryDate(savedCCExpDate))
                data.accumulate("CCZipCode", savedCCZipCode)
                data.accumulate("CCCVVNumber", savedCCCvvNo)
            } else {
                data.accumulate("CCNumber", "")
                data.accumulate("CCExpDate", "")
                data.accumulate("CCZipCode", "")
                data.accumulate("CCCVVNumber", "")
            }

            // Club card fields are sent only when a club card number is present. A blank CVV or
            // zip is replaced by the fixed placeholder strings, so those keys always hold a value.
            if (!TextUtils.isEmpty(bcCreditCardNo)) {
                data.accumulate("BCCCNumber", bcCreditCardNo)

                if (TextUtils.isEmpty(bcCCCvvNo)) {
                    data.accumulate("BCCCCVVNumber", "XXX")
                } else {
                    data.accumulate("BCCCCVVNumber", bcCCCvvNo)
                }

                if (TextUtils.isEmpty(bcCCZipCode)) {
                    data.accumulate("BCCCZipCode", "XXXXX")
                } else {
                    data.accumulate("BCCCZipCode", bcCCZipCode)
                }
                data.accumulate("BCCCExpDate", Utility.getExpiryDate(bcCCExpDate))

                if (!TextUtils.isEmpty(bcCreditCardNo)) {
                    data.accumulate("BCPickupLocation", beerPickUpSiteID)
                    // With a club card, the payment option is the string "1"; the empty branch
                    // below sends the integer 0. The pickup site ID may be null.
                    data.accumulate("BCPaymentOption", "1")
                }
                data.accumulate("BCAddress1", bcAddress1)
                data.accumulate("BCAddress2", bcAddress2)
                data.accumulate("BCCity", bcCity)
                data.accumulate("BCState", bcState)

            } else {
                data.accumulate("BCCCNumber", "")
                data.accumulate("BCCCZipCode", "")
                data.accumulate("BCCCExpDate", "")
                data.accumulate("BCCCCVVNumber", "")
                // Every club field is cleared when no club card number is given, so the request
                // always carries the same set of keys.
                data.accumulate("BCPaymentOption", 0)
                data.accumulate("BCAddress1", "")
                data.accumulate("BCAddress2", "")
                data.accumulate("BCCity", "")
                data.accumulate("BCState", "")
            }
            // These three values are sent whatever card branch was taken.
            data.accumulate("CCMobilePayment", ccMobilePayment)
            data.accumulate("BCEmailOptInMarketing", bcEmailOptInMarketing)
            data.accumulate("BCEmailOptInBeerClub", bcEmailOptInBeerClub)



            request.setRequestJson(data.toString().trim { it <= ' ' })

            // A blocking call made on the worker thread; anything it throws is caught below.
            val response = BjsHTTPClient.doPost(appContext, request)

            if (response.getStatusCode() == 200) {
                // Token headers are saved only on a 200 response, before the body is used. A null
                // body becomes an empty result.
                BjsUtility.saveSecurityTokenByResolvingHeaders(
                    appContext,
                    response.getHeaders()
                )
                result = response.responseJson ?: ""

            } else if (response.getStatusCode() == 401) {
                // Any status other than 200 or 401 leaves both flags false and the result empty.
                isSecurityTokenExceptionOccurred = true
            }

        } catch (e: SSLPeerUnverifiedException) {
            // A peer verification failure is logged, and the flag makes onPostExecute show the
            // network dialog instead of parsing.
            Internal.logger.log(Level.INFO, MESSAGE, e)
            isNetworkAccessibilityExceptionOccurred = true
        } catch (e1: Exception) {
            Internal.logger.log(Level.INFO, MESSAGE, e1)
        }

        return result
    }

    /**
     * Runs on the main thread with doInBackground's return value.
     */
    override fun onPostExecute(result: String) {
        super.onPostExecute(result)

        if (pDialog != null && pDialog!!.isShowing) {
            pDialog?.dismiss()
            pDialog = null
        }
        // Order of precedence: an expired token sends the user to login, then the network dialog,
        // then normal reply parsing.
        if (isSecurityTokenExceptionOccurred) {
            BjsUtility.navigateToLoginScreenOnSecurityExceptionOccurrence(appContext)
        } else if (isNetworkAccessibilityExceptionOccurred) {
            BjsUtility.displayNetworkAccessibleDialog(appContext)
        } else {
            try {
                if (!TextUtils.isEmpty(result)) {
                    val jsonObject = JSONObject(result)
                    val jupdateProfileResult = jsonObject.getJSONObject("UpdateProfileResult")
                    val status = jupdateProfileResult.getString("Status")
                    // Status is compared as a string. A value other than "1" or "0" only dismisses
                    // the dialog, with no alert.
                    if (status.equals("1", ignoreCase = true)) {
                        bjsUpdateprofileListJSONArray = jupdateProfileResult.getJSONArray("Data")
                        // here is where we need to store the values of beer club in shared preferences
                        //retrieve the value of the beer club details json array
                        val beerClubJSONObject = bjsUpdateprofileListJSONArray!!.getJSONObject(0)
                        // Read before the other keys, so if a later getString throws on a missing
                        // key, the catch block can still show this message.
                        resultMessage = beerClubJSONObject.getString("ResultMessage")
                        val beerClubText = beerClubJSONObject.getString("BeerClubText")
                        val beerClubText2 = beerClubJSONObject.getString("BeerClubText2")
                        val beerClubHelp1 = beerClubJSONObject.getString("BeerClubHelp1")
                        val beerClubHelp2 = beerClubJSONObject.getString("BeerClubHelp2")
                        val beerClubPickupLocation =
                            beerClubJSONObject.getString("BeerClubPickupLocation")
                        val beerClubPickupTime = beerClubJSONObject.getString("BeerClubPickupTime")
                        val beerClubPickupBy = beerClubJSONObject.getString("BeerClubPickupBy")
                        val beerClubCycleCharge = beerClubJSONObject.getString("BeerClubCycleCharge")
                        val beerClubAnnualCharge =
                            beerClubJSONObject.getString("BeerClubAnnualCharge")
                        val beerClubNextChargeOn =
                            beerClubJSONObject.getString("BeerClubNextChargeOn")
                        val beerClubExpiresOn = beerClubJSONObject.getString("BeerClubExpiresOn")
                        val beerClubShareInfo = beerClubJSONObject.getString("BeerClubShareInfo")

                        // The saved-card and club-card fields are replaced with what the server
                        // returned, and those values are what gets stored below.
                        savedCreditCardNo = beerClubJSONObject.getString("CCNumber")
                        savedCCCvvNo = beerClubJSONObject.getString("CCCVVNumber")
                        savedCCExpDate = beerClubJSONObject.getString("CCExpDate")
                        savedCCZipCode = beerClubJSONObject.getString("CCZipCode")

                        bcCreditCardNo = beerClubJSONObject.getString("BeerClubCCNumber")
                        bcCCCvvNo = beerClubJSONObject.getString("BeerClubCCCVVNumber")
                        bcCCExpDate = beerClubJSONObject.getString("BeerClubCCExpDate")
                        bcCCZipCode = beerClubJSONObject.getString("BeerClubCCZipCode")


                        //get the beer club details and store it and set to the easy retrieval.
                        Utility.beerClubLandingText = ""
                        Utility.beerClubText2 = ""
                        Utility.beerClubPickupBy = ""
                        Utility.beerHelp1Text = ""
                        Utility.beerHelp2Text = ""
                        Utility.beerClubCycleCharge = ""
                        Utility.beerClubAnnualCharge = ""
                        // Cleared here and set back to "1" below only when the server returns a
                        // club card number, so a non-member ends with an empty string.
                        Utility.beerClubMember = ""
                        Utility.beerClubPickupTime = ""
                        Utility.beerClubPickupLocation = ""
                        Utility.beerClubNextChargeOn = ""
                        Utility.beerClubLandingText = beerClubText
                        Utility.beerClubText2 = beerClubText2
                        Utility.beerClubPickupBy = beerClubPickupBy
                        Utility.beerHelp1Text = beerClubHelp1
                        Utility.beerHelp2Text = beerClubHelp2
                        Utility.beerClubCycleCharge = beerClubCycleCharge
                        Utility.beerClubAnnualCharge = beerClubAnnualCharge
                        Utility.beerClubPickupTime = beerClubPickupTime
                        Utility.beerClubPickupLocation = beerClubPickupLocation
                        Utility.beerClubNextChargeOn = beerClubNextChargeOn
                        Utility.beerClubExpiresOn = beerClubExpiresOn

                        // This checks the server's club card number, not the one the user sent.
                        if (!TextUtils.isEmpty(bcCreditCardNo)) {
                            Utility.beerClubMember = "1"
                        }

                        val gson = Gson()
                        // The share-info string is parsed by Gson as a JSON array. Malformed text
                        // throws and falls into the catch block below.
                        val shareListArray =
                            gson.fromJson(beerClubShareInfo, Array<BeerClubShareInfoList>::class.java)
                        Utility.beerClubShareInfoList = shareListArray
                        // Old club details are deleted before the updated record is saved.
                        SharedPreferenceData.deletBeerClubDetails(appContext)

                        SharedPreferenceData.saveCreateAccountBeerClubUserDetails(
                            status, beerPickUpSiteID, firstName,
                            lastName, email, phone, birthDateValue, bcAddress1, bcAddress2,
                            bcCity, bcState, bcZipCode, bcPaymentOption,
                            bcCreditCardNo, bcCCExpDate,
                            bcCCCvvNo, bcCCZipCode, savedCreditCardNo, savedCCExpDate,
                            savedCCCvvNo, savedCCZipCode, ccMobilePayment, pw, appContext
                        )

                        // From "myprofile", the account record is rewritten. It reuses the
                        // password, loyalty ID and customer ID already in preferences, not the pw
                        // argument, then shows the result and notifies the profile listener. Other
                        // screens go to signUpSuccess instead.
                        if (fragmentName == "myprofile") {
                            SharedPreferenceData.saveCreateAccountDetailsUpdated(
                                status, firstName, lastName, email, birthDateValue,
                                phone,
                                SharedPreferenceData.getCreateAccountDetails(appContext)
                                    .getString("Password", null),
                                "",
                                emailToggleButtonValue,
                                textToggleButtonValue, false,
                                SharedPreferenceData.getCreateAccountDetails(appContext)
                                    .getString("loyltyid", null),
                                SharedPreferenceData.getCreateAccountDetails(appContext)
                                    .getString("customerid", null),
                                siteID, "", "",
                                "", "", SharedPreferenceData.getUnreadNotificationCount(appContext), "",
                                bcZipCode, appContext
                            )


                            BjsUtility.showAlert(resultMessage)



                            mRegistrationInterface!!.onProfileListener(fromWhichFlow!!)


                        } else {
                            // loyaltyID must be non-null here, or the !! throws inside the try and
                            // is handled by the catch block.
                            mRegistrationInterface!!.signUpSuccess(appContext, loyaltyID!!)
                        }


                    } else if (status.equals("0", ignoreCase = true)) {
                        // A Status "0" reply carries its reason in Error.ErrorDesc, which is shown
                        // as an alert.
                        val jsonObjectError = jupdateProfileResult.getJSONObject("Error")
                        val errorDescription = jsonObjectError.getString("ErrorDesc")
                        BjsUtility.setCurrentContext(appContext)
                        BjsUtility.showAlert(errorDescription)
                    }

                } else {
                    BjsUtility.setCurrentContext(appContext)
                    // Reached when doInBackground returned an empty string and no flag was set.
                    BjsUtility.showAlert("Problem with service, try later")
                }

            } catch (e: Exception) {
                // Handles JSON parse errors, missing keys and failed listener calls. The context
                // is set only when a result message exists.
                if (!TextUtils.isEmpty(resultMessage)) {
                    BjsUtility.setCurrentContext(appContext)
                }
                BjsUtility.showAlert(resultMessage)
                Internal.logger.log(Level.INFO, MESSAGE, e)
            }

        }
    }

    companion object {
        /**
         * Logged text for every caught exception in doInBackground and onPostExecute.
         */
        const val MESSAGE = "Unexpected Exception in processing!"
    }
}
