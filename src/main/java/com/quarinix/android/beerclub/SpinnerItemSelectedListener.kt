/*
 * Reacts to selections on the most-visited location spinner of the beer club sign-up fragment. All
 * state it reads and writes lives on that fragment. On the first selection, a signed-in user with
 * a site id takes a one-time restore path. That path finds the saved pickup location in the
 * database list and, after 500 ms, either shows information dialogs, confirms enrollment and loads
 * charges, or submits the session. Every later selection maps the spinner position to a list
 * entry. It copies that entry's site and charge values into the fragment, requests customer
 * status, loads the charges and saves the site id. Spinner row 0 has no list entry behind it.
 */
package com.quarinix.android.beerclub

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView

import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.utils.BjsUtility
import com.quarinix.android.utils.SharedPreferenceData

import java.util.logging.Level

/**
 * Holds only the fragment and acts on its fields and methods, so the fragment must have its view
 * and database helper ready before a selection arrives.
 */
class SpinnerItemSelectedListener(private val fragment: BjsBeerClubSignUpFragment) : AdapterView.OnItemSelectedListener {
    /**
     * Callback method to be invoked when an item observed in this view has been
     * selected. This callback method is invoked only when the newly selected
     * position is different from the previously selected position or if there
     * was no selected item.
     *
     * @param parent The AdapterView where the selection happened
     * @param view The view within the AdapterView that was clicked
     * @param position The position of the view in the adapter
     * @param id The row id of the item that is selected
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        try {
            // The thick border is applied on every selection, before either branch runs.
            fragment.requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).setBackgroundResource(R.drawable.thick_border)
            // One-time restore branch. The flag is cleared at once, so every later selection takes
            // the else branch. A null flag throws and is logged by the catch below.
            if (fragment.beerClubPickUpLocationStatus!! && !BjsUtility.isGuestUser(fragment.context) && !TextUtils.isEmpty(fragment.siteID)) {
                fragment.beerClubPickUpLocationStatus = false
                // Looks for the list entry whose siteId matches the saved pickup location,
                // ignoring case. If none matches, nothing else happens, and the flag stays
                // cleared.
                for (i in fragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation.indices) {
                    val selectedItem = fragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation[i]
                    // The saved pickup location is read with a null default here, so a missing
                    // value never matches any siteId.
                    if (selectedItem.siteId.equals(SharedPreferenceData.getBeerClubCreditCardDetails(fragment.activity).getString( com.quarinix.android.utils.SharedPreferenceData.BC_PICKUP_LOCATION, null), true)) {
                        val selectedItemValue = fragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation[i]
                        fragment.spinnerMostVisitedBjValue = selectedItemValue.mostVisitedAddress
                        // A no-argument Handler binds to the calling thread's looper. Selection
                        // callbacks arrive on the UI thread, so the delayed block also runs there
                        // after 500 ms.
                        val handler = Handler()
                        // The loop index and spinner position are copied for the delayed block,
                        // which passes them to submitBeerClubFingerSession.
                        val finalI = i
                        val finalPosition = position
                        handler.postDelayed({
                            // Non-empty beerClubText leads to dialogs or enrollment; empty text
                            // submits the session instead.
                            if (!TextUtils.isEmpty(fragment.beerClubText)) {
                                // Availability "2" only shows the information dialog. "1" shows it
                                // and also hides the location spinner. Any other value enrolls
                                // only when isValidateMemberInfo is true.
                                if (fragment.beerClubAvailable.equals("2", ignoreCase = true)) {
                                    fragment.beerClubDialog = BeerClubInformationDialog(fragment.returnActivityInstance(), fragment)
                                    fragment.beerClubDialog!!.displayDialog(fragment.beerClubText)
                                } else if (fragment.beerClubAvailable.equals("1", ignoreCase = true)) {
                                    fragment.beerClubDialog = BeerClubInformationDialog(fragment.returnActivityInstance(), fragment)
                                    fragment.beerClubDialog!!.displayDialog(fragment.beerClubText)
                                    fragment.showPickUpLocationSpinner(false)
                                } else if (fragment.isValidateMemberInfo) {
                                    // Read again with an empty default, then replaced below by the
                                    // display address of the matching entry.
                                    var beerClubPickupLocation = SharedPreferenceData.getBeerClubCreditCardDetails(fragment.activity).getString( com.quarinix.android.utils.SharedPreferenceData.BC_PICKUP_LOCATION, "")
                                    for (k in fragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation.indices) {
                                        val location = fragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation[k]
                                        if (location != null) {
                                            // A blank siteId is skipped, so an empty saved
                                            // location cannot match a blank entry.
                                            if (!TextUtils.isEmpty(location.siteId) && location.siteId.equals(beerClubPickupLocation, ignoreCase = true)) {
                                                // Each dash becomes a comma and double spaces shrink
                                                // to one. For example, "Downtown - 12 Main St"
                                                // becomes "Downtown , 12 Main St".
                                                beerClubPickupLocation = if (location.mostVisitedAddress!!.contains("-")) {
                                                    location.mostVisitedAddress!!.replace("-", ",").replace("  ", " ")
                                                } else {
                                                    location.mostVisitedAddress
                                                }
                                                val index = location.mostVisitedAddress!!.indexOf("-")
                                                // The name is taken up to the character before the
                                                // dash. For "Downtown - 12 Main St" the dash is at
                                                // index 9, giving "Downtown". With no dash, or a
                                                // dash at index 0, the whole address is used.
                                                val bjsLocationName = if (index > 0) location.mostVisitedAddress!!.substring(0, index - 1) else location.mostVisitedAddress
                                                BjsUtility.showEnrollmentFailedDialog("You have been enrolled to Sample Tap Club at $bjsLocationName.", fragment.returnActivityInstance())
                                                fragment.spinnerMostVisitedBjValue = beerClubPickupLocation
                                                val selectedItem1 = fragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation[k]
                                                fragment.beerClubAvailable = selectedItem1.beerClubAvailable
                                                val selectedItemValue1 = fragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation[k]
                                                val siteId = selectedItemValue1.siteId
                                                // Requests customer status for the matched site,
                                                // with the same true flag as the manual selection
                                                // path.
                                                fragment.callCustomerStatusP4Api(siteId, true)
                                                val selectedItem2 = fragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation[k]
                                                // The fragment's monthly tax field takes the entry's
                                                // bimonthly tax value.
                                                fragment.beerClubMonthlyTax = selectedItem2.beerClubBimonthlyTax
                                                val selectedItem3 = fragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation[k]
                                                fragment.beerClubBiMonthlyCharge = selectedItem3.beerClubBimonthlyCharge
                                                val selectedItem4 = fragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation[k]
                                                fragment.beerClubAnnualCharge = selectedItem4.beerClubAnnualCharge
                                                val selectedItem5 = fragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation[k]
                                                fragment.beerClubAnnualTax = selectedItem5.beerClubAnnualTax
                                                // The four values set just above are passed with !!,
                                                // so each must be non-null for the charges to load.
                                                fragment.loadBeerClubCharges(fragment.beerClubMonthlyTax!!, fragment.beerClubBiMonthlyCharge!!, fragment.beerClubAnnualTax!!, fragment.beerClubAnnualCharge!!)
                                                fragment.showPickUpLocationSpinner(false)
                                                // Only the first entry with a matching siteId is
                                                // enrolled.
                                                break
                                            }
                                        }
                                    }
                                }
                            } else {
                                fragment.submitBeerClubFingerSession(finalI, finalPosition)
                            }
                        }, 500)
                        // Returns right after scheduling, so only the first match is handled and
                        // the else branch never runs in the same call.
                        return
                    }
                }
            } else {
                // Row 0 has no database entry. It only sets the displayed value and hides the
                // hint, leaving siteID and the charges unchanged.
                if (position == 0) {
                    val mostVisitedLocation = fragment.requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj)
                    fragment.spinnerMostVisitedBjValue = mostVisitedLocation.getItemAtPosition(position).toString()
                    val hintTextView = fragment.requireView().findViewById<TextView>(R.id.visited_location_spinner_hint)
                    hintTextView.visibility = View.GONE
                } else {
                    val mostVisitedLocation = fragment.requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj)
                    fragment.spinnerMostVisitedBjValue = mostVisitedLocation.getItemAtPosition(position).toString()
                    val hintTextView = fragment.requireView().findViewById<TextView>(R.id.visited_location_spinner_hint)
                    hintTextView.visibility = View.VISIBLE
                    // Spinner rows sit one ahead of the list because of row 0; position 3 reads
                    // list index 2.
                    val selectedItem = fragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation[position - 1]
                    // Unlike the restore path, this branch overwrites siteID, which later calls
                    // pass on and which is saved below.
                    fragment.siteID = selectedItem.siteId
                    val selectedItem1 = fragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation[position - 1]
                    fragment.beerClubAvailable = selectedItem1.beerClubAvailable
                    val selectedItem2 = fragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation[position - 1]
                    val siteId = selectedItem2.siteId
                    // Status is requested before the charge fields are set, and
                    // loadBeerClubCharges then reads those fields.
                    fragment.callCustomerStatusP4Api(siteId, true)
                    val selectedItem3 = fragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation[position - 1]
                    // As in the restore path, the monthly tax field takes the bimonthly tax value.
                    fragment.beerClubMonthlyTax = selectedItem3.beerClubBimonthlyTax
                    val selectedItem4 = fragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation[position - 1]
                    fragment.beerClubBiMonthlyCharge = selectedItem4.beerClubBimonthlyCharge
                    val selectedItem5 = fragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation[position - 1]
                    fragment.beerClubAnnualCharge = selectedItem5.beerClubAnnualCharge
                    val selectedItem6 = fragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation[position - 1]
                    fragment.beerClubAnnualTax = selectedItem6.beerClubAnnualTax
                    fragment.loadBeerClubCharges(fragment.beerClubMonthlyTax!!, fragment.beerClubBiMonthlyCharge!!, fragment.beerClubAnnualTax!!, fragment.beerClubAnnualCharge!!)
                    // Saved only for rows above 0, after the charges have been loaded.
                    SharedPreferenceData.saveBeerClubSiteID(fragment.activity, fragment.siteID)
                }
            }
        } catch (e: Exception) {
            // Any exception in this call is logged at INFO through the fragment's logger, and the
            // selection is otherwise ignored.
            fragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }
    }

    /**
     * Callback method to be invoked when the selection disappears from this
     * view. The selection can disappear for instance when touch is activated
     * or when the adapter becomes empty.
     *
     * @param parent The AdapterView that now contains no selected item.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {}
}
