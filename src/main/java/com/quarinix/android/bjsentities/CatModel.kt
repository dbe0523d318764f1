/*
 * Bundles a MenuEntity and a BaseCategory; index is mutable and defaults to 0.
 */
package com.quarinix.android.bjsentities

import com.quarinix.android.baseobject.BaseCategory

data class CatModel(
    val menuEntity: MenuEntity,
    val baseCategory: BaseCategory,
    var index: Int = 0,
    val subCategoryHeader: Boolean
)
