/*
 * Pairs a subcategory name with its description as immutable strings.
 */
package com.quarinix.android.bjsentities

data class SubGroupCategory(
    val subCategoryName: String,
    val subCategoryDesc: String
)
