/*
 * Sorts most-visited entries in ascending order by the natural ordering of their
 * mostVisitedAddress values.
 */
package com.quarinix.android.bjsrestaurant

import com.quarinix.android.bjsentities.MostVisitedEntity

internal object MostVisitedAddressComparator : Comparator<MostVisitedEntity> {
    override fun compare(entity: MostVisitedEntity, entity1: MostVisitedEntity): Int {
        return entity.mostVisitedAddress.compareTo(entity1.mostVisitedAddress)
    }
}
