/*
 * Gson maps each of six capitalised JSON keys onto a camelCase String property.
 */
package com.quarinix.android.bjsentities

import com.google.gson.annotations.SerializedName

/**
 * holidayDate, closureStartTime and closureEndTime stay raw strings, since nothing here parses
 * them.
 */
data class HolidayDataEntity(
    @SerializedName("AlertMessage")
    val alertMessage: String,
    @SerializedName("ClosureEndTime")
    val closureEndTime: String,
    @SerializedName("ClosureStartTime")
    val closureStartTime: String,
    @SerializedName("HolidayDate")
    val holidayDate: String,
    @SerializedName("HolidayDesc")
    val holidayDesc: String,
    @SerializedName("SiteId")
    val siteId: String
)
