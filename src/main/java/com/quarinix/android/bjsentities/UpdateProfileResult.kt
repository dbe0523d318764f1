/*
 * Groups a list of UpdateProfileData records with an Error and a Status string.
 */
package com.quarinix.android.bjsentities

data class UpdateProfileResult(
        val UpdateProfileData: List<UpdateProfileData>,
        val Error: Error,
        val Status: String
)
