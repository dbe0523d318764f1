/*
 * Orders MostVisitedEntity pairs by their most-visited address text, using case-sensitive
 * String.compareTo; INSTANCE is the shared comparator.
 */
package com.quarinix.android.bjsrestaurant;

import com.quarinix.android.bjsentities.MostVisitedEntity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class MostVisitedAddressComparator extends Lambda implements Function2<MostVisitedEntity, MostVisitedEntity, Integer> {
    public static final MostVisitedAddressComparator INSTANCE = new MostVisitedAddressComparator(2);

    @Override
    public final Integer invoke(MostVisitedEntity visitedEntity1, MostVisitedEntity visitedEntity2) {

        String address1 = visitedEntity1.getMostVisitedAddress();
        String address2 = visitedEntity2.getMostVisitedAddress();

        // A null address on the first entity throws a NullPointerException, and a null on the
        // second throws as well when compareTo dereferences it.
        return address1.compareTo(address2);
    }

    public MostVisitedAddressComparator(int arity) {
        super(arity);
    }
}
