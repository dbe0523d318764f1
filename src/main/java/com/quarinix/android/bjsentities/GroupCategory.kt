/*
 * Mutable holder whose four fields are all vars, so they can change after construction.
 */
package com.quarinix.android.bjsentities

data class GroupCategory(
    var groupName: String,
    var subItemsCnt: Int,
    var scrollPos: Int,
    var groupindex: Int
)
