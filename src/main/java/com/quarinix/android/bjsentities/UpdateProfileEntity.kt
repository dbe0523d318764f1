/*
 * Wraps a single UpdateProfileResult as the outermost level of this nested structure.
 */
package com.quarinix.android.bjsentities

data class UpdateProfileEntity(
        val UpdateProfileResult: UpdateProfileResult
)
