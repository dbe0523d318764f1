/*
 * Handles selections on the profile fragment's preferred location spinner and writes siteID and
 * spinnerMostVisitedBjValue back into that fragment. Each call first derives siteID from the
 * stored mostvisited_bj_location preference, or from beerPickUpSiteID as a fallback. While
 * visitedLocationStatus is true, a non-guest has the saved site restored into the spinner after a
 * short delay. Every other callback records the row the user picked. Row 0 is not taken from the
 * list, so the list index is position minus one.
 */
package com.quarinix.android.myprofile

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

@Suppress("IMPLICIT_NOT_UNIT_TYPE")
class OnVisitedLocationItemSelectedListener(private val profileFragment: BjsMyProfileFragment)
    : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
            adapterView: AdapterView<*>,
            view: View?, position: Int,
            l: Long) {

        try {
            // A null or empty preference and the value "0" all fall back to beerPickUpSiteID. Any
            // other stored value is used as it is.
            if (TextUtils.isEmpty(SharedPreferenceData.getCreateAccountDetails(profileFragment.activity).getString("mostvisited_bj_location", null))) {
                profileFragment.siteID = profileFragment.beerPickUpSiteID
            } else if (!TextUtils.isEmpty(
                            SharedPreferenceData.getCreateAccountDetails(profileFragment.activity).getString("mostvisited_bj_location", null))
                    && SharedPreferenceData.getCreateAccountDetails(profileFragment.activity).getString("mostvisited_bj_location", null).equals("0")) {
                profileFragment.siteID = profileFragment.beerPickUpSiteID
            } else {
                profileFragment.siteID = SharedPreferenceData.getCreateAccountDetails(profileFragment.activity).getString("mostvisited_bj_location", null)
            }
            profileFragment.requireView().findViewById<Spinner>(R.id.spinner_preferred_location).setBackgroundResource(R.drawable.thick_border)

            // This branch runs at most once per true visitedLocationStatus because the flag is
            // cleared immediately. If no entry matches, the flag is still cleared and nothing is
            // selected.
            if (profileFragment.visitedLocationStatus!!
                    && !BjsUtility.isGuestUser(profileFragment.context)
                    && !TextUtils.isEmpty(profileFragment.siteID)) {
                profileFragment.visitedLocationStatus = false
                for (i in 0 until profileFragment.bjsDBOpenHelper!!.allMostVisitedBJLocation.size) {
                    // Site IDs are compared ignoring case.
                    if (profileFragment.bjsDBOpenHelper!!.allMostVisitedBJLocation[i]
                                    .siteId.equals(profileFragment.siteID, ignoreCase = true)) {
                        profileFragment.spinnerMostVisitedBjValue = profileFragment
                                .bjsDBOpenHelper!!.allMostVisitedBJLocation[i].mostVisitedAddress

                        // After 5 ms, row i + 1 is selected to skip the leading row. siteID is
                        // then reread from the preference, which replaces any fallback value set
                        // at the top of this call.
                        val uiHandler = Handler()
                        uiHandler.postDelayed({
                            profileFragment.requireView().findViewById<Spinner>(R.id.spinner_preferred_location).setSelection(i + 1)
                            profileFragment.siteID =
                                    SharedPreferenceData.getCreateAccountDetails(profileFragment.activity).getString("mostvisited_bj_location", null)
                            profileFragment.requireView().findViewById<TextView>(R.id.visited_location_spinner_hint).visibility = View.VISIBLE
                        }, 5)

                        break
                    }
                }
            } else {
                // Row 0 records its text and hides the hint, but siteID keeps the value derived at
                // the top of this call.
                if (position == 0) {
                    profileFragment.spinnerMostVisitedBjValue = profileFragment.requireView().findViewById<Spinner>(R.id.spinner_preferred_location).getItemAtPosition(position).toString()
                    profileFragment.requireView().findViewById<TextView>(R.id.visited_location_spinner_hint).visibility = View.GONE
                }else{
                    profileFragment.spinnerMostVisitedBjValue = profileFragment.requireView().findViewById<Spinner>(R.id.spinner_preferred_location).getItemAtPosition(position).toString()
                    profileFragment.requireView().findViewById<TextView>(R.id.visited_location_spinner_hint).visibility = View.VISIBLE
                    // For example, position 3 stores the siteId of list index 2, which is the
                    // third most-visited entry.
                    profileFragment.siteID = profileFragment.bjsDBOpenHelper!!.allMostVisitedBJLocation[position - 1].siteId
                }
            }
        } catch (e: Exception) {
            // Any exception, such as a null flag or a missing view, is logged at INFO and not
            // rethrown.
            profileFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

    }

    override fun onNothingSelected(adapterView: AdapterView<*>) {
    }
}
