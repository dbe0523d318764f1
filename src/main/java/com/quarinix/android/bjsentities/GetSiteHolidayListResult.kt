/*
 * Gson target that reads Data as a HolidayDataEntity list, plus a nested Error object and a Status
 * string.
 */
package com.quarinix.android.bjsentities

import com.google.gson.annotations.SerializedName

data class GetSiteHolidayListResult(
    @SerializedName("Data")
    val data: List<HolidayDataEntity>,
    @SerializedName("Error")
    val error: ErrorSite,
    @SerializedName("Status")
    val status: String
)
