package com.quarinix.android.beerclub

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.ToggleButton
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.bjsentities.BjsCustomDateFragment
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.interfaces.CustomerLookupInterface
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.signup.BirthDateListener
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.utils.SharedPreferenceData
import com.quarinix.android.utils.SimpleDatePickerDialog

class BjsBeerClubSignUpFragment : Fragment(), BjsCustomDateFragment.CustomDateSelectListener, BeerClubSignUpView,
    BirthDateListener, SimpleDatePickerDialog.OnDateSetListener, RegisterSiteListInterface,
    BeerClubSiteListInterface, OnGetStateListNamesResponse, CustomerLookupInterface,
    View.OnClickListener, View.OnFocusChangeListener, OnGetCustomerStatusP4Response {

    var siteID: String? = null
    private var emailToggleButtonValue = true

    private var beerClubToggleButtonValue = true
    private var firstNameValue = ""
    private var lastNameValue = ""
    private var emailValue = ""
    private var phoneValue = ""
    private var birthDateValue = ""
    private var firstStreetValue = ""
    private var secondStreetValue = ""
    private var locationValue = ""
    private var cycleChargeValue = ""
    var stateValue = ""
    private var cityValue = ""
    private var zipCodeValue = ""
    private var creditCardNoValue = ""
    private var cdZipCodeValue = ""
    private var cvvValue = ""
    private var expDateValue = ""
    private var bcPaymentOption: String? = null
    private var ccMobilePayment: String? = null
    var beerClubPickUpLocationStatus: Boolean? = null
    var beerClubStateStatus: Boolean? = null

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.birth_date_edit_text -> {
                Utility.selectBirthDate(activity as Activity?, 21, this)
            }
            R.id.email_toggle_off -> checkEmailToggleStatus()
            R.id.beer_club_toggle_off -> checkBeerClubToggleStatus()
            R.id.payment_save_card_toggle_off -> checkSmsToggleStatus()
            R.id.email_premier_toggle_off -> checkPremierRewardsToggleStatus()
            R.id.email_premier_promotions_toggle_off -> checkPromotionsToggleStatus()
            R.id.payment_save_card_toggle_off_cc -> checkOrderingCard()
            R.id.billing_expiry_date_text_view -> {
                selectExpDate()
            }
            R.id.bi_check_box -> selectMonthlyPayment()

            R.id.annual_check_box -> selectAnnualPayment()

            R.id.beer_club_sign_up_button -> createBeerClubAccount()

            R.id.credit_card_payment_info -> creditCardScanInfo()

            R.id.sms_payment_info -> smsInfo()

            R.id.beer_club_account_details_text_view -> checkAccountDetails()

            R.id.beer_club_show_more_details -> showMoreDetails()

            R.id.prepopulate_credit_card_check_box -> savedCreditCard()

        }
    }


    private fun getUserDetails() {
        siteID = ""
        firstNameValue = SharedPreferenceData.getCreateAccountDetails(activity).getString(
            "firstname",
            ""
        )!!
        lastNameValue = SharedPreferenceData.getCreateAccountDetails(activity).getString(
            "lastname",
            ""
        )!!
        emailValue = SharedPreferenceData.getCreateAccountDetails(activity).getString(
            "email",
            ""
        )!!
        phoneValue =
            SharedPreferenceData.getCreateAccountDetails(activity).getString("Phone", "")!!

        birthDateValue =
            SharedPreferenceData.getCreateAccountDetails(activity).getString("BirthDate", "")!!

        firstStreetValue =
            SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(
                SharedPreferenceData.BC_ADDRESS_1,
                ""
            )!!
        secondStreetValue =
            SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(
                SharedPreferenceData.BC_ADDRESS_2,
                ""
            )!!
        cityValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(
            SharedPreferenceData.BC_CITY,
            ""
        )!!
        stateValue = SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(
            SharedPreferenceData.BC_STATE,
            ""
        )!!
        zipCodeValue =
            SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(
                SharedPreferenceData.BC_CREDIT_CARD_ZIP_CODE,
                ""
            )!!

        locationValue =
            SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(
                SharedPreferenceData.BC_PICKUP_LOCATION,
                ""
            )!!
        cycleChargeValue =
            SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(
                SharedPreferenceData.BEER_CLUB_CYCLE_CHARGE,
                ""
            )!!

        getSavedCreditCardDetails()

        emailToggleButtonValue =
            SharedPreferenceData.getBeerClubCreditCardDetails(activity).getBoolean(
                SharedPreferenceData.BC_EMAIL_OPT_IN_MARKETING,
                false
            )
        beerClubToggleButtonValue =
            SharedPreferenceData.getBeerClubCreditCardDetails(activity).getBoolean(
                SharedPreferenceData.BC_EMAIL_OPT_IN_BEER_CLUB,
                false
            )

        displayUserDetails()


    }

    private fun getSavedCreditCardDetails() {
        creditCardNoValue =
            SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(
                SharedPreferenceData.CC_NUMBER,
                ""
            )!!

        if (!TextUtils.isEmpty(creditCardNoValue)){
            expDateValue =
                SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(
                    SharedPreferenceData.CC_EXP_DATE,
                    ""
                )!!

            cvvValue =
                SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(
                    SharedPreferenceData.CC_CVV_NUMBER,
                    ""
                )!!

            cdZipCodeValue =
                SharedPreferenceData.getBeerClubCreditCardDetails(activity).getString(
                    SharedPreferenceData.CC_ZIP_CODE,
                    ""
                )!!
        }

    }


    private fun displayUserDetails() {
        if (locationValue != "")
            beerClubPickUpLocationStatus = true

        if (stateValue != "") {
            beerClubStateStatus = true
        }

        if (!TextUtils.isEmpty(firstNameValue)) {
            view!!.findViewById<EditText>(R.id.first_name_edit_text).setText(firstNameValue)
            focusChanged(true,
                view!!.findViewById(R.id.first_name_edit_text), view!!.findViewById(R.id.first_name_hint)
            )
        }
        if (!TextUtils.isEmpty(lastNameValue)) {
            view!!.findViewById<EditText>(R.id.last_name_edit_text).setText(lastNameValue)
            focusChanged(true,
                view!!.findViewById(R.id.last_name_edit_text), view!!.findViewById(R.id.last_name_hint)
            )
        }
        if (!TextUtils.isEmpty(emailValue)) {
            view!!.findViewById<TextInputLayout>(R.id.email_ti).visibility = View.GONE
            view!!.findViewById<TextInputLayout>(R.id.email_ti1).visibility = View.VISIBLE
            view!!.findViewById<EditText>(R.id.email_view_edit_text1).setText(emailValue)
            view!!.findViewById<EditText>(R.id.email_view_edit_text1).isEnabled = false
            view!!.findViewById<EditText>(R.id.email_view_edit_text).setText(emailValue)
            view!!.findViewById<EditText>(R.id.email_view_edit_text).isEnabled = false
            focusChanged(true,
                view!!.findViewById(R.id.email_view_edit_text), view!!.findViewById(R.id.email_hint)
            )
        }
        if (!TextUtils.isEmpty(phoneValue)) {
            // Inserts dashes after the third and sixth digits
            phoneValue =
                phoneValue.substring(0, 3) + "-" + phoneValue.substring(3)
            phoneValue =
                phoneValue.substring(0, 7) + "-" + phoneValue.substring(7)
            view!!.findViewById<EditText>(R.id.phone_edit_text).setText(phoneValue)
            focusChanged(true,
                view!!.findViewById(R.id.phone_edit_text), view!!.findViewById(R.id.phone_hint)
            )
        }
        if (!TextUtils.isEmpty(birthDateValue)) {
            view!!.findViewById<EditText>(R.id.birth_date_edit_text).setText(birthDateValue)
            focusChanged(true,
                view!!.findViewById(R.id.birth_date_edit_text), view!!.findViewById(R.id.birth_date_hint)
            )
        }
        if (!TextUtils.isEmpty(firstStreetValue)) {
            view!!.findViewById<EditText>(R.id.first_street_address_edit_text)
                .setText(firstStreetValue)
            focusChanged(true,
                view!!.findViewById(R.id.first_street_address_edit_text),
                view!!.findViewById(R.id.first_street_address_hint)
            )
        }
        if (!TextUtils.isEmpty(secondStreetValue)) {
            view!!.findViewById<EditText>(R.id.second_street_address_edit_text)
                .setText(secondStreetValue)
            focusChanged(true,
                view!!.findViewById(R.id.second_street_address_edit_text),
                view!!.findViewById(R.id.second_street_address_hint)
            )
        }

        if (!TextUtils.isEmpty(cityValue)) {
            view!!.findViewById<EditText>(R.id.city_edit_text).setText(cityValue)
            focusChanged(true,
                view!!.findViewById(R.id.city_edit_text), view!!.findViewById(R.id.city_hint)
            )
        }
        if (!TextUtils.isEmpty(cdZipCodeValue)) {
            view!!.findViewById<EditText>(R.id.zip_code_edit_text).setText(cdZipCodeValue)
            focusChanged(true,
                view!!.findViewById(R.id.zip_code_edit_text), view!!.findViewById(R.id.zip_code_hint)
            )
        }
        if (!TextUtils.isEmpty(locationValue)) {
            view!!.findViewById<Spinner>(R.id.spinner_most_visited_bj).prompt =
                locationValue
        }
        if (!TextUtils.isEmpty(cycleChargeValue)) {
            view!!.findViewById<TextView>(R.id.monthly_value).text = cycleChargeValue
        }
        if (!TextUtils.isEmpty(Utility.beerClubAnnualCharge)) {
            view!!.findViewById<RadioButton>(R.id.annual_check_box).text =
                Utility.beerClubAnnualCharge
        }

        if (!TextUtils.isEmpty(creditCardNoValue))
            view!!.findViewById<LinearLayout>(R.id.saved_credit_card_layout).visibility = View.VISIBLE

        view!!.findViewById<ToggleButton>(R.id.receive_email_toggle_off)
            .setChecked(emailToggleButtonValue)
        view!!.findViewById<ToggleButton>(R.id.beer_club_toggle_off)
            .setChecked(beerClubToggleButtonValue)
    }

    private fun prepopulateCreditCardDetails() {
        if (!TextUtils.isEmpty(creditCardNoValue)) {
            view!!.findViewById<EditText>(R.id.credit_card_edit_text).setText(creditCardNoValue)
            focusChanged(true,
                view!!.findViewById(R.id.credit_card_edit_text), view!!.findViewById(R.id.credit_card_hint)
            )
        }
        if (!TextUtils.isEmpty(expDateValue)) {
            view!!.findViewById<EditText>(R.id.credit_card_edit_exp_date)
                .setText(Utility.getExpiryDateMonth(expDateValue))
            focusChanged(true,
                view!!.findViewById(R.id.credit_card_edit_exp_date), view!!.findViewById(R.id.text_hint_exp_date)
            )
        }
        if (!TextUtils.isEmpty(cdZipCodeValue)) {
            view!!.findViewById<EditText>(R.id.cd_zip_code_edit_text).setText(cdZipCodeValue)
            focusChanged(true,
                view!!.findViewById(R.id.cd_zip_code_edit_text), view!!.findViewById(R.id.cd_zip_code_hint)
            )
        }
    }

    private fun selectMonthlyPayment() {
        if (view!!.findViewById<RadioButton>(R.id.bi_check_box).isChecked) {
            view!!.findViewById<RadioButton>(R.id.annual_check_box).isChecked = false
            bcPaymentOption = "1"
        } else {
            bcPaymentOption = "0"
        }
    }

    private fun selectAnnualPayment() {
        if (view!!.findViewById<RadioButton>(R.id.annual_check_box).isChecked) {
            view!!.findViewById<RadioButton>(R.id.bi_check_box).isChecked = false
            bcPaymentOption = "2"
        } else {
            bcPaymentOption = "0"
        }
    }

    private fun checkOrderingCard() {
        ccMobilePayment =
            if (view!!.findViewById<ToggleButton>(R.id.save_card_toggle_off).isChecked) {
                "True"
            } else {
                "False"
            }
    }

    private fun savedCreditCard() {
        if (view!!.findViewById<CheckBox>(R.id.check_credit_card_check_box).isChecked) {
            getSavedCreditCardDetails()
            prepopulateCreditCardDetails()
            ccMobilePayment = "True"
            view!!.findViewById<RelativeLayout>(R.id.save_card_layout).visibility = View.GONE
        } else {
            ccMobilePayment = "False"
            view!!.findViewById<RelativeLayout>(R.id.save_card_layout).visibility =
                View.VISIBLE
        }
    }

}
