/*
 * Immutable record of six String fields, with Kotlin-generated equals, hashCode and copy.
 */
package com.quarinix.android.bjsentities

data class CartItemList(
    val AttrXml: String,
    val ComboGroupId: String,
    val ItemId: String,
    val ItemQty: String,
    val ItemSource: String,
    val SCItemId: String
)
