package com.quarinix.android.adapter

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quarinix.android.async.GetStateListAsyncTask
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.interfaces.DeliveryTimeListener
import com.quarinix.android.interfaces.OnGetStateListNamesResponse
import com.quarinix.android.interfaces.OrderHistoryCustomAdapterInterface
import com.quarinix.android.interfaces.OrderTypeInterface
import com.quarinix.android.interfaces.PartialReOrderInterface
import com.quarinix.android.interfaces.Refreshlist
import com.quarinix.android.interfaces.SelectionGroupInterface
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData

/**
 * A list adapter that is also the callback target for its dialogs and for the state-list task.
 */
class OrderHistoryCustomAdapter : BaseAdapter(), Refreshlist, CompoundButton.OnCheckedChangeListener,
    DeliveryTimeListener, View.OnLayoutChangeListener, OnGetStateListNamesResponse,
    OrderHistoryCustomAdapterInterface, PartialReOrderInterface, SelectionGroupInterface,
    OrderTypeInterface {
    private var deliveryAddressTitle: TextView? = null
    lateinit var context: Context
    private var fragment: Fragment? = null
    private var cityGuestUser: EditText? = null
    private var closeImage: ImageView? = null
    private var deliveryDialog: Dialog? = null
    private var streetAddressFirst: EditText? = null
    private var streetAddressSecond: EditText? = null
    private var locationDropdownIcon: ImageView? = null
    private var phoneGuestUser: EditText? = null
    private var guestUserContactNumber: String? = null
    private var guestUserZipCode: String? = null
    private var guestUserCity: String? = null
    private var guestUserState: String? = null
    private var firstStreet: String? = null
    private var secondStreet: String? = null
    private lateinit var stateId: Spinner
    private var continueButton: Button? = null
    private var stateNames: ArrayList<String>? = null
    private var totalStateNamesArrayList: ArrayList<String>? = null
    private var requiredTextView: TextView? = null
    private var stateSelectedInSpinner: String? = null
    private var zipGuestUser: EditText? = null
    private var positionOfItemInStateSpinner = 0
    private lateinit var typefaceBook: Typeface
    private lateinit var typefacebold: Typeface
    private lateinit var georgiaBold: Typeface
    private var progressbar: ProgressBar? = null
    private var stateNameAbbreviated: ArrayList<String>? = null
    private var customProgressForGuesUserStatList = false
    /**
     * These hold the values restored from the saved guest address, and continue compares against
     * them to tell if the address was edited. They are not cleared when the dialog opens again.
     */
    private var prevFirstStreet: String? = null
    private var prevSecondStreet: String? = null
    private var prevCity: String? = null
    private var prevZipcode: String? = null
    private var prevState: String? = null
    private var prevPhoneNumber: String? = null
    private var reorderDialogFragment: ReorderDialogFragment? = null

    // Shows the guest delivery-address dialog and checks the entered address on continue.
    private fun showDeliveryPopup() {
        // A new Dialog and new views are built on each call, so the view fields always point at
        // the latest dialog.
        deliveryDialog = Dialog(context)
        deliveryDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        deliveryDialog!!.setContentView(R.layout.delivery_popup)
        val window = deliveryDialog!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        deliveryDialog!!.show()
        deliveryDialog!!.setCancelable(true)
        deliveryDialog!!.setCanceledOnTouchOutside(true)
        deliveryAddressTitle = deliveryDialog!!.findViewById(R.id.delivery_address_title)
        streetAddressFirst = deliveryDialog!!.findViewById(R.id.street_address_first)
        streetAddressSecond = deliveryDialog!!.findViewById(R.id.street_address_second)
        cityGuestUser = deliveryDialog!!.findViewById(R.id.city)
        phoneGuestUser = deliveryDialog!!.findViewById(R.id.phone_guest_user)
        stateId = deliveryDialog!!.findViewById(R.id.state_id)
        zipGuestUser = deliveryDialog!!.findViewById(R.id.zip_guest_user)
        closeImage = deliveryDialog!!.findViewById(R.id.close_imageView)
        locationDropdownIcon = deliveryDialog!!.findViewById(R.id.location_dropdown_icon)
        requiredTextView = deliveryDialog!!.findViewById(R.id.required_textview)
        progressbar = deliveryDialog!!.findViewById(R.id.progressbar)
        continueButton = deliveryDialog!!.findViewById(R.id.continue_button_id)
        // The Html markup colours the asterisk that marks each required field.
        stateId.prompt = Html.fromHtml("State <font color='#b02c2c'>*</font>")
        streetAddressFirst!!.hint = Html.fromHtml(
            "Street Address 1<font color='#b02c2c'><sup>*</sup></font>"
        )
        cityGuestUser!!.hint = Html.fromHtml("City<font color='#b02c2c'><sup>*</sup></font>")
        zipGuestUser!!.hint = Html.fromHtml("Zip Code<font color='#b02c2c'><sup>*</sup></font>")
        phoneGuestUser!!.hint = Html.fromHtml("Phone<font color='#b02c2c'><sup>*</sup></font>")
        // Each opening starts with empty state lists rather than ones filled by an earlier dialog.
        stateNames = ArrayList()
        stateNameAbbreviated = ArrayList()
        totalStateNamesArrayList = ArrayList()
        deliveryAddressTitle!!.typeface = georgiaBold
        streetAddressFirst!!.typeface = typefaceBook
        streetAddressSecond!!.typeface = typefaceBook
        cityGuestUser!!.typeface = typefaceBook
        phoneGuestUser!!.typeface = typefaceBook
        zipGuestUser!!.typeface = typefaceBook
        requiredTextView!!.typeface = typefaceBook
        continueButton!!.typeface = typefacebold


        // Saved guest address
        val getStreetAddressOneValue =
            SharedPreferenceData.getAddressForGuestUser(context).getString(
                "streetAddressOne", ""
            )
        val getStreetAddressTwoValue =
            SharedPreferenceData.getAddressForGuestUser(context).getString(
                "streetAddressTwo", ""
            )
        val getCityValue = SharedPreferenceData.getAddressForGuestUser(context)
            .getString("city", "")
        val getStateValue = SharedPreferenceData.getAddressForGuestUser(context)
            .getString("state", "")
        val getZipCodeValue = SharedPreferenceData.getAddressForGuestUser(context)
            .getString("zipcode", "")
        val getPhoneValue = SharedPreferenceData.getAddressForGuestUser(context).getString(
            "phonenumber", ""
        )
        // The saved address is restored only when street 1, city and zip are all stored. The phone
        // below is restored on its own.
        if (!TextUtils.isEmpty(getStreetAddressOneValue)
            && !TextUtils.isEmpty(getCityValue) && !TextUtils.isEmpty(getZipCodeValue)
        ) {
            streetAddressFirst!!.setText(getStreetAddressOneValue)
            streetAddressSecond!!.setText(getStreetAddressTwoValue)
            cityGuestUser!!.setText(getCityValue)
            zipGuestUser!!.setText(getZipCodeValue)
            prevFirstStreet = getStreetAddressOneValue
            prevSecondStreet = getStreetAddressTwoValue
            prevCity = getCityValue
            // prevState is assigned only when a state was saved, so with none saved a chosen state
            // is never treated as a change.
            if (!TextUtils.isEmpty(getStateValue)) {
                prevState = getStateValue
            }
            prevZipcode = getZipCodeValue
        }
        if (!TextUtils.isEmpty(getPhoneValue)) {
            phoneGuestUser!!.setText(getPhoneValue)
            prevPhoneNumber = getPhoneValue
        }
        // Number filter and maximum length set
        val DeliveryPhoneInputFilter =
            InputFilter { source, start, end, dest, dstart, dend ->
                // Only keep characters that are digits
                val builder = StringBuilder()
                for (i in start until end) {
                    val c = source[i]
                    if (Character.isDigit(c)) {
                        builder.append(c)
                    }
                }
                // null keeps the typed text unchanged
                if (builder.length == end - start) null else builder.toString()
            }
        // Filters run in array order, so the 12-character cap counts the digits left after
        // stripping.
        phoneGuestUser!!.filters = arrayOf<InputFilter>(
            DeliveryPhoneInputFilter,
            InputFilter.LengthFilter(12)
        )
        phoneGuestUser!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int, before: Int, count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                // An invalid phone number disables continue on its own, and a valid one defers to
                // the full field check.
                if (!isPhoneNumberValid(s.toString())) {
                    disableContinueButton()
                } else {
                    validationEditText()
                }
            }
        })
        streetAddressFirst!!.addTextChangedListener(object : TextWatcher {
            // Street, city and zip re-check in onTextChanged on every keystroke, while the phone
            // field checks in afterTextChanged.
            override fun onTextChanged(
                deliveryAddressValueStreetAddressFirstOnTextChanged: CharSequence,
                start: Int, before: Int, count: Int
            ) {
                validationEditText()
            }

            override fun beforeTextChanged(
                deliveryAddressValueStreetAddressFirstBeforTextChange: CharSequence,
                start: Int, count: Int, after: Int
            ) {
            }

            override fun afterTextChanged(deliveryAddressValueStreetAddressFirstAfterTextChanged: Editable) {}
        })
        cityGuestUser!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                deliveryAddressValueCityValueOnTextChanged: CharSequence,
                start: Int, before: Int, count: Int
            ) {
                validationEditText()
            }

            override fun beforeTextChanged(
                deliveryAddressValueCityValueBeforTextChange: CharSequence,
                start: Int, count: Int, after: Int
            ) {
            }

            override fun afterTextChanged(deliveryAddressValueCityValueAfterTextChanged: Editable) {}
        })
        zipGuestUser!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                deliveryAddressValueZipcodeValueOnTextChanged: CharSequence,
                start: Int, before: Int, count: Int
            ) {
                validationEditText()
            }

            override fun beforeTextChanged(
                deliveryAddressValueZipcodeValueBeforTextChange: CharSequence,
                start: Int, count: Int, after: Int
            ) {
            }

            override fun afterTextChanged(deliveryAddressValueZipcodeValueAfterTextChanged: Editable) {}
        })
        // The dropdown icon is swapped for the progress bar while state names load. This adapter
        // receives the result through OnGetStateListNamesResponse.
        if (BjsUtility.isNetworkAviable(context)) {
            progressbar!!.visibility = View.VISIBLE
            locationDropdownIcon!!.visibility = View.GONE
            customProgressForGuesUserStatList = true
            val getStateListAsyncTask = GetStateListAsyncTask(
                context, true,
                customProgressForGuesUserStatList
            )
            getStateListAsyncTask.stateListItemListInterfaceObject = this
            getStateListAsyncTask.execute()
        } else {
            // When offline, no state list is requested for this dialog.
            BjsUtility.displayNetworkAccessibleDialog(context)
        }
        stateId.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    val inputMethodManager =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE)
                            as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(
                        cityGuestUser!!.windowToken, 0
                    )
                }
                // Returning false leaves the touch to the spinner, so it still opens after the
                // keyboard is hidden.
                return false
            }
        })
        stateId.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>, view: View, position: Int,
                id: Long
            ) {
                // Stores the chosen state name and index, then re-checks the fields, since state
                // is one of the required four.
                stateSelectedInSpinner = stateId.selectedItem.toString()
                positionOfItemInStateSpinner = stateId.selectedItemPosition
                validationEditText()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        closeImage!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                deliveryDialog!!.dismiss()
            }
        })
        continueButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                firstStreet = streetAddressFirst!!.text.toString()
                secondStreet = streetAddressSecond!!.text.toString()
                guestUserCity = cityGuestUser!!.text.toString()
                guestUserZipCode = zipGuestUser!!.text.toString()
                guestUserContactNumber = phoneGuestUser!!.text.toString()
                // selectedItem is null when the spinner holds no items. guestUserState then keeps
                // whatever value it had from an earlier tap or opening.
                if (stateId.selectedItem != null) {
                    guestUserState = stateId.selectedItem.toString()
                }
                // The entry counts as unchanged unless a field that had a saved value now differs.
                // A field with no saved value is never compared, so filling in only that field
                // leaves isPrevAddEqual true.
                var isPrevAddEqual = true
                if (!TextUtils.isEmpty(prevFirstStreet)) {
                    if (prevFirstStreet != firstStreet) {
                        isPrevAddEqual = false
                    }
                }
                if (!TextUtils.isEmpty(prevSecondStreet)) {
                    if (prevSecondStreet != secondStreet) {
                        isPrevAddEqual = false
                    }
                }
                if (!TextUtils.isEmpty(prevCity)) {
                    if (guestUserCity != prevCity) {
                        isPrevAddEqual = false
                    }
                }
                if (!TextUtils.isEmpty(prevZipcode)) {
                    if (guestUserZipCode != prevZipcode) {
                        isPrevAddEqual = false
                    }
                }
                if (!TextUtils.isEmpty(prevState)) {
                    if (guestUserState != prevState) {
                        isPrevAddEqual = false
                    }
                }
                if (!TextUtils.isEmpty(prevPhoneNumber)) {
                    if (guestUserContactNumber != prevPhoneNumber) {
                        isPrevAddEqual = false
                    }
                }
                // The alert shows only when street 1, city, state and zip are all empty. Any other
                // mix of filled and empty fields falls through to the change check below.
                if (TextUtils.isEmpty(firstStreet) && TextUtils.isEmpty(guestUserCity)
                    && TextUtils.isEmpty(guestUserState) && TextUtils.isEmpty(
                        guestUserZipCode
                    )
                ) {
                    BjsUtility.setCurrentContext(context)
                    BjsUtility.showAlert("Please fill all mandatory delivery fields.")
                } else if (!isPrevAddEqual) {
                    deliveryDialog!!.dismiss()
                    if (reorderDialogFragment != null) {
                        reorderDialogFragment!!.dismiss()
                    }
                    showReOrderPopUpDialog(0)
                } else {
                    deliveryDialog!!.dismiss()
                }
                // Both ids default to "0" when none is stored.
                val customerId = SharedPreferenceData.getGuestUserCustomerId(
                    context
                ).getString("customerIdGuestUser", "0")
                val loyaltyId =
                    SharedPreferenceData.getGuestUserLoyaltyId(context).getString("loyaltyIdGuestUser", "0")
                // This runs after whichever branch above ran, so the address is verified even when
                // the dialog was just dismissed as unchanged. It runs only when all four required
                // fields are non-empty.
                if (!TextUtils.isEmpty(firstStreet) && !TextUtils.isEmpty(
                        guestUserCity
                    )
                    && !TextUtils.isEmpty(guestUserState) && !TextUtils.isEmpty(
                        guestUserZipCode
                    )
                ) {
                    verifyValidAddress(
                        customerId!!, loyaltyId!!, firstStreet!!, secondStreet!!,
                        guestUserCity!!, guestUserState!!, guestUserZipCode!!, guestUserContactNumber!!
                    )
                }
                BjsUtility.hideKeyboardFrom(context, continueButton!!)
            }
        })
        // Hides the keyboard as the dialog opens, as continue also does after each tap.
        BjsUtility.hideKeyboardFrom(context, continueButton!!)
    }
}
