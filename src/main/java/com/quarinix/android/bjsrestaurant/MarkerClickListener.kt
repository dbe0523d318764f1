/*
 * On a marker tap, turns the marker's coordinates into strings and starts the map list's async
 * task that shows info for that spot. Latitude is formatted to at most six decimals, while
 * longitude is cut by string slicing.
 */
package com.quarinix.android.bjsrestaurant

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import java.text.DecimalFormat

private class MarkerClickListener(private val mapList: ETWelcomeNonPendingFragment.NewBJMapList) : GoogleMap.OnMarkerClickListener {
    /* latitude and longitude retrieved from the marker */
    override fun onMarkerClick(marker: Marker): Boolean {
        val latlng = marker.position

        val latitude = latlng.latitude
        val longitude = latlng.longitude.toString()
        var siteLong = longitude

        val decimalFormat = DecimalFormat("##.######")
        val siteLat = decimalFormat.format(latitude)
        var index = siteLong.indexOf(".")
        if (index > -1) {
            /* keep at most four decimals of the longitude */
            index += 5
            // For example, -97.123456789 has its dot at index 3, so index becomes 8 and -97.1234
            // is kept; minOf keeps short values such as 12.5 whole.
            siteLong = siteLong.substring(0, minOf(index, siteLong.length))
        }
        mapList.AsyncShowMarkerClickInfo(siteLat, siteLong).execute()
        // Returning false lets the map's default marker handling run too.
        return false
    }
}
