package com.quarinix.android.bjsrestaurant

import com.quarinix.android.bjsentities.MenuEntity

internal object MenuItemIdComparator : Comparator<MenuEntity> {
    override fun compare(item1: MenuEntity, item2: MenuEntity): Int {
        // Orders by id, case ignored, so equal ids (case ignored) compare as 0.
        return item1.itemId.compareTo(item2.itemId, ignoreCase = true)
    }
}
