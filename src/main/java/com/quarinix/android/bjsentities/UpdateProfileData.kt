/*
 * Holds one set of beer club profile details as read-only String properties, plus a result code
 * and message; as a data class it gets value-based equals, hashCode, copy and toString.
 */
package com.quarinix.android.bjsentities

/**
 * Every property is a non-null String, even the charges, dates and URLs.
 */
data class UpdateProfileData(
        val BeerClubAnnualCharge : String,
        val BeerClubCycleCharge : String,
        val BeerClubCycleDesc : String,
        val BeerClubCycleDetailURL : String,
        val BeerClubCycleId : String,
        val BeerClubCycleImageURL : String,
        val BeerClubCycleName : String,
        val BeerClubExpiresOn: String,
        val BeerClubHelp1: String,
        val BeerClubHelp2: String,
        val BeerClubNextChargeOn: String,
        val BeerClubPaymentOption: String,
        val BeerClubPickupBy: String,
        val BeerClubPickupLocation: String,
        val BeerClubPickupTime: String,
        val BeerClubShareInfo: String,
        val BeerClubText: String,
        val BeerClubText2: String,
        val ResultCode: String,
        val ResultMessage: String
)
