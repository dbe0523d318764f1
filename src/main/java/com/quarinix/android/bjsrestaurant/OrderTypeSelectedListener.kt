/*
 * Reacts to a choice in the checkout order-type spinner by resetting per-selection checkout state
 * and then reconfiguring the checkout screen for Dine In, Take Out, Curbside or Delivery. All
 * state lives in the CheckoutFragment2 passed in: the listener writes its fields, toggles its
 * views and calls its helpers, and it persists choices through PreferenceStore. Each selection
 * first clears the delivery charge and the utensil-type buttons. It then branches on the string
 * returned by getOrderType, and it always finishes by calling setBackgroundForState with the
 * spinner position.
 */
package com.quarinix.android.bjsrestaurant

import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Toast
import com.quarinix.android.utils.AppUtils
import com.quarinix.android.utils.PreferenceStore
import java.util.logging.Level

/**
 * Holds no state of its own. Every call reads and writes the fields of the given fragment, which
 * must be attached to an activity because most calls use `activity!!`.
 */
internal class OrderTypeSelectedListener(val fragment: CheckoutFragment2) : AdapterView.OnItemSelectedListener {

    /**
     * Runs on each spinner selection, with i as the selected position. An order-type string that
     * matches none of the four branches skips straight to setBackgroundForState(i).
     */
    override fun onItemSelected(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {

        CheckoutFragment2.markQ0Ready(fragment)
        // Clears any delivery charge left from an earlier selection before the new type is
        // applied.
        PreferenceStore.saveDeliveryCharge(fragment.activity!!,"0.00")
        fragment.dateChanged=true
        fragment.customerName5 = adapterView.getItemAtPosition(i).toString()

        val typeOrder = CheckoutFragment2.getOrderType(fragment)
        val li = i.toString()

        // Saves the type with the spinner position as its code. The branches below save again with
        // a fixed code ("0" to "3") for their type, whatever position it holds in the spinner.
        PreferenceStore.saveOrderType(fragment.activity!!, typeOrder, li)

        fragment.setOrderType(CheckoutFragment2.getOrderType(fragment))

        // Curbside and delivery availability come from session preferences as strings and stay
        // null when the keys are absent. The Curbside and Delivery branches rely on that null.
        fragment.curbsideAvailable = PreferenceStore.getMemoryPrefsForSession(fragment.activity!!).getString("curbside", null)
        fragment.deliveryEnabled = PreferenceStore.getMemoryPrefsForSession(fragment.activity!!).getString("delivery", null)
        // These views are looked up again on each selection and cached on the fragment for use in
        // the branches. The casts throw if the layouts are not LinearLayouts.
        fragment.buttonLayout = fragment.rootView!!.findViewById<View>(R.id.actionLayout) as LinearLayout
        fragment.amountText2 = fragment.rootView!!.findViewById<View>(R.id.amountLayout) as LinearLayout


        // Empties the four button preferences before updateUtensilButtons below, so the buttons
        // are rebuilt from a cleared state.
        PreferenceStore.saveUtensilButton(fragment.activity, "")
        PreferenceStore.saveCateringUtensilButton(fragment.activity, "")
        PreferenceStore.savePlatesButton(fragment.activity, "")
        PreferenceStore.saveTongsButton(fragment.activity, "")


        CheckoutFragment2.refreshFullAddress(fragment)

        fragment.updateUtensilButtons()
        // The branches compare exact, case-sensitive strings, so the spinner text must match these
        // literals.
        if (CheckoutFragment2.getOrderType(fragment) == "Dine In") {

            fragment.contentLayout!!.visibility = View.GONE

            // Dine In leaves check-in visibility to updateCheckinVisibility, while the other
            // branches hide checkinLayout directly.
            fragment.updateCheckinVisibility()
            fragment.dateView!!.textSize = 13f
            fragment.buttonLayout!!.visibility = View.VISIBLE
            fragment.amountText2!!.visibility=View.GONE
            fragment.curbsideLayout2!!.visibility = View.VISIBLE
            fragment.deliveryAddressLayout!!.visibility = View.GONE

            fragment.rootContainer!!.visibility = View.GONE
            fragment.checkInMode = "Dine In"
            CheckoutFragment2.setOrderTypeValue(fragment, "Dine In")
            fragment.refreshRewards()
            PreferenceStore.saveOrderType(fragment.activity!!, CheckoutFragment2.getOrderType(fragment), "0")

            fragment.updateActionView()

            // Passes the toggle's current state back through setToggleChecked, so fragment-side
            // toggle handling runs without changing the toggle.
            CheckoutFragment2.setToggleChecked(fragment, fragment.deliveryToggle!!.isChecked)

        } else if (CheckoutFragment2.getOrderType(fragment) == "Take Out") {


            fragment.contentLayout!!.visibility = View.GONE

            fragment.checkinLayout!!.visibility = View.GONE
            fragment.dateView!!.textSize = 13f
            // Take Out, Curbside and Delivery re-enable the site and time pickers. Dine In leaves
            // them as they were.
            CheckoutFragment2.getSiteSelectionView(fragment)!!.isClickable = true
            CheckoutFragment2.getSiteSelectionView(fragment)!!.isEnabled = true
            CheckoutFragment2.getTimeSelectionView(fragment)!!.isClickable = true
            CheckoutFragment2.getTimeSelectionView(fragment)!!.isEnabled = true
            fragment.buttonLayout!!.visibility = View.GONE
            fragment.amountText2!!.visibility=View.GONE
            fragment.curbsideLayout2!!.visibility = View.GONE
            fragment.deliveryAddressLayout!!.visibility = View.GONE
            fragment.rootContainer!!.visibility = View.GONE
            fragment.checkInMode = "Take Out"
            CheckoutFragment2.setOrderTypeValue(fragment, "Take Out")
            fragment.refreshRewards()
            PreferenceStore.saveOrderType(fragment.activity!!, CheckoutFragment2.getOrderType(fragment), "1")
            fragment.updateActionView()
            CheckoutFragment2.setToggleChecked(fragment, fragment.deliveryToggle!!.isChecked)

        } else if (CheckoutFragment2.getOrderType(fragment) == "Curbside") {


            fragment.dateView!!.textSize = 13f
            
            fragment.contentLayout!!.visibility = View.GONE
            fragment.checkinLayout!!.visibility = View.GONE
            CheckoutFragment2.getSiteSelectionView(fragment)!!.isClickable = true
            CheckoutFragment2.getSiteSelectionView(fragment)!!.isEnabled = true
            CheckoutFragment2.getTimeSelectionView(fragment)!!.isClickable = true
            CheckoutFragment2.getTimeSelectionView(fragment)!!.isEnabled = true
            // Only an explicit "0" (any case) blocks curbside. A null or any other value lets the
            // order go through.
            if (fragment.curbsideAvailable != null && fragment.curbsideAvailable!!.equals("0", ignoreCase = true)) {

                Toast.makeText(fragment.activity!!, "Curbside service not available at restaurant selected", Toast.LENGTH_SHORT).show()
                fragment.resetOrderView()
                // After the reset, the toggle is forced off instead of keeping its current state.
                CheckoutFragment2.setToggleChecked(fragment, false)

            } else {

                fragment.buttonLayout!!.visibility = View.GONE
                fragment.amountText2!!.visibility=View.GONE
                fragment.curbsideLayout2!!.visibility = View.GONE
                fragment.deliveryAddressLayout!!.visibility = View.VISIBLE

                fragment.rootContainer!!.visibility = View.GONE
                fragment.checkInMode = "Curbside"

                CheckoutFragment2.setOrderTypeValue(fragment, "Curbside")

                fragment.refreshRewards()

                PreferenceStore.saveOrderType(fragment.activity!!, CheckoutFragment2.getOrderType(fragment), "2")

                fragment.updateActionView()
                CheckoutFragment2.setToggleChecked(fragment, fragment.deliveryToggle!!.isChecked)
            }

        } else if (CheckoutFragment2.getOrderType(fragment) == "Delivery") {

            // When online, the guest address is loaded unless the add-address button still shows
            // its "Add New\nAddress" prompt. When offline, the address is rebuilt from the pending
            // extras.
            if(AppUtils.isNetworkConnected(fragment.activity!!)) {

                if(!fragment.addAddressButton!!.text.toString().equals("Add New\nAddress", ignoreCase = true)) {
                    val default_msg = OrderHelper.getGuestAddress(fragment.activity!!)
                    fragment.showDeliveryAddress(default_msg, OrderHelper.getGuestPhone(fragment.activity!!))

                    Log.d("Submit order sceeen ","loading  "+default_msg)

                    CheckoutFragment2.setAddressAndPhone(fragment,default_msg, OrderHelper.getGuestPhone(fragment.activity!!))
                }

            }else {

               // Offline: build the delivery address from the pending extras
               if (BjsApplication.instance!!.getPendingExtras() != null) {
                    // A missing extra hits a `!!` and throws a NullPointerException, which is
                    // logged at INFO. In that case no address is shown and the layout stays as it
                    // was.
                    try {
                        var address = BjsApplication.instance!!.getPendingExtras()!!.getString("addressTwo")
                        if (address != null && BjsApplication.instance!!.getPendingExtras()!!.getString("addressTwo")!!.length > 0) {

                            var address1 = BjsApplication.instance!!.getPendingExtras()!!.getString("SelctedAddress")!!
                            // `trim { it <= ' ' }` strips leading and trailing spaces and control
                            // characters.
                            address1 = address1.trim { it<= ' ' }

                            var address2 = BjsApplication.instance!!.getPendingExtras()!!.getString("addressTwo")!!
                            address2 = address2.trim { it<= ' ' }

                            var city = BjsApplication.instance!!.getPendingExtras()!!.getString("SelectedCity")!!
                            city = city.trim { it<= ' ' }

                            var state = BjsApplication.instance!!.getPendingExtras()!!.getString("SelectedState")!!
                            // The state keeps only the text before the first "-". For example, "CA
                            // - California" splits into ["CA ", " California"], and the trim makes
                            // it "CA". An empty state leaves an empty list, so [0] throws and the
                            // generic catch logs it.
                            val tempStateList = state.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                            state = tempStateList.toTypedArray()[0]
                            state = state.trim { it<= ' ' }

                            val zip = BjsApplication.instance!!.getPendingExtras()!!.getString("zipcode")

                            // Example: "12 Main St", "Apt 4", "Irvine", "CA" and "92618" give "12
                            // Main St, Apt 4, Irvine, CA 92618".
                            address = "$address1, $address2, $city, $state $zip"
                        } else {

                            var address1 = BjsApplication.instance!!.getPendingExtras()!!.getString("SelctedAddress")!!
                            address1 = address1.trim { it<= ' ' }
                            var city = BjsApplication.instance!!.getPendingExtras()!!.getString("SelectedCity")!!
                            city = city.trim { it<= ' ' }
                            var state = BjsApplication.instance!!.getPendingExtras()!!.getString("SelectedState")!!
                            val tempStateList = state.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                            state = tempStateList.toTypedArray()[0]
                            state = state.trim { it<= ' ' }

                            // Without a second address line the format becomes "12 Main St,
                            // Irvine, CA 92618".
                            address = "$address1, $city, $state " + BjsApplication.instance!!.getPendingExtras()!!.getString("zipcode")
                        }


                        fragment.showDeliveryAddress(address, BjsApplication.instance!!.getPendingExtras()!!.getString("selectedphone"))

                        fragment.addressLayout!!.visibility = View.VISIBLE
                        Log.d("Submit order sceeen ","loading  "+address)

                    } catch (e: NullPointerException) {
                        CheckoutFragment2.getLogger(fragment).log(Level.INFO, "Unexpected Exception in processing!", e)
                    } catch (e: Exception) {
                        CheckoutFragment2.getLogger(fragment).log(Level.INFO, "Unexpected Exception in processing!", e)
                    }

                }
            }

            // The picker and check-in changes apply whether the address came online, came offline
            // or was skipped.
            fragment.dateView!!.textSize = 13f
            fragment.checkinLayout!!.visibility = View.GONE
            CheckoutFragment2.getSiteSelectionView(fragment)!!.isClickable = true
            CheckoutFragment2.getSiteSelectionView(fragment)!!.isEnabled = true
            CheckoutFragment2.getTimeSelectionView(fragment)!!.isClickable = true
            CheckoutFragment2.getTimeSelectionView(fragment)!!.isEnabled = true


            // With no delivery flag at all, the branch changes nothing more: no mode, type or
            // visibility is set.
            if (fragment.deliveryEnabled != null) {

                if (fragment.deliveryEnabled!!.equals("1", ignoreCase = true)) {

                    fragment.rootContainer!!.visibility = View.VISIBLE
                    fragment.buttonLayout!!.visibility = View.GONE
                    fragment.amountText2!!.visibility=View.GONE
                    fragment.curbsideLayout2!!.visibility = View.GONE
                    fragment.deliveryAddressLayout!!.visibility = View.GONE

                    fragment.checkInMode = "Delivery"

                    CheckoutFragment2.setOrderTypeValue(fragment, "Delivery")

                    // Of the four branches, only Delivery calls applySelectedDate.
                    fragment.applySelectedDate()

                    fragment.refreshRewards()

                    PreferenceStore.saveOrderType(fragment.activity!!, CheckoutFragment2.getOrderType(fragment), "3")

                    fragment.updateActionView()
                    CheckoutFragment2.setToggleChecked(fragment, fragment.deliveryToggle!!.isChecked)

                } else {
                    Toast.makeText(fragment.activity!!, "Delivery service not available at restaurant selected", Toast.LENGTH_SHORT).show()
                    fragment.resetOrderView()
                    CheckoutFragment2.setToggleChecked(fragment, false)
                }
            }
        }

        // Runs after every branch, including a blocked curbside or delivery, with the raw spinner
        // position.
        fragment.setBackgroundForState(i)


    }

    /**
     * Clearing the selection leaves the checkout screen unchanged.
     */
    override fun onNothingSelected(adapterView: AdapterView<*>) {}


}
