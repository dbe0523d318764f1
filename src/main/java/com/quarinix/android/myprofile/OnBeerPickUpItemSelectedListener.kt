/*
 * Handles selections on the profile fragment's beer pickup spinner by reading and writing that
 * fragment's beer club fields directly. While beerClubPickUpLocationStatus is true, a non-guest
 * with a saved site ID has that site looked up once and selected. Any other callback records the
 * chosen row. Spinner row 0 is not taken from the list, so the list index is position minus one.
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

import java.util.logging.Level

class OnBeerPickUpItemSelectedListener(private val profileFragment: BjsMyProfileFragment)
    : AdapterView.OnItemSelectedListener
{
    override fun onItemSelected(
            adapterView: AdapterView<*>,
            view: View?,
            position: Int, l: Long)
    {
        try {
            profileFragment.requireView().findViewById<Spinner>(R.id.spinner_beer_pickup_location).setBackgroundResource(R.drawable.thick_border)

            if (profileFragment.beerClubPickUpLocationStatus!!
                    && !BjsUtility.isGuestUser(profileFragment.context)
                    && !TextUtils.isEmpty(profileFragment.beerPickUpSiteID)) {
                // The flag is cleared before the loop, so this lookup runs at most once, even
                // without a match. Any later callback, including one caused by the posted
                // setSelection, takes the else branch.
                profileFragment.beerClubPickUpLocationStatus = false
                for (i in 0 until profileFragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation.size) {
                    if (profileFragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation[i]
                                    .siteId.equals(profileFragment.beerPickUpSiteID)) {
                        profileFragment.beerClubPickUpLocationValue = profileFragment
                                .bjsDBOpenHelper!!.allMostVisitedBeerClubLocation[i].mostVisitedAddress

                        // The selection is deferred 5 ms on a Handler and targets row i + 1
                        // because of the leading row. For example, list entry 2 becomes row 3.
                        val uiHandler = Handler()
                        uiHandler.postDelayed({
                            profileFragment.requireView().findViewById<Spinner>(R.id.spinner_beer_pickup_location).setSelection(i + 1)
                            profileFragment.requireView().findViewById<TextView>(R.id.beer_club_pickup_hint).visibility = View.VISIBLE
                        }, 5)

                        break
                    }
                }
            } else {
                // Row 0 only records its text and hides the hint. The site ID and
                // beerClubAvailable keep their earlier values.
                if (position == 0) {
                    profileFragment.beerClubPickUpLocationValue = profileFragment.requireView().findViewById<Spinner>(R.id.spinner_beer_pickup_location).getItemAtPosition(position).toString()
                    profileFragment.requireView().findViewById<TextView>(R.id.beer_club_pickup_hint).visibility = View.GONE
                }else{
                    profileFragment.beerClubPickUpLocationValue = profileFragment.requireView().findViewById<Spinner>(R.id.spinner_beer_pickup_location).getItemAtPosition(position).toString()
                    profileFragment.requireView().findViewById<TextView>(R.id.beer_club_pickup_hint).visibility = View.VISIBLE
                    // Row n maps to list entry n - 1, so row 1 stores the first most-visited beer
                    // club site.
                    profileFragment.beerPickUpSiteID = profileFragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation[position - 1].siteId
                    profileFragment.beerClubAvailable = profileFragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation[position - 1].beerClubAvailable
                }
            }
        } catch (e: Exception) {
            // Any exception is logged at INFO and swallowed. This includes a null status flag or a
            // missing fragment view from requireView.
            profileFragment.logger.log(Level.INFO, "Unexpected Exception in processing!", e)
        }

    }

    override fun onNothingSelected(adapterView: AdapterView<*>) {
    }
}
