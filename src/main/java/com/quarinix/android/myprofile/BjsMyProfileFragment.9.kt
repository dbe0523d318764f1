package com.quarinix.android.myprofile

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment

import com.quarinix.android.async.BeerClubCancel
import com.quarinix.android.beerclub.BeerClubSimpleDatePickerDialog
import com.quarinix.android.beerclub.BeerClubSiteListInterface
import com.quarinix.android.bjsentities.Data
import com.quarinix.android.bjsentities.OnGetCustomerStatusP4Response
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.signup.BirthDateListener
import com.quarinix.android.signup.RegisterSiteListInterface
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PhoneNumberValidation
import com.quarinix.android.utils.SimpleDatePickerDialog

import io.card.payment.CardIOActivity

import java.util.ArrayList
import java.util.Calendar
import java.util.logging.Level
import java.util.logging.Logger

class BjsMyProfileFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener,
    BirthDateListener, SimpleDatePickerDialog.OnDateSetListener,
    OnGetStateListNamesResponse, BeerClubSimpleDatePickerDialog.OnBeerClubDateSetListener, BeerClubSiteListInterface,
    RegisterSiteListInterface, UpdateProfileView, BeerClubCancel,
    OnGetCustomerStatusP4Response {
    /**
     * These three lists are filled in the same loop. totalStateNamesArrayList is the spinner's
     * backing list; the other two run parallel to it, offset by the header row.
     */
    private var totalStateNamesArrayList: ArrayList<String>? = null
    private var stateNames: ArrayList<String>? = null
    private var stateNameAbbreviated: ArrayList<String>? = null
    private var stateArrayAdapter: ArrayAdapter<String>? = null

    // MY PROFILE INFORMATION VIEW VARIABLE
    private var firstNameValue = ""
    private var lastNameValue = ""
    private var emailValue = ""
    private var phoneValue = ""
    private var birthDateValue = ""
    private var zipCodeValue = ""

    //BEER CLUB INFORMATION VIEW VARIABLE
    private var bcStateValue = ""
    private var bcStreetAddress1Value = ""
    private var bcStreetAddress2Value = ""
    private var bcCityValue = ""
    private var beerClubCreditCardValue = ""
    private var beerClubZipCodeValue = ""
    private var beerClubCvvValue = ""
    private var beerClubExpDateValue = ""

    //CREDIT CARD INFORMATION VIEW VARIABLE
    private var creditCardValue = ""
    private var cCExpDateValue = ""
    private var cCZipCodeValue = ""
    private var cCCvvValue = ""

    //PASSWORD INFORMATION VIEW VARIABLE
    private var currentPasswordValue = ""
    private var newPasswordValue = ""
    private var confirmPasswordValue = ""

    //NOTIFICATION PREF SMS CHECK VALUE
    private var notificationPrefSMSToggleValue = true
    private var phone = ""
    private var validatedPhoneNumber = ""

    //PRESENTER
    private var updateProfilePresenterImpl: UpdateProfilePresenterImpl? = null

    //MOST VISITED RESTAURANT SPINNER VALUE
    var spinnerMostVisitedBjValue: String? = null

    //PHONE NUMBER VALIDATOR
    private var contactNumberValidator: PhoneNumberValidation? = null

    //CHANGE PASSWORD ASYNC TASK
    private var myProfileChangePasswordTask: MyProfileChangePasswordTask? = null

    private var stringBuilder: StringBuilder? = null

    val logger: Logger = Logger.getLogger(BjsMyProfileFragment::class.java.name)

    override fun onGetStateNameItemList(
        isSuccess: Boolean,
        errorOccurred: String?,
        stateNameItemList: List<Data>?
    ) {
        try {
            // The progress bar is hidden before the result is checked, so it goes away on success
            // and on failure alike.
            if (requireView().findViewById<ProgressBar>(R.id.progressbar_state_bc) != null) {
                val progressState = requireView().findViewById<ProgressBar>(R.id.progressbar_state_bc)
                progressState.visibility = View.GONE
            }
            if (isSuccess) {
                // An empty list on success does not clear the existing entries; the error text is
                // added after them. A null list throws, and the outer catch logs it, leaving the
                // spinner as it was.
                if (stateNameItemList!!.isEmpty() && stateNameItemList.size <= 0) {
                    totalStateNamesArrayList!!.add("Error from Server")
                } else {
                    stateNameAbbreviated!!.clear()
                    stateNames!!.clear()
                    totalStateNamesArrayList!!.clear()
                    // Index 0 of the spinner holds the "State*" header. Spinner position p maps to
                    // index p - 1 in stateNameAbbreviated and stateNames.
                    totalStateNamesArrayList!!.add(0, "State*")
                    // If an entry throws partway through, the rows added so far are kept, and the
                    // adapter below is still built from them.
                    try {
                        val stateNameItemListLength = stateNameItemList.size
                        for (j in 0 until stateNameItemListLength) {
                            stateNameAbbreviated!!.add(stateNameItemList[j].stateName)
                            stateNames!!.add(stateNameItemList[j].stateFullName)
                            totalStateNamesArrayList!!.add(stateNameItemList[j].stateName)
                        }
                    } catch (e: Exception) {
                        logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                    }
                }

                try {
                    // With no activity attached, no adapter is built, and the filled lists wait
                    // for the next call.
                    if (activity != null) {
                        stateArrayAdapter = ArrayAdapter(
                            activity!!, R.layout.dropdownlist, R.id.list_text, totalStateNamesArrayList!!
                        )
                        val spinnerState = requireView().findViewById<Spinner>(R.id.spinner_state_bc)
                        spinnerState.adapter = stateArrayAdapter
                    }
                } catch (e: Exception) {
                    logger.log(Level.INFO, "Unexpected Exception in processing!", e)
                }
            } else {
                BjsUtility.displayNetworkAccessibleDialog(activity)
            }
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    override fun setBirthDate(date: String) {
        populateSetDate(date)
    }

    fun populateSetDate(selectedDate: String?) {
        // A null date, or one BjsUtility.getDateFromString cannot parse to a non-null Date, throws
        // here. birthDateValue is stored before any age check, so a rejected date still remains in
        // it.
        birthDateValue = selectedDate!!
        val dob = Calendar.getInstance()
        val currentDate = BjsUtility.getDateFromString(selectedDate)
        dob.time = currentDate!!
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // Birth year of someone turning 18 this year
        val age = currentYear - 18
        // With the current year Y, age is Y - 18. A birth year equal to Y - 18 passes, even if the
        // birthday is later this year. A later year such as Y - 17 fails the next test, and an
        // earlier one such as Y - 19 falls to the last branch and is accepted.
        if (age == dob.get(Calendar.YEAR)) {
            requireView().findViewById<EditText>(R.id.edit_birth_date).setText(selectedDate)
            requireView().findViewById<TextView>(R.id.hint_birth_date).visibility = View.VISIBLE
        } else if (age < dob.get(Calendar.YEAR) + 1) {
            Toast.makeText(
                activity,
                context!!.resources.getString(R.string.conditions_for_join_premier_rewards),
                Toast.LENGTH_LONG
            )
                .show()
            requireView().findViewById<EditText>(R.id.edit_birth_date).setText("")
            requireView().findViewById<TextView>(R.id.hint_birth_date).visibility = View.INVISIBLE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                requireView().findViewById<TextView>(R.id.hint_birth_date).visibility = View.INVISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.hint_birth_date).visibility = View.INVISIBLE
            }
        } else {
            requireView().findViewById<EditText>(R.id.edit_birth_date).setText(selectedDate)
            requireView().findViewById<TextView>(R.id.hint_birth_date).visibility = View.VISIBLE
        }
    }

    /**
     * The scan result comes back through onActivityResult with BjsUtility.MY_SCAN_REQUEST_CODE. If
     * the launch fails, it is logged and no scan starts.
     */
    private fun creditCardScanInfo() {
        try {
            val scanIntent = Intent(context, CardIOActivity::class.java)
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
            scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, true)
            scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true)
            scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, false)
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true)
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false)
            val bundle = Bundle()
            // The custom overlay is passed under a string key in a separate Bundle, which is
            // merged into the intent extras.
            bundle.putInt("io.card.payment.scanOverlayLayoutId", R.layout.overlay)
            scanIntent.putExtras(bundle)
            startActivityForResult(scanIntent, BjsUtility.MY_SCAN_REQUEST_CODE)
        } catch (e: Exception) {
            logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    private fun smsInfo() {
        Utility.showMessageInfo(context, context!!.getString(R.string.sms_info_pop_up))
    }

    private fun saveChangePasswordInfo() {
        currentPasswordValue = requireView().findViewById<EditText>(R.id.edit_old_password).getText().toString()
        newPasswordValue = requireView().findViewById<EditText>(R.id.edit_new_password).getText().toString()
        confirmPasswordValue = requireView().findViewById<EditText>(R.id.edit_confirm_password).getText().toString()
        // The keyboard is hidden before any alert, so it cannot cover the message.
        val inputManager =
            (activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        inputManager.hideSoftInputFromWindow(
            requireView().findViewById<AppCompatButton>(R.id.change_password_save_changes_button)
                .windowToken,
            0
        )
        // Checks run in field order, and only the first failure is reported. On a length failure
        // the field is cleared, but an empty field is left as it is. The current password may be 7
        // to 30 characters, the new one 7 to 15.
        if ("" == currentPasswordValue) {
            BjsUtility.showAlert("Password must be greater than 7 characters.")
            changeErrorImage(
                requireView().findViewById(R.id.view_change_pass1),
                requireView().findViewById(R.id.change_pass_ti1), false
            )
        } else if (currentPasswordValue.length < 7
            || currentPasswordValue.length > 30
        ) {
            requireView().findViewById<EditText>(R.id.edit_old_password).setText("")
            BjsUtility.showAlert("Password must be greater than 7 characters.")
            changeErrorImage(
                requireView().findViewById(R.id.view_change_pass1),
                requireView().findViewById(R.id.change_pass_ti1), false
            )
        } else if ("" == newPasswordValue) {
            BjsUtility.showAlert("Password must be greater than 7 characters.")
            changeErrorImage(
                requireView().findViewById(R.id.view_change_pass2),
                requireView().findViewById(R.id.change_pass_ti2), false
            )
        } else if (newPasswordValue.length < 7
            || newPasswordValue.length > 15
        ) {
            requireView().findViewById<EditText>(R.id.edit_new_password).setText("")
            BjsUtility.showAlert("Password must be greater than 7 characters.")
            changeErrorImage(
                requireView().findViewById(R.id.view_change_pass2),
                requireView().findViewById(R.id.change_pass_ti2), false
            )
        } else if ("" == confirmPasswordValue) {
            BjsUtility.showAlert("Password must be greater than 7 characters.")
            changeErrorImage(
                requireView().findViewById(R.id.view_change_pass3),
                requireView().findViewById(R.id.change_pass_ti3), false
            )
        } else if (newPasswordValue != confirmPasswordValue) {
            // Only the confirmation is cleared on a mismatch; the new password stays.
            requireView().findViewById<EditText>(R.id.edit_confirm_password).setText("")
            BjsUtility.showAlert(context!!.resources.getString(R.string.password_mismatch))
            changeErrorImage(
                requireView().findViewById(R.id.view_change_pass3),
                requireView().findViewById(R.id.change_pass_ti3), false
            )
        } else {
            // The task starts only when the network is reachable; otherwise the user sees the
            // network dialog.
            if (BjsUtility.isNetworkAviable(activity)) {
                myProfileChangePasswordTask =
                    MyProfileChangePasswordTask(
                        activity!!, currentPasswordValue, newPasswordValue
                    )
                myProfileChangePasswordTask!!.execute()
            } else {
                BjsUtility.displayNetworkAccessibleDialog(activity)
            }
        }
    }

    private fun checkNotificationPrefSMSToggleStatus() {
        // The value stays true until this reads the toggle.
        notificationPrefSMSToggleValue = requireView().findViewById<ToggleButton>(R.id.sms_toggle_off).isChecked
    }

    private fun saveCreditCardInfo() {
        creditCardValue = requireView().findViewById<EditText>(R.id.credit_card_edit_text).getText().toString()
        cCZipCodeValue = requireView().findViewById<EditText>(R.id.cc_zip_code_edit_text).getText().toString()
        cCExpDateValue = requireView().findViewById<EditText>(R.id.credit_card_edit_exp_date).getText().toString()
        cCCvvValue = requireView().findViewById<EditText>(R.id.cvv_edit_text).getText().toString()
        phoneValue = requireView().findViewById<EditText>(R.id.edit_phone_et).getText().toString()
        // "555-123-4567" splits into 555, 123 and 4567 and joins to "5551234567". dropLastWhile
        // removes the empty parts a trailing dash leaves. Parts past the third are ignored.
        if (phoneValue.contains("-")) {
            val filteredPhoneNumber = phoneValue.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            // If any of the first three parts is shorter than 3 characters, phone keeps its
            // earlier value rather than being reset.
            if (filteredPhoneNumber.size >= 3 && filteredPhoneNumber[0].length > 2
                && filteredPhoneNumber[1].length > 2 && filteredPhoneNumber[2].length > 2
            ) {
                stringBuilder = StringBuilder().append(filteredPhoneNumber[0]).append(filteredPhoneNumber[1])
                    .append(filteredPhoneNumber[2])
                phone = stringBuilder!!.toString()
            }
        } else {
            phone = ""
        }
        // validatedPhoneNumber changes only for a 10-character number. Otherwise it keeps its
        // earlier value.
        if (!phone.equals("", ignoreCase = true) && phone.length == 10) {
            validatedPhoneNumber = contactNumberValidator!!.validatePhoneNo(
                phone
            )
        }
        // Only the card and phone fields are read from the screen here. Every other argument is
        // whatever this fragment last stored, or "" if nothing was stored.
        updateProfilePresenterImpl!!.callUpdateProfile(
            "SAVED_CREDIT_CARD_FOR_ORDERING", firstNameValue, lastNameValue, emailValue, phone, validatedPhoneNumber,
            birthDateValue, zipCodeValue, bcStateValue, spinnerMostVisitedBjValue,
            spinnerMostVisitedBjValue, beerClubCreditCardValue, beerClubExpDateValue, beerClubZipCodeValue,
            beerClubCvvValue, creditCardValue, cCExpDateValue, cCZipCodeValue,
            cCCvvValue, currentPasswordValue, newPasswordValue, confirmPasswordValue, bcStreetAddress1Value,
            bcStreetAddress2Value, bcCityValue
        )
    }
}
