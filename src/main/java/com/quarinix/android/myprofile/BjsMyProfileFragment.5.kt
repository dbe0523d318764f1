package com.quarinix.android.myprofile

import android.os.AsyncTask
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.Spinner
import androidx.fragment.app.Fragment
import com.quarinix.android.async.BeerClubCancel
import com.quarinix.android.beerclub.BeerClubSimpleDatePickerDialog
import com.quarinix.android.beerclub.BeerClubSiteListInterface
import com.quarinix.android.bjsentities.MostVisitedEntity
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsrestaurant.CustomSpinnerAdapterGuestUser
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.signup.BirthDateListener
import com.quarinix.android.signup.GetBJsSiteList
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import com.quarinix.android.utils.SimpleDatePickerDialog
import java.util.logging.Level
import java.util.logging.Logger

class BjsMyProfileFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener,
    BirthDateListener, SimpleDatePickerDialog.OnDateSetListener, OnGetStateListNamesResponse,
    BeerClubSimpleDatePickerDialog.OnBeerClubDateSetListener, BeerClubSiteListInterface,
    RegisterSiteListInterface, UpdateProfileView, BeerClubCancel, OnGetCustomerStatusP4Response {
    var bjsDBOpenHelper: BjsDBOpenHelper? = null
    private var beerClubMostVisitedAdapter: ArrayAdapter<String>? = null
    private var getBjsSiteList: GetBJsSiteList? = null
    private var beerClubMostVisitedList: List<MostVisitedEntity>? = null
    val logger: Logger = Logger.getLogger(BjsMyProfileFragment::class.java.name)

    private var firstNameValue: String = ""
    private var lastNameValue: String = ""
    private var emailValue: String = ""
    private var phoneValue: String = ""
    private var birthDateValue: String = ""
    private var zipCodeValue: String = ""
    private var bcStateValue: String = ""
    private var stateValue: String = ""
    private var bcStreetAddress1Value: String = ""
    private var bcStreetAddress2Value: String = ""
    private var bcCityValue: String = ""

    private var beerClubCreditCardValue: String = ""
    private var beerClubZipCodeValue: String = ""
    private var beerClubCvvValue: String = ""
    private var beerClubExpDateValue: String = ""
    private var beerClubNextChargeDate: String = ""

    private var creditCardValue: String = ""
    private var cCExpDateValue: String = ""
    private var cCZipCodeValue: String = ""
    private var cCCvvValue: String = ""

    private var notificationPrefEmailToggleValue: Boolean = true
    private var notificationPrefBeerClubToggleValue: Boolean = true
    private var notificationPrefSMSToggleValue: Boolean = true
    var siteID: String? = null
    var beerPickUpSiteID: String? = null
    private var ccMobilePayment: String? = null

    override fun loadBeerClubSiteListAPIData() {
        try {
            when {
                BjsUtility.isNetworkAviable(activity) -> {
                    getBjsSiteList =
                        GetBJsSiteList(context!!, (view!!.findViewById(R.id.progressbar_beer_pickup_location) as ProgressBar), beerClubMostVisitedList!!)
                    if (getBjsSiteList!!.status != AsyncTask.Status.RUNNING) {
                        getBjsSiteList!!.execute()
                        getBjsSiteList!!.setBeerClubAvailableSiteListener(this)
                    }
                }
                else -> BjsUtility.displayNetworkAccessibleDialog(activity)
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    override fun setMostVisitedBeerClubLocationSpinnerAdapter(mostVisitedValues: Array<String?>?) {
        try {
            if (activity != null) {
                beerClubMostVisitedAdapter =
                    ArrayAdapter(activity!!, R.layout.dropdownlist, R.id.list_text, mostVisitedValues!!)
                for (i in 0 until bjsDBOpenHelper!!.allMostVisitedBeerClubLocation.size) {
                    val spinnerAdapterShippingUser: CustomSpinnerAdapterGuestUser = CustomSpinnerAdapterGuestUser(activity, R.layout.customize_simple_spinner_item_guest_user, mostVisitedValues, 15F)
                    spinnerAdapterShippingUser.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    (view!!.findViewById(R.id.spinner_beer_pickup_location) as Spinner).adapter = spinnerAdapterShippingUser
                    (view!!.findViewById(R.id.spinner_beer_pickup_location) as Spinner).adapter = beerClubMostVisitedAdapter
                }
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    //Getting The saved user details from shared preference
    private fun getUserDetails() {
        try {
            siteID = SharedPreferenceData.getCreateAccountDetails(activity).getString("mostvisited_bj_location", "")!!
            notificationPrefSMSToggleValue = SharedPreferenceData.getTextToggledetails(activity).getBoolean("text_toggleButton", false)
            if (Utility.beerClubMember.equals("1", ignoreCase = true)) {
                firstNameValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString("firstname", "")!!
                lastNameValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString("lastname", "")!!
                emailValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString("email", "")!!
                phoneValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString("Phone", "")!!
                birthDateValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString("BirthDate", "")!!
                stateValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString("state", "")!!
                zipCodeValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString("zipcode", "")!!
            } else {
                firstNameValue = SharedPreferenceData.getCreateAccountDetails(activity).getString("firstname", "")!!
                lastNameValue = SharedPreferenceData.getCreateAccountDetails(activity).getString("lastname", "")!!
                emailValue = SharedPreferenceData.getCreateAccountDetails(activity).getString("email", "")!!
                phoneValue = SharedPreferenceData.getCreateAccountDetails(activity).getString("Phone", "")!!
                birthDateValue = SharedPreferenceData.getCreateAccountDetails(activity).getString("BirthDate", "")!!
                stateValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString("state", "")!!
                zipCodeValue = SharedPreferenceData.getCreateAccountDetails(activity).getString("zipcode", "")!!
            }
            notificationPrefEmailToggleValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getBoolean(SharedPreferenceData.BC_EMAIL_OPT_IN_MARKETING, false)
            notificationPrefBeerClubToggleValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getBoolean(SharedPreferenceData.BC_EMAIL_OPT_IN_BEER_CLUB, false)
            ccMobilePayment = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(SharedPreferenceData.CC_MOBILE_PAYMENT, "False").toString()
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    private fun getBeerClubDetails() {
        try {
            beerClubNextChargeDate =
                SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(SharedPreferenceData.BEER_CLUB_NEXT_CHARGE_ON, "")!!
            bcStateValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(SharedPreferenceData.BC_STATE, "")!!
            beerPickUpSiteID = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(SharedPreferenceData.BC_PICKUP_LOCATION, "")!!
            bcStreetAddress1Value = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(SharedPreferenceData.BC_ADDRESS_1, "")!!
            bcStreetAddress2Value = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(SharedPreferenceData.BC_ADDRESS_2, "")!!
            bcCityValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(SharedPreferenceData.BC_CITY, "")!!

            beerClubCreditCardValue =
                SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(SharedPreferenceData.BC_CREDIT_CARD_NO, "")!!
            beerClubZipCodeValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(SharedPreferenceData.BC_CREDIT_CARD_ZIP_CODE, "")!!
            beerClubCvvValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(SharedPreferenceData.BC_CREDIT_CARD_CVV_NO, "")!!
            beerClubExpDateValue =
                SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(SharedPreferenceData.BC_CREDIT_CARD_EXP_DATE, "")!!
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    private fun getSavedCreditCardDetails() {
        try {
            creditCardValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity)
                .getString(SharedPreferenceData.CC_NUMBER, "")!!
            cCExpDateValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity)
                .getString(SharedPreferenceData.CC_EXP_DATE, "")!!
            cCCvvValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity)
                .getString(SharedPreferenceData.CC_CVV_NUMBER, "")!!
            cCZipCodeValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity)
                .getString(SharedPreferenceData.CC_ZIP_CODE, "")!!
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }
}
