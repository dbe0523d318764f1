/*
 * Contract for loading the beer club site list and filling a most-visited location spinner.
 */
package com.quarinix.android.beerclub

interface BeerClubSiteListInterface {
    fun loadBeerClubSiteListAPIData()
    fun setMostVisitedBeerClubLocationSpinnerAdapter(mostVisitedValues: Array<String>?)
}
