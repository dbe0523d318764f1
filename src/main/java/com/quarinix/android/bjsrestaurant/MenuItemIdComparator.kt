package com.quarinix.android.bjsrestaurant

import com.quarinix.android.bjsentities.MenuEntity

internal object MenuItemIdComparator : Comparator<MenuEntity> {
    override fun compare(item1: MenuEntity, item2: MenuEntity): Int {
        // This only tells equal ids (case ignored) from different ones. It gives no ordering.
        return if (item1.itemId.equals(item2.itemId, ignoreCase = true)) 0 else 1
    }
}
