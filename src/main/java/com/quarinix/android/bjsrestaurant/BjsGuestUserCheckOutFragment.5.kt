package com.quarinix.android.bjsrestaurant

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.interfaces.CreateCustomerAccountInterface
import com.quarinix.android.interfaces.NewCustomerAccountInterface
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.PhoneNumberValidation
import com.quarinix.android.utils.SharedPreferenceData

class BjsGuestUserCheckOutFragment : Fragment(), OnGetStateListNamesResponse, CreateCustomerAccountInterface,
        NewCustomerAccountInterface, View.OnFocusChangeListener {

    private var viewFirstNameGuestUser: View? = null
    private var tiFirstNameGuestUser: TextInputLayout? = null
    private var first_name_edit_text: EditText? = null
    private var viewLaseNameGuestUser: View? = null
    private var tiLaseNameGuestUser: TextInputLayout? = null
    private var second_name_edit_text: EditText? = null
    private var viewEmailGuestUser: View? = null
    private var tiEmailGuestUser: TextInputLayout? = null
    private var email_address_edit_text: EditText? = null
    private var viewPhoneGuestUser: View? = null
    private var tiPhoneGuestUser: TextInputLayout? = null
    private var phone_edit_text: EditText? = null
    private var viewPasswordGuestUser: View? = null
    private var tiPasswordGuestUser: TextInputLayout? = null
    private var enter_password: EditText? = null
    private var viewConfirmPasswordGuestUser: View? = null
    private var tiConfirmPasswordGuestUser: TextInputLayout? = null
    private var confirm_password: EditText? = null
    private var street_address_second: EditText? = null
    private var street_address_first: EditText? = null
    private var city_guest_user: EditText? = null
    private var stateListSpinner: Spinner? = null
    private var viewZipCodeGuestUser: View? = null
    private var tiZipCodeGuestUser: TextInputLayout? = null
    private var zip_guest_user: EditText? = null
    private var date_of_birth_edit_text: EditText? = null
    private var accountCreatedFlag = false
    private var passwordValue: String? = null
    private var confirmPasswordValue: String? = null
    private var mode: String? = null
    private var firstName: String? = null
    private var lastName: String? = null
    private var email: String? = null
    private var phonedata: String? = null
    private var street_address_first_value: String? = null
    private var street_address_second_value: String? = null
    private var state_list_value: String? = null
    private var city_value: String? = null
    private var zip_guest_user_value: String? = null
    private var spinner_most_visited_bj_value: String? = null
    private var phone: String? = null
    private var contactNumberValidator: PhoneNumberValidation? = null
    private var stringBuilder: StringBuilder? = null
    private var guestUserCustomerId: String? = null
    private var previousFirstName: String? = null
    private var previousLastName: String? = null
    private var previousEmail: String? = null
    private var previousPhoneNumber: String? = null
    private var stateName_abbreviated: ArrayList<String>? = null
    private var birthday: String? = null

    private val CONFIRM_PW_MESSAGE: String = Application.getAppContext().getString(R.string.confirm_pw)

    // Reads the guest user's typed values, checks them in turn and reports the first problem it finds.
    private fun fieldValidation() {
        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        val view = activity!!.window.currentFocus!!
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        // Unlike the other fields, the first name is not trimmed, so a value of only spaces passes
        // the empty check.
        firstName = first_name_edit_text!!.text.toString()
        lastName = second_name_edit_text!!.text.toString().trim { it <= ' ' }
        email = email_address_edit_text!!.text.toString().trim { it <= ' ' }
        phonedata = phone_edit_text!!.text.toString().trim { it <= ' ' }
        birthday = date_of_birth_edit_text!!.text.toString().trim { it <= ' ' }
        passwordValue = enter_password!!.text.toString().trim { it <= ' ' }
        confirmPasswordValue = confirm_password!!.text.toString().trim { it <= ' ' }
        street_address_first_value = street_address_first!!.text.toString()
        street_address_second_value = street_address_second!!.text.toString()
        city_value = city_guest_user!!.text.toString()
        zip_guest_user_value = zip_guest_user!!.text.toString()
        // With no spinner selection, the placeholder "State *" is used. The delivery branch
        // rejects it because it contains "State".
        if (stateListSpinner!!.selectedItem != null) {
            state_list_value = stateListSpinner!!.selectedItem.toString()
        } else {
            state_list_value = "State *"
        }

        when {
            // Only a 12-character entry with dashes is rebuilt into digits. For example,
            // "555-123-4567" splits into three groups of more than two characters each and joins
            // to "5551234567". Any other entry sets phone to "", which the empty-phone check below
            // rejects.
            phonedata!!.contains("-") && phonedata!!.length==12-> {
                val phoneNoArray = phonedata!!.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (phoneNoArray.size >= 3 && phoneNoArray[0].length > 2 && phoneNoArray[1].length > 2 && phoneNoArray[2].length > 2) {
                    stringBuilder = StringBuilder()
                    stringBuilder!!.append(phoneNoArray[0]).append(phoneNoArray[1]).append(phoneNoArray[2])
                    phone = stringBuilder!!.toString()
                }
            }
            else -> {
                phone = ""
            }
        }

        // The validator is called only for a non-empty 10-character phone. In every other case the
        // result is "", which never equals "notvalid", so rejection then rests on the empty-phone
        // test.
        val phoneNoValidatorResult = if(phone!=null){
            if(!phone!!.equals("",ignoreCase = true) && phone!!.length==10){
                contactNumberValidator!!.validatePhoneNo(phone)
            }else{
                ""
            }
        }else{
            ""
        }

        // This runs before any check, so the typed name, email and raw dashed phone are saved even
        // when validation fails below.
        SharedPreferenceData.saveUserInfoForGuestUser(firstName, lastName, email, phonedata, activity!!)

        // Branches are tried in order and the first match wins, so at most one alert appears per
        // call. The mandatory-field branches must stay ahead of the account and delivery branches.
        when {
            TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName) && TextUtils.isEmpty(email) && TextUtils.isEmpty(phone) -> {
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert("Please fill all mandatory fields.")
            }
            TextUtils.isEmpty(firstName) -> {
                first_name_edit_text!!.requestFocus()
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert("Please enter your first name.")
                changeErrorImage(viewFirstNameGuestUser, tiFirstNameGuestUser!!, false)
            }
            TextUtils.isEmpty(lastName) -> {
                second_name_edit_text!!.requestFocus()
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert("Please enter your last name.")
                changeErrorImage(viewLaseNameGuestUser, tiLaseNameGuestUser!!, false)
            }
            TextUtils.isEmpty(email) -> {
                email_address_edit_text!!.requestFocus()
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert("Please enter a valid email address.")
                changeErrorImage(viewEmailGuestUser, tiEmailGuestUser!!, false)
            }
            email != null && !CheckEmail(email!!) -> {
                // The rejected email is cleared before focus returns to the field, so the user
                // retypes it from empty.
                email_address_edit_text!!.setText("")
                email_address_edit_text!!.requestFocus()
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert("Please enter a valid email address.")
                changeErrorImage(viewEmailGuestUser, tiEmailGuestUser!!, false)
            }
            TextUtils.isEmpty(phone)||phoneNoValidatorResult.equals("notvalid",ignoreCase = true) -> {
                // The phone field is cleared both when the number could not be rebuilt and when
                // the validator returns "notvalid".
                phone_edit_text!!.setText("")
                phone_edit_text!!.requestFocus()
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert("Please enter a valid phone number.")
                changeErrorImage(viewPhoneGuestUser, tiPhoneGuestUser!!, false)
            }
            // The password, birthday and location checks apply only when accountCreatedFlag is
            // set. Plain guest checkout skips them.
            accountCreatedFlag && TextUtils.isEmpty(passwordValue) && TextUtils.isEmpty(confirmPasswordValue) -> {
                enter_password!!.requestFocus()
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert(CONFIRM_PW_MESSAGE)
            }
            accountCreatedFlag && !TextUtils.isEmpty(passwordValue) && passwordValue!!.length < 7 || TextUtils.isEmpty(passwordValue) && passwordValue!!.length > 15 -> {
                // Both password fields are cleared together, so confirmation has to be retyped to
                // match the new entry.
                enter_password!!.setText("")
                enter_password!!.requestFocus()
                confirm_password!!.setText("")
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert("Your password must be at least 7 characters long.")
                changeErrorImage(viewPasswordGuestUser, tiPasswordGuestUser!!, false)
            }
            // Both values were trimmed when read, so differences only in leading or trailing
            // spaces do not count as a mismatch.
            accountCreatedFlag && passwordValue != confirmPasswordValue -> {
                confirm_password!!.setText("")
                confirm_password!!.requestFocus()
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert("Password mismatch")
                changeErrorImage(viewConfirmPasswordGuestUser, tiConfirmPasswordGuestUser!!, false)
            }
            accountCreatedFlag && TextUtils.isEmpty(birthday) -> {
                date_of_birth_edit_text!!.requestFocus()
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert("Please enter birthdate in given format(MM/DD/YYYY)")
            }
            // A null location value skips this check. The placeholder text or "" counts as no
            // location chosen.
            accountCreatedFlag && spinner_most_visited_bj_value != null && (spinner_most_visited_bj_value!!.equals("Preferred BJ's Location*", ignoreCase = true) || spinner_most_visited_bj_value!!.equals(
                            "", ignoreCase = true)) -> {
                BjsUtility.setCurrentContext(activity!!)
                BjsUtility.showAlert("Please select your preferred Harbor Grill location.")
            }

            // mode must be non-null by the time this branch is reached, or the !! throws.
            mode!!.equals("Delivery", ignoreCase = true) -> {
                // Without a loaded state list nothing is done in delivery mode
                if (stateName_abbreviated != null && stateName_abbreviated!!.isNotEmpty()) {
                    if (!TextUtils.isEmpty(street_address_first_value) && !TextUtils.isEmpty(city_value) && !TextUtils.isEmpty(zip_guest_user_value) && !TextUtils.isEmpty(state_list_value)) {
                        // Any state value containing "State" is treated as the unselected
                        // placeholder, which matches the fallback set above.
                        if(state_list_value!!.contains("State")) {
                            BjsUtility.setCurrentContext(activity!!)
                            BjsUtility.showAlert("Please select the valid State")
                        }else if (!TextUtils.isEmpty(zip_guest_user_value) && zip_guest_user_value!!.length < 5) {
                            BjsUtility.setCurrentContext(activity!!)
                            BjsUtility.showAlert("Please enter valid zip code.")
                            changeErrorImage(viewZipCodeGuestUser, tiZipCodeGuestUser!!, false)
                        } else {
                            apiCalls()
                        }
                    } else {
                        BjsUtility.setCurrentContext(activity!!)
                        BjsUtility.showAlert("Please fill all mandatory delivery fields.")
                    }
                }
            }
            else -> {
                // The fields are re-read here, with email and phone left untrimmed. The
                // comparisons below therefore use the raw text.
                firstName = first_name_edit_text!!.text.toString()
                lastName = second_name_edit_text!!.text.toString().trim { it <= ' ' }
                email = email_address_edit_text!!.text.toString()
                phonedata = phone_edit_text!!.text.toString()
                // If any identity field differs from a non-empty previous value,
                // guestUserCustomerId resets to "0" before apiCalls. An empty previous value never
                // triggers the reset.
                if (!TextUtils.isEmpty(previousFirstName) && previousFirstName != firstName) {
                    guestUserCustomerId = "0"
                }
                if (!TextUtils.isEmpty(previousLastName) && previousLastName != lastName) {
                    guestUserCustomerId = "0"
                }
                if (!TextUtils.isEmpty(previousEmail) && previousEmail != email) {
                    guestUserCustomerId = "0"
                }
                if (!TextUtils.isEmpty(previousPhoneNumber) && previousPhoneNumber != phonedata) {
                    guestUserCustomerId = "0"
                }
                apiCalls()
            }
        }
    }
}
