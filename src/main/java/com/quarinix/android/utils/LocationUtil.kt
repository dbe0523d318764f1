/*
 * Measures how far each site is from a target location, stores that distance in miles on the site,
 * and returns the sites that fall within a mile limit. A null site list gives null rather than an
 * empty list.
 */
package com.quarinix.android.utils

import android.location.Location

import com.quarinix.android.bjsentities.SiteEntity

import java.util.ArrayList

class LocationUtil {
    companion object {
        /**
         * Converts kilometres to miles; for example, 8 km times this factor is about 4.97 miles.
         */
        private const val milesPerKM: Double = 0.62137

        @JvmStatic
        fun getNearestRestaurants(siteList: ArrayList<SiteEntity>?, targetLocation: Location?, maxDistance: Double?): ArrayList<SiteEntity>? {
            if (siteList != null) {
                // One Location object is reused for every site, and only its coordinates are
                // overwritten on each pass.
                val location = Location("")
                val filteredList = arrayListOf<SiteEntity>()
                siteList.forEach {
                    var filtered = false
                    try {
                        location.latitude = it.latitude.toDouble()
                        location.longitude = it.longitude.toDouble()
                        // distanceTo gives metres, so dividing by 1000 gives kilometres.
                        val distanceInKM = location.distanceTo(targetLocation) / 1000
                        val distanceInMiles = distanceInKM * milesPerKM
                        // The distance is stored even on sites that are later left out.
                        it.miles = distanceInMiles
                        // The comparison is strict, so a site exactly at maxDistance is excluded;
                        // a null maxDistance throws here and is handled below.
                        filtered = distanceInMiles < maxDistance!!
                    } catch (e: Exception) {
                        // Unparsable coordinates or a missing limit leave the site out instead of
                        // stopping the loop.
                        filtered = false
                    }
                    if (filtered) {
                        filteredList.add(it)
                    }
                }
                return filteredList
            }
            return null
        }
    }

}
