package com.quarinix.android.myprofile

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.async.BeerClubCancel
import com.quarinix.android.beerclub.BeerClubSimpleDatePickerDialog
import com.quarinix.android.beerclub.BeerClubSiteListInterface
import com.quarinix.android.beerclub.BeerClubUpdateProfileTask
import com.quarinix.android.bjsentities.CustomerDataEntityP4
import com.quarinix.android.bjsentities.MostVisitedEntity
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsrestaurant.BjsMainActivity
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.signup.BirthDateListener
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.signup.RegistrationInterface
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import com.quarinix.android.utils.SimpleDatePickerDialog
import com.urbanairship.UAirship

class BjsMyProfileFragment : Fragment(),
    View.OnClickListener, View.OnFocusChangeListener, BirthDateListener, SimpleDatePickerDialog.OnDateSetListener, OnGetStateListNamesResponse,
    BeerClubSimpleDatePickerDialog.OnBeerClubDateSetListener, BeerClubSiteListInterface, RegisterSiteListInterface, UpdateProfileView, BeerClubCancel,
    OnGetCustomerStatusP4Response {

    private var firstNameValue: String? = ""
    private var birthDateValue: String? = ""
    private var bcStreetAddress1Value: String? = ""
    private var bcStreetAddress2Value: String? = ""
    private var bcCityValue: String? = ""
    private var zipCodeValue: String? = ""
    private var bcStateValue: String? = ""
    private var emailValue: String? = ""
    private var phone: String? = ""
    private var lastNameValue: String? = ""
    private var beerClubCreditCardValue: String? = ""
    private var beerClubExpDateValue: String? = ""
    private var beerClubZipCodeValue: String? = ""
    private var beerClubCvvValue: String? = ""
    var beerPickUpSiteID: String? = null
    var siteID: String? = null
    var spinnerMostVisitedBjValue: String? = null
    private var totalStateNamesArrayList: ArrayList<String>? = null
    private var creditCardValue: String? = ""
    private var cCExpDateValue: String = ""
    private var cCZipCodeValue: String? = ""
    private var cCCvvValue: String? = ""
    private var ccMobilePayment: String? = null
    private var beerClubUpdateProfileTask: BeerClubUpdateProfileTask? = null
    private var notificationPrefSMSToggleValue: Boolean = true
    var bjsDBOpenHelper: BjsDBOpenHelper? = null


    /**
     * Rebuilds the navigation drawer whatever isSuccess is. The activity must be a BjsMainActivity
     * or the cast throws.
     */
    override fun onGettingCustomerStatusP4Response(isSuccess: Boolean, errorMessage: String?, customerDataResponseEntity: Array<CustomerDataEntityP4?>?) {
        (activity!! as BjsMainActivity).initializeNavigationDrawerItems()

    }
    /**
     * Returns the siteId of the most-visited location whose address equals
     * spinnerMostVisitedBjValue. When several match, the last one wins. Returns "" on no match, or
     * when the helper is null (the exception is swallowed).
     */
    private fun getPreferredLocationSiteId(): String {
        var siteId = ""
        try {
            for (it in bjsDBOpenHelper!!.allMostVisitedBJLocation.indices) {
                if ((bjsDBOpenHelper!!.allMostVisitedBJLocation[it] as MostVisitedEntity).mostVisitedAddress.equals(spinnerMostVisitedBjValue)) {
                    siteId = (bjsDBOpenHelper!!.allMostVisitedBJLocation[it] as MostVisitedEntity).siteId
                }
            }
        } catch (e: Exception) {

        }
        return siteId
    }

    /**
     * Case-insensitive lookup that returns the first matching index. A null list or no match
     * yields 0, which cannot be told apart from a match at the first position.
     */
    private fun getPositionOfSaveState(bcStateValue: String?): Int {
        try {
            totalStateNamesArrayList!!.indices.forEach { pos ->
                if (totalStateNamesArrayList?.get(pos).equals(bcStateValue, true)) {
                    return pos
                }
            }
        } catch (e: Exception) {

        }
        return 0
    }

    /**
     * Required by the implemented interfaces; this screen does nothing with these callbacks.
     */
    override fun clearEmail(email: String) {
        //no implementation
    }

    override fun clearPhone(phone: String) {
        //no implementation
    }

    override fun clearEmailPhone(email: String, phone: String) {
        // no implementation
    }

    override fun forgotResult(knowPassword: String, userName: String, unMaskedEmail: String) {
        //no implementation
    }

    /**
     * Only UPDATE_PROFILE_REGISTRATION_SUCCESS triggers the save; any other code is ignored. The
     * flow string selects which sections are refreshed before and after the request.
     */
    override fun updateProfileSuccess(code: UpdateProfileErrorCode, flow: String) {
        if (code.id == UpdateProfileErrorCode.UPDATE_PROFILE_REGISTRATION_SUCCESS.id) {
            // Offline, only the network dialog is shown and no update task is started.
            if (BjsUtility.isNetworkAviable(activity)) {
                val required =
                    SharedPreferenceData.getCreateAccountDetails(activity).getString("Password", "")
                // An expiry date containing "1900" is sent as empty. This applies to every flow,
                // not just the card flows.
                if (!TextUtils.isEmpty(cCExpDateValue) && cCExpDateValue.contains("1900"))
                    cCExpDateValue = ""
                // Each flow runs only the getters for the other sections, not the one being saved,
                // so the single update request carries the whole profile. Flows not listed here
                // send the current fields unchanged.
                when (flow) {
                    "DELETE_CREDIT_CARD_DETAILS" -> {
                        // Deleting a card sends "-1" as the card value with the other card fields
                        // emptied. Once the server confirms, onProfileListener resets it to "".
                        creditCardValue = "-1"
                        cCExpDateValue = ""
                        cCZipCodeValue = ""
                        cCCvvValue = ""
                    }
                    "YOUR_INFO" -> {
                        getBeerClubDetails()
                        getSavedCreditCardDetails()
                        ccMobilePayment = "False"
                    }
                    "BEER_CLUB_SETTINGS" -> {
                        // Street lines come straight from the EditTexts. requireView() throws if
                        // the fragment's view is already gone.
                        bcStreetAddress1Value = requireView().findViewById<EditText>(R.id.bc_street1_edit_txt).text.toString()
                        bcStreetAddress2Value = requireView().findViewById<EditText>(R.id.bc_street2_edit_txt).text.toString()
                        getUserDetails()
                        getSavedCreditCardDetails()
                    }
                    "SAVED_CREDIT_CARD_FOR_ORDERING" -> {
                        getUserDetails()
                        getBeerClubDetails()
                    }
                }
                // siteID and the stored password are force-unwrapped, so a null siteID (or a null
                // password) throws here instead of sending. The task takes every profile field at
                // construction, so the flow-specific updates above must run before this line.
                beerClubUpdateProfileTask = BeerClubUpdateProfileTask(activity!!, "myprofile", siteID!!, firstNameValue
                    , lastNameValue, emailValue, phone, birthDateValue, required!!, notificationPrefSMSToggleValue, false, false, bcStreetAddress1Value,
                    bcStreetAddress2Value, bcCityValue, bcStateValue, zipCodeValue, "0", beerClubCreditCardValue
                    , Utility.getExpiryDateMonth(beerClubExpDateValue), beerClubZipCodeValue, beerClubCvvValue, creditCardValue, Utility.getExpiryDateMonth(cCExpDateValue)
                    , cCZipCodeValue, cCCvvValue, beerPickUpSiteID, "False", "", "", getPreferredLocationSiteId())
                beerClubUpdateProfileTask!!.execute()
                beerClubUpdateProfileTask!!.setProfileListener(this, flow)
                beerClubUpdateProfileTask!!.setBjsRegistrationListener(object : RegistrationInterface {
                    // Clears guest-login preferences and marks the session logged in before
                    // opening the home screen with BEER_CLUB_SIGN_UP_STATUS set to false.
                    override fun signUpSuccess(context: Context, loyaltyID: String) {
                        val homeIntent = Intent(context, BjsMainActivity::class.java)
                        BjsUtility.resetGuestLoginPreferences(context)
                        SharedPreferenceData.savelogstatus(true,context)
                        // Set named user
                        UAirship.shared().namedUser.id = loyaltyID

                        // Update registration
                        UAirship.shared().pushManager.updateRegistration()
                        Utility.setNotRequiredAuthenticationAPICall(true)
                        homeIntent.putExtra("BEER_CLUB_SIGN_UP_STATUS", false)
                        context.startActivity(homeIntent)
                    }

                    override fun onProfileListener(fromWhichFlow: String) {
                        // Switches on the flow captured from updateProfileSuccess.
                        when (flow) {
                            "DELETE_CREDIT_CARD_DETAILS" -> {
                                creditCardValue = ""
                                cCExpDateValue = ""
                                cCZipCodeValue = ""
                                cCCvvValue = ""
                                // After a confirmed delete, the saved-card row and delete button
                                // are hidden and an empty entry form is shown in their place.
                                requireView().findViewById<AppCompatButton>(R.id.credit_card_delete_button).visibility = View.GONE
                                requireView().findViewById<LinearLayout>(R.id.loyalty_saved_card_layout).visibility = View.GONE
                                requireView().findViewById<LinearLayout>(R.id.credit_card_layout).visibility = View.VISIBLE
                                clearSaveCreditCardFields()
                                showCreditCardCvvAndZipCodeFields()
                            }
                            "YOUR_INFO" -> {
                                getUserDetails()
                                getBeerClubDetails()
                                getSavedCreditCardDetails()
                            }
                            "BEER_CLUB_SETTINGS" -> {
                                getUserDetails()
                                getBeerClubDetails()
                                getSavedCreditCardDetails()
                            }
                            "SAVED_CREDIT_CARD_FOR_ORDERING" -> {
                                navigateToMyProfileScreen("savedCardForOrdering")
                            }
                        }
                    }

                })
            } else {
                BjsUtility.displayNetworkAccessibleDialog(activity)
            }
        }
    }

    /**
     * Only UPDATE_PROFILE_REGISTRATION_FAILED shows a message; other failure codes are silent.
     */
    override fun updateProfileFailure(code: UpdateProfileErrorCode) {
        if (code.id == UpdateProfileErrorCode.UPDATE_PROFILE_REGISTRATION_FAILED.id) {
            Utility.showErrorMessage(requireContext(), "Update Profile Failed")
        }

    }

    /**
     * The null check skips layouts that lack the change-password field. The error is shown only
     * when the code matches this specific check, so one shared code can be routed to every setter.
     */
    override fun setCurrentPasswordError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText?>(R.id.edit_old_password) != null) {

            if (code.id == UpdateProfileErrorCode.ENTER_CURRENT_PASSWORD.id) {
                requireView().findViewById<EditText>(R.id.edit_old_password).error = "Please Enter Current Password."
                requireView().findViewById<EditText>(R.id.edit_old_password).requestFocus()
                val view = requireView().findViewById<View>(R.id.view_change_pass1)
                val nameTi = requireView().findViewById<TextInputLayout>(R.id.change_pass_ti1)
                changeErrorImage(view, nameTi, false)

            }
        }
    }

    override fun setNewPasswordError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText?>(R.id.edit_new_password) != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_NEW_PASSWORD.id) {
                requireView().findViewById<EditText>(R.id.edit_new_password).error = "Please Enter New Password."
                requireView().findViewById<EditText>(R.id.edit_new_password).requestFocus()
                val view = requireView().findViewById<View>(R.id.view_change_pass2)
                val nameTi = requireView().findViewById<TextInputLayout>(R.id.change_pass_ti2)
                changeErrorImage(view, nameTi, false)
            }
        }
    }

    override fun setConfirmNewPasswordError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText?>(R.id.edit_confirm_password) != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_CONFIRM_NEW_PASSWORD.id) {
                requireView().findViewById<EditText>(R.id.edit_confirm_password).error = "Please Enter Confirm New Password."
                requireView().findViewById<EditText>(R.id.edit_confirm_password).requestFocus()
                val view = requireView().findViewById<View>(R.id.view_change_pass3)
                val nameTi = requireView().findViewById<TextInputLayout>(R.id.change_pass_ti3)
                changeErrorImage(view, nameTi, false)

            }
        }
    }

    /**
     * Same pattern as the password checks: the field is flagged, focused, and its underline and
     * TextInputLayout are switched to the error look.
     */
    override fun setInvalidCCZipCodeError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText?>(R.id.cc_zip_code_edit_text) != null) {
            if (code.id == UpdateProfileErrorCode.INVALID_CC_ZIP_CODE.id) {
                requireView().findViewById<EditText>(R.id.cc_zip_code_edit_text).error = "Please Enter A Valid Zip Code."
                requireView().findViewById<EditText>(R.id.cc_zip_code_edit_text).requestFocus()
                val view = requireView().findViewById<View>(R.id.cc_zip_code_view)
                val nameTi = requireView().findViewById<TextInputLayout>(R.id.cc_zip_code_ti)
                changeErrorImage(view, nameTi, false)
            }
        }
    }

    override fun setCCCvvNoError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText?>(R.id.cvv_edit_text) != null) {
            if (code.id == UpdateProfileErrorCode.ENTER_CC_CVV_NO.id) {
                requireView().findViewById<EditText>(R.id.cvv_edit_text).error = "Please Enter Cvv Number."
                requireView().findViewById<EditText>(R.id.cvv_edit_text).requestFocus()
                val view = requireView().findViewById<View>(R.id.cvv_view)
                val nameTi = requireView().findViewById<TextInputLayout>(R.id.cvv_ti)
                changeErrorImage(view, nameTi, false)
            }
        }
    }

    /**
     * INVALID_CC_CVV_NO shows the same message as the empty-CVV case.
     */
    override fun setInvalidCCCvvNoError(code: UpdateProfileErrorCode) {
        if (requireView().findViewById<EditText?>(R.id.cvv_edit_text) != null) {
            if (code.id == UpdateProfileErrorCode.INVALID_CC_CVV_NO.id) {
                requireView().findViewById<EditText>(R.id.cvv_edit_text).error = "Please Enter Cvv Number."
                requireView().findViewById<EditText>(R.id.cvv_edit_text).requestFocus()
                val view = requireView().findViewById<View>(R.id.cvv_view)
                val nameTi = requireView().findViewById<TextInputLayout>(R.id.cvv_ti)
                changeErrorImage(view, nameTi, false)
            }
        }
    }

    companion object

}
