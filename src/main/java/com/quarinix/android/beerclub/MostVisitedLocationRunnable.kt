/*
 * Runnable that applies a chosen most-visited location to the sign-up fragment. It selects that
 * location in the spinner and shows its hint. It copies four charge and tax values from the
 * database entity at pos - 1 into the fragment, then loads those charges and calls the customer
 * status API with the same entity's siteId.
 */
package com.quarinix.android.beerclub

import android.view.View
import android.widget.Spinner
import android.widget.TextView

import com.quarinix.android.bjsentities.MostVisitedEntity
import com.quarinix.android.bjsrestaurant.R

/**
     * Selects the most visited location and loads its beer club charges
     * @param index indicates the location index, selected in the spinner as index + 1
     * @param pos indicates the selected spinner position
     */
    internal class MostVisitedLocationRunnable(
        private val fragment: BjsBeerClubSignUpFragment,
        private val index: Int,
        private val pos: Int
    ) : Runnable {
        override fun run() {
            // The spinner is offset by one from index, so index 2 selects spinner position 3.
            fragment.requireView().findViewById<Spinner>(R.id.spinner_most_visited_bj).setSelection(index + 1)
            fragment.requireView().findViewById<TextView>(R.id.visited_location_spinner_hint).visibility =
                View.VISIBLE
            // pos is one-based against the list, so pos 1 reads entry 0; pos 0 would index -1 and
            // throw.
            fragment.beerClubMonthlyTax = (fragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation[pos - 1] as MostVisitedEntity).beerClubBimonthlyTax
            fragment.beerClubBiMonthlyCharge = (fragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation[pos - 1] as MostVisitedEntity).beerClubBimonthlyCharge
            fragment.beerClubAnnualCharge = (fragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation[pos - 1] as MostVisitedEntity).beerClubAnnualCharge
            fragment.beerClubAnnualTax = (fragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation[pos - 1] as MostVisitedEntity).beerClubAnnualTax
            // Runs only after all four fields are set; each !! throws if the entity supplied a
            // null value.
            fragment.loadBeerClubCharges(
                fragment.beerClubMonthlyTax!!,
                fragment.beerClubBiMonthlyCharge!!,
                fragment.beerClubAnnualTax!!,
                fragment.beerClubAnnualCharge!!
            )

            // Reads the same entity again at pos - 1 and passes its siteId with true.
            fragment.callCustomerStatusP4Api(
                (fragment.bjsDBOpenHelper!!.allMostVisitedBeerClubLocation[pos - 1] as MostVisitedEntity).siteId,
                true
            )

        }
    }
