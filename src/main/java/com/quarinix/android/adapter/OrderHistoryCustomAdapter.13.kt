package com.quarinix.android.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.quarinix.android.bjsrestaurant.BjsApplication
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

class OrderHistoryCustomAdapter : BaseAdapter(), Refreshlist, CompoundButton.OnCheckedChangeListener, DeliveryTimeListener,
    View.OnLayoutChangeListener,
    OnGetStateListNamesResponse, OrderHistoryCustomAdapterInterface, PartialReOrderInterface,
    SelectionGroupInterface, OrderTypeInterface {
    lateinit var context: Context
    private var txtPhoneDelivery: TextView? = null
    private var txtStateDelivery: TextView? = null
    private var txtZipDelivery: TextView? = null
    private var txtCityDelivery: TextView? = null
    private var deliveryLl: LinearLayout? = null
    /**
     * Must be assigned before setDeliveryAddressLayout runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var typefaceBook: Typeface
    private var txtGetAddressDelivery: TextView? = null
    private lateinit var typefacebold: Typeface
    private var deliveryLayout: RelativeLayout? = null
    private var deliverySelectAddress: LinearLayout? = null
    /**
     * Must be set before setDeliveryAddressLayout runs. The primary-address branch looks up its
     * views in it.
     */
    private lateinit var dialog: View

    private var isprimary = false
    private var checkloyalty = false

    // Fills the delivery address section for signed-in users and for guest users.
    private fun setDeliveryAddressLayout() {
        // A missing key reads as false, which sends signed-in users to the "Add New Address"
        // branch.
        this.checkloyalty = SharedPreferenceData.getcheckLoality(context).getBoolean("checkLoayality", false)

        if (!BjsUtility.isGuestUser(context)) {

            // Without the loyalty flag, a signed-in user always gets "Add New Address", whatever
            // address is stored.
            if (!checkloyalty) {

                deliveryLayout!!.visibility = View.VISIBLE
                btu_continutomenu?.visibility = View.VISIBLE
                deliverySelectAddress!!.weightSum = 2f
                delivery_select_address_btn!!.visibility = View.VISIBLE
                txt_delivery_layout!!.visibility = View.VISIBLE
                delivery_select_address_btn!!.text = "Add New Address"
            } else {
                isprimary = BjsApplication.instance!!.isprimary
                if (isprimary) {
                    if (BjsApplication.instance!!.address != null) {
                        // In the primary-address case the city, zip and phone views are looked up
                        // from dialog, while the other cases write to views already held in
                        // fields. Those fields must be bound before this runs.
                        txtCityDelivery = dialog.findViewById(R.id.txt_city_delivery) as TextView
                        txtCityDelivery!!.typeface = typefaceBook
                        txtCityDelivery!!.text = BjsApplication.instance!!.address!!.getString("SelectedCity")!! + ", " +
                                BjsApplication.instance!!.address!!.getString("SelectedState") + " "

                        val txtPhone = dialog.findViewById(R.id.txt_phone_delivery) as TextView
                        val txtZip = dialog.findViewById(R.id.txt_zip_delivery) as TextView

                        delivery_select_address_btn!!.text = "Change Address"
                        // Keeps only the text before the first "-" in the state, so "A-B" shows as
                        // "A"; a state with no "-" is shown whole.
                        txtCityDelivery!!.text = BjsApplication.instance!!.address!!.getString("SelectedCity")!! + ", " + BjsApplication.instance!!.address!!.getString("SelectedState")!!
                            .split(Regex("-")).dropLastWhile { it.isEmpty() }.toTypedArray()[0] + " "
                        txtGetAddressDelivery!!.text = BjsApplication.instance!!.address!!.getString("SelctedAddress")
                        txtZip.text = BjsApplication.instance!!.address!!.getString("zipcode")
                        txtPhone.text = BjsApplication.instance!!.address!!.getString("selectedphone")
                    }
                } else {

                    if (BjsApplication.instance!!.address != null) {
                        delivery_select_address_btn!!.text = "Change Address"
                        txtCityDelivery!!.text =
                            BjsApplication.instance!!.address!!.getString("SelectedCity")!! + ", " +
                                    BjsApplication.instance!!.address!!.getString("SelectedState")!!
                                        .split(Regex("-")).dropLastWhile { it.isEmpty() }.toTypedArray()[0] + " "

                        txtGetAddressDelivery!!.text = BjsApplication.instance!!.address!!.getString("SelctedAddress")
                        txtZipDelivery!!.text = BjsApplication.instance!!.address!!.getString("zipcode")
                        txtPhoneDelivery!!.text = BjsApplication.instance!!.address!!.getString("selectedphone")

                    } else {
                        // With no saved address, both the details block and deliveryLl are hidden,
                        // leaving only the add button.
                        delivery_select_address_btn!!.text = "Add New Address"
                        deliveryLayout!!.visibility = View.VISIBLE
                        btu_continutomenu?.visibility = View.VISIBLE
                        deliverySelectAddress!!.weightSum = 2f
                        delivery_select_address_btn!!.visibility = View.VISIBLE
                        txt_delivery_layout!!.visibility = View.GONE
                        deliveryLl!!.visibility = View.GONE
                    }
                }
            }
        } else {
            // Missing keys read as "", which the emptiness check below treats as absent.
            val streetOne = SharedPreferenceData.getAddressForGuestUser(context).getString("streetAddressOne", "")
            val streetSec = SharedPreferenceData.getAddressForGuestUser(context).getString("streetAddressTwo", "")
            val city = SharedPreferenceData.getAddressForGuestUser(context).getString("city", "")
            val state = SharedPreferenceData.getAddressForGuestUser(context).getString("state", "")
            val zip = SharedPreferenceData.getAddressForGuestUser(context).getString("zipcode", "")
            val phonenumber = SharedPreferenceData.getAddressForGuestUser(context).getString("phonenumber", "")
            // A guest address needs every part except the second street line. TextUtils.isEmpty
            // counts null as empty, and any gap hides the details block.
            if (TextUtils.isEmpty(streetOne) || TextUtils.isEmpty(city) || TextUtils.isEmpty(state) || TextUtils.isEmpty(
                    zip
                ) || TextUtils.isEmpty(phonenumber)
            ) {
                txt_delivery_layout!!.visibility = View.GONE
                delivery_select_address_btn!!.text = "Add New Address"
            } else {
                txt_delivery_layout!!.visibility = View.VISIBLE
                delivery_select_address_btn!!.text = "Change Address"
                // For guests, city and state go into txtStateDelivery, not txtCityDelivery as for
                // signed-in users.
                txtStateDelivery!!.text = city + ", " + state + " "

                // The second street line is optional. When present it is joined with ", ", giving
                // for example "1 Main St, Apt 2".
                if (TextUtils.isEmpty(streetSec)) {
                    txtGetAddressDelivery!!.text = streetOne
                } else {
                    txtGetAddressDelivery!!.text = streetOne!! + ", " + streetSec
                }

                txtZipDelivery!!.text = zip
                txtPhoneDelivery!!.text = phonenumber

                txtPhoneDelivery!!.typeface = typefaceBook
                txtZipDelivery!!.typeface = typefaceBook
                delivery_select_address_btn!!.typeface = typefacebold
            }
        }
    }
    companion object {
        /**
         * These views live in the companion object, so every adapter instance shares them and the
         * last one assigned wins.
         */
        private var btu_continutomenu: Button? = null

        private var delivery_select_address_btn: Button? = null

        private var txt_delivery_layout: LinearLayout? = null
    }
}
