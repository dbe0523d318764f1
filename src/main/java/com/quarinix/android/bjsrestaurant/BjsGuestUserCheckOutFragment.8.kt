package com.quarinix.android.bjsrestaurant

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.quarinix.android.bjsentities.SpinnerMostVisitedEntity
import com.quarinix.android.db.BjsDBOpenHelper
import com.quarinix.android.interfaces.CreateCustomerAccountInterface
import com.quarinix.android.interfaces.NewCustomerAccountInterface
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData
import com.urbanairship.UAirship
import java.util.logging.Level
import java.util.logging.Logger

class BjsGuestUserCheckOutFragment : Fragment(), OnGetStateListNamesResponse, CreateCustomerAccountInterface, NewCustomerAccountInterface, View.OnFocusChangeListener {

	
	private val logger = Logger.getLogger(BjsGuestUserCheckOutFragment::class.java.name)

	private var street_address_first: EditText? = null
	
	private var street_address_second: EditText? = null
	
	private var zip_guest_user: EditText? = null
	
	private var city_guest_user: EditText? = null
	
	private var phone_edit_text: EditText? = null
	
	private var email: String? = null

	private var bjsDBOpenHelper: BjsDBOpenHelper? = null

	private var dataAdapter: CustomSpinnerAdapterGuestUser? = null
	
	private var spinner_most_visited_bj: Spinner? = null
	
	private var street_address_first_value: String? = null
	
	private var street_address_second_value: String? = null
	
	private var zip_guest_user_value: String? = null
	
	private var city_value: String? = null
	
	private var state_list_value: String? = null
	
	private val MESSAGE = "Error occurred"
	
	private var phonedata: String? = null
	
	private var mostVisitedValues: Array<String>? = null

	private var hintAddressFirstGuestUser: TextView? = null

	private var hintAddressSecondGuestUser: TextView? = null

	private var hintPhoneGuestUser: TextView? = null

	private var hintCityGuestUser: TextView? = null

	private var hintZipCodeGuestUser: TextView? = null
	
	private var mode: String? = null
	
	private var email_address_edit_text: EditText? = null
	
	private var userCreatedAccount: Boolean = false
	
	private var accountCreatedFlag: Boolean = false

	private var firstName: String? = null

	private var lastName: String? = null

	private var existingEmailId: String? = null

	private var alreadyFound: Boolean = false

	private var mergeShoppingCart: Boolean = false

	private var mergedInServerForCustomerId: String? = null

	private var guestUserHadCustomerId: Boolean = false
	
	override fun onCustomerCreateAccount(isSuccess: Boolean, resultCode: String, resultMessage: String, customerId: String, loyaltyId: String) {

		if (isSuccess) {

			// On a first success with result code "2", the server's customer id is recorded and
			// the cart merge flag is cleared. A later response is compared against that recorded
			// id.
			if (!guestUserHadCustomerId && !TextUtils.isEmpty(resultCode) && resultCode.equals("2", ignoreCase = true)) {
				mergedInServerForCustomerId = customerId
				guestUserHadCustomerId = true
				mergeShoppingCart = false
			} else if (!TextUtils.isEmpty(mergedInServerForCustomerId) && !TextUtils.isEmpty(customerId) && !mergedInServerForCustomerId!!.equals(customerId, ignoreCase = true)) {
				mergeShoppingCart = true
				generateShoppingCartJson()
			}

			if (!TextUtils.isEmpty(customerId)) {
				SharedPreferenceData.saveGuestUserCustomerId(customerId, activity!!)
				SharedPreferenceData.saveDeviceDateForTableNumber(activity!!, "", "", true)
			}

			// An empty loyalty id is stored as "0", so the stored value is never empty.
			val loyaltyIdTemp = if (TextUtils.isEmpty(loyaltyId)) "0" else loyaltyId
			SharedPreferenceData.saveGuestUserLoyaltyId(loyaltyIdTemp, activity!!)
			// Code "2" shows the email-found popup and returns without navigating, unless
			// alreadyFound is set.
			if (!TextUtils.isEmpty(resultCode) && resultCode.equals("2", ignoreCase = true) && !alreadyFound) {

				val emailEntered = email_address_edit_text!!.text.toString().trim { it <= ' ' }
				existingEmailId = emailEntered

				showEmailFoundPopup(false)

				if (!TextUtils.isEmpty(customerId)) {
					SharedPreferenceData.saveGuestUserCustomerId(customerId, activity!!)
					SharedPreferenceData.saveDeviceDateForTableNumber(activity!!, "", "", true)
				}

				val s = if (!TextUtils.isEmpty(loyaltyIdTemp)) loyaltyIdTemp else "0"
				SharedPreferenceData.saveGuestUserLoyaltyId(s, activity!!)
				return
			} else if (!TextUtils.isEmpty(resultCode) && (resultCode.equals("1", ignoreCase = true) || alreadyFound)) {
				SharedPreferenceData.saveUserInfoForGuestUser(firstName, lastName, email, phonedata, activity!!)
				navigateToSubmitOrderScreen()
				alreadyFound = false
			}
		}
	}

	private fun navigateToSubmitOrderScreen() {
		val bjsSubmitOrderFragment = BjsSubmitOrderFragment()
		val bundle = Bundle()
		bundle.putString("street_address_first_value", street_address_first_value)

		// A null or empty second line is passed as "", so the submit screen never gets null for
		// it.
		if (!TextUtils.isEmpty(street_address_second_value)) {
			bundle.putString("street_address_second_value", street_address_second_value)
		} else {
			bundle.putString("street_address_second_value", "")
		}
		bundle.putString("city_value", city_value)
		bundle.putString("zip_guest_user_value", zip_guest_user_value)
		bundle.putString("state_list_value", state_list_value)

		if (mergeShoppingCart) {
			bundle.putBoolean("isGuestLoggedIn", true)
		}

		bjsSubmitOrderFragment.arguments = bundle

		// The address is stored only in Delivery mode. setDeliveryFields reads it back to prefill
		// the form.
		if (!TextUtils.isEmpty(mode) && mode!!.equals("Delivery", ignoreCase = true)) {
			SharedPreferenceData.saveAddressForGuestUser(street_address_first_value, street_address_second_value, city_value, state_list_value, zip_guest_user_value, phonedata, activity!!)
		}

		// Only after an account is created does the submit screen get the "submitorder" tag, so
		// only then can it be looked up by that tag.
		val tag = if (userCreatedAccount) "submitorder" else null

		fragmentManager!!.beginTransaction().replace(R.id.frame_container, bjsSubmitOrderFragment, tag).addToBackStack(null).commit()
	}

	override fun onNewCustomerAccountResponse(isSuccess: Boolean, resultCode: String, resultMessage: String, customerId: String, loyaltyID: String) {
		if (isSuccess) {
			// Code "-2" keeps the entered email, clears the account flag and shows the popup
			// without navigating.
			if (!TextUtils.isEmpty(resultCode) && resultCode.equals("-2", ignoreCase = true)) {
				val emailEntered = email_address_edit_text!!.text.toString().trim { it <= ' ' }

				existingEmailId = emailEntered
				accountCreatedFlag = false
				showEmailFoundPopup(true)
				return
			} else if (!TextUtils.isEmpty(resultCode) && resultCode.equals("0", ignoreCase = true)) {
				Toast.makeText(activity!!, "Congratulations Thank you for creating your BJ's Premier Rewards account. Enjoy !", Toast.LENGTH_LONG).show()
				userCreatedAccount = true

				if (!TextUtils.isEmpty(loyaltyID)) {
					val namedUser = UAirship.shared().namedUser
					namedUser.id = loyaltyID
					UAirship.shared().pushManager.updateRegistration()
				}

				generateShoppingCartJson()

				BjsUtility.resetGuestLoginPreferences(activity!!)
				navigateToSubmitOrderScreen()
				(activity as BjsMainActivity).initializeNavigationDrawerItems()
			}
		}
	}

	private fun setMostVisitedBJSLocationSpinnerAdapter() {
		try {
			// The adapter is built from mostVisitedValues rather than the loop entries. With no
			// stored locations, no adapter is set here.
			for (i in bjsDBOpenHelper!!.allMostVisitedBJLocation.indices) {
				dataAdapter = CustomSpinnerAdapterGuestUser(activity!!, R.layout.customize_simple_spinner_item_guest_user, mostVisitedValues, 15f)
				dataAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
				spinner_most_visited_bj!!.adapter = dataAdapter
			}
		} catch (e: Exception) {
			// Failures are only logged, and the spinner keeps whatever adapter it had.
			logger.log(Level.INFO, MESSAGE, e)
		}

	}

	private fun setDeliveryFields() {
		val address = SharedPreferenceData.getAddressForGuestUser(activity!!)
		val streetAddressOne = address.getString("streetAddressOne", null)
		val streetAddressTwo = address.getString("streetAddressTwo", null)
		val city = address.getString("city", null)
		val zipcode = address.getString("zipcode", null)
		val phonenumber = address.getString("phonenumber", null)

		// Street, city and zip are filled only when all three are saved, so a partial address
		// fills none of them.
		if (!TextUtils.isEmpty(streetAddressOne) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(zipcode)) {
			street_address_first!!.setText(streetAddressOne)
			city_guest_user!!.setText(city)
			zip_guest_user!!.setText(zipcode)

			hintAddressFirstGuestUser!!.visibility = View.VISIBLE
			hintCityGuestUser!!.visibility = View.VISIBLE
			hintZipCodeGuestUser!!.visibility = View.VISIBLE
		}
		if (!TextUtils.isEmpty(streetAddressTwo)) {
			street_address_second!!.setText(streetAddressTwo)
			hintAddressSecondGuestUser!!.visibility = View.VISIBLE
		} else {
			// Clearing the field when no second line is saved keeps an earlier value from staying.
			street_address_second!!.setText("")
		}
		if (!TextUtils.isEmpty(phonenumber)) {
			phone_edit_text!!.setText(phonenumber)
			hintPhoneGuestUser!!.visibility = View.VISIBLE
		}
	}

	fun populateSpinnerMostVisited(): ArrayList<SpinnerMostVisitedEntity> {

		val spinnerValues = ArrayList<SpinnerMostVisitedEntity>()
		// The placeholder is always at index 0. Without a helper or stored rows, the list holds
		// only that entry.
		spinnerValues.add(SpinnerMostVisitedEntity("Preferred BJ's Location*"))

		if (bjsDBOpenHelper != null) {
			if (bjsDBOpenHelper!!.allMostVisitedBJLocation.size > 0) {
				for (mostVisitedEntity in bjsDBOpenHelper!!.allMostVisitedBJLocation) {
					val mostVisitedAddress = mostVisitedEntity.mostVisitedAddress
					spinnerValues.add(SpinnerMostVisitedEntity(mostVisitedAddress))
				}
			}
		}
		return spinnerValues
	}

}
