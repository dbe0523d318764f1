/*
 * Top-level Gson wrapper whose JSON root holds a single GetSiteHolidayListResult key.
 */
package com.quarinix.android.bjsentities

import com.google.gson.annotations.SerializedName

data class HolidayData(
    @SerializedName("GetSiteHolidayListResult")
    val getSiteHolidayListResult: GetSiteHolidayListResult
)
