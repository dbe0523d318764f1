package com.quarinix.android.bjsrestaurant

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.ToggleButton
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.quarinix.android.bjsentities.MostVisitedEntity
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.interfaces.CreateCustomerAccountInterface
import com.quarinix.android.interfaces.NewCustomerAccountInterface
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.utils.PhoneNumberValidation
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.List
import java.util.Locale
import java.util.logging.Logger

/**
 * The fragment is its own focus listener and also receives the state-list and account-creation
 * callbacks. Those results arrive on this instance, so they can touch the view fields directly.
 */
class BjsGuestUserCheckOutFragment : Fragment(), OnGetStateListNamesResponse, CreateCustomerAccountInterface, NewCustomerAccountInterface, View.OnFocusChangeListener {
    private var login_existing_account: Button? = null
    private var continue_guest_check_out: Button? = null
    private var login_with_my_account: Button? = null
    private var continue_as_guest: Button? = null
    private var continue_button: Button? = null
    private var create_account_textview: TextView? = null
    private var email_address_edit_text: EditText? = null
    private var enter_password: EditText? = null
    private var first_name_edit_text: EditText? = null
    private var second_name_edit_text: EditText? = null
    private var date_of_birth_edit_text: EditText? = null
    private var street_address_first: EditText? = null
    private var street_address_second: EditText? = null
    private var confirm_password: EditText? = null
    private var phone_edit_text: EditText? = null
    private var city_guest_user: EditText? = null
    private var zip_guest_user: EditText? = null
    private var stateListSpinner: Spinner? = null
    private var spinner_most_visited_bj: Spinner? = null
    private var create_account_title: TextView? = null
    private var header_tv: TextView? = null
    private var txt_dinning_delivery: TextView? = null
    private var subscribe: TextView? = null
    private var receive_text: TextView? = null
    private var receive_offer_toggle_button: ToggleButton? = null
    private var text_toggleButton: ToggleButton? = null
    private var terms_condition_link: TextView? = null
    private var or_text: TextView? = null
    private var info_title: TextView? = null
    private var required_textview: TextView? = null
    private var info_icon: ImageView? = null
    private var close_imageView: ImageView? = null
    private var location_dropdown_icon: ImageView? = null
    private var hintEmailGuestUser: TextView? = null
    private var hintPasswordGuestUser: TextView? = null
    private var hintFirstNameGuestUser: TextView? = null
    private var hintLaseNameGuestUser: TextView? = null
    private var hintDateOfBirth: TextView? = null
    private var hintAddressFirstGuestUser: TextView? = null
    private var hintAddressSecondGuestUser: TextView? = null
    private var hintCityGuestUser: TextView? = null
    private var hintZipCodeGuestUser: TextView? = null
    private var hintPhoneGuestUser: TextView? = null
    private var hintConfirmPasswordGuestUser: TextView? = null
    private var delivery_layout: LinearLayout? = null
    private var tiEmailGuestUser: TextInputLayout? = null
    private var tiDateOfBirth: TextInputLayout? = null
    private var tiFirstNameGuestUser: TextInputLayout? = null
    private var tiLaseNameGuestUser: TextInputLayout? = null
    private var tiPasswordGuestUser: TextInputLayout? = null
    private var tiAddressFirstGuestUser: TextInputLayout? = null
    private var tiAddressSecondGuestUser: TextInputLayout? = null
    private var tiCityGuestUser: TextInputLayout? = null
    private var tiZipCodeGuestUser: TextInputLayout? = null
    private var tiPhoneGuestUser: TextInputLayout? = null
    private var tiConfirmPasswordGuestUser: TextInputLayout? = null
    private var viewEmailGuestUser: View? = null
    private var viewFirstNameGuestUser: View? = null
    private var viewLaseNameGuestUser: View? = null
    private var viewPasswordGuestUser: View? = null
    private var viewAddressFirstGuestUser: View? = null
    private var viewAddressSecondGuestUser: View? = null
    private var viewCityGuestUser: View? = null
    private var viewDateOfBirth: View? = null
    private var viewZipCodeGuestUser: View? = null
    private var viewPhoneGuestUser: View? = null
    private var viewConfirmPasswordGuestUser: View? = null
    private var progressbar: ProgressBar? = null
    private var progressbar_most_visited: ProgressBar? = null
    private var state_list_value: String? = null
    private var street_address_first_value: String? = null
    private var street_address_second_value: String? = null
    private var city_value: String? = null
    private var zip_guest_user_value: String? = null
    private var email: String? = null
    private var phonedata: String? = null

    private var passwordValue: String? = null
    private var firstName: String? = null
    private var lastName: String? = null
    private var all_toggle_layout: LinearLayout? = null
    private var email_toggleButton: ToggleButton? = null
    private var receive_email_toggle_off: ToggleButton? = null
    private var email_premier_reward_updates: TextView? = null
    private var receive_email_text: TextView? = null
    private var toggle_off_layout: LinearLayout? = null
    private var receive_text_toggle_off: ToggleButton? = null
    private var receive_sms_toggle_button: ToggleButton? = null
    private var sms_text_info: TextView? = null
    private var sms_text_info_message: TextView? = null
    private var receive_sms_message_text: TextView? = null
    private var opt_in_email_text: TextView? = null
    private var opt_in_receive_text: TextView? = null
    private var confirmPasswordValue: String? = null
    private var account_create_text: TextView? = null
    private var notification_text: TextView? = null
    private var notification_text_description_id: TextView? = null
    private var continue_guest_button_layout: LinearLayout? = null
    private var continue_button_layout: LinearLayout? = null
    private var toggle_button_text_description_id: TextView? = null
    private var toggle_description_layout: LinearLayout? = null
    /**
     * The email and text opt-in toggles start on. Every other toggle and the click flag start off
     * until the user changes them.
     */
    private var email_toggleButton_value = true
    private var opt_in_text_toggleButton_value = true
    private var receive_email_toggle_off_value = false
    private var receive_sms_toggle_button_value = false
    private var isToggleButtonClicked = false
    private var receive_text_toggle_off_value = false
    private var email_premier_reward_updates_toogle_button_value = false
    private var spinner_most_visited_bj_value: String? = ""
    private var siteID: String? = ""
    private var phone: String? = ""
    private var customProgressForGuesUserStatList = false
    private var email_premier_reward_updates_toogle_button: ToggleButton? = null
    private var dataAdapter: CustomSpinnerAdapterGuestUser? = null
    private var mostVisitedValues: Array<String>? = null
    private var totalStateNamesArrayList: ArrayList<String>? = null
    private var alreadyFound = false
    /**
     * The placeholder label for the location spinner is held as a one-element array. The asterisk
     * matches the required-field marking used elsewhere in the form.
     */
    private val defaultTextInSpinner = arrayOf("Preferred BJ's Location*")
    private var bundleArguments: Bundle? = null
    private var guestUserCustomerId: String? = "0"
    private var userCreatedAccount = false
    private var accountCreatedFlag = false
    private var guestUserFirstName: String? = null
    private var guestUserLastName: String? = null
    private var guestUserEmail: String? = null
    private var guestUserContactNumber: String? = null
    private var gotham_medium: Typeface? = null
    private var gotham_book: Typeface? = null
    private var gotham_bold: Typeface? = null
    private var georgia_bold: Typeface? = null
    private var mostVisitedList: List<MostVisitedEntity>? = null
    private var previousFirstName: String? = null
    private var previousLastName: String? = null
    private var previousEmail: String? = null
    private var previousPhoneNumber: String? = null
    private var mostVisitedAdapter: ArrayAdapter<String>? = null
    private var appVersion: String? = null
    private var deviceName: String? = null
    private var deviceType: String? = null
    private var deviceUUID: String? = null
    private var deviceOsVersion: String? = null
    private var bjsDBOpenHelper: BjsDBOpenHelper? = null
    private var createAccountDialog: Dialog? = null
    private var mode: String? = null
    /**
     * Starts at 0, the first position in the state spinner, until a state is chosen.
     */
    private var positionOfItemInStateSpinner = 0
    private var stringBuilder: StringBuilder? = null
    private var stateNames: ArrayList<String>? = null
    private var stateName_abbreviated: ArrayList<String>? = null
    private var guestUserEmailForexisting: String? = null
    private var mergeShoppingCart = false
    private var guestUserHadCustomerId = false
    private var mergedInServerForCustomerId: String? = null
    private var contactNumberValidator: PhoneNumberValidation? = null
    private var existingEmailId: String? = null
    private var birthday: String? = null
    private var kidsundertwelve = 0

    /**
     * STATE and TAG_STATE hold the same text, "State", but are separate constants. Changing one
     * does not change the other.
     */
    private val STATE = "State"
    private val MESSAGE = "Unexpected Exception in processing!"
    private val CONFIRM_PW_MESSAGE = "Please enter and confirm your desired password."

    private val TAG_GETSITERESULT = "GetSiteListResult"
    private val TAG_DATA = "Data"
    private val TAG_STATUS = "Status"
    private val TAG_SITEID = "SiteId"
    private val TAG_SITENAME = "SiteName"
    private val TAG_STATE = "State"

    /**
     * The logger is named after this class's fully qualified name, so its level and handlers
     * follow the java.util.logging configuration for that name.
     */
    private val logger = Logger.getLogger(BjsGuestUserCheckOutFragment::class.java.name)

    private var defaultDateString: String? = null
    private val DEFAULT_TEMPLATE = "MM/dd/yyyy"
    /**
     * DEFAULT_TEMPLATE gives a two-digit month and day and a four-digit year, so 3 July 2001
     * formats as "07/03/2001". The locale is read once, when the fragment is created.
     * SimpleDateFormat keeps internal state while it works, so this shared instance must only be
     * used from one thread.
     */
    private val formatter = SimpleDateFormat(DEFAULT_TEMPLATE, Locale.getDefault())

    // Finds the field whose text changed and updates its hint or success marker
    private val checkOutTextWatcher = object : TextWatcher {
        // Only onTextChanged reacts to edits; this callback and afterTextChanged do nothing.
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        // The text has already changed when this runs, so s holds the new content, and an empty s
        // means the field was just cleared.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // One watcher serves every field, so the field that changed is found by comparing the
            // hash code of its text with the hash code of s. The branches run in order and only
            // the first match is handled. Every field tested before the match is dereferenced with
            // !!, so all of them must be bound before this watcher can fire.
            if (first_name_edit_text!!.text.hashCode() == s.hashCode()) {
                // Empty text goes back to focusChanged with whether the field has focus at the
                // moment of the change. Any non-empty text instead calls changeErrorImage with
                // true.
                if (s.isEmpty()) {
                    focusChanged(first_name_edit_text!!.hasFocus(), first_name_edit_text, hintFirstNameGuestUser)
                } else {
                    // The TextInputLayout is forced with !!, so the layout for a field must be
                    // bound whenever its EditText can report a change.
                    changeErrorImage(viewFirstNameGuestUser, tiFirstNameGuestUser!!, true)
                }
            } else if (second_name_edit_text!!.text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(second_name_edit_text!!.hasFocus(), second_name_edit_text, hintLaseNameGuestUser)
                } else {
                    changeErrorImage(viewLaseNameGuestUser, tiLaseNameGuestUser!!, true)
                }
            } else if (email_address_edit_text!!.text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(email_address_edit_text!!.hasFocus(), email_address_edit_text, hintEmailGuestUser)
                } else {
                    changeErrorImage(viewEmailGuestUser, tiEmailGuestUser!!, true)
                }
            }
            else if (phone_edit_text!!.text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(phone_edit_text!!.hasFocus(), phone_edit_text, hintPhoneGuestUser)
                } else { changeErrorImage(viewPhoneGuestUser, tiPhoneGuestUser!!, true) }
            } else if (enter_password!!.text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(enter_password!!.hasFocus(), enter_password, hintPasswordGuestUser)
                } else {
                    changeErrorImage(viewPasswordGuestUser, tiPasswordGuestUser!!, true)
                }
            } else if (confirm_password!!.text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(confirm_password!!.hasFocus(), confirm_password, hintConfirmPasswordGuestUser)
                } else { changeErrorImage(viewConfirmPasswordGuestUser, tiConfirmPasswordGuestUser!!, true) }
            } else if (date_of_birth_edit_text!!.text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(date_of_birth_edit_text!!.hasFocus(), date_of_birth_edit_text, hintDateOfBirth)
                } else { changeErrorImage(viewDateOfBirth, tiDateOfBirth!!, true) }
            } else if (street_address_first!!.text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(street_address_first!!.hasFocus(), street_address_first, hintAddressFirstGuestUser)
                } else { changeErrorImage(viewAddressFirstGuestUser, tiAddressFirstGuestUser!!, true) }
            } else if (street_address_second!!.text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(street_address_second!!.hasFocus(), street_address_second, hintAddressSecondGuestUser)
                } else { changeErrorImage(viewAddressSecondGuestUser, tiAddressSecondGuestUser!!, true) }
            } else if (city_guest_user!!.text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(city_guest_user!!.hasFocus(), city_guest_user, hintCityGuestUser)
                } else { changeErrorImage(viewCityGuestUser, tiCityGuestUser!!, true) }
            } else if (zip_guest_user!!.text.hashCode() == s.hashCode()) {
                if (s.isEmpty()) {
                    focusChanged(zip_guest_user!!.hasFocus(), zip_guest_user, hintZipCodeGuestUser)
                } else { changeErrorImage(viewZipCodeGuestUser, tiZipCodeGuestUser!!, true) }
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }
}
